/*
 * Lets a signed-in user confirm their phone by SMS before changing the pay password. The phone
 * number comes from the stored login and is shown masked in the hint. Tapping the get-code view
 * posts a code request, and a 60-second countdown starts only when the server reports success.
 * Exactly six typed characters enable the next button, which posts the code for checking. A
 * successful check opens ChangePayPwdActivity with the returned checkCode under request code 200,
 * and this screen closes when that activity returns RESULT_OK. The isLoadingComplete flag pairs
 * each show of the shared loading dialog with a single dismiss.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.LoginNativeRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VerifySmsRequestEnity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VerifySmsResponseEnity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.login.util.CountDownTimerPayPwdUtils;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;
import com.kf5.sdk.system.utils.ToastUtil;

import java.util.Map;

public class PayPasswordSmsActivity extends BaseFrameSwipBackActivity implements View.OnClickListener, ANSAutoPageTracker {

    private TextView tv_getSms, tv_next, tv_hint;
    private EditText et_sms;
    /**
     * Holds the trimmed code read from et_sms when next is tapped; it is set in onClick just
     * before verifySms.
     */
    private String mEtSms;
//用于显示
    private String mUser_phone;
    private ProgressDialog loadingDialog;
    /**
     * True while no loading dialog is showing; it starts true so the first showLoadingDialog call
     * can open the dialog.
     */
    private boolean isLoadingComplete = true;
    /**
     * Built in initView with a 60000 ms total and 1000 ms ticks, bound to tv_getSms and et_sms; it
     * starts only after a confirmed send and is cancelled in onDestroy.
     */
    private CountDownTimerPayPwdUtils mCountDownTimerUtils;
    private LinearLayout ll_contactService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData writes into tv_hint, which initView looks up.
        initView();
        initData();
    }

    private void initData() {
        Login login = MyPreferences.getLoginMsg(this);
        if (login != null) {
            mUser_phone = login.getUser_phone();
            if (!TextUtils.isEmpty(mUser_phone)) {
                // Keeps the first three characters and everything from index 7 on, so 12345678901
                // shows as 123****8901.
                tv_hint.setText("短信验证码将发送至您的手机"+ mUser_phone.substring(0, 3) + "****" + mUser_phone.substring(7, mUser_phone.length()));
            }
        }
    }

    @Override
    protected String initPageCode() {
        return null;
    }

    @Override
    protected int onLayoutInflate() {
        return R.layout.activity_pay_pwd_sms;
    }

    private void initView() {
        navigationController.setTitle("支付密码");
        navigationController.setBackgroundColor(Color.WHITE);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_getSms = (TextView) findViewById(R.id.tv_getSms);
        tv_getSms.setOnClickListener(this);
        et_sms = (EditText) findViewById(R.id.et_sms);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        ll_contactService = (LinearLayout) findViewById(R.id.ll_contactService);
        ll_contactService.setOnClickListener(this);
        // Next starts disabled, and the text watcher below is what enables it again.
        tv_next.setClickable(false);
        // Built once and reused by showLoadingDialog and dismissLoadingDialog for every code
        // request.
        loadingDialog = ProgressDialogUtils.getProgressDialog("获取中...", this, false);
        mCountDownTimerUtils = new CountDownTimerPayPwdUtils(this, tv_getSms, 60000, 1000, et_sms);

        et_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters enable next with the active background. Any other length,
                // such as five, or seven after a paste, disables it again with the inactive
                // background.
                if (et_sms.getText().length() == 6) {
                    tv_next.setClickable(true);
                    tv_next.setBackgroundResource(R.drawable.shape_rect_f37121);
                } else {
                    tv_next.setClickable(false);
                    tv_next.setBackgroundResource(R.drawable.shape_rect_cccccc);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_getSms:
                requestSmsCode();
                break;
            case R.id.tv_next:
                // The value is trimmed before the empty check, so input made only of spaces is
                // rejected with a toast before any request is sent.
                mEtSms = et_sms.getText().toString().trim();
                if (TextUtils.isEmpty(mEtSms)) {
                    ToastUtil.showToast(this, "请输入验证码!");
                    return;
                }
                verifySms(mEtSms);
                break;
            case R.id.ll_contactService:
                //拨打客服电话
                PhoneUtils.CallLineService(this,null,null);
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void requestSmsCode() {
        // Stops before any request is built when there is no network; checkNetWorkState shows the
        // toast itself.
        if (!checkNetWorkState())
            return;

        LoginNativeRequestEntity loginNativeRequestEntity = new LoginNativeRequestEntity();
        // Matches the code type that verifySms sends for the same flow.
        loginNativeRequestEntity.setCodeType("30");
        loginNativeRequestEntity.setMobileNo(mUser_phone);
        RequestParams params = JYHttpHandler.getSmsCodeNativeRequest(this, loginNativeRequestEntity, ServiceConfig.GET_CODE);
        HttpHelper httpHelper = new HttpHelper(this);
        // Posts to the login URL with the GET_CODE service built into params; the reply reaches
        // codeRequestListener parsed as a BaseResponse.
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, codeRequestListener);
    }

    /**
     * 验证码发送 回调
     */
    private RequestListener codeRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String tag) {
            super.onHttpRequestBegin(tag);
            showLoadingDialog();
            // Blocks next while the code request is in flight; onHttpRequestComplete enables it
            // again.
            tv_next.setClickable(false);
        }

        @Override
        public void onHttpRequestComplete(String tag, HttpContext context) {
            super.onHttpRequestComplete(tag, context);
            dismissLoadingDialog();
            tv_next.setClickable(true);
        }

        @Override
        public void onHttpRequestCancel(String tag, HttpContext context) {
            super.onHttpRequestCancel(tag, context);
            // Cancel only closes the dialog and leaves the next button's clickable state alone.
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestSuccess(String tag, HttpContext context) {
            super.onHttpRequestSuccess(tag, context);
            BaseResponse entity = (BaseResponse) context.getResponseObject();
            if (entity != null) {
                // A result code of 1 counts as sent, and only then does the countdown start, so a
                // rejected request leaves the get-code view usable at once.
                if (entity.getResultCode() == 1) {
                    ToastUtils.showToast(PayPasswordSmsActivity.this, "验证码已发送，请注意查收");
                    mCountDownTimerUtils.start();
                } else {
                    ToastUtils.showToast(PayPasswordSmsActivity.this, entity.getResultMessage());
                }
            } else {
                // A response that could not be parsed gets the same network-error message as a
                // failed request.
                ToastUtils.showToast(PayPasswordSmsActivity.this, getResources().getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestFailed(String tag, HttpContext context) {
            super.onHttpRequestFailed(tag, context);
            ToastUtils.showToast(PayPasswordSmsActivity.this, getResources().getString(R.string.net_exception));
        }
    };

    /**
     * 检测网络状态
     *
     * @return true 有网络
     */
    private boolean checkNetWorkState() {
        // When the application context is null, the check is skipped and the network counts as
        // available. Resetting the flag keeps the next showLoadingDialog call able to open the
        // dialog.
        if (getApplicationContext() != null && !NetUtil.checkNetWork(getApplicationContext())) {
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
            isLoadingComplete = true;
            return false;
        }
        return true;
    }

    private void dismissLoadingDialog() {
        // The flag guard makes repeated dismiss calls harmless, for example when both a cancel
        // callback and a completion callback arrive.
        if (!isLoadingComplete) {
            loadingDialog.dismiss();
            isLoadingComplete = true;
        }
    }

    private void showLoadingDialog() {
        // Showing only while the flag is true stops a second overlapping request from stacking
        // another show on the one dialog.
        if (isLoadingComplete) {
            loadingDialog.show();
            isLoadingComplete = false;
        }
    }

    /**
     * 短信验证码
     */
    public void verifySms(String smsCode) {
        // Sends the code and code type without a network check or loading dialog; the reply
        // reaches verifyRequestlistener parsed as a VerifySmsResponseEnity.
        VerifySmsRequestEnity verifySmsRequestEnity = new VerifySmsRequestEnity();
        verifySmsRequestEnity.smsCode = smsCode;
        verifySmsRequestEnity.codeType = "30";
        RequestParams params = JYHttpHandler.getNativeRequest(this, verifySmsRequestEnity, ServiceConfig.VERIFY_SMS);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, VerifySmsResponseEnity.class, verifyRequestlistener);
    }

    RequestListener verifyRequestlistener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String tag) {
            super.onHttpRequestBegin(tag);
        }

        @Override
        public void onHttpRequestSuccess(String tag, HttpContext context) {
            super.onHttpRequestSuccess(tag, context);
            VerifySmsResponseEnity entity = (VerifySmsResponseEnity) context.getResponseObject();
            if (entity != null) {
                if (entity.getResultCode() == 1) {
                    Intent intent = new Intent(PayPasswordSmsActivity.this, ChangePayPwdActivity.class);
                    // Hands the server's checkCode to the change screen; 200 is the request code
                    // that onActivityResult matches.
                    intent.putExtra("checkCode", entity.checkCode);
                    startActivityForResult(intent, 200);
                } else {
                    ToastUtils.showToast(PayPasswordSmsActivity.this, entity.getResultMessage());
                }
            } else {
                // A null parsed response is reported as a generic network error rather than a
                // server message.
                ToastUtils.showToast(PayPasswordSmsActivity.this, "网络错误");
            }
        }

        @Override
        public void onHttpRequestFailed(String tag, HttpContext context) {
            super.onHttpRequestFailed(tag, context);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the change screen closes this one. Backing out returns
        // RESULT_CANCELED and leaves the entered code in place.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update this activity's views after destroy.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by the simple class name.
        return RecordAgent2FZ.getInstance().getPageProperties(PayPasswordSmsActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
