/*
 * Draws the pull-to-refresh header as a single image that switches between a still first frame and
 * a frame animation. All three constructors inflate the same layout into this view and keep its
 * image view. While the user drags, onMoving resets the image scale and shows the still frame once
 * the pull passes 100%. onStateChanged shows the still frame when the user starts pulling down and
 * starts the animation once refreshing begins. When the finger is released, onReleased asks the
 * layout to finish at once, and onFinish stops the animation and clears the drag flag.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raltelin.qianheshengyun.app.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {
    /**
     * The image view from the inflated layout; onMoving and onStateChanged change its drawable and
     * scale.
     */
    private ImageView mImage;
    /**
     * True once the still frame has been set for the current drag past 100%, so setImageResource
     * is not repeated on every move event; cleared when the pull falls back to 100% or below and
     * in onFinish.
     */
    private boolean hasSetPullDownAnim = false;
    /**
     * Assigned only when the Refreshing state arrives, so it stays null until the first refresh;
     * onFinish checks for that.
     */
    private AnimationDrawable refreshingAnim;


    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so the
        // search below runs over those children.
        View view = inflate(context, R.layout.widget_custom_refresh_header, this);
        mImage = view.findViewById(R.id.iv_refresh_header);
    }

    public CustomRefreshHeader(Context context) {
        super(context, null, 0);
        View view = inflate(context, R.layout.widget_custom_refresh_header, this);
        mImage = view.findViewById(R.id.iv_refresh_header);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        View view = inflate(context, R.layout.widget_custom_refresh_header, this);
        mImage = view.findViewById(R.id.iv_refresh_header);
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
        // Worked example: at percent 0.6 the scale is reset to 1 and the flag is cleared; at 1.2
        // the still frame is set and the flag is raised; at 1.3 nothing changes until the pull
        // drops back to 1 or below.
        if (percent <= 1) {
            mImage.setScaleX(1.0f);
            mImage.setScaleY(1.0f);
            if (hasSetPullDownAnim) {
                hasSetPullDownAnim = false;
            }
        }
        if (percent > 1 && !hasSetPullDownAnim) {
            mImage.setImageResource(R.drawable.refurbish_1);
            hasSetPullDownAnim = true;
        }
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
        // Stops only a running animation, and skips when no refresh has started yet.
        if (null != refreshingAnim && refreshingAnim.isRunning()) {
            refreshingAnim.stop();
        }
        hasSetPullDownAnim = false;
        // Zero asks for no delay before the header springs back.
        return 0;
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
        // Ends the refresh from the header as soon as the finger lifts, instead of waiting for the
        // page to call it.
        layout.finishRefresh();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh: //下拉刷新
                mImage.setImageResource(R.drawable.refurbish_1);
                break;
            case ReleaseToRefresh: // 释放刷新
                break;
            case Refreshing:  //正在刷新
                mImage.setImageResource(R.drawable.anim_pull_refresh);
                // getDrawable returns the drawable just set, and the cast succeeds only while
                // anim_pull_refresh is an animation-list drawable.
                refreshingAnim = (AnimationDrawable) mImage.getDrawable();
                refreshingAnim.start();
                break;
            case ReleaseToLoad:
                break;
            case Loading:
                break;
            default:
                break;

        }
    }
}
