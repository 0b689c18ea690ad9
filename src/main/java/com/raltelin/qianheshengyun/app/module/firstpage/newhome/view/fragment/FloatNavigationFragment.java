/*
 * Shows a two-column grid of recommended goods in one tab of a ViewPager that sits inside a
 * NestedScrollingParent2LayoutImpl3, and loads the grid page by page over HTTP. When the tab first
 * becomes visible, initView builds the list and requests page 1. After that, the scroll listener
 * asks for the next page each time the list can no longer scroll down. requestData picks one of
 * three endpoints from recommendTitleEntity. The two RequestListener fields append each page to
 * the adapter, store the total page count in pagination, and later release loadingData and the
 * parent's fling. The host has to call setNestedParentLayout and setIndex, and supply
 * recommendTitleEntity through setData or the "data" argument, before the tab is first shown.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.net.http.cache.SimpleCacheAdapter;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.HomePageFloatGoodsBean;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.RecommendTitleEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.HomePageFloatRecommendGoodsListRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageFloatGoodsListResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.LazyLoadFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.FloatNavigationGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.ChildRecyclerView;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.NormalRecommendGoodsToMayBelikeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the scroll-to-top button, which onClick handles.
 */
public class FloatNavigationFragment extends LazyLoadFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "NestedScrollTestFragmen";
    /**
     * Kept across onCreateView calls, so a recreated view reuses the same inflated hierarchy and
     * the list and adapter already inside it.
     */
    private View rootView;
    public ChildRecyclerView childRecyclerView;
    private NestedScrollingParent2LayoutImpl3 mNestedScrollingParent2Layout;
    /**
     * currentPage is the 1-based page last requested. pagination is the total page count from the
     * latest successful response and stays 0 until one arrives.
     */
    private int currentPage = 1, pagination;
    private FloatNavigationGoodsAdapter mayBeLikeAdapter;
    private List<HomePageMaybeLoveEntity> allMayBeLikeData = new ArrayList<>();
    /**
     * Set by requestData and cleared by endLoading or the delayed reset in the listeners. While it
     * is true, the scroll listener starts no further page request.
     */
    private boolean loadingData = false;
    /**
     * mFragmentIndex is this tab's position in the ViewPager and is compared with getCurrentItem.
     * parentPos is only stored.
     */
    private int mFragmentIndex, parentPos;
    /**
     * Scroll distance in pixels beyond which the scroll-to-top button appears; initView sets it.
     */
    private int deviceHeight = 0;
    /**
     * Holds the converted goods from ApiForRecommendProduct, while productMaybeLove holds the
     * items from the two guess-you-like endpoints. Each list is cleared when a page-1 response
     * arrives and grows with every later page.
     */
    public List<HomePageMaybeLoveEntity> homePageMaybeLoveEntities = new ArrayList<>();
    public List<HomePageMaybeLoveEntity> productMaybeLove = new ArrayList<>();
    private GroupAdapterHomeFragment groupAdapterHomeFragment;
    private HomeNavListBeanEntity homeNavListBean;
    private ImageView iv_auto_scroll_to_top;
    public RecommendTitleEntity recommendTitleEntity;
    private FloatNavigationGoodsAdapter.OnItemClickListener mItemListener;

    public static FloatNavigationFragment newInstance() {
        return new FloatNavigationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "data" argument is optional; setData is the other way to supply this entity.
            recommendTitleEntity = (RecommendTitleEntity) getArguments().getSerializable("data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            //rootView may still be attached to a previous parent; detach it before reuse
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_float_navigation, container, false);
        }
        return rootView;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // getTitle is called without a null check, so recommendTitleEntity has to be set before
        // the tab is first shown.
        LogUtils.e("初始化", mFragmentIndex + recommendTitleEntity.getTitle());
        initView();
    }

    int scrollTotalDy = 0;

    public void initView() {
        // initView can run again, so the accumulated scroll is reset here to keep the button
        // threshold counting from the top.
        scrollTotalDy = 0;
        iv_auto_scroll_to_top = (ImageView) rootView.findViewById(R.id.iv_auto_scroll_to_top);
        iv_auto_scroll_to_top.setOnClickListener(this);
        // Double the window height; for a 1920-pixel window the button appears only after more
        // than 3840 pixels of net downward scroll.
        deviceHeight = (DeviceUtil.getWindowHeight(mActivity)) * 2;

        childRecyclerView = (ChildRecyclerView) rootView.findViewById(R.id.recyclerView);
        //为了避免与父控件NestedScrollingParent2LayoutImpl3抢夺焦点
        childRecyclerView.setFocusableInTouchMode(false);
        childRecyclerView.setFocusable(false);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        childRecyclerView.setLayoutManager(manager);
        // Only the tab the pager is currently showing hands its list to the parent layout. The
        // other tabs register later from setUserVisibleHint or onResume.
        if (isCurrentDisplayedFragment() && mNestedScrollingParent2Layout != null) {
            mNestedScrollingParent2Layout.setChildRecyclerView(childRecyclerView);
        }

        mayBeLikeAdapter = new FloatNavigationGoodsAdapter(getActivity());
        childRecyclerView.setAdapter(mayBeLikeAdapter);
        // Item clicks pass through to whatever listener setOnItemClickListener stored; they are
        // dropped while none is set.
        mayBeLikeAdapter.setOnItemClickListener(new FloatNavigationGoodsAdapter.OnItemClickListener() {
            @Override
            public void ItemClickListener(int pos, HomePageMaybeLoveEntity entity) {
                if (mItemListener != null) {
                    mItemListener.ItemClickListener(pos, entity);
                }
            }
        });
        // The first page is requested before the scroll listener is attached, so a load is already
        // running when scrolling begins.
        requestData(currentPage);


        childRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                Log.e(TAG, "onScrolled: " + dy + ",scrollTotalDy = " + scrollTotalDy);
                // dy is negative when scrolling up, so the sum is a net offset. After moves of
                // 2000 and 2000 pixels it reaches 4000, above 3840, and the button shows;
                // scrolling back 500 pixels gives 3500 and hides it again.
                scrollTotalDy += dy;
                if (scrollTotalDy <= deviceHeight) {
                    iv_auto_scroll_to_top.setVisibility(View.GONE);
                } else {
                    iv_auto_scroll_to_top.setVisibility(View.VISIBLE);
                }
                // RecyclerView.VERTICAL has the value 1, a positive direction, so this tests
                // whether the list can still scroll down, meaning the bottom has been reached.
                if (!view.canScrollVertically(RecyclerView.VERTICAL) && !loadingData) {
                    LogUtils.e(TAG, "滑动到底了onScroll");
                    // With pagination 3 and currentPage 3 the test is false, so page 4 is
                    // requested. The response handler then finds 4 > 3 and marks the list as
                    // having no more items.
                    if (currentPage > pagination) {
                        mayBeLikeAdapter.loadMoreComplete();//暂无更多
                        if (mNestedScrollingParent2Layout != null) {
                            mNestedScrollingParent2Layout.setCanFling(true);
                        }
                        return;
                    } else {
                        currentPage++;
                        requestData(currentPage);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });

    }

    /**
     * Marks a load as running and stops the parent from flinging until a listener or endLoading
     * restores both. The page argument only goes into the request; the listeners compare against
     * the field currentPage.
     */
    public void requestData(int currentPage) {
        loadingData = true;
        if (mNestedScrollingParent2Layout != null) {
            mNestedScrollingParent2Layout.setCanFling(false);
        }

        if (recommendTitleEntity != null) {
            LogUtils.e("悬浮模板请求", recommendTitleEntity.getMaybeLove() + "-----------------" + recommendTitleEntity.getRecoCode());
            // A fixed maybeLove code selects the guess-you-like endpoints. Any other value loads
            // recommended goods keyed by recoCode.
            if ("4497480100020001".equals(recommendTitleEntity.getMaybeLove())) {//请求猜你喜欢的tab栏请求
                sendHomeMaybeLoveRequest(currentPage);
            } else {//请求其他的普通的推荐商品模板
                requestRecommendGoods(currentPage);
            }
        }
    }

    /**
     * Ends a page load right away: clears loadingData and gives the parent its fling back.
     */
    private void endLoading() {
        loadingData = false;
        if (mNestedScrollingParent2Layout != null) {
            mNestedScrollingParent2Layout.setCanFling(true);
        }
    }

    /**
     * Requests one page of 20 goods for this tab's recoCode. The response reaches requestListener,
     * which recognises it by the full URL.
     */
    private void requestRecommendGoods(int currentPage) {
        Log.e(TAG, "请求普通的推荐商品: 第" + currentPage + "页");
        HomePageFloatRecommendGoodsListRequest request = new HomePageFloatRecommendGoodsListRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(20);
        request.setRecoCode(recommendTitleEntity.getRecoCode());
        HttpHelper httpHelper = new HttpHelper(mActivity);
        // The API name is both the method name signed into the params and the URL suffix that
        // requestListener matches against.
        RequestParams params = JYHttpHandler.getRequest(mActivity, request, "com_cmall_familyhas_api_ApiForRecommendProduct");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForRecommendProduct", params, HomePageFloatGoodsListResponseEntity.class,
                requestListener);
    }

    private void sendHomeMaybeLoveRequest(int index) {
        Log.e(TAG, "sendHomeMaybeLoveRequest: 第" + index + "页");
        // Without a network the load ends at once, so a later scroll to the bottom can retry the
        // same page.
        if (!NetUtil.checkNetWork(mActivity)) {
            ToastUtils.showToast(mActivity, getString(R.string.net_exception));
            endLoading();
            return;
        }
        if (mayBeLikeAdapter != null) {
            mayBeLikeAdapter.loadMoreLoading();
        }
        RecProductInfoRequestEntity requestEntity = new RecProductInfoRequestEntity();
        // The stored config value defaults to "dg_get", so when nothing is stored the
        // ApiDgGetRecommend branch runs. A stored value other than "dg_get" or "bfd_get" matches
        // neither branch, and no request is sent.
        if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("dg_get")) {
            requestEntity.imei = AppUtils.getDeviceUuidFactory(getActivity());
            // This branch asks for 30 items per page; the bfd_get branch asks for 20.
            requestEntity.pageSize = 30;
            if (homeNavListBean != null) {
                requestEntity.navCode = homeNavListBean.getNavCode();
            }
            requestEntity.isPurchase = 1;
            requestEntity.operFlag = "maybelove";
            // recommendType is "1" for a logged-in user and "3" otherwise.
            if (LoginUtils.isLoginIn(getActivity())) {
                requestEntity.recommendType = "1";
            } else {
                requestEntity.recommendType = "3";
            }
            requestEntity.pageIndex = index;
            requestEntity.version = AppUtils.getAppVersionCode(mActivity);
            RequestOptions options = new RequestOptions();
            // The tag carries the page number and a label inside the request options; nothing in
            // this fragment reads it back.
            ExpandForRecomendHttp requestTag = new ExpandForRecomendHttp();
            requestTag.page = index;
            requestTag.recoment = "猜你喜欢";
            options.setTag(requestTag);
            HttpHelper httpHelper = new HttpHelper(mActivity);
            httpHelper.setOptions(options);

            RequestParams params = JYHttpHandler.getRequest(mActivity, requestEntity, "com_cmall_familyhas_api_ApiDgGetRecommend");
            SimpleCacheAdapter simpleCacheAdapter = new SimpleCacheAdapter(httpHelper);
            simpleCacheAdapter.setIsNeedGetCache(false);
            simpleCacheAdapter.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", params, HomePageMaybeLoveResponseEntity.class,
                    recomendListener);


        } else if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("bfd_get")) {
            // This branch identifies the user by a uid, channel and configured sequence number
            // instead of a device UUID. It adds buyerType only when the user has a non-empty one.
            requestEntity.uid = BfdUtil.getUid(mActivity);
            requestEntity.channelNO = AppUtils.getChannel(mActivity);
            requestEntity.operFlag = "maybelove";
            if (homeNavListBean != null) {
                requestEntity.navCode = homeNavListBean.getNavCode();
            }

            requestEntity.sequenceNO = AppUtils.getConfigValue("sqNum", mActivity);
            requestEntity.isPurchase = 1;

            requestEntity.version = AppUtils.getAppVersionCode(mActivity);
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                requestEntity.buyerType = UserManager.getInstance().getBuyerType();
            }
            requestEntity.pageIndex = index;
            requestEntity.pageSize = 20;
            RequestOptions options = new RequestOptions();
            ExpandForRecomendHttp requestTag = new ExpandForRecomendHttp();
            requestTag.page = index;
            requestTag.recoment = "猜你喜欢";
            options.setTag(requestTag);
            HttpHelper httpHelper = new HttpHelper(mActivity);
            httpHelper.setOptions(options);

            RequestParams params = JYHttpHandler.getRequest(mActivity, requestEntity, "com_cmall_familyhas_api_ApiRecProductInfo");
            SimpleCacheAdapter simpleCacheAdapter = new SimpleCacheAdapter(httpHelper);
            simpleCacheAdapter.setIsNeedGetCache(false);
            simpleCacheAdapter.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", params, HomePageMaybeLoveResponseEntity.class,
                    recomendListener);
        }
    }

    /**
     * Handles responses to requestRecommendGoods. Anything other than a result code of 1 ends the
     * load immediately.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String requestUrl, HttpContext httpContext) {
            super.onHttpRequestSuccess(requestUrl, httpContext);
            // The fragment may have been detached or may be leaving while the request ran; the
            // response is then dropped.
            if (null == mActivity || isRemoving()) {
                return;
            }
            //com_cmall_familyhas_api_ApiForRecommendProduct
            if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForRecommendProduct").equals(requestUrl)) {
                HomePageFloatGoodsListResponseEntity responseEntity = (HomePageFloatGoodsListResponseEntity) httpContext.getResponseObject();
                if (responseEntity == null || responseEntity.getResultCode() != 1) {
                    endLoading();
                    return;
                }
                if (mayBeLikeAdapter != null) {
                    // pagination comes from getTotalPage here and from getPagination in
                    // recomendListener.
                    pagination = responseEntity.getTotalPage();
                    // An empty or missing product list also counts as the end. For example,
                    // totalPage 5 with currentPage 6 marks the list complete.
                    if (currentPage > pagination || responseEntity.getProductInfoList() == null || responseEntity.getProductInfoList().size() == 0) {
                        mayBeLikeAdapter.loadMoreComplete();//暂无更多
                        if (mNestedScrollingParent2Layout != null) {
                            mNestedScrollingParent2Layout.setCanFling(true);
                        }
                        return;
                    }
                }
                List<HomePageFloatGoodsBean> productInfoList = responseEntity.getProductInfoList();
                NormalRecommendGoodsToMayBelikeUtil normalRecommendGoodsToMayBelikeUtil = new NormalRecommendGoodsToMayBelikeUtil();
                // A page-1 response replaces the accumulated list instead of adding to it.
                if (currentPage == 1) {
                    homePageMaybeLoveEntities.clear();
                }
                homePageMaybeLoveEntities.addAll(normalRecommendGoodsToMayBelikeUtil.transData(productInfoList));
                if (normalRecommendGoodsToMayBelikeUtil.transData(productInfoList) != null && mayBeLikeAdapter != null) {
                    // The adapter receives the converted page together with currentPage, so it
                    // knows which page the items belong to.
                    mayBeLikeAdapter.setNewData(normalRecommendGoodsToMayBelikeUtil.transData(productInfoList), currentPage);
                }
            }
            if (mNestedScrollingParent2Layout != null) {
                // Keeps the parent from flinging and the list in its loading state for 1000 ms
                // after the new page is bound. Then both are released so the next bottom hit can
                // load more.
                mNestedScrollingParent2Layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mNestedScrollingParent2Layout != null) {
                            mNestedScrollingParent2Layout.setCanFling(true);
                        }
                        loadingData = false;
                        // Passes the loading state on to ChildRecyclerView itself.
                        childRecyclerView.setIsLoadingData(loadingData);
                    }
                }, 1 * 1000);
            }
        }

        @Override
        public void onHttpRequestFailed(String requestUrl, HttpContext httpContext) {
            super.onHttpRequestFailed(requestUrl, httpContext);
            // On failure loadingData is cleared at once, so reaching the bottom again retries the
            // same currentPage.
            endLoading();
            childRecyclerView.setIsLoadingData(loadingData);
        }
    };

    /**
     * Serves both guess-you-like endpoints and reacts in onHttpRequestComplete, not
     * onHttpRequestSuccess. Its paging and delayed-reset steps match requestListener.
     */
    private RequestListener recomendListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String requestUrl) {
            super.onHttpRequestBegin(requestUrl);
        }

        @Override
        public void onHttpRequestComplete(String requestUrl, HttpContext httpContext) {
            if (null == mActivity || isRemoving()) {
                return;
            }
            if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo").equals(requestUrl)
                    || (ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend").equals(requestUrl)) {
                HomePageMaybeLoveResponseEntity responseEntity = (HomePageMaybeLoveResponseEntity) httpContext.getResponseObject();
                if (responseEntity == null || responseEntity.getResultCode() != 1) {
                    endLoading();
                    return;
                }
                if (mayBeLikeAdapter != null) {
                    pagination = responseEntity.getPagination();
                    if (currentPage > pagination || responseEntity.getProductMaybeLove() == null || responseEntity.getProductMaybeLove().size() == 0) {
                        mayBeLikeAdapter.loadMoreComplete();//暂无更多
                        if (mNestedScrollingParent2Layout != null) {
                            mNestedScrollingParent2Layout.setCanFling(true);
                        }
                        return;
                    }
                }
                // As in requestListener, a page-1 response starts productMaybeLove over.
                if (currentPage == 1) {
                    productMaybeLove.clear();
                }
                productMaybeLove.addAll(responseEntity.getProductMaybeLove());
                if (mayBeLikeAdapter != null) {
                    mayBeLikeAdapter.setNewData(responseEntity.getProductMaybeLove(), currentPage);
                }
                if (mNestedScrollingParent2Layout != null) {
                    mNestedScrollingParent2Layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mNestedScrollingParent2Layout != null) {
                                mNestedScrollingParent2Layout.setCanFling(true);
                            }
                            loadingData = false;
                            childRecyclerView.setIsLoadingData(loadingData);
                        }
                    }, 1 * 1000);
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String requestUrl, HttpContext httpContext) {
            super.onHttpRequestFailed(requestUrl, httpContext);
            endLoading();
            childRecyclerView.setIsLoadingData(loadingData);
        }
    };

    /**
     * Tag object that sendHomeMaybeLoveRequest attaches to the request options, holding the page
     * number and a label.
     */
    public class ExpandForRecomendHttp {
        int page;
        String recoment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 可见的时候动态设置 recyclerView
        if (isVisibleToUser && isCurrentDisplayedFragment() && mNestedScrollingParent2Layout != null) {
            mNestedScrollingParent2Layout.setChildRecyclerView(childRecyclerView);
        }
        Log.e(TAG, "setUserVisibleHint: " + isCurrentDisplayedFragment());
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: " + isCurrentDisplayedFragment());
        // Re-registers on resume for the same reason, because the parent layout may have been
        // pointed at another tab's list meanwhile.
        if (isCurrentDisplayedFragment() && mNestedScrollingParent2Layout != null) {
            mNestedScrollingParent2Layout.setChildRecyclerView(childRecyclerView);
        }
    }

    /**
     * True only when this fragment's view sits directly in a ViewPager whose current item equals
     * mFragmentIndex. It is false before the view exists; for example, index 2 with the pager on
     * item 2 gives true.
     */
    private boolean isCurrentDisplayedFragment() {
        ViewParent parent = getView() == null ? null : getView().getParent();
        if ((parent instanceof View) && parent instanceof ViewPager) {
            return ((ViewPager) parent).getCurrentItem() == mFragmentIndex;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setNestedParentLayout(NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout) {
        LogUtils.e(TAG, "nestedScrollingParent2Layout = " + nestedScrollingParent2Layout);
        mNestedScrollingParent2Layout = nestedScrollingParent2Layout;
    }

    /**
     * Has to match the fragment's real position in the pager, or isCurrentDisplayedFragment never
     * returns true for it.
     */
    public void setIndex(int fragmentIndex) {
        mFragmentIndex = fragmentIndex;
    }

    public void setHomeNavBean(HomeNavListBeanEntity homeNavBean) {
        this.homeNavListBean = homeNavBean;
    }


    public void setModePosition(int parentPosition) {
        this.parentPos = parentPosition;
    }

    public void setGroupAdapterHome(GroupAdapterHomeFragment groupAdapterHomeFragment) {
        this.groupAdapterHomeFragment = groupAdapterHomeFragment;
    }

    /**
     * Dereferences its argument to log the title, so null is not accepted.
     */
    public void setData(RecommendTitleEntity recommendTitleEntity) {
        this.recommendTitleEntity = recommendTitleEntity;
        LogUtils.e("导航数据", recommendTitleEntity.getTitle());
    }

    @Override
    public void onClick(View v) {

        // Also resets scrollTotalDy, so the button's 2-screen threshold counts from the top again.
        if (v.getId() == R.id.iv_auto_scroll_to_top) {
            childRecyclerView.scrollToPosition(0);
            iv_auto_scroll_to_top.setVisibility(View.GONE);
            scrollTotalDy = 0;
        }
    }

    /**
     * Does nothing until initView has created the list.
     */
    public void scrollToTop() {
        if (childRecyclerView != null) {
            childRecyclerView.scrollToPosition(0);
            iv_auto_scroll_to_top.setVisibility(View.GONE);
        }
    }

    /**
     * The listener receives every item click that the adapter reports.
     */
    public void setOnItemClickListener(FloatNavigationGoodsAdapter.OnItemClickListener listener) {
        this.mItemListener = listener;
    }
}
