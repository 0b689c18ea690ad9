/*
 * Reports exposure events for "maybe like" products in a RecyclerView, with ranks counted from the
 * first product seen on screen. The constructor registers the scroll listener. Scroll-idle and the
 * first global layout after onPageResume both call calculateHandler, which posts message 1 to a
 * weakly bound handler. The handler finds the visible range from the layout manager and checks
 * each attached child's monitor view for more than a quarter of its height on screen. The first
 * qualifying position maps to productMaybeLove index 0, and later ones map relative to it.
 * Exceptions on this path are caught and printed in the handler.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonMaybeLikeExposure {
    /**
     * Cleared after the first qualifying item, so the base position stays fixed for the lifetime
     * of this object.
     */
    private boolean isFirstInto = true;
    //首次曝光条目的位置，作为曝光序号的基准
    private int mayBeLovePosition;
    private Context mContext;
    private RecyclerView recyclerView;

    public PersonMaybeLikeExposure(Context mContext, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.recyclerView = recyclerView;
        initScrollListener(recyclerView);
    }

    /**
     * Indexed by adapter position minus mayBeLovePosition; setData replaces the reference.
     */
    private List<HomePageMaybeLoveEntity> productMaybeLove;

    public void onPageResume() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.i("expo", "PersonMaybeLikeExposure addOnGlobalLayoutListener ");
                // Removed on its first callback, so each resume gives one check after layout, when
                // children have measured sizes.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateHandler();
            }
        });
    }

    public void initScrollListener(RecyclerView recyclerview) {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateHandler();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Does nothing beyond the superclass; exposure is only checked once scrolling
                // stops.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Weakly bound, so a pending message does not keep this object alive; a collected target makes
     * the message a no-op.
     */
    private MyHandler handler = new MyHandler(PersonMaybeLikeExposure.this);

    public static class MyHandler extends Handler {
        WeakReference<PersonMaybeLikeExposure> reference;

        public MyHandler(PersonMaybeLikeExposure personMaybeLikeExposureUtils) {
            reference = new WeakReference<>(personMaybeLikeExposureUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PersonMaybeLikeExposure personMaybeLikeExposureUtils = reference.get();
            switch (msg.what) {
                case 1:
                    LogUtils.i("expo：", "PersonMaybeLikeExposure handleMessage 倒计时结束  ");
                    if (personMaybeLikeExposureUtils != null) {
                        try {
                            personMaybeLikeExposureUtils.handlerCurrentVisibleItem();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    private int mInterval = 0;//设置延迟时间
    private long lastTime = 0;

    private void calculateHandler() {
        LogUtils.i("expo", "PersonMaybeLikeExposure calculateHandler ");
        // Drops a still-pending message when calls come within mInterval; at the default 0 nothing
        // is removed, and each call posts a zero-delay message.
        if ((SystemClock.elapsedRealtime() - lastTime) < mInterval) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
    }


    public void handlerCurrentVisibleItem() throws Exception {
        // Skips the check when the list or any ancestor is hidden.
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown()) {
            //判断当前界面是否展示
            int[] list = new int[2];

            // With a layout manager of none of these types, list stays {0, 0}, so only child 0 is
            // checked, as position 0.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                list = findRangeLinear((LinearLayoutManager) layoutManager);
            } else if (layoutManager instanceof GridLayoutManager) {
                list = findRangeGrid((GridLayoutManager) layoutManager);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                list = findRangeStaggeredGrid((StaggeredGridLayoutManager) layoutManager);
            }


            if (list.length < 2) {
                return;
            }
            LogUtils.i("expo", "first " + list[0] + " last " + list[1]);

            addMonitorView(recyclerView, list);
        }

    }

    public void setData(List<HomePageMaybeLoveEntity> maybeLiveData) {
        this.productMaybeLove = maybeLiveData;
    }

    /**
     * Pairs child index i with adapter position first + i; e.g. first 2 and last 5 check children
     * 0 to 3 as positions 2 to 5.
     */
    public void addMonitorView(@NonNull RecyclerView recyclerView, int[] list) throws Exception {
        for (int i = 0; i <= list[1] - list[0]; i++) {
            final int realPosition = list[0] + i;
            compareVisibleRecycleView(recyclerView, realPosition, R.id.ll_shop_trolley_maybe_love_item, i, R.id.rl_root);
        }
    }

    private void compareVisibleRecycleView(@NonNull RecyclerView recyclerView, int realPosition, int recycleViewItem, int itemPosition, int monitorViewID) throws Exception{
        // Children whose layout lacks the item root view are other row types and are skipped.
        if (recyclerView == null || recyclerView.getChildAt(itemPosition) == null || recyclerView.getChildAt(itemPosition).findViewById(recycleViewItem) == null) {
            return;
        }
        RelativeLayout monitorView = recyclerView.getChildAt(itemPosition).findViewById(monitorViewID);
        if (monitorView == null) return;
        Rect rectMonitorView = new Rect();
        boolean partlyVisibleMonitorView = monitorView.getGlobalVisibleRect(rectMonitorView);
        // Strictly more than a quarter must show: a 400 px view needs at least 101 px of visible
        // rect height.
        boolean visibleEnough = rectMonitorView.height() > monitorView.getMeasuredHeight() / 4;
        if (partlyVisibleMonitorView && visibleEnough) {
            // The first qualifying position becomes the base; e.g. with base 5, position 7 maps to
            // index 2 and rank 3, while position 4 maps to -1.
            if (isFirstInto) {
                mayBeLovePosition = realPosition;
                isFirstInto = false;
            }
            boolean isMonitorViewVisible = true;
            onExposeListener(isMonitorViewVisible, realPosition - mayBeLovePosition);
        }
    }


    public void onExposeListener(Boolean isVisible, int realPosition) throws Exception {
        LogUtils.i("expo", "PersonMaybeLikeExposure position " + realPosition);
        if (isVisible) {
            // Negative offsets, from items above the base, are dropped; an offset at or past the
            // list size throws, and the handler's catch prints it.
            if (realPosition >= 0 && productMaybeLove != null && productMaybeLove.get(realPosition) != null) {
                createExposeMap(productMaybeLove.get(realPosition), realPosition);
            }
        }
    }

    private void createExposeMap(HomePageMaybeLoveEntity homePageMaybeLoveBean, int realPosition) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_name", "个人中心");
        map.put("sliding_type", "纵向滑动");
        map.put("resource_name", "个人中心猜你喜欢_曝光");
        // Ranks are one-based, so offset 0 reports rank 1.
        map.put("resource_rank", String.valueOf(realPosition + 1));

        map.put("product_id", homePageMaybeLoveBean.getProcuctCode() == null ? null : String.valueOf(homePageMaybeLoveBean.getProcuctCode()));
        map.put("product_name", homePageMaybeLoveBean.getProductNameString() == null ? null : String.valueOf(homePageMaybeLoveBean.getProductNameString()));
        // Empty price strings become null; a non-numeric string makes Double.valueOf throw, so
        // this product's event is not sent.
        map.put("product_present_price", TextUtils.isEmpty(homePageMaybeLoveBean.getProductPrice()) ? null : Double.valueOf(homePageMaybeLoveBean.getProductPrice()));
        map.put("product_original_price", TextUtils.isEmpty(homePageMaybeLoveBean.getMarket_price()) ? null : Double.valueOf(homePageMaybeLoveBean.getMarket_price()));
        map.put("$url", "PersonMaybeLikeExposure");

        RecordAgent2FZ.getInstance().exposure(mContext, map);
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
     * Takes the smallest first and the largest last across spans; e.g. firsts {3, 2} and lasts {7,
     * 8} give {2, 8}.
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

    /**
     * 找出RecyclerView中GridLayoutManager的第一个和最后一个显示Item的下标
     */
    private int[] findRangeGrid(GridLayoutManager layout) {
        int first = layout.findFirstVisibleItemPosition();
        int last = layout.findLastVisibleItemPosition();
        return new int[]{first, last};
    }

    /**
     * 找出RecyclerView中LinearLayoutManager的第一个和最后一个显示Item的下标
     */
    private int[] findRangeLinear(LinearLayoutManager layoutManager) {
        // Each call returns -1 (RecyclerView.NO_POSITION) when no item is visible, giving the
        // range {-1, -1}.
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisibleItemPosition, lastVisibleItemPosition};
    }
}
