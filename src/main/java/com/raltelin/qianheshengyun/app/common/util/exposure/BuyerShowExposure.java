package com.raltelin.qianheshengyun.app.common.util.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.EvaProductEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页买家秀列表的曝光：列表停止滚动或页面恢复布局后，把露出至少四分之一的每条买家秀按其商品上报一次
 * （同一数据里同一位置只报一次，setData 换数据后重新计）
 */
public class BuyerShowExposure {

    private final Context context;
    private final ListView listView;
    private List<BuyerShowEntity> dataList;
    private ResourceClick entity;
    /**
     * Data positions already reported for the current list; setData clears it.
     */
    private final Set<Integer> reported = new HashSet<>();

    public BuyerShowExposure(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        // This replaces any scroll listener already set on the ListView.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state counts, so items passed during a fling are not reported.
                if (scrollState == SCROLL_STATE_IDLE) {
                    reportVisibleItems();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setData(List<BuyerShowEntity> dataList, ResourceClick entity) {
        this.dataList = dataList;
        this.entity = entity;
        reported.clear();
    }

    public void onPageResume() {
        // Waits for the next layout so that child views match the current data before measuring.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so it fires for a single layout pass. Each onPageResume adds a
                // new one.
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                reportVisibleItems();
            }
        });
    }

    void reportVisibleItems() {
        // A list that is not on screen, for example in a hidden tab, reports nothing.
        if (dataList == null || entity == null || !listView.isShown()) {
            return;
        }
        int first = listView.getFirstVisiblePosition();
        for (int i = 0; i < listView.getChildCount(); i++) {
            // The first visible position plus the child index gives the adapter position;
            // subtracting headers gives the index into dataList.
            int position = first + i - listView.getHeaderViewsCount();
            View child = listView.getChildAt(i);
            Rect rect = new Rect();
            if (position < 0 || position >= dataList.size() || reported.contains(position)
                    || !child.getGlobalVisibleRect(rect) || rect.height() < child.getHeight() / 4) {
                continue;
            }
            reported.add(position);
            EvaProductEntity product = dataList.get(position).getEvaProduct();
            ResourceClick.Builder builder = new ResourceClick.Builder()
                    .page_name("首页")
                    .resource_rank_name("买家秀_曝光")
                    .resource_rank(String.valueOf(position + 1))
                    .navigation_name(entity.getNavigation_name())
                    .resource_id(entity.getResource_id())
                    .resource_type(entity.getResource_type())
                    .url(BuyerShowExposure.class.getSimpleName());
            // Product fields are added only when the entry has a product.
            if (product != null) {
                builder.product_id(product.getProductCode())
                        .product_name(product.getProductName())
                        .product_original_price(product.getMarkPrice())
                        .product_present_price(product.getSellPrice());
            }
            LogUtils.i("expo", "BuyerShowExposure position " + position);
            RecordAgent2FZ.getInstance().exposure(context, builder.buildMap());
        }
    }
}
