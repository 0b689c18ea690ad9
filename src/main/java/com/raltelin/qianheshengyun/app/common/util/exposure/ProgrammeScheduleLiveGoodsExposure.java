/*
 * Reports, through an OnItemExposureListener, which live-schedule rows in a RecyclerView have at
 * least a quarter of their height on screen. A scroll settling to idle, onPageResume or
 * onTouchExposure each schedule a check through calculateHandler and MyHandler's message 1. The
 * check reads the first and last visible positions from a LinearLayoutManager. It then tests the
 * attached child views one by one, calling the listener for each row that passes.
 */
package com.raltelin.qianheshengyun.app.common.util.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;

import java.lang.ref.WeakReference;

public class ProgrammeScheduleLiveGoodsExposure extends ExposureApi{
    private RecyclerView mRecycleView;
    private Context context;
    private OnItemExposureListener mItemExposureListener;
    private MyHandler handler = new MyHandler(this);
    /**
     * At 0 each check is posted without delay, and the cancel branch in calculateHandler never
     * runs.
     */
    private int mInterval = 0;
    private long lastTime = 0;
    private static volatile ProgrammeScheduleLiveGoodsExposure instance = null;



    /**
     * Registers the scroll listener at once; checks start only after a scroll settles or
     * onPageResume is called.
     */
    public ProgrammeScheduleLiveGoodsExposure(Context context, RecyclerView recyclerView) {
        this.context = context;
        mRecycleView = recyclerView;
        init();
    }

    public void init() {
        initScrollListener(mRecycleView);
    }

    @Override
    public void onPageResume() {
        // Waits for the next layout so child bounds are current, then removes itself so each call
        // schedules one check.
        mRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LogUtils.i("expo", "ProgrammeScheduleLiveGoodsExposure addOnGlobalLayoutListener ");
                        mRecycleView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        calculateHandler();
                    }
                });

    }
    /**
     * Cancels a still-pending check when called within mInterval of the last call, then posts a
     * fresh one, so bursts collapse to the latest.
     */
    private void calculateHandler(){
        LogUtils.i("expo", "ShopTrolleyExposure calculateHandler ");
        if (SystemClock.elapsedRealtime() - lastTime < mInterval) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
    }
    @Override
    public void onTouchExposure() {
        onPageResume();
    }

    public void initScrollListener(RecyclerView mRecycleView) {
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int scrollState) {
                super.onScrollStateChanged(recyclerView, scrollState);
                // 滑动停止时
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateHandler();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    /**
     * Does nothing unless the list is visible and shown; an exception from the per-row checks is
     * printed and ends that pass.
     */
    public  void handlerCurrentVisibleItem() {

        if (mRecycleView != null && mRecycleView.getVisibility() == View.VISIBLE && mRecycleView.isShown()) {
            int[] range = new int[2];
            RecyclerView.LayoutManager manager = mRecycleView
                    .getLayoutManager();
            // Any other layout manager leaves the range at {0, 0}, so only the first position is
            // examined.
            if (manager instanceof LinearLayoutManager) {
                range = findRangeLinear((LinearLayoutManager) manager);
            }

            if (range.length < 2) {
                return;
            }
            LogUtils.i("expo", "first " + (range[0]) + " last " + (range[1]));
            try {
                addMonitorView(mRecycleView, range);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Walks each position from first to last visible, inclusive, pairing it with child index j;
     * this assumes attached children start at the first visible position. When adapter item 0 has
     * view type 1, reported positions drop by one: range {3, 5} reports 2, 3, 4.
     */
    public void addMonitorView(RecyclerView mRecycleView, int[] range) throws Exception {
        this.mRecycleView = mRecycleView;
        for (int j = 0; j <= range[1] - range[0]; j++) {
            int position = range[0] + j;
            if (mRecycleView.getAdapter().getItemViewType(0)==1){
                position = position - 1;
            }
            compareVisibleRecycleView(position,1,R.id.ll_root_programme_schedule_live,j,R.id.ll_root_programme_schedule_live);
        }

    }

    private void compareVisibleRecycleView(int position, int itemType, int rootRes, int childIndex, int matchRes) throws Exception {
        // Skips an index with no attached child, or whose child lacks the row root, so rows of
        // other layouts are not reported.
        if ( mRecycleView == null || mRecycleView.getChildAt(childIndex) == null
                || mRecycleView.getChildAt(childIndex).findViewById(rootRes) == null) {
            return;
        }
        LinearLayout module_root = mRecycleView.getChildAt(childIndex).findViewById(matchRes);
        if (null == module_root) {
            return;
        }
        Rect visibleRect = new Rect();
        if (module_root.getGlobalVisibleRect(visibleRect)) {
            // At least a quarter of the row's measured height must be on screen: a 400 px row
            // needs 100 px visible.
            if (visibleRect.height() >= module_root.getMeasuredHeight() / 4) {
                LogUtils.i("expo", "ProgrammeScheduleLiveGoodsExposure" +" position " + position);
                mItemExposureListener.onExposeListener(true, position);
            }
        }
    }

    /**
     * Keeps the first non-null listener; later calls are ignored once one is stored.
     */
    public void setOnItemExposureListener(OnItemExposureListener listener) {
        if (null == this.mItemExposureListener) {
            this.mItemExposureListener = listener;
        }
    }

    private int [] findRangeLinear(LinearLayoutManager manager){
        return new int[]{manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()};
    }


    /**
     * Message 1 runs the visible-row check while the exposure object is still reachable; the weak
     * reference lets it be collected even with messages pending.
     */
    public static class MyHandler extends Handler {
        WeakReference<ProgrammeScheduleLiveGoodsExposure> reference;

        public MyHandler(ProgrammeScheduleLiveGoodsExposure exposure) {
            reference = new WeakReference<ProgrammeScheduleLiveGoodsExposure>(exposure);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgrammeScheduleLiveGoodsExposure exposure = reference.get();
            if (msg.what == 1) {
                LogUtils.i("expo：", "ShopTrolleyExposure handleMessage 倒计时结束  ");
                if (exposure != null) {
                    exposure.handlerCurrentVisibleItem();
                }
            }
        }
    }

}
