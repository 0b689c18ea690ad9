/*
 * Registers a phone-number account with an SMS code and a password, then treats the new account as
 * logged in. Text watchers on the three fields keep length flags (11-character phone, 6-character
 * code, 6 to 16 character password) that enable the get-code and register buttons, and onClick
 * routes every tap. A successful code request starts a countdown on the get-code button. A
 * successful registration saves the login, requests global settings, uploads local browse history
 * and binds push; the settings handler and the upload both end in callback(STATUS_LOGIN_SUCCESS),
 * and the loginCallbackPending flag lets only the first of them act. Both requests share one
 * loading dialog, kept paired by isLoadingComplete, and the "from" and "type" extras decide the
 * result code and when the activity finishes.
 */
package com.raltelin.qianheshengyun.app.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.swipeback.SwipeBackActivity;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.manager.GlobalSettingManager;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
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
 * Acts as the click listener for every button passed to ViewUtil.setViewListener in
 * addAllListener, so each of those buttons is handled by id in onClick.
 */
public class RegisterAccountActivity extends SwipeBackActivity implements View.OnClickListener {
    private ImageView ivCloseRegister;
    private EditText etRegisterPhoneNumber;
    private ImageView ivDeletePhoneNumber;
    private TextView tvRegisterGetCode;
    private EditText etRegisterCode;
    private ImageView ivDeleteRegisterCode;
    private EditText etRegisterPassword;
    private ImageView ivDeleteRegisterPwd;
    private ImageView ivRegisterShowPwd;
    private TextView tvRegisterButton;
    private TextView tvRegisterAgreement;
    private ProgressDialog loadingDialog;
    /**
     * Built in init with a 70000 ms total and 1000 ms ticks; while it runs (isExecute), reaching
     * 11 phone digits does not re-enable the get-code button.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Intent that started this activity; its "from" extra picks the result code after registration
     * and its "type" extra decides whether the activity finishes at once or waits for callback.
     */
    private Intent intentFrom;
    /**
     * Set only in afterTextChanged: phone length exactly 11, code length exactly 6, password
     * length 6 to 16; judgeConfirmButtonClickable needs all three true.
     */
    private boolean isMatchPhoneLength = false;
    private boolean isMatchCodeLength = false;
    private boolean isMatchPasswordLength = false;
    private boolean showPassword = false;

    /**
     * Status values passed to callback; STATUS_LOGIN_SUCCESS also becomes the result code when the
     * caller gave no "from" extra.
     */
    public static final int STATUS_LOGIN_FUIALER = 0;
    public static final int STATUS_LOGIN_SUCCESS = 1;

    /**
     * True while the loading dialog is not shown; showLoadingDialog and dismissLoadingDialog flip
     * it, so a second show or a second dismiss does nothing.
     */
    private boolean isLoadingComplete = true;

