/*
 * Reports the adapter positions visible in a search-results RecyclerView through an
 * OnItemExposureListener, without measuring how much of each item is on screen. A scroll settling
 * to idle, or onPageResume, schedules message 1 via calculateHandler. MyHandler then computes the
 * first and last visible positions for a linear, grid or staggered-grid layout manager. Each
 * position in that range is reported shifted down by one, so adapter position 0 is never reported.
 * With no listener set, the reports are dropped.
 */
package com.raltelin.qianheshengyun.app.common.util.exposure;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.entity.Item;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchDataExposure{
    private Context mContext;
    private OnItemExposureListener mItemExposureListener;
    private List<Item> items;
    private MyHandler handler = new MyHandler(this);
    /**
     * At 0 each check is posted without delay, and the cancel branch in calculateHandler never
     * runs.
     */
    private int mInterval = 0;
    private long lastTime = 0;
    private RecyclerView recyclerView;

    /**
     * Registers the scroll listener at once; checks begin after a scroll settles or onPageResume
     * is called.
     */
    public SearchDataExposure(Context context,RecyclerView recyclerView) {
        this.mContext = context;
        this.recyclerView = recyclerView;
        initScrollListener(recyclerView);
    }

    /**
     * Waits for the next layout pass so visible positions are current; the listener removes
     * itself, so each call schedules one check.
     */
    public void onPageResume() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LogUtils.i("expo", "SearchDataExposure addOnGlobalLayoutListener ");
                        recyclerView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        calculateHandler();
                    }
                });

    }
    /**
     * A call within mInterval of the previous one cancels the pending message before posting a new
     * one, so only the latest check fires.
     */
    private void calculateHandler(){
        LogUtils.i("expo", "SearchDataExposure calculateHandler ");
        if (SystemClock.elapsedRealtime() - lastTime < mInterval) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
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
     * Nothing happens unless the list is visible and shown. An unrecognised layout manager leaves
     * the range at {0, 0}, which reports nothing after the shift in addMonitorView.
     */
    public void handlerCurrentVisibleItem() throws Exception {
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown()) {
            int[] range = new int[2];
            RecyclerView.LayoutManager manager = recyclerView
                    .getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                range = findRangeLinear((LinearLayoutManager) manager);
            } else if (manager instanceof GridLayoutManager) {
                range = findRangeGrid((GridLayoutManager) manager);
            } else if (manager instanceof StaggeredGridLayoutManager) {
                range = findRangeStaggeredGrid((StaggeredGridLayoutManager) manager);
            }

            if (range.length < 2) {
                return;
            }
            LogUtils.i("expo", "first " + (range[0] - 1) + " last " + (range[1] - 1));
            addMonitorView(recyclerView, range);


        }

    }

    public void addMonitorView(RecyclerView mRecycleView, int[] range) {
        // Reports position first - 1 + j: range {0, 3} yields -1 (skipped), then 0, 1, 2. An empty
        // list gives {-1, -1} from the layout manager, so nothing is reported.
        for (int j = 0; j <= range[1] - range[0]; j++) {
            int position = range[0] - 1 + j;
            if (position < 0){
                continue;
            }
            if (mItemExposureListener != null){
                mItemExposureListener.onExposeListener(true,position);
            }
        }

    }

    /**
     * Replaces any previous listener; passing null stops reports.
     */
    public void setOnItemExposureListener(OnItemExposureListener listener) {
        this.mItemExposureListener = listener;
    }

    /**
     * Each span reports its own first and last visible item; findRange merges them into one range.
     */
    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager manager)
            throws Exception {
        int[] findFirstVisibleItemPositions = new int[manager.getSpanCount()];
        int[] findLastVisibleItemPositions = new int[manager.getSpanCount()];

        findFirstVisibleItemPositions = manager
                .findFirstVisibleItemPositions(findFirstVisibleItemPositions);
        findLastVisibleItemPositions = manager
                .findLastVisibleItemPositions(findLastVisibleItemPositions);

        return findRange(findFirstVisibleItemPositions,
                findLastVisibleItemPositions);
    }

    /**
     * Takes the smallest first and the largest last across spans: firsts {4, 3} and lasts {9, 10}
     * give {3, 10}. Both arrays hold one entry per span, so index 0 always exists.
     */
    private int[] findRange(int[] findFirstVisibleItemPositions,
                            int[] findLastVisibleItemPositions) {
        int start = findFirstVisibleItemPositions[0];
        int end = findLastVisibleItemPositions[0];
        for (int i = 1; i < findFirstVisibleItemPositions.length; i++) {
            if (start > findFirstVisibleItemPositions[i]) {
                start = findFirstVisibleItemPositions[i];
            }
        }

        for (int i = 1; i < findLastVisibleItemPositions.length; i++) {
            if (end < findLastVisibleItemPositions[i]) {
                end = findLastVisibleItemPositions[i];
            }
        }

        return new int[]{start, end};
    }

    private int[] findRangeGrid(GridLayoutManager manager) {
        return new int[]{manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()};
    }

    private int [] findRangeLinear(LinearLayoutManager manager){
        return new int[]{manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()};
    }


    /**
     * Runs the visible-item check on message 1 if the exposure object is still reachable; any
     * exception it throws is printed rather than passed to the message loop.
     */
    public static class MyHandler extends Handler{

        WeakReference<SearchDataExposure> reference;

        public MyHandler(SearchDataExposure exposure) {
            reference = new WeakReference<SearchDataExposure>(exposure);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchDataExposure exposure = reference.get();
            if (msg.what == 1) {
                LogUtils.i("expo：", "SearchDataExposure handleMessage 倒计时结束  ");
                if (exposure != null) {
                    try {
                        exposure.handlerCurrentVisibleItem();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
