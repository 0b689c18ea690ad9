/*
 * Shows which third-party sign-in platforms are bound to the logged-in account and lets the user
 * bind or unbind each one. onCreate fetches the bind state, and its listener builds one
 * RecyclerView row per recognized platform type. Tapping an unbound row starts UMeng
 * authorization; authListener then hands the returned ids to verifyBinded, whose listener either
 * opens BindAccountActivity or refreshes the list. Tapping a bound row asks for confirmation and
 * then sends an unbind request, whose listener refreshes the list. The fields mType, unionId and
 * openid carry state between these asynchronous steps, and onActivityResult must forward results
 * to UMShareAPI for authorization callbacks to arrive.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.swipeback.SwipeBackActivity;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.LoginNativeRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.ThirdLoginUnbindRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.LoginNativeResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ThirdLoginBindStateResponseEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ThirdPlatformBindAdapter;
import com.raltelin.qianheshengyun.app.module.login.BindAccountActivity;
import com.raltelin.qianheshengyun.app.module.person.utils.BindDialog;
import com.raltelin.qianheshengyun.app.module.person.utils.ThirdPlatformView;
import com.kf5.sdk.system.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 第三方登录绑定或者解绑的页面，提供给用户操作
 */
public class ThirdLoginBindOrNotActivity extends SwipeBackActivity implements View.OnClickListener, ANSAutoPageTracker {

    private ImageView tittle_back;
    /**
     * Replaced by each successful bind-state response before the rows are rebuilt from it.
     */
    private List<ThirdLoginBindStateResponseEntity.BindStateBean> mBind;//账号的绑定状态列表
    /**
     * Overwritten while the list is built and then by the tapped row's type; verifyRequestListener
     * sends it to BindAccountActivity as platformType, so it must still hold the tapped row's type
     * when verification returns.
     */
    private String mType;//用于区分第三方登录平台，目前支持微信登录、qq登录、微博登录，11：qq登陆；12：新浪登陆；13：微信登陆
    private SHARE_MEDIA currentMedia;
    private RecyclerView rv_third_login;
    private ProgressDialog loadingDialog;

    /**
     * Filled by authListener.onComplete: unionId comes from "unionid" or else "uid", and openid is
     * assigned only for WeChat; verifyBinded and the bind intent read them later.
     */
    private String unionId, openid, name, iconurl;//每个APP每个终端的每个用户对应唯一的openID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login_bind_or_not);

