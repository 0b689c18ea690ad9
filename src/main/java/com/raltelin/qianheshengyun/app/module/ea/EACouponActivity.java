/*
 * Exchanges a coupon code that arrives as the couponCode query parameter of the launch link, then
 * closes. onCreate stores the code in conversionCode and calls initView, which sends the exchange
 * at once for a logged-in user or otherwise posts a login task with a request code, so that
 * onActivityResult can send it after login. sendRequest Base64-encodes the code and posts it, and
 * couponRequestListener handles the reply. On a success reply, the listener either shows a popup
 * of the granted coupons anchored to the pager or shows the server message. After a popup, the
 * activity finishes once the popup fires any of its callbacks; in the other success cases it
 * finishes right away.
 */
package com.raltelin.qianheshengyun.app.module.ea;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.CouponEntity;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.CouponsReleaseReminderPopView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;

/**
 * 聚优券领取活动
 */

public class EACouponActivity extends BaseActivity {

    // 加载进度框
    private ProgressDialog mProgressDialog;

    // 兑换码
    private String conversionCode;

    private AutoScrollViewPager view_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ea_coupon);
        view_pager = (AutoScrollViewPager) findViewById(R.id.view_pager);

        // Created once here and reused for every request: onHttpRequestBegin shows it and
        // onHttpRequestComplete closes it.
        mProgressDialog = ProgressDialogUtils.getProgressDialogs(this, true, 0);

        Intent i = getIntent();
        //获取URL参数
        Uri uri = i.getData();
        // This screen only works when launched from a link; without URI data or a coupon code
        // there is no code to exchange, so it closes.
        if(uri != null && uri.getQueryParameter("couponCode") != null) {
            // The parameter value comes back URL-decoded, so a link ending in ?couponCode=ABC
            // stores "ABC".
            conversionCode = uri.getQueryParameter("couponCode");//兑换码
            initView();
        } else {
            finish();
        }
    }

    private void initView(){
        // A logged-in user gets the request now; otherwise the exchange waits until the login
        // result comes back to onActivityResult.
        if(LoginUtils.isLoginIn(this)) {
            sendRequest(conversionCode);
        } else {
            Intent intent = new Intent();
            // The extra, and a DalsazaIntent that names this class, go into LoginParams together
            // with the login request code before the task is posted to LOGIN_MANAGER.
            intent.putExtra("from", "Web_get_coupon");
            DalsazaIntent dalsazaIntent = new DalsazaIntent(EACouponActivity.class.getName(), intent, null);
            LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", this, null);
            loginParams.setRequestCode(LoginConstants.LOGIN_REQUEST_CODE);
            loginParams.setLoginDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen answers request 102 here; the exchange runs once the user is logged in.
        if (requestCode == LoginConstants.LOGIN_REQUEST_CODE && LoginUtils.isLoginIn(this)) {
            sendRequest(conversionCode);
        }
    }

    private void sendRequest(String conversionCode){
        // With DEFAULT flags, Base64.encode ends its output with a line break, and trim removes
        // it; "ABC" becomes "QUJD" rather than "QUJD" plus a newline.
        String encodeStr = new String(Base64.encode(conversionCode.getBytes(), Base64.DEFAULT)).trim();
        HttpHelper httpHelper = new HttpHelper(this);
        ExchangeCouponRequestEntity exchangeCouponRequestEntity = new ExchangeCouponRequestEntity();
        exchangeCouponRequestEntity.setCouponCode(encodeStr);
        // The same API name goes to the parameter builder and is appended to ERP_URL, so changing
        // the endpoint means changing both strings.
        RequestParams params = JYHttpHandler.getRequest(this,exchangeCouponRequestEntity, "com_cmall_familyhas_api_ApiForCouponCodeExchange");
        // The response body is parsed into CouponEntity and handed to couponRequestListener.
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange", params, CouponEntity.class, couponRequestListener);
    }

    /**
     * The begin and complete callbacks bracket the request with the progress dialog; the success
     * callback decides whether a popup is shown before the activity closes.
     */
    private RequestListener couponRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestFailed(String requestUrl, HttpContext context) {
            super.onHttpRequestFailed(requestUrl, context);

        }

        @Override
        public void onHttpRequestSuccess(String requestUrl, HttpContext context) {
            super.onHttpRequestSuccess(requestUrl, context);
            CouponEntity entity = (CouponEntity) context.getResponseObject();
            // Only a non-null body with resultCode 1 counts as a successful exchange; any other
            // code or a null response object goes to the else branch.
            if(entity != null && entity.getResultCode() == 1){
                // An empty coupon list leaves nothing to show, so the activity closes without a
                // popup.
                if(entity.getCouponInfoList().size() == 0){
                    finish();
                }else {
                    // The popup is anchored to view_pager, and each of its three callbacks
                    // finishes the activity, so the screen stays open until the user acts on the
                    // popup.
                    new CouponsReleaseReminderPopView(EACouponActivity.this, entity.getCouponInfoList(), new CouponsReleaseReminderPopView.Callback() {
                        @Override
                        public void gotoClick() {
                            finish();
                        }

                        @Override
                        public void open() {
                            finish();
                        }

                        @Override
                        public void close(boolean givenUp) {
                            finish();
                        }
                    }).show(view_pager);
                }
            } else {
                // A null response object gives no toast; the activity still closes.
                if (entity != null) {
                    ToastUtils.showShort(EACouponActivity.this, entity.getResultMessage());
                }
                finish();
            }
        }

        @Override
        public void onHttpRequestBegin(String requestUrl) {
            super.onHttpRequestBegin(requestUrl);
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        }

        @Override
        public void onHttpRequestComplete(String requestUrl, HttpContext context) {
            super.onHttpRequestComplete(requestUrl, context);
            ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
        }
    };
}
