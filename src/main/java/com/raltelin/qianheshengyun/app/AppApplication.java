package com.raltelin.qianheshengyun.app;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.library.hot.handle.ImageFrameHandler;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.raltelin.library.event.CartEvent;
import com.raltelin.library.params.CartParams;
import com.dalsaza.sdk.config.Constant;
import com.obtaren.easdk.ObtarenEaConfig;
import com.obtaren.easdk.ObtarenEaManager;
import com.raltelin.library.constants.CenterBusConstant;
import com.raltelin.qianheshengyun.app.service.AlarmClockFlashBuyService;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandardAutoPlay;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandard;

/**
 * The application: Android creates it first (the manifest names it). Other classes reach the
 * application context through {@link #instance}. At start it registers the module managers on
 * {@link EventSubBus}, which routes every screen opening; the third-party SDKs start in
 * {@link #loadOtherSDK()}, once the user has agreed to the privacy terms on the splash.
 */
public class AppApplication extends Application {

	private static final String TAG = AppApplication.class.getSimpleName();

	/** The marketing SDK's app key, a placeholder like the code's other SDK keys. */
	private static final String EA_APP_KEY = "YOUR_EA_APP_KEY";

	/** The server setting that runs and tests use (see ServiceConfig). */
	public static final String SERVER_URL_PROPERTY = "shop.server.url";

	/**
	 * Bus key and class of each module manager. SettingManager, UpdateManager and LiveManager
	 * check the key their callers use (their class name, "UpdateManager", "LIVE_MANAGER").
	 */
	static final String[][] MANAGERS = {
			{CenterBusConstant.INIT_MANAGER, "com.raltelin.qianheshengyun.app.module.firstpage.HomeManager"},
			{CenterBusConstant.LOGIN_MANAGER, "com.raltelin.qianheshengyun.app.module.login.LoginManager"},
			{CenterBusConstant.PRODUCT_DETAIL_MANAGER, "com.raltelin.qianheshengyun.app.module.product.ProductManager"},
			{CenterBusConstant.SHOPPING_CART_MANAGER, "com.raltelin.qianheshengyun.app.module.shoptrolley.ShoppingCartManager"},
			{CenterBusConstant.ORDER_MANAGER, "com.raltelin.qianheshengyun.app.module.order.utils.OrderManager"},
			{CenterBusConstant.LOGISTICS_MANAGER, "com.raltelin.qianheshengyun.app.module.order.utils.LogisticsManager"},
			{CenterBusConstant.ONLINEPAY_MANAGER, "com.raltelin.qianheshengyun.app.module.pay.OnlinePayManager"},
			{CenterBusConstant.ADDRESS_MANAGER, "com.raltelin.qianheshengyun.app.module.address.AddressManager"},
			{CenterBusConstant.COUPON_MANAGER, "com.raltelin.qianheshengyun.app.module.coupon.CouponManager"},
			{CenterBusConstant.WAP_MANAGER, "com.raltelin.qianheshengyun.app.module.wap.tools.WapManager"},
			{CenterBusConstant.SCAN_MANAGER, "com.raltelin.qianheshengyun.app.module.scan.ScanManager"},
			{CenterBusConstant.SHARE_MANAGER, "com.raltelin.qianheshengyun.app.module.share.ShareManager"},
			{CenterBusConstant.TVLIVE_MANAGER, "com.raltelin.qianheshengyun.app.module.tv.TvLiveManager"},
			{CenterBusConstant.SEARCH_MANAGER, "com.raltelin.qianheshengyun.app.module.search.SearchManager"},
			{CenterBusConstant.VIDEO_MANAGER, "com.raltelin.qianheshengyun.app.module.video.VideoManager"},
			{CenterBusConstant.AV_MANAGER, "com.raltelin.qianheshengyun.app.module.av.AvManager"},
			{"LIVE_MANAGER", "com.raltelin.qianheshengyun.app.module.interactivetv.utils.LiveManager"},
			{"com.raltelin.qianheshengyun.app.module.setting.SettingManager", "com.raltelin.qianheshengyun.app.module.setting.SettingManager"},
			{"UpdateManager", "com.raltelin.qianheshengyun.app.module.update.UpdateManager"},
	};

