/*
 * Lets a logged-in user set a new login password after confirming an SMS code. At start the phone
 * number is read from stored login info; if it has exactly 11 characters, it fills and locks the
 * phone field, enables the get-code button and creates the countdown timer. Text watchers on the
 * code and new-password fields update three length flags, and the confirm button is enabled only
 * while all three hold. The get-code tap posts a code request and starts the countdown on success.
 * The confirm tap posts the new password with the code and closes the screen on success. Both
 * requests share one loading dialog, guarded by isLoadingComplete.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.requestentity.LoginNativeRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.login.util.CountDownTimerUtils;

/**
 * 修改登录密码
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Phone, SMS code and new-password inputs; the phone field is filled from stored login info
     * and made non-focusable when that number has 11 characters.
     */
    private EditText etResetPasswordPhoneNumber, etResetPasswordCode, etResetPasswordNewPwd;
    /**
     * The two delete icons are shown only while their field has text, and the eye icon toggles
     * whether the new password is visible.
     */
    private ImageView im_reset_show_new_pwd, iv_close_reset_password, im_delete_reset_code, im_delete_new_pwd;
    private TextView tvPassword;

    /**
     * 获取验证码
     */
    private TextView tv_reset_get_code;

    /**
     * 确认重置
     */
    private TextView tv_confirm_reset_password;

    /**
     * 是否满足手机号长度
     */
    private boolean isMatchPhoneLength = false;

    /**
     * 是否满足验证码长度
     */
    private boolean isMatchCodeLength = false;
    /**
     * Created only by initPhoneNumber when the stored phone has 11 characters, so it stays null
     * otherwise; it is started after a successful code request and cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private ProgressDialog loadingDialog;
    /**
     * True when the new password is 6 to 16 characters long; together with the phone and code
     * flags it decides whether confirm is enabled.
     */
    private boolean isMatchPasswordLength = false;
    /**
     * Only chooses the eye icon; pwdShow picks the new state from the field's current input type,
     * not from this flag.
     */
    private boolean showPassword = false;
    /**
     * True while no loading dialog is showing. The show and dismiss helpers flip it, so repeated
     * begin or complete callbacks show the shared dialog once and dismiss it once.
     */
    private boolean isLoadingComplete = true;

    /**
     * 重置请求监听器
     */
    private RequestListener resetRequestListener = new RequestListener() {

        // Begin shows the shared dialog, and Complete or Cancel hides it; the result itself is
        // handled only in Success or Failed.
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            showLoadingDialog();
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            super.onHttpRequestComplete(url, httpContext);
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestCancel(String url, HttpContext httpContext) {
            super.onHttpRequestCancel(url, httpContext);
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
            if (baseResponse != null) {
                // Result code 1 is the only success case: a toast, then the activity closes. Any
                // other code shows the server's message and keeps the screen open.
                if (1 == baseResponse.getResultCode()) {
                    ToastUtils.showToast(ModifyPasswordActivity.this, getResources().getString(R.string.modify_password));
                    finish();
                } else {
                    ToastUtils.showToast(ModifyPasswordActivity.this, baseResponse.getResultMessage());
                }
            } else {
                // A missing response object is reported the same way as a network failure.
                ToastUtils.showToast(ModifyPasswordActivity.this, getResources().getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            ToastUtils.showToast(ModifyPasswordActivity.this, getResources().getString(R.string.net_exception));
        }
    };

    /**
     * 验证码请求监听
     */
    private RequestListener codeRequestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            showLoadingDialog();
            // The get-code view is made non-clickable for the whole request and clickable again on
            // complete, so a second tap cannot send a duplicate request.
            tv_reset_get_code.setClickable(false);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            super.onHttpRequestComplete(url, httpContext);
            dismissLoadingDialog();
            tv_reset_get_code.setClickable(true);
        }

        @Override
        public void onHttpRequestCancel(String url, HttpContext httpContext) {
            super.onHttpRequestCancel(url, httpContext);
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
            if (baseResponse != null) {
                if (1 == baseResponse.getResultCode()) {

                    // 请求验证码成功
                    mCountDownTimerUtils.start();
                } else {
                    ToastUtils.showToast(ModifyPasswordActivity.this, baseResponse.getResultMessage());
                }
            } else {
                ToastUtils.showToast(ModifyPasswordActivity.this, getResources().getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            ToastUtils.showToast(ModifyPasswordActivity.this, getResources().getString(R.string.net_exception));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must bind the views before addAllListener attaches listeners to them, or those
        // calls would hit null fields.
        setContentView(R.layout.activity_reset_login_password);
        init();
        addAllListener();
    }

    /**
     * 初始化
     */
    private void init() {
        tvPassword = (TextView) findViewById(R.id.tv_pass_word);
        iv_close_reset_password = (ImageView) findViewById(R.id.iv_close_reset_password);
        etResetPasswordPhoneNumber = (EditText) findViewById(R.id.et_reset_password_phone_number);
        tv_reset_get_code = (TextView) findViewById(R.id.tv_reset_get_code);
        etResetPasswordCode = (EditText) findViewById(R.id.et_reset_password_code);
        im_delete_reset_code = (ImageView) findViewById(R.id.im_delete_reset_code);
        etResetPasswordNewPwd = (EditText) findViewById(R.id.et_reset_password_new_pwd);
        im_delete_new_pwd = (ImageView) findViewById(R.id.im_delete_new_pwd);
        im_reset_show_new_pwd = (ImageView) findViewById(R.id.im_reset_show_new_pwd);
        tv_confirm_reset_password = (TextView) findViewById(R.id.tv_confirm_reset_password);
        // One dialog instance is shared by the code request and the password request.
        loadingDialog = ProgressDialogUtils.getProgressDialog("登录中...", this, false);
        initPhoneNumber();
        etResetPasswordNewPwd.setTypeface(Typeface.SANS_SERIF);
        tvPassword.setText(getResources().getString(R.string.modify_password_title));
    }

    private void initPhoneNumber() {
        String phone = MyPreferences.getLoginMsg(this).getUser_phone();
        // Only a non-null number of exactly 11 characters counts. Any other value leaves get-code
        // grey and non-clickable and the countdown timer unset.
        if (phone != null && 11 == phone.length()) {
            etResetPasswordPhoneNumber.setText(phone);
            // Non-focusable, so the preset number cannot be edited.
            etResetPasswordPhoneNumber.setFocusable(false);
            tv_reset_get_code.setTextColor(getResources().getColor(R.color.color_d10e4c));
            tv_reset_get_code.setClickable(true);
            isMatchPhoneLength = true;
            mCountDownTimerUtils = new CountDownTimerUtils(this, tv_reset_get_code, 70000L, 1000L, etResetPasswordPhoneNumber);
        } else {
            isMatchPhoneLength = false;
            tv_reset_get_code.setClickable(false);
            tv_reset_get_code.setTextColor(getResources().getColor(R.color.text_color_999999));
        }
    }

    /**
     * 监听
     */
    private void addAllListener() {
        ViewUtil.setViewListener(this, iv_close_reset_password, tv_reset_get_code, im_delete_reset_code,
                im_delete_new_pwd, im_reset_show_new_pwd, tv_confirm_reset_password);
        // The type argument (2 for the code, 3 for the new password) selects which icon and which
        // flag the shared watcher updates.
        setEditTextChangeListener(etResetPasswordCode, 2);
        setEditTextChangeListener(etResetPasswordNewPwd, 3);
        // Logs an analytics event each time the new-password field gains focus.
        addRecordAgentToEditText(etResetPasswordNewPwd, "1905");
    }

    /**
     * 添加埋点
     */
    private void addRecordAgentToEditText(EditText editText, final String click) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    RecordAgent.onEvent(ModifyPasswordActivity.this, click);
                }
            }
        });
    }

    /**
     * 监听EditText是否有文字输入
     *
     * @param type     2、为验证码输入框 ;3、为新密码输入框
     */
    private void setEditTextChangeListener(final EditText editText, final int type) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips every space and warns the user. For example, "ab c" splits into "ab" and
                // "c", which gives "abc". setText runs this watcher again on the cleaned text;
                // that text has no space, so the nesting stops after one level. The cursor is then
                // placed at start, where the edit began.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (int i = 0; i < parts.length; i++) {
                        withoutSpaces += parts[i];
                    }
                    editText.setText(withoutSpaces);
                    editText.setSelection(start);
                    ToastUtils.showToast(ModifyPasswordActivity.this, getString(R.string.input_pwd_can_not_contain_space));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int size = editText.getText().length();
                if (type == 2) {
                    if (size > 0) {
                        // 输入框内容大小大于等于1时
                        im_delete_reset_code.setVisibility(View.VISIBLE);
                    } else {
                        im_delete_reset_code.setVisibility(View.GONE);
                    }
                    // The code must be exactly 6 characters. Any other length, an empty field
                    // included, keeps the confirm button disabled.
                    isMatchCodeLength = size == 6;
                    judgeConfirmButtonClickable(tv_confirm_reset_password, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength);
                    // setOnFocusChangeListener keeps a single listener per view, so each edit
                    // installs a new one. On the new-password field this replaces the analytics
                    // listener from addRecordAgentToEditText after the first change.
                    judgeFocus(editText, im_delete_reset_code);
                } else if (type == 3) {
                    if (size > 0) {
                        im_delete_new_pwd.setVisibility(View.VISIBLE);
                    } else {
                        im_delete_new_pwd.setVisibility(View.GONE);
                    }
                    // Inclusive range: 5 characters gives false, 6 and 16 give true, 17 gives
                    // false.
                    isMatchPasswordLength = size >= 6 && size <= 16;
                    judgeConfirmButtonClickable(tv_confirm_reset_password, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength);
                    judgeFocus(editText, im_delete_new_pwd);
                }
            }
        });
    }

    /**
     * 判断输入框是否有焦点
     */
    private void judgeFocus(final EditText editText, final ImageView imageView) {
        editText.setOnFocusChangeListener(

                new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // On gaining focus, the delete icon shows only if the field has text;
                            // losing focus always hides it.
                            if (editText.getText().length() > 0)
                                imageView.setVisibility(View.VISIBLE);
                            else
                                imageView.setVisibility(View.GONE);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 判断重置密码按钮是否可点击
     */
    private boolean judgeConfirmButtonClickable(TextView confirmButton, boolean isMatchPhoneLength, boolean isMatchCodeLength, boolean isMatchPasswordLength) {
        // All three flags are needed to make the button clickable with white text; otherwise it
        // becomes non-clickable with a pale color. The same result is returned so onClick can act
        // on it.
        if (isMatchPhoneLength && isMatchCodeLength && isMatchPasswordLength) {
            confirmButton.setClickable(true);
            confirmButton.setTextColor(ColorUtils.getColor(this, R.color.white));
            return true;
        } else {
            confirmButton.setClickable(false);
            confirmButton.setTextColor(ColorUtils.getColor(this, R.color.color_fde7df));
            return false;
        }
    }

    /**
     * 按钮点击
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_delete_reset_code:
                if (etResetPasswordCode.getText().length() > 0) {
                    // The text watcher runs on the cleared field and resets the flag and the button.
                    etResetPasswordCode.setText("");
                }
                break;
            case R.id.im_delete_new_pwd:
                if (etResetPasswordNewPwd.getText().length() > 0) {
                    // As with the code field, the watcher then resets isMatchPasswordLength and
                    // the confirm button.
                    etResetPasswordNewPwd.setText("");
                }
                break;
            case R.id.iv_close_reset_password:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                hideKeyBoard();
                finish();
                break;
            case R.id.im_reset_show_new_pwd:
                if (!showPassword) {
                    // The analytics event is logged only when switching to the shown state.
                    RecordAgent.onEvent(this, "1904");
                    showPassword = true;
                    im_reset_show_new_pwd.setBackgroundResource(R.drawable.icon_show_pwd);
                } else {
                    showPassword = false;
                    im_reset_show_new_pwd.setBackgroundResource(R.drawable.icon_notshow_pwd);
                }
                pwdShow();
                // Focus goes back to the password field so typing can continue after the toggle.
                etResetPasswordNewPwd.requestFocus();
                break;
            case R.id.tv_confirm_reset_password:
                // Recomputes the button state from the flags at tap time; if any flag is false,
                // nothing is sent and a toast asks for complete input.
                boolean flag = judgeConfirmButtonClickable(tv_confirm_reset_password, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength);
                if (flag) {
                    modifyPassword();
                } else {
                    ToastUtils.showToast(this, getString(R.string.input_complete_phone_sms_pwd_code));
                }
                break;
            case R.id.tv_reset_get_code:
                // Uses the phone field's current length (11 required) rather than
                // isMatchPhoneLength.
                if (isClickableGetCode()) {
                    RecordAgent.onEvent(this, "1903");
                    requestSmsCode();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 是否可以点击获取验证码
     */
    private boolean isClickableGetCode() {
        return etResetPasswordPhoneNumber != null && etResetPasswordPhoneNumber.getText().length() == 11;
    }

    /**
     * 重置密码
     */
    private void modifyPassword() {
        if (!checkNetWorkState()) {
            return;
        }
        LoginNativeRequestEntity resetPwdRequestEntity = new LoginNativeRequestEntity();
        // Only the new password and the SMS code go into this request; the phone number is not
        // included.
        resetPwdRequestEntity.setNewPassword(etResetPasswordNewPwd.getText().toString());
        resetPwdRequestEntity.setSmsCode(etResetPasswordCode.getText().toString());
        // JYHttpHandler builds the parameters with the MODIFY_PWD service name; they are posted to
        // LOGIN_URL, and the reply is parsed as BaseResponse and handled by resetRequestListener.
        RequestParams params = JYHttpHandler.getNativeRequest(this, resetPwdRequestEntity, ServiceConfig.MODIFY_PWD);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, resetRequestListener);
    }

    /**
     * 获取发送验证码
     */
    private void requestSmsCode() {
        if (!checkNetWorkState()) {
            return;
        }
        LoginNativeRequestEntity resetCodeRequestEntity = new LoginNativeRequestEntity();
        // The code type is sent as "5" together with the phone field's text; the reply goes to
        // codeRequestListener.
        resetCodeRequestEntity.setCodeType("5");
        resetCodeRequestEntity.setMobileNo(etResetPasswordPhoneNumber.getText().toString());
        RequestParams params = JYHttpHandler.getSmsCodeNativeRequest(this, resetCodeRequestEntity, ServiceConfig.GET_CODE);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, codeRequestListener);
    }

    private boolean checkNetWorkState() {
        // If the application context is null the check is skipped and true is returned. With no
        // network it shows a toast, marks loading complete and returns false, so the caller sends
        // nothing.
        if (getApplicationContext() != null)
            if (!NetUtil.checkNetWork(getApplicationContext())) {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
                isLoadingComplete = true;
                return false;
            }
        return true;
    }

    /**
     * 密码的显示隐藏
     */
    public void pwdShow() {
        // 129 equals TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, the value the else branch
        // sets. So a hidden password becomes visible, and any other input type becomes hidden.
        if (etResetPasswordNewPwd.getInputType() == 129) {
            etResetPasswordNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The typeface is set again after each input-type change, because a password input
            // type makes TextView switch to a monospace face.
            etResetPasswordNewPwd.setTypeface(Typeface.SANS_SERIF);
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            etResetPasswordNewPwd.setSelection(etResetPasswordNewPwd.getText().length());
        } else {
            // 否则隐藏密码
            etResetPasswordNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etResetPasswordNewPwd.setTypeface(Typeface.SANS_SERIF);
            etResetPasswordNewPwd.setSelection(etResetPasswordNewPwd.getText().length());
        }
    }

    private void dismissLoadingDialog() {
        // Dismisses only if the dialog was shown, which keeps show and dismiss paired across
        // several callbacks.
        if (!isLoadingComplete) {
            loadingDialog.dismiss();
            isLoadingComplete = true;
        }
    }

    private void showLoadingDialog() {
        // Shows only when no dialog is up, so a second begin callback does not show it again.
        if (isLoadingComplete) {
            loadingDialog.show();
            isLoadingComplete = false;
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                etResetPasswordPhoneNumber.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking for this screen, paired with the onResume call under the same id.
        RecordAgent.onPause(this, "1116");
        // The keyboard is hidden whenever the screen leaves the foreground.
        hideKeyBoard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1116");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is closed when the activity stops, so it does not outlive the visible screen.
        if (loadingDialog != null) {
            ProgressDialogUtils.CloseProgressDialog(loadingDialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyBoard();
        if (loadingDialog != null) {
            ProgressDialogUtils.CloseProgressDialog(loadingDialog);
        }
        if (mCountDownTimerUtils != null) {
            // The timer is cancelled so it stops ticking after the activity is gone; it is null
            // when no preset phone number was found.
            mCountDownTimerUtils.cancel();
        }
    }
}
