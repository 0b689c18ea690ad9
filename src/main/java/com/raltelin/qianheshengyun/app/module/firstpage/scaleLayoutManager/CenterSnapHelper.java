package com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Stops the carousel with a picture at its centre and reports that picture's position.
 */
public class CenterSnapHelper extends LinearSnapHelper {

    public interface CallBackPositionListener {
        void callBackPosition(int position);
    }

    private CallBackPositionListener mListener;
    private RecyclerView mRecyclerView;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyPosition();
            }
        }
    };

    public void setCallBackPositionListener(CallBackPositionListener listener) {
        mListener = listener;
        notifyPosition();
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        super.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    private void notifyPosition() {
        if (mListener == null || mRecyclerView == null || mRecyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        View snap = findSnapView(lm);
        int position = snap != null ? lm.getPosition(snap) : 0;
        mListener.callBackPosition(position);
    }
}
