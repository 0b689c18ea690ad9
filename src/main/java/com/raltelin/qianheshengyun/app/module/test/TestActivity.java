/*
 * Builds a screen that fills two header containers with three 20dp images each and wires two
 * clickable views to toasts. The images are loaded by Glide from one remote picture, with a
 * default drawable shown while loading and on failure. The class also holds two login request
 * listeners. The field listener shows a loading dialog when a request begins and dismisses it when
 * the request completes or is cancelled. The inline listener in doLoginDM serializes the
 * credentials plus a seconds timestamp to JSON, passes them through AES2.getToken, posts the
 * result as a token JSON and reads the reply as UserData.
 */
package com.raltelin.qianheshengyun.app.module.test;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtaren.ObtarenAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.CircleImageView;
import com.raltelin.qianheshengyun.app.entity.responseentity.LoginNativeResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TestActivity extends BaseActivity {

    /**
     * Dialog shown when a request begins and dismissed when it completes or is cancelled; both
     * helpers do nothing while it is null.
     */
    private ProgressDialog loadingDialog;

    /**
     * Guards showing the dialog; it is created at the end of onCreate, so showLoadingDialog must
     * not run before then.
     */
    Lock lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
        RelativeLayout rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        LinearLayout llHead = (LinearLayout) findViewById(R.id.ll_head);
        // Clears the container first so it holds only the three avatars built below.
        rlHead.removeAllViews();
        for (int i = 0; i < 3; i++) {
            CircleImageView circleImageView = new CircleImageView(this);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, 20),
                    DensityUtil.dip2px(this, 20));//这里两个参数是图片的实际宽度，需要给单位的，所以dp转为px
            // Every avatar anchors to the parent's right edge, so only the right margin spreads
            // them apart; later ones are drawn over earlier ones where they overlap.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            if (i == 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                // Right margin is (i-1)*26dp + 20dp: i=1 gives 20dp, sitting flush left of the
                // first avatar (0 to 20dp, then 20 to 40dp); i=2 gives 46dp, leaving a 6dp gap (46
                // to 66dp).
                params.setMargins(0, 0, (i -1) *DensityUtil.dip2px(this, 26) + DensityUtil.dip2px(this, 20), 0);
            }

            circleImageView.setLayoutParams(params);
            rlHead.addView(circleImageView);
            // Glide is bound to the application instance, so the load follows the application's
            // lifecycle rather than this activity's.
            Glide.with(AppApplication.instance).load("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3776743316,693392609&fm=26&gp=0.jpg")
                    .placeholder(R.drawable.icon_default)             //加载完成之前显示的默认图片
                    .error(R.drawable.icon_default)//加载失败时显示的图片
                    .into(circleImageView);
        }


        llHead.removeAllViews();

        // Second row of three 20dp images with no margins, so the linear layout places them in the
        // order they are added.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 20),
                    DensityUtil.dip2px(this, 20));//这里两个参数是图片的实际宽度，需要给单位的，所以dp转为px

            imageView.setLayoutParams(params);
            Glide.with(AppApplication.instance).load("https://ss3.bdstatic.com/70cFv8Sh_Q1YnxGkpoWK1HF6hhy/it/u=3776743316,693392609&fm=26&gp=0.jpg")
                    .placeholder(R.drawable.icon_default)             //加载完成之前显示的默认图片
                    .error(R.drawable.icon_default)//加载失败时显示的图片
                    .into(imageView);
            llHead.addView(imageView);
        }

        findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort(TestActivity.this, "View Click");
                // Besides the toast, records a custom event named by the string, with this
                // activity as context.
                ObtarenAgent.track(TestActivity.this, "Android click");
            }
        });
        findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showShort(TestActivity.this, "View Click2");
            }
        });

        ArrayList<String> arrayList = new ArrayList<>(100);
        LinkedList<Integer> linkedList = new LinkedList<>();

        lock = new ReentrantLock();
    }

    /**
     * Both state overrides only delegate to the superclass, so this screen saves and restores
     * nothing of its own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Shows the dialog while holding the lock and releases it in finally, so an exception from
     * show still unlocks; nothing is shown while no dialog is set.
     */
    private void showLoadingDialog() {
        lock.lock();
        try {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * Callbacks for requests whose response is a LoginNativeResponseEntity. Begin shows the
     * dialog, complete or cancel dismisses it, and success or failure reports the outcome.
     */
    private RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestBegin(String apiMethod) {
            super.onHttpRequestBegin(apiMethod);
            showLoadingDialog();
        }

        @Override
        public void onHttpRequestSuccess(String apiMethod, HttpContext httpContext) {
            super.onHttpRequestSuccess(apiMethod, httpContext);
            // Unchecked cast, so this listener only fits requests whose response type is
            // LoginNativeResponseEntity.
            LoginNativeResponseEntity responseEntity = (LoginNativeResponseEntity) httpContext.getResponseObject();
            if (responseEntity != null) {
                // Result code 1 counts as success here; any other code shows the server's result
                // message as a toast.
                if (responseEntity.getResultCode() == 1) {
                    Log.e("TAG", "============返回信息" + "用户编号" + responseEntity.getMemberCode());
                    // The request object must be a RequestParams with a non-null api_target,
                    // because its value picks the login branch below.
                    String apiTarget = ((RequestParams) httpContext.getRequestObject()).api_target;
                    if (apiTarget.equals(ServiceConfig.REGISTER_OR_PHONELOGIN)) {
                        //免注册登录回調

                    } else if (apiTarget.equals(ServiceConfig.ACCOUNT_PWD_LOGIN)) {
                        //账号密码登录回调

                    }

                } else {
                    ToastUtils.showToast(TestActivity.this, responseEntity.getResultMessage());
                }
            } else {
                // A null response is treated like a failed request: the bus's second intent is
                // cleared and the generic network message is shown, the same as in
                // onHttpRequestFailed.
                IntentBus.getInstance().clearSecondIntent();
                ToastUtils.showToast(TestActivity.this, getResources().getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestFailed(String apiMethod, HttpContext httpContext) {
            super.onHttpRequestFailed(apiMethod, httpContext);
            IntentBus.getInstance().clearSecondIntent();
            ToastUtils.showToast(TestActivity.this, getResources().getString(R.string.net_exception));
        }

        @Override
        public void onHttpRequestComplete(String apiMethod, HttpContext httpContext) {
            super.onHttpRequestComplete(apiMethod, httpContext);
            // Dismissal happens on complete and on cancel, so the dialog closes in either case.
            dismissLoadingDialog();
        }

        @Override
        public void onHttpRequestCancel(String apiMethod, HttpContext httpContext) {
            super.onHttpRequestCancel(apiMethod, httpContext);
            dismissLoadingDialog();
        }
    };

    private void doLoginDM() {
        // Time is whole seconds from milliseconds divided by 1000, e.g. 1700000000123 becomes
        // "1700000000", passed as a string.
        String jsonStr = toJson("13800000000", "PASSWORD_PLACEHOLDER", System.currentTimeMillis() / 1000 + "");
        // AES2.getToken turns the credentials JSON into the string sent as the token value.
        String encodeStr = AES2.getToken(jsonStr);


        HttpHelper mHttpHelper = new HttpHelper(this);

        // Posts {"token": ...} and reads the reply as UserData. This listener shows no dialog, and
        // its failure, complete and cancel callbacks only delegate, so a failed request shows
        // nothing here.
        mHttpHelper.doPost("http://api.example/api/user/login", toTokenJson(encodeStr), UserData.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String apiMethod) {
                super.onHttpRequestBegin(apiMethod);
            }

            @Override
            public void onHttpRequestSuccess(String apiMethod, HttpContext httpContext) {
                super.onHttpRequestSuccess(apiMethod, httpContext);
                UserData responseEntity = (UserData) httpContext.getResponseObject();
                if (responseEntity != null) {
                    // Success here is code 200, unlike result code 1 in the field listener; other
                    // codes toast the reply's msg.
                    if (responseEntity.code == 200) {
                        // Same cast and non-null api_target requirement as in the field listener.
                        String apiTarget = ((RequestParams) httpContext.getRequestObject()).api_target;
                        if (apiTarget.equals(ServiceConfig.REGISTER_OR_PHONELOGIN)) {
                            //免注册登录回調

                        } else if (apiTarget.equals(ServiceConfig.ACCOUNT_PWD_LOGIN)) {
                            //账号密码登录回调

                        }

                    } else {
                        ToastUtils.showToast(TestActivity.this, responseEntity.msg);
                    }
                } else {
                    // A null reply clears the bus's second intent and shows the network error
                    // message.
                    IntentBus.getInstance().clearSecondIntent();
                    ToastUtils.showToast(TestActivity.this, getResources().getString(R.string.net_exception));
                }

            }

            @Override
            public void onHttpRequestFailed(String apiMethod, HttpContext httpContext) {
                super.onHttpRequestFailed(apiMethod, httpContext);
            }

            @Override
            public void onHttpRequestComplete(String apiMethod, HttpContext httpContext) {
                super.onHttpRequestComplete(apiMethod, httpContext);
            }

            @Override
            public void onHttpRequestCancel(String apiMethod, HttpContext httpContext) {
                super.onHttpRequestCancel(apiMethod, httpContext);
            }
        });
    }

    /**
     * LinkedHashMap keeps insertion order, so Gson writes the keys as username, password,
     * create_time, e.g. {"username":"a","password":"b","create_time":"1"}.
     */
    public String toJson(String username, String password, String create_time) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("create_time", create_time);
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Builds a single-key object such as {"token":"abc"}, with the same ordered map and Gson
     * approach as toJson.
     */
    public String toTokenJson(String token) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("token", token);
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Unlike showLoadingDialog, dismissal takes no lock.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