        // Created once and reused by showLoadingDialog and dismissLoadingDialog across
        // authorization and unbind requests.
        loadingDialog = ProgressDialogUtils.getProgressDialog("请求网络中...", this, false);
        initView();
        // Runs after initView because the response listener fills rv_third_login.
        sendThirdPartyLoginRequest();//请求第三方绑定状态
    }

    /**
     * 发送查询第三方绑定状态的请求（如果绑定，绑定的是哪一个账号）
     */
    private void sendThirdPartyLoginRequest() {
        // When offline, checkNetWorkState has already shown the toast, and the current rows stay
        // as they are.
        if (!checkNetWorkState()) {
            return;
        }

        // Every request in this screen posts to LOGIN_URL; the service constant passed here
        // selects the operation, and this query sends no body entity.
        RequestParams params = JYHttpHandler.getSmsCodeNativeRequest(ThirdLoginBindOrNotActivity.this, null, ServiceConfig.THIRD_BIND_STATE);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, ThirdLoginBindStateResponseEntity.class, isOpenThirdPartyLoginRequestListener);
    }

    //初始化界面
    private void initView() {
        tittle_back = (ImageView) findViewById(R.id.tittle_back);
        tittle_back.setOnClickListener(this);
        rv_third_login = (RecyclerView) findViewById(R.id.rv_third_login);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tittle_back) {
            finish();
        }
    }

    /**
     * 检查是否有网络，无网络提示框
     *
     * @return 是否有网络连接
     */
    private boolean checkNetWorkState() {
        /* no network */
        if (getApplicationContext() != null && !NetUtil.checkNetWork(ThirdLoginBindOrNotActivity.this)) {
            // If getApplicationContext() returns null, the check is skipped and the method reports
            // a connection.
            ToastUtils.showToast(ThirdLoginBindOrNotActivity.this, getResources().getString(R.string.net_exception));
            return false;
        }

        return true;
    }

    /**
     * 查询第三方绑定状态的返回值的监听器
     **/
    private RequestListener isOpenThirdPartyLoginRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);
        }

        @Override
        public void onHttpRequestCancel(String url, HttpContext context) {
            super.onHttpRequestCancel(url, context);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);

            ThirdLoginBindStateResponseEntity loginEntity = (ThirdLoginBindStateResponseEntity) context.getResponseObject();
            if (loginEntity != null) {
                // A result code of 1 is success. An empty Bind list leaves the adapter from any
                // earlier response in place.
                if (loginEntity.getResultCode() == 1) {
                    mBind = loginEntity.Bind;
                    if (mBind.size() > 0) {
                        showThirdPartyPlatform(mBind);//如果有支持的第三方登录，展现。如果没有，不做处理
                    }
                } else {
                    ToastUtils.showToast(ThirdLoginBindOrNotActivity.this, loginEntity.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            // Only the network-error toast is shown here; the list is not cleared.
            ToastUtils.showToast(ThirdLoginBindOrNotActivity.this, getResources().getString(R.string.net_exception));
        }
    };

    /**
     * 展现第三方登录的控件（如微信登录、qq登录、微博登录等）
     */
    private void showThirdPartyPlatform(final List<ThirdLoginBindStateResponseEntity.BindStateBean> mBind) {
        final List<ThirdPlatformView> thirdPlatformViews = new ArrayList<>();//第三方控件的实体类
        final List<Integer> resIds = new ArrayList<>();//图标
        final List<String> lables = new ArrayList<>();//文字
        final List<ThirdLoginBindStateResponseEntity.BindStateBean> shownBind = new ArrayList<>();
        // Builds three lists that must stay the same length: labels, icons and the matching bind
        // entries. Entries with an empty type are skipped, and each unknown type shows an error
        // toast and adds nothing.
        for (int i = 0; i < mBind.size(); i++) {
            mType = mBind.get(i).type;
            if (TextUtils.isEmpty(mType)){
                continue;
            }

            switch (mType){
                case "11":
                    lables.add("QQ");
                    resIds.add(R.drawable.ico_qq);
                    break;
                case "12":
                    lables.add("微博");
                    resIds.add(R.drawable.ico_weibo);
                    break;
                case "13":
                    lables.add("微信");
                    resIds.add(R.drawable.ico_weixin);
                    break;
                default:
                    Toast.makeText(this, getString(R.string.login_platform_error),Toast.LENGTH_SHORT).show();
                    break;
            }
            // labels grows only when the type matched, so this comparison tells whether the
            // current entry was added. Example: types "11", "99", "13" give labels QQ and 微信,
            // while shownBind gets entries 0 and 2; "99" only toasts.
            if (lables.size() > shownBind.size()) {
                shownBind.add(mBind.get(i));
            }
        }

        // Each row takes its icon, label, bind flag and type from the filtered lists by position i.
        for (int i = 0; i < resIds.size(); i++) {
            ThirdPlatformView thirdPlatformView = new ThirdPlatformView();
            thirdPlatformView.setResId(resIds.get(i));
            thirdPlatformView.setIndex(lables.get(i));
            thirdPlatformView.setIsbind(shownBind.get(i).isbind);
            thirdPlatformView.setType(shownBind.get(i).type);
            thirdPlatformViews.add(thirdPlatformView);
        }
        // A new layout manager and adapter are installed on every refresh, replacing the previous
        // rows.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_third_login.setLayoutManager(layoutManager);

        ThirdPlatformBindAdapter adapter=new ThirdPlatformBindAdapter(this, thirdPlatformViews);
        rv_third_login.setAdapter(adapter);
        adapter.setOnPlatformItemClickListener(new ThirdPlatformBindAdapter.RecyclerItemClickListener() {
            @Override
            public void onItemClick(final String label, final String isbind, final String type, int position) {
                // Stores the tapped row's type so that the later verification step reports this
                // platform.
                mType = type;
                // Labels that match none of these cases leave currentMedia unchanged.
                switch (label) {
                    case "weixin":
                        currentMedia=SHARE_MEDIA.WEIXIN;
                        break;
                    case "QQ":
                        currentMedia=SHARE_MEDIA.QQ;
                        break;
                    case "weibo":
                        currentMedia=SHARE_MEDIA.SINA;
                        break;
                }

                // "N" means not bound and starts authorization. Any other non-empty value offers
                // unbinding, and an empty value does nothing.
                if (!TextUtils.isEmpty(isbind)) {
                    if ("N".equals(isbind)) {
                        //进行登录（未绑定允许绑定和登录）
                        thirdPartyLoginClick(label);
                    } else {
                        //进行提示解绑
                        final BindDialog bindDialog = new BindDialog(ThirdLoginBindOrNotActivity.this);
                        bindDialog.setStyle(1);
                        bindDialog.show();
                        bindDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Only the dialog's unbind button is wired here; the loading dialog it
                        // shows is dismissed by requestUnBind when offline, or else by the unbind
                        // listener.
                        bindDialog.tv_unbind.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bindDialog.dismiss();
                                showLoadingDialog();
                                requestUnBind(type);
                            }
                        });


                    }
                }
            }
        });
    }

    /**
     * Maps the display label to a platform and records an analytics event before authorizing. Any
     * other label does nothing.
     */
    private void thirdPartyLoginClick(String label) {
        switch (label) {
            case "QQ":
                RecordAgent.onEvent(this, "1943");
                thirdPartyLogin(SHARE_MEDIA.QQ);
                break;
            case "微信":
                RecordAgent.onEvent(this, "1942");
                thirdPartyLogin(SHARE_MEDIA.WEIXIN);
                break;
            case "微博":
                RecordAgent.onEvent(this, "1944");
                thirdPartyLogin(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    /**
     * 解绑第三方登录的返回值的监听器
     **/
    private RequestListener thirdPartyLoginUnbindListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);
        }

        @Override
        public void onHttpRequestCancel(String url, HttpContext context) {
            super.onHttpRequestCancel(url, context);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            // On success a style-2 dialog is shown and the bind state is fetched again, so the row
            // reflects the unbinding.
            BaseResponse loginEntity = (BaseResponse) context.getResponseObject();
            if (loginEntity != null) {
                dismissLoadingDialog();
                if (loginEntity.getResultCode() == 1) {
                  BindDialog dialog=new BindDialog(ThirdLoginBindOrNotActivity.this);
                  dialog.setStyle(2);
                  dialog.show();
                  dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    sendThirdPartyLoginRequest();
                } else {
                    ToastUtils.showToast(ThirdLoginBindOrNotActivity.this, loginEntity.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            dismissLoadingDialog();
            ToastUtils.showToast(ThirdLoginBindOrNotActivity.this, getResources().getString(R.string.net_exception));
        }
    };

    /**
     * 网络请求解绑第三方登录
     *
     * @param type
     */
    private void requestUnBind(String type) {
        if (!checkNetWorkState()) {
            // The loading dialog shown by the unbind button is closed here, because no request
            // will follow.
            dismissLoadingDialog();
            return;
        }

        ThirdLoginUnbindRequestEntity mRequest = new ThirdLoginUnbindRequestEntity();
        mRequest.setType(type);
        RequestParams params = JYHttpHandler.getSmsCodeNativeRequest(ThirdLoginBindOrNotActivity.this, mRequest, ServiceConfig.THIRD_UNBIND);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class, thirdPartyLoginUnbindListener);
    }

    /**
     * 第三方登录
     *
     * @param platform
     */
    private void thirdPartyLogin(SHARE_MEDIA platform) {
        if (!checkNetWorkState()) {
            return;
        }

        // Platforms other than these three are ignored without any message.
        if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.SINA)) {
            // 判断是否安装客户端
            boolean Install = isInstallClient(platform);

            if (Install) {
                // Authorization runs in the platform client; its result reaches authListener only
                // because onActivityResult forwards to UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
            } else {
                switch (platform) {
                    case WEIXIN:
                        Toast.makeText(this, getString(R.string.you_have_not_client_wei_xin), Toast.LENGTH_SHORT).show();
                        break;
                    case QQ:
                        Toast.makeText(this, getString(R.string.you_have_not_client_qq), Toast.LENGTH_SHORT).show();
                        break;
                    case SINA:
                        Toast.makeText(this, getString(R.string.you_have_not_client_sina), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    /**
     * 判断是否安装某一客户端
     *
     * @param platform
     * @return
     */
    private boolean isInstallClient(SHARE_MEDIA platform) {
        return UMShareAPI.get(this).isInstall(this, platform);
    }

    /**
     * Receives the outcome of getPlatformInfo. Every outcome closes the loading dialog, and only
     * onComplete continues to server verification.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showLoadingDialog();
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, final int action, final Map<String, String> data) {
            dismissLoadingDialog();

            // Checked again because verifyBinded needs the server; if offline, the ids are not
            // stored and no request is sent.
            if (!checkNetWorkState()) {
                return;
            }

            // A non-empty "unionid" is preferred. Otherwise "uid" is used, for example for a map
            // that has only "uid".
            if (!TextUtils.isEmpty(data.get("unionid"))) {
                unionId = data.get("unionid");
            } else {
                unionId = data.get("uid");
            }
            name = data.get("name");
            iconurl = data.get("iconurl");

            // The type codes here (13, 11, 12) match those in the bind-state list, so the server
            // sees the same platform identifiers.
            switch (platform) {
                case WEIXIN:
                    openid = data.get("openid");
                    verifyBinded("13", unionId);
                    break;
                case QQ:
                    verifyBinded("11", unionId);
                    break;
                case SINA:
                    verifyBinded("12", unionId);
                    break;
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            dismissLoadingDialog();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            dismissLoadingDialog();
        }
    };

    /**
     * 验证第三方登录是否已经绑定
     */
    public void verifyBinded(String type, String unionID) {
        // The request combines the logged-in user's phone, the platform type, the union id and the
        // current time. The open id is sent as an empty string when none is held.
        LoginNativeRequestEntity requestEntity = new LoginNativeRequestEntity();
        requestEntity.setPhone(MyPreferences.getLoginMsg(this).getUser_phone());
        requestEntity.setType(type);
        requestEntity.setUnionID(unionID);
        requestEntity.setGetInfoTime(DateUtil.getStandardTime(System.currentTimeMillis()));

        // openid is assigned only in the WeChat branch, so for other platforms this sends whatever
        // value the field already holds.
        if (!TextUtils.isEmpty(openid)) {
            requestEntity.setOpenID(openid);
        } else {
            requestEntity.setOpenID("");
        }

        RequestParams params = JYHttpHandler.getSmsCodeNativeRequest(ThirdLoginBindOrNotActivity.this, requestEntity, ServiceConfig.VERIFY_CAN_BIND_PHONE);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, LoginNativeResponseEntity.class, verifyRequestListener);

    }

    private RequestListener verifyRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            LoginNativeResponseEntity response = (LoginNativeResponseEntity) context.getResponseObject();
            if (response != null) {
                // Code 1 with no access token means the account still needs linking, so
                // BindAccountActivity opens with request code 1000. Code 1 with a token takes no
                // action here.
                if (response.getResultCode() == 1) {
                    if (TextUtils.isEmpty(response.getAccessToken())) {
                        Intent intent = new Intent(ThirdLoginBindOrNotActivity.this, BindAccountActivity.class);
                        intent.putExtra("platformType", mType);
                        intent.putExtra("platformUnionID", unionId);
                        intent.putExtra("canEditPhoneNum", "false");//不可以填写修改号码
                        intent.putExtra("openID", openid);
                        startActivityForResult(intent, 1000);
                    }
                } else if (response.getResultCode() == 1001) {
                    ToastUtil.showToast(ThirdLoginBindOrNotActivity.this, "绑定成功");
                    sendThirdPartyLoginRequest();//绑定成功拉取最新数据
                } else {
                    ToastUtils.showToast(ThirdLoginBindOrNotActivity.this, response.getResultMessage());
                }
            } else {
                ToastUtils.showToast(ThirdLoginBindOrNotActivity.this, getResources().getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            // The loading dialog was already closed in onComplete, so a failure here only ends
            // silently.
            super.onHttpRequestFailed(url, context);
        }
    };

    private void showLoadingDialog() {
        // The null checks let these helpers be called from any callback without first checking
        // that the dialog was created.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded first so that UMeng can deliver authorization results to authListener
        // regardless of the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // 1000 matches the request code used when starting BindAccountActivity. Only
        // STATUS_LOGIN_SUCCESS triggers a refresh; other results leave the list unchanged.
        if (requestCode == 1000) {
            if (resultCode == BindAccountActivity.STATUS_LOGIN_SUCCESS) {
                //绑定成功后刷新列表
                sendThirdPartyLoginRequest();
            }
        }
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page analytics properties are looked up by this activity's simple class name.
        return RecordAgent2FZ.getInstance().getPageProperties(ThirdLoginBindOrNotActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
