/*
 * Load-more footer for SmartRefreshLayout that switches between a single text line and the
 * ll_baozhang layout inflated from refresh_footer_view. The refresh layout drives it through the
 * RefreshFooter callbacks: onStateChanged reacts to pulling and loading, onFinish reports the
 * outcome, and setNoMoreData switches to the end-of-list view. Each callback that touches the two
 * views leaves exactly one of them visible. The animation, drag-progress, color and
 * horizontal-drag callbacks are accepted but do nothing.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MyRefreshFooter extends LinearLayout implements RefreshFooter {

    private final TextView tvFooter;
    /**
     * Holds the last no-more-data flag so that repeated calls with the same value leave the views
     * alone. onStateChanged does not read it, so a later None or Loading state brings the text
     * back.
     */
    protected boolean mNoMoreData =false;
    private LinearLayout llBaozhang;

    public MyRefreshFooter(Context context) {
        this(context, null);
    }

    public MyRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this LinearLayout, so
        // findViewById on the returned view finds them. The footer starts in text mode.
        View view = View.inflate(context, R.layout.refresh_footer_view, this);
        tvFooter = view.findViewById(R.id.tv_footer);
        llBaozhang=view.findViewById(R.id.ll_baozhang);
        tvFooter.setVisibility(VISIBLE);
        llBaozhang.setVisibility(GONE);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Both outcomes show the text line: success shows the load-complete text and failure the
        // load-failed text.
        if (success) {
            tvFooter.setText("加载完成");
            tvFooter.setVisibility(VISIBLE);
            llBaozhang.setVisibility(GONE);
        } else {
            tvFooter.setText("加载失败");
            tvFooter.setVisibility(VISIBLE);
            llBaozhang.setVisibility(GONE);
        }

        //延迟200毫秒之后再弹回
        return 200;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only None, PullUpToLoad and Loading are handled. Any other state keeps whatever the
        // footer last showed.
        switch (newState) {
            case None:
                tvFooter.setText("正在加载");
                tvFooter.setVisibility(VISIBLE);
                llBaozhang.setVisibility(GONE);
                break;
            // While the user pulls up, the text is hidden and ll_baozhang is shown, which is the
            // same view that setNoMoreData(true) shows.
            case PullUpToLoad:
                tvFooter.setVisibility(GONE);
                llBaozhang.setVisibility(VISIBLE);
                break;
            case Loading:
                tvFooter.setText("正在加载");
                tvFooter.setVisibility(VISIBLE);
                llBaozhang.setVisibility(GONE);
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // For example, calling setNoMoreData(true) twice runs the swap once, and the second call
        // only returns.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                tvFooter.setVisibility(GONE);
                llBaozhang.setVisibility(VISIBLE);
            } else {
                tvFooter.setText("正在加载");
                tvFooter.setVisibility(VISIBLE);
                llBaozhang.setVisibility(GONE);
            }
            return true;
        }
        // Returns true whether or not the flag changed.
        return true;

    }

    @Override
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移
    }

    @Override
    public void setPrimaryColors(int... colors) {//颜色变化时被触发

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, final int maxDragHeight) {


    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