	public static AppApplication instance;

	/** Shows the red dot of the buyer-show entries; cleared when the user opens them. */
	public static boolean isHaveNewBuyerShow;

	/** The expiring-coupon reminder on the home page shows once a process. */
	public static boolean isFirstLoadHomeCouponsRemind = true;

	/** The auto-playing home videos and the floating TV window, released by the home screens. */
	public JCVideoPlayerStandardAutoPlay VideoPlaying;
	public JCVideoPlayerStandardAutoPlay OneColumnCommonVideoPlaying;
	public JCVideoPlayerWindowStandard VideoWindowPlaying;

	private boolean otherSdkLoaded;

	public static AppApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so anything the steps below reach can already use getInstance().
		instance = this;
		ApplicationSettingController.checkSetting(this);
		ImageFrameHandler.initImageFrame(this, ImageLoadManager.LOAD_FRAME.GLIDE);
		// Registration comes before the cart task below is posted, so that task can reach a
		// registered cart manager.
		registerManagers();
		// Runs before the splash can call loadOtherSDK, so eaUrl is already set when
		// createEaConfig reads it. A missing or empty property leaves both SDK addresses as they
		// were.
		pointSdksAtServer(System.getProperty(SERVER_URL_PROPERTY));
		// The cart's start-up load (local database, then sync); nothing else starts it.
		EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", new CartParams("SHOPPING_CART_MANAGER", CartEvent.SHOPPING_CART_INIT, this, null));
		// The flash-sale reminder service runs before a page broadcasts a reminder to it (as the
		// boot receiver starts its sibling).
		startService(new Intent(this, AlarmClockFlashBuyService.class));
	}

	/**
	 * Registers each module manager under its key. A manager whose class is not in this build is
	 * skipped; posts to its key then reach the other managers, as CenterBus does for any unknown key.
	 */
	void registerManagers() {
		for (String[] entry : MANAGERS) {
			try {
				// Loading by name lets a build without a module still start. newInstance needs a
				// public no-argument constructor.
				CenterManager manager = (CenterManager) Class.forName(entry[1]).newInstance();
				EventSubBus.getInstance().register(entry[0], manager);
			} catch (Exception e) {
				Log.w(TAG, "manager not registered: " + entry[1] + " (" + e + ")");
			}
		}
	}

	/**
	 * With the server setting given, the data-collection and marketing SDKs post to that server
	 * too, under collect/ and ea.
	 */
	static void pointSdksAtServer(String base) {
		if (base == null || base.isEmpty()) {
			return;
		}
		if (!base.endsWith("/")) {
			base = base + "/";
		}
		Constant.URL = base + "collect/";
		eaUrl = base + "ea";
	}

	/** The marketing SDK's address; null keeps the SDK's own. */
	static String eaUrl;

	/**
	 * The marketing SDK's settings (its server and its event upload), as {@link #loadOtherSDK()}
	 * hands them over.
	 */
	public static ObtarenEaConfig createEaConfig() {
		ObtarenEaConfig config = new ObtarenEaConfig();
		// Without a server setting the config keeps the SDK's own addresses.
		if (eaUrl != null) {
			config.setUrl(eaUrl);
			config.setUploadURL(eaUrl);
		}
		return config;
	}

	/**
	 * Starts the third-party SDKs, once the user has agreed to the privacy terms (the splash
	 * calls this). A second call does nothing.
	 */
	public void loadOtherSDK() {
		// The flag is set before init, so later calls return here.
		if (otherSdkLoaded) {
			return;
		}
		otherSdkLoaded = true;
		ObtarenEaConfig eaConfig = createEaConfig();
		eaConfig.setAppKey(EA_APP_KEY);
		ObtarenEaManager.init(this, eaConfig);
	}

	/**
	 * Called before SearchActivity creates a speech recognizer. The speech SDK is not part of this
	 * build (README), so there is nothing to set up.
	 */
	public static void initializeMsc(Context context) {
	}
}
