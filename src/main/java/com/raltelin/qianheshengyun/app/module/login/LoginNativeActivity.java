package com.raltelin.qianheshengyun.app.module.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import androidx.fragment.app.FragmentActivity;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.db.DataDBHelper;
import com.raltelin.qianheshengyun.app.db.GoodsDataAccess;
import com.raltelin.qianheshengyun.app.entity.GoodsDB;
import com.raltelin.qianheshengyun.app.entity.requestentity.AddBrowseHistoryRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.LoginNativeRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.LoginNativeResponseEntity;
import com.raltelin.qianheshengyun.app.module.login.util.CountDownTimerUtils;
import com.raltelin.qianheshengyun.app.push.PushHttpUtil;
import com.umeng.share.AesEcbEncryptUtils;

import java.util.ArrayList;
import java.util.List;


/**
 * 原生登录页：手机号+短信验证码登录（未注册的号码同时注册），或账号密码登录。
 * 打开方式：LOGIN_MANAGER 的 OPEN_LOGIN / OPEN_LOGIN_AND_WANT_VIEW，或直接 new Intent(ctx, LoginNativeActivity.class)。
 * 登录成功后按 "from" 设置返回码，并打开 IntentBus 中等待的第二个页面。
 */
public class LoginNativeActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "LoginNativeActivity";

    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvGetCode;
    private TextView tvSwitchMode;
    private View llCode;
    private View llPassword;
    private ProgressDialog loadingDialog;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * true: 短信验证码登录；false: 账号密码登录
     */
    private boolean isSmsMode = true;
    /**
     * Set only after a successful login; onDestroy reads it to decide whether the waiting second
     * page is dropped.
     */
    private boolean isLoginSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_login);
        ImageView ivClose = findViewById(R.id.iv_close_login);
        etPhone = findViewById(R.id.et_login_phone_number);
        etCode = findViewById(R.id.et_login_code);
        etPassword = findViewById(R.id.et_login_password);
        tvGetCode = findViewById(R.id.tv_login_get_code);
        tvSwitchMode = findViewById(R.id.tv_login_switch_mode);
        llCode = findViewById(R.id.ll_login_code);
        llPassword = findViewById(R.id.ll_login_password);
        // Started only after the server accepts a code request, and cancelled in onDestroy.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tvGetCode, 70000, 1000, etPhone);
        // Shown when the login request begins, closed when it completes, and closed again in
        // onDestroy.
        loadingDialog = ProgressDialogUtils.getProgressDialog("登录中...", this, false);
        ViewUtil.setViewListener(this, ivClose, tvGetCode, tvSwitchMode, findViewById(R.id.tv_login_button),
                findViewById(R.id.tv_login_register), findViewById(R.id.tv_login_forget_password));
        // Applies the starting SMS mode before any click.
        showMode();
    }

    /**
     * Exactly one of the code and password rows is visible; the switch text names the other mode.
     */
    private void showMode() {
        llCode.setVisibility(isSmsMode ? View.VISIBLE : View.GONE);
        llPassword.setVisibility(isSmsMode ? View.GONE : View.VISIBLE);
        tvSwitchMode.setText(isSmsMode ? R.string.login_by_password : R.string.login_by_sms_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_login:
                finish();
                break;
            case R.id.tv_login_switch_mode:
                // Switching keeps whatever was typed in both rows.
                isSmsMode = !isSmsMode;
                showMode();
                break;
            case R.id.tv_login_get_code:
                if (checkPhone()) {
                    requestSmsCode();
                }
                break;
            case R.id.tv_login_button:
                login();
                break;
            case R.id.tv_login_register:
                openLoginPage(LoginEvent.OPEN_REGISTER);
                break;
            case R.id.tv_login_forget_password:
                openLoginPage(LoginEvent.OPEN_RESET_PASSWORD);
                break;
            default:
                break;
        }
    }

    /**
     * 注册和忘记密码页面由 LoginManager 打开
     */
    private void openLoginPage(String keyFunction) {
        // Hands this page's class and a copy of its intent to LOGIN_MANAGER along with the
        // register or reset request.
        LoginParams params = new LoginParams("LOGIN_MANAGER", keyFunction, this, null);
        params.setLoginDalsazaIntent(new DalsazaIntent(LoginNativeActivity.class.getName(), new Intent(getIntent()), null));
        params.setRequestCode(LoginConstants.requestlogin);
        EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
    }

    /**
     * 手机号为空或不是11位时提示，不发请求
     */
    private boolean checkPhone() {
        // Rules in order: not empty, exactly 11 characters after trimming, network available; the
        // first failure shows its toast and returns false.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, getString(R.string.login_input_phone));
            return false;
        }
        if (phone.length() != 11) {
            ToastUtils.showToast(this, getString(R.string.login_phone_error));
            return false;
        }
        if (!NetUtil.checkNetWork(getApplicationContext())) {
            ToastUtils.showToast(this, getString(R.string.net_exception));
            return false;
        }
        return true;
    }

    /**
     * Asks the server to send a code to the trimmed phone number.
     */
    private void requestSmsCode() {
        LoginNativeRequestEntity entity = new LoginNativeRequestEntity();
        entity.setCodeType(SmsCodeTypeConstants.CODE_TYPE_PHONE);
        entity.setMobileNo(etPhone.getText().toString().trim());
        RequestParams params = JYHttpHandler.getSmsCodeNativeRequest(this, entity, ServiceConfig.GET_CODE);
        new HttpHelper(this).doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String requestTage, HttpContext content) {
                super.onHttpRequestSuccess(requestTage, content);
                BaseResponse response = (BaseResponse) content.getResponseObject();
                // A missing response body is reported like a network failure.
                if (response == null) {
                    ToastUtils.showToast(LoginNativeActivity.this, getString(R.string.net_exception));
                } else if (response.getResultCode() == 1) {
                    // The countdown starts only on resultCode 1, so a refused or failed request
                    // leaves it idle.
                    mCountDownTimerUtils.start();
                } else {
                    ToastUtils.showToast(LoginNativeActivity.this, response.getResultMessage());
                }
            }

            @Override
            public void onHttpRequestFailed(String requestTage, HttpContext content) {
                super.onHttpRequestFailed(requestTage, content);
                ToastUtils.showToast(LoginNativeActivity.this, getString(R.string.net_exception));
            }
        });
    }

    /**
     * Checks the phone first, then the current mode's secret, and sends nothing if either check
     * fails.
     */
    private void login() {
        if (!checkPhone()) {
            return;
        }
        LoginNativeRequestEntity entity = new LoginNativeRequestEntity();
        entity.setLoginName(etPhone.getText().toString().trim());
        entity.setIsAes("1");
        String apiTarget;
        if (isSmsMode) {
            String code = etCode.getText().toString().trim();
            // The SMS code must be exactly 6 characters after trimming.
            if (code.length() != 6) {
                ToastUtils.showToast(this, getString(R.string.login_input_sms_code));
                return;
            }
            entity.setCodeType(SmsCodeTypeConstants.CODE_TYPE_PHONE);
            entity.setSmsCode(code);
            // This endpoint also registers a number that has no account yet.
            apiTarget = ServiceConfig.REGISTER_OR_PHONELOGIN;
        } else {
            // Not trimmed: spaces count as part of the password and toward its 6-16 length.
            String password = etPassword.getText().toString();
            if (password.length() < 6 || password.length() > 16) {
                ToastUtils.showToast(this, getString(R.string.login_input_password));
                return;
            }
            entity.setLoginPass(password);
            apiTarget = ServiceConfig.ACCOUNT_PWD_LOGIN;
        }
        // Both modes post to LOGIN_URL; only apiTarget selects the API.
        RequestParams params = JYHttpHandler.getNativeRequest(this, entity, apiTarget);
        new HttpHelper(this).doPost(ServiceConfig.LOGIN_URL, params, LoginNativeResponseEntity.class, loginListener);
    }

    /**
     * Shared by both login modes, so the dialog is shown on begin and closed on complete whatever
     * the outcome.
     */
    private RequestListener loginListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String requestTage) {
            super.onHttpRequestBegin(requestTage);
            loadingDialog.show();
        }

        @Override
        public void onHttpRequestSuccess(String requestTage, HttpContext content) {
            super.onHttpRequestSuccess(requestTage, content);
            LoginNativeResponseEntity responseEntity = (LoginNativeResponseEntity) content.getResponseObject();
            if (responseEntity == null) {
                // A missing response drops the waiting second page, as a failed request does.
                IntentBus.getInstance().clearSecondIntent();
                ToastUtils.showToast(LoginNativeActivity.this, getString(R.string.net_exception));
            } else if (responseEntity.getResultCode() == 1) {
                onLoginSuccess(responseEntity);
            } else {
                // A refused login keeps the second page waiting so a retry on this page can still
                // open it; onDestroy drops it if no login succeeds.
                ToastUtils.showToast(LoginNativeActivity.this, responseEntity.getResultMessage());
            }
        }

        @Override
        public void onHttpRequestFailed(String requestTage, HttpContext content) {
            super.onHttpRequestFailed(requestTage, content);
            IntentBus.getInstance().clearSecondIntent();
            ToastUtils.showToast(LoginNativeActivity.this, getString(R.string.net_exception));
        }

        @Override
        public void onHttpRequestComplete(String requestTage, HttpContext content) {
            super.onHttpRequestComplete(requestTage, content);
            ProgressDialogUtils.CloseProgressDialog(loadingDialog);
        }
    };

    private void onLoginSuccess(LoginNativeResponseEntity responseEntity) {
        LogUtils.i(TAG, "login success, member " + responseEntity.getMemberCode());
        Login login = new Login();
        login.setUser_token(responseEntity.getAccessToken());
        // 会员编号是 AES 加密传回的，解密后保存
        login.setMem_code(AesEcbEncryptUtils.decrypt(responseEntity.getMemberCode()));
        login.setUser_phone(etPhone.getText().toString().trim());
        // The user is stored before the history upload and push binding are sent.
        UserInfoManager.onUserLogin(this, login);
        // 上传游客浏览记录，并通知后台登录成功（推送绑定）
        uploadBrowseHistoryList();
        PushHttpUtil.postBindRequest(this);
        // Set before finish so onDestroy keeps the second page that startSecondActivity has just
        // used.
        isLoginSuccess = true;
        // Returns the caller's own intent with a result code chosen by its "from" extra.
        setResult(resultCodeFrom(getIntent().getStringExtra("from")), getIntent());
        // A failure to open the second page is only logged, so this page still closes.
        try {
            IntentBus.getInstance().startSecondActivity();
        } catch (Exception e) {
            LogUtils.e(TAG, "startSecondActivity", e);
        }
        finish();
    }

    /**
     * 游客浏览过的商品（ProductHelper.addReadHistory 存在本地）上传到会员的足记，服务器确认后删除本地记录
     */
    private void uploadBrowseHistoryList() {
        // Local rows are deleted only after resultCode 1; after a failure or refusal they stay and
        // are sent again at the next login.
        final DataDBHelper db = DataDBHelper.getInstance(this);
        final GoodsDataAccess access = new GoodsDataAccess();
        List<GoodsDB> list = access.queryAll(db.getWritableDatabase());
        // No local history means no request.
        if (list.isEmpty()) {
            return;
        }
        List<String> codes = new ArrayList<>();
        for (GoodsDB goods : list) {
            // Codes are trimmed and blank ones skipped; if every code is blank an empty list is
            // still sent.
            if (!TextUtils.isEmpty(goods.getGoods_num().trim())) {
                codes.add(goods.getGoods_num().trim());
            }
        }
        AddBrowseHistoryRequestEntity entity = new AddBrowseHistoryRequestEntity();
        entity.setProductCodes(codes);
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_cmall_familyhas_api_ApiAddBrowseHistory");
        new HttpHelper(this).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiAddBrowseHistory", params,
                BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String requestTage, HttpContext content) {
                super.onHttpRequestSuccess(requestTage, content);
                BaseResponse response = (BaseResponse) content.getResponseObject();
                if (response != null && response.getResultCode() == 1) {
                    access.delAll(db.getWritableDatabase());
                }
            }
        });
    }

    /**
     * 登录入口（"from"）对应的返回码，见 LoginConstants
     */
    static int resultCodeFrom(String from) {
        // A missing "from" gives RESULT_OK, the same as an unknown value.
        if (from == null) {
            return RESULT_OK;
        }
        // Values must match exactly, including case.
        switch (from) {
            case "HomeMayBeLikeCollect":
                return LoginConstants.HOME_MAYBE_LIKE_COLLECT;
            case "ShopTrolleyMayBeLove":
                return LoginConstants.SHOP_TROLLEY_MAYBE_LOVE;
            case "SearchDataGridAdapter":
                return LoginConstants.SEARCH_DATA_GRID_ADAPTER_COLLECT;
            case "SearchDataListAdapter":
                return LoginConstants.SEARCH_DATA_LIST_ADAPTER_COLLECT;
            case "OnLineKeFu":
                return LoginConstants.JUMP_TO_ON_LINE_KE_FU;
            case "CompleteCenter":
                return LoginConstants.JUMP_TO_COMPLETE_CENTER;
            case "Web_get_coupon":
                return LoginConstants.WEB_GET_COUPON;
            case "ProductDetailCollect":
                return LoginConstants.PRODUCT_DETAIL_COLLECT_OK;
            case "MyHuiDou":
                return LoginConstants.JUMP_TO_HUI_DOU_WEB;
            default:
                return RESULT_OK;
        }
    }

    @Override
    protected void onDestroy() {
        // Without a successful login the waiting second page is dropped, so it cannot open after
        // some later login.
        if (!isLoginSuccess) {
            IntentBus.getInstance().clearSecondIntent();
        }
        if (mCountDownTimerUtils != null) {
            // Stops the countdown so it does not keep ticking after the page is gone.
            mCountDownTimerUtils.cancel();
        }
        // Closes the dialog before the activity is destroyed, so its window is not left attached.
        ProgressDialogUtils.CloseProgressDialog(loadingDialog);
        super.onDestroy();
    }
}
