/*
 * Hosts the main screen: a bottom bar of four tabs (home, sort, cart, user center) plus an
 * optional center ad button, which swaps the matching fragment into one container. onCreate builds
 * the views and fragments, registers a cart-count listener and three broadcast receivers, then
 * openHome selects the home tab and routes the launch intent through handleIntent and handleJump.
 * Every tab change pairs setNavigationPic, which repaints icons, labels and colors for a type key,
 * with swichFragment, which shows the fragment at the matching index. A Handler carries badge
 * refreshes and delayed returns to home, and onResume checks the clipboard for a product clip and
 * the static goShoppingFlag. onDestroy undoes the registrations, and the last known location is
 * geocoded so a TV-area lookup can be cached under GPS_AREA_INFO.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.dalsaza.sdk.common.helper.JSONHelper;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.inter.ShopCarEventListener;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.params.ScanParams;
import com.raltelin.library.permission.PermissionUtil;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.HJYConfig;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.util.IsValidMobileNoUtils;
import com.raltelin.qianheshengyun.app.common.util.NavigationUtils;
import com.raltelin.qianheshengyun.app.common.util.PermissionDialogUtils;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.common.util.SplashImageDisplayUtil;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.MyViewPager;
import com.raltelin.qianheshengyun.app.entity.Clip;
import com.raltelin.qianheshengyun.app.entity.CurLiveInfo;
import com.raltelin.qianheshengyun.app.entity.NewNavigation;
import com.raltelin.qianheshengyun.app.entity.requestentity.TVAreaRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.product.EventBusMsgEntity;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyFragment;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShoppingCartManager;
import com.kf5.sdk.system.utils.SPUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class HomeActivity extends BaseActivity implements UserCenterFragment.BackHandledInterface, View.OnClickListener {
    HomeActivity.FragmentAdapter fragmentAdapter;
    MyViewPager viewPager;
    private LinearLayout mLayoutHome, mLayoutSort, mLayoutCart, mLayoutUsercenter, mLayoutCenter;
    private LinearLayout mbotmCenter;
    private TextView mTextBottomCart, mTextBottomHome, mTextBottomSort, mTextBottomMine;
    private RelativeLayout bottomLayout;
    private ImageView mLayoutBottomBg;
    private ImageView mImgNavigation;
    private LinearLayout mLayoutBottomPoint;
    /**
     * Holds the four tab fragments in page order, so HOME_PAGE through USERCENTER_PAGE index it
     * directly; intView creates it once.
     */
    private Fragment[] mFragments;
    private ShopTrolleyFragment shopTrolleyFragment;
    private GroupHomeListFragment mGroupHomeListFragment;
    private CategroyFragment mCategroyFragment;
    /**
     * Set through setSelectedFragment; onKeyDown uses it to close that fragment's popup before any
     * exit handling.
     */
    private UserCenterFragment mSelectedFragment;
    private LocationManager locationManager;

    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Page indices passed to swichFragment and used to index mFragments; swichFragment has no case
     * for AV_PAGE, so passing it does nothing.
     */
    public static final int HOME_PAGE = 0;
    public static final int SORT_PAGE = 1;
    public static final int CART_PAGE = 2;
    public static final int USERCENTER_PAGE = 3;
    public static final int AV_PAGE = 4;
    /**
     * Maps each tab type key to its icon ImageView; intView fills it, so setNavigationPic must not
     * run before intView.
     */
    private Map<String, ImageView> bottomButtonMap;
    /**
     * True between onResume and onPause; the handler's message 2 waits on it before switching to
     * home.
     */
    private boolean isOnResume = false;
    /**
     * The four tab type keys in bottom-bar order; position i matches page index i, the keys of
     * bottomButtonMap and the label map built in setNavigationPic.
     */
    private String[] typeArray = {"4497467900040001", "4497467900040002", "4497467900040003", "4497467900040004"};
    /**
     * Read once in onCreate from SaveQRCodeUtils.getFileSize on the navigation directory; below 8
     * the bar uses built-in drawables, otherwise pictures stored per navigation type.
     */
    private int navigationNum = 0;
    private HomeActivity.ReceiveBroadCast mReceiveBroadCast;
    /**
     * Set to 1 once handleIntent has acted on a jumpRules extra.
     */
    int ad_start = 0;
    boolean isFirstLoadFontScale = true;
    boolean isQueryCouponsOnce = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "savedInstanceState ==" + savedInstanceState);
        setContentView(R.layout.activity_homefragment);
        // Styles the system bars, then reads navigationNum before intView and openHome, because
        // setNavigationPic branches on it.
        ImmersionBar.with(this).navigationBarColor(R.color.white).navigationBarDarkIcon(true).init();
        //获取导航栏数据
        navigationNum = SaveQRCodeUtils.getFileSize(SaveQRCodeUtils.getInstallFilesDir(this) + SaveQRCodeUtils.NATIVATION_PATH);
        setSwipeBackEnable(false);
        Unicorn.initSdk();
   		GpsAndroidLocation();

        // intView must come first, because setViewGray and setADNavigation touch the bound views
        // and openHome indexes mFragments.
        intView();
        setViewGray(true);
        ViewUtil.setViewVisibility(View.VISIBLE, bottomLayout, mLayoutBottomBg);

        // Registers mShopCarEventListener through the event bus; onDestroy posts the matching
        // unregister task with this same listener object before dropping it.
        CartParams params = new CartParams("SHOPPING_CART_MANAGER", "REGISTER_SHOPCART_EVENT_LISTENER", this, null);
        params.setShopCarEventListener(mShopCarEventListener);
        EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);

        // Listens for "action_custom_backhome"; the receiver queues handler message 2, which
        // returns to the home tab.
        mReceiveBroadCast = new HomeActivity.ReceiveBroadCast();
        registerReceiver(mReceiveBroadCast, new IntentFilter("action_custom_backhome"));
        // Selects home first, then lets the launch intent override it, so a jump from handleIntent
        // lands after the home fragment is queued.
        openHome();

        // Stays -1 and is not stored when the platform dimension is absent; otherwise the pixel
        // height is saved in SPUtil under "statusBarHeight".
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            SPUtil.put("statusBarHeight", statusBarHeight);
        }
        //友盟分享监听
        IntentFilter mShareFilter = new IntentFilter("intent.action.SHARE_MESSAGE");
        // Share results broadcast as "intent.action.SHARE_MESSAGE" reach ShareBroadcastReceiver,
        // which reports the channel; the receiver is unregistered in onDestroy.
        mShareBroadcastReceiver = new ShareBroadcastReceiver();
        registerReceiver(mShareBroadcastReceiver, mShareFilter);

    }

    /**
     * Passed to requestLocationUpdates only when no last known fix exists; it just logs new fixes,
     * so a later fix does not start the TV-area request. onDestroy removes it.
     */
    public LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Log.v("TAG", "监视地理位置变化-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * 取得 TV 地区的数据监听器
     */
    private RequestListener GpsRequestListener = new RequestListener() {
        // Caches the parsed response under GPS_AREA_INFO only when resultCode is 1; any other
        // code, or the failure callback below, stores null so an earlier area is cleared.
        @Override
        public void onHttpRequestSuccess(String interfaceURL, HttpContext context) {
            super.onHttpRequestSuccess(interfaceURL, context);
            // An empty URL or a missing response object returns without touching the cached value.
            if (TextUtils.isEmpty(interfaceURL) || null == context || null == context.getResponseObject()) {
                return;
            }
            TvAreaEntityResponse tvAreaEntityResponse = (TvAreaEntityResponse) context.getResponseObject();
            if (tvAreaEntityResponse.getResultCode() == 1) {
                SPUtil.putObject(GPS_AREA_INFO, tvAreaEntityResponse);
            } else {
                SPUtil.putObject(GPS_AREA_INFO, null);
            }
        }

        @Override
        public void onHttpRequestFailed(String interfaceURL, HttpContext context) {
            super.onHttpRequestFailed(interfaceURL, context);
            SPUtil.putObject(GPS_AREA_INFO, null);
        }
    };

    public static final String GPS_AREA_INFO = "gps_area";

    private String locationProvider = null;

    /**
     * Picks GPS before network only to confirm that a provider is enabled, then takes the best
     * last known fix across all enabled providers. With a fix, the first geocoded address line is
     * sent as the area name in the TV-area request handled by GpsRequestListener; without one,
     * periodic updates are requested instead. Any exception on this path is caught and printed,
     * leaving the cache as it was.
     */
    private void GpsAndroidLocation(){
        try {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    		List<String> providers = locationManager.getProviders(true);
    		if (providers.contains(LocationManager.GPS_PROVIDER)) {
    			locationProvider = LocationManager.GPS_PROVIDER;// 使用高精度
    			Log.v("TAG", "定位方式GPS");
    		} else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
    			locationProvider = LocationManager.NETWORK_PROVIDER;// 使用省电
    			Log.v("TAG", "定位方式Network");
    		} else {
    			// Neither GPS nor network is enabled, so nothing is requested and no updates are
    			// registered.
    			return;
    		}
    		Location location = getLastKnownLocation(locationManager);
    		if (location != null) {
    			Log.v("TAG", "获取上次的位置-经纬度：" + location.getLongitude() + "   " + location.getLatitude());
    			List<Address> addList = getAddress(location);
    			//开始请求 TV地区对应的名字
    			if (null != addList && addList.size() > 0 && null != addList.get(0) && null != addList.get(0).getAddressLine(0)) {
    				HttpHelper mHttpHelper = new HttpHelper(this);
    				TVAreaRequestEntity tvAreaRequestEntity = new TVAreaRequestEntity();
    				tvAreaRequestEntity.setAreaName(addList.get(0).getAddressLine(0));
    				// The same API name builds the request parameters and is appended to ERP_URL
    				// to form the post address.
    				RequestParams requestParams = JYHttpHandler.getRequest(this, tvAreaRequestEntity, "com_cmall_familyhas_api_ApiGetTvChannelAreaInfo");
    				mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetTvChannelAreaInfo", requestParams, TvAreaEntityResponse.class,GpsRequestListener);
    			}
    		} else {
    			// Asks the chosen provider for updates every 1000 ms or every 1 m of movement.
    			locationManager.requestLocationUpdates(locationProvider, 1 * 1000, 1, locationListener);
    		}
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** 获取当前的地区数据信息 */
    private List<Address> getAddress(Location location) {
        List<Address> result = null;
        try {
            if (location != null) {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                result = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Log.v("TAG", "获取地址信息：" + result.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps the fix with the smallest getAccuracy value, which is the tightest error radius.
     * Example: GPS at 15 m and network at 40 m gives the GPS fix. A provider with no fix is
     * skipped, and the method returns null when none has one.
     */
    private Location getLastKnownLocation(LocationManager locationManager) {
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        try {
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l != null && (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())) {
                    bestLocation = l;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bestLocation;
    }

    private void openHome() {
        setNavigationPic("4497467900040001");
        swichFragment(HOME_PAGE);
        setADNavigation();
        // InnerReceiver watches system-dialog closes to flag a home-key press, which onResume
        // later consumes.
        innerReceiver = new InnerReceiver();  //注册Receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, filter);
        //处理intent
        handleIntent(getIntent());
    }

    /**
     * 处理intent
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        if (null != intent) {
            if (intent.getBooleanExtra("choosecart", false)) {
                this.choosecart();
                // Marks the fragment held in shopTrolleyFragment after the cart tab has been
                // selected.
                shopTrolleyFragment.setNeedInput();
            } else if(TextUtils.equals(intent.getStringExtra("ChannelType"),HJYConfig.ChannelConfig.HJY_TV_LIVE)){
                // Opens the schedule screen with empty futureProgram and columnId extras.
                Intent intent1=new Intent(HomeActivity.this,ProgrammeScheduleActivity.class);
                intent1.putExtra("futureProgram", "");
                intent1.putExtra("columnId", "");
                HomeActivity.this.startActivity(intent1);
            }else if(TextUtils.equals(intent.getStringExtra("ChannelType"),HJYConfig.ChannelConfig.HJY_SHORTCUT_SCAN)){
                checkScanPermission();
            }
            else if(TextUtils.equals(intent.getStringExtra("ChannelType"),HJYConfig.ChannelConfig.HJY_SHORT_SEARCH)){
                // Search starts through IntentBus with GroupHomeListFragment's class name as the
                // source and from_page "1".
                Intent intent2=new Intent(mContext,SearchActivity.class);
                intent2.putExtra("from_page","1");
                DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), intent2, null);
                IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
            }
            else {
                JumpRules jumpRules = (JumpRules) intent.getSerializableExtra("jumpRules");
                if (jumpRules != null) {
                    LogUtils.e("TAG", "onCreate jumpRules=" + jumpRules.toString());
                    handleJump(jumpRules);
                    ad_start = 1;
                }
            }
        }
    }

    //检查相机权限
    private void checkScanPermission() {
        // Shows the camera explanation dialog first; the system permission request starts only
        // when the user completes it through tipComplete.
        PermissionDialogUtils permissionDialogUtils = new PermissionDialogUtils();
        permissionDialogUtils.showTakePhotoDialog(this, new PermissionDialogUtils.TipListener() {
            @Override
            public void tipComplete() {
                obtainPermission();
            }
        });
    }
    /**
     * requestEach emits a Permission result. Granted stores the flag and posts the open-scan task,
     * and a denial with rationale shows a toast. A denial without rationale, which follows a
     * "don't ask again" choice, shows a dialog about the missing camera permission.
     */
    private void obtainPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach("android.permission.CAMERA")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            SPUtil.putBoolean("isGetCameraPermissions", true);
                            ScanParams params = new ScanParams("SCAN_MANAGER", "SCANMANAGER_SCANEVENT_OPENSCAN", mContext, null);
                            EventSubBus.getInstance().postTask("SCAN_MANAGER", params);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.showToast(HomeActivity.this, getResources().getString(R.string.please_open_camera_permission));
                        } else {
                            PermissionUtil.showPermissionDialog(HomeActivity.this, getResources().getString(R.string.camera_need_permission), false);
                        }
                    }
                });

    }
    /**
     * Shows the center button only when the ad navigation has a before or after picture URL, and
     * loads before in preference to after. The default drawable covers loading and errors, and
     * without URLs the center views keep their layout visibility.
     */
    private void setADNavigation() {
        NewNavigation newNavigation = NavigationUtils.getAdNavigation(this);
        if (!TextUtils.isEmpty(newNavigation.beforePicUrl) || !TextUtils.isEmpty(newNavigation.afterPicUrl)) {
            mLayoutCenter.setVisibility(View.VISIBLE);
            mbotmCenter.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> builder = Glide.with(this).load(TextUtils.isEmpty(newNavigation.beforePicUrl) ? newNavigation.afterPicUrl : newNavigation.beforePicUrl).placeholder(R.drawable.icon_home_bootom_defaut);
            builder.error(R.drawable.icon_home_bootom_defaut).into(mImgNavigation);
        }
    }

    /**
     * 处理adImage的跳转
     *
     * @param jumpRules
     */
    private void handleJump(JumpRules jumpRules) {
        if (jumpRules == null) {
            return;
        }
        LogUtils.i(TAG, "jumpRules=" + jumpRules.toString());
        switch (jumpRules.type) {
            case 1:
                HomeShowView.openWap(jumpRules, this);
                break;
            case 2:
                HomeShowView.openProduct(jumpRules, this);
                break;
            case 3:
                HomeShowView.openSearchForKey(jumpRules, this);
                break;
            case 4:
                HomeShowView.openSearchForSort(jumpRules, this);
                break;
            case 5:
                // Parses the tab index, and a non-numeric value stays 0, which selects home.
                // Example: "2" paints the cart key and calls swichFragment(CART_PAGE), while "7"
                // sets no icon and swichFragment ignores it.
                int value = 0;
                try {
                    value = Integer.parseInt(jumpRules.value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (value == 0)
                    setNavigationPic("4497467900040001");
                if (value == 1)
                    setNavigationPic("4497467900040002");
                if (value == 2)
                    setNavigationPic("4497467900040003");
                if (value == 3)
                    setNavigationPic("4497467900040004");
                LogUtils.i(TAG, "jumpRules  value " + value);
                swichFragment(value);
                break;
            case 6:
                LogUtils.i(TAG, "jumpRules=COUPON_TYPE");
                // A logged-out user is sent to the user-center tab instead of the coupon view.
                if (LoginUtils.isLoginIn(getApplicationContext())) {
                    HomeShowView.openCouponView(jumpRules, this);
                } else {
                    setNavigationPic("4497467900040004");
                    swichFragment(USERCENTER_PAGE);
                }
                break;
            case 8:
                LogUtils.i(TAG, "jumpRules=ORDER_TYPE");
                HomeShowView.openOrderView(jumpRules, this);
                break;
            case 9:
                LogUtils.i(TAG, "jumpRules=TV_TYPE");
                HomeShowView.openTVView(jumpRules, this);
                break;
            case 10:
                HomeShowView.openAfterSaleDetails(jumpRules, this);
                break;
            case 11:
                HomeShowView.openLogistics(jumpRules, this);
                break;
            case 12:
                HomeShowView.openMsgInfoActivity(this);
                break;
            case 13:
                HomeShowView.openSeckillActivity(this);
                break;
            case 14:
                HomeShowView.openCollectionActivity(this);
                break;
            default:
                LogUtils.i(TAG, "jumpRules=default");
                break;
        }
    }


    /**
     * Binds the bottom-bar views, fills bottomButtonMap and creates the four fragments that the
     * other methods expect to be present; the null check keeps the array from being rebuilt.
     */
    private void intView() {
        bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        mLayoutBottomBg = (ImageView) findViewById(R.id.layout_bottom_bg);
        mLayoutHome = (LinearLayout) findViewById(R.id.bottom_home_layout);
        mLayoutSort = (LinearLayout) findViewById(R.id.bottom_sort_layout);
        mLayoutCart = (LinearLayout) findViewById(R.id.bottom_cart_layout);
        mLayoutUsercenter = (LinearLayout) findViewById(R.id.bottom_usercenter_layout);
        mLayoutCenter = (LinearLayout) findViewById(R.id.bottom_center_layout);
        mbotmCenter = (LinearLayout) findViewById(R.id.layout_bottom_center);
        mImgNavigation = (ImageView) findViewById(R.id.image_bottom_center);

        mTextBottomHome = (TextView) findViewById(R.id.rb_bottom_home_title);
        mTextBottomSort = (TextView) findViewById(R.id.rb_bottom_sort_title);
        mTextBottomCart = (TextView) findViewById(R.id.rb_bottom_cart_title);
        mTextBottomMine = (TextView) findViewById(R.id.rb_bottom_usercenter_title);
        mLayoutBottomPoint = (LinearLayout) findViewById(R.id.bottom_layout_point);
        //底部四个导航按钮
        bottomButtonMap = new HashMap<>();
        // Each tab key is paired with its icon view; setNavigationPic looks icons up by these
        // keys.
        bottomButtonMap.put("4497467900040001", (ImageView) findViewById(R.id.rb_bottom_home));
        bottomButtonMap.put("4497467900040002", (ImageView) findViewById(R.id.rb_bottom_sort));
        bottomButtonMap.put("4497467900040003", (ImageView) findViewById(R.id.rb_bottom_cart));
        bottomButtonMap.put("4497467900040004", (ImageView) findViewById(R.id.rb_bottom_usercenter));
        if (mFragments == null) {
            shopTrolleyFragment = new ShopTrolleyFragment();
            shopTrolleyFragment.setNeedBackMenu(false);
            mGroupHomeListFragment = new GroupHomeListFragment();
            CategroyFragment categroyFragment = new CategroyFragment();
            UserCenterFragment userCenterFragment = new UserCenterFragment();

            // Order must match HOME_PAGE through USERCENTER_PAGE and typeArray.
            mFragments = new Fragment[]{mGroupHomeListFragment, categroyFragment, shopTrolleyFragment, userCenterFragment};
        }

        mLayoutHome.setOnClickListener(this);
        mLayoutSort.setOnClickListener(this);
        mLayoutCenter.setOnClickListener(this);
        mLayoutCart.setOnClickListener(this);
        mLayoutUsercenter.setOnClickListener(this);
    }

    /**
     * 切换fragment页面
     */
    private void swichFragment(int fragemntNum) {
        switch (fragemntNum) {
            case HOME_PAGE:
                RecordAgent.onEvent(getApplicationContext(), "1012");
                startFragment(mFragments[0]);
                // Home is the only page that turns keyboard handling off; user center is the only
                // one with statusBarDarkFont(false).
                ImmersionBar.with(this).keyboardEnable(false).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
                break;
            case SORT_PAGE:
                ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
                RecordAgent.onEvent(getApplicationContext(), "1014");
                startFragment(mFragments[1]);
                break;
            case CART_PAGE:
                ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
                RecordAgent.onEvent(getApplicationContext(), "1471");
                startFragment(mFragments[2]);
                break;
            case USERCENTER_PAGE:
                ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(false).navigationBarColor(R.color.white).init();
                RecordAgent.onEvent(getApplicationContext(), "1015");
                startFragment(mFragments[3]);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    /**
     * Forwards a visibility change to the home fragment: onResume passes true after a home-key
     * press, and onDestroy passes false.
     */
    public void showHideWebView(boolean showFlag) {
        GroupHomeListFragment GHLfragment = (GroupHomeListFragment) mFragments[0];
        if (GHLfragment != null) {
            if (showFlag) {
                GHLfragment.viewShow();
            } else {
                GHLfragment.viweHide();
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs in order: clipboard check, resumed flag, badge refresh from the cart manager, any
        // tab requested through goShoppingFlag, then the web view restore after a home-key press.
        super.onResume();
        getClipString();
        LogUtils.i(TAG, "onResume: "+goShoppingFlag);
        isOnResume = true;
        setShoppingCartCount(shoppingCartManager.getAllGoodsNumber());
        // Flags 2, 3 and 4 select home, cart and user center, and each resets to 1 so the switch
        // happens only once; other values leave the current tab alone.
        if (goShoppingFlag == 2) {
            setNavigationPic("4497467900040001");
            swichFragment(HOME_PAGE);
            goShoppingFlag = 1;
        }
        if (goShoppingFlag == 3) {
            setNavigationPic("4497467900040003");
            swichFragment(CART_PAGE);
            goShoppingFlag = 1;
        }
        if (goShoppingFlag == 4) {
            setNavigationPic("4497467900040004");
            swichFragment(USERCENTER_PAGE);
            goShoppingFlag = 1;
        }
        if (isHomeTouch) {
            showHideWebView(true);
            isHomeTouch = false;
        }
        SPUtils.putBoolean("isOpenVolume", true);
    }


    /**
     * 跳转目的fragment
     */
    private static int goShoppingFlag = 1;

    /**
     * Static, so another screen can set the target tab before this activity resumes; onResume
     * reads the value and resets it.
     */
    public static void setGoShoppingFlag(int which) {
        goShoppingFlag = which;

    }

    /**
     * 加载切换windows
     *
     * @param fragment
     */
    public void startFragment(Fragment fragment) {
        // Looks for a fragment of the same class already in the manager and reuses it, so a tab
        // keeps its existing instance; only when none is found is the passed-in one added.
        Fragment f = null;
        if (getSupportFragmentManager().getFragments() != null) {
            System.out.println("fragment size :" + getSupportFragmentManager().getFragments().size());
            for (Fragment fg : getSupportFragmentManager().getFragments()) {
                if (fg != null && fragment.getClass().toString().equals(fg.getClass().toString())) {
                    f = fg;
                    break;
                }
            }
        }
        if (f != null) {
            System.out.println("get fragment [" + f.getClass().toString() + "] from manager");
            fragment = f;
        } else {
            System.out.println("not get fragment [" + fragment.getClass().toString() + "] from manager");
        }
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // Replaces the container content, tagged with the class name, and adds a back-stack entry
        // named by the class string.
        fragmentTransaction.replace(R.id.maincontent, fragment, fragment.getClass().getName());

        fragmentTransaction.addToBackStack(fragment.getClass().toString());

        // commitAllowingStateLoss does not throw when the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();

        // Showing the home fragment after the first load posts a sticky EventBus message with id
        // "2321"; the very first call skips it because isFirstLoad is still true.
        if ("com.raltelin.qianheshengyun.app.module.firstpage.GroupHomeListFragment".equals(fragment.getClass().getName()) && !isFirstLoad) {
            EventBusMsgEntity eventBusMsgEntity = new EventBusMsgEntity();
            eventBusMsgEntity.setId("2321");
            EventBus.getDefault().postSticky(eventBusMsgEntity);
        }

        // Cleared after the first call, whichever fragment that call showed.
        isFirstLoad = false;
    }

    boolean isFirstLoad = true;

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the user-center popup when it is showing, and nothing else happens
            // on that press.
            if (mSelectedFragment != null && mSelectedFragment.popWindowIsShow()) {
                mSelectedFragment.dismissPopupWindow();
                return false;
            }
            // Two Back presses within 2000 ms exit. Example: a press at t shows a toast and stores
            // t, a press at t+1500 posts "terminate" and finishes, while a press at t+2500 shows
            // the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(this, getString(R.string.click_the_exit_program_again));
                exitTime = System.currentTimeMillis();

            } else {
                CollectAgentHelper.instance().postEvent("terminate");
                finish();

            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void destroyLiveData() {
        CurLiveInfo.setMembers(0);
        CurLiveInfo.setAdmires(0);
        CurLiveInfo.setCurrentRequestCount(0);
    }

    private ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();

    @Override
    protected void onDestroy() {
        // Tears down what onCreate and openHome set up: the cart listener (same instance,
        // unregistered before it is nulled), the three receivers, pending handler messages and
        // location updates.
        showHideWebView(false);
        LogUtils.i("txc", " 首页 onDestroy");
        CartParams params = new CartParams("SHOPPING_CART_MANAGER", "UNREGISTER_SHOPCART_EVENT_LISTENER", this, null);
        params.setShopCarEventListener(mShopCarEventListener);
        EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);
        mShopCarEventListener = null;

        CollectAgentHelper.instance().destory();
        if (mReceiveBroadCast != null)
            unregisterReceiver(mReceiveBroadCast);
        if(null != mShareBroadcastReceiver){
            unregisterReceiver(mShareBroadcastReceiver);
        }
        if (innerReceiver != null) {
            //注销广播
            unregisterReceiver(innerReceiver);
        }
        if (AppApplication.instance.VideoPlaying != null) {
            AppApplication.instance.VideoPlaying = null;
        }
        // Removing all handler messages also ends a message 2 that is still re-posting itself
        // while the activity is not resumed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (null != locationManager)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * 跳转到不同Fragment
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Flags 60, 65 and 66 select home, and flag 70 selects the tab named by ckey. Example:
        // ckey 2 picks the cart key and CART_PAGE, while a missing ckey (-1) keeps the home key
        // for the icons but swichFragment(-1) leaves the content unchanged. handleIntent then runs
        // on the new intent in every case.
        super.onNewIntent(intent);
        LogUtils.i(TAG, "onNewIntent");
        int flag = intent.getIntExtra("flag", -1);
        LogUtils.i(TAG, "flag=" + flag);
        String type = "4497467900040001";
        if (flag == 60 || flag == 65 || flag == 66) {
            setNavigationPic("4497467900040001");
            swichFragment(HOME_PAGE);
        }
        if (flag == 70) {
            int ckey = intent.getIntExtra("ckey", -1);
            LogUtils.i(TAG, "ckey=" + ckey);
            if (ckey == 1) {
                type = "4497467900040002";
            } else if (ckey == 2) {
                type = "4497467900040003";
            } else if (ckey == 3) {
                type = "4497467900040004";
            }
            setNavigationPic(type);
            swichFragment(ckey);
        }
        handleIntent(intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 设置购物车中商品数量的显示
     *
     * @param count
     */
    private void setShoppingCartCount(int count) {
        // Hidden whenever getFileSize for the navigation directory returns exactly 8. Otherwise a
        // count of 0 or less hides and clears the badge, 1–99 shows the number on a circle, and
        // more than 99 shows "99+" on a rounded background, so 150 gives "99+".
        TextView mTitelKucn = (TextView) findViewById(R.id.textview_shopping_count);
        String navigationPath=SaveQRCodeUtils.getInstallFilesDir(this) + SaveQRCodeUtils.NATIVATION_PATH;
        if (SaveQRCodeUtils.getFileSize(navigationPath) == 8) {
            mTitelKucn.setVisibility(View.INVISIBLE);
        } else
        if (count <= 0) {
            mTitelKucn.setVisibility(View.INVISIBLE);
            mTitelKucn.setText("");
        } else if (count <= 99) {
            mTitelKucn.setVisibility(View.VISIBLE);
            mTitelKucn.setText(count + "");
            mTitelKucn.setBackgroundResource(R.drawable.bg_circle);
        } else {
            mTitelKucn.setBackgroundResource(R.drawable.bg_circle_round);
            mTitelKucn.setVisibility(View.VISIBLE);
            mTitelKucn.setText("99+");
        }
    }

    @Override
    public void setSelectedFragment(UserCenterFragment selectedFragment) {
        this.mSelectedFragment = selectedFragment;
    }

    /**
     * Grays the bar only when isGray is true and SPUtil holds "Y" under HOME_PAGE_IS_GRAY. The
     * bottom bar is then drawn in a hardware layer whose paint has saturation 0, which makes it
     * grayscale, and false replaces that paint with null to remove the filter. Only onCreate and
     * the home tab pass true.
     */
    public void setViewGray(boolean isGray) {
        if (isGray) {
            if (TextUtils.equals("Y", SPUtil.getString("HOME_PAGE_IS_GRAY", ""))) {
                Paint paint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                paint.setColorFilter(filter);
                bottomLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        } else {
            bottomLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

    }

    @Override
    public void onClick(View v) {
        // Each tab button records a click, then repaints and switches to its tab, and graying is
        // kept only on home; the cart button goes through choosecart so it shares that path with
        // the choosecart intent extra.
        switch (v.getId()) {
            case R.id.bottom_home_layout:
                RecordAgent2FZ.getInstance().btnClick(this, new BtnClick.Builder()
                        .page_name("首页")
                        .btn_name("底部按钮-首页_点击")
                        .is_default_page(false)
                        .buildMap());
                setNavigationPic("4497467900040001");
                swichFragment(HOME_PAGE);
                setViewGray(true);
                break;
            case R.id.bottom_sort_layout:
                RecordAgent2FZ.getInstance().btnClick(this, new BtnClick.Builder()
                        .page_name("分类")
                        .btn_name("底部按钮-分类_点击")
                        .is_default_page(false)
                        .buildMap());
                setNavigationPic("4497467900040002");
                swichFragment(SORT_PAGE);
                setViewGray(false);
                break;
            case R.id.bottom_cart_layout:
                RecordAgent2FZ.getInstance().btnClick(this, new BtnClick.Builder()
                        .page_name("购物车")
                        .btn_name("底部按钮-购物车_点击")
                        .is_default_page(false)
                        .buildMap());
                choosecart();
                setViewGray(false);
                break;
            case R.id.bottom_usercenter_layout:
                RecordAgent2FZ.getInstance().btnClick(this, new BtnClick.Builder()
                        .page_name("我的")
                        .btn_name("底部按钮-我的_点击")
                        .is_default_page(false)
                        .buildMap());
                setNavigationPic("4497467900040004");
                swichFragment(USERCENTER_PAGE);
                setViewGray(false);
                break;

            case R.id.bottom_center_layout:
                final NewNavigation newNavigation = NavigationUtils.getAdNavigation(this);
                // A null ad navigation leaves without touching the gray state, whereas an empty
                // key still reaches setViewGray(false).
                if (newNavigation == null) break;
                //跳转
                String navigationKey = newNavigation.adNavigationKey;
                if (!TextUtils.isEmpty(navigationKey)) {
                    // For this key the home tab is shown, and a runnable posted 10 ms later tells
                    // the home fragment which entry to jump to and records the click. The runnable
                    // also stores navigationValue in the field that upDataResourceClick reads.
                    if ("4497471600020013".equals(navigationKey)) {
                        setNavigationPic("4497467900040001");
                        swichFragment(HOME_PAGE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigationValue = newNavigation.navigationValue;
                                if (!TextUtils.isEmpty(navigationValue) && mGroupHomeListFragment != null) {
                                    mGroupHomeListFragment.jumpWhich(navigationValue);
                                    RecordAgent2FZ.getInstance().resourceClick(HomeActivity.this, new ResourceClick.Builder()
                                            .location("1")
                                            .page_name("广告页")
                                            .resource_name("底部按钮-广告导航_点击")
                                            .location_url(navigationValue)
                                            .ygActivityName(newNavigation.ygActivityName)
                                            .activityPnm(newNavigation.activityPnm)
                                            .url(HomeActivity.class.getSimpleName())
                                            .buildMap());
                                    }
                                }
                            }, 10);

                    } else {
                    //自定义跳转
                        IntentUtil.startGeneral(this, HomeActivity.class.getName(), newNavigation.adNavigationKey, newNavigation.navigationValue);
                        // Other keys open a general target through IntentUtil, then log event
                        // "1851" and report the resource click.
                        RecordAgent.onEvent(this, "1851");
                        upDataResourceClick(newNavigation);
                    }
                }

                setViewGray(false);
                break;

        }

    }

    //资源点击统计
    private void upDataResourceClick(NewNavigation newNavigation) {
        // Starts location_url from the navigationValue field, which only the delayed home-jump
        // branch in onClick sets; for the two listed keys it is replaced with this entry's
        // navigationValue. Both branches then make the same report call with the map.
        HashMap<String, Object> map = new ResourceClick.Builder()
                .location("1")
                .page_name("广告页")
                .resource_name("底部按钮-广告导航_点击")
                .location_url(navigationValue)
                .ygActivityName(newNavigation.ygActivityName)
                .activityPnm(newNavigation.activityPnm)
                .url(HomeActivity.class.getSimpleName())
                .buildMap();
        String adNavigationKey = newNavigation.adNavigationKey;
        if ("4497471600280002".equals(adNavigationKey) || "4497471600020001".equals(adNavigationKey)) {
            map.put("location_url", newNavigation.navigationValue);
            RecordAgent2FZ.getInstance().resourceClick(this, map);
        } else {
            RecordAgent2FZ.getInstance().resourceClick(this, map);
        }
    }

    /**
     * 选中购物车
     */
    private void choosecart() {
        // Paints the cart key and shows CART_PAGE; shared by the cart button and the choosecart
        // intent extra.
        setNavigationPic("4497467900040003");
        swichFragment(CART_PAGE);
    }

    /**
     * Only a total of 100 or more posts message 1, which redraws the badge from the cart manager's
     * current count; smaller totals reach the badge through onResume.
     */
    ShopCarEventListener mShopCarEventListener = new ShopCarEventListener() {
        @Override
        public void onEvent(int totalCount) {
            LogUtils.i("txc","首页 code="+totalCount);
            if (totalCount >= 100) {
                handler.sendEmptyMessage(1);
            }
        }
    };

    private String navigationValue;

    /**
     * Repaints the bar for the selected tab key, and "-1" paints every tab unselected. Icons come
     * from built-in drawables when navigationNum is below 8, otherwise from pictures stored per
     * navigation type. Labels and colors from NavigationUtils' list apply only when all four tabs
     * supply them; otherwise labels stay as they are and resource colors are used. The stored
     * home_bg_3 image, if any, then becomes the bar background.
     */
    private void setNavigationPic(String type) {
        List<NewNavigation> navigationList = NavigationUtils.getNavigationList(this);
        String home_bg_3 = (String) SPUtil.get("home_bg_3", "");
        LogUtils.i(TAG, "navigationNum size " + navigationNum + " home_bg_3 " + home_bg_3);
        //小于8 走默认展示
        if (navigationNum < 8) {
            // Built-in icons: index 0 of each list is the selected drawable and index 1 the normal
            // one, and the white set is used whenever home_bg_3 is stored.
            for (int i = 0; i < typeArray.length; i++) {
                String navigationType = typeArray[i];
                if (navigationType.equals(type) && !type.equals("-1")) {
                    if (!TextUtils.isEmpty(home_bg_3)) {
                        bottomButtonMap.get(navigationType).setImageResource(getWhitePic().get(navigationType).get(0));
                    } else {
                        bottomButtonMap.get(navigationType).setImageResource(getDefaultPic().get(navigationType).get(0));
                    }
                } else {
                    if (!TextUtils.isEmpty(home_bg_3)) {
                        bottomButtonMap.get(navigationType).setImageResource(getWhitePic().get(navigationType).get(1));
                    } else {
                        bottomButtonMap.get(navigationType).setImageResource(getDefaultPic().get(navigationType).get(1));
                    }
                }
            }
        } else {
            for (int i = 0; i < navigationList.size(); i++) {
                // 找到广告导航
                NewNavigation app = navigationList.get(i);
                // An ad-type entry does not set a tab icon; when it has a before picture URL the
                // bar image gets the onelinebkg background.
                if ("4497467900040005".equals(app.navigationType)) {
                    if (!TextUtils.isEmpty(app.beforePicUrl)) {
                        mLayoutBottomBg.setBackgroundResource(R.drawable.onelinebkg);
                    } else {
                        ImageLoadManager.getInstance().getFrame().loadImage(this, "file://" + SplashImageDisplayUtil.path + "navigation_bg",
                                bottomButtonMap.get(app.navigationType));
                    }
                } else {
                    // Other entries read one of two files named from the navigation type, the
                    // after_pic file for the selected tab and before_pic for the rest; with
                    // 4497467900040002 selected, the path ends in "4497467900040002after_pic".
                    String before_path = SaveQRCodeUtils.getInstallFilesDir(this) + SaveQRCodeUtils.NATIVATION_PATH + app.navigationType + "before_pic";
                    String after_path = SaveQRCodeUtils.getInstallFilesDir(this) + SaveQRCodeUtils.NATIVATION_PATH + app.navigationType + "after_pic";
                    String finalPath = before_path;
                    if (type.equals(app.navigationType) && !type.equals("-1"))
                        finalPath = after_path;
                    ImageView imageView = bottomButtonMap.get(app.navigationType);
                    //大图修改显示方式
                    LogUtils.i(TAG, "app.is_big_pic " + app.is_big_pic);
                    // Entries whose is_big_pic equals this code get a 52×52 dp icon stretched with
                    // FIT_XY before the bitmap is set.
                    if (TextUtils.equals(app.is_big_pic, "449746250001")) {//是大图
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = ScreenUtils.dpToPx(mContext, 52);
                        params.width = ScreenUtils.dpToPx(mContext, 52);
                        imageView.setLayoutParams(params);
                    }
                    imageView.setImageBitmap(SaveQRCodeUtils.getLoacalBitmap(finalPath));
                }
            }
        }
        Map<String, String> textMap = new HashMap<>();
        // Collects names for the four tab keys, and the scan stops at the first entry with an
        // empty name; labels change only when all four were found.
        for (int i = 0; i < navigationList.size(); i++) {
            if (TextUtils.isEmpty(navigationList.get(i).navigationName))
                break;
            if ("4497467900040001".equals(navigationList.get(i).navigationType) || "4497467900040002".equals(navigationList.get(i).navigationType) || "4497467900040003".equals(navigationList.get(i).navigationType) || "4497467900040004".equals(navigationList.get(i).navigationType))
                textMap.put(navigationList.get(i).navigationType, navigationList.get(i).navigationName);

        }
        Map<String, TextView> textMap1 = new HashMap<>();
        textMap1.put("4497467900040001", mTextBottomHome);
        textMap1.put("4497467900040002", mTextBottomSort);
        textMap1.put("4497467900040003", mTextBottomCart);
        textMap1.put("4497467900040004", mTextBottomMine);
        //当且仅当4个名字都是正确的才会展示替换名字
        if (textMap.size() == 4) {
            for (int i = 0; i < typeArray.length; i++)
                textMap1.get(typeArray[i]).setText(textMap.get(typeArray[i]));

        }

        Map<String, List<String>> colorMap = new HashMap<>();
        for (int i = 0; i < navigationList.size(); i++) {
            List<String> beforeAfterColorList = new ArrayList<>();
            if ("4497467900040001".equals(navigationList.get(i).navigationType) || "4497467900040002".equals(navigationList.get(i).navigationType) || "4497467900040003".equals(navigationList.get(i).navigationType) || "4497467900040004".equals(navigationList.get(i).navigationType)) {

                // A tab's color pair is kept only when both colors come back non-empty from
                // colorCompare. The first tab entry that fails stops the scan, so any tab after it
                // is missing and colorMap stays below 4.
                String beforeColor = "";
                if (!TextUtils.isEmpty(navigationList.get(i).beforeFontColor))
                    beforeColor = IsValidMobileNoUtils.colorCompare(navigationList.get(i).beforeFontColor);
                String afterColor = "";
                if (!TextUtils.isEmpty(navigationList.get(i).afterFontColor))
                    afterColor = IsValidMobileNoUtils.colorCompare(navigationList.get(i).afterFontColor);
                if (TextUtils.isEmpty(beforeColor) || TextUtils.isEmpty(afterColor))
                    break;
                beforeAfterColorList.add(beforeColor);
                beforeAfterColorList.add(afterColor);
                colorMap.put(navigationList.get(i).navigationType, beforeAfterColorList);
            }
        }
        if (colorMap.size() == 4) {
            int beforeFontHomeColor = Color.parseColor(colorMap.get("4497467900040001").get(0));
            int afterFontHomeColor = Color.parseColor(colorMap.get("4497467900040001").get(1));

            int beforeFontSortColor = Color.parseColor(colorMap.get("4497467900040002").get(0));
            int afterFontSortColor = Color.parseColor(colorMap.get("4497467900040002").get(1));

            int beforeFontCartColor = Color.parseColor(colorMap.get("4497467900040003").get(0));
            int afterFontCartColor = Color.parseColor(colorMap.get("4497467900040003").get(1));

            int beforeFontMineColor = Color.parseColor(colorMap.get("4497467900040004").get(0));
            int afterFontMineColor = Color.parseColor(colorMap.get("4497467900040004").get(1));
            // Custom colors give the selected tab its before color and the other tabs their after
            // colors, and "-1" gives all four their after color.
            switch (type) {
                case "4497467900040001":
                    setTextColor(beforeFontHomeColor, afterFontSortColor, afterFontCartColor, afterFontMineColor);
                    break;
                case "4497467900040002":
                    setTextColor(afterFontHomeColor, beforeFontSortColor, afterFontCartColor, afterFontMineColor);
                    break;
                case "4497467900040003":
                    setTextColor(afterFontHomeColor, afterFontSortColor, beforeFontCartColor, afterFontMineColor);
                    break;
                case "4497467900040004":
                    setTextColor(afterFontHomeColor, afterFontSortColor, afterFontCartColor, beforeFontMineColor);
                    break;
                case "-1":
                    setTextColor(afterFontHomeColor, afterFontSortColor, afterFontCartColor, afterFontMineColor);
                    break;
            }

        } else {
            int selected;
            int unselected;
            // With a stored background both states use background_tab_pressed, so selection then
            // shows only in the icons.
            if (!TextUtils.isEmpty(home_bg_3)) {
                selected = ColorUtils.getColor(this, R.color.background_tab_pressed);
                unselected = ColorUtils.getColor(this, R.color.background_tab_pressed);
            } else {
                selected = ColorUtils.getColor(this, R.color.color_f37121);
                unselected = ColorUtils.getColor(this, R.color.text_color_999999);
            }

            switch (type) {
                case "4497467900040001":
                    setTextColor(selected, unselected, unselected, unselected);
                    break;
                case "4497467900040002":
                    setTextColor(unselected, selected, unselected, unselected);
                    break;
                case "4497467900040003":
                    setTextColor(unselected, unselected, selected, unselected);
                    break;
                case "4497467900040004":
                    setTextColor(unselected, unselected, unselected, selected);
                    break;
                case "-1":
                    setTextColor(unselected, unselected, unselected, unselected);
                    break;
            }

        }
        // The image is fetched twice, once as a bitmap to size the view and once into it. Height
        // scales with screen width, and bottomMargin is 54 dp minus that height. Example: a
        // 750×200 image on a 1080 px screen gives 200*1080/750 = 288 px; at density 3, 54 dp is
        // 162 px, so the margin is -126.
        if (!TextUtils.isEmpty(home_bg_3)) {
            Glide.with(this).asBitmap().load(home_bg_3).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();

                    int screenWidth = ScreenUtils.getScreenWidth(HomeActivity.this);
                    int changedHeight = height * screenWidth / width;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutBottomBg.getLayoutParams();
                    layoutParams.height = changedHeight;
                    layoutParams.bottomMargin = DensityUtil.dip2px(HomeActivity.this, 54) - changedHeight;
                    mLayoutBottomBg.setLayoutParams(layoutParams);

                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
            Glide.with(this).load(home_bg_3).into(mLayoutBottomBg);
        } else {
            // Without a stored background the bar image falls back to the transparent drawable.
            mLayoutBottomBg.setBackgroundResource(R.drawable.transparent);
        }

    }

    private void setTextColor(int homeColor, int sortColor, int cartColor, int mineColor) {
        mTextBottomHome.setTextColor(homeColor);
        mTextBottomSort.setTextColor(sortColor);
        mTextBottomCart.setTextColor(cartColor);
        mTextBottomMine.setTextColor(mineColor);
    }

    /**
     * Rebuilt on each call, it maps each tab key to [selected, normal] drawables; setNavigationPic
     * reads index 0 for the selected tab and 1 for the others.
     */
    private Map<String, List<Integer>> getDefaultPic() {
        Map<String, List<Integer>> picMap = new HashMap<>();

        List<Integer> homeList = new ArrayList<>();
        homeList.add(R.drawable.navigation_home_selected);
        homeList.add(R.drawable.navigation_home_normal);
        picMap.put("4497467900040001", homeList);

        List<Integer> sortList = new ArrayList<>();
        sortList.add(R.drawable.navigation_sort_selected);
        sortList.add(R.drawable.navigation_sort_normal);
        picMap.put("4497467900040002", sortList);

        List<Integer> cartList = new ArrayList<>();
        cartList.add(R.drawable.navigation_cart_selected);
        cartList.add(R.drawable.navigation_cart_normal);
        picMap.put("4497467900040003", cartList);

        List<Integer> mineList = new ArrayList<>();
        mineList.add(R.drawable.navigation_my_selected);
        mineList.add(R.drawable.navigation_my_normal);
        picMap.put("4497467900040004", mineList);
        return picMap;
    }

    /**
     * Same layout as getDefaultPic with the white drawables, used while home_bg_3 is stored.
     */
    private Map<String, List<Integer>> getWhitePic() {
        Map<String, List<Integer>> picMap = new HashMap<>();

        List<Integer> homeList = new ArrayList<>();
        homeList.add(R.drawable.navigation_home_selected_white);
        homeList.add(R.drawable.navigation_home_normal_white);
        picMap.put("4497467900040001", homeList);

        List<Integer> sortList = new ArrayList<>();
        sortList.add(R.drawable.navigation_sort_selected_white);
        sortList.add(R.drawable.navigation_sort_normal_white);
        picMap.put("4497467900040002", sortList);

        List<Integer> cartList = new ArrayList<>();
        cartList.add(R.drawable.navigation_cart_selected_white);
        cartList.add(R.drawable.navigation_cart_normal_white);
        picMap.put("4497467900040003", cartList);

        List<Integer> mineList = new ArrayList<>();
        mineList.add(R.drawable.navigation_my_selected_white);
        mineList.add(R.drawable.navigation_my_normal_white);
        picMap.put("4497467900040004", mineList);
        return picMap;
    }

    /**
     * Kept so showClipWordDialog can skip a second dialog while one is still showing.
     */
    private AlertDialog CutWordDialog;

    private void showClipWordDialog(final Clip clip) {
        // A null clip, an empty pid or an open dialog returns without showing anything.
        if (clip == null || TextUtils.isEmpty(clip.getPid())) return;
        if (CutWordDialog != null && CutWordDialog.isShowing()) return;
        View view = getLayoutInflater().inflate(R.layout.dialog_cutword, null);
        ImageView image = (ImageView) view.findViewById(R.id.cutword_image);
        TextView title = (TextView) view.findViewById(R.id.cutword_title);
        TextView cencle = (TextView) view.findViewById(R.id.cutword_cencle);
        ImageLoadManager.getInstance().getFrame().loadImage(this, clip.getPic(), image, R.drawable.bg_logo);

        title.setText(clip.getTitle());
        HomeActivity context = this;
        CutWordDialog = new AlertDialog.Builder(this, AlertDialog.THEME_TRADITIONAL).setView(view).show();
        // Every way out clears the clipboard through clearClip: the cancel text, a back cancel and
        // the look button; cancel and look also log their own events.
        cencle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CutWordDialog.dismiss();
                clearClip();
                RecordAgent.onEvent(context, "1881");
            }
        });
        CutWordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clearClip();
            }
        });
        TextView look = (TextView) view.findViewById(R.id.cutword_look);
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens product detail with the clip's pid and scan URL through IntentBus, then
                // closes the dialog.
                Intent intent = new Intent(context, BaseProductDetailActivity.class);
                intent.putExtra("goodsNum", clip.getPid());
                intent.putExtra("scanUrl",clip.getScanurl());
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(),intent,clip.getPid());
                IntentBus.getInstance().startActivity(context,dalsazaIntent);

                CutWordDialog.dismiss();
                clearClip();
                RecordAgent.onEvent(context, "1882");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the share API first; then, only on RESULT_OK, request codes 102
        // and 103 go to the home fragment and 104 to the cart fragment.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == RESULT_OK) {
            mFragments[HOME_PAGE].onActivityResult(requestCode, resultCode, data);
        }else if(requestCode == 103 && resultCode == RESULT_OK){
            mFragments[HOME_PAGE].onActivityResult(requestCode,resultCode,data);
        }else if(requestCode == 104 && resultCode == RESULT_OK){
            mFragments[CART_PAGE].onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * Message 1 redraws the cart badge from the cart manager. Message 2 switches to home when
     * resumed, and otherwise re-posts itself every 200 ms until onResume has run or onDestroy
     * clears the queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int allGoodsNumber = shoppingCartManager.getAllGoodsNumber();
                    setShoppingCartCount(allGoodsNumber);
                    break;
                case 2:
                    if (isOnResume) {
                        setNavigationPic("4497467900040001");
                        swichFragment(HOME_PAGE);
                    } else {
                        handler.sendEmptyMessageDelayed(2, 200);

                    }
                    break;

            }
        }
    };

    class FragmentAdapter extends FragmentPagerAdapter {
        Fragment[] fragmentsList;

        public FragmentAdapter(FragmentManager fm, Fragment[] fragmentsList) {
            super(fm);
            this.fragmentsList = fragmentsList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsList[position];
        }

        @Override
        public int getCount() {
            return fragmentsList.length;
        }
    }

    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("message");
            // Acts only on a "message" extra equal to "backhomepage", and only when the receiving
            // context's simple class name is HomeActivity; it then posts message 2 after 100 ms.
            if ("backhomepage".equals(msg) && context.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {
                handler.sendEmptyMessageDelayed(2, 100);
            }
        }
    }

    /**
     * Runs on every resume: reads the first item of the primary clip and tries to parse its text
     * as a Clip JSON object. Text that fails to parse is printed and ignored, and a parsed clip
     * still needs a pid for the dialog to show.
     */
    private void getClipString() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null && item.getText() != null) {
                String clipText = item.getText().toString();
                try {
                    Clip clip = JSONHelper.parseObject(clipText, Clip.class);
                    showClipWordDialog(clip);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overwrites the clipboard text, so the clip that produced the dialog is gone when
     * getClipString runs on the next resume.
     */
    private void clearClip() {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
    }

    private InnerReceiver innerReceiver;

    //创建广播接受者
    class InnerReceiver extends BroadcastReceiver {

        /**
         * Extra key read from ACTION_CLOSE_SYSTEM_DIALOGS; a "homekey" reason sets isHomeTouch,
         * and any other or missing reason is ignored.
         */
        final String SYSTEM_DIALOG_REASON_KEY = "reason";

        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        isHomeTouch = true;
                    }
                }
            }
        }
    }

    /**
     * Set by InnerReceiver and cleared by onResume right after it calls showHideWebView(true).
     */
    private boolean isHomeTouch = false;
    //友盟分享返回监听
    private ShareBroadcastReceiver mShareBroadcastReceiver;

    /**
     * Static nested class, so it holds no reference to the activity. It maps the share_media extra
     * to a channel label, leaving the label empty for any unlisted value, and reports the title,
     * URL and label.
     */
    public static class ShareBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String targetUrl = intent.getStringExtra("targetUrl");
            String share_media = intent.getStringExtra("share_media");
            Log.i("ZHB", " share click " + title + "   " + targetUrl + "  " + share_media);
            String shareChannelName = "";
            switch (share_media) {
                case "WEIXIN":
                    shareChannelName = "微信";
                    break;
                case "WEIXIN_CIRCLE":
                    shareChannelName = "微信朋友圈";
                    break;
                case "QQ":
                    shareChannelName = "QQ好友";
                    break;
                case "QZONE":
                    shareChannelName = "QQ空间";
                    break;
                case "umeng_share_copy":
                    shareChannelName = "复制";
                    break;
                case "SMS":
                    shareChannelName = "短信";
                    break;
            }
            RecordAgent2FZ.getInstance().share(context, title, targetUrl, shareChannelName);
        }
    }

}
