/*
 * Builds the personal-center screen as one RecyclerView in which a VirtualLayoutManager and a
 * DelegateAdapter stack section adapters in this order: order counts, logistics, evaluation,
 * common tools, a recommendation title, and a two-column staggered grid of recommended products.
 * onCreate asks for a popup ad, and onCreateView reuses one cached root view, running initView on
 * the first call or after the font-scale preference is set. initView must run before onResume,
 * because onResume and every response listener use the adapters and refreshLayout that it creates.
 * Network results come back through three RequestListener fields that check the request URL, push
 * the data into adapters with resetData or the shared lists, and then call notifyDataSetChanged.
 * Recommendation paging is driven by currMBLIndex: the load-more footer advances it, and
 * onActivityResult with request code 1004 resets it to 1.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.MD5Utils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.TapTopView;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.OrderParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.PersonMaybeLikeExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.popup.AdWapPopup;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.OrderNumEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.UserInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeAdResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.MyCenterButtonResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderNumberInterfaceEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.UserInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.entity.AdRequestEntity;
import com.raltelin.qianheshengyun.app.module.logistics.entity.PersonLogisticaMsgResp;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.person.adapter.PersonCommonToolsAdapter;
import com.raltelin.qianheshengyun.app.module.person.adapter.PersonEvaluationAdapter;
import com.raltelin.qianheshengyun.app.module.person.adapter.PersonLogisticalAdapter;
import com.raltelin.qianheshengyun.app.module.person.adapter.PersonMayBeLikeAdapter;
import com.raltelin.qianheshengyun.app.module.person.adapter.PersonMayBeLikeTitleAdapter;
import com.raltelin.qianheshengyun.app.module.person.adapter.PersonOrderNumberAdapter;
import com.raltelin.qianheshengyun.app.module.person.entity.PersonButtonReq;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * 个人中心
 */
public class UserCenterFragment extends BaseCommonFragment {

    /**
     * Starts as Java's default false. While it is true, onResume skips the exposure resume, and
     * the first successful recommendation response calls onPageResume instead and then clears the
     * flag.
     */
    private boolean isFirstExposure;

    RecyclerView baseRecyclerView;

    /**
     * Assigned only in logic(), by casting the host activity, at the moment the guide overlay is
     * shown.
     */
    private BackHandledInterface mBackHandledInterface;


    /**
     * The host activity implements this so that logic() can hand it this fragment when the guide
     * overlay appears.
     */
    public interface BackHandledInterface {
        /**
         * 设置当前Fragment
         */
        void setSelectedFragment(UserCenterFragment backHandledFragment);
    }


    /**
     * Kept across onCreateView calls so the fragment's view tree and adapters are built once and
     * then reattached.
     */
    View rootView = null;


    /**
     * True until the first onCreateView runs initView. After that, initView runs again only when
     * the font-scale preference asks for it.
     */
    boolean isFirstLoad = true;

    protected boolean isVisible;

    SmartRefreshLayout refreshLayout;
    ImageView iv_back_top;

    /**
     * The layout manager and the DelegateAdapter are replaced together each time initView runs.
     */
    VirtualLayoutManager mLayoutManager;
    DelegateAdapter mDelegateAdapter;


    /**
     * Holds the "isfontscaled" preference as read by the latest onCreateView. The preference
     * itself is reset to false as soon as it triggers a rebuild.
     */
    boolean isFontScaled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Executors.newCachedThreadPool();

