/*
 * Lets a user reset the login password with a phone number, an SMS code and a new password. Text
 * watchers on the three fields strip spaces, keep one length flag per field, and recompute whether
 * the get-code view and the confirm view are enabled. Clicks then run one of two POSTs to
 * ServiceConfig.LOGIN_URL: one asks for an SMS code and the other submits the reset. The two
 * RequestListener fields share one loading dialog through the isLoadingComplete flag. A successful
 * code request starts mCountDownTimerUtils, and while it runs the get-code view stays disabled.
 * onCreate must call init before addAllListener, because the listeners are attached to the views
 * that init looks up.
 */
package com.raltelin.qianheshengyun.app.module.login;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.swipeback.SwipeBackActivity;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.LoginNativeRequestEntity;
import com.raltelin.qianheshengyun.app.module.login.util.CountDownTimerUtils;

import java.util.Map;

/**
 * 重置登录密码
 */

public class ResetPasswordActivity extends SwipeBackActivity implements View.OnClickListener,
        ANSAutoPageTracker {

    private ImageView ivCloseResetPassword;//关闭按钮
    private EditText etResetPasswordPhoneNumber;//手机号
    private ImageView ivDeleteResetPhoneNumber;//清空手机号按钮

    private TextView tvResetGetCode;//获取验证码
    private EditText etResetPasswordCode;//验证码
    private ImageView ivDeleteResetCode;//清空验证码按钮
    private EditText etResetPasswordNewPwd;//登录密码
    private ImageView ivDeleteNewPwd;//清空登录密码按钮
    private ImageView ivResetShowNewPwd;//是否显示密码
    private TextView tvConfirmResetPassword;//确定按钮，重置密码

    private ProgressDialog loadingDialog;//加载框

    /**
     * The three length flags are written only by the text watchers and read together by
     * judgeConfirmButtonClickable; the confirm action needs all three to be true.
     */
    private boolean isMatchPhoneLength = false;//手机号满足是否11位
    private boolean isMatchCodeLength = false;//验证码满足是否6位
    private boolean isMatchPasswordLength = false;//登录密码满足是否6-16位
    private boolean showPassword = false;// 是否显示密码

    /**
     * True while no loading dialog is showing. showLoadingDialog and dismissLoadingDialog flip it,
     * so a second begin callback does not show the shared dialog again and a second end callback
     * does not dismiss it again.
     */
    private boolean isLoadingComplete = true;
    /**
     * Started only after a successful code request. While isExecute() reports it running, a valid
     * phone number does not re-enable the get-code view.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reset_login_password);
        init();//view初始化
        addAllListener();//注册监听器
    }

    /**
     * view初始化
     */
    private void init() {
        ivCloseResetPassword = (ImageView) findViewById(R.id.iv_close_reset_password);
        etResetPasswordPhoneNumber = (EditText) findViewById(R.id.et_reset_password_phone_number);
        ivDeleteResetPhoneNumber = (ImageView) findViewById(R.id.im_delete_reset_phone_number);

        tvResetGetCode = (TextView) findViewById(R.id.tv_reset_get_code);
        etResetPasswordCode = (EditText) findViewById(R.id.et_reset_password_code);
        ivDeleteResetCode = (ImageView) findViewById(R.id.im_delete_reset_code);
        etResetPasswordNewPwd = (EditText) findViewById(R.id.et_reset_password_new_pwd);
        ivDeleteNewPwd = (ImageView) findViewById(R.id.im_delete_new_pwd);
        ivResetShowNewPwd = (ImageView) findViewById(R.id.im_reset_show_new_pwd);

        tvConfirmResetPassword = (TextView) findViewById(R.id.tv_confirm_reset_password);
        loadingDialog = ProgressDialogUtils.getProgressDialog("登录中...", this, false);

        // pwdShow sets this typeface again after each input-type change, so the password field
        // keeps sans serif in both states.
        etResetPasswordNewPwd.setTypeface(Typeface.SANS_SERIF);
        // Built with the get-code view, the values 70000 and 1000, and the phone field;
        // codeRequestListener starts it and onDestroy cancels it.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tvResetGetCode, 70000, 1000,
                etResetPasswordPhoneNumber);
        // The get-code view starts in the disabled grey; the phone watcher switches it to the
        // active color only once 11 characters are entered.
        tvResetGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));
    }

    /**
     * 注册监听器
     */
    private void addAllListener() {

        // Routes clicks on all seven views to onClick, which switches on the view id.
        ViewUtil.setViewListener(this, ivCloseResetPassword, ivDeleteResetPhoneNumber,
                tvResetGetCode, ivDeleteResetCode,
                ivDeleteNewPwd, ivResetShowNewPwd, tvConfirmResetPassword);
        // The index picks the branch in afterTextChanged: 1 is the phone field, 2 the SMS code and
        // 3 the new password.
        setEditTextChangeListener(etResetPasswordPhoneNumber, 1);//编辑框输入监听
        setEditTextChangeListener(etResetPasswordCode, 2);//编辑框输入监听
        setEditTextChangeListener(etResetPasswordNewPwd, 3);//编辑框输入监听

        addRecordAgent();
    }

    /**
     * Each field reports its own event id to RecordAgent when it gains focus.
     */
    private void addRecordAgent() {
        addRecordAgentToEditText(etResetPasswordPhoneNumber, "1925");
        addRecordAgentToEditText(etResetPasswordCode, "1927");
        addRecordAgentToEditText(etResetPasswordNewPwd, "1928");
    }


    /**
     * Reports the given id only when focus is gained. judgeFocus later sets another focus listener
     * on the same field, and a view keeps only the last one set.
     */
    private void addRecordAgentToEditText(EditText et, final String click) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    RecordAgent.onEvent(ResetPasswordActivity.this, click);
                }
            }
        });

    }

    /**
     * 编辑框内容变化监听
     */
    private void setEditTextChangeListener(final EditText e, final int index) {
        e.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Removes a space in any of the three fields as soon as it appears, whether it was
                // typed or pasted.
                if (s.toString().contains(" ")) {
                    // Splitting on a single space and joining the parts drops every space. For
                    // example, typing a space after 138 gives s = "138 " with start 3; split
                    // yields ["138"], so the field is reset to "138" with the cursor at 3.
                    String[] parts = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (int i = 0; i < parts.length; i++) {
                        withoutSpaces += parts[i];
                    }
                    // setText runs this watcher again on the cleaned text, which has no spaces, so
                    // the nested call stops here while its afterTextChanged updates the flags from
                    // the cleaned length.
                    e.setText(withoutSpaces);
                    // start is where the edit began, so the cursor lands where the removed space
                    // was.
                    e.setSelection(start);
                    ToastUtils.showToast(ResetPasswordActivity.this, getString(R.string.input_pwd_can_not_contain_space));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the length from the field itself after any space removal. It updates only
                // the flag for this field, then re-checks the confirm view.
                int len = e.getText().length();
                switch (index) {
                    case 1:
                        if (len > 0) {
                            ivDeleteResetPhoneNumber.setVisibility(View.VISIBLE);
                            // The phone must be exactly 11 characters; 10 or 12 both leave the
                            // get-code view disabled and not clickable.
                            if (len == 11) {
                                isMatchPhoneLength = true;
                                // While the countdown runs, a valid number leaves the get-code
                                // view as the timer set it.
                                if (!mCountDownTimerUtils.isExecute()) {
                                    tvResetGetCode.setClickable(true);
                                    tvResetGetCode.setTextColor(getResources().getColor(R.color.color_d10e4c));
                                }
                            } else {
                                isMatchPhoneLength = false;
                                tvResetGetCode.setClickable(false);
                                tvResetGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));

                            }
                        } else {
                            // When the field is emptied, isMatchPhoneLength is cleared.
                            isMatchPhoneLength = false;
                            ivDeleteResetPhoneNumber.setVisibility(View.GONE);
                            tvResetGetCode.setClickable(false);
                            tvResetGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));
                        }
                        // All three flags are passed on every change, so shortening any one field
                        // below its rule disables confirm again.
                        judgeConfirmButtonClickable(tvConfirmResetPassword, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength);
                        // Reinstalls the focus listener that controls this field's clear icon,
                        // replacing the one that recorded the focus event.
                        judgeFocus(e, ivDeleteResetPhoneNumber);
                        break;
                    case 2:
                        if (len > 0) {
                            ivDeleteResetCode.setVisibility(View.VISIBLE);
                            // Only a code of exactly 6 characters counts; 5 or 7 clear the flag.
                            if (len == 6) {
                                isMatchCodeLength = true;
                            } else {
                                isMatchCodeLength = false;
                            }
                        } else {
                            isMatchCodeLength = false;
                            ivDeleteResetCode.setVisibility(View.GONE);
                        }
                        judgeConfirmButtonClickable(tvConfirmResetPassword, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength);
                        judgeFocus(e, ivDeleteResetCode);
                        break;
                    case 3:
                        if (len > 0) {
                            ivDeleteNewPwd.setVisibility(View.VISIBLE);
                            // Lengths 6 to 16 inclusive pass; for example 5 fails, 6 and 16 pass,
                            // and 17 fails.
                            if (len >= 6 && len <= 16) {
                                isMatchPasswordLength = true;
                            } else {
                                isMatchPasswordLength = false;
                            }
                        } else {
                            isMatchPasswordLength = false;
                            ivDeleteNewPwd.setVisibility(View.GONE);
                        }
                        judgeConfirmButtonClickable(tvConfirmResetPassword, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength);
                        judgeFocus(e, ivDeleteNewPwd);
                        break;
                    default:
                        break;
                }


            }
        });
    }

    /**
     * 监听输入框获得焦点的事件
     */
    private void judgeFocus(final EditText editText, final ImageView imageView) {
        // On focus gain the clear icon follows the text length; on focus loss the icon is hidden
        // whatever the text is.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (editText.getText().length() > 0) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 监听输入框的改变，确认按钮是否可以点击
     *
     * @return 是否可以点击
     */
    private boolean judgeConfirmButtonClickable(TextView textView, boolean isMatchPhoneLength, boolean isMatchCodeLength, boolean isMatchPasswordLength) {
        // Applies and returns the same decision: clickable and white only when all three flags
        // hold, otherwise not clickable with the faded color. onClick uses the return value to
        // guard the submit.
        if (isMatchPhoneLength && isMatchCodeLength && isMatchPasswordLength) {
            textView.setClickable(true);
            textView.setTextColor(ColorUtils.getColor(this, R.color.white));
            return true;
        } else {
            textView.setClickable(false);
            textView.setTextColor(ColorUtils.getColor(this, R.color.color_fde7df));
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_reset_password://关闭重置密码页面
                hideKeyBoard();
                finish();
                break;
            case R.id.im_delete_reset_phone_number://清空手机号输入框
                // Clearing the field triggers afterTextChanged, whose empty branch resets the flag,
                // disables the get-code view and re-evaluates the confirm button. The same holds
                // for the two fields below.
                if (etResetPasswordPhoneNumber.getText().length() > 0) {
                    etResetPasswordPhoneNumber.setText("");
                }
                break;
            case R.id.tv_reset_get_code://获取验证码
                // Checks the phone length directly rather than isMatchPhoneLength, so a request is
                // sent only for an 11-character number.
                if (etResetPasswordPhoneNumber != null && etResetPasswordPhoneNumber.getText().length() == 11) {
                    RecordAgent.onEvent(ResetPasswordActivity.this, "1926");
                    requestSmsCode();
                }
                break;
            case R.id.im_delete_reset_code://清空验证码输入框
                if (etResetPasswordCode.getText().length() > 0) {
                    etResetPasswordCode.setText("");
                }
                break;
            case R.id.im_delete_new_pwd://清空新密码输入框
                if (etResetPasswordNewPwd.getText().length() > 0) {
                    etResetPasswordNewPwd.setText("");
                }
                break;
            case R.id.im_reset_show_new_pwd://显示明文密码

                // showPassword drives only the icon and the recorded event; pwdShow decides the
                // real input type from the field's current input type.
                if (!showPassword) {
                    // 显示密码
                    RecordAgent.onEvent(this, "1929");
                    showPassword = true;
                    ivResetShowNewPwd.setBackgroundResource(R.drawable.icon_show_pwd);
                } else {
                    // 隐藏密码
                    showPassword = false;
                    ivResetShowNewPwd.setBackgroundResource(R.drawable.icon_notshow_pwd);
                }
                pwdShow();
                // Keeps typing in the password field after the eye icon is tapped.
                etResetPasswordNewPwd.requestFocus();
                break;
            case R.id.tv_confirm_reset_password://验证所填内容正确性，提交修改新密码
                // Recomputes the confirm state from the flags instead of relying on clickability.
                // It shows a hint toast when any field is incomplete.
                if (judgeConfirmButtonClickable(tvConfirmResetPassword, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength)) {
                    RecordAgent.onEvent(this, "1930");
                    resetPassword();
                } else {
                    ToastUtils.showToast(this, getString(R.string.input_complete_phone_sms_pwd_code));
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // With no network, checkNetWorkState has already shown a toast, so nothing is sent.
        if (!checkNetWorkState()) {
            return;
        }
        LoginNativeRequestEntity requestEntity = new LoginNativeRequestEntity();
        requestEntity.setLoginName(etResetPasswordPhoneNumber.getText().toString());
        requestEntity.setNewPassword(etResetPasswordNewPwd.getText().toString());
        requestEntity.setSmsCode(etResetPasswordCode.getText().toString());

        // Uses the same request builder as the SMS code request, with ServiceConfig.RESET_PWD
        // choosing the operation; both requests go to ServiceConfig.LOGIN_URL.
        RequestParams params = JYHttpHandler.getSmsCodeNativeRequest(this, requestEntity, ServiceConfig.RESET_PWD);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, resetRequestListener);
    }


    /**
     * Shows the loading dialog when the request begins and dismisses it on completion or cancel. A
     * result code of 1 shows the success toast and closes the screen; any other code shows the
     * server's message, and a missing response object shows the network error text.
     */
    private RequestListener resetRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String requestTag) {
            super.onHttpRequestBegin(requestTag);
            showLoadingDialog();

        }

        @Override
        public void onHttpRequestComplete(String requestTag, HttpContext context) {
            super.onHttpRequestComplete(requestTag, context);
            dismissLoadingDialog();

        }

        @Override
        public void onHttpRequestCancel(String cancelTag, HttpContext context) {
            super.onHttpRequestCancel(cancelTag, context);

            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestSuccess(String requestTag, HttpContext context) {
            super.onHttpRequestSuccess(requestTag, context);
            BaseResponse response = (BaseResponse) context.getResponseObject();
            if (response != null) {
                if (response.getResultCode() == (1)) {
                    ToastUtils.showToast(ResetPasswordActivity.this, getResources().getString(R.string.reset_password));
                    finish();
                } else {
                    ToastUtils.showToast(ResetPasswordActivity.this, response.getResultMessage());
                }
            } else {
                ToastUtils.showToast(ResetPasswordActivity.this, getResources().getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestFailed(String failTag, HttpContext context) {
            super.onHttpRequestFailed(failTag, context);
            ToastUtils.showToast(ResetPasswordActivity.this, getResources().getString(R.string.net_exception));

        }
    };

    /**
     * 请求获取验证码
     */
    private void requestSmsCode() {
        if (!checkNetWorkState()) {
            return;
        }
        LoginNativeRequestEntity requestEntity = new LoginNativeRequestEntity();
        requestEntity.setCodeType(SmsCodeTypeConstants.CODE_TYPE_PWD);
        requestEntity.setMobileNo(etResetPasswordPhoneNumber.getText().toString());

        RequestParams params = JYHttpHandler.getSmsCodeNativeRequest(this, requestEntity, ServiceConfig.GET_CODE);

        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, codeRequestListener);
    }

    /**
     * Handles the dialog the same way as resetRequestListener. The get-code view is also made
     * unclickable while the request runs and clickable again on completion.
     */
    private RequestListener codeRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String requestTag) {
            super.onHttpRequestBegin(requestTag);
            showLoadingDialog();
            tvResetGetCode.setClickable(false);

        }

        @Override
        public void onHttpRequestComplete(String requestTag, HttpContext context) {
            super.onHttpRequestComplete(requestTag, context);
            dismissLoadingDialog();
            tvResetGetCode.setClickable(true);
        }

        @Override
        public void onHttpRequestCancel(String cancelTag, HttpContext context) {
            super.onHttpRequestCancel(cancelTag, context);
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestSuccess(String requestTag, HttpContext context) {
            super.onHttpRequestSuccess(requestTag, context);
            BaseResponse response = (BaseResponse) context.getResponseObject();
            if (response != null) {
                if (response.getResultCode() == (1)) {
                    // A result code of 1 starts the countdown. From then on the phone watcher will
                    // not re-enable the get-code view until the timer reports it is no longer
                    // running.
                    mCountDownTimerUtils.start();
                } else {
                    ToastUtils.showToast(ResetPasswordActivity.this, response.getResultMessage());
                }
            } else {
                ToastUtils.showToast(ResetPasswordActivity.this, getResources().getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestFailed(String failTag, HttpContext context) {
            super.onHttpRequestFailed(failTag, context);
            ToastUtils.showToast(ResetPasswordActivity.this, getResources().getString(R.string.net_exception));
        }
    };

    /**
     * 检查网络状态
     *
     * @return true可用
     */
    private boolean checkNetWorkState() {
        // When there is no application context the check is skipped and the network is treated as
        // available.
        if (getApplicationContext() != null && !NetUtil.checkNetWork(getApplicationContext())) {
            ToastUtils.showToast(getApplicationContext(), ResetPasswordActivity.this.getResources().getString(
                    R.string.net_exception));
            // Marks loading as complete, so the next showLoadingDialog call shows the dialog.
            isLoadingComplete = true;
            return false;
        }
        return true;
    }

    /**
     * 控制显示或隐藏密码
     */
    public void pwdShow() {
        // Switches between the input types 129 and 144: 129 becomes 144, and any other value,
        // including 144, becomes 129.
        if (etResetPasswordNewPwd.getInputType() == 129) {
            etResetPasswordNewPwd.setInputType(144);
            etResetPasswordNewPwd.setTypeface(Typeface.SANS_SERIF);
            // Places the cursor after the last character in both states.
            etResetPasswordNewPwd.setSelection(etResetPasswordNewPwd.getText().length());
        } else {
            etResetPasswordNewPwd.setInputType(129);
            etResetPasswordNewPwd.setTypeface(Typeface.SANS_SERIF);
            etResetPasswordNewPwd.setSelection(etResetPasswordNewPwd.getText().length());
        }
    }

    /**
     * 隐藏加载框
     */
    private void dismissLoadingDialog() {
        // Dismisses only if showLoadingDialog actually showed the dialog, so the complete and
        // cancel callbacks can both run without a second dismiss.
        if (!isLoadingComplete) {
            loadingDialog.dismiss();
            isLoadingComplete = true;
        }
    }

    /**
     * 显示加载框
     */
    private void showLoadingDialog() {
        if (isLoadingComplete) {
            loadingDialog.show();
            isLoadingComplete = false;
        }
    }

    //隐藏键盘
    public void hideKeyBoard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the new-password field's window token, which belongs to the whole window, so the
        // keyboard is hidden whichever field had focus.
        manager.hideSoftInputFromWindow(etResetPasswordNewPwd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyBoard();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog when the screen stops; isLoadingComplete is left unchanged.
        if (loadingDialog != null)
            ProgressDialogUtils.CloseProgressDialog(loadingDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyBoard();
        if (loadingDialog != null)
            ProgressDialogUtils.CloseProgressDialog(loadingDialog);
        if (mCountDownTimerUtils != null) {
            // Stops the countdown that a successful code request started.
            mCountDownTimerUtils.cancel();
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties come from RecordAgent2FZ, keyed by the simple class name
        // ResetPasswordActivity.
        return RecordAgent2FZ.getInstance().getPageProperties(ResetPasswordActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
