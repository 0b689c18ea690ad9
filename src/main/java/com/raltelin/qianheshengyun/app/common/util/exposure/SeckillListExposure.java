/*
 * Sends exposure events on the seckill list screen for two kinds of row. The first kind is a
 * product row in a nested RecyclerView found inside the outer list; the second is an outer row
 * holding ll_shop_trolley_maybe_love_item. A pass starts when the outer list stops scrolling, when
 * the host calls scrollEventCallBack, or after the next layout that follows onPageResume. Each
 * pass goes through calculateHandler and MyHandler to handlerCurrentVisibleItem. Inner rows are
 * reported by upLoadSeckillGoods from the data given to setSeckillGoodsData, and outer rows by
 * upLoadGuessYouLike from setMayBeLoveData. Both read status from the date bean.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillListProductResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.SeckillTimeListItemBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class SeckillListExposure {
    private Context mContext;
    private RecyclerView recyclerView;
    private MyHandler handler = new MyHandler(this);
    /**
     * At 0, every trigger posts its pass with no delay and no earlier message is removed.
     */
    private int mInterval = 0;
    private long lastTime = 0;

    public SeckillListExposure(Context context, RecyclerView rvRecyclerView) {
        this.mContext = context;
        this.recyclerView = rvRecyclerView;
        initScrollListener(rvRecyclerView);
    }

    public void initScrollListener(RecyclerView mRvShopTrolley) {
        mRvShopTrolley.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止后计算曝光
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only the change to SCROLL_STATE_IDLE schedules a pass; onScrolled adds
                    // nothing.
                    SeckillListExposure.this.calculateHandler();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void scrollEventCallBack() {

        calculateHandler();

    }

    public void onPageResume() {

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.i("dev", "SeckillListExposure addOnGlobalLayoutListener ");
                // Removed on its first callback, so each onPageResume yields a single pass after
                // the next layout.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateHandler();
            }
        });
    }

    private void calculateHandler() {

        LogUtils.i("dev", "SeckillListExposure calculateHandler ");
        if (SystemClock.elapsedRealtime() - lastTime < mInterval) {
            handler.removeMessages(1);
        }

        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
    }


    private void handlerCurrentVisibleItem() {
        // This assignment compiles only because VirtualLayoutManager is a LinearLayoutManager. If
        // the outer list uses any other manager, the cast throws, and handleMessage catches the
        // exception.
        LinearLayoutManager linearLayoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
        int firstvisible = linearLayoutManager.findFirstVisibleItemPosition();
        int lastvisible = linearLayoutManager.findLastVisibleItemPosition();

        LogUtils.i("dev", " 外部recycle  " + firstvisible + "   " + lastvisible);

        // findViewById searches the outer list's whole attached hierarchy and returns the first
        // match. The inner list is therefore checked only while the row that holds it is attached,
        // and only one such list is used.
        if (recyclerView.findViewById(R.id.seckill_list_recyclerView) != null) {
            RecyclerView seckillRecyclerView = (RecyclerView) recyclerView.findViewById(R.id.seckill_list_recyclerView);
            LinearLayoutManager innerLayoutManager = (LinearLayoutManager) seckillRecyclerView.getLayoutManager();
            int innerFirstVisible = innerLayoutManager.findFirstVisibleItemPosition();
            int innerLastVisible = innerLayoutManager.findLastVisibleItemPosition();

            LogUtils.i("dev", "内部 recycle  " + innerFirstVisible + "   " + innerLastVisible);

            // i is the adapter position from innerFirstVisible through innerLastVisible; rows
            // without an attached view are skipped.
            for (int i = innerFirstVisible; i <= innerLastVisible; i++) {
                View innerItemView = innerLayoutManager.findViewByPosition(i);
                if (innerItemView == null) {
                    continue;
                }
                View rlSurveyView = innerItemView.findViewById(R.id.ll_item_seckill_product);
                Rect rect = new Rect();
                // Needs at least a quarter of the product view's measured height on screen; a view
                // 240 px tall needs 60 px.
                boolean itemHalfVisible = rlSurveyView.getGlobalVisibleRect(rect) && rect.height() >= rlSurveyView.getMeasuredHeight() / 4;
                if (itemHalfVisible) {
                    LogUtils.i("dev", "内部 曝光position  " + i);
                    // i is the inner adapter position, and it indexes getItems directly.
                    upLoadSeckillGoods(i);
                }
            }
        }

        for (int i = 0; i <= lastvisible - firstvisible; i++) {
            // 获取列表中实际展示的item的位置，予以减2
            int itemPosition = firstvisible + i - 2;

            // Each pass measures the view of the row at that outer position.
            View itemView = linearLayoutManager.findViewByPosition(firstvisible + i);
            // Only outer rows holding the ll_shop_trolley_maybe_love_item view are measured; every
            // other outer row is passed over.
            if (itemView != null && itemView.findViewById(R.id.ll_shop_trolley_maybe_love_item) != null) {
                View rlSurveyView = itemView.findViewById(R.id.ll_shop_trolley_maybe_love_item);
                Rect rect = new Rect();

                LogUtils.i("dev", "内部 猜你喜欢 position  " + itemPosition);

                boolean itemHalfVisible = rlSurveyView.getGlobalVisibleRect(rect) && rect.height() >= rlSurveyView.getMeasuredHeight() / 4;
                // Rows whose computed position is negative are not reported. For example,
                // firstvisible 3 with i 0 measures outer row 3 and reports list index 1 as rank
                // "2", while outer rows 0 and 1 map to -2 and -1.
                if (!itemHalfVisible) {

                } else if (itemPosition >= 0) {
                    LogUtils.i("dev", "内部 可见 猜你喜欢 position  " + itemPosition);
                    upLoadGuessYouLike(itemPosition);
                }
            }
        }

    }

    private void upLoadSeckillGoods(int position) {
        // Sends no event until setSeckillGoodsData has supplied both objects; a position past the
        // end of getItems still throws and ends the pass.
        if (seckillListProductResponse == null || mDate == null) {
            return;
        }
        // A status of "1" or "2" selects the first navigation name, and any other value, null
        // included, selects the second. The rank is the 1-based position.
        HashMap<String, Object> exposureMap = new ResourceClick.Builder()
                .page_name("秒杀列表")
                .resource_name("秒杀列表商品_曝光")
                .sliding_type("纵向滑动")
                .navigation_name(TextUtils.equals(mDate.status, "1")||TextUtils.equals(mDate.status, "2") ? "正在疯抢" : "即将开抢")
                .resource_rank(String.valueOf(position + 1))
                .product_id(seckillListProductResponse.getItems().get((position)).getProductCode())
                .product_name(seckillListProductResponse.getItems().get((position)).getProductName())
                .product_present_price(seckillListProductResponse.getItems().get((position)).getKillPrice())
                .product_original_price(seckillListProductResponse.getItems().get((position)).getOrgSellPrice())
                .url(SeckillListExposure.class.getSimpleName())
                .buildMap();
        RecordAgent2FZ.getInstance().exposure(mContext, exposureMap);
    }

    private void upLoadGuessYouLike(int position) {
        // There is no early return here, so mDate and mayBeLoveAllList must already be set. A null
        // in either, or a position past the end of the list, throws, and the pass stops in the
        // catch in handleMessage.
        HashMap<String, Object> exposureMap = new ResourceClick.Builder()
                .page_name("秒杀列表")
                .resource_name("秒杀列表热门好货商品_曝光")
                .sliding_type("纵向滑动")
                .navigation_name(TextUtils.equals(mDate.status, "1")||TextUtils.equals(mDate.status, "2") ? "正在疯抢" : "即将开抢")
                .resource_rank(String.valueOf(position + 1))
                .product_id(mayBeLoveAllList.get(position).getProcuctCode())
                .product_name(mayBeLoveAllList.get(position).getProductNameString())
                .product_present_price(mayBeLoveAllList.get(position).getProductPrice())
                .product_original_price(mayBeLoveAllList.get(position).getMarket_price())
                .url(SeckillListExposure.class.getSimpleName())
                .buildMap();
        RecordAgent2FZ.getInstance().exposure(mContext, exposureMap);

    }

    /**
     * Written only by the two setters below and read while a pass runs on the handler's thread;
     * until they are set, upLoadSeckillGoods sends nothing.
     */
    private SeckillListProductResponse seckillListProductResponse;
    private List<RecommendProduce> mayBeLoveAllList;
    private SeckillTimeListItemBean mDate;

    /**
     * Both objects are needed for inner rows: the response supplies the items by position, and the
     * date bean supplies the status that picks the navigation name.
     */
    public void setSeckillGoodsData(SeckillListProductResponse seckillApp,SeckillTimeListItemBean date) {
        this.seckillListProductResponse = seckillApp;
        mDate = date;
    }

    public void setMayBeLoveData(List<RecommendProduce> mayBeLoveEntities) {
        this.mayBeLoveAllList = mayBeLoveEntities;

    }

    public static class MyHandler extends Handler {
        WeakReference<SeckillListExposure> reference;

        public MyHandler(SeckillListExposure baseActivity) {
            reference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SeckillListExposure baseActivity = reference.get();
            if (msg.what == 1) {
                LogUtils.i("dev：", "SeckillListExposure handleMessage 倒计时结束  ");
                // The result of reference.get() is not checked here. Once the object has been
                // collected the call throws NullPointerException, which this catch absorbs and
                // prints.
                try {
                    baseActivity.handlerCurrentVisibleItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
