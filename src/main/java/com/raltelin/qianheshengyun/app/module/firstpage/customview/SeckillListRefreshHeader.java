/*
 * Shows a text-only refresh header: a LinearLayout that centres one orange TextView built in code.
 * The text follows the refresh states pushed through onStateChanged. onFinish shows a success or
 * failure message and asks the layout to wait 500 ms before the header retracts. The drag and
 * animation callbacks are empty, so only state changes and onFinish change what is shown.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.dalsaza.libs.core.utils.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 秒杀商品列表的 头部下拉刷新
 */

public class SeckillListRefreshHeader extends LinearLayout implements RefreshHeader {

    private TextView mHeaderText;
    /**
     * These labels are public, static and not final, so any code can reassign them, and the change
     * reaches every instance on its next state change.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新~";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_LOADING = "正在加载..";

    public SeckillListRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public SeckillListRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeckillListRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Centres the single text child both horizontally and vertically inside the header.
        setGravity(Gravity.CENTER);
        mHeaderText = new TextView(context);
        mHeaderText.setTextColor(Color.parseColor("#f37121"));
        // The single-argument setTextSize takes the value in sp.
        mHeaderText.setTextSize(16);
        int LP_WRAP = LayoutParams.WRAP_CONTENT;
        addView(mHeaderText, LP_WRAP, LP_WRAP);
        // Keeps the header at least 50dp tall, since the text alone is shorter.
        setMinimumHeight(DensityUtil.dp2px(50));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            mHeaderText.setText("刷新完成");
        } else {
            mHeaderText.setText("刷新失败");
        }
        // The success or failure text stays on screen for this delay; returning 0 would retract
        // the header immediately.
        return 500;//延迟500毫秒之后再弹回
    }

    /**
     * 开始刷新 回弹到刷新位置
     *
     * @param layout            RefreshLayout
     * @param height            RefreshHeader 高度
     * @param maxDragHeight 最大拖动高度
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    /**
     * 松开刷新
     *
     * @param layout            RefreshLayout
     * @param height            RefreshHeader 高度
     * @param maxDragHeight 最大拖动高度
     */
    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Logs every state the layout reports, under the tag "newState".
        LogUtils.e("newState", newState.toString());
        switch (newState) {
            // Idle and pulling share the pulling text, so returning to None replaces the finish
            // message, ready for the next pull; Refreshing and RefreshReleased likewise share the
            // refreshing text.
            case None:
            case PullDownToRefresh:
                mHeaderText.setText(REFRESH_HEADER_PULLING);
                break;
            case Refreshing:
            case RefreshReleased:
                mHeaderText.setText(REFRESH_HEADER_REFRESHING);
                break;
            case ReleaseToRefresh:
                mHeaderText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Loading:
                mHeaderText.setText(REFRESH_HEADER_LOADING);
                break;
            default:
                break;
        }
    }
}
