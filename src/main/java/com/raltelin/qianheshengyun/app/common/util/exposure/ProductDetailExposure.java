/*
 * Reports exposure events for the recommended-products pager on the product detail page. When a
 * vertical scroll stops or onPageResume is called, calculateHandler posts message 1 to MyHandler.
 * The handler then checks whether the pager view is on screen and reports every product in the
 * current group. The first such check also attaches a page-change listener, after which each
 * settled horizontal swipe reports the new group directly. setData supplies the list and host
 * product code; without a list no events are produced, and realPosition, shared by both paths,
 * picks which group of six is reported.
 */
package com.raltelin.qianheshengyun.app.common.util.exposure;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.pulltozoomview.PullToZoomScrollViewExFprProduct;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.product.JayCommonUtil;
import com.raltelin.qianheshengyun.app.module.product.LeftAndRightFlingViewPager;
import com.raltelin.qianheshengyun.app.module.product.ProductUpView;
import com.raltelin.qianheshengyun.app.module.product.RecommandProductAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class ProductDetailExposure {
    private final Context context;
    /**
     * Cleared only after the pager listener has been attached, so an attach that throws is tried
     * again on the next visible check.
     */
    private boolean isFirstAddChangeListener = true;
    /**
     * Last pager position from onPageSelected; onPageScrolled compares its position with this to
     * detect a settled swipe.
     */
    private int currentPage = 0;
    /**
     * Index of the group currently shown, derived from currentPage modulo the group count. It
     * starts at 0, so a vertical exposure before any swipe reports the first group.
     */
    private int realPosition = 0;
    private final ProductUpView productUpView;
    private RecProductInfoResponseEntity maybeLoveDate;
    private String productCode;
    /**
     * Holds this object only weakly, so a message still queued does not keep it alive.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Debounce window in milliseconds. At 0 the message is posted with no delay, and the cancel
     * branch in calculateHandler is never taken because elapsed time cannot be negative.
     */
    private int mInterval = 0;
    private long lastTime = 0;


    public ProductDetailExposure(Context context,
            ProductUpView productUpView) {
        this.context = context;
        this.productUpView = productUpView;
        initScrollListener();
    }

    /**
     * Defers the check until the next layout pass so the pager has real on-screen bounds. The
     * listener removes itself, so each call yields one check.
     */
    public void onPageResume() {
        productUpView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        productUpView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        calculateHandler();
                    }
                });
    }

    public void setData(RecProductInfoResponseEntity maybeLoveDate,
                        String productCode) {
        this.maybeLoveDate = maybeLoveDate;
        this.productCode = productCode;
    }

    /**
     * Each time the scroll view reports a scroll-state change, a visibility check is scheduled.
     */
    private void initScrollListener() {
        productUpView.setOnScrollStateChanged(new PullToZoomScrollViewExFprProduct.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged() {
                LogUtils.i("expo：", "滑动停止 ------  ");
                calculateHandler();
            }
        });
    }
    /**
     * Runs the visible-item check on message 1. If the exposure object has been collected, the
     * message is dropped; any exception from the check is printed rather than thrown.
     */
    public static class MyHandler extends Handler {
        WeakReference<ProductDetailExposure> reference;

        public MyHandler(ProductDetailExposure detailExposure) {
            reference = new WeakReference<ProductDetailExposure>(detailExposure);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProductDetailExposure detailExposure = reference.get();
            if (msg.what == 1) {
                LogUtils.i("expo：","ProductDetailExposure handleMessage 倒计时结束  ");
                if (detailExposure != null) {
                    try {
                        detailExposure.handlerCurrentVisibleItem();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * A call within mInterval of the previous one cancels the pending message, so only the latest
     * check fires. With an interval of 500, calls at 0 ms and 200 ms leave a single check at 700
     * ms.
     */
    private void calculateHandler(){
        if (SystemClock.elapsedRealtime() - lastTime < mInterval) {
            handler.removeMessages(1);
        }
        handler.sendEmptyMessageDelayed(1, mInterval);
        lastTime = SystemClock.elapsedRealtime();
    }

    /**
     * Reports the current group only when some part of the pager is on screen; a layout without
     * the pager view produces nothing.
     */
    private void handlerCurrentVisibleItem() throws Exception {
        View vp_commandGoods = productUpView
                .findViewById(R.id.vp_commandGoods);
        if (null == vp_commandGoods)
            return;

        if (vp_commandGoods.getGlobalVisibleRect(new Rect())) {
            upLoadExposure(realPosition, false);
            LogUtils.i("expo",
                    "ProductDetailExposure onScroll is  visitable");

            // findViewById on a view whose own id matches returns that same view, so this is the
            // pager cast to its concrete type.
            LeftAndRightFlingViewPager vpCommandGoods = (LeftAndRightFlingViewPager) vp_commandGoods
                    .findViewById(R.id.vp_commandGoods);
            if (isFirstAddChangeListener) {
                addPageViewChangeListener(vpCommandGoods);
                isFirstAddChangeListener = false;
            }

        }
    }

    /**
     * Reports each product in the group at position, after splitting the list into groups of six;
     * position must be a valid group index. An empty or missing list reports nothing.
     */
    private void upLoadExposure(int position, boolean isLeftAndRightFling)
            throws Exception {
        if (maybeLoveDate != null && maybeLoveDate.productMaybeLove != null
                && maybeLoveDate.productMaybeLove.size() > 0) {
            List<List<RecommendProduce>> spliList = JayCommonUtil
                    .splitList(maybeLoveDate.productMaybeLove,
                            6);

            List<RecommendProduce> mlist = spliList.get(position);
            for (int i = 0; i < mlist.size(); i++) {
                createExposeMap(mlist.get(i), i, position,
                        isLeftAndRightFling);
            }
        }
    }

    private void createExposeMap(RecommendProduce data,
                                 int post, int pageNumber, boolean isLeftAndRightFling) throws Exception {
        // One-based rank across all groups: item 2 of group 1 gives 1 * 6 + 2 + 1 = 9.
        int resourceRank = (pageNumber * 6 + post + 1);
        LogUtils.i("expo", "ProductDetailExposure position " + post
                + " pageNumber " + pageNumber + " resource_rank "
                + resourceRank);
        // Event fields: page name "product detail" and sliding type horizontal or vertical from
        // the flag. It also carries the host product code as resource id, plus the recommended
        // product's code, name, current price and original price.
        HashMap<String, Object> fzMap = new ResourceClick.Builder()
                .page_name("商品详情")
                .sliding_type(isLeftAndRightFling?"横向滑动":"纵向滑动")
                .resource_name("商品详情相关推荐_曝光")
                .resource_id(productCode)
                .resource_rank(String.valueOf(resourceRank))
                .product_id(data.procuctCode)
                .product_name(data.productNameString)
                .product_present_price(data.productPrice)
                .product_original_price(data.market_price)
                .url(RecommandProductAdapter.class.getSimpleName())
                .buildMap();
        RecordAgent2FZ.getInstance().exposure(context, fzMap);
    }

    private void addPageViewChangeListener(
            LeftAndRightFlingViewPager vpCommandGoods) {
        // Number of groups of six, rounded up with integer math: 14 products give 14 / 6 + 1 = 3,
        // and 12 give 2.
        final int pagerCount = (int) Math.ceil(
                (maybeLoveDate.productMaybeLove.size() % 6 == 0)
                        ? maybeLoveDate.productMaybeLove.size() / 6
                        : maybeLoveDate.productMaybeLove.size() / 6 + 1);
        vpCommandGoods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only records the target page; reporting waits until the scroll settles in
                // onPageScrolled.
                currentPage = position;
                LogUtils.i("expo",
                        "ProductDetailExposure onPageSelected " + position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 当动画完成时
                if (currentPage == position && positionOffset == 0) {
                    // The scroll has settled when the reported position is the selected page with
                    // zero offset. The modulo maps pager positions beyond the group count back
                    // onto a group: position 4 with 3 groups gives group 1.
                    realPosition = currentPage % pagerCount;
                    LogUtils.i("expo",
                            "ProductDetailExposure onPageScrolled finish  "
                                    + currentPage % pagerCount);
                    try {
                        upLoadExposure(realPosition, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
