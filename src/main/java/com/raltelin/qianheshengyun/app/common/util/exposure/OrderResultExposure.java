/*
 * Reports exposure events for recommended products on a ListView where each row holds a left and a
 * right product. The constructor registers the scroll listener. Scroll-idle and the first global
 * layout after onPageResume both call calculateHandler, which posts message 1 to a weakly bound
 * handler. The handler takes the ListView's first and last visible positions and checks each row's
 * left product view for at least a quarter of its height on screen. For each passing row it
 * uploads one map per present product from dataList. Exceptions on this path are caught and
 * printed in the handler.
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
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.module.order.utils.RecommendedUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderResultExposure {
    private Context mContext;
    /**
     * Rows indexed by list position minus one; setData must supply a non-null, modifiable list
     * before addData appends to it.
     */
    private List<RecommendedUtils.GridItemBean> dataList;
    private ListView listView;

    public OrderResultExposure(Context mContext, ListView listView) {
        this.mContext = mContext;
        this.listView = listView;
        initScrollListener(listView);
    }

    public void setData(List<RecommendedUtils.GridItemBean> list) {
        this.dataList = list;

    }

    public void addData(List<RecommendedUtils.GridItemBean> gridItems) {
        dataList.addAll(gridItems);
    }

    public void onPageResume() {
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.i("expo", "OrderResultExposure addOnGlobalLayoutListener ");
                // Removed on its first callback, so each resume gives a single check once layout
                // has run.
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateHandler();
            }
        });
    }


    public void initScrollListener(ListView recyclerview) {
        // ListView keeps a single scroll listener, so this replaces any listener set earlier on
        // the same view.
        recyclerview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    calculateHandler();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    /**
     * Weakly bound, so a pending message does not keep this object alive.
     */
    private MyHandler handler = new MyHandler(OrderResultExposure.this);

    public static class MyHandler extends Handler {
        WeakReference<OrderResultExposure> reference;

        public MyHandler(OrderResultExposure orderResultActivityUtils) {
            reference = new WeakReference<>(orderResultActivityUtils);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderResultExposure orderResultExposure = reference.get();

            switch (msg.what) {
                case 1:
                    LogUtils.i("expo：", "OrderResultExposure handleMessage 倒计时结束  ");
                    if (orderResultExposure != null) {
                        try {
                            orderResultExposure.handlerCurrentVisibleItem();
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
        LogUtils.i("expo", "OrderResultExposure calculateHandler ");
        // Drops a still-pending message when calls come within mInterval; at the default 0 nothing
        // is removed, and each call posts a zero-delay message.
        if ((SystemClock.elapsedRealtime() - lastTime) < mInterval) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
    }


    private void handlerCurrentVisibleItem() throws Exception {
        if (listView != null && listView.getVisibility() == View.VISIBLE && listView.isShown()) {
            //判断当前界面是否展示
            int[] list = new int[2];

            // ListView positions count every adapter row, including any header rows, while
            // getChildAt index 0 is the first visible row.
            list[0] = listView.getFirstVisiblePosition();
            list[1] = listView.getLastVisiblePosition();

            LogUtils.i("expo", "OrderResultExposure first" + list[0] + "last" + list[1]);

            addMonitorView(list);
        }

    }

    private void compareVisibleRecycleView(int realPosition, int recycleViewItem, int itemPosition, int monitorViewID) throws Exception {
        // Rows lacking the recommend root view are skipped.
        if (listView == null || listView.getChildAt(itemPosition) == null || listView.getChildAt(itemPosition).findViewById(recycleViewItem) == null) {
            return;
        }

        LinearLayout monitorView = (LinearLayout) listView.getChildAt(itemPosition).findViewById(monitorViewID);

        Rect rectMonitorView = new Rect();
        // Uses the view's own local visible rect; at least a quarter of the measured height must
        // show, e.g. a 300 px view needs 75 px.
        boolean partlyVisibleMonitorView = monitorView.getLocalVisibleRect(rectMonitorView);
        boolean visibleEnough = false;
        visibleEnough = rectMonitorView.height() >= monitorView.getMeasuredHeight() / 4;

        if (partlyVisibleMonitorView && visibleEnough) {
            boolean isMonitorViewVisible = true;
            onExposeListener(isMonitorViewVisible, realPosition);
        }
    }

    public void addMonitorView(int[] list) throws Exception {
        for (int i = 0; i <= list[1] - list[0]; i++) {
            final int realPosition = list[0] + i;

            // The position is shifted down by one, so list position 1 maps to dataList index 0;
            // position 0 yields -1, which onExposeListener drops.
            compareVisibleRecycleView(realPosition - 1, R.id.ll_root_recommend, i, R.id.recommend_commodity_view_left);
        }
    }


    public void onExposeListener(Boolean isVisible, int realPosition) throws Exception {
        // Negative positions are dropped here, so no lookup is made for them.
        if (isVisible && realPosition >= 0) {
            LogUtils.i("expo", "OrderResultExposure position " + realPosition);
            upLoadFZExposeEvent(realPosition);
        }
    }

    private void upLoadFZExposeEvent(int realPosition) throws Exception {
        // An index past the end of dataList throws; the handler's catch prints it, and the rest of
        // that pass is skipped.
        if (dataList == null || dataList.get(realPosition) == null) {
            return;
        }
        RecommendedUtils.GridItemBean gridItemBean = dataList.get(realPosition);

        // 每行两个商品，左右分别按序号上报
        if (gridItemBean.leftItem != null) {
            // Row 2 gives the left product index 4 and rank 5, and the right product index 5 and
            // rank 6.
            createExposeMap(gridItemBean.leftItem, 2 * realPosition);
        }
        if (gridItemBean.rightItem != null) {
            createExposeMap(gridItemBean.rightItem, 2 * realPosition + 1);
        }

    }


    private void createExposeMap(RecommendProduce orderItemBean, int position) throws Exception {
        Map<String, Object> exposeMap = new HashMap<String, Object>();
        exposeMap.put("page_name", "支付结果");
        exposeMap.put("resource_name", "支付结果页打折专区_曝光");
        exposeMap.put("sliding_type", "纵向滑动");
        exposeMap.put("resource_rank", String.valueOf(position + 1));
        exposeMap.put("product_id", orderItemBean.procuctCode == null ? null : String.valueOf(orderItemBean.procuctCode));
        exposeMap.put("product_name", orderItemBean.productNameString == null ? null : String.valueOf(orderItemBean.productNameString));
        // Empty price strings become null; a non-numeric string makes Double.valueOf throw, so
        // neither this map nor any later one in the same pass is sent.
        exposeMap.put("product_present_price", TextUtils.isEmpty(orderItemBean.getProductPrice()) ? null : Double.valueOf(orderItemBean.getProductPrice()));
        exposeMap.put("product_original_price", TextUtils.isEmpty(orderItemBean.getMarket_price()) ? null : Double.valueOf(orderItemBean.getMarket_price()));

        // The $url key is fixed for every event from this class.
        exposeMap.put("$url", "RecommendCommodityAdapter");

        RecordAgent2FZ.getInstance().exposure(mContext, exposeMap);
    }
}
