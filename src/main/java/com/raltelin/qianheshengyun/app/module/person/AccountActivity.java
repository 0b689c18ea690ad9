/*
 * Shows the signed-in user's account page. It loads the avatar and user name from stored login
 * data and offers entry points to change the name, password, pay password and addresses, bind
 * accounts, cancel the account and log out. Clicks go through onClick, which starts screens
 * directly, starts them for a result, or posts tasks on EventSubBus for address and login
 * handling. An avatar change passes from the photo action sheet to the camera or album, then to
 * PhotoOperateActivity, with onActivityResult chaining each step by request code. Logout sends an
 * exit request and, on result code 1, clears local login state, the cart and push binding before
 * finishing.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.FileUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.AddressParams;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.popup.CommonPopupTwoBtn;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.utils.OrderManager;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoAlbumActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoGlobaValue;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoOperateActivity;
import com.raltelin.qianheshengyun.app.push.PushHttpUtil;
import com.lxj.xpopup.XPopup;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.imsdk.crashreport.CrashReport;

import java.io.File;
import java.util.Map;

/**
 * 我的账户activity
 *
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener, PhotoActionSheet.PhotosActionSheetListener, ANSAutoPageTracker {

    private RelativeLayout mLayoutUserName;           //用户名布局
    private TextView mTextUserName;                   //用户名
    private TextView mTextModifyPwd;                  //修改密码
    private RelativeLayout mLayoutModityPhoto;        //修改头像布局
    private CircularImageView mImageHeadPhoto;        //头像
    /**
     * Holds the name passed to ModifyUserNameActivity. It is first set from stored login data,
     * then replaced only when showgetIntentName receives a non-empty name, so an empty result
     * keeps the previous value.
     */
    private String userName;
    private RelativeLayout rlAddressManager;
    private Button btn_exitLogin;
    private TextView tv_pay_pwd;
    private TextView tv_bindAccount;
    private RelativeLayout rlIndividual;
    private TextView tv_cancellation;
    /**
     * Page code handed to RecordAgent in onResume and onPause so both calls report the same page.
     */
    private String mPager = "1063";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The head-photo permission is read before the views are built, so it is already set by
        // the time the photo layout can be clicked.
        Intent intent = getIntent();
        if (intent != null) {
            canModifyHeadPhoto = intent.getStringExtra("canModifyHeadPhoto");
        }
        // initView must run before logic, because logic fills and wires the views that initView
        // looks up.
        initView();
        logic();

    }

    /**
     * @Title: initView()
     * @Description: 初始化view
     * @return: void
     */

    private void initView() {
        // Every findViewById below depends on this layout being set first; called earlier, they
        // would return null.
        setContentView(R.layout.fragment_myaccount);

        mTextModifyPwd = findViewById(R.id.rl_modifyPwd_person);
        rlAddressManager = findViewById(R.id.rl_address_manager_person);

        mImageHeadPhoto = findViewById(R.id.my_account_photo_image);
        mLayoutModityPhoto = findViewById(R.id.my_account_photo_layout);
        mTextUserName = findViewById(R.id.my_account_name);
        rlIndividual = findViewById(R.id.my_account_individual_layout);
        rlIndividual.setOnClickListener(this);
        mLayoutUserName = findViewById(R.id.my_account_name_layout);
        btn_exitLogin = findViewById(R.id.btn_exitLogin);
        btn_exitLogin.setOnClickListener(this);
        tv_bindAccount = findViewById(R.id.tv_bindAccount);
        tv_bindAccount.setOnClickListener(this);
        tv_pay_pwd = findViewById(R.id.tv_pay_pwd);
        tv_pay_pwd.setOnClickListener(this);
        tv_cancellation = findViewById(R.id.tv_cancellation);
        tv_cancellation.setOnClickListener(this);
    }

    /**
     * @Title: logic()
     * @Description: 逻辑实现
     * @return: void
     */

    private void logic() {
        setHeadTiltil(R.id.title_myaccount, 0, getResources().getString(R.string.account), this);
        // 获取用户的信息
        Login loginMsg = MyPreferences.getLoginMsg(this);
        userName = loginMsg.username;
        showgetIntentHeadphoto(loginMsg.userheadphoto);
        showgetIntentName(loginMsg.username);
        mLayoutModityPhoto.setOnClickListener(this);
        mLayoutUserName.setOnClickListener(this);
        rlAddressManager.setOnClickListener(this);
        mTextModifyPwd.setOnClickListener(this);

    }


    /**
     * @Title: showgetIntentHeadphoto()
     * @Description: 显示用户头像
     * @return: void
     */

    private void showgetIntentHeadphoto(String userheadphoto) {
        // With an empty URL nothing is loaded and the bundled default picture is shown. The same
        // drawable also serves as the loader's placeholder while a real URL loads.
        if (!TextUtils.isEmpty(userheadphoto)) {
            ImageLoadManager.getInstance().getFrame().loadImage(this, userheadphoto, mImageHeadPhoto, R.drawable.personal_picture);
        } else {
            mImageHeadPhoto.setImageResource(R.drawable.personal_picture);
        }
    }


    /**
     * @param username
     * @return void
     * @Description: 显示用户名
     */
    private void showgetIntentName(String username) {
        // An empty name shows a hint text instead and leaves userName unchanged, so the hint is
        // never sent to the rename screen.
        if (!TextUtils.isEmpty(username)) {
            mTextUserName.setText(username);
            userName = username;
        } else {
            mTextUserName.setText(getString(R.string.default_username_tips));
        }

    }


    /**
     * @param v
     * @Title: onClick()
     * @Description: 调用点击的代码
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_account_individual_layout:
                RecordAgent.onEvent(this, "3019");
                startActivity(new Intent(this, IndividualAccountActivity.class));
                break;
            case R.id.my_account_name_layout://点击修改用户名布局
                RecordAgent.onEvent(this, "1808");
                Intent intent = new Intent(this, ModifyUserNameActivity.class);
                intent.putExtra("username", userName);
                // Started for a result so onActivityResult, under CHANGEUSERNAME, can show the new
                // name without reloading login data.
                startActivityForResult(intent, PhotoGlobaValue.CHANGEUSERNAME);
                break;
            case R.id.my_account_photo_layout://点击修改头像布局
                // Only the value "1" opens the photo sheet; any other value shows a toast. If the
                // extra was absent, the click does nothing at all, not even a toast.
                if (canModifyHeadPhoto != null) {
                    if (canModifyHeadPhoto.equals("1")) {
                        RecordAgent.onEvent(this, "1807");
                        // The sheet reports the chosen item back through onPhotosActionSheetClick,
                        // because this activity is passed as the listener.
                        PhotoActionSheet.getInstance(this).showSheet(this, null);
                    } else {
                        Toast.makeText(this, getString(R.string.you_can_not_modify_head_photo), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.rl_address_manager_person:
                RecordAgent.onEvent(this, "1483");
                Intent intentAddress = new Intent();
                // These extras tell the address screen that it was entered from the account
                // centre; per the inline note, status 2 means entry from "my address".
                intentAddress.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_CENTER_TO_ADDRESS");
                intentAddress.putExtra("address_status", 2);//从我的地址进入地址首页
                DalsazaIntent addressIntent = new DalsazaIntent(AccountActivity.class.getName(), intentAddress, "2");
                // If logged in, the address manager opens directly. Otherwise the login step runs
                // first with request code 101. In both cases the same DalsazaIntent names this
                // activity as the caller and passes "2" as its third argument.
                if (LoginUtils.isLoginIn(AccountActivity.this)) {
                    AddressParams taskAddress = new AddressParams("ADDRESS_MANAGER"
                            , "OPEN_ADDRESS_NO_REQUESTCODE", getApplicationContext(), null);
                    taskAddress.setContext(AccountActivity.this);
                    taskAddress.setDalsazaIntent(addressIntent);
                    EventSubBus.getInstance().postTask("ADDRESS_MANAGER", taskAddress);
                } else {
                    AddressParams taskAddress = new AddressParams("ADDRESS_MANAGER",
                            "OPEN_ADDRESS_NO_LOGIN_FOR_RESULT", getApplicationContext(), null);
                    taskAddress.setContext(AccountActivity.this);
                    taskAddress.setDalsazaIntent(addressIntent);
                    taskAddress.setRequestCode(101);
                    EventSubBus.getInstance().postTask("ADDRESS_MANAGER", taskAddress);
                }
                break;
            case R.id.rl_modifyPwd_person://修改密码
                RecordAgent.onEvent(this, "1484");
                Intent passwordIntent = new Intent(this, ModifyPasswordActivity.class);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(AccountActivity.class.getName(), passwordIntent, null);

                // If not logged in, the login task is posted with dalsazaIntent as the page wanted
                // after login, so ModifyPasswordActivity opens once login succeeds.
                if (LoginUtils.isLoginIn(AccountActivity.this)) {// 已经登录，直接进入
                    IntentBus.getInstance().startActivity(AccountActivity.this, dalsazaIntent);
                } else {
                    LoginParams taskLogin = new LoginParams(
                            "LOGIN_MANAGER", "OPEN_LOGIN_AND_WANT_VIEW",
                            AccountActivity.this, null);
                    Intent loginIntent = new Intent();

                    taskLogin.setLoginDalsazaIntent(new DalsazaIntent(
                            OrderManager.class.getName(), loginIntent, null));
                    taskLogin.setWantDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", taskLogin);
                }
                break;
            case R.id.btn_exitLogin:
                RecordAgent.onEvent(getApplicationContext(), "1056");
                // The button set through setOkText is labelled "取消" and only closes the dialog.
                // The one set through setCancelText is labelled "确定" and sends the logout request.
                final JYDialog myDialog = new JYDialog(AccountActivity.this,
                        null, true);
                myDialog.setTitle("退出");
                myDialog.setTitleIsVisible(false);
                myDialog.setContent("确定要退出登录吗?");
                myDialog.setRightButtonTextColor(ColorUtils.getColor(this, R.color.color_f37121));
                myDialog.setOkText("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                }).setCancelText("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 发送退出请求
                        notifyExitRequest();
                        myDialog.dismiss();
                    }
                }).show();
                break;
            case R.id.tv_bindAccount:
                startActivity(new Intent(this, ThirdLoginBindOrNotActivity.class));
                break;
            case R.id.tv_pay_pwd:
                startActivity(new Intent(this, PayPasswordSmsActivity.class));
                break;
            case R.id.tv_cancellation:
                // dismissOnTouchOutside(false) means a tap outside cannot close the popup, so the
                // user must pick one of its buttons. Only the submit button opens
                // CancellationAccountActivity.
                new XPopup.Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .asCustom(new CommonPopupTwoBtn(mContext).setOnSubmitClick(new CommonPopupTwoBtn.SubmitListener() {
                            @Override
                            public void OnSubmitListener() {
                                startActivity(new Intent(mContext,CancellationAccountActivity.class));
                            }
                        }))
                        .show();

                break;

        }
    }

    @Override
    public void onResume() {
        // Paired with onPause on the same mPager value so the tracker can measure time spent on
        // this page.
        RecordAgent.onResume(this, mPager);
        super.onResume();
    }

    @Override
    public void onPause() {
        RecordAgent.onPause(this, mPager);
        super.onPause();
    }

    /**
     * Set once in onCreate from the "canModifyHeadPhoto" intent extra; it stays null when the
     * extra is missing.
     */
    private String canModifyHeadPhoto;

    /**
     * 调用相机和相册获取图片
     */
    @Override
    public void onPhotosActionSheetClick(int itemId) {
        // Item 0 opens the camera and item 1 opens the album limited to one picture. Item 2 only
        // records an event and starts nothing.
        switch (itemId) {
            case 0:
                RecordAgent.onEvent(this, "1809");
                Intent intentTakePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用相机
                // With external storage present, the camera is told to write to a fixed head-photo
                // file. Without it, no output Uri is given, and the picture comes back in the
                // result intent instead.
                if (FileUtil.isSdCard()) {
                    File file = new File(Environment.getExternalStorageDirectory(), PhotoGlobaValue.HEAD_PHOTO_NAME);
                    Uri imageUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.hjy.android.app.fileprovider", file);//通过FileProvider创建一个content类型的Uri
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                    intentTakePicture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                }
                startActivityForResult(intentTakePicture, PhotoGlobaValue.CAMERA);
                break;
            case 1:
                RecordAgent.onEvent(this, "1810");
                Intent intentPhotoAlbumActivity = new Intent(this, PhotoAlbumActivity.class);
                intentPhotoAlbumActivity.putExtra("intent_max_select", 1);
                startActivityForResult(intentPhotoAlbumActivity, PhotoGlobaValue.PHOTOALBUM);
                break;
            case 2:
                RecordAgent.onEvent(this, "1811");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When EXTRA_OUTPUT was given, camera apps may return OK with null data. This branch
        // handles that case by passing only the source flag, and PhotoOperateActivity then works
        // on the saved file. The block below requires non-null data, so a camera result is handled
        // by only one of the two blocks.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoGlobaValue.CAMERA && data == null) {
            Intent intent = new Intent();
            intent.putExtra("from", PhotoGlobaValue.CAMERA);
            intent.setClass(this, PhotoOperateActivity.class);
            startActivityForResult(intent, PhotoGlobaValue.PHOTO_OPERATE);
        }
        // resultCode为RESULT_OK且data不为null
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Non-OK results and results with null data (apart from the camera case above) are
            // ignored, so a cancelled step leaves the avatar and name as they were.
            switch (requestCode) {
                case PhotoGlobaValue.CAMERA: //拍照
                    // The camera's own result intent is reused as the request to
                    // PhotoOperateActivity, so any extras it carries travel along.
                    data.putExtra("from", PhotoGlobaValue.CAMERA);
                    data.setClass(this, PhotoOperateActivity.class);
                    startActivityForResult(data, PhotoGlobaValue.PHOTO_OPERATE);
                    break;
                case PhotoGlobaValue.PHOTOALBUM://相册
                    // The album result is forwarded to PhotoOperateActivity the same way, tagged
                    // with PHOTOALBUM so the editor knows the source.
                    data.putExtra("from", PhotoGlobaValue.PHOTOALBUM);
                    data.putExtra("userheadphoto", data.getStringExtra("userheadphoto"));
                    data.setClass(this, PhotoOperateActivity.class);
                    startActivityForResult(data, PhotoGlobaValue.PHOTO_OPERATE);
                    break;
                case PhotoGlobaValue.PHOTO_OPERATE:
                    // Last step of the avatar chain: PhotoOperateActivity returns the new photo
                    // URL, which is shown through the same loader path used at start-up.
                    showgetIntentHeadphoto(data.getStringExtra("userheadphoto"));
                    break;
                case PhotoGlobaValue.CHANGEUSERNAME:
                    showgetIntentName(data.getStringExtra("username"));
                    break;
            }
        }
    }

    /**
     * @return void
     * @Title: notifyExitRequest()
     * @Description: 发送退出请求
     */

    private void notifyExitRequest() {
        HttpHelper httpHelper = new HttpHelper(this);
        // The exit request is built with ServiceConfig.EXIT as its service name and posted to the
        // login URL. The response is parsed into a BaseResponse and read back through httpContext.
        RequestParams params = JYHttpHandler.getNativeRequest(
                this, null, ServiceConfig.EXIT);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, params, BaseResponse.class,
                new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String result,
                                                     HttpContext httpContext) {
                        super.onHttpRequestSuccess(result, httpContext);
                        // 解析Json数据
                        if (!TextUtils.isEmpty(result) && httpContext != null
                                && httpContext.getResponseObject() != null) {
                            BaseResponse response = (BaseResponse) httpContext
                                    .getResponseObject();
                            if (response.getResultCode() == 1) {
                                // 注销推送
                                if (LoginUtils.isLoginIn(AccountActivity.this)) {
                                    Login loginInfo = LoginUtils.getLoginMsg(getApplicationContext());
                                    XGPushManager.delAccount(getApplicationContext(), loginInfo.getUser_phone());
                                }
                                // 删除登陆缓存对象
                                CrashReport.setUserId("unknown");
                                MyPreferences.cleanLogin(AccountActivity.this);
                                MyPreferences.cleanAvLogin(AccountActivity.this);
                                MyPreferences.cleanCollectProductCode(AccountActivity.this);

                                // 上报登出
                                CollectAgentHelper.instance().addDeviceAppEnd("12", "");

                                // The buyer type is reset to a fixed code before the cart-clear
                                // task is posted on the same bus used for address and login tasks.
                                UserManager.getInstance().setBuyerType("4497469400050002");
                                CartParams taskGoods = new CartParams("SHOPPING_CART_MANAGER", "CLEAR_ALL_GOODS", AccountActivity.this, null);
                                EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", taskGoods);
                                btn_exitLogin.setVisibility(View.GONE);

                                // 唯一标示清空之后，发送请求通知服务端保存
                                PushHttpUtil.postBindRequest(AccountActivity.this);

                                // The activity closes only on a successful logout. On failure it
                                // stays open, with the logout button still visible.
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String errorMsg,
                                                    HttpContext httpContext) {
                        super.onHttpRequestFailed(errorMsg, httpContext);
                        // Any transport failure shows a generic network-error toast. No local
                        // login data is touched, so the user stays logged in.
                        ToastUtils
                                .showToast(AccountActivity.this, getString(R.string.net_exception));
                    }
                });
    }


    @Override
    public Map<String, Object> registerPageProperties() {
        //组装界面参数
        return RecordAgent2FZ.getInstance().getPageProperties(AccountActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // No page URL is reported for this screen; the tracker receives null.
        return null;
    }
}
