package com.raltelin.qianheshengyun.app.module.videorecord.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @des 选封面的缩略图条：横排显示视频缩略图，手指在条上滑动或点击时按位置选中一张缩略图
 */
public class VideoCoverSeekLayout extends FrameLayout {

    /**
     * seek receives the touch position as a fraction from 0 to 1 of the width, and slide fires on
     * every move.
     */
    public interface SeekCallBack {
        void seek(float time);

        void slide();
    }

    public interface OnThumbSelectListener {
        void selectThumb(int index);
    }

    private RecyclerView mRecyclerView;
    private SeekCallBack mSeekCallBack;
    private OnThumbSelectListener mOnThumbSelectListener;

    public VideoCoverSeekLayout(Context context) {
        this(context, null);
    }

    public VideoCoverSeekLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter, SeekCallBack seekCallBack) {
        mRecyclerView.setAdapter(adapter);
        mSeekCallBack = seekCallBack;
    }

    public void setOnThumbSelectListener(OnThumbSelectListener listener) {
        mOnThumbSelectListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the inner list, so the strip never scrolls by finger and
        // this layout handles the whole gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        // Returning false here refuses the rest of the gesture too; the check also keeps x / width
        // from dividing by zero before layout.
        if (adapter == null || adapter.getItemCount() == 0 || getWidth() == 0) {
            return false;
        }
        // Clamped because the finger can move past either edge.
        float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        int count = adapter.getItemCount();
        // With width 1000, x 450 and 10 items, the fraction is 0.45 and the index 4; x at 1000
        // gives 10, which is capped to 9.
        int index = Math.min(count - 1, (int) (fraction * count));
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mSeekCallBack != null) {
                    mSeekCallBack.slide();
                }
                break;
            // Only lifting the finger seeks and selects; a cancel does neither.
            case MotionEvent.ACTION_UP:
                if (mSeekCallBack != null) {
                    mSeekCallBack.seek(fraction);
                }
                if (mOnThumbSelectListener != null) {
                    mOnThumbSelectListener.selectThumb(index);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
