/*
 * Sends exposure analytics for the rows of a home-page RecyclerView, where each row is a module
 * template identified by a column-type string. When the outer list becomes idle, and once after
 * the next layout following onPageResume, calculateHandler posts a debounced message; MyHandler
 * then runs handlerCurrentVisibleItem, which finds the visible adapter range and walks each
 * on-screen row in addMonitorView. Per template, a measuring method compares the on-screen rect of
 * a view, or of each child of a nested RecyclerView or ViewPager, against a fraction of its size.
 * Items that pass are reported through onRecycleViewExposeListener or a dedicated upload method,
 * which builds a parameter map and hands it to RecordAgent2FZ.exposure. Nested pagers and
 * horizontal lists get their own listeners, guarded by repeatEventMap and recycleViewIdList, so
 * later swipes report again with "横向滑动". setData must be called first, because calculateHandler
 * does nothing while contentList is null.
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
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.entity.BeforeTwoContentEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.RecommendTitleEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.FloatNavigationGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.fragment.FloatNavigationFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.ChildRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeExposureBuriedPoint {
    /**
     * The outer list being measured. Its getChildAt index is the on-screen child order, which
     * addMonitorView lines up with the adapter range by counting from the first visible position.
     */
    public RecyclerView mRecycleView;
    private Context mContext;
    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Adapter row positions whose inner horizontal RecyclerView has already been given a scroll
     * listener; setRecycleViewScrollListener checks it before adding another.
     */
    private List<Integer> recycleViewIdList = new ArrayList<>();
    private boolean mIsRecyclerViewVisibleInLogic;
    /**
     * Row models. A contentList index is the outer adapter position minus one, as addMonitorView
     * computes realPosition, so adapter position 0 has no entry here.
     */
    private List<HomeModelEntity> contentList;

    //已注册翻页监听的模板，避免重复注册
    private Map<String, String> repeatEventMap = new HashMap<>();
    /**
     * Each is*Show flag is set to false at the start of every addMonitorView pass and set to true
     * only when that template's pager measured as visible in the pass. The pager listeners check
     * the flag, so swipes are reported only while the module counted as visible on the last pass.
     */
    private boolean isRightTwoTvBuyShow;
    /**
     * Page index last passed to onPageSelected. onPageScrolled reports only while its first
     * displayed page equals this value.
     */
    private int mRightTwoTvBuyTemporaryPosition;
    /**
     * Item index last reported for the pager. The next vertical pass reports this same item. It
     * starts at 0, so the first vertical report is for the first item.
     */
    private int mRightTwoTvBuy_TVChildPosition = 0;
    private boolean isRightTwoSeckillShow;
    private int RightTwoSeckillTemporaryPosition;
    private int mRightTwoSeckillChildPosition = 0;
    private boolean isGroupBuyingFreeShow;
    private int mTvOnlineTemporaryPosition;
    private int mTvOnlineViewChildPosition = 0;
    private int mGroupBuyingFreeTemporaryPosition;
    private int mGroupBuyingFreeChildPosition = 0;
    private boolean isTVBuyShow;
    private boolean isTvOnlineShow;
    private int mTVBuyTemporaryPosition;
    private int mTVBuyChildPosition = 0;
    private boolean isTVBuyNew;
    private int mTVBuyNewTemporaryPosition;
    private int mTVBuyNewChildPosition = 0;
    /**
     * Written by the float-navigation pager's onPageSelected and read to pick which fragment's
     * grid to measure. It keeps its value across passes and across setData calls.
     */
    private int mFloatNavigationViewChildPosition = 0;//floatNavigation的次级子控件索引
    /**
     * Handler() with no arguments binds to the Looper of the constructing thread, so this object
     * must be built on a thread that has one, normally the main thread, where the measuring also
     * has to run.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Debounce delay in milliseconds. At its initial 0, the message is delivered on a later pass
     * of the message loop rather than inside the scroll or layout callback.
     */
    private int mInterval = 0;
    /**
     * elapsedRealtime of the previous calculateHandler call. Comparing against it decides whether
     * the pending message is replaced.
     */
    private long lastTime = 0;
    public static final int WHAT_TOUCH = 0;
    /**
     * Message code that calculateHandler posts and removes, and the only code MyHandler acts on.
     */
    public static final int WHAT_RESUME = 1;
    private OnItemExposureListener exposureListener;

    /**
     * The scroll listener is attached here, so rv_list must not be null. homeNavListBean is read
     * for navigation_name in every report, so reports need it to be non-null.
     */
    public HomeExposureBuriedPoint(Context context, RecyclerView rv_list,HomeNavListBeanEntity homeNavListBean) {
        this.mContext = context;
        this.mRecycleView = rv_list;
        this.homeNavListBean = homeNavListBean;
        mIsRecyclerViewVisibleInLogic = true;
        initScrollListener();
    }

    /**
     * Static, and it reaches the helper only through a WeakReference, so a queued message does not
     * keep the helper alive. If the helper has been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        WeakReference<HomeExposureBuriedPoint> reference;

        public MyHandler(HomeExposureBuriedPoint helper) {
            reference = new WeakReference<HomeExposureBuriedPoint>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeExposureBuriedPoint helper = reference.get();
            switch (msg.what) {
                case WHAT_RESUME:
                    LogUtils.i("wjt：","HomeExposureBuriedPoint handleMessage 倒计时结束  ");
                    // reference.get() returns null once the helper has been collected, and in that
                    // case nothing is measured.
                    if (helper != null) {
                        // Any exception thrown while measuring or reporting, such as an
                        // out-of-range index into contentList or a failed cast, is caught and
                        // printed here instead of escaping handleMessage on the looper thread.
                        try {
                            helper.handlerCurrentVisibleItem();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 根据childPosition自动匹配内部具体item曝光
     * @param columnType：模板id
     * @param visible：是否显示
     * @param realPosition：具体条目索引
     * @param childPosition：子模块的索引
     * @param scrollMode：滑动方式
     */
    public void onRecycleViewExposeListener(String columnType, Boolean visible, int realPosition, int childPosition,
                                            String scrollMode) throws Exception {
        // Only visible == true does anything; false returns without a report. Callers in this
        // class pass true.
        if (visible) {
            LogUtils.i("wjt", "onRecycleViewExposeListener position " + realPosition + " childPosition " + childPosition);
            //父容器的位置:realPosition
            HomeModelEntity entity = contentList.get(realPosition);
            // Dispatch by column type. 4497471600010031 uses the hand-built map in
            // OneColumnComment. 4497471600010039 sends nothing here, because the float-navigation
            // grid reports through upLoadFloatNavigation. Types 4497471600010011, 4497471600010022
            // and 4497471600010042 pass isWholeColumn = true, so their location_url comes from the
            // row's own link type instead of the item's. An unlisted type only logs.
            if ("4497471600010031".equals(columnType)) {//一行一列
                OneColumnComment(entity, realPosition, childPosition);
            } else if ("4497471600010036".equals(columnType)) {
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010011".equals(columnType)) {
                upLoadFZResourceClick(entity, realPosition, childPosition,true, scrollMode);
            } else if ("4497471600010025".equals(columnType)) {
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010039".equals(columnType)) {//浮层，由upLoadFloatNavigation单独上报
            } else if ("4497471600010014".equals(columnType)) {
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010010".equals(columnType)) {
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010013".equals(columnType)) {
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010008".equals(columnType)) {
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010016".equals(columnType)) {
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010022".equals(columnType)) {
                upLoadFZResourceClick(entity, realPosition, childPosition,true, scrollMode);
            } else if ("4497471600010023".equals(columnType)) {//团购预约曝光商品列表
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010024".equals(columnType)) {//团购预约：免费排期
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010034".equals(columnType)) {//团购大图
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010040".equals(columnType)) {//右2电视购
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else if ("4497471600010042".equals(columnType)) {//右2秒杀
                upLoadFZResourceClick(entity, realPosition, childPosition,true, scrollMode);
            } else if ("4497471600010020".equals(columnType)) {//视频自动播放
                upLoadFZResourceClick(entity, realPosition, childPosition,false, scrollMode);
            } else {
                LogUtils.i("wjt", "暂时没有这个模板");
            }
        }

    }

    /**
     * 埋点
     *
     * @param realPosition
     * @param childPosition
     */
    private void rightTwoTvBuy(int realPosition, int childPosition) throws Exception {
        // Reached from compareVisibleView with childPosition set to its type argument, 1 or 2. The
        // value picks a product from the row's before-two list, not from getContentList.
        HomeModelEntity entity = contentList.get(realPosition);
        if (entity == null) return;
        // location is the one-based row index and resource_rank is childPosition + 1. So the first
        // side slot is reported with rank "2" and the second with rank "3". sliding_type is fixed
        // to "纵向滑动".
        HashMap<String, Object> params = new ResourceClick.Builder()
                .page_name("首页")
                .sliding_type("纵向滑动")
                .resource_rank_name(entity.getColumnTypeName() + "_" + "曝光")
                .resource_name(entity.getColumnName())
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                .location(String.valueOf(realPosition + 1))
                .resource_rank(String.valueOf(childPosition + 1))
                .resource_type(entity.getColumnTypeName())
                .resource_id(entity.getColumnID())
                .url(RefreshHeaderAdapter.class.getSimpleName())
                .buildMap();
        // With childPosition 1, the first product is added when the list has at least one entry.
        // With childPosition 2, the second is added only when the list has exactly two entries. In
        // any other case the map goes out without product fields.
        List<BeforeTwoContentEntity> beforeTowProduct = entity.getBeforeTowProduct();
        if (childPosition == 1) {
            if (beforeTowProduct.size() >= 1) {
                BeforeTwoContentEntity beforeTwoContentEntity = beforeTowProduct.get(0);
                params.put("product_name", beforeTwoContentEntity.getProductName());
                params.put("product_id", beforeTwoContentEntity.getProductCode());
            }
        } else if (childPosition == 2) {
            if (beforeTowProduct.size() == 2) {
                BeforeTwoContentEntity beforeTwoContentEntity = beforeTowProduct.get(1);
                params.put("product_name", beforeTwoContentEntity.getProductName());
                params.put("product_id", beforeTwoContentEntity.getProductCode());
            }
        }
        RecordAgent2FZ.getInstance().exposure(mContext, params);
    }

    /**
     * 一行一列曝光埋点
     *
     * @param entity
     * @param realPosition
     * @param childPosition
     */
    private void OneColumnComment(HomeModelEntity entity, int realPosition, int childPosition) {
        // Builds the map by hand instead of with ResourceClick.Builder. In contrast to
        // upLoadFZResourceClick, location carries the item index and resource_rank the row index,
        // and no location_url is added.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_name", "首页");
        map.put("sliding_type", "纵向滑动");
        map.put("resource_name", entity.getColumnName());//模块名称
        map.put("location", String.valueOf(childPosition + 1));//子模块索引
        map.put("resource_rank", String.valueOf(realPosition + 1));//父模块索引
        map.put("navigation_name", TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName());//栏位名称
        map.put("resource_type", entity.getColumnTypeName());//模块类型名称
        // childPosition indexes entity.getContentList(), so it must be below that list's size. The
        // product info is read again for each field.
        map.put("product_id", entity.getContentList().get(childPosition).getProductInfo().getProductCode());//商品编号
        map.put("product_name", entity.getContentList().get(childPosition).getProductInfo().getProductName());//商品名称
        map.put("resource_id", entity.getColumnID());//模块类型
        // Prices are put as Double when the string is non-empty and as null otherwise. Non-numeric
        // text makes Double.valueOf throw NumberFormatException, which propagates to the caller.
        map.put("product_original_price", TextUtils.isEmpty(entity.getContentList().get(childPosition).getProductInfo().getMarkPrice()) ? null : Double.valueOf(entity.getContentList().get(childPosition).getProductInfo().getMarkPrice()));//市场价

        map.put("product_present_price", TextUtils.isEmpty(entity.getContentList().get(childPosition).getProductInfo().getSellPrice()) ? null : Double.valueOf(entity.getContentList().get(childPosition).getProductInfo().getSellPrice()));//现价
        // Uses the literal class name under "$url", while the builder-based reports pass
        // RefreshHeaderAdapter's simple name to url().
        map.put("$url", "HomeExposureBuriedPoint");
        RecordAgent2FZ.getInstance().exposure(mContext, map);
    }

    /**
     * 富中埋点上报
     */
    private void upLoadFZResourceClick(HomeModelEntity entity, int realPosition, int childPosition,boolean isWholeColumn,
                                       String scrollMode) throws Exception {
        // Shared report for most templates. For example, realPosition 3 and childPosition 0 give
        // location "4" and resource_rank "1". Prices pass through as the raw strings from the
        // product info. sliding_type is whatever the caller measured: "纵向滑动" for outer passes and
        // vertical inner lists, "横向滑动" for pager swipes and horizontal lists.
        HashMap<String, Object> params = new ResourceClick.Builder()
                .page_name("首页")
                .sliding_type(scrollMode)
                .resource_name(entity.getColumnName())
                .resource_rank_name(entity.getColumnTypeName() + "_" + "曝光")
                .location(String.valueOf(realPosition + 1))
                .resource_rank(String.valueOf(childPosition + 1))
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() :
                        homeNavListBean.getNavName())
                .resource_type(entity.getColumnTypeName())
                .product_name(entity.getContentList().get(childPosition).getProductInfo().getProductName())
                .product_id(entity.getContentList().get(childPosition).getProductInfo().getProductCode())
                .product_original_price(entity.getContentList().get(childPosition).getProductInfo().getMarkPrice())
                .product_present_price(entity.getContentList().get(childPosition).getProductInfo().getSellPrice())
                .resource_id(entity.getColumnID())
                .url(RefreshHeaderAdapter.class.getSimpleName())
                .buildMap();
        // location_url is added after buildMap, so it is always present in this report, possibly
        // as an empty string.
        params.put("location_url",getLocationUrl(entity,childPosition,isWholeColumn));
        RecordAgent2FZ.getInstance().exposure(mContext, params);
    }

    /**
     * The result is either the constant 4497471600020001 or "". When isWholeColumn is true, the
     * row's show-more link type is compared; otherwise the link type of the content item at
     * childPosition is compared.
     */
    private String getLocationUrl(HomeModelEntity entity,int childPosition,boolean isWholeColumn) {
        if(isWholeColumn){
            if(TextUtils.equals(entity.getShowmoreLinktype(), "4497471600020001")){
                return entity.getShowmoreLinktype();
            }
        }else{
            if(TextUtils.equals(entity.getContentList().get(childPosition).getShowmoreLinktype(), "4497471600020001")){
                return entity.getContentList().get(childPosition).getShowmoreLinktype();
            }
        }
        // Reached when the compared link type differs from the constant, including when it is
        // null, because TextUtils.equals treats null as unequal to a non-null string.
        return "";
    }

    /**
     * Stores the given list reference. Replacing it does not clear repeatEventMap or
     * recycleViewIdList, so listeners registered for earlier data stay attached and keep their
     * captured row indexes.
     */
    public void setData(List<HomeModelEntity> contentList) {
        this.contentList = contentList;
    }

    /**
     * 布局完成后计算一次曝光
     */
    public void onPageResume() {
        // Measuring before layout would see empty rects. Waiting for the next global layout makes
        // the first pass run on laid-out children.
        mRecycleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.i("wjt", "BuyerShowExposure addOnGlobalLayoutListener ");
                // The listener removes itself on its first callback, so each onPageResume call
                // causes exactly one extra pass and later layouts do not add more.
                mRecycleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                calculateHandler();
            }
        });
    }

    /**
     * 监听滑动状态
     */
    private void initScrollListener() {
        // Only the outer list's own scroll state is watched. A swipe inside a nested pager or
        // horizontal list relies on the listeners added per template.
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Measuring happens only when scrolling settles into idle, so rows passed over
                // during a fling are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.i("wjt", "滑动停止 时间：" + System.currentTimeMillis());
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
     * 曝光逻辑
     */
    private void calculateHandler() {
        // Without data no row can be resolved, so no message is posted and nothing is measured.
        if (contentList == null){
            LogUtils.i("wjt","contentList is null ");
            return;
        }
        LogUtils.i("wjt", "HomeExposureBuriedPoint calculateHandler ");
        // Debounce: if the previous call was less than mInterval ms ago, the pending message is
        // removed before a new one is posted. With mInterval 500, calls at t=0 and t=200 leave one
        // report at t=700. While mInterval stays 0, the difference is never below 0, so every call
        // posts its own message.
        boolean isRemove = (SystemClock.elapsedRealtime() - lastTime) < mInterval;
        if (isRemove) {
            handler.removeMessages(WHAT_RESUME);
        }
        handler.sendEmptyMessageDelayed(WHAT_RESUME, mInterval);
        // Updated after posting, so the next call measures its gap from this call, not from the
        // last delivered message.
        lastTime = SystemClock.elapsedRealtime();
    }

    private void handlerCurrentVisibleItem() throws Exception {
        // isShown also requires every ancestor to be visible, so a list inside a hidden tab or
        // page is skipped even if its own visibility is VISIBLE.
        if(mRecycleView!=null && mRecycleView.getVisibility()==View.VISIBLE && mRecycleView.isShown()){
            //刚进来就要判断的首屏的可见区域，直接加入到list 监测中去
            int[] range = new int[2];
            // With an empty adapter, the find*VisibleItemPosition calls return NO_POSITION (-1),
            // giving range {-1, -1}. That yields realPosition -2, which is skipped as well.
            RecyclerView.LayoutManager layoutManager = mRecycleView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                range = findRangeLinear(linearLayoutManager);
                linearLayoutManager.getOrientation();
            } else if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                range = findRangeGrid(gridLayoutManager);
                gridLayoutManager.getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                range = findRangeStaggeredGrid(staggeredGridLayoutManager);
                staggeredGridLayoutManager.getOrientation();
            }
            if (range.length<2)return;

            LogUtils.i("wjt", "first " + (range[0] - 1) + " last " + (range[1] - 1));

            // range holds adapter positions of the first and last visible rows, inclusive, and
            // addMonitorView maps them onto child views and contentList indexes.
            addMonitorView(range);


        }
    }

    /**
     * Each pass starts by clearing the pager visibility flags, so a pager listener keeps reporting
     * only if its module is measured visible again in this pass.
     */
    private void addMonitorView(int[] range) throws Exception {
        //注意：这里跳过了第一行
        isRightTwoTvBuyShow = false;
        isRightTwoSeckillShow = false;
        isGroupBuyingFreeShow = false;
        isTVBuyShow = false;
        isTvOnlineShow = false;
        isTVBuyNew = false;
        // i serves two purposes: it is the outer child view index passed on as childPosition, and
        // the offset into the range. For range {3, 6}, i runs 0..3, the child views are 0..3, and
        // realPosition runs 2..5.
        for (int i = 0; i <= range[1] - range[0]; i++) {
            int realPosition = range[0] - 1 + i;
            // When range[0] is 0, the first pass computes -1 here. Only that row is skipped, and
            // the remaining rows in that pass are still checked.
            if (realPosition < 0) continue;//为了处理第一行置空的问题，跳过第一次执行
            //1.获取模板名称
            String columnType = contentList.get(realPosition).getColumnType();
            // Each branch below passes layout ids. The first id confirms that child view i really
            // is that template, so a mismatch between the row type and the child view makes the
            // measuring method return without a report.
            LogUtils.i("wjt", "columnType ------------------- " + columnType);
            // Types with empty branches are recognized but send no exposure from this pass. A type
            // not listed at all only logs.
            if ("4497471600010002".equals(columnType)) {
            } else if ("4497471600010031".equals(columnType)) {//一行一列
                // Handled as a vertical inner list: no scroll listener is attached, and the inner
                // items are re-measured on each outer pass.
                exposureOneColumnCommentList(columnType, realPosition, R.id.layout_model_one_column_common_list,
                        i, R.id.id_video_auto_play_recycler_view,
                        R.id.ll_root_auto_video,
                        R.id.ll_root_auto_video);
            } else if ("4497471600010036".equals(columnType)) {
                // Pager-based template: it reports the last seen page on vertical passes and
                // registers a swipe listener once, under key 4497471600010036.
                exposureTVBuyNew(columnType, realPosition, R.id.ll_tv_buy_new, i, R.id.viewpager_hometitle);
            } else if ("4497471600010011".equals(columnType)) {

                // Horizontal inner list: besides measuring now, compareVisibleRecycleView attaches
                // an idle listener to the inner list once per row position.
                compareVisibleHorizontalRecycleView(columnType, realPosition, R.id.item_model_nine_layout, i,
                        R.id.recyclerView_goods,
                        R.id.rl_item_layout,
                        R.id.imageview_goodsimg);
            } else if ("4497471600010025".equals(columnType)) {
                exposureOneColumnMutiCrows(columnType, realPosition, R.id.layout_model_video_play_list, i,
                        R.id.id_video_play_recycler_view,
                        R.id.rl_rootview,
                        R.id.relativeLayout);
            } else if ("4497471600010039".equals(columnType)) {//浮层
                // Measures the grid inside the float-navigation pager's current fragment. Its
                // reports go through upLoadFloatNavigation, not onRecycleViewExposeListener.
                exposureFloatNavigationViewPagerView(columnType, realPosition, R.id.ll_root_item_view_page, i, R.id.view_pager);
            } else if ("4497471600010014".equals(columnType)) {
                calculateVisibleView(columnType, realPosition, R.id.ll_root_three_commodity_layout, i, R.id.item_model_three_commodities_layout);
            } else if ("4497471600010099".equals(columnType)) {//猜你喜欢商品
                // Grid of products whose data comes from the inner adapter's list rather than from
                // the row's contentList. Items count once a quarter of the image height is on
                // screen.
                calculateGuessYouLike(columnType, realPosition, R.id.ll_root_guess_you_like, i, R.id.recyclerView,
                        R.id.ll_shop_trolley_maybe_love_item,
                        R.id.cardView);
            } else if ("4497471600010098".equals(columnType)) {
            } else if ("4497471600010035".equals(columnType)) {
            } else if ("4497471600010041".equals(columnType)) {
            } else if ("4497471600010004".equals(columnType)) {
            } else if ("4497471600010010".equals(columnType)) {
                exposureTVBuyHolder(columnType, realPosition, R.id.ll_tv_online, i,R.id.viewpager_hometitle);
            } else if ("4497471600010013".equals(columnType)) {
                calculateVisibleView(columnType, realPosition, R.id.ll_root_three_commodity_layout, i, R.id.item_model_three_commodities_layout);
            } else if ("4497471600010009".equals(columnType)) {
            } else if ("4497471600010020".equals(columnType)) {//视频自动播放
                exposureVideoAutoPlay(columnType, realPosition, R.id.layout_model_video_auto_play_list, i,
                        R.id.id_video_auto_play_recycler_view,
                        R.id.ll_root_auto_video,
                        R.id.ll_root_auto_video);
            } else if ("4497471600010021".equals(columnType)) {
            } else if ("4497471600010018".equals(columnType)) {
            } else if ("4497471600010017".equals(columnType)) {
            } else if ("4497471600010001".equals(columnType)) {
            } else if ("4497471600010003".equals(columnType)) {
            } else if ("4497471600010005".equals(columnType)) {
            } else if ("4497471600010006".equals(columnType)) {
            } else if ("4497471600010007".equals(columnType)) {
            } else if ("4497471600010008".equals(columnType)) {
                compareVisibleHorizontalRecycleView(columnType, realPosition, R.id.item_model_two_layout,i,
                        R.id.id_recyclerview_horizontal,
                        R.id.rl_item_layout,
                        R.id.imageview_goodsimg);
            } else if ("4497471600010012".equals(columnType)) {
            } else if ("4497471600010016".equals(columnType)) {
                exposureTvOnlineViewHolder(columnType, realPosition, R.id.page_container, i, R.id.tv_onlne_clipviewpager);
            } else if ("4497471600010022".equals(columnType)) {//限时秒杀
                exposureModelSeckillViewHolder(columnType, realPosition, R.id.rl_root_seckill, i,
                        R.id.rv_seckillList,
                        R.id.rl_item_layout,
                        R.id.imageview_goodsimg);
            } else if ("4497471600010023".equals(columnType)) {//团购预约曝光商品列表
                exposureGroupBookingGoodsList(columnType, realPosition, R.id.layout_model_video_play_list, i,
                        R.id.id_video_play_recycler_view,
                        R.id.rl_rootview,
                        R.id.relativeLayout);
            } else if ("4497471600010024".equals(columnType)) {//团购预约：免费排期
                exposureGroupBuyingFree(columnType, realPosition, R.id.ll_root_group_buying_free, i,
                        R.id.vp_autoScroll);
            } else if ("449748590001".equals(columnType)) {//首页竖向滑动商品（新）

            } else if ("449748590002".equals(columnType)) {//热销排行榜（新）
            } else if ("4497471600010034".equals(columnType)) {//团购大图
                exposureGroupBuyingBigPicListView(columnType, realPosition, R.id.ll_root_group_buy_big, i,
                        R.id.id_video_auto_play_recycler_view,
                        R.id.ll_root_auto_video,
                        R.id.ll_root_auto_video);
            } else if ("4497471600010040".equals(columnType)) {//右2电视购
                // This template reports three parts in order: the pager item, then the first side
                // slot (type 1), then the second side slot (type 2).
                exposureRightTwoTvBuy_TV(columnType, realPosition, R.id.ll_tv_online, i,R.id.viewpager_hometitle);
                exposureRightTwoTvBuy_rightTop(columnType, realPosition, R.id.ll_tv_online, i, R.id.ll_first);
                exposureRightTwoTvBuy_rightBottom(columnType, realPosition, R.id.ll_tv_online, i, R.id.ll_second);
            } else if ("4497471600010042".equals(columnType)) {//右2秒杀
                // Same pager flow as the TV template, keyed under 4497471600010042 and reported
                // with isWholeColumn = true.
                exposureRightTwoSeckill(columnType, realPosition, R.id.rl_root_right_two_seckill, i,R.id.viewpager);
            } else {
                // Unknown types are logged and skipped, so new templates report nothing until a
                // branch is added here.
                LogUtils.i("wjt", "暂时没有这个模板");
            }
        }
    }

    /**
     * 猜你喜欢（可见高度达到1/4时曝光）
     *
     * @param columnType
     * @param realPosition
     * @param rootViewId
     * @param recyclerViewId
     * @param itemrootViewId
     * @param LeftImgViewId
     */
    private void calculateGuessYouLike(String columnType, int realPosition, int rootViewId, int childPosition, int
            recyclerViewId,
                                       int itemrootViewId, int LeftImgViewId) throws Exception {
        // Returns unless outer child view childPosition contains rootViewId, which also guards
        // against the child being a different template.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(rootViewId)==null)return;
        RecyclerView floatNavucationRecycleView = mRecycleView.getChildAt(childPosition).findViewById(recyclerViewId);
        Rect visibleRect = new Rect();
        // Measures the items only when some part of the inner grid is on screen.
        if (floatNavucationRecycleView.getGlobalVisibleRect(visibleRect)) {
            RecyclerView.LayoutManager manager = floatNavucationRecycleView.getLayoutManager();
            // The inner layout manager is cast to GridLayoutManager, so a different manager type
            // throws ClassCastException.
            int[] positions = findRangeGrid((GridLayoutManager) manager);

            // Inner child i is matched to adapter position positions[0] + i; for example, with {4,
            // 7}, child 0 stands for item 4.
            for (int i = 0; i <= positions[1] - positions[0]; i++) {
                int innerPosition = positions[0] + i;
                if (floatNavucationRecycleView != null && floatNavucationRecycleView.getChildAt(i) != null && floatNavucationRecycleView.getChildAt(i).findViewById(itemrootViewId) != null) {
                    View targetView = floatNavucationRecycleView.getChildAt(i).findViewById(LeftImgViewId);
                    Rect rect = new Rect();
                    boolean cover = targetView.getGlobalVisibleRect(rect);
                    // Threshold of one quarter of the image's measured height. For a 400 px image,
                    // at least 100 visible pixels are needed.
                    if (cover && rect.height() >= targetView.getMeasuredHeight() / 4) {//可见高度达到1/4时统计
                        LogUtils.i("wjt", "calculateGuessYouLike cover " + innerPosition);
                        // innerPosition indexes the adapter's own list, so this template depends
                        // on the inner adapter being a FloatNavigationGoodsAdapter.
                        upLoadGuessYouLike(realPosition, innerPosition, ((FloatNavigationGoodsAdapter)
                                floatNavucationRecycleView.getAdapter()).getListData());
                    }
                }
            }
        }
    }

    /**
     * location is the one-based row and resource_rank the one-based grid item. resource_rank_name
     * is a fixed string rather than being built from the column type name, and no url or
     * location_url is set.
     */
    private void upLoadGuessYouLike(int realPosition, int innerPosition, List<HomePageMaybeLoveEntity> list) throws Exception {
        HomeModelEntity entity = contentList.get(realPosition);
        HashMap<String, Object> params = new ResourceClick.Builder()
                .page_name("首页")
                .sliding_type("纵向滑动")
                .resource_rank(String.valueOf(innerPosition + 1))//子模块所在父模块中的索引
                .resource_type(entity.getColumnTypeName())
                .resource_id(entity.getColumnID())
                .location(String.valueOf(realPosition + 1))
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() :
                        homeNavListBean.getNavName())
                .product_name(list.get(innerPosition).getProductNameString())
                .product_id(list.get(innerPosition).getProcuctCode())
                .product_original_price(list.get(innerPosition).getMarket_price())
                .product_present_price(list.get(innerPosition).getProductPrice())
                .resource_rank_name("首页猜你喜欢商品" + "_" + "商品曝光")
                .resource_name(entity.getColumnName())
                .buildMap();
        RecordAgent2FZ.getInstance().exposure(mContext, params);
    }

    /**
     * 曝光视频自动播放
     */
    private void exposureVideoAutoPlay(String columnType, int realPosition, int layoutModelVideoAutoPlayListId,
                                       int childPosition, int targetViewId, int parentId, int rootId) throws Exception {
        // Vertical variant: measured once per outer pass, with no listener on the inner list.
        compareVisibleVerticalRecycleView(columnType, realPosition, layoutModelVideoAutoPlayListId, childPosition,
                targetViewId, parentId, rootId);
    }

    /**
     * 浮层曝光
     *
     * @param realPosition
     */
    private void exposureFloatNavigationViewPagerView(String columnType, int realPosition, int littleChildId,
                                                      int childPosition, int currentId) throws Exception {
        // Returns unless outer child childPosition contains littleChildId, the root id of this
        // template.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(littleChildId)==null)return;
        ViewPager floatNavucationViewPage = mRecycleView.getChildAt(childPosition).findViewById(currentId);
        boolean cover;
        Rect rect = new Rect();
        cover = floatNavucationViewPage.getGlobalVisibleRect(rect);        //判断图片是够顶部在底部之间，炒作屏幕底部高度就可以认为是可见了
        LogUtils.i("wjt", "exposureFloatNavigationViewPagerView cover " + cover + " rect " + rect.height());
        // Any visible part of the pager is enough here; no height fraction is checked before the
        // fragment's grid is measured.
        if (cover) {
            // The fragment is obtained by calling getItem with the stored page index, and its grid
            // is measured item by item with the half-height rule in calculatePositionGrid.
            FragmentStatePagerAdapter pagerAdapter = (FragmentStatePagerAdapter) floatNavucationViewPage.getAdapter();
            //相当于模拟第一次展示的数据
            FloatNavigationFragment mFloatNavigationFragment = (FloatNavigationFragment)
                    pagerAdapter.getItem(mFloatNavigationViewChildPosition);
            if (mFloatNavigationFragment != null) {
                calculatePositionGrid(columnType, mFloatNavigationFragment, RecyclerView.VERTICAL, realPosition, R
                                .id.ll_shop_trolley_maybe_love_item,
                        R.id.imageview_left);
            }
            // One listener per column type for this object's lifetime, even if several rows share
            // the type. This listener has no visibility flag, so it re-measures whenever the pager
            // comes to rest.
            if (!repeatEventMap.containsKey("4497471600010039")) {
                floatNavucationViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Only records the page. The measuring waits for onPageScrolled to report
                        // zero offset.
                        mFloatNavigationViewChildPosition = position;
                    }

                    @Override
                    public void onPageScrolled(int positions, float positionOffset, int positionOffsetPixels) {
                        // A zero pixel offset means the pager rests exactly on a page, so the grid
                        // of the settled page is measured once it has stopped.
                        if (positionOffsetPixels == 0) {
                            FloatNavigationFragment mFloatNavigationFragment = (FloatNavigationFragment)
                                    pagerAdapter.getItem(mFloatNavigationViewChildPosition);
                            if (mFloatNavigationFragment != null) {
                                try {
                                    calculatePositionGrid(columnType, mFloatNavigationFragment,
                                            RecyclerView.VERTICAL, realPosition,
                                            R.id.ll_shop_trolley_maybe_love_item,
                                            R.id.imageview_left);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Recorded after the listener is added, so later passes only re-measure and do not
                // add another listener.
                repeatEventMap.put("4497471600010039", "4497471600010039");
            }
        }
    }

    /**
     * 曝光右2电视购TV
     *
     * @param realPosition
     * @param targetViewId
     */
    private void exposureRightTwoTvBuy_TV(String columnType, int realPosition, int mTwoTvBuyLlTvOnlineId,
                                          int childPosition, int targetViewId) throws Exception {
        // Returns unless outer child childPosition contains the template root; the id names are
        // reused from another template.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(mTwoTvBuyLlTvOnlineId)==null)return;
        ViewPager viewPageTv = mRecycleView.getChildAt(childPosition).findViewById(targetViewId);
        boolean cover;
        Rect rect = new Rect();
        cover = viewPageTv.getGlobalVisibleRect(rect);        //判断图片是够顶部在底部之间，炒作屏幕底部高度就可以认为是可见了
        LogUtils.i("wjt", "exposureRightTwoTvBuy_TV cover " + cover + " rect " + rect.height());
        // Threshold of one quarter of the pager's measured height. A 600 px pager needs 150
        // visible pixels.
        if (cover && rect.height() >= viewPageTv.getMeasuredHeight() / 4) {
            // Enables the swipe listener's reports until the next addMonitorView pass clears the
            // flag.
            isRightTwoTvBuyShow = true;
            // Reports the item index from the last swipe, or 0 before any swipe, as a vertical
            // exposure.
            onRecycleViewExposeListener(columnType, true, realPosition, mRightTwoTvBuy_TVChildPosition, "纵向滑动");
            // The listener captures columnType and realPosition at registration. If rows later
            // move, it keeps reporting for the original row index.
            if (!repeatEventMap.containsKey("4497471600010040")) {

                viewPageTv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Only while the module counted as visible is the selected page stored, so
                        // a selection made while hidden does not prime a report.
                        if (isRightTwoTvBuyShow) {
                            mRightTwoTvBuyTemporaryPosition = position;
                        }
                    }

                    @Override
                    public void onPageScrolled(int positions, float positionOffset, int positionOffsetPixels) {
                        if (isRightTwoTvBuyShow) {
                            // Reports whenever the first displayed page equals the selected one,
                            // which includes settling onto it. The callback can fire several
                            // times, and each time sends a report. The page index is reduced
                            // modulo the item count, so page 7 with 3 items is item 1.
                            if (mRightTwoTvBuyTemporaryPosition == positions) {
                                //positions % item.getContentList().size()是实际的位置
                                mRightTwoTvBuy_TVChildPosition = positions % contentList.get(realPosition).getContentList().size();
                                // An empty content list makes the modulo throw
                                // ArithmeticException, which this catch prints.
                                try {
                                    onRecycleViewExposeListener(columnType, true, realPosition,
                                            mRightTwoTvBuy_TVChildPosition, "横向滑动");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Keyed by column type, so a second row of this type reuses the first row's
                // listener.
                repeatEventMap.put("4497471600010040", "4497471600010040");
            }
        }
    }

    /**
     * 曝光右2电视购-rightTop第一条
     *
     * @param realPosition
     * @param targetViewId
     */
    private void exposureRightTwoTvBuy_rightTop(String columnType, int realPosition, int layoutModelVideoAutoPlayListId,
                                                int childPosition, int targetViewId) throws Exception {
        // type 1 makes rightTwoTvBuy report the first before-two product with resource_rank "2".
        compareVisibleView(columnType, realPosition, layoutModelVideoAutoPlayListId, childPosition, targetViewId, 1);
    }

    /**
     * 曝光右2电视购-rightBottom第二条
     *
     * @param realPosition
     * @param targetViewId
     */
    private void exposureRightTwoTvBuy_rightBottom(String columnType, int realPosition, int layoutModelVideoAutoPlayListId,
                                                   int childPosition, int targetViewId) throws Exception {
        // type 2 makes rightTwoTvBuy report the second before-two product, only when exactly two
        // exist, with resource_rank "3".
        compareVisibleView(columnType, realPosition, layoutModelVideoAutoPlayListId, childPosition, targetViewId, 2);
    }

    /**
     * 曝光右2秒杀
     *
     * @param realPosition
     * @param targetViewId
     */
    private void exposureRightTwoSeckill(String columnType, int realPosition, int mTwoTvBuyLlTvOnlineId,
                                         int childPosition, int targetViewId) throws Exception {
        // Same structure as exposureRightTwoTvBuy_TV, with its own flag, positions and key
        // 4497471600010042.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(mTwoTvBuyLlTvOnlineId)==null)return;
        ViewPager viewPageSeckill = mRecycleView.getChildAt(childPosition).findViewById(targetViewId);
        boolean cover;
        Rect rect = new Rect();
        cover = viewPageSeckill.getGlobalVisibleRect(rect);        //判断图片是够顶部在底部之间，炒作屏幕底部高度就可以认为是可见了
        LogUtils.i("wjt", "exposureRightTwoSeckill cover " + cover + " rect " + rect.height());
        // A quarter of the measured height must be on screen before the last seen item is
        // reported.
        if (cover && rect.height() >= viewPageSeckill.getMeasuredHeight() / 4) {
            isRightTwoSeckillShow = true;
            onRecycleViewExposeListener(columnType, true, realPosition, mRightTwoSeckillChildPosition, "纵向滑动");
            if (!repeatEventMap.containsKey("4497471600010042")) {
                viewPageSeckill.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        if (isRightTwoSeckillShow) {
                            RightTwoSeckillTemporaryPosition = position;
                        }
                    }

                    @Override
                    public void onPageScrolled(int positions, float positionOffset, int positionOffsetPixels) {
                        if (isRightTwoSeckillShow) {
                            // Reports when the scroll's first displayed page matches the selected
                            // page. As in the TV template, the page is reduced modulo the row's
                            // content count, and an empty list throws ArithmeticException, which
                            // is caught.
                            if (RightTwoSeckillTemporaryPosition == positions) {
                                //positions % item.getContentList().size()是实际的位置
                                mRightTwoSeckillChildPosition = positions % contentList.get(realPosition).getContentList().size();
                                try {
                                    onRecycleViewExposeListener(columnType, true, realPosition, mRightTwoSeckillChildPosition, "横向滑动");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Registered once per column type; later passes only toggle isRightTwoSeckillShow.
                repeatEventMap.put("4497471600010042", "4497471600010042");
            }
        }
    }

    /**
     * 曝光团购大图
     */
    private void exposureGroupBuyingBigPicListView(String columnType, int realPosition, int layoutModelOneColumnCommonListId,
                                                   int childPosition, int targetViewId, int parentId, int rootId) throws Exception {
        // Vertical measuring with no inner listener, reporting each inner item that is more than
        // half on screen.
        compareVisibleVerticalRecycleView(columnType, realPosition, layoutModelOneColumnCommonListId, childPosition,
                targetViewId, parentId, rootId);
    }

    /**
     * 曝光一行一列
     */
    private void exposureOneColumnCommentList(String columnType, int realPosition, int layoutModelOneColumnCommonListId,
                                              int childPosition, int targetViewId, int parentId, int rootId) throws Exception {
        // Vertical measuring. Items are reported through OneColumnComment because of this
        // template's column type.
        compareVisibleVerticalRecycleView(columnType, realPosition, layoutModelOneColumnCommonListId, childPosition,
                targetViewId, parentId, rootId);

    }


    /**
     * 曝光一行多列
     */
    private void exposureOneColumnMutiCrows(String columnType, int realPosition, int layoutModelOneColumnCommonListId,
                                            int childPosition, int targetViewId, int parentId, int rootId) throws Exception {
        // Vertical measuring, reported through upLoadFZResourceClick with isWholeColumn = false.
        compareVisibleVerticalRecycleView(columnType, realPosition, layoutModelOneColumnCommonListId, childPosition,
                targetViewId, parentId, rootId);
    }

    /**
     * 曝光团购免费专场
     */
    private void exposureGroupBuyingFree(String columnType, int realPosition, int mTwoTvBuyLlTvOnlineId,
                                         int childPosition, int targetViewId) throws Exception {
        // The pager here shows groups of four items per page, so reports go through
        // upLoadGroupBuyingFree and not straight to onRecycleViewExposeListener.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(mTwoTvBuyLlTvOnlineId)==null)return;
        ViewPager viewPageGroupBuyingFree = mRecycleView.getChildAt(childPosition).findViewById(targetViewId);
        boolean cover;
        Rect rect = new Rect();
        cover = viewPageGroupBuyingFree.getGlobalVisibleRect(rect);        //判断图片是够顶部在底部之间，炒作屏幕底部高度就可以认为是可见了
        LogUtils.i("wjt", "exposureGroupBuyingFree cover " + cover + " rect " + rect.height());
        // Needs half the pager's measured height on screen, stricter than the quarter used by the
        // TV pagers.
        if (cover && rect.height() >= viewPageGroupBuyingFree.getMeasuredHeight() / 2) {
            isGroupBuyingFreeShow = true;
            // mGroupBuyingFreeChildPosition is a page index here, which upLoadGroupBuyingFree
            // expands into up to four items.
            upLoadGroupBuyingFree(columnType, true, realPosition, mGroupBuyingFreeChildPosition, "纵向滑动");
            if (!repeatEventMap.containsKey("4497471600010024")) {
                // Page count computed at registration: size / 4 when more than four items, else 1.
                // Ten items give 2 pages, four or three items give 1. It is fixed for the
                // listener's lifetime even if setData later changes the row.
                int finalPagerCount = contentList.get(realPosition).getContentList().size() > 4 ? contentList.get
                        (realPosition).getContentList().size() / 4 : 1;
                viewPageGroupBuyingFree.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        if (isGroupBuyingFreeShow) {
                            mGroupBuyingFreeTemporaryPosition = position;
                            LogUtils.i("wjt", "exposureGroupBuyingFree onPageSelected  -------------- " + position);
                        }
                    }

                    @Override
                    public void onPageScrolled(int positions, float positionOffset, int positionOffsetPixels) {
                        if (isGroupBuyingFreeShow) {
                            // Reports only while the module is visible and the scroll's first
                            // displayed page matches the selected page.
                            if (mGroupBuyingFreeTemporaryPosition == positions) {
                                //positions % 页数是实际的页
                                int position = positions % finalPagerCount;
                                LogUtils.i("wjt", "exposureGroupBuyingFree onPageSelected  ++++++++++++++ " +
                                        positions + " position  " + position);
                                // Stored so the next vertical pass reports the same page.
                                mGroupBuyingFreeChildPosition = position;
                                try {
                                    upLoadGroupBuyingFree(columnType, true, realPosition, mGroupBuyingFreeChildPosition
                                            , "横向滑动");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Registered once per column type; the captured page count and row index stay as
                // they were.
                repeatEventMap.put("4497471600010024", "4497471600010024");
            }
        }


    }

    /**
     * 免费专场埋点上报
     */
    private void upLoadGroupBuyingFree(String columnType, Boolean visible, int realPosition, int childPosition, String
            scrollMode) throws Exception {
        // The local contentList below shadows the field and is the row's item list.
        HomeModelEntity entity = this.contentList.get(realPosition);
        List<HomeRowContentEntity> contentList = entity.getContentList();
        // An empty or null item list skips reporting altogether.
        if (entity != null && entity.getContentList() != null && entity.getContentList().size() > 0) {
            int limit = 4;
            for (int i = 0; i < limit; i++) {
                // Page p covers items 4p .. 4p+3. Page 1 of a seven-item row gives items 4, 5 and
                // 6; index 7 fails the size check and is skipped.
                int realChildPosition = childPosition * limit + i;
                if (realChildPosition < contentList.size()) {
                    // Each item goes through dispatch for type 4497471600010024, which reaches
                    // upLoadFZResourceClick with isWholeColumn = false.
                    onRecycleViewExposeListener(columnType, true, realPosition, realChildPosition, scrollMode);
                }
            }
        }
    }

    /**
     * 曝光团购预约曝光商品列表
     */
    private void exposureGroupBookingGoodsList(String columnType, int realPosition, int layoutModelVideoPlayListId,
                                               int childPosition, int targetViewId, int parentId, int rootId) throws Exception {
        // Vertical measuring with no inner listener.
        compareVisibleVerticalRecycleView(columnType, realPosition, layoutModelVideoPlayListId, childPosition, targetViewId,
                parentId, rootId);
    }

    /**
     * 曝光限时秒杀
     */
    private void exposureModelSeckillViewHolder(String columnType, int realPosition, int layoutModelVideoPlayListId,
                                                int childPosition, int targetViewId, int parentId, int rootId) throws Exception {
        // Horizontal inner list: measured now and re-measured each time that list goes idle after
        // a swipe.
        compareVisibleHorizontalRecycleView(columnType, realPosition, layoutModelVideoPlayListId, childPosition, targetViewId,
                parentId, rootId);
    }

    /**
     * 曝光电视在线轮播
     */
    private void exposureTvOnlineViewHolder(String columnType, int realPosition, int mTvOnlineId, int childPosition,
                                            int tvOnlineId) throws Exception {
        // Returns unless outer child childPosition contains mTvOnlineId, the template root.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(mTvOnlineId)==null)return;
        ViewPager viewPageTvOnline = mRecycleView.getChildAt(childPosition).findViewById(tvOnlineId);
        boolean cover;
        Rect rect = new Rect();
        cover = viewPageTvOnline.getGlobalVisibleRect(rect);        //判断图片是够顶部在底部之间，炒作屏幕底部高度就可以认为是可见了
        LogUtils.i("wjt", "exposureTvOnlineViewHolder cover " + cover + " rect " + rect.height());
        // Uses the laid-out height, getHeight, rather than the measured height, and requires half
        // of it to be on screen.
        if (cover && rect.height() >= viewPageTvOnline.getHeight() / 2) {
            isTvOnlineShow = true;
            // Derives the item from the pager's current page on every vertical pass instead of
            // relying on a stored value. Page 5 with 4 items gives item 1.
            mTvOnlineViewChildPosition = viewPageTvOnline.getCurrentItem() % contentList.get(realPosition).getContentList()
                    .size();
            onRecycleViewExposeListener(columnType, true, realPosition, mTvOnlineViewChildPosition, "纵向滑动");
            if (!repeatEventMap.containsKey("4497471600010016")) {
                LogUtils.i("wjt", "exposureTvOnlineViewHolder 被注册");
                // This listener reports on onPageSelected directly, once per selection, rather
                // than waiting for a matching onPageScrolled.
                viewPageTvOnline.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int positions, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        LogUtils.i("wjt", "exposureTvOnlineViewHolder  ++++++++ " + position);
                        // Gated by the visibility flag, so selections made while the module was
                        // not counted visible send nothing.
                        if (isTvOnlineShow) {
                            //positions % item.getContentList().size()是实际的位置
                            mTvOnlineViewChildPosition = position % contentList.get(realPosition).getContentList().size();
                            try {
                                onRecycleViewExposeListener(columnType, true, realPosition, mTvOnlineViewChildPosition, "横向滑动");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Registered once per column type for this object's lifetime.
                repeatEventMap.put("4497471600010016", "4497471600010016");
            }
        }

    }

    /**
     * 曝光电视购
     */
    private void exposureTVBuyHolder(String columnType, int realPosition, int mTwoTvBuyLlTvOnlineId, int childPosition, int targetViewId) throws Exception {
        // Same flow as the other TV pager, keyed under 4497471600010010.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(mTwoTvBuyLlTvOnlineId)==null)return;
        ViewPager viewPageTv = mRecycleView.getChildAt(childPosition).findViewById(targetViewId);
        boolean cover;
        Rect rect = new Rect();
        cover = viewPageTv.getGlobalVisibleRect(rect);        //判断图片是够顶部在底部之间，炒作屏幕底部高度就可以认为是可见了
        LogUtils.i("wjt", "exposureTVBuyHolder cover " + cover + " rect " + rect.height());
        // A quarter of the laid-out height must be visible. A 480 px pager needs 120 px.
        if (cover && rect.height() >= viewPageTv.getHeight() / 4) {
            isTVBuyShow = true;
            // Reports the last swiped item, or 0 before any swipe.
            onRecycleViewExposeListener(columnType, true, realPosition, mTVBuyChildPosition, "纵向滑动");
            if (!repeatEventMap.containsKey("4497471600010010")) {

                // Reports when the scroll's first displayed page matches the selected page,
                // reduced modulo the row's item count.
                viewPageTv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        if (isTVBuyShow) {
                            mTVBuyTemporaryPosition = position;
                        }
                    }

                    @Override
                    public void onPageScrolled(int positions, float positionOffset, int positionOffsetPixels) {
                        if (isTVBuyShow) {
                            if (mTVBuyTemporaryPosition == positions) {
                                //positions % item.getContentList().size()是实际的位置
                                mTVBuyChildPosition = positions % contentList.get(realPosition).getContentList().size();
                                try {
                                    onRecycleViewExposeListener(columnType, true, realPosition, mTVBuyChildPosition,
                                            "横向滑动");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                repeatEventMap.put("4497471600010010", "4497471600010010");
            }
        }
    }

    /**
     * 曝光电视购（新）
     */
    private void exposureTVBuyNew(String columnType, int realPosition, int mTwoTvBuyLlTvOnlineId, int childPosition,
                                  int targetViewId) throws Exception {
        // Same flow as exposureTVBuyHolder, keyed under 4497471600010036.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(mTwoTvBuyLlTvOnlineId)==null)return;
        ViewPager viewPageTv = mRecycleView.getChildAt(childPosition).findViewById(targetViewId);
        // This variant returns quietly when the pager id is absent from the row.
        if (viewPageTv == null){
            return;
        }
        boolean cover;
        Rect rect = new Rect();
        cover = viewPageTv.getGlobalVisibleRect(rect);        //判断图片是够顶部在底部之间，炒作屏幕底部高度就可以认为是可见了
        LogUtils.i("wjt", "exposureTVBuyNew cover " + cover + " rect " + rect.height());
        // A quarter of the laid-out height must be on screen before the last seen item is
        // reported.
        if (cover && rect.height() >= viewPageTv.getHeight() / 4) {
            isTVBuyNew = true;
            onRecycleViewExposeListener(columnType, true, realPosition, mTVBuyNewChildPosition, "纵向滑动");
            if (!repeatEventMap.containsKey("4497471600010036")) {

                viewPageTv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        if (isTVBuyNew) {
                            mTVBuyNewTemporaryPosition = position;
                        }
                    }

                    @Override
                    public void onPageScrolled(int positions, float positionOffset, int positionOffsetPixels) {
                        if (isTVBuyNew) {
                            if (mTVBuyNewTemporaryPosition == positions) {
                                //positions % item.getContentList().size()是实际的位置
                                mTVBuyNewChildPosition = positions % contentList.get(realPosition).getContentList().size();
                                try {
                                    onRecycleViewExposeListener(columnType, true, realPosition, mTVBuyNewChildPosition,
                                            "横向滑动");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                repeatEventMap.put("4497471600010036", "4497471600010036");
            }
        }
    }

    /**
     * Used for types 4497471600010014 and 4497471600010013, whose layout is treated as two product
     * rows. The visible height and which edge is cut off decide whether the first row, the second
     * row or both are reported.
     */
    private void calculateVisibleView(String columnType, int realPosition, int layoutRootId, int childPosition, int
            layoutId) throws Exception {
        // Returns unless outer child childPosition contains layoutRootId. The layout id must
        // resolve to a LinearLayout, or the assignment throws ClassCastException.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(layoutRootId)==null)return;
        LinearLayout linearLayout = mRecycleView.getChildAt(childPosition).findViewById(layoutId);
        Rect rect = new Rect();
        // Global rect: its height is how many pixels of the layout are on screen.
        boolean cover = linearLayout.getGlobalVisibleRect(rect);
        LogUtils.i("wjt", "cover " + cover + "  linearLayout height " + linearLayout.getHeight() + " rect height " + rect
                .height());

        LogUtils.i("wjt", "rect top " + rect.top + " rect bottom  " + rect.bottom);

        Rect localRect = new Rect();
        // Local rect: bottom equals the full height when the lower edge is on screen, meaning the
        // layout is cut at the top.
        linearLayout.getLocalVisibleRect(localRect);
        LogUtils.i("wjt", "localRect top " + localRect.top + " localRect bottom  " + localRect.bottom);

        // One half and one quarter of the layout height. For example, at height 400 they are 200
        // and 100.
        int halfHeight = linearLayout.getHeight() / 2;
        // Bands for a 400 px layout: 100..199 visible reports one row, 201..299 also reports one
        // row, and 300..400 reports both. Exactly 200, or less than 100, reports nothing.
        int quarterHeight = linearLayout.getHeight() / 4;
        // Nothing is reported unless some part of the layout is on screen.
        if (cover) {
            if (rect.height() >= quarterHeight && rect.height() < halfHeight) {
                //曝光第一条或者第2条
                if ((localRect.bottom == linearLayout.getHeight() && localRect.bottom > 0)) {
                    // Lower edge visible, so the visible part is the bottom and the second row is
                    // reported. Otherwise the top shows, and the first row is reported.
                    LogUtils.i("wjt", "第二行布局上报曝光--1");
                    upLoadSecondLine(columnType, realPosition);
                } else {
                    LogUtils.i("wjt", "第一行布局上报曝光--1");
                    upLoadFirstLine(columnType, realPosition);
                }
            } else if (rect.height() > halfHeight && rect.height() < halfHeight + quarterHeight) {
                //曝光第一条或者第2条
                if ((localRect.bottom == linearLayout.getHeight() && localRect.bottom > 0)) {
                    LogUtils.i("wjt", "第二行布局上报曝光--2");
                    upLoadSecondLine(columnType, realPosition);
                } else {
                    LogUtils.i("wjt", "第一行布局上报曝光--2");
                    upLoadFirstLine(columnType, realPosition);
                }
            } else if (rect.height() >= halfHeight + quarterHeight && rect.height() <= linearLayout.getHeight()) {
                //第一行布局上报曝光
                LogUtils.i("wjt", "第一行布局上报曝光--12");
                // Three quarters or more are visible, so both rows are reported in order.
                upLoadFirstLine(columnType, realPosition);
                //第2行布局上报曝光
                LogUtils.i("wjt", "第二行布局上报曝光--12");
                upLoadSecondLine(columnType, realPosition);
            }
        }
    }

    /**
     * For 4497471600010014 the first row is items 0 and 1; for 4497471600010013 it is items 0, 1
     * and 2. Other types send nothing.
     */
    private void upLoadFirstLine(String columnType, int realPosition) throws Exception {
        switch (columnType) {
            case "4497471600010014":
                // Each item index goes through dispatch, reaching upLoadFZResourceClick. The row's
                // content list must hold these indexes.
                for (int j = 0; j < 2; j++) {
                    onRecycleViewExposeListener(columnType, true, realPosition, j, "纵向滑动");
                }
                break;
            case "4497471600010013":
                for (int j = 0; j < 3; j++) {
                    onRecycleViewExposeListener(columnType, true, realPosition, j, "纵向滑动");
                }
                break;
        }
    }

    /**
     * Second row: items 2 and 3 for 4497471600010014, and items 3, 4 and 5 for 4497471600010013.
     */
    private void upLoadSecondLine(String columnType, int realPosition) throws Exception {
        switch (columnType) {
            case "4497471600010014":
                for (int j = 2; j < 4; j++) {
                    onRecycleViewExposeListener(columnType, true, realPosition, j, "纵向滑动");
                }
                break;
            case "4497471600010013":
                for (int j = 3; j < 6; j++) {
                    onRecycleViewExposeListener(columnType, true, realPosition, j, "纵向滑动");
                }
                break;
        }
    }

    /**
     * Vertical inner lists are only measured, because a vertical pass of the outer list brings
     * them into view.
     */
    private boolean compareVisibleVerticalRecycleView(String columnType, int realPosition, int layoutModelId,
                                                      int childPosition, int targetViewId, int parentId, int rootId) throws Exception {
        return compareVisibleRecycleView(columnType, realPosition, RecyclerView.VERTICAL, layoutModelId, childPosition,
                targetViewId, parentId, rootId);
    }


    /**
     * Horizontal inner lists also get an idle listener, because a sideways swipe inside the row
     * does not change the outer list's scroll state.
     */
    private boolean compareVisibleHorizontalRecycleView(String columnType, int realPosition, int layoutModelId,
                                                        int childPosition, int targetViewId, int parentId, int rootId) throws Exception {
        return compareVisibleRecycleView(columnType, realPosition, RecyclerView.HORIZONTAL, layoutModelId,
                childPosition, targetViewId, parentId, rootId);
    }

    private boolean compareVisibleRecycleView(String columnType, int realPosition, @RecyclerView.Orientation int orientationType,
                                              int layoutModelId, int childPosition, int targetViewId, int parentId,
                                              int rootId) throws Exception {
        // Returns unless outer child childPosition is the template identified by layoutModelId.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(layoutModelId)==null) {
            return false;
        }
        // The target id must resolve to a RecyclerView whose layout manager is a
        // LinearLayoutManager, as calculatePositionLinear casts it.
        RecyclerView recyclerView = mRecycleView.getChildAt(childPosition).findViewById(targetViewId);
        //设置监听
        if (orientationType == RecyclerView.HORIZONTAL) {
            // Skipped when realPosition is already in recycleViewIdList, so one listener is
            // attached per row position.
            setRecycleViewScrollListener(columnType, recyclerView, orientationType, realPosition, parentId, rootId);
            // Added after the check in setRecycleViewScrollListener, so the first call attaches
            // the listener and later passes find the position present.
            recycleViewIdList.add(realPosition);
        }
        //判断位置
        calculatePositionLinear(columnType, recyclerView, orientationType, realPosition, parentId, rootId);
        return false;
    }


    /**
     * 监听RecycleView，做简单的去重
     *
     * @param recyclerView
     * @param parentId
     * @param rootId
     */
    private void setRecycleViewScrollListener(String columnType, RecyclerView recyclerView, @RecyclerView.Orientation int
            orientationType, int realPosition, int parentId, int rootId) {
        // Besides the row position, the listener captures columnType, orientation and the layout
        // ids, and re-measures the same row each time this inner list goes idle.
        LogUtils.i("wjt", " recyclerView id  " + recyclerView.getId());
        // Deduplication is by row position, not by view instance.
        if (recycleViewIdList.contains(realPosition)) return;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle re-measures, so items passed during a fling are not reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // Exceptions are caught here, because this callback runs outside
                        // MyHandler's try block.
                        calculatePositionLinear(columnType, recyclerView, orientationType, realPosition, parentId,
                                rootId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 用于分类模板计算位置
     *
     * @param columnType
     * @param fragment
     */
    private void calculatePositionGrid(String columnType, FloatNavigationFragment fragment, @RecyclerView.Orientation
            int orientationType, int realPosition, int parentId, int rootId) throws Exception {
        // Reads the fragment's childRecyclerView field. If it is null, the next line throws
        // NullPointerException, which is caught by the caller's try.
        ChildRecyclerView recyclerView = fragment.childRecyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is measured; any other manager makes this method return without
        // a report.
        if (manager instanceof GridLayoutManager) {
            int[] positions = findRangeGrid((GridLayoutManager) manager);
            // Inner child i is matched to adapter position positions[0] + i.
            for (int i = 0; i <= positions[1] - positions[0]; i++) {

                int innerPosition = positions[0] + i;
                // The item must contain parentId before rootId is measured, which skips children
                // of other view types.
                if (recyclerView != null && recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById(parentId) != null) {
                    View targetView = recyclerView.getChildAt(i).findViewById(rootId);
                    LogUtils.i("wjt", "calculatePositionGrid view id " + targetView.getId());

                    if (targetView != null) {
                        boolean cover;

                        Rect rect = new Rect();
                        // cover is true when some part of the view is on screen.
                        cover = targetView.getGlobalVisibleRect(rect);        //判断图片的顶部是否在底部以上的，炒作屏幕底部高度就可以认为是可见了
                        boolean covery = false;
                        boolean coverx = false;
                        if (orientationType == RecyclerView.VERTICAL) {//竖直
                            // Strictly more than half must be visible. A 300 px item needs 151 px,
                            // and exactly 150 fails.
                            covery = rect.height() > targetView.getMeasuredHeight() / 2;
                        } else {
                            coverx = rect.width() > targetView.getMeasuredWidth() / 2;
                        }
                        // Only the component matching the orientation can be true, so this is the
                        // half-size test along the scroll axis.
                        boolean coverxy = (covery || coverx);
                        String scrollMode = calculateScrollMode(orientationType);
                        if (cover && coverxy) {
                            LogUtils.i("wjt", "exposureFloatNavigationViewPagerView position " + realPosition + " " +
                                    "childPosition" +
                                    " " + innerPosition);
                            // innerPosition indexes the fragment's data list chosen in
                            // upLoadFloatNavigation, not the row's contentList.
                            upLoadFloatNavigation(fragment, realPosition, innerPosition, scrollMode);
                        }


                    }
                }

            }
        }
    }

    /**
     * 浮层商品曝光上报
     *
     * @param fragment
     * @param realPosition  父控件的条目索引
     * @param innerPosition 子控件的条目索引
     */
    private void upLoadFloatNavigation(FloatNavigationFragment fragment, int realPosition, int innerPosition, String
            scrollMode) throws Exception {
        // Which list is used depends on the fragment's recommendTitleEntity. A null title entity
        // leaves productMaybeLove null, and nothing is sent.
        List<HomePageMaybeLoveEntity> productMaybeLove = null;
        List<HomePageMaybeLoveEntity> homePageMaybeLoveEntities = fragment.homePageMaybeLoveEntities;
        List<HomePageMaybeLoveEntity> entities = fragment.productMaybeLove;
        RecommendTitleEntity bean = fragment.recommendTitleEntity;
        if (bean != null) {
            // The maybe-love flag equal to 4497480100020001 selects productMaybeLove; any other
            // value selects homePageMaybeLoveEntities.
            boolean isProductMaybeLove = "4497480100020001".equals(bean.getMaybeLove());
            if (isProductMaybeLove) {
                productMaybeLove = entities;
            } else {
                productMaybeLove = homePageMaybeLoveEntities;
            }
        }

        // A chosen list that is null sends nothing. A non-null list must have an entry at
        // innerPosition.
        if (productMaybeLove != null) {
            HomeModelEntity entity = contentList.get(realPosition);

            // The original price comes from getSkuPrice, while the guess-you-like report reads
            // getMarket_price. resource_rank_name is the column type name plus "_商品曝光".
            HashMap<String, Object> params = new ResourceClick.Builder()
                    .page_name("首页")
                    .sliding_type(scrollMode)
                    .resource_rank(String.valueOf(innerPosition + 1))//子模块所在父模块中的索引
                    .resource_type(entity.getColumnTypeName())
                    .resource_id(entity.getColumnID())
                    .location(String.valueOf(realPosition + 1))//父模块条目所在的位置
                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() :
                    homeNavListBean
                            .getNavName())
                    .product_name(productMaybeLove.get(innerPosition).getProductNameString())
                    .product_id(productMaybeLove.get(innerPosition).getProcuctCode())
                    .product_original_price(productMaybeLove.get(innerPosition).getSkuPrice())
                    .product_present_price(productMaybeLove.get(innerPosition).getProductPrice())
                    .resource_rank_name(entity.getColumnTypeName() + "_商品曝光")
                    .resource_name(entity.getColumnName())
                    .buildMap();
            RecordAgent2FZ.getInstance().exposure(mContext, params);
        }

    }

    /**
     * 计算RecycleView中可见条目的位置
     *
     * @param recyclerView
     */
    private void calculatePositionLinear(String columnType, RecyclerView recyclerView, @RecyclerView.Orientation int
            orientationType,
                                         int realPosition, int parentId, int rootId) throws Exception {
        // The cast accepts LinearLayoutManager and its subclasses; other managers throw
        // ClassCastException.
        int[] positions = findRangeLinear((LinearLayoutManager) recyclerView.getLayoutManager());
        // With no visible items, positions is {-1, -1}: one iteration runs, getChildAt(0) returns
        // null, and nothing is reported.
        for (int i = 0; i <= positions[1] - positions[0]; i++) {

            // innerPosition is the adapter position. With range {2, 4}, child 0 stands for item 2
            // and is passed as childPosition into the row's content list.
            int innerPosition = positions[0] + i;
            if (recyclerView != null && recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById(parentId) != null) {
                View targetView = recyclerView.getChildAt(i).findViewById(rootId);
                if (targetView != null) {
                    boolean cover;
                    Rect rect = new Rect();
                    // Visible rect and scroll mode are computed per item, and the mode becomes the
                    // report's sliding_type.
                    cover = targetView.getGlobalVisibleRect(rect);        //判断图片的顶部是否在底部以上的，炒作屏幕底部高度就可以认为是可见了
                    String scrollMode = calculateScrollMode(orientationType);
                    boolean covery = false;
                    boolean coverx = false;
                    // Strict half of the measured size along the orientation: height for vertical,
                    // width for horizontal. A 200 px wide card needs 101 visible pixels.
                    if (orientationType == RecyclerView.VERTICAL) {//竖直
                        covery = rect.height() > targetView.getMeasuredHeight() / 2;
                    } else {
                        coverx = rect.width() > targetView.getMeasuredWidth() / 2;
                    }
                    boolean coverxy = (covery || coverx);

                    if (cover && coverxy) {
                        // The item goes through column-type dispatch, so the template's report
                        // method decides the field layout.
                        onRecycleViewExposeListener(columnType, true, realPosition, innerPosition, scrollMode);
                    }

                }
            }

        }
    }

    /**
     * Measures one fixed view inside the row and, only for 4497471600010040, reports the
     * before-two product chosen by type.
     */
    private void compareVisibleView(String columnType, int realPosition, int layoutModelVideoAutoPlayListId, int
            childPosition, int targetViewId, int type) throws Exception {
        boolean cover;
        // Returns unless outer child childPosition contains the template root id.
        if (mRecycleView == null || mRecycleView.getChildAt(childPosition)==null ||mRecycleView.getChildAt(childPosition).findViewById(layoutModelVideoAutoPlayListId)==null)return;
        View targetView = mRecycleView.getChildAt(childPosition).findViewById(targetViewId);
        if (targetView != null) {
            Rect rect = new Rect();
            cover = targetView.getGlobalVisibleRect(rect);
            // More than half of the view's measured height must be visible. A 240 px slot needs
            // 121 px.
            boolean covery = rect.height() > targetView.getMeasuredHeight() / 2;
            if (cover && covery) {
                // Other column types measure but send nothing from here.
                if (TextUtils.equals(columnType, "4497471600010040")){
                    rightTwoTvBuy(realPosition, type);
                }
            }
        }
    }

    /**
     * Staggered grids report one first and one last position per span, so both arrays are sized to
     * the span count.
     */
    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        int[] firstItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] lastItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstItemPositions);
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastItemPositions);
        // Reduced to one inclusive range spanning all columns.
        return findRange(firstItemPositions, lastItemPositions);
    }

    /**
     * Takes the smallest first position and the largest last position. Firsts {4, 3} and lasts {9,
     * 10} give {3, 10}. Both arrays must have at least one element.
     */
    private int[] findRange(int[] firstPosition, int[] lastPosition) {
        int min = firstPosition[0];
        int max = lastPosition[0];
        for (int i = 1; i < firstPosition.length; i++) {
            if (min > firstPosition[i]) {
                min = firstPosition[i];
            }
        }
        for (int i = 1; i < lastPosition.length; i++) {
            if (max < lastPosition[i]) {
                max = lastPosition[i];
            }
        }
        // Returned as {first, last}, the same shape as the linear and grid helpers produce.
        int[] result = {min, max};
        return result;
    }

    /**
     * Same two calls as findRangeLinear, reaching the same GridLayoutManager methods inherited
     * from LinearLayoutManager.
     */
    private int[] findRangeGrid(GridLayoutManager gridLayoutManager) {
        int[] result = {gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager
                .findLastVisibleItemPosition()};
        return result;
    }

    /**
     * Returns {first, last} visible adapter positions, both -1 when nothing is visible.
     */
    private int[] findRangeLinear(LinearLayoutManager gridLayoutManager) {
        int[] result = {gridLayoutManager.findFirstVisibleItemPosition(), gridLayoutManager
                .findLastVisibleItemPosition()};
        return result;
    }


    /**
     * 获取滑动方式
     *
     * @param orientationType：滑动方向
     * @return
     */
    private String calculateScrollMode(@RecyclerView.Orientation int orientationType) {
        // These two strings are the sliding_type values used in the reports: vertical passes give
        // "纵向滑动" and any other orientation gives "横向滑动".
        return orientationType == RecyclerView.VERTICAL ? "纵向滑动" : "横向滑动";
    }


}
