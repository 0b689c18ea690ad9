/*
 * Runs the login and registration flow inside a web page and receives its results from page
 * script. init turns on JavaScript and exposes this activity to the page under the alias held in
 * JS_ALIAS, then loads the web login URL with a random t parameter. The page calls notifyOnAndroid
 * with JSON. "close_window" finishes the activity, first starting the pending IntentBus activity
 * if a user is logged in. "user_login" saves the login data, clears caches, uploads local browse
 * history, and reloads user info and config. callback closes the flow: failure clears the pending
 * IntentBus intent, and success can return a result and finish. Back presses, and destruction
 * before a successful login, both report failure.
 */
package com.raltelin.qianheshengyun.app.module.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.dalsaza.library.plugin.core.swipeback.SwipeBackActivity;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.inter.BaseJSInterface;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.view.webview.MyWebView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.cache.CacheClearer;
import com.raltelin.qianheshengyun.app.config.ConfigManager;
import com.raltelin.qianheshengyun.app.database.BrowseHistoryDao;
import com.raltelin.qianheshengyun.app.database.DatabaseHelper;
import com.raltelin.qianheshengyun.app.entity.GoodsDB;
import com.raltelin.qianheshengyun.app.entity.requestentity.AddBrowseHistoryRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.LoginResponseEntity;
import com.raltelin.qianheshengyun.app.module.user.UserInfoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是：登陆，注册页面
 *
 */
public class LoginWebViewActivity extends SwipeBackActivity implements BaseJSInterface {

    public static final String OPTION_LOGININ = "user_login";
    public static final String OPTION_CLOSE_WINDOW = "close_window";
    static final String TAG = LoginWebViewActivity.class.getSimpleName();
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_REGISTER = 1;
    public static final int STATUS_LOGIN_FUIALER = 0;
    public static final int STATUS_LOGIN_SUCCESS = 1;

    private MyWebView mWebView;
    /**
     * Set from the int "type" extra in getTypeIntent; it defaults to TYPE_LOGIN when the extra is
     * absent.
     */
    private int mCreateType = TYPE_LOGIN;

    private boolean isLoginSuccess = false;

    @SuppressLint("SetJavaScriptEnabled")
    private void init(MyWebView tempWeb) {
        String android_user_to = null;
        tempWeb.getSettings().setJavaScriptEnabled(true);
        tempWeb.setWebHaveHeader(true);
        tempWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        tempWeb.getSettings().setDomStorageEnabled(true);
        // JS_ALIAS is declared below this method but is a field initializer, so it already holds
        // "notify" before onCreate runs.
        tempWeb.addJavascriptInterface(this, JS_ALIAS);
        tempWeb.setShowLoading(true);
        // 随机数作为 URL 参数 t，范围 100000 到 999999
        app_random = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
        android_user_to = "/Account/AppGroup.html?app=huijiayou&from=android&to=login" + "&wxopenid=" + app_wx + "&t="
                + app_random;
        // Both types load the same URL, and a type value other than 0 or 1 loads no page.
        if (mCreateType == TYPE_LOGIN) {
            tempWeb.loadUrl(ServiceConfig.URL_WX_LOGIN + android_user_to);
        } else if (mCreateType == TYPE_REGISTER) {
            tempWeb.loadUrl(ServiceConfig.URL_WX_LOGIN + android_user_to);
        }

        tempWeb.setWebViewClient(new LoginWebViewClient(this, tempWeb));
        tempWeb.setWebChromeClient(new LoginWebChromeClient(this, tempWeb));

    }

