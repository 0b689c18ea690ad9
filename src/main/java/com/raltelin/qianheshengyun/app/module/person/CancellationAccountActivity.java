/*
 * Collects a free-text reason for closing the account and submits it to the server as a
 * suggestion-feedback request. The confirm button becomes usable after three characters are typed.
 * On submit, the text is trimmed and filtered character by character, then Base64-encoded and sent
 * with the stored "sqNum" serial number. The shared requestListener handles the reply: it shows a
 * confirmation popup on success and a toast otherwise. The phone and online-customer rows open the
 * contact helpers from PhoneUtils.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RegularUtil;
import com.raltelin.qianheshengyun.app.common.util.Utf8Utils;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOneSureBtn;
import com.raltelin.qianheshengyun.app.entity.requestentity.FeedbackRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;
import com.lxj.xpopup.XPopup;

public class CancellationAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for this screen; entries are written under FeedbackActivity's simple name.
     */
    private static final String TAG = FeedbackActivity.class.getSimpleName();

    private EditText etText;
    private Button btSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_account);
        setHeadTiltil(R.id.activity_cancellation_account_title, 0, "注销账户", this, "");
        initView();
    }

    private void initView() {
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_onlineCustomer).setOnClickListener(this);
        etText = (EditText) findViewById(R.id.et_text);
        btSure = (Button) findViewById(R.id.bt_sure);

        // The button starts disabled, and only the text watcher below turns it on.
        btSure.setEnabled(false);
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The length counts untrimmed characters, so the threshold is at least three of
                // any kind. For example, "   " enables the button, but commitFeedback then drops
                // it as blank after trimming.
                if (editable.length() > 2) {
                    btSure.setBackgroundResource(R.drawable.btn_login_bg_corner_20);
                    btSure.setEnabled(true);
                } else {
                    btSure.setBackgroundResource(R.drawable.btn_sure_hui_20);
                    btSure.setEnabled(false);
                }
            }
        });

        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length is checked again here because a click can arrive while the state is
                // changing; the double-click guard keeps a fast second tap from posting the
                // request twice.
                if (etText.length() > 2) {
                    if (!FastDoubleClickUtil.isFastDoubleClick()) {
                        commitFeedback();
                    }
                }
            }
        });
    }

    private void commitFeedback() {
        // There are two early exits: null or empty text, then text that is only whitespace.
        // Without them, an empty suggestion would be encoded and posted.
        if (TextUtils.isEmpty(etText.getText())) {
            return;
        }
        if (TextUtils.isEmpty(etText.getText().toString().trim())) {
            return;
        }

        String content = etText.getText().toString().trim();
        StringBuffer emojistrbuffer = new StringBuffer();

        // 迭代遍历是否有emoji表情
        for (int i = 0; i < content.length(); i++) {
            // Each UTF-16 unit is tested on its own, so a character outside the BMP is tested as
            // two separate halves.
            char charAt = content.charAt(i);
            char[] chars = new char[1];
            chars[0] = charAt;
            String string = new String(chars);
            LogUtils.i(TAG, "string=" + string);
            // getBytes() uses the platform default charset, so the bytes tested depend on that
            // encoding.
            boolean b = Utf8Utils.isUTF8(string.getBytes());
            // A unit is kept if Utf8Utils accepts its bytes or its code is between 0x00 and 0x80
            // inclusive. Everything else is silently dropped, so the text sent can be shorter than
            // the text typed.
            if (b || (charAt >= 0x00 && charAt <= 0x80)) {
                emojistrbuffer.append(charAt);
            }
        }

        FeedbackRequestEntity requestEntity = new FeedbackRequestEntity();
        // base64编码
        byte[] bytes = Base64.encode(emojistrbuffer.toString().getBytes(), Base64.DEFAULT);
        // 把\n去掉
        String replaceAll = new String(bytes);
        // With Base64.DEFAULT, "hello" encodes to "aGVsbG8=" followed by a newline, and longer
        // input is wrapped into several lines. The whole encoded string goes through matcherTrim
        // before being stored in the entity.
        String suggestion = RegularUtil.matcherTrim(replaceAll);
        LogUtils.i(TAG, "suggestion=" + suggestion);

        requestEntity.setSuggestionFeedback(suggestion);
        // The serial number is read from app config under "sqNum" and sent with the suggestion.
        requestEntity.setSerialNumber(AppUtils.getConfigValue("sqNum", this));
        LogUtils.i(TAG, "requestEntity=" + requestEntity.toString());
        HttpHelper httpHelper = new HttpHelper(this);
        // The same API name selects both the request parameters and the path appended to ERP_URL,
        // so the two must change together.
        RequestParams request = JYHttpHandler.getRequest(this, requestEntity, "com_cmall_familyhas_api_ApiForSuggestionFeedback");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForSuggestionFeedback", request, BaseResponse.class, requestListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:
                // The call dialog is not guarded against double clicks, unlike the online-service
                // row below.
                PhoneUtils.showCallTELDialog(this);
                break;
            case R.id.ll_onlineCustomer:
                if (!FastDoubleClickUtil.isFastDoubleClick()) {
                    PhoneUtils.CallLineService(this, null, null);

                }
                break;

            default:
                break;
        }
    }

    /**
     * A single listener is shared by every submission from this activity. Its callbacks use the
     * activity for toasts, the popup and finish().
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String response, HttpContext calldata) {
            super.onHttpRequestSuccess(response, calldata);

            // An empty body, a missing HttpContext or a missing parsed object each end the
            // callback silently, with no message to the user.
            if (TextUtils.isEmpty(response)) {
                return;
            }

            if (calldata == null || calldata.getResponseObject() == null) {
                return;
            }

            BaseResponse baseResponse = (BaseResponse) calldata.getResponseObject();
            if (baseResponse == null) {
                return;
            }
            // Only result code 1 counts as accepted. Any other code shows the server's own
            // resultMessage as a toast and leaves the screen open for another try.
            if (baseResponse.getResultCode() == 1) {
                CustomPopupOneSureBtn oneSureBtn = new CustomPopupOneSureBtn(CancellationAccountActivity.this, "您好，您已确认注销账号，工作人员会 在3-5个工作日审核后注销账号", "确定");
                // dismissOnTouchOutside(false) means the popup can only be closed with its confirm
                // button, which also finishes the activity.
                new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(oneSureBtn.setOnClickListener(new CustomPopupOneSureBtn.onClickListener() {
                    @Override
                    public void onClickListener() {
                        finish();
                    }
                })).show();

            } else {
                ToastUtils.showToast(CancellationAccountActivity.this, baseResponse.getResultMessage());
            }
        }

        @Override
        public void onHttpRequestFailed(String response, HttpContext calldata) {
            super.onHttpRequestFailed(response, calldata);
            // Transport failures show the generic network-exception string, whatever the response
            // holds.
            ToastUtils.showToast(CancellationAccountActivity.this, getResources().getString(R.string.net_exception));
        }
    };
}
