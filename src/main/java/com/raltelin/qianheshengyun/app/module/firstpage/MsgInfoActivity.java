/*
 * Shows a message center: a block of message categories above a two-column grid of recommended
 * products, loaded page by page. Each load first requests one page of products from one of two
 * endpoints, chosen by a stored config value. On a refresh, the product handler (on success or
 * failure) then requests the message categories, and that handler rebuilds every list section.
 * Load-more only appends products and notifies the grid. The callbacks share isRefresh,
 * currentPage, mPagination, showMayBeLove and mayBeLoveAllList. The screen also manages a
 * notification-permission banner, clearing read messages, a customer-service button and a single
 * long-press overlay.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.MsgCountResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFragmentActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.CustomRefreshHeaderListStyle;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.GuessYouLikeTitleAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.MsgInfoEmptyItemAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.MsgInfoItemAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.MsgInfoMayBeLikeItemDataAdapter;
import com.raltelin.qianheshengyun.app.module.person.MyRefreshFooter;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class MsgInfoActivity extends BaseFragmentActivity implements View.OnClickListener, ANSAutoPageTracker {
    private TextView tv_open_notice;
    private ImageView iv_delete_remind;
    private ImageView tittle_back;
    private RelativeLayout rl_remind_coupon;
    private TwoBallRotationProgressBar loading;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * True for pull-to-refresh and the load in onResume, false for load-more. The response
     * handlers read it to choose between rebuilding the whole list and appending to the grid.
     */
    private boolean isRefresh = true;
    /**
     * Total page count from the last successful product response. It starts at 0, so a load-more
     * before any success moves currentPage to 2, which exceeds it, and the footer reports no more
     * data.
     */
    private int mPagination;
    /**
     * One-based page index. Refresh and onResume reset it to 1, load-more increments it, and a
     * failed load-more decrements it again.
     */
    private int currentPage = 1;
    private TextView tv_service;
    private LinearLayout ll_clearMsg;
    private VirtualLayoutManager mLayoutManager;
    private DelegateAdapter mDelegateAdapter;
    private List<RecommendProduce> mRecommendProduceList; // 猜你喜欢集合
    /**
     * Products gathered across all loaded pages. The grid adapter is built from this list;
     * load-more appends to it and then notifies that adapter.
     */
    private List<RecommendProduce> mayBeLoveAllList = new ArrayList<>();
    /**
     * Sections in display order (message block, then the optional title and grid), handed to the
     * DelegateAdapter in one call.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Set by the product handler and read by msgCountListener to decide whether the title and grid
     * sections are added.
     */
    private boolean showMayBeLove = false;
    private MsgInfoItemAdapter mMsgInfoItemAdapter; // 消息 对应的适配器
    /**
     * First message item from the last non-empty category response. It is handed to the
     * empty-state adapter when a later response has no items, and stays null if no response ever
     * had items.
     */
    private MsgCountResponseEntity.MsgItemBean mMsgItemBean;
    private MsgInfoMayBeLikeItemDataAdapter mModelMayBeLoveAdapter; // 消息-猜你喜欢

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_info);
        initView();
    }

    private void initView() {
        loading = findViewById(R.id.loading);
        tv_service = findViewById(R.id.tv_service);
        tv_service.setOnClickListener(this);
        // The service button shows only when the stored flag equals "1"; an empty or any other
        // value hides it.
        if (!TextUtils.isEmpty(MyPreferences.getIsSupportCustomService(MsgInfoActivity.this))
                && MyPreferences.getIsSupportCustomService(MsgInfoActivity.this).equals("1"))
            tv_service.setVisibility(View.VISIBLE);
        else
            tv_service.setVisibility(View.GONE);
        ll_clearMsg = findViewById(R.id.ll_clearMsg);
        ll_clearMsg.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        smartRefreshLayout.setRefreshHeader(new CustomRefreshHeaderListStyle(this));
        smartRefreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        tittle_back = findViewById(R.id.tittle_back);
        tittle_back.setOnClickListener(this);
        rl_remind_coupon = findViewById(R.id.rl_remind_coupon);
        tv_open_notice = findViewById(R.id.tv_open_notice);
        iv_delete_remind = findViewById(R.id.iv_delete_remind);
        tv_open_notice.setOnClickListener(this);
        iv_delete_remind.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        mLayoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);
        mRecyclerView.setAdapter(mDelegateAdapter);
       // 设置刷新控件
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads from page 1. Load-more is re-enabled because the no-products path in
                // msgCountListener turns it off.
                isRefresh = true;
                currentPage = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                getMayBeLoveData(currentPage);
            }
        });
       // 设置加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                currentPage++;
                // Example: with mPagination 3, a load-more on page 3 moves currentPage to 4, which
                // exceeds 3. No request is sent, and the footer finishes after 1000 ms marked as
                // having no more data.
                if (currentPage <= mPagination) {
                    smartRefreshLayout.setEnableLoadMore(true);
                    getMayBeLoveData(currentPage);
                }else{
                    refreshLayout.finishLoadMore(1000, true, true);
                }
            }
        });

        // Any scroll movement or scroll-state change hides the long-press overlay, so it never
        // stays over a moved item.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideLongClickCollectLayer();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                hideLongClickCollectLayer();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1064");
        // The banner is shown only if the user has not dismissed it and system notifications are
        // off for this app. After a dismissal its visibility is not touched here.
        boolean isOpen = PrefUtils.getBoolean(this, "msg_notice_open", false);
        if (!isOpen) {
            NotificationManagerCompat notification = NotificationManagerCompat.from(this);
            rl_remind_coupon.setVisibility((notification.areNotificationsEnabled()) ? View.GONE : View.VISIBLE);
        }
        // 重新加载消息
        isRefresh = true;
        currentPage = 1;
        getMayBeLoveData(currentPage);
        //友盟页面统计 - 消息中心
        MobclickAgent.onPageStart("101128");
        MobclickAgent.onResume(this);
        CollectAgentHelper.instance().onResume(this,"101128");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_back:
                finish();
                break;
            case R.id.tv_open_notice:
                RecordAgent.onEvent(this, "2032");
                gotoNotificationSetting();
                break;
            case R.id.iv_delete_remind:
                // The dismissal is persisted so that onResume stops re-showing the banner.
                PrefUtils.putBoolean(this, "msg_notice_open", true);
                rl_remind_coupon.setVisibility(View.GONE);
                break;
            case R.id.tv_service:
                // Rapid repeat taps are ignored.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                String record1 = "1887";
                RecordAgent.onEvent(MsgInfoActivity.this, record1);

                PhoneUtils.CallLineService(MsgInfoActivity.this, null, null);

                break;
            case R.id.ll_clearMsg: // 清空已读消息
                String record2 = "2047";
                RecordAgent.onEvent(MsgInfoActivity.this, record2);
                clearReadMsg();
                break;
        }
    }

    // 消息清除已读
    private void clearReadMsg() {
        // Posts the read-all request with no request entity. On success the handler resets the
        // counts in the current message adapter, and the list is not reloaded.
        HttpHelper http = new HttpHelper(this);
        RequestParams params = JYHttpHandler.getRequest(this, null, "com_cmall_groupcenter_account_api_ApiHomeMessageReadAll");
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_groupcenter_account_api_ApiHomeMessageReadAll", params, BaseResponse.class, readMagListener);
    }

    private void gotoNotificationSetting() {
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and higher, opens this app's details page in system settings, identified by a
        // package URI. The other branch targets the older settings activity by class name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            mIntent.setAction(Intent.ACTION_VIEW);
            mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            mIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        // NEW_TASK is added because the settings screen is started as a separate task.
        startActivity(mIntent);
    }

    RequestListener readMagListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String result, HttpContext context) {
            super.onHttpRequestSuccess(result, context);
            // Result code 1 means success and resets the counts. Any other code shows the server
            // message, and a null response does nothing.
            BaseResponse responseObject = (BaseResponse) context.getResponseObject();
            if (responseObject != null) {
                if (responseObject.getResultCode() == 1) {
                    ToastUtils.showToast(MsgInfoActivity.this, "消息清除成功");
                    if (mMsgInfoItemAdapter != null) {
                        mMsgInfoItemAdapter.clearMsgCount();
                    }
                } else {
                    ToastUtils.showToast(MsgInfoActivity.this, responseObject.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String message, HttpContext context) {
            super.onHttpRequestFailed(message, context);
        }
    };

    /**
     * 根据页码大小获取消息和猜你喜欢商品
     *
     * @param pageIndex 页码
     */
    private void getMayBeLoveData(int pageIndex) {
        // The spinner is shown only for refresh loads. It is hidden in msgCountListener, so a
        // load-more relies on the footer instead.
        if (isRefresh) loading.setVisibility(View.VISIBLE);
        RecProductInfoRequestEntity requestEntity = new RecProductInfoRequestEntity();
        // The stored value selects the endpoint. "dg_get", which is also the default when nothing
        // is stored, uses the first endpoint with 30 items per page. Any other value uses the
        // second endpoint with 10 items per page and different identity fields.
        String config = SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get");
        if (config.equals("dg_get")) {
            requestEntity.imei = AppUtils.getDeviceUuidFactory(MsgInfoActivity.this);
            requestEntity.pageSize = 30; // 列表中显示多少个商品
            requestEntity.navCode = "";
            requestEntity.isPurchase = 1;
            requestEntity.operFlag = "MessageVC";
            if (LoginUtils.isLoginIn(MsgInfoActivity.this)) {
                requestEntity.recommendType = "1"; // 1为登录,3为未登录
            } else {
                requestEntity.recommendType = "3";
            }
            requestEntity.pageIndex = pageIndex;
            requestEntity.version = AppUtils.getAppVersionCode(MsgInfoActivity.this);
            HttpHelper http = new HttpHelper(MsgInfoActivity.this);
            RequestParams params = JYHttpHandler.getRequest(MsgInfoActivity.this, requestEntity, "com_cmall_familyhas_api_ApiDgGetRecommend");
            http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", params, RecProductInfoResponseEntity.class, mRequestListener);
        } else {
            requestEntity.uid = BfdUtil.getUid(this);
            requestEntity.channelNO = AppUtils.getChannel(MsgInfoActivity.this);
            requestEntity.operFlag = "MessageVC";
            requestEntity.sequenceNO = AppUtils.getConfigValue("sqNum", this);
            requestEntity.version = AppUtils.getAppVersionCode(MsgInfoActivity.this);
            // The buyer type is sent only when it is non-empty; otherwise the entity's own default
            // stays.
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                requestEntity.buyerType = UserManager.getInstance().getBuyerType();
            }
            requestEntity.pageIndex = pageIndex;
            requestEntity.pageSize = 10;
            requestEntity.isPurchase = 1;
            HttpHelper http = new HttpHelper(MsgInfoActivity.this);
            RequestParams params = JYHttpHandler.getRequest(MsgInfoActivity.this, requestEntity, "com_cmall_familyhas_api_ApiRecProductInfo");
            http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", params, RecProductInfoResponseEntity.class, mRequestListener);
        }

    }

    RequestListener mRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String urlPostfix) {
            super.onHttpRequestBegin(urlPostfix);
        }

        @Override
        public void onHttpRequestSuccess(String result, HttpContext context) {
            super.onHttpRequestSuccess(result, context);
            RecProductInfoResponseEntity responseEntity = (RecProductInfoResponseEntity) context.getResponseObject();

            // A null response object returns here without touching the list, the spinner or the
            // refresh indicators.
            if (responseEntity == null) {
                return;
            }
            // Pagination and the product list are stored only for result code 1. Any other code
            // just hides the grid section.
            if (responseEntity.getResultCode() == 1) {
                mPagination = responseEntity.pagination;
                mRecommendProduceList = responseEntity.productMaybeLove;
                if (mRecommendProduceList != null && mRecommendProduceList.size() > 0) {
                    showMayBeLove = true;
                } else {
                    showMayBeLove = false;
                }
            } else {
                showMayBeLove = false;
            }
            // On a refresh, the accumulated list is replaced and the message categories are
            // requested next; the whole UI rebuild and the finishing of the indicators happen in
            // msgCountListener. On load-more, the page is appended, only the grid adapter is
            // notified, and both indicators are finished here.
            if (isRefresh) {
                mayBeLoveAllList.clear();
                if (mRecommendProduceList != null) {
                    mayBeLoveAllList.addAll(mRecommendProduceList);
                }

                initNetData();
            } else {
                if (mRecommendProduceList != null) {
                    mayBeLoveAllList.addAll(mRecommendProduceList);
                }
                if (mModelMayBeLoveAdapter != null) {
                    mModelMayBeLoveAdapter.notifyDataSetChanged();
                }
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }

        @Override
        public void onHttpRequestComplete(String urlPostfix, HttpContext context) {

        }

        @Override
        public void onHttpRequestFailed(String message, HttpContext context) {
            super.onHttpRequestFailed(message, context);
            // A failed load-more rolls currentPage back, so the next attempt asks for the same
            // page. A failed refresh still loads the message categories, with the grid hidden.
            if (!isRefresh) {
                currentPage--;
                smartRefreshLayout.finishLoadMore(false);
                return;
            }
            showMayBeLove = false;
            initNetData();
        }
    };

    /**
     * Called only from the refresh paths of mRequestListener; it chains into the message-category
     * request.
     */
    private void initNetData() {
        requestMsgCountData();
    }

    RequestListener msgCountListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String result, HttpContext context) {
            // The spinner is hidden on any success callback, even when the body is empty.
            loading.setVisibility(View.GONE);
            super.onHttpRequestSuccess(result, context);
            // When the result is empty or no response object was parsed, nothing below runs, and
            // the refresh and load-more indicators are not finished here.
            if (!TextUtils.isEmpty(result) && context != null && context.getResponseObject() != null) {
                MsgCountResponseEntity responseEntity = (MsgCountResponseEntity) context.getResponseObject();
                smartRefreshLayout.setEnableLoadMore(true);
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (responseEntity != null) {
                    if (responseEntity.getResultCode() == 1) {
                        // On a refresh, all sections are dropped so that they can be re-added in a
                        // fixed order.
                        if (isRefresh) {
                            adapters.clear();
                            mDelegateAdapter.clear();
                        }

                        List<MsgCountResponseEntity.MsgItemBean> mApiHomeCustTrackingListResult = responseEntity.getApiHomeCustTrackingListResult();

                        // A non-empty list becomes one white block holding all the items. An empty
                        // list becomes an empty-state block that receives the last remembered
                        // first item.
                        if (mApiHomeCustTrackingListResult != null && mApiHomeCustTrackingListResult.size() > 0) {
                            mMsgItemBean = mApiHomeCustTrackingListResult.get(0);
                            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                            singleLayoutHelper.setBgColor(Color.WHITE);
                            mMsgInfoItemAdapter = new MsgInfoItemAdapter(MsgInfoActivity.this, singleLayoutHelper, 1, mApiHomeCustTrackingListResult);
                            adapters.add(mMsgInfoItemAdapter);
                        } else {
                            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
                            singleLayoutHelper.setBgColor(Color.WHITE);
                            MsgInfoEmptyItemAdapter mMsgInfoEmptyItemAdapter = new MsgInfoEmptyItemAdapter(MsgInfoActivity.this, singleLayoutHelper, 1, mMsgItemBean);
                            adapters.add(mMsgInfoEmptyItemAdapter);
                        }
                        // The title and grid are added only when products arrived. Otherwise
                        // load-more is disabled until the next pull-to-refresh re-enables it.
                        if (showMayBeLove) {
                            SingleLayoutHelper singleLayoutHelper1 = new SingleLayoutHelper();
                            GuessYouLikeTitleAdapter mGuessYouLikeTitleAdapter = new GuessYouLikeTitleAdapter(MsgInfoActivity.this, singleLayoutHelper1, 1, true, "1");
                            adapters.add(mGuessYouLikeTitleAdapter);
                            // Two columns with 5 dp between them and 5 dp of left and right
                            // padding.
                            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
                            gridLayoutHelper.setSpanCount(2);
                            gridLayoutHelper.setBgColor(getResources().getColor(R.color.color_background));
                            gridLayoutHelper.setHGap(DensityUtil.dip2px(MsgInfoActivity.this, 5));
                            gridLayoutHelper.setPadding(DensityUtil.dip2px(MsgInfoActivity.this, 5), 0, DensityUtil.dip2px(MsgInfoActivity.this, 5), 0);
                            // Trims an odd count so the two-column grid ends on a full row; for
                            // example, 29 items become 28. This runs only during a rebuild, so
                            // pages appended by load-more are not trimmed.
                            if (mayBeLoveAllList.size() % 2 != 0) {
                                mayBeLoveAllList.remove(mayBeLoveAllList.size() - 1);
                            }
                            // A new grid adapter is created on each rebuild, and the field keeps
                            // it so load-more can notify it.
                            mModelMayBeLoveAdapter = new MsgInfoMayBeLikeItemDataAdapter(MsgInfoActivity.this, gridLayoutHelper, mayBeLoveAllList, 0, MsgInfoActivity.this);
                            adapters.add(mModelMayBeLoveAdapter);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }

                        // The sections replace whatever the DelegateAdapter held, and a full
                        // notify redraws the list.
                        mDelegateAdapter.setAdapters(adapters);
                        mDelegateAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(MsgInfoActivity.this, responseEntity.getResultMessage());
                    }

                }

            }

        }

        @Override
        public void onHttpRequestFailed(String message, HttpContext context) {
            super.onHttpRequestFailed(message, context);
            // On failure, the spinner is hidden and the pull-to-refresh is ended; the list keeps
            // its previous sections.
            loading.setVisibility(View.GONE);
            smartRefreshLayout.finishRefresh();
        }
    };

    /**
     * 根据 类型,获取消息分类
     */
    private void requestMsgCountData() {
        // Posts with no request entity; the response drives msgCountListener, which builds the
        // list.
        HttpHelper http = new HttpHelper(this);
        RequestParams params = JYHttpHandler.getRequest(this, null, "com_cmall_groupcenter_account_api_ApiHomeMessageClassInfo");
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_groupcenter_account_api_ApiHomeMessageClassInfo", params, MsgCountResponseEntity.class, msgCountListener);
    }

    /**
     * Keeps at most one overlay visible. Showing a new layout hides the previous one first.
     * Passing false hides the current one but keeps the reference, whereas
     * hideLongClickCollectLayer also clears it.
     */
    public void setLongClickLayout(RelativeLayout layout, boolean isShow) {
        if (isShow) {
            if (longClickLayout == null) {
                longClickLayout = layout;
                longClickLayout.setVisibility(View.VISIBLE);
            } else {
                longClickLayout.setVisibility(View.GONE);
                longClickLayout = layout;
                longClickLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (longClickLayout != null) {
                longClickLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The overlay is hidden when the screen is paused, so it is not still showing on return.
        hideLongClickCollectLayer();
    }

    private RelativeLayout longClickLayout;

    /**
     * Hides the overlay and forgets it, so the next setLongClickLayout call starts with nothing
     * remembered.
     */
    public void hideLongClickCollectLayer() {
        if (longClickLayout != null) {
            longClickLayout.setVisibility(View.GONE);
            longClickLayout = null;
        }
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by the simple class name "MsgInfoActivity".
        String className =MsgInfoActivity.class.getSimpleName();
        return RecordAgent2FZ.getInstance().getPageProperties(className);
    }
}
