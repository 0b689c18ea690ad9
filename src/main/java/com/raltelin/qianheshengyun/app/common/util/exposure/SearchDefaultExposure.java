/*
 * Reports which rows of a RecyclerView are more than half visible, once scrolling comes to rest or
 * after the next layout that follows onPageResume. Both triggers go through calculateHandler,
 * which posts message 1 to MyHandler; the handler then calls handlerCurrentVisibleItem through a
 * weak reference. That method asks the layout manager for the first and last visible adapter
 * positions. addMonitorView then walks the matching child views and passes each qualifying adapter
 * position to the listener from setItemExposeListener, so that listener must be set before any
 * pass reaches a qualifying row.
 */
package com.raltelin.qianheshengyun.app.common.util.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;

import java.lang.ref.WeakReference;
import java.util.List;

public class SearchDefaultExposure {

    private final Context mContext;
    private RecyclerView recyclerView;

    private List<TodayProduct> mDataList;
    /**
     * Built with the object through the no-argument Handler constructor, which binds to the
     * current thread's Looper. This object must therefore be created on a thread that has a
     * Looper, and every pass runs on that thread.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Delay in milliseconds before a pass runs, and also the window in which a pending pass is
     * replaced. At 0 each message is posted with no delay, and the elapsed-time check in
     * calculateHandler can never be true.
     */
    private int mInterval = 0;
    /**
     * elapsedRealtime of the last scheduling; calculateHandler compares it with mInterval to
     * collapse rapid triggers into one pending message.
     */
    private long lastTime = 0;
    private OnItemExposureListener mItemExposureListener;

    public SearchDefaultExposure(Context mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        // Registers the idle-scroll trigger straight away, so a pass follows every scroll without
        // any further call from the host.
        initScrollListener(recyclerView);
    }

    public void onPageResume() {

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.i("dev", "SearchDefaultExposure addOnGlobalLayoutListener ");
                // Removed on its first call, so each onPageResume gives one pass after the next
                // layout rather than one per layout; each later resume adds a fresh listener.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateHandler();
            }
        });
    }

    private void calculateHandler() {

        LogUtils.i("dev", "SearchDefaultExposure calculateHandler ");
        // If the last scheduling was less than mInterval ago, the still-pending message is dropped
        // so that only the newest fires. For example, with mInterval 500 and a call 200 ms after
        // the last, the earlier pass is cancelled.
        if (SystemClock.elapsedRealtime() - lastTime < mInterval) {
            handler.removeMessages(1);
        }

        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
    }


    public void initScrollListener(RecyclerView mRvShopTrolley) {
        mRvShopTrolley.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止后计算曝光
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateHandler();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void handlerCurrentVisibleItem() {

        // No pass runs while the list or any of its ancestors is hidden, because isShown checks
        // the whole parent chain.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.isShown()) {
            return;
        }
        // Stays {0, 0} when the layout manager matches no branch below, and then only child 0 is
        // checked, as position 0.
        int[] first = new int[2];
        // 不管哪种排列样式，都需要找到可见的首尾两个item的position
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            first = findRangeLinear((LinearLayoutManager) layoutManager);
        } else if (layoutManager instanceof GridLayoutManager) {
            first = findRangeGrid((GridLayoutManager) layoutManager);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            first = findRangeStaggeredGrid((StaggeredGridLayoutManager) layoutManager);
        }

        if (first.length < 2) {
            return;
        }
        LogUtils.i("dev", "first " + (first[0] - 1) + " last " + (first[1] - 1));
        // An exception from the view checks or from the listener is printed and ends only this
        // pass; the next trigger starts a fresh one.
        try {
            addMonitorView(recyclerView, first);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(List<TodayProduct> todayProduct) {

        mDataList = todayProduct;
    }

    public void addMonitorView(RecyclerView mRvShopTrolley, int[] first) throws Exception {
        // Child index i is paired with adapter position first[0] + i, which relies on the attached
        // children starting at the first visible row. For example, first {5, 7} checks children 0,
        // 1 and 2 as positions 5, 6 and 7.
        int oldviewposition = first[0];
        // 这里的id要根据recyclview的子view里面定义的唯一标识id来找，前面id是父view的id，
        // 后面的id是子view的id
        for (int i = 0; i <= first[1] - oldviewposition; i++) {
            compareVisibleRecycleView(mRvShopTrolley, oldviewposition + i, R.id.rl_root_tv_playing, i, R.id.rl_root_tv_playing);
        }
    }

    private void compareVisibleRecycleView(RecyclerView mRvShopTrolley, int index, int rvId, int viewposition, int viewid) throws Exception {
        // 拿到recyclerview的子view的可见宽度
        if (mRvShopTrolley != null && mRvShopTrolley.getChildAt(viewposition) != null) {
            // Children without the marker view are skipped, so other row types never reach the
            // listener.
            if (mRvShopTrolley.getChildAt(viewposition).findViewById(rvId) == null) {
                return;
            }

            RelativeLayout searchDefaultView = mRvShopTrolley.getChildAt(viewposition)
                    .findViewById(viewid);


            if (null != searchDefaultView) {

                Rect rect = new Rect();
                boolean visible = searchDefaultView.getGlobalVisibleRect(rect);
                // Needs strictly more than half the measured width, using integer division: for a
                // 300 px wide view, 151 visible pixels count and 150 do not. Height plays no part.
                boolean itemHalfVisible = rect.width() > searchDefaultView.getMeasuredWidth() / 2;

                if (!visible || !itemHalfVisible) {

                } else {
                    // Reports the adapter position, not the child index, and reports the same row
                    // again on every pass that finds it visible.
                    mItemExposureListener.onExposeListener(true, index);
                }
            }
        }
    }

    public void setItemExposeListener(OnItemExposureListener itemExposeListener) {
        this.mItemExposureListener = itemExposeListener;
    }

    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager manager) {

        int[] firstVisibleItemPositions = new int[manager.getSpanCount()];
        int[] lastVisibleItemPositions = new int[manager.getSpanCount()];
        firstVisibleItemPositions = manager.findFirstVisibleItemPositions(firstVisibleItemPositions);
        lastVisibleItemPositions = manager.findLastVisibleItemPositions(lastVisibleItemPositions);
        //得到一组int数组，两个数组的大小都是span count
        return findRange(firstVisibleItemPositions, lastVisibleItemPositions);
    }

    private int[] findRange(int[] startPositions, int[] endPositions) {

        // Takes the smallest first position and the largest last position across the spans; for
        // example, starts {3, 4} and ends {9, 10} give {3, 10}.
        int start = startPositions[0];
        int end = endPositions[0];
        for (int value : startPositions) {
            if (start > value) {
                start = value;
            }
        }
        for (int value : endPositions) {
            if (end < value) {
                end = value;
            }
        }
        return new int[]{start, end};
    }

    private int[] findRangeGrid(GridLayoutManager manager) {

        return new int[]{manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()};
    }

    private int[] findRangeLinear(LinearLayoutManager manager) {

        return new int[]{manager.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition()};
    }


    public static class MyHandler extends Handler {
        /**
         * Held weakly so that a queued message does not keep the exposure object alive; if that
         * object has been collected, the message does nothing.
         */
        WeakReference<SearchDefaultExposure> reference;

        public MyHandler(SearchDefaultExposure baseActivity) {
            reference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchDefaultExposure baseActivity = reference.get();
            if (msg.what == 1) {
                LogUtils.i("dev：", "ShopTrolleyExposure handleMessage 倒计时结束  ");
                if (baseActivity != null) {
                    baseActivity.handlerCurrentVisibleItem();
                }
            }
        }
    }
}
