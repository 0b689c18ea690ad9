/*
 * Shows the outcome of an order after checkout. onCreate reads the order code and its context from
 * the Intent. It then chains two POST requests: first a pop-up ad request, then the order-result
 * query. The order query starts after the ad request succeeds or fails, so the ad entity, when one
 * arrived, is stored before setData runs. setData may show the ad pop-up and then picks a title
 * and a result fragment by the order's payment status. Loading, content and no-network views are
 * switched by the request callbacks.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.ClaName2PageName;
import com.raltelin.qianheshengyun.app.common.view.ErrorViewHelper;
import com.raltelin.qianheshengyun.app.common.view.popup.AdWapPopup;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsDetailInfo;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderResultRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeAdResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderResultResponse;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.entity.AdRequestEntity;
import com.lxj.xpopup.XPopup;

public class OrderResultActivity extends BaseActivity {
    private final String TAG = OrderResultActivity.class.getSimpleName();
    /**
     * Sent to the order-result query and passed to each result fragment.
     */
    private String orderCode;
    private String referrer;
    String orderPayStatue;
    private String entrance;
    /**
     * Read from the Intent as a Serializable extra. Only the payment-failed fragment receives it.
     */
    private OrderGoodsDetailInfo orderDetail;
    OrderResultResponse orderResultResponse;
    private FrameLayout contentLayout;
    /**
     * Filled from the order response in setData. It stays an empty string until a response with
     * status handling arrives.
     */
    public String collageCode = "";
    /**
     * Stays null when the ad request fails or returns no object. In that case setData skips the
     * pop-up logic.
     */
    HomeAdResponseEntity adResponseEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderresult);
        setHeadTiltil(R.id.title, 0, "", this);
        // Any extra that is missing leaves its field null. The later TextUtils.isEmpty checks keep
        // null entrance or referrer out of the request.
        if (getIntent() != null) {
            orderCode = getIntent().getStringExtra("orderCode");
            referrer = getIntent().getStringExtra(GlobalValue.ORDER_RESULT_REFERRER);
            entrance = getIntent().getStringExtra(GlobalValue.ORDER_RESULT_ENTRANCE);
            orderDetail = (OrderGoodsDetailInfo) getIntent().getSerializableExtra("orderDetail");
            LogUtils.d(TAG, "orderDetail: " + orderDetail);
            LogUtils.d(TAG, "orderCode: " + orderCode);
        }
        contentLayout = (FrameLayout) findViewById(R.id.fl_order_result_content);
        /**
         * 先请求弹窗广告，成功后再查询订单结果
         */
        getADData();
    }

    /**
     * 查询付款结果
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String id, HttpContext context) {
            // When the id is empty or no response object exists, nothing in this branch runs. Only
            // onHttpRequestComplete then clears the loading view.
            if (!TextUtils.isEmpty(id) && context != null && context.getResponseObject() != null) {
                if (context.getResponseObject() != null) {
                    LogUtils.d(TAG, context.getResponse());
                    orderResultResponse = (OrderResultResponse) context.getResponseObject();
                    if (orderResultResponse == null) {
                        showContentView();
                        return;
                    }
                    // A result code of 1 leads to setData. Any other code shows the server message
                    // as a toast, and the content view is still shown afterwards, with no fragment
                    // set by this response.
                    if (orderResultResponse.getResultCode() == 1) {
                        LogUtils.i(TAG, "反数据 result=" + orderResultResponse.toString());
                        setData(orderResultResponse, adResponseEntity);
                    } else {
                        showToast(orderResultResponse.getResultMessage());
                    }
                }
                showContentView();
            }
        }

        @Override
        public void onHttpRequestCancel(String id, HttpContext context) {
        }

        @Override
        public void onHttpRequestBegin(String id) {
            showLoading();
        }

        @Override
        public void onHttpRequestComplete(String id, HttpContext context) {
            dismissLoading();
        }

        // The retry view installed by showNetView re-runs only the order query, not the ad
        // request.
        @Override
        public void onHttpRequestFailed(String id, HttpContext context) {
            super.onHttpRequestFailed(id, context);
            showNetView();
        }
    };


    private void requestHttp() {
        OrderResultRequest request = new OrderResultRequest();
        request.setOrderCode(orderCode);
        // The fixed device type and ad entry type travel with every order query. Entrance and
        // referrer are added only when present.
        request.deviceType = "Android";
        request.adverEntrType = "ADTP002";
        if (!TextUtils.isEmpty(entrance)) {
            request.entrance = entrance;
        }
        if (!TextUtils.isEmpty(referrer)) {
            // The raw referrer from the Intent is mapped to a page name before sending. It is not
            // sent as received.
            request.referrer = ClaName2PageName.getPageName(referrer);
        }

        HttpHelper helper = new HttpHelper(this);
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderIfSuccess",
                JYHttpHandler.getRequest(this, request, "com_cmall_familyhas_api_ApiOrderIfSuccess"),
                OrderResultResponse.class, requestListener);
    }


    /*#######################################           广告           ########################################*/
    /**
     * 弹窗广告请求，成功后查询订单结果
     */
    RequestListener adRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String id, HttpContext context) {
            // The ad response is kept only when the callback has an id, a context and a response
            // object. Otherwise adResponseEntity keeps its previous value.
            super.onHttpRequestSuccess(id, context);
            if (!TextUtils.isEmpty(id) && context != null && context.getResponseObject() != null) {
                adResponseEntity = (HomeAdResponseEntity) context.getResponseObject();
            }
            // The order query starts only after the ad request finishes. This way setData
            // receives the ad entity, when there is one, with the order result.
            requestHttp();
        }

        @Override
        public void onHttpRequestFailed(String id, HttpContext context) {
            super.onHttpRequestFailed(id, context);
            // A failed ad request must not block the result page, so the order query is started
            // here too.
            requestHttp();
            if (!TextUtils.isEmpty(id) && context != null && context.getResponseObject() == null) {
            }
        }
    };

    /**
     * 获取弹窗广告数据
     */
    private void getADData() {
        AdRequestEntity adRequestEntity = new AdRequestEntity();
        // These fixed codes select which pop-up placement and channel the server returns an ad
        // for.
        adRequestEntity.setShowLocation("449748700003");
        adRequestEntity.setChannels("449748660001");
        RequestParams requestParams = JYHttpHandler.getRequest(this, adRequestEntity, "com_cmall_familyhas_api_ApiFhAppHomeDialogNew");
        HttpHelper helper = new HttpHelper(this);
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew", requestParams, HomeAdResponseEntity.class, adRequestListener);
    }

    /**
     * 弹窗广告展示
     */
    private void jumpAndSaveTime(HomeAdResponseEntity adResponseEntity) {
        // The pop-up cannot be closed by touching outside it.
        XPopup.Builder builder = new XPopup.Builder(mContext).dismissOnTouchOutside(false);
        AdWapPopup adWapPopup = new AdWapPopup(mContext, adResponseEntity.eventUrl, 2, adResponseEntity.appHomeDialogPopupsPictures, "");
        builder.asCustom(adWapPopup).show();
        // The server's current time from the ad response is saved to preferences each time the
        // pop-up is shown.
        MyPreferences.setAdCurentTime(this, adResponseEntity.curentTime);
    }

    private void setData(OrderResultResponse orderResultResponse, HomeAdResponseEntity adResponseEntity) {
        // The order response is required and the ad is optional. If the order response is null,
        // no title or result fragment is set.
        if (null != orderResultResponse) {
            /**
             * 广告弹窗展示逻辑：活动时间段内每日重置展示次数，有图片时弹出广告
             */
            if (null != adResponseEntity && (DateUtil.getTime(adResponseEntity.curentTime)
                    > DateUtil.getTime(adResponseEntity.startTime))
                    &&
                    (DateUtil.getTime(adResponseEntity.curentTime) < DateUtil.getTime(adResponseEntity.endTime))) {
                long curEndTimestamp = TimeUtils.getCurEndTimestamp();
                PrefUtils.getInt(this, "adShowCount", 0);
                // The stored end timestamp is compared with the current one. On the very first run
                // the default equals curEndTimestamp, so the flag is left alone. For example, with
                // a stored X and a current Y different from X, the flag is cleared here, and the
                // next block resets the count and stores Y.
                if (curEndTimestamp != PrefUtils.getLong(this, "firstEndTIme", curEndTimestamp)) {
                    PrefUtils.putBoolean(this, "isInitCount", false);
                }
                // Runs once per distinct end timestamp. It zeroes adShowCount and records the
                // timestamp, which makes the check above pass until the value from TimeUtils
                // changes.
                if (!PrefUtils.getBoolean(this, "isInitCount", false)) {//初始化标志
                    PrefUtils.putInt(this, "adShowCount", 0);
                    PrefUtils.putBoolean(this, "isInitCount", true);
                    PrefUtils.putLong(this, "firstEndTIme", curEndTimestamp);//记录初始化次数的时间戳
                }
                // The pop-up needs at least one picture. An empty or null list keeps it hidden
                // even inside the time window.
                if (null != adResponseEntity.appHomeDialogPopupsPictures && adResponseEntity.appHomeDialogPopupsPictures.size() > 0) {
                    jumpAndSaveTime(adResponseEntity);
                }
            }
            orderPayStatue = orderResultResponse.getOrderPayStatue();
            collageCode = orderResultResponse.getCollageCode();
            // Three status strings are handled: "01" for submitted, "11" for payment failed, and
            // "00" for payment succeeded. Any other value leaves the title and the content area
            // unchanged.
            if ("01".equals(orderPayStatue)) {
                setHeadTiltil(R.id.title, 0, getResources().getString(R.string.order_title_submit_success), this);
                replaceFragment(OrderResultFragmentOfTijiao.getFragment(orderResultResponse, orderCode));
            } else if ("11".equals(orderPayStatue)) {
                setHeadTiltil(R.id.title, 0, getResources().getString(R.string.order_title_pay_fail), this);
                replaceFragment(OrderResultFragmentOfFail.getFragment(orderResultResponse, orderCode, orderDetail));
            } else if ("00".equals(orderPayStatue)) {
                setHeadTiltil(R.id.title, 0, getResources().getString(R.string.order_title_pay_success), this);
                replaceFragment(OrderResultFragmentOfSuccess.getFragment(orderResultResponse, orderCode));
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    public void replaceFragment(Fragment fragment) {
        // A response can arrive after the activity starts finishing, so the transaction is skipped
        // in that case.
        if (!isFinishing()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fl_order_result_content, fragment);
            // commitAllowingStateLoss avoids the exception that a plain commit throws when the
            // callback arrives after the activity's state has been saved. The cost is that the
            // change may be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * All four view helpers act on the same error or loading container, looked up by its ID on
     * each call.
     */
    private void showLoading() {
        ErrorViewHelper.getInstance().find(this, R.id.in_searchdata_nonte)
                .loading();
    }

    private void dismissLoading() {
        ErrorViewHelper.getInstance().find(this, R.id.in_searchdata_nonte)
                .dismiss();
    }

    /**
     * The content frame is made visible again here because showNetView hides it.
     */
    private void showContentView() {
        contentLayout.setVisibility(View.VISIBLE);
        ErrorViewHelper.getInstance().find(this, R.id.in_searchdata_nonte)
                .dismiss();
    }

    private void showNetView() {
        ErrorViewHelper.getInstance().find(this, R.id.in_searchdata_nonte)
                .showText("无网络连接", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the message retries only the order query. The ad entity from the
                        // first attempt, if any, is reused by setData.
                        requestHttp();
                    }
                });
        contentLayout.setVisibility(View.GONE);
    }
}
