/*
 * Collects feedback text from the user and submits it to the server. afterTextChanged keeps a
 * character counter and switches the commit text between an active color and a greyed color as the
 * box becomes non-empty or empty. Clicking the commit text hides the keyboard and calls
 * commitFeedback, which filters the characters, Base64-encodes the result and posts it together
 * with a serial number read from the app config. requestListener then closes the page when the
 * result code is 1, or otherwise shows the server's message or a network error. The loading dialog
 * is shown before the post and dismissed in the listener.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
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
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RegularUtil;
import com.raltelin.qianheshengyun.app.common.util.Utf8Utils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.FeedbackRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.Map;

/**
 * 意见反馈页
 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher,ANSAutoPageTracker {

    /**
     * Log tag for the per-character and request traces in commitFeedback.
     */
    private static final String TAG = FeedbackActivity.class
            .getSimpleName();
    /**
     * Created once in onCreate and reused for each submission.
     */
    private ProgressDialog mLoadingDialog;

    private EditText mEditText;
    private TextView mTextViewCount;
    private TextView mTextCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmentdailog_feedback);

        setHeadTiltilAndVisibility(R.id.feedback, View.VISIBLE,
                getString(R.string.settings_feedback), this,
                getString(R.string.commit));

        mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);

        // The event call is wrapped so that a reporting failure cannot stop the page from being
        // built.
        try {
            RecordAgent.onEvent(getApplicationContext(), "1069");
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }

    /**
     * 初始化View
     *
     */
    private void initView() {
        mEditText = (EditText) findViewById(R.id.feedback_edittext);
        mTextViewCount = (TextView) findViewById(R.id.feedback_textiew);
        mTextCommit = (TextView) findViewById(R.id.title_save);

        mEditText.addTextChangedListener(this);
        mTextCommit.setOnClickListener(this);
    }


    /**
     * 当用户输入框里的字符发生变化时收到的通知。
     *
     */
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }


    /**
     * 当用户输入框里的字符发生变化后要做的操作。
     *
     */
    public void afterTextChanged(Editable s) {
        // This only recolors the commit text; onClick checks the length again, so the color does
        // not block clicks.
        if(s.length() > 0){
            setCanClick();
        } else {
            setNotCanClick();
        }

        // Shows the current length over 200; for example, 37 characters give "37/200".
        mTextViewCount.setText(s.length() + "/" + 200);
    }

    /**
     * 当用户输入框的字符进行即将发生变化之前， 收到的通知。
     *
     */
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1069");
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(this, "1069");
    }

    @Override
    public void onClick(View v) {
        // With an empty box a click does nothing at all, not even the event report.
        if(mEditText.getText().length() > 0){
            RecordAgent.onEvent(this, "1516");
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // The commit text is greyed before sending, and either listener callback turns it back
            // to the active color.
            setNotCanClick();
            if (!FastDoubleClickUtil.isFastDoubleClick()) {
                commitFeedback();
            }
        }
    }

    private void showLoading() {
        // Any exception from show is caught and printed, so commitFeedback still goes on to post
        // the request.
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dissmissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void setCanClick() {
        mTextCommit.setTextColor(getResources().getColor(R.color.text_color_333333));

    }

    private void setNotCanClick() {
        mTextCommit.setTextColor(getResources().getColor(R.color.line_bg));

    }

    /**
     * <p>
     * 提交意见反馈
     * </p>
     *
     */
    private void commitFeedback() {
        // Empty text and whitespace-only text both stop here before anything is sent.
        if (TextUtils.isEmpty(mEditText.getText())) {
            setNotCanClick();
            return;
        }
        if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            setNotCanClick();
            return;
        }

        // 过滤掉不可用的字符后进行base64编码
        String inoutString = mEditText.getText().toString().trim();
        StringBuffer buff = new StringBuffer();
        // Each char is kept if Utf8Utils accepts its default-encoded bytes, or if its value lies
        // between 0x00 and 0x80; any other char is dropped. For example, both letters of "ab" pass
        // the second test.
        for (int i = 0; i < inoutString.length(); i++) {
            char c = inoutString.charAt(i);
            String string = new String(new char[]{c});
            LogUtils.i(TAG, "string=" + string);
            if (Utf8Utils.isUTF8(string.getBytes())) {
                buff.append(c);
            } else if (c >= 0x00 && c <= 0x80) {
                buff.append(c);
            }
        }

        FeedbackRequestEntity requsetEntity = new FeedbackRequestEntity();
        // Base64.DEFAULT can insert line breaks into long output; the string then goes through
        // RegularUtil.matcherTrim before it is set on the entity.
        byte[] bytes = Base64.encode(buff.toString().getBytes(), Base64.DEFAULT);
        String suggestion = new String(bytes);
        suggestion = RegularUtil.matcherTrim(suggestion);
        LogUtils.i(TAG, "suggestion=" + suggestion);
        requsetEntity.setSuggestionFeedback(suggestion);
        // The serial number is the "sqNum" config value.
        String serialNumber = AppUtils.getConfigValue("sqNum", this);
        requsetEntity.setSerialNumber(serialNumber);
        showLoading();
        LogUtils.i(TAG, "requestEntity=" + requsetEntity.toString());
        HttpHelper httpHelper = new HttpHelper(FeedbackActivity.this);
        RequestParams requestParams = JYHttpHandler.getRequest(
                FeedbackActivity.this, requsetEntity,
                "com_cmall_familyhas_api_ApiForSuggestionFeedback");
        httpHelper.doPost(
                ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForSuggestionFeedback",
                requestParams, BaseResponse.class, requestListener);

    }

    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String webServiceName,
                                         HttpContext httpContext) {
            super.onHttpRequestSuccess(webServiceName, httpContext);
            // The commit text becomes active again as soon as any success callback arrives, before
            // the response is checked.
            setCanClick();
            if (TextUtils.isEmpty(webServiceName) || httpContext == null
                    || httpContext.getResponseObject() == null) {
                return;
            }
            BaseResponse response = (BaseResponse) httpContext
                    .getResponseObject();
            if(response == null) {
                return;
            }

            // Result code 1 counts as accepted: the dialog closes, a success toast appears and the
            // page finishes. Any other code shows the server's result message and keeps the text
            // so the user can try again.
            if(response.getResultCode() == 1) {
                dissmissLoading();
                ToastUtils.showToast(FeedbackActivity.this,
                        getString(R.string.feedback_send_success));

                finish();
            } else {
                dissmissLoading();
                ToastUtils.showToast(FeedbackActivity.this,
                        response.getResultMessage());
            }

        }

        @Override
        public void onHttpRequestFailed(String webServiceName,
                                        HttpContext httpContext) {
            super.onHttpRequestFailed(webServiceName, httpContext);
            // A network failure dismisses the dialog, restores the commit color and shows the
            // net_exception message; the text stays in the box.
            dissmissLoading();
            setCanClick();
            ToastUtils.showToast(FeedbackActivity.this,
                    getResources().getString(R.string.net_exception));
        }
    };

	@Override
	public Map<String, Object> registerPageProperties() {
		return RecordAgent2FZ.getInstance().getPageProperties(FeedbackActivity.class.getSimpleName());
	}

	@Override
	public String registerPageUrl() {
		return null;
	}
}