    /**
     * Set to true just before the settings request and the browse-history upload start; callback
     * clears it on the first success call so the second caller does nothing.
     */
    private boolean loginCallbackPending = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_register_account);
        // Captured before init and the listeners are set up, so the success handler can read its
        // extras later.
        intentFrom = getIntent();
        init();
        addAllListener();
    }

    private void init() {
        ivCloseRegister = (ImageView) findViewById(R.id.iv_close_register);
        etRegisterPhoneNumber = (EditText) findViewById(R.id.et_register_phone_number);
        ivDeletePhoneNumber = (ImageView) findViewById(R.id.iv_delete_phone_number);
        tvRegisterGetCode = (TextView) findViewById(R.id.tv_register_get_code);
        etRegisterCode = (EditText) findViewById(R.id.et_register_code);
        ivDeleteRegisterCode = (ImageView) findViewById(R.id.iv_delete_register_code);
        etRegisterPassword = (EditText) findViewById(R.id.et_register_password);
        ivDeleteRegisterPwd = (ImageView) findViewById(R.id.iv_delete_register_pwd);
        ivRegisterShowPwd = (ImageView) findViewById(R.id.iv_register_show_pwd);
        tvRegisterButton = (TextView) findViewById(R.id.tv_register_button);
        tvRegisterAgreement = (TextView) findViewById(R.id.tv_hjy_register_agreement);
        // pwdShow sets this typeface again after each input-type change so the field keeps the
        // same look in both modes.
        etRegisterPassword.setTypeface(Typeface.SANS_SERIF);
        mCountDownTimerUtils = new CountDownTimerUtils(this, tvRegisterGetCode, 70000, 1000, etRegisterPhoneNumber);
        // The get-code button starts grey; the phone watcher makes it clickable and red once 11
        // characters are entered.
        tvRegisterGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));
        // Non-cancelable dialog with the "registering" text; the SMS-code request shows the same
        // dialog.
        loadingDialog = ProgressDialogUtils.getProgressDialog("注册中...", this, false);
    }

    private void addAllListener() {
        //添加监听
        ViewUtil.setViewListener(this, ivCloseRegister, ivDeletePhoneNumber, tvRegisterGetCode,
                ivDeleteRegisterCode, ivDeleteRegisterPwd, ivRegisterShowPwd, tvRegisterButton,
                tvRegisterAgreement);
        //给输入框添加监听
        setEditTextChangeListener(etRegisterPhoneNumber, 1);
        // The number picks the branch in afterTextChanged: 1 phone, 2 code, 3 password.
        setEditTextChangeListener(etRegisterCode, 2);
        setEditTextChangeListener(etRegisterPassword, 3);
        //统计页面
        addRecordAgent();
    }

    /**
     * 统计日志记录
     */
    private void addRecordAgent() {
        // Each field records its own event id whenever it gains focus.
        addRecordAgentToEditText(etRegisterPhoneNumber, "1919");
        addRecordAgentToEditText(etRegisterCode, "1921");
        addRecordAgentToEditText(etRegisterPassword, "1922");
    }

    /**
     * Records the given event id with RecordAgent each time the field gains focus; losing focus
     * records nothing.
     */
    private void addRecordAgentToEditText(EditText etEdit, final String click) {
        etEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    RecordAgent.onEvent(RegisterAccountActivity.this, click);
                }

            }
        });
    }


    /**
     * @param etEdit
     * @param type   判断是哪一个输入框监听(1---手机号码 2---验证码 3---密码输入框)
     */
    private void setEditTextChangeListener(final EditText etEdit, final int type) {
        etEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Removes every space: for example "138 0" splits into "138" and "0" and becomes
                // "1380". setText runs this watcher again, but the new text has no space, so the
                // nested call skips this branch; the cursor is put back at start, where the edit
                // began.
                if (s.toString().contains(" ")) {         //输入框中不能输入空格
                    String[] parts = s.toString().split(" ");
                    String withoutSpaces = "";
                    for (int i = 0; i < parts.length; i++) {
                        withoutSpaces += parts[i];
                    }
                    etEdit.setText(withoutSpaces);
                    etEdit.setSelection(start);
                    ToastUtils.showToast(RegisterAccountActivity.this, getString(R.string.input_pwd_can_not_contain_space));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's current length after any space stripping, so the flags and
                // icons follow the text actually shown.
                int length = etEdit.getText().length();
                switch (type) {
                    case 1:
                        if (length > 0) {
                            ivDeletePhoneNumber.setVisibility(View.VISIBLE);
                            // Exactly 11 characters counts as a full phone number; the get-code
                            // button is enabled only when no countdown is running, so typing
                            // during a countdown leaves it locked.
                            if (length == 11) {
                                isMatchPhoneLength = true;
                                //请求验证码按钮
                                if (!mCountDownTimerUtils.isExecute()) {
                                    tvRegisterGetCode.setClickable(true);
                                    tvRegisterGetCode.setTextColor(getResources().getColor(R.color.color_d10e4c));
                                }
                            } else {
                                // Any other length, whether shorter or longer than 11, clears the
                                // flag and greys out the get-code button, even during a countdown.
                                isMatchPhoneLength = false;
                                tvRegisterGetCode.setClickable(false);
                                tvRegisterGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));
                            }
                        } else {
                            isMatchPhoneLength = false;
                            ivDeletePhoneNumber.setVisibility(View.GONE);
                            tvRegisterGetCode.setClickable(false);
                            tvRegisterGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));
                        }
                        // Every branch re-evaluates the register button with all three flags, so
                        // editing any one field can enable or disable it.
                        judgeConfirmButtonClickable(tvRegisterButton, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength);
                        // Reinstalls the delete-icon focus listener on each text change.
                        judgeFocus(etEdit, ivDeletePhoneNumber);
                        break;
                    case 2:
                        if (length > 0) {
                            ivDeleteRegisterCode.setVisibility(View.VISIBLE);
                            // The SMS code must be exactly 6 characters; 5 or 7 both clear the
                            // flag.
                            if (length == 6) {
                                isMatchCodeLength = true;
                            } else {
                                isMatchCodeLength = false;
                            }
                        } else {
                            isMatchCodeLength = false;
                            ivDeleteRegisterCode.setVisibility(View.GONE);
                        }
                        judgeConfirmButtonClickable(tvRegisterButton, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength);
                        judgeFocus(etEdit, ivDeleteRegisterCode);
                        break;
                    case 3:
                        if (length > 0) {
                            ivDeleteRegisterPwd.setVisibility(View.VISIBLE);
                            // Inclusive range: a length of 5 gives false, 6 and 16 give true, 17
                            // gives false.
                            if (length >= 6 && length <= 16) {
                                isMatchPasswordLength = true;
                            } else {
                                isMatchPasswordLength = false;
                            }
                        } else {
                            isMatchPasswordLength = false;
                            ivDeleteRegisterPwd.setVisibility(View.GONE);
                        }
                        judgeConfirmButtonClickable(tvRegisterButton, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength);
                        judgeFocus(etEdit, ivDeleteRegisterPwd);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * 监听方法获得焦点
     *
     * @param etEdit
     * @param ivDeleteRegisterCode
     */
    private void judgeFocus(final EditText etEdit, final ImageView ivDeleteRegisterCode) {
        // Shows the delete icon only while the field has focus and holds text, so moving to
        // another field hides this field's icon.
        etEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && etEdit.getText().length() > 0) {
                    ivDeleteRegisterCode.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteRegisterCode.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Sets the register button's clickability and colour from the three flags and returns the
     * combined result, which onClick reuses as a check before registering.
     */
    private boolean judgeConfirmButtonClickable(TextView tvRegisterButton, boolean isMatchPhoneLength,
                                                boolean isMatchCodeLength, boolean isMatchPasswordLength) {
        boolean canConfirm = false;
        if (isMatchPhoneLength && isMatchCodeLength && isMatchPasswordLength) {
            canConfirm = true;
            tvRegisterButton.setClickable(true);
            tvRegisterButton.setTextColor(ColorUtils.getColor(this, R.color.white));
        } else {
            canConfirm = false;
            tvRegisterButton.setClickable(false);
            tvRegisterButton.setTextColor(ColorUtils.getColor(this, R.color.color_fde7df));
        }
        return canConfirm;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The keyboard is hidden before finish, using the phone field's window token.
            case R.id.iv_close_register:                 //关闭按钮隐藏键盘
                hideKeyBoard();
                finish();
                break;
            case R.id.iv_delete_phone_number:  //清空手机号码
                // setText("") runs the watcher, whose empty branch clears the flag and disables
                // the get-code and register buttons. The same holds for the two fields below.
                if (etRegisterPhoneNumber.getText().length() > 0) {
                    etRegisterPhoneNumber.setText("");
                }
                break;
            case R.id.iv_delete_register_code:    //清空验证码
                if (etRegisterCode.getText().length() > 0) {
                    etRegisterCode.setText("");
                }
                break;
            case R.id.iv_delete_register_pwd:   //清空密码
                if (etRegisterPassword.getText().length() > 0) {
                    etRegisterPassword.setText("");
                }
                break;
            case R.id.iv_register_show_pwd:   //密码是否明文显示
                // The flag only swaps the icon and records the event when turning on; pwdShow
                // picks the mode from the field's input type, not from this flag.
                if (!showPassword) {
                    RecordAgent.onEvent(this, "1923");
                    showPassword = true;
                    ivRegisterShowPwd.setBackgroundResource(R.drawable.icon_show_pwd);
                } else {
                    showPassword = false;
                    ivRegisterShowPwd.setBackgroundResource(R.drawable.icon_notshow_pwd);
                }
                pwdShow();
                // Focus is put back on the password field after the input-type change.
                etRegisterPassword.requestFocus();
                break;
            case R.id.tv_hjy_register_agreement:  //服务协议
                // The agreement page is opened only when NetUtil reports a network; otherwise a
                // network-error toast is shown.
                if (NetUtil.checkNetWork(this)) {
                    jumpToAgreementWeb();
                } else {
                    ToastUtils.showToast(RegisterAccountActivity.this, getResources().getString(R.string.net_exception));
                }
                break;
            case R.id.tv_register_button:  //注册按钮
                // The flags are checked again at tap time; the call also refreshes the button's
                // look.
                if (judgeConfirmButtonClickable(tvRegisterButton, isMatchPhoneLength, isMatchCodeLength, isMatchPasswordLength)) {
                    RecordAgent.onEvent(this, "1924");
                    registerAccount();
                } else {
                    ToastUtils.showToast(RegisterAccountActivity.this, getString(R.string.input_complete_phone_sms_pwd_code));
                }
                break;
            case R.id.tv_register_get_code:   //获取验证码
                // The phone length is checked again here, since the button's clickability is also
                // changed by the code request listener.
                if (etRegisterPhoneNumber != null && etRegisterPhoneNumber.getText().length() == 11) {
                    RecordAgent.onEvent(this, "1920");
                    requestSmsCode();
                }

                break;
            default:
                break;
        }
    }

    private void jumpToAgreementWeb() {
        // Puts the agreement URL into an intent and posts an "openWap" task to the "WAP_MANAGER"
        // bus; whatever is subscribed to that bus opens the page.
        String targetUrl = ServiceConfig.REGISTER_SERVICE_AGREEMENT;
        Intent intent = new Intent();
        intent.putExtra("url", targetUrl);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(RegisterAccountActivity.class.getName(), intent, targetUrl);
        WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", this, null);
        wapParams.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        // Dismisses only a dialog shown through showLoadingDialog, then marks it closed.
        if (!isLoadingComplete) {
            loadingDialog.dismiss();
            isLoadingComplete = true;
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        if (isLoadingComplete) {
            loadingDialog.show();
            isLoadingComplete = false;
        }
    }

    /**
     * 注册
     */
    private void registerAccount() {
        // When offline, checkNetWorkState shows the toast and no request is sent.
        if (!checkNetWorkState()) {
            return;
        }
        LoginNativeRequestEntity entity = new LoginNativeRequestEntity();
        entity.setLoginName(etRegisterPhoneNumber.getText().toString());  //手机名
        // Code type "4" is the same value requestSmsCode sends, so the code and the registration
        // use one type; isAes is sent as "1".
        entity.setCodeType("4");
        entity.setSmsCode(etRegisterCode.getText().toString());
        entity.setLoginPass(etRegisterPassword.getText().toString());
        entity.setIsAes("1");

        // Parameters are built for the REGISTER_OR_PHONELOGIN method and posted to LOGIN_URL; the
        // reply is parsed as LoginNativeResponseEntity and handed to requestListener.
        RequestParams registerAccountParams = JYHttpHandler.getNativeRequest(this, entity, ServiceConfig.REGISTER_OR_PHONELOGIN);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, registerAccountParams, LoginNativeResponseEntity.class, requestListener);
    }

    /**
     * Begin shows the loading dialog; complete and cancel both dismiss it, so the dialog closes
     * whether the request succeeds or fails.
     */
    private RequestListener requestListener = new RequestListener() {


        @Override
        public void onHttpRequestBegin(String flag) {
            super.onHttpRequestBegin(flag);
            showLoadingDialog();
        }

        @Override
        public void onHttpRequestSuccess(String requestTage, HttpContext content) {
            super.onHttpRequestSuccess(requestTage, content);
            LoginNativeResponseEntity responseEntity = (LoginNativeResponseEntity) content.getResponseObject();
            if (responseEntity != null) {
                // Result code 1 means the account was created; any other code shows the server's
                // message and the activity stays open.
                if (responseEntity.getResultCode() == 1) {
                    Log.e("TAG", "============返回信息" + "用户编号" + responseEntity.getMemberCode());
                    // The phone number is read from the field when the reply arrives, not when the
                    // request was sent.
                    Login login = transFormLogin(responseEntity, etRegisterPhoneNumber.getText().toString());
                    MyPreferences.saveLoginMsg(RegisterAccountActivity.this, login);
                    UserInfoManager.onUserLogin(RegisterAccountActivity.this,login);
                    // Set before either success path can call callback, so the first call acts and
                    // the second is ignored.
                    loginCallbackPending = true;

                   // Both outcomes call callback with success, so a failed settings request does
                   // not stop the flow.
                   new GlobalSettingManager().requestSetting(RegisterAccountActivity.this, new GlobalSettingManager.Handler() {
                       @Override
                       public void onSuccess(Object src) {
                           callback(STATUS_LOGIN_SUCCESS);

                       }

                       @Override
                       public void onFailure(String msgs) {
                           callback(STATUS_LOGIN_SUCCESS);

                       }
                   });


                    //注册成功后上传浏览记录信息
                    uploadBrowseHistoryList();
                    //向服务器发送推送绑定请求
                    PushHttpUtil.postBindRequest(RegisterAccountActivity.this);

                    // Each known "from" value maps to its LoginConstants result code; an unlisted
                    // value sets no result here.
                    if (intentFrom.getStringExtra("from") != null) {
                        String from = intentFrom.getStringExtra("from");
                        switch (from) {
                            case "HomeMayBeLikeCollect":
                                setResult(LoginConstants.HOME_MAYBE_LIKE_COLLECT);
                                break;
                            case "ShopTrolleyMayBeLove":
                                setResult(LoginConstants.SHOP_TROLLEY_MAYBE_LOVE);
                                break;
                            case "SearchDataGridAdapter":
                                setResult(LoginConstants.SEARCH_DATA_GRID_ADAPTER_COLLECT);
                                break;
                            case "SearchDataListAdapter":
                                setResult(LoginConstants.SEARCH_DATA_LIST_ADAPTER_COLLECT);
                                break;
                            case "OnLineKeFu":
                                //在线客服
                                setResult(LoginConstants.JUMP_TO_ON_LINE_KE_FU);
                                break;
                            case "CompleteCenter":
                                setResult(LoginConstants.JUMP_TO_COMPLETE_CENTER);
                                break;
                            case "Web_get_coupon":
                                setResult(LoginConstants.WEB_GET_COUPON);
                                break;
                            case "ProductDetailCollect":
                                setResult(LoginConstants.PRODUCT_DETAIL_COLLECT_OK);
                                break;
                            case "MyHuiDou":
                                setResult(LoginConstants.JUMP_TO_HUI_DOU_WEB);
                                break;
                            default:
                                break;
                        }
                    } else {
                        setResult(STATUS_LOGIN_SUCCESS);
                    }
                    // Finishes unless "type" is "0"; for example a missing extra gives
                    // !"0".equals(null), which is true, so the activity finishes. With "0",
                    // callback finishes it later.
                    if (!"0".equals(intentFrom.getStringExtra("type"))) {
                        finish();
                    }
                } else {
                    ToastUtils.showToast(RegisterAccountActivity.this, responseEntity.getResultMessage());
                }
            } else {
                // A reply with no parsed object is treated like a network failure: the bus's
                // second intent is cleared and an error toast is shown.
                IntentBus.getInstance().clearSecondIntent();
                ToastUtils.showToast(RegisterAccountActivity.this, getResources().getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestFailed(String requestTage, HttpContext content) {
            super.onHttpRequestFailed(requestTage, content);
            // Clears the pending second intent on the bus so nothing waits on a registration that
            // failed.
            IntentBus.getInstance().clearSecondIntent();
            ToastUtils.showToast(RegisterAccountActivity.this, getResources().getString(R.string.net_exception));
        }

        @Override
        public void onHttpRequestComplete(String requestTage, HttpContext content) {
            super.onHttpRequestComplete(requestTage, content);
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestCancel(String flag, HttpContext content) {
            super.onHttpRequestCancel(flag, content);
            dismissLoadingDialog();
        }
    };

    /**
     * Login对象转换
     *
     * @return Login
     */
    private Login transFormLogin(LoginNativeResponseEntity responseEntity, String phone) {
        // Builds the stored login from the access token, the member code decrypted with AES-ECB,
        // and the phone number typed in the form.
        Login login = new Login();
        login.setUser_token(responseEntity.getAccessToken());
        login.setMem_code(AesEcbEncryptUtils.decrypt(responseEntity.getMemberCode()));
        login.setUser_phone(phone);
        return login;
    }

    /**
     * 网络状态的检查
     */
    private boolean checkNetWorkState() {
        // A null application context skips the check and returns true; when offline the toast is
        // shown and the dialog flag is reset to closed.
        if (getApplicationContext() != null && !NetUtil.checkNetWork(getApplicationContext())) {
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
            isLoadingComplete = true;
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    private void requestSmsCode() {
        if (!checkNetWorkState()) {
            return;
        }

        LoginNativeRequestEntity entity = new LoginNativeRequestEntity();
        // Same code type "4" as the registration request, with the phone number sent as the mobile
        // number.
        entity.setCodeType("4");
        entity.setMobileNo(etRegisterPhoneNumber.getText().toString());
        RequestParams registerSmsCodeParams = JYHttpHandler.getSmsCodeNativeRequest(this, entity, ServiceConfig.GET_CODE);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, registerSmsCodeParams, BaseResponse.class, codeRequestListener);
    }

    /**
     * Begin shows the dialog and locks the get-code button so it cannot be tapped twice; complete
     * dismisses the dialog and makes the button clickable again.
     */
    private RequestListener codeRequestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String requestTage) {
            super.onHttpRequestBegin(requestTage);
            showLoadingDialog();
            tvRegisterGetCode.setClickable(false);
        }

        @Override
        public void onHttpRequestComplete(String requestTage, HttpContext content) {
            super.onHttpRequestComplete(requestTage, content);
            dismissLoadingDialog();
            tvRegisterGetCode.setClickable(true);
        }

        @Override
        public void onHttpRequestCancel(String flag, HttpContext content) {
            super.onHttpRequestCancel(flag, content);
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestSuccess(String requestTage, HttpContext content) {
            super.onHttpRequestSuccess(requestTage, content);
            BaseResponse responseEntity = (BaseResponse) content.getResponseObject();
            if (responseEntity != null) {
                if (responseEntity.getResultCode() == 1) {
                    // The countdown starts only on result code 1; any other code shows the
                    // server's message.
                    mCountDownTimerUtils.start();
                } else {
                    ToastUtils.showToast(RegisterAccountActivity.this, responseEntity.getResultMessage());
                }
            } else {
                ToastUtils.showToast(RegisterAccountActivity.this, getResources().getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestFailed(String flag, HttpContext content) {
            super.onHttpRequestFailed(flag, content);
            ToastUtils.showToast(RegisterAccountActivity.this, getResources().getString(R.string.net_exception));
        }
    };


    /**
     * 该方法的作用:登录成功之后返回界面
     */
    public void callback(int status) {
        // Failure clears the bus's second intent; success acts once per registration and only when
        // the "type" extra is "0".
        switch (status) {
            case STATUS_LOGIN_FUIALER:
                //有问题
                IntentBus.getInstance().clearSecondIntent();
                break;
            case STATUS_LOGIN_SUCCESS:
                // Only the first of the two success callbacks after a registration acts; the
                // settings request may not answer at all.
                if (!loginCallbackPending) {
                    break;
                }
                loginCallbackPending = false;
                // With "type" "0", the result is 666 when the "home_wap" / "isComeHomeWap"
                // preference is set (and that preference is cleared so it applies once), otherwise
                // 8888; the starting intent is returned as the data, then the activity finishes.
                String isConfirmLogin = getIntent().getStringExtra("type");
                if (isConfirmLogin != null && isConfirmLogin.equals("0")) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "0");
                    if (SPUtil.getBoolean("home_wap", "isComeHomeWap", false)) {
                        setResult(666, getIntent());
                        SPUtil.setValue("home_wap", "isComeHomeWap", false);
                    } else {
                        setResult(8888, getIntent());
                    }

                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传浏览记录
     */
    private void uploadBrowseHistoryList() {
        // Reads every row of the local goods table; when it has rows, their product codes are
        // posted, and the table is emptied only on result code 1. The complete callback calls
        // callback whether the upload worked or not, and an empty table calls it directly.
        HttpHelper httpHelper = new HttpHelper(this);
        AddBrowseHistoryRequestEntity addBrowseHistoryRequestEntity = new AddBrowseHistoryRequestEntity();
        final DataDBHelper dataDBHelper = DataDBHelper.getInstance(this);
        final GoodsDataAccess dataAccess = new GoodsDataAccess();
        List<GoodsDB> dataAllList = dataAccess.queryAll(dataDBHelper.getWritableDatabase());
        if (dataAllList.size() > 0) {
            addBrowseHistoryRequestEntity.setProductCodes(getBrowseHistoryProductCodes(dataAllList));
            RequestParams addBrowseHistoryRequestParams = JYHttpHandler.getRequest(this, addBrowseHistoryRequestEntity, "com_cmall_familyhas_api_ApiAddBrowseHistory");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiAddBrowseHistory", addBrowseHistoryRequestParams, BaseResponse.class, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String requestTage, HttpContext content) {
                    super.onHttpRequestSuccess(requestTage, content);
                    if (content.getResponseObject() == null) {
                        return;
                    }
                    BaseResponse baseResponse = (BaseResponse) content.getResponseObject();
                    if (baseResponse.getResultCode() == 1) {
                        dataAccess.delAll(dataDBHelper.getWritableDatabase());
                    }
                }

                @Override
                public void onHttpRequestComplete(String requestTage, HttpContext content) {
                    super.onHttpRequestComplete(requestTage, content);
                    callback(STATUS_LOGIN_SUCCESS);
                }
            });
        } else {
            //没有浏览记录时也需要调用callback
            callback(STATUS_LOGIN_SUCCESS);
        }
    }

    /**
     * 取得浏览记录中各商品的编号
     */
    private List<String> getBrowseHistoryProductCodes(List<GoodsDB> dataAllList) {
        // Collects each goods number trimmed of spaces, skipping empty ones, so the request never
        // carries blank codes.
        List<String> gooodsNums = new ArrayList<String>();
        for (GoodsDB f : dataAllList) {
            String nums = f.getGoods_num().toString().trim();
            if (!TextUtils.isEmpty(nums)) {
                gooodsNums.add(nums);
            }
        }
        return gooodsNums;

    }

    /**
     * 密码是否显示的禁用和开启
     */
    public void pwdShow() {
        // Only the exact password-text input type counts as hidden; any other type is treated as
        // visible and switched back to password text. The typeface is set again after
        // setInputType, and the cursor is moved to the end.
        if (etRegisterPassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
            etRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etRegisterPassword.setTypeface(Typeface.SANS_SERIF);
            etRegisterPassword.setSelection(etRegisterPassword.getText().length());
        } else {
            etRegisterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etRegisterPassword.setTypeface(Typeface.SANS_SERIF);
            etRegisterPassword.setSelection(etRegisterPassword.getText().length());
        }
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard only when it was not forced open.
        imm.hideSoftInputFromWindow(etRegisterPhoneNumber.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page statistics use the same id "1114" in onResume and onPause so each visit is recorded
        // as a pair.
        RecordAgent.onPause(RegisterAccountActivity.this, "1114");
        hideKeyBoard();
    }


    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(RegisterAccountActivity.this, "1114");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is closed on stop and again on destroy, so it is not left showing when the
        // window goes away.
        if (loadingDialog != null)
            ProgressDialogUtils.CloseProgressDialog(loadingDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null)
            ProgressDialogUtils.CloseProgressDialog(loadingDialog);
        // Cancelling stops the countdown from ticking and updating the get-code button after the
        // activity is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        hideKeyBoard();
    }

}
