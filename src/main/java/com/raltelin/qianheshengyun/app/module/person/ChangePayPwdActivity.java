/*
 * Sets a new six-digit payment password using the check code passed in the launching intent. Two
 * fields must hold the same six characters. Their watchers recolor the confirm button as a hint,
 * while onClick does the real validation. A valid password is encrypted and posted to the login
 * endpoint. On success, ChangePayPwdSuccessActivity is started with request code 110, and its
 * RESULT_OK is passed back to this screen's caller before it finishes.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.ChanePayPwdReqestEntry;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.umeng.share.AesEcbEncryptUtils;

import java.util.Map;

public class ChangePayPwdActivity extends BaseFrameSwipBackActivity implements View.OnClickListener, ANSAutoPageTracker {
    private EditText et_payPwd, et_surePwd;
    private TextView tv_sure;
    /**
     * The value comes from the "checkCode" intent extra and is null if the launcher did not supply
     * one. It is sent unchanged with the request.
     */
    private String mCheckCode;

    @Override
    protected int onLayoutInflate() {
        return R.layout.activity_change_pay_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCheckCode = getIntent().getStringExtra("checkCode");
        initView();
        initListener();
    }

    private void initListener() {
        et_payPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                judgeCanPost();

            }
        });
        et_surePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                judgeCanPost();

            }
        });
    }

    private void initView() {
        navigationController.setTitle("支付密码");
        navigationController.setBackgroundColor(Color.WHITE);
        et_payPwd = (EditText) findViewById(R.id.et_payPwd);
        et_surePwd = (EditText) findViewById(R.id.et_surePwd);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        // The grey background marks the inactive look, but the view stays clickable and onClick
        // still validates.
        tv_sure.setBackgroundResource(R.drawable.shape_rect_cccccc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Both values are trimmed, so spaces around the digits are not counted toward the
                // length of six.
                String surePwd = et_surePwd.getText().toString().trim();
                String payPwd = et_payPwd.getText().toString().trim();
                // The checks run in order and stop at the first failure: payment password empty,
                // its length, confirmation empty, its length, then equality. So "12345" with an
                // empty confirmation reports the length error first.
                if (TextUtils.isEmpty(payPwd)) {
                    ToastUtils.showToast(this, "请输入支付密码");
                    return;
                } else if (payPwd.length() != 6) {
                    ToastUtils.showToast(this, "请输入6位支付密码");
                    return;
                } else if (TextUtils.isEmpty(surePwd)) {
                    ToastUtils.showToast(this, "请输入确认密码");
                    return;
                } else if (surePwd.length() != 6) {
                    ToastUtils.showToast(this, "请输入6位确认密码");
                    return;
                } else if (!payPwd.equals(surePwd)) {
                    ToastUtils.showToast(this, "两次输入的密码不一致，请重新输入");
                    return;
                }
                submitChangePayPwd(payPwd);
                break;
        }
    }

    private void submitChangePayPwd(String payPwd) {
        ChanePayPwdReqestEntry entity = new ChanePayPwdReqestEntry();
        entity.checkCode = mCheckCode;
        // Only the encrypted value of the password goes into dealPass; the plain text is not put
        // in the entity.
        entity.dealPass = AesEcbEncryptUtils.encrypt("", payPwd);
        // The service name CHANGE_PAY_PWD travels inside the native request parameters, while the
        // URL is the shared LOGIN_URL.
        RequestParams request = JYHttpHandler.getNativeRequest(ChangePayPwdActivity.this, entity, ServiceConfig.CHANGE_PAY_PWD);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, request, BaseResponse.class, changePwdRequestListener);

    }

    RequestListener changePwdRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
        }

        @Override
        public void onHttpRequestSuccess(String response, HttpContext calldata) {
            super.onHttpRequestSuccess(response, calldata);
            // A null parsed response is shown as a network error. Any non-1 result code shows the
            // server's message and keeps the form open.
            BaseResponse resp = (BaseResponse) calldata.getResponseObject();
            if (resp != null) {
                if (resp.getResultCode() == 1) {
                    Intent intent = new Intent(ChangePayPwdActivity.this, ChangePayPwdSuccessActivity.class);
                    // Request code 110 links this call to the check in onActivityResult.
                    startActivityForResult(intent, 110);
                } else {
                    ToastUtils.showToast(ChangePayPwdActivity.this, resp.getResultMessage());

                }

            } else {
                ToastUtils.showToast(ChangePayPwdActivity.this, "网络错误");
            }
        }

        @Override
        public void onHttpRequestFailed(String response, HttpContext calldata) {
            // Failures only reach the base class; nothing is shown here.
            super.onHttpRequestFailed(response, calldata);
        }
    };


    @Override
    protected String initPageCode() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on only when the success screen reports RESULT_OK for request 110,
        // so the caller sees completion only after it.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * This changes only the background, never the enabled state. It reacts only when both fields
     * are non-empty. For example, six and six digits turns the button orange, six and five turns
     * it grey, and clearing a field leaves the last color in place.
     */
    public void judgeCanPost() {
        String surePwd = et_surePwd.getText().toString().trim();
        String payPwd = et_payPwd.getText().toString().trim();
        if (!TextUtils.isEmpty(payPwd) && !TextUtils.isEmpty(surePwd)) {
            if (payPwd.length() == 6 && surePwd.length() == 6) {
                tv_sure.setBackgroundResource(R.drawable.shape_rect_f37121);

            } else {
                tv_sure.setBackgroundResource(R.drawable.shape_rect_cccccc);

            }
        }
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Analytics page properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(ChangePayPwdActivity.class.getSimpleName());
    }

}
