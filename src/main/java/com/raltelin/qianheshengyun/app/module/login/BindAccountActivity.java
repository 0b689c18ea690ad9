/*
 * Links a third-party sign-in to a phone number: the user types an 11-digit phone number, requests
 * an SMS code, types the 6-digit code and submits a bind request. On success, the returned token
 * and decrypted member code become the stored login, guest browse history is uploaded, and a
 * result code is set for the calling screen. Text watchers keep two length flags that decide
 * whether the get-code and bind views are enabled. Both HTTP listeners share one loading dialog,
 * whose show and dismiss calls are paired through isLoadingComplete. Intent extras read at
 * creation decide what the bind request carries and what result is returned.
 */
package com.raltelin.qianheshengyun.app.module.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.swipeback.SwipeBackActivity;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.manager.GlobalSettingManager;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.db.DataDBHelper;
import com.raltelin.qianheshengyun.app.db.GoodsDataAccess;
import com.raltelin.qianheshengyun.app.entity.GoodsDB;
import com.raltelin.qianheshengyun.app.entity.requestentity.AddBrowseHistoryRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.LoginNativeRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.LoginNativeResponseEntity;
import com.raltelin.qianheshengyun.app.module.login.util.CountDownTimerUtils;
import com.raltelin.qianheshengyun.app.push.PushHttpUtil;
import com.kf5.sdk.system.utils.ToastUtil;
import com.umeng.share.AesEcbEncryptUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BindAccountActivity extends SwipeBackActivity implements View.OnClickListener, ANSAutoPageTracker {

    private ImageView ivCloseBind;
    private EditText etBindPhoneNumber;
    private ImageView ivDeleteBindPhoneNumber;
    private TextView tvBindGetCode;
    private EditText etBindCode;
    private ImageView ivDeleteBindCode;
    private TextView tvBindButton;
    private TextView tvBindAgreement;
    /**
     * Countdown built with a total of 70 * 1000 = 70000 ms and a tick of 1000 ms; the phone
     * watcher checks isExecute() so that typing cannot re-enable "get code" while it runs.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * True only when the phone field holds exactly 11 characters, or when the field is locked and
     * prefilled; read together with isMatchCodeLength to enable the bind view.
     */
    private boolean isMatchPhoneLength = false;
    /**
     * True only when the code field holds exactly 6 characters.
     */
    private boolean isMatchCodeLength = false;
    private ProgressDialog mLoadingDialog;
    /**
     * True while no loading dialog is showing. showLoadingDialog clears it and
     * dismissLoadingDialog sets it, so each dialog is shown once and dismissed once.
     */
    private boolean isLoadingComplete = true;
    private String platformType;//第三方类型
    private String platformUnionID;
    private Intent intentFrom;
    /**
     * Any non-empty value for this extra locks the phone field and fills it from the stored login.
     */
    private String mCanEditPhoneNum;
    private String mOpenID;

    /**
     * Statuses passed to callback(); STATUS_LOGIN_SUCCESS is also used as the result code when no
     * "from" extra is given.
     */
    public static final int STATUS_LOGIN_FUIALER = 0;//登录失败
    public static final int STATUS_LOGIN_SUCCESS = 1;//登录成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_bind_account);
        // The intent and its extras are read before init(), because init() reads platformType and
        // platformUnionID from intentFrom.
        intentFrom = getIntent();
        mCanEditPhoneNum = getIntent().getStringExtra("canEditPhoneNum");
        mOpenID = getIntent().getStringExtra("openID");
        init();
        addAllListener();
    }


    private void init() {
        ivCloseBind = (ImageView) findViewById(R.id.iv_close_bind);
        etBindPhoneNumber = (EditText) findViewById(R.id.et_bind_phone_number);
        ivDeleteBindPhoneNumber = (ImageView) findViewById(R.id.iv_delete_bind_phone_number);
        tvBindGetCode = (TextView) findViewById(R.id.tv_bind_get_code);
        etBindCode = (EditText) findViewById(R.id.et_bind_code);
        ivDeleteBindCode = (ImageView) findViewById(R.id.iv_delete_bind_code);
        tvBindButton = (TextView) findViewById(R.id.tv_bind_button);
        tvBindAgreement = (TextView) findViewById(R.id.tv_hjy_bind_agreement);
        // The timer is given both the get-code view it drives and the phone field.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tvBindGetCode, 70 * 1000, 1000, etBindPhoneNumber);
        tvBindGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));
        // One dialog is created here and reused by both the SMS-code request and the bind request.
        mLoadingDialog = ProgressDialogUtils.getProgressDialog("注册中...", this, false);
        platformType = intentFrom.getStringExtra("platformType");
        platformUnionID = intentFrom.getStringExtra("platformUnionID");
        // The watchers are only attached later in addAllListener(), so the setText below does not
        // update the flag; for that reason the phone flag is set to true by hand. The bind view
        // stays disabled until a 6-digit code is typed.
        if (!TextUtils.isEmpty(mCanEditPhoneNum)) {
            isMatchPhoneLength = true;
            etBindPhoneNumber.setFocusable(false);
            etBindPhoneNumber.setFocusableInTouchMode(false);
            etBindPhoneNumber.setText(LoginUtils.getLoginMsg(this).getUser_phone());
            tvBindButton.setClickable(false);
            tvBindButton.setTextColor(ColorUtils.getColor(this, R.color.color_fde7df));
        } else {
            etBindPhoneNumber.setFocusableInTouchMode(true);
            etBindPhoneNumber.setFocusable(true);
            etBindPhoneNumber.requestFocus();

        }
    }

    private void addAllListener() {
        ViewUtil.setViewListener(this, ivCloseBind, ivDeleteBindPhoneNumber, tvBindGetCode, ivDeleteBindCode, tvBindButton,
                tvBindAgreement);
        // The codes 1 and 2 choose the phone branch or the code branch in afterTextChanged.
        setEditTextChangeListener(etBindPhoneNumber, 1);
        setEditTextChangeListener(etBindCode, 2);
        // Adds focus listeners that log an event when a field gains focus. judgeFocus later calls
        // setOnFocusChangeListener on the same fields, which replaces these listeners.
        addRecordAgent();
    }


    private void addRecordAgent() {
        addRecordAgentToEditText(etBindPhoneNumber, "1945");//手机
        addRecordAgentToEditText(etBindCode, "1947");// 验证码
    }

    /**
     * A focus gain logs the given event id. Losing focus logs nothing.
     */
    private void addRecordAgentToEditText(EditText editText, final String click) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    RecordAgent.onEvent(BindAccountActivity.this, click);
                }
            }
        });
    }


    private void setEditTextChangeListener(final EditText et, final int code) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // 去除输入内容中的空格
                if (sequence.toString().contains(" ")) {
                    String[] parts = sequence.toString().split(" ");
                    String withoutSpaces = "";
                    for (int i = 0; i < parts.length; i++) {
                        withoutSpaces += parts[i];
                    }
                    et.setText(withoutSpaces);
                    // The cursor goes back to start, the position where the change began. For
                    // example, a space typed at index 3 leaves the cursor at 3.
                    et.setSelection(start);

                    ToastUtils.showToast(BindAccountActivity.this, getString(R.string.input_pwd_can_not_contain_space));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is read from the field itself, after any space removal done in
                // onTextChanged.
                int length = et.getText().length();
                LogUtils.e("afterTextChanged", code + ".....");
                switch (code) {
                    case 1://手机号码
                        if (length > 0) {
                            ivDeleteBindPhoneNumber.setVisibility(View.VISIBLE);
                            // Only exactly 11 characters count as a full phone number. With 10 or
                            // 12 characters the flag is false and "get code" turns grey and
                            // unclickable.
                            if (length == 11) {
                                isMatchPhoneLength = true;
                                // While the countdown is running, "get code" stays as the timer
                                // set it, even when the number becomes valid.
                                if (!mCountDownTimerUtils.isExecute()) {
                                    tvBindGetCode.setClickable(true);
                                    tvBindGetCode.setTextColor(getResources().getColor(R.color.color_d10e4c));
                                }
                            } else {
                                isMatchPhoneLength = false;
                                tvBindGetCode.setClickable(false);
                                tvBindGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));
                            }
                        } else {
                            isMatchPhoneLength = false;
                            ivDeleteBindPhoneNumber.setVisibility(View.GONE);
                            tvBindGetCode.setClickable(false);
                            tvBindGetCode.setTextColor(getResources().getColor(R.color.text_color_999999));
                        }
                        // The bind view is re-evaluated after every edit, so clearing either field
                        // disables it at once.
                        judgeConfirmButtonClickable(tvBindButton, isMatchPhoneLength, isMatchCodeLength);
                        // Called on every edit, so a new focus listener replaces the old one each
                        // time.
                        judgeFocus(et, ivDeleteBindPhoneNumber);
                        break;
                    case 2://验证码
                        if (length > 0) {
                            ivDeleteBindCode.setVisibility(View.VISIBLE);
                            // Only exactly 6 characters count as a full SMS code.
                            if (length == 6) {
                                isMatchCodeLength = true;
                            } else {
                                isMatchCodeLength = false;
                            }
                        } else {
                            isMatchCodeLength = false;
                            ivDeleteBindCode.setVisibility(View.GONE);
                        }
                        judgeConfirmButtonClickable(tvBindButton, isMatchPhoneLength, isMatchCodeLength);
                        judgeFocus(et, ivDeleteBindCode);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 判断"绑定"按钮是否需要点击状态
     */
    private boolean judgeConfirmButtonClickable(TextView textView, boolean one, boolean two) {
        // Enabled only when both flags are true. The return value lets onClick reuse this method
        // as a validity check.
        if (one && two) {
            textView.setClickable(true);
            textView.setTextColor(ColorUtils.getColor(this, R.color.white));
            return true;
        } else {
            textView.setClickable(false);
            textView.setTextColor(ColorUtils.getColor(this, R.color.color_fde7df));
            return false;
        }
    }

    /**
     * 判断当前焦点是否在EditText上，如果获取焦点同时EditText内的内容大于0，则出现删除按钮
     */
    private void judgeFocus(final EditText et, final ImageView iv) {
        // A view holds only one focus listener, so this replaces any listener set earlier,
        // including the analytics one. The delete icon shows only while the field is focused and
        // not empty.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && et.getText().length() > 0) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_bind:// 关闭页面
                // Hides the keyboard while the field's window token is still valid, before the
                // activity finishes.
                hideKeyBoard();
                finish();
                break;
            case R.id.iv_delete_bind_phone_number:// 删除手机号码
                // setText("") runs the watcher, whose empty branch clears the flag and disables
                // "get code" and the bind button. The same holds for the code field below.
                if (etBindPhoneNumber.getText().length() > 0) {
                    etBindPhoneNumber.setText("");
                }
                break;
            case R.id.tv_bind_get_code:// 获取验证码
                // Checks the live length of the field instead of isMatchPhoneLength, so the
                // request is sent only for exactly 11 characters.
                if (!(etBindPhoneNumber == null) && etBindPhoneNumber.getText().length() == 11) {
                    RecordAgent.onEvent(this, "1946");//获取验证码
                    requestSmsCode();
                }
                break;
            case R.id.iv_delete_bind_code:
                if (etBindCode.getText().length() > 0) {
                    etBindCode.setText("");
                }
                break;
            case R.id.tv_bind_button:
                // Re-runs the check at click time. This also restores the view's enabled look, and
                // if either flag is false it shows an "incomplete" toast instead.
                boolean isClickable = judgeConfirmButtonClickable(tvBindButton, isMatchPhoneLength, isMatchCodeLength);
                if (isClickable) {
                    RecordAgent.onEvent(this, "1948");//绑定
                    // When platformType is empty, the click sends nothing and shows no message.
                    if (!TextUtils.isEmpty(platformType))
                        bindAccount();
                } else {
                    ToastUtils.showToast(this, getString(R.string.input_complete_phone_sms_pwd_code));
                }
                break;
            case R.id.tv_hjy_bind_agreement:
                // The network is checked before the agreement page opens. When offline, a toast is
                // shown instead.
                if (NetUtil.checkNetWork(this)) {
                    jumpToAgreementWeb();
                } else {
                    ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求验证码的接口
     */
    private void requestSmsCode() {
        // checkNetWorkState shows its own toast when offline, so this method returns here without
        // any further message.
        boolean netState = this.checkNetWorkState();
        if (!netState) {
            return;
        }

        LoginNativeRequestEntity entity = new LoginNativeRequestEntity();
        entity.setCodeType("20");
        entity.setMobileNo(etBindPhoneNumber.getText().toString());

        // The GET_CODE action and the entity are wrapped into params, posted to LOGIN_URL, and the
        // reply is parsed as BaseResponse.
        RequestParams params = JYHttpHandler.getSmsCodeNativeRequest(this, entity, ServiceConfig.GET_CODE);
        new HttpHelper(this).doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, codeRequestListener);
    }

    //验证码请求监听
    private RequestListener codeRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String actionId, HttpContext context) {
            super.onHttpRequestSuccess(actionId, context);

            BaseResponse response = (BaseResponse) context.getResponseObject();
            if (response != null) {
                switch (response.getResultCode()) {
                    case 1:
                        mCountDownTimerUtils.start();
                        break;
                    default:
                        ToastUtils.showToast(BindAccountActivity.this, response.getResultMessage());
                        break;
                }
            } else {
                ToastUtils.showToast(BindAccountActivity.this, getResources().getString(R.string.net_exception));
            }

        }

        @Override
        public void onHttpRequestComplete(String actionId, HttpContext context) {
            super.onHttpRequestComplete(actionId, context);
            dismissLoadingDialog();
            // "Get code" is re-enabled after every completed request, whatever the result code
            // was.
            tvBindGetCode.setClickable(true);
        }

        @Override
        public void onHttpRequestCancel(String actionId, HttpContext context) {
            super.onHttpRequestCancel(actionId, context);
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestBegin(String actionId) {
            super.onHttpRequestBegin(actionId);
            showLoadingDialog();
            // Disabled while the request is in flight, so repeated taps send no duplicate
            // requests.
            tvBindGetCode.setClickable(false);
        }

        @Override
        public void onHttpRequestFailed(String actionId, HttpContext context) {
            super.onHttpRequestFailed(actionId, context);
            ToastUtils.showToast(BindAccountActivity.this, getResources().getString(R.string.net_exception));
        }

    };

    /**
     * 绑定账号请求
     */
    private void bindAccount() {

        // When offline, nothing is sent and the loading dialog is never shown.
        boolean netState = this.checkNetWorkState();
        if (!netState) {
            return;
        }

        LoginNativeRequestEntity entity = new LoginNativeRequestEntity();
        entity.setMobileNo(etBindPhoneNumber.getText().toString());
        entity.setSmsCode(etBindCode.getText().toString());
        entity.setType(platformType);
        // The "refer" extra is passed through as received.
        entity.setRefer(getIntent().getStringExtra("refer"));
        // A missing union id or open id is sent as an empty string, not left unset.
        if (!TextUtils.isEmpty(platformUnionID)) {
            entity.setUnionID(platformUnionID);
        } else {
            entity.setUnionID("");
        }
        if (!TextUtils.isEmpty(mOpenID)) {
            entity.setOpenID(mOpenID);
        } else {
            entity.setOpenID("");
        }

        // Uses the same request builder as the SMS-code request, but with the
        // THIRD_PARTY_LOGIN_BIND action. The reply is parsed as LoginNativeResponseEntity.
        RequestParams requestParams = JYHttpHandler.getSmsCodeNativeRequest(this, entity,
                ServiceConfig.THIRD_PARTY_LOGIN_BIND);
        new HttpHelper(this).doPost(ServiceConfig.LOGIN_URL, requestParams, LoginNativeResponseEntity.class, requestListener);
    }

    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String actionId, HttpContext context) {
            super.onHttpRequestSuccess(actionId, context);
            LoginNativeResponseEntity response = (LoginNativeResponseEntity) context.getResponseObject();

            if (response != null) {
                // Result code 1 is the only success case. Any other code shows the server's
                // message and leaves the screen open.
                switch (response.getResultCode()) {
                    case 1:
                        ToastUtil.showToast(BindAccountActivity.this, "绑定成功");
                        // The phone number stored with the login comes from the input field, not
                        // from the response.
                        Login user = transFormLogin(response, etBindPhoneNumber.getText().toString());
                        Log.e("TAG", "============返回信息"
                                + "用户编号" + response.getMemberCode());

                        // The login is saved to preferences first, and then UserInfoManager is
                        // told about the new user.
                        MyPreferences.saveLoginMsg(BindAccountActivity.this, user);
                        UserInfoManager.onUserLogin(BindAccountActivity.this, user);

                        // Both outcomes of the settings request lead to
                        // callback(STATUS_LOGIN_SUCCESS), so a failed settings fetch does not
                        // block the bind flow.
                        new GlobalSettingManager().requestSetting(BindAccountActivity.this, new GlobalSettingManager.Handler() {
                            @Override
                            public void onSuccess(Object obj) {
                                callback(STATUS_LOGIN_SUCCESS);
                            }

                            @Override
                            public void onFailure(String message) {
                                callback(STATUS_LOGIN_SUCCESS);
                            }
                        });

                        // 上传游客已浏览的列表
                        uploadBrowseHistoryList();
                        //通知后台登录成功
                        PushHttpUtil.postBindRequest(BindAccountActivity.this);

                        // The "from" extra is mapped in two steps: the string becomes an index
                        // from 0 to 8, and the index becomes a LoginConstants result code. An
                        // unknown string leaves fromValue at -1, so no result is set in that
                        // branch.
                        String from = intentFrom.getStringExtra("from");
                        if (null != from) {
                            int fromValue = -1;
                            switch (from) {
                                case "MyHuiDou":
                                    fromValue = 0;
                                    break;
                                case "OnLineKeFu":
                                    fromValue = 1;
                                    break;
                                case "ProductDetailCollect":
                                    fromValue = 2;
                                    break;
                                case "Web_get_coupon":
                                    fromValue = 3;
                                    break;
                                case "HomeMayBeLikeCollect":
                                    fromValue = 4;
                                    break;
                                case "ShopTrolleyMayBeLove":
                                    fromValue = 5;
                                    break;
                                case "SearchDataGridAdapter":
                                    fromValue = 6;
                                    break;
                                case "SearchDataListAdapter":
                                    fromValue = 7;
                                    break;
                                case "CompleteCenter":
                                    fromValue = 8;
                                    break;
                                default:
                                    break;
                            }

                            switch (fromValue) {
                                case 0:
                                    setResult(LoginConstants.JUMP_TO_HUI_DOU_WEB);
                                    break;
                                case 1:
                                    setResult(LoginConstants.JUMP_TO_ON_LINE_KE_FU);
                                    break;
                                case 2:
                                    setResult(LoginConstants.PRODUCT_DETAIL_COLLECT_OK);
                                    break;
                                case 3:
                                    setResult(LoginConstants.WEB_GET_COUPON);
                                    break;
                                case 4:
                                    setResult(LoginConstants.HOME_MAYBE_LIKE_COLLECT);
                                    break;
                                case 5:
                                    setResult(LoginConstants.SHOP_TROLLEY_MAYBE_LOVE);
                                    break;
                                case 6:
                                    setResult(LoginConstants.SEARCH_DATA_GRID_ADAPTER_COLLECT);
                                    break;
                                case 7:
                                    setResult(LoginConstants.SEARCH_DATA_LIST_ADAPTER_COLLECT);
                                    break;
                                case 8:
                                    setResult(LoginConstants.JUMP_TO_COMPLETE_CENTER);
                                    break;
                            }


                        } else {
                            // With no "from" extra, the caller receives STATUS_LOGIN_SUCCESS (1)
                            // as the result code.
                            setResult(STATUS_LOGIN_SUCCESS);
                        }
                        callback(STATUS_LOGIN_SUCCESS);
                        finish();
                        break;
                    default:
                        ToastUtils.showToast(BindAccountActivity.this, response.getResultMessage());
                        break;
                }
            } else {
                // A null response clears the pending second intent on IntentBus before the
                // network-error toast, as the failure callback below also does.
                IntentBus.getInstance().clearSecondIntent();
                ToastUtils.showToast(BindAccountActivity.this, getResources().getString(R.string.net_exception));
            }

        }

        @Override
        public void onHttpRequestFailed(String actionId, HttpContext context) {
            super.onHttpRequestFailed(actionId, context);
            IntentBus.getInstance().clearSecondIntent();
            ToastUtils.showToast(BindAccountActivity.this, getResources().getString(R.string.net_exception));
        }

        @Override
        public void onHttpRequestComplete(String actionId, HttpContext context) {
            super.onHttpRequestComplete(actionId, context);
            // Runs after both success and failure, so the dialog shown in onHttpRequestBegin is
            // dismissed in every finished case.
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestCancel(String actionId, HttpContext context) {
            super.onHttpRequestCancel(actionId, context);
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestBegin(String actionId) {
            super.onHttpRequestBegin(actionId);
            showLoadingDialog();
        }

    };

    /**
     * 将{@link LoginNativeResponseEntity} 转成{@link Login}
     */
    private Login transFormLogin(LoginNativeResponseEntity entity, String phone) {
        // The access token is copied as it is. Only the member code is decrypted, with
        // AesEcbEncryptUtils.decrypt.
        Login login = new Login();
        login.setUser_token(entity.getAccessToken());

        String originalInput = entity.getMemberCode();
        login.setMem_code(AesEcbEncryptUtils.decrypt(originalInput));

        login.setUser_phone(phone);
        return login;
    }

    /**
     * 上传浏览历史商品
     */
    private void uploadBrowseHistoryList() {
        HttpHelper helper = new HttpHelper(BindAccountActivity.this);
        AddBrowseHistoryRequestEntity entity = new AddBrowseHistoryRequestEntity();
        final DataDBHelper db = DataDBHelper.getInstance(this);
        final GoodsDataAccess access = new GoodsDataAccess();
        // Reads every locally stored browsed product. When there are none, no request is sent and
        // callback() runs at once.
        List<GoodsDB> list = access.queryAll(db.getWritableDatabase());
        if (list.size() > 0) {
            entity.setProductCodes(getBrowseHistoryProductCodes(list));
            RequestParams requestParams = JYHttpHandler.getRequest(this, entity,
                    "com_cmall_familyhas_api_ApiAddBrowseHistory");
            helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiAddBrowseHistory", requestParams,
                    BaseResponse.class, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String actionId, HttpContext context) {
                    super.onHttpRequestSuccess(actionId, context);
                    if (context.getResponseObject() == null) {
                        return;
                    }
                    // The local records are deleted only when the server returns result code 1, so
                    // a failed upload keeps them for a later attempt.
                    if (((BaseResponse) context.getResponseObject()).getResultCode() == 1) {
                        // 成功则删除本地浏览记录
                        access.delAll(db.getWritableDatabase());
                    }
                }

                @Override
                public void onHttpRequestComplete(String actionId, HttpContext context) {
                    super.onHttpRequestComplete(actionId, context);
                    // Runs after the request ends, whatever the result, so callback() is reached
                    // even when the response is null or the upload failed.
                    callback(STATUS_LOGIN_SUCCESS);
                }
            });
        } else {
            callback(STATUS_LOGIN_SUCCESS);
        }
    }

    /**
     * 提取浏览过的商品编号
     *
     * @param data 浏览过的数据
     * @return 浏览过的商品编号
     */
    private List<String> getBrowseHistoryProductCodes(List<GoodsDB> data) {
        // Each product code is trimmed, and blank codes are skipped. For example, " 1001 " becomes
        // "1001", while "   " is left out.
        List<String> list = new ArrayList<>();
        for (GoodsDB entity : data) {
            String productCode = entity.getGoods_num().toString().trim();
            if (!TextUtils.isEmpty(productCode)) {
                list.add(productCode);
            }
        }
        return list;
    }

    /**
     * Reached from the bind success path, from the settings handler and from the history upload.
     * On success it acts only when the "type" extra is "0": it then returns RESULT_OK with type
     * "0" and finishes. A failure status clears the second intent on IntentBus.
     */
    public void callback(int status) {

        switch (status) {
            case STATUS_LOGIN_SUCCESS:
                // 处理返回Activity
                String type = getIntent().getStringExtra("type");
                if (type != null && type.equals("0")) {
                    Intent intent = new Intent();
                    intent.putExtra("type", "0");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case STATUS_LOGIN_FUIALER:
                IntentBus.getInstance().clearSecondIntent();
                break;

            default:
                break;
        }
    }


    /**
     * Does not start an activity itself. It posts an "openWap" task to the "WAP_MANAGER"
     * subscriber on EventSubBus. The agreement URL is set both as the "url" extra and as the
     * DalsazaIntent target.
     */
    private void jumpToAgreementWeb() {
        String url = ServiceConfig.REGISTER_SERVICE_AGREEMENT;

        Intent intent = new Intent();
        intent.putExtra("url", url);

        DalsazaIntent dalsazaIntent = new DalsazaIntent(BindAccountActivity.class.getName(), intent, url);
        WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", this, null);
        wapParams.setDalsazaIntent(dalsazaIntent);

        EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
    }

    /**
     * 判断网络状态
     */
    private boolean checkNetWorkState() {
        // If the application context is null, the device is treated as online.
        if (getApplicationContext() != null) {
            if (!NetUtil.checkNetWork(getApplicationContext())) {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
                // Resets the flag so that a later showLoadingDialog will show the dialog again.
                isLoadingComplete = true;
                return false;
            }
        }

        return true;
    }

    /**
     * 关闭加载进度旋转窗
     */
    private void dismissLoadingDialog() {
        // Does nothing when no dialog is showing. For example, a cancel that arrives after
        // complete has already dismissed the dialog is harmless.
        if (!isLoadingComplete) {
            mLoadingDialog.dismiss();
            isLoadingComplete = true;
        }
    }

    /**
     * 显示加载旋转窗
     */
    private void showLoadingDialog() {
        // Only one show per request cycle: a second begin before complete does nothing.
        if (isLoadingComplete) {
            mLoadingDialog.show();
            isLoadingComplete = false;
        }
    }

    /**
     * Uses the phone field's window token. HIDE_NOT_ALWAYS leaves the keyboard open if the user
     * opened it explicitly.
     */
    public void hideKeyBoard() {
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(etBindPhoneNumber.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause and resume events use the same page id, so the analytics time for this screen
        // is paired.
        RecordAgent.onPause(this, "1117");
        hideKeyBoard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordAgent.onResume(this, "1117");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog through the utility when the screen is no longer visible.
        if (mLoadingDialog != null)
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null)
            ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
        // The countdown is cancelled so that it stops updating views after the activity is
        // destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        hideKeyBoard();
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // The page properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(BindAccountActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