    private void getTypeIntent() {
        try {
            Intent intent = getIntent();
            mCreateType = intent.getIntExtra("type", TYPE_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLoginSuccess = false;
        setContentView(R.layout.activity_login_web_view);
        getTypeIntent();
        mWebView = (MyWebView) findViewById(R.id.web_login);
        init(mWebView);

    }

    @Override
    public void onBackPressed() {
        callback(STATUS_LOGIN_FUIALER);
        // A result code of 0 is RESULT_CANCELED, which the caller sees when the user backs out.
        setResult(0);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null window token means the WebView is not attached, so there is no keyboard to hide.
        if (mWebView != null && mWebView.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mWebView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        // isLoginSuccess is set before any success side effects, so a completed login does not get
        // its RESULT_OK replaced by a failure result here.
        if (!isLoginSuccess) {
            callback(STATUS_LOGIN_FUIALER);
            setResult(0);
        }
        super.onDestroy();

    }

    String JS_ALIAS = "notify";
    private final String app_key = "huijiayou";
    private final String app_os = "android";
    private final String app_to = "login";
    private String app_wx = "";
    private int app_random = 0;
    private Handler mHandler = new Handler();

    @Override
    @JavascriptInterface
    public void notifyOnAndroid(String str) {
        // Page script calls this through the JavaScript bridge on a thread other than the main
        // thread; malformed JSON yields null and is ignored.
        LoginResponseEntity data = JsonParseUtils.json2Obj(str, LoginResponseEntity.class);
        if (data != null) {
            if (OPTION_CLOSE_WINDOW.equals(data.getType())) {
                if (LoginUtils.isLoginIn(this)) {
                    try {
                        IntentBus.getInstance().startSecondActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                finish();
            } else if (OPTION_LOGININ.equals(data.getType())) {
                // A login message without an object or token is treated as failure: the pending
                // IntentBus intent is cleared, but the activity stays open.
                if (data.getObj() == null || data.getObj().getUser_token() == null) {
                    callback(STATUS_LOGIN_FUIALER);
                    return;
                }
                // The result and success flag are set first, so onDestroy will not report failure
                // even if a later step fails or the activity is closed early.
                MyPreferences.saveLoginMsg(this, data.getObj());
                setResult(RESULT_OK);
                isLoginSuccess = true;
                LoginInfoSaver.save(this, data.getObj());
                new CacheClearer().clear(this, new CacheClearCallback(this));
                uploadBrowseHistoryList();
                UserInfoLoader.load(this);

                ConfigManager.init(this);
            }

        }
    }

    /**
     * 将登录后的用户浏览商品历史纪录上传接口
     */
    private void uploadBrowseHistoryList() {
        HttpHelper helper = new HttpHelper(this);
        AddBrowseHistoryRequestEntity entity = new AddBrowseHistoryRequestEntity();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
        BrowseHistoryDao browseHistoryHelper = new BrowseHistoryDao();
        List<GoodsDB> list = browseHistoryHelper.queryBrowseHistory(dbHelper.getWritableDatabase());
        // With local history the success callback is left to the upload listener; with an empty
        // table, success is reported at once.
        if (list.size() > 0) {//数据库有记录则传、否则直接调用回调置为登录成功
            List<String> codeList = getBrowseHistoryProductCodes(list);
            entity.setProductCodes(codeList);
            RequestParams params = JYHttpHandler.getRequest(this, entity, "com_cmall_familyhas_api_ApiAddBrowseHistory");
            helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiAddBrowseHistory", params,
                    BaseResponse.class, new BrowseHistoryUploadListener(this, browseHistoryHelper, dbHelper));
        } else {
            callback(STATUS_LOGIN_SUCCESS);
        }
    }

    // 获取商品浏览记录
    private List<String> getBrowseHistoryProductCodes(List<GoodsDB> list) {
        List<String> codeList = new ArrayList<String>();
        for (GoodsDB goodsDB : list) {
            // Codes are trimmed and empty ones are dropped; for example " 123 " becomes "123" and
            // " " is skipped, so the posted list can be shorter than the table.
            String productCode = goodsDB.getGoods_num().toString().trim();
            if (!TextUtils.isEmpty(productCode)) {
                codeList.add(productCode);
            }
        }
        return codeList;
    }

    @Override
    public String getDataToJs(String str) {
        return null;
    }

    @Override
    public void jsBridgeNative(String function, String params) {

    }

    public void callback(int status) {
        switch (status) {
            case STATUS_LOGIN_FUIALER:
                IntentBus.getInstance().clearSecondIntent();
                break;

            case STATUS_LOGIN_SUCCESS:
                // The "type" extra is read here as a String, although getTypeIntent reads the same
                // key as an int. Only a String value of "0" makes success return type "0" and
                // finish; in every other case the activity stays open, and the RESULT_OK set
                // earlier remains.
                String type = getIntent().getStringExtra("type");
                if (type != null && type.equals("0")) {
                    Intent data = new Intent();
                    data.putExtra("type", "0");
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }

    }
}