        // Asks for the popup ad before any view exists. adRequestListener decides from the server
        // times and a per-day counter whether the popup is shown.
        getADData();

    }


    /**
     * Returns the same rootView on every call and detaches it from any old parent first. Example:
     * on the first call isFirstLoad is true, so initView builds everything; on later calls nothing
     * is rebuilt unless the font-scale flag was set in the meantime.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent so that the cached view can be attached to whichever
            // container later asks for it. The removeView step below keeps that reattachment
            // legal.
            rootView = inflater.inflate(R.layout.activity_usercenter, null);
        }
        // 缓存的rootView需要判断是否已经被加过parent<br>
        // 如果有parent需要从parent删除<br>
        // 要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        this.isFontScaled = SPUtil.getBoolean("HJY_FONTSCALE", "isfontscaled", false);
        // Clears the preference before rebuilding, so one font-scale change causes exactly one
        // rebuild. initView clears adaptersList first, so the rebuild does not duplicate sections.
        if (isFirstLoad || isFontScaled) {
            isFirstLoad = false;
            SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled", false);
            initView(rootView);
        }
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);

        // 缓存rootview，避免多次加载。
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Shows the back-to-top button only once the list has scrolled more than three window heights
     * and hides it otherwise. Example: with a 1920 px window the button appears past an offset of
     * 5760 px and hides again at 5760 px or less.
     */
    RecyclerView.OnScrollListener linerOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // This is the total vertical offset reported for the list, not a per-event delta. As a
            // result the show/hide decision depends only on the current position and is repeated
            // on every scroll callback.
            int maxScrollForHScrollView = recyclerView.computeVerticalScrollOffset();

            if (maxScrollForHScrollView > (DeviceUtil.getWindowHeight(baseRecyclerView.getContext())) * 3) {
                TapTopView.startShowTapViewAnimation(iv_back_top, recyclerView);
            } else {
                TapTopView.startHideTapViewAnimation(iv_back_top, recyclerView);
            }
        }
    };

    /**
     * Wires the refresh footer, the back-to-top button, the recycled-view pool and the section
     * adapters, then requests the current recommendation page. The order adapter, logistics
     * adapter, evaluation adapter and tools adapter all get the placeholder entities declared
     * further down, which the listeners later replace.
     */
    private void initView(View root) {

        baseRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView_all);
        // This may show a one-time guide overlay, anchored to the list just found. The host
        // activity must implement BackHandledInterface, because logic() casts it.
        logic();

        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refreshLayout);

        // 加载完成后 Footer 跟随内容
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        refreshLayout.setRefreshFooter(new MyRefreshFooter(getActivity()));

        iv_back_top = (ImageView) root.findViewById(R.id.iv_back_top);

        // Advances the page counter before requesting. recomendListener compares that counter with
        // the server's pagination to decide whether loading can continue.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                currMBLIndex++;
                sendMayBeLoveRequst(currMBLIndex);

            }
        });

        // Jumps to the top without animation and collapses a load-more footer that is still open.
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseRecyclerView.scrollToPosition(0);
                refreshLayout.closeHeaderOrFooter();

            }
        });


        // Raises the cached-view limit to 30 for view types 0 through 3, so scrolling the long
        // recommendation grid reuses views instead of inflating new ones.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 30);
        pool.setMaxRecycledViews(1, 30);
        pool.setMaxRecycledViews(2, 30);
        pool.setMaxRecycledViews(3, 30);
        baseRecyclerView.setRecycledViewPool(pool);


        mLayoutManager = new VirtualLayoutManager(getActivity());
        baseRecyclerView.setLayoutManager(mLayoutManager);
        // The second argument false keeps each sub-adapter's item types separate inside the
        // DelegateAdapter.
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);
        // Both lists are cleared because initView can run again on a font-scale rebuild. Without
        // this, every section would be added a second time.
        adaptersList.clear();
        mDelegateAdapter.clear();
        baseRecyclerView.setAdapter(mDelegateAdapter);
        baseRecyclerView.addOnScrollListener(linerOnScrollListener);


        // Shares one white single-item layout helper across the five header-style sections.
        SingleLayoutHelper singleHelperTop = new SingleLayoutHelper();
        singleHelperTop.setBgColor(Color.WHITE);

        // The order in which adapters are added to adaptersList is the order in which the sections
        // appear on screen.
        personOrderNumberAdapter = new PersonOrderNumberAdapter(getActivity(), this, singleHelperTop, 1, orderNumberInterfaceEntityNew, infoEntityNew);
        adaptersList.add(personOrderNumberAdapter);

        personLogisticalAdapter = new PersonLogisticalAdapter(getActivity(), this, singleHelperTop, 1, personLogisticaMsgRespNew);
        adaptersList.add(personLogisticalAdapter);

        personEvaluationAdapter = new PersonEvaluationAdapter(getActivity(), this, singleHelperTop, 1, personLogisticaMsgRespNew2);
        adaptersList.add(personEvaluationAdapter);
        //自配置的数据
        commonToolsAdapter = new PersonCommonToolsAdapter(getActivity(), this, singleHelperTop, 1, myCenterButtonResponseEntityNew);
        adaptersList.add(commonToolsAdapter);

        //猜你喜欢
        guessYouLikeTitleAdapter = new PersonMayBeLikeTitleAdapter(mActivity, singleHelperTop, 1, false, "");
        adaptersList.add(guessYouLikeTitleAdapter);

        //猜你喜欢
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setSpanCount(2);
        helper.setHGap(DensityUtil.dip2px(mActivity, 5));
        helper.setMargin(DensityUtil.dip2px(mActivity, 5), 0, DensityUtil.dip2px(mActivity, 5), 0);

        // Two staggered columns with a 5 dp gap between them and 5 dp left and right margins.
        // Example: on a 360 dp wide screen each column is (360 - 5 - 5 - 5) / 2 = 172.5 dp wide.
        StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2);
        staggeredGridLayoutHelper.setHGap(DensityUtil.dip2px(mActivity, 5));
        staggeredGridLayoutHelper.setMargin(DensityUtil.dip2px(mActivity, 5), 0, DensityUtil.dip2px(mActivity, 5), 0);


        // recomendListener fills maybeloveList, which this adapter was given, and then notifies
        // the adapter. The list must therefore stay the same instance and only be cleared or
        // appended to.
        personMaybeLoveAdapter = new PersonMayBeLikeAdapter(getActivity(), staggeredGridLayoutHelper, maybeloveList, this);
        adaptersList.add(personMaybeLoveAdapter);

        mDelegateAdapter.setAdapters(adaptersList);

        // Loads the page held in currMBLIndex, which is 1 unless load-more or onActivityResult
        // changed it earlier.
        sendMayBeLoveRequst(currMBLIndex);
        personMaybeLikeExposure = new PersonMaybeLikeExposure(getActivity(), baseRecyclerView);
    }


    /**
     * Section adapters in display order. setAdapters receives this list after all six adapters are
     * added.
     */
    private List<DelegateAdapter.Adapter> adaptersList = new LinkedList<DelegateAdapter.Adapter>();

    PersonOrderNumberAdapter personOrderNumberAdapter;
    PersonLogisticalAdapter personLogisticalAdapter;
    PersonEvaluationAdapter personEvaluationAdapter;
    PersonCommonToolsAdapter commonToolsAdapter;
    PersonMayBeLikeTitleAdapter guessYouLikeTitleAdapter;
    PersonMayBeLikeAdapter personMaybeLoveAdapter;

    private PersonMaybeLikeExposure personMaybeLikeExposure;

    private RelativeLayout longClickLayout;


    /**
     * Keeps at most one long-click layout visible. Showing a new one hides the previous one first,
     * and hiding only hides the current one while keeping the reference, so the next show still
     * hides it.
     */
    public void setLongClickLayout(RelativeLayout layout, boolean isshow) {
        if (isshow) {
            if (this.longClickLayout == null) {
                this.longClickLayout = layout;
                layout.setVisibility(View.VISIBLE);
            } else {
                longClickLayout.setVisibility(View.GONE);
                this.longClickLayout = layout;
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.longClickLayout != null) {
                this.longClickLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Handles only the home-dialog ad response. It shows the popup when the server's current time
     * lies strictly inside the start/end window and today's show count is below entity.popCount.
     */
    RequestListener adRequestListener = new RequestListener() {


        @Override
        public void onHttpRequestSuccess(String methodName, HttpContext context) {
            super.onHttpRequestSuccess(methodName, context);

            if (TextUtils.isEmpty(methodName) || context == null || context.getResponseObject() == null) {
                return;
            }

            HomeAdResponseEntity entity = (HomeAdResponseEntity) context.getResponseObject();
            // The result code must be 1 and the URL must match the ad endpoint; any other response
            // is ignored.
            if (methodName.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew") && entity.getResultCode() == 1) {
                //如果当前时间大于开始时间并且小于结束时间
                if (DateUtil.getTime(entity.curentTime) > DateUtil.getTime(entity.startTime) && DateUtil.getTime(entity.curentTime) < DateUtil.getTime(entity.endTime)) {
                    long currEndTime = TimeUtils.getCurEndTimestamp();//当天结束时间戳

                    int showCount = PrefUtils.getInt(mActivity, "UserAdShowCount", 0);

                    // Stored end-of-day timestamp differs from today's, so a new day has begun and
                    // the counter is marked for reset. On the first run ever, the default is
                    // today's value, so this branch is skipped, but UserIsInitCount still defaults
                    // to false and the reset below happens anyway.
                    if (currEndTime != PrefUtils.getLong(mActivity, "UserFirstEndTIme", currEndTime)) {
                        PrefUtils.putBoolean(mActivity, "UserIsInitCount", false);
                    }

                    // Resets the count to 0 and records today's end timestamp. Example:
                    // yesterday's stored end T1 differs from today's T2, so showCount becomes 0
                    // and T2 is stored.
                    if (!PrefUtils.getBoolean(mActivity, "UserIsInitCount", false)) {
                        PrefUtils.putInt(mActivity, "UserAdShowCount", 0);
                        PrefUtils.putBoolean(mActivity, "UserIsInitCount", true);
                        PrefUtils.putLong(mActivity, "UserFirstEndTIme", currEndTime);
                        showCount = 0;
                    }

                    if (showCount < entity.popCount) {
                        jumpAndSaveTime(entity);
                    }
                }

            }

        }

        @Override
        public void onHttpRequestFailed(String methodName, HttpContext context) {
            super.onHttpRequestFailed(methodName, context);
            if (TextUtils.isEmpty(methodName) || context == null || context.getResponseObject() == null) {
                return;
            }
            if (methodName.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew")) {

            }


        }


    };


    /**
     * Posts the ad request with a fixed show-location code and channel code. The answer arrives in
     * adRequestListener under the same URL string that is checked there.
     */
    private void getADData() {
        AdRequestEntity entity = new AdRequestEntity();
        entity.setShowLocation("449748700008");
        entity.setChannels("449748660001");
        RequestParams params = JYHttpHandler.getRequest(mActivity, entity, "com_cmall_familyhas_api_ApiFhAppHomeDialogNew");
        HttpHelper http = new HttpHelper(mActivity);
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew", params, HomeAdResponseEntity.class, adRequestListener);
    }

    /**
     * Shows the ad popup only when the activity exists and there is at least one picture. The
     * popup cannot be dismissed by touching outside it. Afterwards the server's current time is
     * stored in preferences.
     */
    private void jumpAndSaveTime(HomeAdResponseEntity entity) {

        if (mActivity == null || entity.appHomeDialogPopupsPictures == null || entity.appHomeDialogPopupsPictures.size() <= 0) {
            return;
        }
        new XPopup.Builder(mActivity).
                dismissOnTouchOutside(false).
                asCustom(new AdWapPopup(mActivity, entity.eventUrl, 2, entity.appHomeDialogPopupsPictures, ""))
                .show();

        MyPreferences.setAdCurentTime(mActivity, entity.curentTime);
    }








    /**
     * Each resume for a logged-in user reloads order counts, user info and logistics and scrolls
     * to the top. For a logged-out user it only switches the order section to rounded corners. The
     * tool buttons are reloaded either way. This depends on initView having created the adapters
     * and baseRecyclerView.
     */
    @Override
    public void onResume() {
        super.onResume();
        RecordAgent2FZ.getInstance().pageView(getActivity(), UserCenterFragment.class.getSimpleName());
        if (isLogin()) {
            sendOrderNumberRequest();
            sendUserInfoRequest();
            queryLogistic();
            baseRecyclerView.scrollToPosition(0);
        } else {
            personOrderNumberAdapter.setIsShowCornersBg(true);
            mDelegateAdapter.notifyDataSetChanged();
        }
        sendMyCenterGetButtonRequest();

        // Skipped while isFirstExposure is true. In that case recomendListener calls onPageResume
        // after the first data arrives.
        if (personMaybeLikeExposure != null && !isFirstExposure) {
            personMaybeLikeExposure.onPageResume();
        }
    }


    /**
     * 查询运输物流信息
     */
    private void queryLogistic() {
        // Sends no request body entity. The response goes to requestlistener and is matched there
        // by this tracking URL.
        RequestParams params = JYHttpHandler.getRequest(getActivity(), null, "com_cmall_groupcenter_account_api_ApiHomeCustTracking");
        HttpHelper http = new HttpHelper(getActivity());
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_groupcenter_account_api_ApiHomeCustTracking", params, PersonLogisticaMsgResp.class, requestlistener);
    }

    /**
     * 获取个人中常常用功能
     */
    private void sendMyCenterGetButtonRequest() {
        // Asks for the common-tool buttons with a fixed entry-type code. On success
        // requestlistener resets commonToolsAdapter; on failure it shows the server message as a
        // toast.
        PersonButtonReq entity = new PersonButtonReq();
        entity.setAdverEntrType("ADTP001");
        RequestParams params = JYHttpHandler.getRequest(getActivity(), entity, "com_cmall_familyhas_api_ApiMyCenterGetBtn");
        HttpHelper http = new HttpHelper(getActivity());
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiMyCenterGetBtn", params, MyCenterButtonResponseEntity.class, requestlistener);
    }

    /**
     * Accumulates recommended products across pages. Page 1 responses clear it first.
     */
    List<HomePageMaybeLoveEntity> maybeloveList = new ArrayList<>();
    /**
     * 1-based page index for the recommendation request. Load-more increments it, and
     * onActivityResult with request code 1004 resets it to 1.
     */
    private int currMBLIndex = 1;


    boolean isRefreshDada = false;


    /**
     * Empty placeholders handed to the adapters in initView so the sections can be built before
     * any response arrives.
     */
    MyCenterButtonResponseEntity myCenterButtonResponseEntityNew = new MyCenterButtonResponseEntity();
    PersonLogisticaMsgResp personLogisticaMsgRespNew = new PersonLogisticaMsgResp();
    PersonLogisticaMsgResp personLogisticaMsgRespNew2 = new PersonLogisticaMsgResp();
    /**
     * Latest user info. parseUserOrderData pairs it with each new order-count result.
     */
    UserInfoResponseEntity infoEntityNew = new UserInfoResponseEntity();

    /**
     * Latest order counts. The user-info branch of requestlistener pairs them with each new
     * user-info result, so either response can arrive first.
     */
    OrderNumberInterfaceEntity orderNumberInterfaceEntityNew = new OrderNumberInterfaceEntity();


    /**
     * Shared by the order-count, tool-button, logistics and user-info requests, and dispatched on
     * the full request URL. The final else branch handles the user-info response, which is posted
     * to LOGIN_URL instead of an ERP URL.
     */
    RequestListener requestlistener = new RequestListener() {


        @Override
        public void onHttpRequestSuccess(String methodName, HttpContext context) {
            if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderNumber").equals(methodName)) {
                OrderNumberInterfaceEntity orderEntity = (OrderNumberInterfaceEntity) context.getResponseObject();
                parseUserOrderData(orderEntity);
            } else if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiMyCenterGetBtn").equals(methodName)) {
                MyCenterButtonResponseEntity responseEntity = (MyCenterButtonResponseEntity) context.getResponseObject();
                if (responseEntity == null) {
                    return;
                }
                // Only result code 1 replaces the tool data. Any other code leaves the old buttons
                // and shows the server message.
                if (responseEntity.getResultCode() == 1) {
                    commonToolsAdapter.resetData(responseEntity);
                    commonToolsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(mActivity, responseEntity.getResultMessage());
                }
            } else if ((ServiceConfig.ERP_URL + "com_cmall_groupcenter_account_api_ApiHomeCustTracking").equals(methodName)) {
                PersonLogisticaMsgResp personLogisticaMsgResp = (PersonLogisticaMsgResp) context.getResponseObject();
                // A missing or failed tracking response gives the order section rounded corners.
                // The evaluation and logistics adapters are still reset below with that same,
                // possibly null, response.
                if (personLogisticaMsgResp == null || personLogisticaMsgResp.getResultCode() != 1) {
                    personOrderNumberAdapter.setIsShowCornersBg(true);
                } else {
                    // Tracking entries take priority: when present, the evaluation block is hidden
                    // even if unevaluated orders also exist. Unevaluated orders alone show the
                    // evaluation block. With neither, the order section keeps its rounded corners.
                    if (personLogisticaMsgResp.getApiHomeCustTrackingListResult() != null && personLogisticaMsgResp.getApiHomeCustTrackingListResult().size() > 0) {
                        personOrderNumberAdapter.setIsShowCornersBg(false);
                        personEvaluationAdapter.setEvaluationIsVisiable(false);
                    } else if (personLogisticaMsgResp.getApiHomeNoEvaluationOrderListResult() != null && personLogisticaMsgResp.getApiHomeNoEvaluationOrderListResult().size() > 0) {
                        personOrderNumberAdapter.setIsShowCornersBg(false);
                        personEvaluationAdapter.setEvaluationIsVisiable(true);
                    } else {
                        personOrderNumberAdapter.setIsShowCornersBg(true);
                        personEvaluationAdapter.setEvaluationIsVisiable(false);
                    }
                }
                personOrderNumberAdapter.notifyDataSetChanged();
                personEvaluationAdapter.resetData(personLogisticaMsgResp);
                personEvaluationAdapter.notifyDataSetChanged();
                personLogisticalAdapter.resetData(personLogisticaMsgResp);
                personLogisticalAdapter.notifyDataSetChanged();
            } else {
                UserInfoResponseEntity infoEntity = (UserInfoResponseEntity) context.getResponseObject();
                if (infoEntity == null || infoEntity.getResultCode() != 1) {
                    ToastUtils.showToast(mActivity, mActivity.getString(R.string.error_net));
                    return;
                }
                // Stored so that a later order-count response is combined with this user info
                // instead of the placeholder.
                infoEntityNew = infoEntity;
                personOrderNumberAdapter.resetData(orderNumberInterfaceEntityNew, infoEntity);
                personOrderNumberAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHttpRequestFailed(String methodName, HttpContext httpContext) {
            if ((ServiceConfig.ERP_URL + "com_cmall_groupcenter_account_api_ApiHomeCustTracking").equals(methodName)) {
            }
        }
    };

    /**
     * Handles recommendation pages. It sets the footer state, appends products, toggles the title
     * section, and starts exposure tracking once data is present.
     */
    RequestListener recomendListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String methodName, HttpContext context) {
            super.onHttpRequestSuccess(methodName, context);
            HomePageMaybeLoveResponseEntity entity = (HomePageMaybeLoveResponseEntity) context.getResponseObject();
            // On a failed response the title is hidden and the footer is finished with its
            // noMoreData argument set to true, so the footer stops offering further loads.
            if (entity == null || entity.getResultCode() != 1) {
                guessYouLikeTitleAdapter.resetData(false);
                guessYouLikeTitleAdapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(1000, true, true);
            } else {
                //如果分页大于当前页
                if (currMBLIndex < entity.getPagination()) {
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishLoadMore(1000, true, false);
                } else {
                    refreshLayout.finishLoadMore(1000, true, true);
                }
                // Clearing only on page 1 makes a reset from onActivityResult replace the list,
                // while later pages append to it.
                if (currMBLIndex == 1) {
                    maybeloveList.clear();
                }
                maybeloveList.addAll(entity.getProductMaybeLove());

                // The title visibility follows only the newest page. An empty later page therefore
                // hides the title even though earlier products stay in the list.
                if (entity.getProductMaybeLove().size() == 0) {
                    guessYouLikeTitleAdapter.resetData(false);
                } else {
                    guessYouLikeTitleAdapter.resetData(true);
                }

                guessYouLikeTitleAdapter.notifyDataSetChanged();

                personMaybeLoveAdapter.notifyDataSetChanged();
                DgUtils.browseRecResult(entity.getProductMaybeLove());

                // Passes only this page's products to the exposure tracker, not the whole
                // accumulated list.
                personMaybeLikeExposure.setData(entity.getProductMaybeLove());
                if(isFirstExposure){
                    personMaybeLikeExposure.onPageResume();
                    isFirstExposure = false;
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String methodName, HttpContext context) {
            super.onHttpRequestFailed(methodName, context);

            // A failed request also marks no more data. Without this, the footer would stay in its
            // loading state.
            refreshLayout.finishLoadMore(1000, true, true);
        }

        @Override
        public void onHttpRequestComplete(String methodName, HttpContext context) {
            super.onHttpRequestComplete(methodName, context);


        }
    };

    /**
     * Sends empty head-photo and nickname fields under the GET_NICK_HEAD method to LOGIN_URL. The
     * response reaches the final else branch of requestlistener.
     */
    private void sendUserInfoRequest() {
        UserInfoRequestEntity entity = new UserInfoRequestEntity();
        entity.headPhoto = "";
        entity.nickName = "";
        RequestParams params = JYHttpHandler.getNativeRequest(getActivity(), entity, ServiceConfig.GET_NICK_HEAD);
        HttpHelper http = new HttpHelper(getActivity());
        http.doPost(ServiceConfig.LOGIN_URL, params, UserInfoResponseEntity.class, requestlistener);

    }


    /**
     * The buyer code comes from the stored login. onResume calls this only when isLogin() is true.
     */
    private void sendOrderNumberRequest() {
        HttpHelper http = new HttpHelper(getActivity());
        OrderNumEntity entity = new OrderNumEntity();
        entity.buyer_code = LoginUtils.getLoginMsg(mActivity).getMem_code();
        RequestParams params = JYHttpHandler.getRequest(getActivity(), entity, "com_cmall_familyhas_api_ApiOrderNumber");
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderNumber", params, OrderNumberInterfaceEntity.class, requestlistener);
    }

    // 设置触发监听事件
    private void setLinerLayoutClickListener(View view, final int id) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置跳转参数
                Intent intent = new Intent();
                intent.putExtra("jumpId", id + "");
                DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, id + "");
                switch (id) {
                    case 0:
                        RecordAgent.onEvent(getActivity(), "1194");
                        break;
                    case 1:
                        RecordAgent.onEvent(getActivity(), "1195");
                        break;
                    case 2:
                        RecordAgent.onEvent(getActivity(), "1196");
                        break;
                    case 3:
                        RecordAgent.onEvent(getActivity(), "1197");
                        break;
                    default:
                        break;
                }
                OrderParams otherParams = new OrderParams("ORDER_MANAGER", "ORDERMANAGER_ORDEREVENT_ORDERMODULE", mActivity, null);
                otherParams.setDalsazaIntent(dalsazaIntent);
                // 将任务加入事件总线
                EventSubBus.getInstance().postTask("ORDER_MANAGER", otherParams);
            }
        });
    }

    /**
     * Opens the completion list directly with an explicit intent. It is reached from
     * onActivityResult with request code 1002.
     */
    private void jumpToCompleteCenter() {
        Intent intent = new Intent(mActivity, CompleteCenterListActivity.class);
        mActivity.startActivity(intent);
    }


    /**
     * Builds a signed web URL from the login token, the phone number and the current time in
     * milliseconds. The mac value is the upper-case 32-character MD5 of phone + time +
     * HUIDOU_MD5KEY + token, in that order, and the same time value is sent as tt so the two
     * match.
     */
    private String getHuiDouUrl() {
        Login mLogin = MyPreferences.getLoginMsg(mActivity);
        String sign = mLogin.getUser_token();
        String phone = mLogin.getUser_phone();
        long currentNum = System.currentTimeMillis();
        String mac = phone + currentNum + ServiceConfig.HUIDOU_MD5KEY + sign;
        String md5mac = MD5Utils.encrypt32Upper(mac);
        String url = ServiceConfig.HUIDOU_URL + sign + "&from=android&p=" + phone + "&tt=" + currentNum + "&mac=" + md5mac + "&opentype=1";
        return url;
    }

    /**
     * Opens a URL by posting an "openWap" task to the event bus under "WAP_MANAGER" instead of
     * starting an activity itself.
     */
    private void jumpToWebView(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, url);
        WapParams otherParams = new WapParams("WAP_MANAGER", "openWap", mActivity, null);
        otherParams.setDalsazaIntent(dalsazaIntent);
        // 将任务加入事件总线
        EventSubBus.getInstance().postTask("WAP_MANAGER", otherParams);
    }

    /**
     * Request codes 1001 and 1003 both expect JUMP_TO_HUI_DOU_WEB but open different URLs: 1001
     * builds the signed URL here, and 1003 uses the URL held by commonToolsAdapter. Code 1004 with
     * RESULT_OK reloads recommendations from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == LoginConstants.JUMP_TO_HUI_DOU_WEB) {
            jumpToWebView(getHuiDouUrl());
        }
        if (requestCode == 1002 && resultCode == LoginConstants.JUMP_TO_COMPLETE_CENTER) {
            jumpToCompleteCenter();
        }
        if (requestCode == 1003 && resultCode == LoginConstants.JUMP_TO_HUI_DOU_WEB) {
            jumpToWebView(commonToolsAdapter.getUrlWebView());
        }
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            currMBLIndex = 1;
            sendMayBeLoveRequst(currMBLIndex);
        }
    }

    /**
     * Without a network connection it only shows a toast. Otherwise the stored
     * recommendation-config preference, defaulting to "dg_get", selects one of two endpoints. Any
     * other stored value sends no request at all.
     */
    private void sendMayBeLoveRequst(int index) {
        if (!NetUtil.checkNetWork(getActivity())) {
            ToastUtils.showToast(getActivity(), getContext().getResources().getString(R.string.net_exception));
            return;
        }
        RecProductInfoRequestEntity entity = new RecProductInfoRequestEntity();
        if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("dg_get")) {
            entity.imei = AppUtils.getDeviceUuidFactory(getActivity());
            // This endpoint pages 30 items at a time. The other branch uses 10, so the same page
            // index covers different products in each branch.
            entity.pageSize = 30;
            entity.navCode = "";
            entity.isPurchase = 1;
            if (LoginUtils.isLoginIn(getActivity())) {
                // recommendType is "1" for a logged-in user and "3" for a guest.
                entity.recommendType = "1";
            } else {
                entity.recommendType = "3";
            }
            entity.pageIndex = index;
            entity.operFlag = "myhome";
            entity.version = AppUtils.getAppVersionCode(mActivity);
            HttpHelper http = new HttpHelper(mActivity);
            RequestParams params = JYHttpHandler.getRequest(mActivity, entity, "com_cmall_familyhas_api_ApiDgGetRecommend");
            http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", params, HomePageMaybeLoveResponseEntity.class, recomendListener);
        } else if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("bfd_get")) {
            entity.uid = BfdUtil.getUid(mActivity);
            entity.channelNO = AppUtils.getChannel(mActivity);
            entity.operFlag = "myhome";
            entity.sequenceNO = AppUtils.getConfigValue("sqNum", mActivity);
            entity.version = AppUtils.getAppVersionCode(mActivity);
            // buyerType is sent only when UserManager has a non-empty value; otherwise the field
            // keeps its default.
            if(!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())){
                entity.buyerType = UserManager.getInstance().getBuyerType();
            }
            entity.pageIndex = index;
            entity.pageSize = 10;
            entity.isPurchase = 1;
            HttpHelper http = new HttpHelper(mActivity);
            RequestParams params = JYHttpHandler.getRequest(mActivity, entity, "com_cmall_familyhas_api_ApiRecProductInfo");
            http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", params, HomePageMaybeLoveResponseEntity.class, recomendListener);
        }
    }

    /**
     * 用户订单
     *
     * @param orderNumberInterfaceEntity
     */
    private void parseUserOrderData(OrderNumberInterfaceEntity orderNumberInterfaceEntity) {
        if (orderNumberInterfaceEntity == null || orderNumberInterfaceEntity.getResultCode() != 1) {
            if (orderNumberInterfaceEntity != null) {
                ToastUtils.showToast(mActivity, orderNumberInterfaceEntity.getResultMessage());
            }
        } else {
            orderNumberInterfaceEntityNew = orderNumberInterfaceEntity;
            personOrderNumberAdapter.resetData(orderNumberInterfaceEntity, infoEntityNew);
            personOrderNumberAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Assigned only in logic() when the guide overlay is shown.
     */
    private PopupWindow mPopupWindowAbove;

    /**
     * Creates a popup that fills the window, with a translucent background and a top area fixed at
     * 378 dp. Tapping anywhere on the content calls dismissPopupWindow, which also records that
     * the guide has been seen.
     */
    private PopupWindow makePopupWindow(Context context, View windowShow) {
        PopupWindow window = new PopupWindow(context);
        RelativeLayout topLayou = (RelativeLayout) windowShow.findViewById(R.id.user_center_layer_top_layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 378));
        topLayou.setLayoutParams(params);

        window.setContentView(windowShow);
        window.setHeight(DeviceUtil.getWindowHeight(context));
        window.setBackgroundDrawable(getResources().getDrawable(R.color.color_dialog_99000000));
        window.setWidth(DeviceUtil.getWindowWidth(context));
        windowShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
        return window;

    }

    /**
     * Shows the guide overlay only while the stored flag is not 1 and the app version string
     * equals the literal checked below. baseRecyclerView must already be assigned because it
     * anchors the popup.
     */
    private void logic() {
        if (null == getActivity()) {
            return;
        }
        if (MyPreferences.getFloatingLayerFlag(getActivity(), "UserCenterFragment_floatingLayer") != 1) {
            if (AppUtils.getAppVersion(getActivity()).equals("3.8.8")) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.user_center_floating_layer_above, null);
                mPopupWindowAbove = makePopupWindow(getActivity(), view);
                mPopupWindowAbove.showAtLocation(baseRecyclerView, Gravity.NO_GRAVITY, 0, 0);

                // 将当前Fragment注册到宿主Activity中
                mBackHandledInterface = (BackHandledInterface) getActivity();
                // Hands this fragment to the host activity, which is done only when the overlay is
                // actually shown.
                mBackHandledInterface.setSelectedFragment(UserCenterFragment.this);

            }
        }
    }

    // 点击按钮隐藏PopWindow
    public void dismissPopupWindow() {
        // The seen-flag is saved only when the overlay was showing, so calling this again after
        // dismissal changes nothing.
        if (mPopupWindowAbove.isShowing()) {
            mPopupWindowAbove.dismiss();
            MyPreferences.setFloatingLayerFlag(getActivity(), 1, "UserCenterFragment_floatingLayer");
        }
    }

    public boolean popWindowIsShow() {
        return mPopupWindowAbove.isShowing();
    }

    /**
     * Login state is checked at call time through LoginUtils, so onResume sees a login that
     * happened while the fragment was in the background.
     */
    private boolean isLogin() {
        return LoginUtils.isLoginIn(mActivity);
    }


}
