/*
 * Reports exposure events for home-page comment rows in a RecyclerView that uses a
 * StaggeredGridLayoutManager. Two events call calculateHandler: scroll-idle, once
 * scrollEventCallBack has registered the listener, and the next global layout after onPageResume.
 * calculateHandler posts message 1 to a handler, which reads the visible range and checks each
 * attached child's monitor view for at least a quarter of its height on screen. It uploads one
 * record per qualifying position, using the module and navigation entities given to setData. Any
 * exception on this path is caught and printed in the handler.
 */
package com.raltelin.qianheshengyun.app.common.util.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeCommentExposure {


    private Context context;
    private RecyclerView recyclerView;

    /**
     * Supplies the content list and column fields for each upload; while it is null,
     * upLoadGuessYouLike sends nothing.
     */
    private HomeModelEntity homeModelEntity;

    /**
     * Read for the navigation name on every upload made while homeModelEntity is set, so setData
     * gives both together.
     */
    private HomeNavListBeanEntity homeNavListBean;

    public HomeCommentExposure(Context context,RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * The constructor registers no listener, so scroll-driven exposure only starts once this is
     * called; each call adds one more listener.
     */
    public void scrollEventCallBack(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateHandler();
                }
            }
        });
    }

    public void onPageResume() {
        // The listener removes itself on its first callback, so each resume triggers a single
        // check after layout, when child views have measured sizes.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.i("expo", "HomeCommentExposure addOnGlobalLayoutListener ");
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateHandler();
            }
        });
    }

    /**
     * Holds this object only weakly, so a queued message does not keep it alive; if it has been
     * collected, the message is ignored.
     */
    private MyHandler handler = new MyHandler(HomeCommentExposure.this);

    public static class MyHandler extends Handler {
        WeakReference<HomeCommentExposure> reference;

        public MyHandler(HomeCommentExposure homeCommentExposure) {
            reference = new WeakReference<>(homeCommentExposure);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeCommentExposure homeCommentExposureUtils = reference.get();

            switch (msg.what) {
                case 1:
                    LogUtils.i("expo：", "HomeCommentExposure handleMessage 倒计时结束  ");
                    if (homeCommentExposureUtils != null) {
                        try {
                            // Exceptions from the whole measure-and-upload path, such as a failed
                            // cast or an out-of-range index, stop at this catch and are printed.
                            homeCommentExposureUtils.handlerCurrentVisibleItem();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Debounce window in milliseconds; at 0 no pending message is ever removed, and each call
     * posts a zero-delay message.
     */
    private int mInterval = 0;//设置延迟时间
    private long lastTime = 0;

    private void calculateHandler() {
        LogUtils.i("expo", "HomeCommentExposure calculateHandler ");
        // A call arriving within mInterval of the previous one drops the still-pending message, so
        // a burst yields one check; e.g. with 300 ms, calls at 0 and 200 ms leave only the message
        // due at 500 ms.
        if ((SystemClock.elapsedRealtime() - lastTime) < mInterval) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
    }


    private void handlerCurrentVisibleItem() throws Exception{
        // Skips the check when the list or any ancestor is hidden, so nothing is counted while off
        // screen.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown()) {
            //判断当前界面是否展示
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The cast requires the RecyclerView to use StaggeredGridLayoutManager; any other
            // manager throws here, and the handler catches it.
            int[] list = findRangeStaggeredGrid((StaggeredGridLayoutManager) layoutManager);

            if (list.length < 2) {
                return;
            }
            LogUtils.i("expo", "first " + list[0] + " last " + list[1]);

            addMonitorView(list);
        }

    }

    private void addMonitorView(int[] list) throws Exception{
        // Pairs attached child index i with adapter position first + i; e.g. first 4 and last 7
        // check children 0 to 3 as positions 4 to 7.
        for (int i = 0; i <= list[1] - list[0]; i++) {
            final int realPosition = list[0] + i;
            compareVisibleRecycleView(recyclerView, realPosition, R.id.ll_root_home_comment, i, R.id.rl_root);
        }
    }

    private void compareVisibleRecycleView(@NonNull RecyclerView recyclerView, int realPosition, int recycleViewItem, int itemPosition, int monitorViewID) throws Exception{
        // Children whose layout lacks the comment root view are other row types and are skipped.
        if (recyclerView == null || recyclerView.getChildAt(itemPosition) == null || recyclerView.getChildAt(itemPosition).findViewById(recycleViewItem) == null) {
            return;
        }
        View monitorView = recyclerView.getChildAt(itemPosition).findViewById(monitorViewID);
        Rect rectMonitorView = new Rect();

        boolean partlyVisibleMonitorView = monitorView.getGlobalVisibleRect(rectMonitorView);
        // Integer division sets the threshold: a 400 px view needs at least 100 px of visible rect
        // height, and getGlobalVisibleRect returns false when no part is on screen.
        boolean visibleEnough = rectMonitorView.height() >= monitorView.getMeasuredHeight() / 4;
        if (partlyVisibleMonitorView && visibleEnough) {
            LogUtils.i("expo", "HomeCommentExposure realPosition " + realPosition);
            upLoadGuessYouLike(realPosition);
        }
    }

    private void upLoadGuessYouLike(int realPosition) throws Exception {
        if (homeModelEntity != null) {
            List<HomeRowContentEntity> contentList = homeModelEntity.getContentList();

            HomeRowContentEntity homeRowContentEntity;
            // For this one fixed show name the index is shifted down by one before lookup, so
            // position 3 reads element 2 and reports rank 3; otherwise position 3 reads element 3
            // and reports rank 4.
            if ("449746250001".equals(homeModelEntity.getShowName())){
                realPosition--;
                homeRowContentEntity = contentList.get(realPosition);
            }else{
                homeRowContentEntity = contentList.get(realPosition);
            }

            RecordAgent2FZ.getInstance().exposure(context, new ResourceClick.Builder()
                    .page_name("首页")
                    .resource_rank_name("商品评价_曝光")
                    .resource_rank(String.valueOf(realPosition + 1))
                    .location("1")
                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                    .resource_type(homeModelEntity.getColumnTypeName())
                    .product_id(homeRowContentEntity.getProductInfo().getProductCode())
                    .product_original_price(homeRowContentEntity.getProductInfo().getMarkPrice())
                    .product_present_price(homeRowContentEntity.getProductInfo().getSellPrice())
                    .resource_id(homeModelEntity.getColumnID())
                    .resource_name(homeModelEntity.getColumnName())
                    .url(HomeCommentExposure.class.getSimpleName())
                    .buildMap());
        }

    }


    /**
     * Merges per-span results into one range, the smallest first and the largest last; e.g. firsts
     * {2, 3} and lasts {6, 5} give {2, 6}.
     */
    private int[] findRange(int[] firsts, int[] lasts) {
        int first = firsts[0];
        int last = lasts[0];
        for (int i = 1; i < firsts.length; i++) {
            if (first > firsts[i]) {
                first = firsts[i];
            }
        }

        for (int i = 1; i < lasts.length; i++) {
            if (last < lasts[i]) {
                last = lasts[i];
            }
        }
        return new int[]{first, last};
    }



    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager layoutManager) {
        // One slot per span, which the layout manager fills with that span's first and last
        // visible positions.
        int[] firsts = new int[layoutManager.getSpanCount()];
        int[] lasts = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firsts);
        layoutManager.findLastVisibleItemPositions(lasts);
        return findRange(firsts, lasts);
    }

    /**
     * Must be called before any exposure can be uploaded; both references are kept as given.
     */
    public void setData(HomeModelEntity homeModelEntity, HomeNavListBeanEntity homeNavListBean) {
        this.homeModelEntity = homeModelEntity;
        this.homeNavListBean = homeNavListBean;
    }
}
