/*
 * Shows one product's detail page. On creation it reads the product code from the intent, posts a
 * view event chosen by where the user came from, and builds a fading header-plus-list layout. It
 * then asks the server for SKU info, or shows a no-network panel if offline. Buy and add-to-cart
 * both open a PopFactory pop inside ActionDialog; pendingAction remembers which one, so onOkClick
 * can route the confirmation. Login detours go either through the static pendingLoginRedirect
 * flag, read in onResume, or through request codes handled in onActivityResult.
 */
package com.raltelin.qianheshengyun.app.module;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.dalsaza.sdk.handler.EventController;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.DensityUtil;
import com.raltelin.qianheshengyun.app.common.util.DialogUtils;
import com.raltelin.qianheshengyun.app.common.util.FileUtil;
import com.raltelin.qianheshengyun.app.common.util.ImageLoaderConfig;
import com.raltelin.qianheshengyun.app.common.util.JsonUtil;
import com.raltelin.qianheshengyun.app.common.util.LogUtil;
import com.raltelin.qianheshengyun.app.common.util.LoginUtil;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ScreenWidthUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.util.UserInfoUtil;
import com.raltelin.qianheshengyun.app.common.util.AnimUtil;
import com.raltelin.qianheshengyun.app.common.AppConfig;
import com.raltelin.qianheshengyun.app.common.view.GoodsdetailPopView;
import com.raltelin.qianheshengyun.app.common.view.IconButtonView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.common.view.faddingview.FadingView;
import com.raltelin.qianheshengyun.app.common.view.faddingview.FadingViewListeners;
import com.raltelin.qianheshengyun.app.entity.Goods;
import com.raltelin.qianheshengyun.app.entity.Login;
import com.raltelin.qianheshengyun.app.entity.PicInfo;
import com.raltelin.qianheshengyun.app.entity.Propertyinfo;
import com.raltelin.qianheshengyun.app.entity.ShareEntity;
import com.raltelin.qianheshengyun.app.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailRequestEntity;
import com.raltelin.qianheshengyun.app.module.account.AccountManager;
import com.raltelin.qianheshengyun.app.module.account.LoginWebViewActivity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyActivity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyManager;
import com.umeng.analytics.MobclickAgent;

import adapter.BannerPagerAdapter;
import adapter.GoodsDetailAdapter;
import share.ShareHelper;
import config.ApiConfig;
import http.ApiClient;
import db.GoodsDao;
import db.GoodsDbHelper;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsDetail extends SwipeBackActivity implements View.OnClickListener, GoodsDetailAdapter.CollectListener, GoodsdetailPopView.PopClickListener, FadingViewListeners.ScrollListener, FadingViewListeners.ScrollPositionListener, ActionDialog.ActionListener
{
	/**
	 * Log tag; submitCollect uses it to log the request parameters.
	 */
	protected static final String TAG = GoodsDetail.class.getSimpleName();
	/**
	 * Start point of the fly-to-cart animation; playCartAnimation measures its window position.
	 */
	ImageView cartAnimIcon;
	private RelativeLayout noNetLayout;
	private TextView noNetText;
	private FrameLayout contentContainer;
	/**
	 * Set from the "goodsNum" extra, but onCollectClick overwrites it with the adapter's code
	 * before submitting, so later requests use that value.
	 */
	private String goodsCode;
	boolean flag;
	private View headerView;
	private View listView;
	AutoScrollViewPager headerPager;
	LinearLayout pointsLayout;
	/**
	 * Created lazily by loadBanner and cleared on each reload; addBannerPage appends to it, so
	 * loadBanner must create it first.
	 */
	private List<View> pageViews;
	ProgressDialog loadingDialog;
	private Login login;
	/**
	 * Shared with the adapter; showPop, addToCart and buyNow all read element 0, so they need at
	 * least one Goods loaded.
	 */
	List<Goods> goodsList;
	List<Propertyinfo> propertyList;
	private FadingViewListeners.HeaderStateListener scrollListener;
	FadingView fadingView;
	GoodsdetailPopView popView;
	private PopFactory popFactory;
	GoodsDetailAdapter goodsAdapter;
	/**
	 * Buy intent kept across a login detour; onResume launches it once the user is logged in.
	 */
	private Intent pendingIntent;
	/**
	 * Matched as a substring of Build.MODEL in computeListHeight; a matching model leaves the
	 * hover tab height out of the list height.
	 */
	private final String HM_NOTE_MODEL = "HM NOTE";
	String fromSource = null;
	private ActionDialog actionDialog;
	ShareHelper shareHelper;
	private int screenHeight;
	private int navigationBarHeight;
	private int statusBarHeight;
	private Activity hostActivity;
	boolean loginSucceeded;
	private ImageView backButton;
	private ImageView cartButton;
	ImageView shareButton;
	private RelativeLayout titleBar;
	private IconButtonView callButton;
	private Button buyButton;
	Button cartAddButton;
	private ListView goodsListView;
	private RelativeLayout hoverTagLayout;
	private TextView infoTab;
	private TextView formatTab;
	private View infoLine;
	private View formatLine;
	/**
	 * Mirrors setCartVisible and is passed to PopFactory when a pop is built.
	 */
	private boolean cartHidden = false;
	/**
	 * Compared by isSpecialProduct with equals, so a null code gives false.
	 */
	private final String SPECIAL_PRODUCT_CODE = "4497153900060002";
	/**
	 * ACTION_CART and ACTION_CART_ADD share the value 1, so onOkClick's ACTION_CART case also
	 * handles the pendingAction set by the add-to-cart button.
	 */
	private final int ACTION_CART = 1;
	private final int ACTION_NONE = 0;
	private final int ACTION_CART_ADD = 1;
	private final int ACTION_BUY = 2;
	/**
	 * Set by onClick before the pop opens and read by onOkClick; while it is ACTION_NONE, OK does
	 * nothing.
	 */
	int pendingAction = ACTION_NONE;
	ShareEntity shareEntity = new ShareEntity();
	/**
	 * Same key string that onCreate reads the source from.
	 */
	public static String INTENT_FROM_KEY = "intent_from";
	public static String FROM_PUSH = "push";
	public static String FROM_FLASH = "flash";
	public static String FROM_COLLECT = "collect";
	int currentPage = 0;
	Goods currentGoods = null;
	/**
	 * Static, so it outlives this instance: buyNow sets it before launching login, and onResume
	 * consumes and clears it.
	 */
	public static boolean pendingLoginRedirect = false;
	/**
	 * Set when opened from a push; cleared in both onDestroy and finish.
	 */
	public static boolean fromPush = false;

	/**
	 * Request code for the login started from collecting; its result submits the collect.
	 */
	private final int REQUEST_LOGIN_SHARE = 199;
	/**
	 * Request code for the login web view from the call dialog; its result retries sharing.
	 */
	private final int REQUEST_LOGIN = 1001;
	boolean addedToCart = false;
	/**
	 * submitCollect sends nothing while this is true; this class only sets it to true.
	 */
	boolean collecting = false;
	/**
	 * Registered in onCreate and removed in onDestroy; it is given this activity.
	 */
	ShopTrolleyManager.CartListener cartListener = new CartChangeListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsdetail);
		hostActivity = this;
		// All intent reads are skipped without an intent, leaving goodsCode and fromSource null.
		if (getIntent() != null) {
			goodsCode = getIntent().getStringExtra("goodsNum");
			// Writes the code to a file on external storage; onDestroy blanks that file again.
			writeGoodsFile(goodsCode);
			fromSource = getIntent().getStringExtra("intent_from");
			// Picks the analytics event by source. A push uses its own event id and the key "24";
			// flash and every other source, including none, use the key "5" with their own ids.
			// For example, intent_from="flash" posts event "1008" with {"5": code}. JSON errors
			// are only printed.
			try {
				JSONObject data = new JSONObject();
				if (fromSource != null) {
					if (FROM_PUSH.equals(fromSource)) {
						fromPush = true;
						data.put("24", goodsCode);
						CollectAgentHelper.instance().postEvent(
								EventController.SendMode.END, "1070", data);
					} else if (FROM_FLASH.equals(fromSource)) {
						data.put("5", goodsCode);
						CollectAgentHelper.instance().postEvent(
								EventController.SendMode.END, "1008", data);
					} else {
						data.put("5", goodsCode);
						CollectAgentHelper.instance().postEvent(
								EventController.SendMode.END, "1012", data);
					}
				} else {
					data.put("5", goodsCode);
					CollectAgentHelper.instance().postEvent(
							EventController.SendMode.END, "1012", data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Must run before the network check, because requestSkuInfo shows loadingDialog, which
		// initViews creates.
		initViews();
		ShopTrolleyManager.getInstance().addListener(cartListener);
		// Checked once here; after this, reloads come from onRestart or from tapping the
		// no-network panel.
		onNetworkChecked(NetworkUtil.isNetworkAvailable(getApplicationContext()));
	}

	/**
	 * Writes only when external storage is mounted; otherwise nothing happens.
	 */
	private void writeGoodsFile(String data) {
		if (FileUtil.isSdcardMounted()) {
			FileUtil.writeFile(data, Environment.getExternalStorageDirectory() + "/huijiayou/goods.txt");
		}
	}
	
	/**
	 * Overwrites the file with an empty string rather than deleting it, and only when storage is
	 * mounted.
	 */
	private void clearGoodsFile() {
		if (FileUtil.isSdcardMounted()) {
			FileUtil.writeFile("", Environment.getExternalStorageDirectory() + "/huijiayou/goods.txt");
		}
	}
	
	private void initViews() {
		// Screen, navigation bar and status bar sizes are read first, because computeListHeight
		// needs them when the adapter is built below.
		screenHeight = getScreenHeight();
		navigationBarHeight = getNavigationBarHeight();
		statusBarHeight = getStatusBarHeight();
		backButton = ((ImageView)findViewById(R.id.iv_back));
		cartButton = (ImageView) findViewById(R.id.iv_shopcar);
		shareButton = (ImageView) findViewById(R.id.iv_share);
		// The share button starts disabled.
		shareButton.setEnabled(false);
		titleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);
		loadingDialog = DialogUtils.createLoadingDialog(getString(R.string.loading), this, true);
		actionDialog = new ActionDialog(this);
		actionDialog.setListener(this);
		headerView = View.inflate(getApplicationContext(), R.layout.goodsdetailheaderviewpager, null);
		listView = View.inflate(getApplicationContext(), R.layout.goodsdetail_listview, null);
		headerPager = (AutoScrollViewPager) headerView.findViewById(R.id.asvp_goodsdetail_header);
		pointsLayout = (LinearLayout) headerView.findViewById(R.id.ll_goodsdetail_points);
		shareHelper = new ShareHelper(this);
		popFactory = PopFactory.getInstance();
		login = UserInfoUtil.getUserInfo(getApplicationContext());
		goodsList = new ArrayList<Goods>();
		propertyList = new ArrayList<Propertyinfo>();
		scrollListener = new GoodsHeaderStateListener(this);
		callButton = (IconButtonView) findViewById(R.id.iconbutton_call);
		callButton.setIcons(R.drawable.icon_tel_24h_normal, R.drawable.icon_tel_24h_pressed);
		callButton.setLabel(getString(R.string.call_phone), R.color.color_global_colorblack3, R.color.color_global_colorscheme);
		buyButton = (Button) findViewById(R.id.btn_buy);
		cartAddButton = (Button) findViewById(R.id.btn_putincar);
		// Must be found before the adapter is built, since computeListHeight reads its height.
		hoverTagLayout = (RelativeLayout) findViewById(R.id.layout_hover_tag);
		infoTab = (TextView) findViewById(R.id.tv_goodsdetail_info);
		formatTab = (TextView) findViewById(R.id.tv_goodsdetail_format);
		infoLine = findViewById(R.id.view_goodsdetail_info_line);
		formatLine = findViewById(R.id.view_goodsdetail_format_line);
		// The tab texts and underlines are also handed to the adapter, so it gets the same views
		// that onClick recolours.
		List<View> tabViews = new ArrayList<View> ();
		tabViews.add(infoTab);
		tabViews.add(formatTab);
		tabViews.add(infoLine);
		tabViews.add(formatLine);
		cartAnimIcon = (ImageView) findViewById(R.id.cart_anim_icon);
		noNetLayout = (RelativeLayout) findViewById(R.id.in_goodsdetail_nonte);
		noNetText = (TextView) findViewById(R.id.tv_nonet_text);
		contentContainer = (FrameLayout) findViewById(R.id.fl_goodsdetail_container);
		goodsListView = (ListView) listView.findViewById(android.R.id.list);
		goodsListView.setSelected(false);
		goodsAdapter = new GoodsDetailAdapter(getApplicationContext(), goodsList, propertyList, LayoutInflater.from(this), tabViews, computeListHeight());
		// The FadingView combines the banner header and the list. It is tied to the title bar,
		// kept sticky, and given the title bar height as its header height. Its state, position
		// and scroll callbacks come to this activity.
		fadingView = (FadingView) new FadingView().setBackgroundRes(R.drawable.bg_top_details).setHeaderView(headerView).setListView(listView);
		fadingView.attach(this, titleBar);
		fadingView.setSticky(true);
		fadingView.setHeaderHeight(titleBar.getLayoutParams().height);
		fadingView.setStateListener(scrollListener);
		fadingView.setScrollPositionListener(this);
		fadingView.setScrollListener(this);
		// The built view goes into the container that showContent and showNoNet switch on and off.
		View contentView = fadingView.createView(getApplicationContext());
		contentContainer.addView(contentView);
		goodsListView.setAdapter(goodsAdapter);
		bindListeners();
	}

	/**
	 * Returns the height left for list content, in pixels. It is the screen height minus the
	 * status bar, the title bar, the bottom button bar and the hover tabs. The navigation bar is
	 * subtracted too when the device has a permanent menu key, and HM NOTE models skip the hover
	 * term. Example without a menu key: 1920 − 75 − 144 − 120 − 150 = 1431. If any step throws, it
	 * returns 0.
	 */
	private int computeListHeight() {
		RelativeLayout parent = (RelativeLayout) findViewById(R.id.rl_goodsdetail_bottom);
		int availableHeight = 0;
		// Re-read locally rather than taken from the field, so it does not depend on the order of
		// assignments in initViews.
		int statusBarHeight = getStatusBarHeight();
		int hoverHeight = hoverTagLayout.getLayoutParams().height;
		int buttonHeight = parent.getLayoutParams().height;
		try {
			if (Build.MODEL.contains(HM_NOTE_MODEL)) {
				if (ViewConfiguration.get(getApplicationContext()).hasPermanentMenuKey()) {
					availableHeight = screenHeight - statusBarHeight - navigationBarHeight - getTitleBarHeight() - buttonHeight;
				} else {
					availableHeight = screenHeight - statusBarHeight - getTitleBarHeight() - buttonHeight;
				}
			} else {
				if (ViewConfiguration.get(getApplicationContext()).hasPermanentMenuKey()) {
					availableHeight = screenHeight - statusBarHeight - navigationBarHeight - getTitleBarHeight() - hoverHeight - buttonHeight;
				} else {
					availableHeight = screenHeight - statusBarHeight - getTitleBarHeight() - hoverHeight - buttonHeight;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return availableHeight;
	}

	private int getTitleBarHeight() {
		return titleBar.getLayoutParams().height;
	}

	/**
	 * Looks up the platform's "navigation_bar_height" dimen by name. If the id is 0 or lookup
	 * fails, the exception is caught and 0 is returned.
	 */
	private int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        try {
            Resources rs = getResources();
            int id = rs.getIdentifier("navigation_bar_height","dimen", "android");
            navigationBarHeight = rs.getDimensionPixelSize(id);
        } catch(Exception e) {
        	e.printStackTrace();
        }
        return navigationBarHeight;
    }
	
	/**
	 * Full display height in pixels from the default display's metrics.
	 */
	private int getScreenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	/**
	 * Reads the status bar dimen id by reflection on the internal R$dimen class, turns the field
	 * value into an int, then resolves it to pixels. Any failure, such as a missing class or
	 * field, returns 0.
	 */
	private int getStatusBarHeight() {
		int height = 0;
		try {
			Class<?> cls = Class.forName("com.android.internal.R$dimen");  
			Object obj = cls.newInstance();  
			Field field = cls.getField("status_bar_height");  
			int x = Integer.parseInt(field.get(obj).toString());  
			height = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return height;
	}
	
	/**
	 * Most views share the single onClick switch; the call button and adapter items get their own
	 * listener objects built with this activity.
	 */
	private void bindListeners() {
		goodsAdapter.setListener(new AdapterItemListener(this));
		callButton.setListener(new CallButtonListener(this));
		noNetLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		infoTab.setOnClickListener(this);
		formatTab.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		cartAddButton.setOnClickListener(this);
		goodsAdapter.setCollectListener(this);

	}

	/**
	 * Online starts the SKU request. Offline shows the no-network panel and disables buy and
	 * add-to-cart.
	 */
	private void onNetworkChecked(boolean available) {
		if (available) {
			requestSkuInfo();
		} else {
			showNoNet(R.string.connectCanot);
			setButtonsEnabled(false);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops the adapter, the auto-scroll, the dialogs and the fading view before
		// super.onDestroy; the cart listener, image cache and goods file are handled afterwards.
		if (goodsAdapter != null) {
			goodsAdapter.release();
		}
		if (null != headerPager) {
			headerPager.stopAutoScroll();
		}
		actionDialog.release();
		if (popFactory != null) {
			popFactory.release();
		}
		if (fadingView != null) {
			fadingView.setActive(false);
		}
		// Static flag, so it is reset here to keep a later instance from seeing a stale push
		// state.
		fromPush = false;
		super.onDestroy();
		ShopTrolleyManager.getInstance().removeListener(cartListener);
		ImageLoaderConfig.clearCache();
		clearGoodsFile();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads product data each time the activity returns from the stopped state.
		requestSkuInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the same analytics page id that onResume started, using the same source mapping as
		// onCreate, so page start and end stay paired.
		if (fromSource != null) {
			if (FROM_PUSH.equals(fromSource)) {
				MobclickAgent.onPageEnd("1070");
				MobclickAgent.onPause(this);
				CollectAgentHelper.instance().onPause(this, "1070");
			} else if (FROM_FLASH.equals(fromSource)) {
				MobclickAgent.onPageEnd("1008");
				MobclickAgent.onPause(this);
				CollectAgentHelper.instance().onPause(this, "1008");
			} else {
				MobclickAgent.onPageEnd("1012");
				MobclickAgent.onPause(this);
				CollectAgentHelper.instance().onPause(this, "1012");
			}
		} else {
			MobclickAgent.onPageEnd("1012");
			MobclickAgent.onPause(this);
			CollectAgentHelper.instance().onPause(this, "1012");
		}
		// The fading view and banner auto-scroll run only while resumed; onResume turns them back
		// on.
		if (fadingView != null) {
			fadingView.setActive(false);
		}
		if (null != headerPager) {
            headerPager.stopAutoScroll();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (fromSource != null) {
			if (fromSource.equals(FROM_PUSH)) {
				MobclickAgent.onPageStart("1070");
				MobclickAgent.onResume(this);
				CollectAgentHelper.instance().onResume(this, "1070");
			} else if (fromSource.equals(FROM_FLASH)) {
				MobclickAgent.onPageStart("1008");
				MobclickAgent.onResume(this);
				CollectAgentHelper.instance().onResume(this, "1008");
			} else {
				MobclickAgent.onPageStart("1012");
				MobclickAgent.onResume(this);
				CollectAgentHelper.instance().onResume(this, "1012");
			}
		} else {
			MobclickAgent.onPageStart("1012");
			MobclickAgent.onResume(this);
			CollectAgentHelper.instance().onResume(this, "1012");
		}
		// Finishes a buy that was put off for login. If the user is now logged in and online, the
		// stored intent starts with request code 555. The flag is cleared on every path, so this
		// runs at most once per detour.
		if (pendingLoginRedirect) {
			if (LoginUtil.isLogin(getApplicationContext())) {
				if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
					if (pendingIntent != null) {
						startActivityForResult(pendingIntent, 555);
					}
				} else {
					ToastUtil.showToast(getApplicationContext(), getString(R.string.connectCanotset));
				}
			}
			pendingLoginRedirect = false;
		}
		if (fadingView != null) {
			fadingView.setActive(true);
		}
		if (null != headerPager) {
            headerPager.startAutoScroll();
        }
	}

	/**
	 * Hides the no-network panel and shows the content; the share button is visible in both
	 * states.
	 */
	final void showContent() {
		noNetLayout.setVisibility(View.GONE);
		contentContainer.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
	}
	
	final void showNoNet(int resId) {
		noNetLayout.setVisibility(View.VISIBLE);
		contentContainer.setVisibility(View.GONE);
        noNetText.setText(getResources().getString(resId));
        shareButton.setVisibility(View.VISIBLE);
	}

	final void setButtonsEnabled(boolean enabled) {
		buyButton.setEnabled(enabled);
		cartAddButton.setEnabled(enabled);
	}

	 /**
	 * 提交收藏
	 * 
	 * @param op （是否取消收藏 0：取消收藏 1：加入收藏）
	 */
	private void submitCollect(final int op) {
		// The network check comes before the busy check, so an offline tap only shows a toast and
		// leaves collecting untouched.
		if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
			Toast.makeText(getApplicationContext(), getString(R.string.net_exception_check_connettion), Toast.LENGTH_SHORT).show();
			return;
		}
		if (!collecting) {
			// When opened from the collection list, result code 0 is set for the caller before the
			// change is sent.
			if (FROM_COLLECT.equals(fromSource)) {
				setResult(0);
			}
			collecting = true;
			GoodsDetailCollectEntity entity = new GoodsDetailCollectEntity();
			entity.setOperateType(String.valueOf(op));// 操作类型为1是 收藏，为0是取消收藏
			List<String> codeList = new ArrayList<String>();
			codeList.add(goodsCode);
			entity.setProductCode(codeList);
			ApiClient client = new ApiClient();
			// The same API name is both the request's method parameter and the URL suffix.
			// CollectHandler gets op so it can tell adding from removing.
			RequestParams params = ApiClient.buildParams(
					"com_cmall_familyhas_api_APiCollectionProduct",
					JsonUtil.toJson(entity), getApplicationContext());
			CollectHandler collectHandler = new CollectHandler(this,
					getApplicationContext(), op);
			ApiClient.post(
					ApiConfig.baseUrl
							+ "com_cmall_familyhas_api_APiCollectionProduct",
					params, collectHandler);
			LogUtil.debug(TAG, "params=" + params.toString());
		}
	}

	/**
	 * Shows the loading dialog, then posts the product code and the screen width as picWidth. A
	 * screen 1080 pixels wide sends "1080". SkuInfoHandler receives the reply.
	 */
	final void requestSkuInfo() {
		showLoading();
		GoodsDetailRequestEntity reqEntity = new GoodsDetailRequestEntity();
		reqEntity.setProductCode(goodsCode);
		String screenWidth = String.valueOf(
				ScreenWidthUtil.getScreenWidth(getApplicationContext()));
		reqEntity.setPicWidth(screenWidth);
		RequestParams params = ApiClient.buildParams(
				"com_cmall_familyhas_api_ApiGetSkuInfo",
				JsonUtil.toJson(reqEntity),
				getApplicationContext());
		SkuInfoHandler skuHandler = new SkuInfoHandler(this, getApplicationContext());
		ApiClient.post(ApiConfig.baseUrl + "com_cmall_familyhas_api_ApiGetSkuInfo",
				params, skuHandler);
	}
	
	/**
	 * Inserts the goods into the local table through GoodsDao, using the helper's writable
	 * database.
	 */
	final void saveGoodsToDb(Goods goods) {
		GoodsDbHelper dbHelper = GoodsDbHelper.getInstance(this);
        SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
        GoodsDao dao = new GoodsDao();
        dao.insert(sqldb, goods);
	}
	
	/**
	 * Builds its parameters by hand instead of with ApiClient.buildParams; PropertyHandler
	 * receives the reply.
	 */
	private void requestPropertyInfo(String code) {
		showLoading();
        RequestParams params = new RequestParams();
        params.put("productCode", code);
        params.put("api_key", "YOUR_API_KEY");
        PropertyHandler propertyHandler = new PropertyHandler(this, getApplicationContext());
        ApiClient.post(ApiConfig.baseUrl + "com_cmall_familyhas_api_ApiGetPropertyForP", params, propertyHandler);
    }
	
	private void showLoading() {
		// show() can throw if the window is no longer valid, for example while the activity is
		// finishing; the error is only printed.
		try {
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Dismisses only when the dialog exists and is showing, so extra calls do nothing.
	 */
	private void hideLoading() {
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Sends the VIP number from the login read in initViews, the phone number from freshly read
	 * user info, and the current goods code.
	 */
	private void logVipCall() {
    	VipCallHandler callHandler = new VipCallHandler(this, getApplicationContext());
    	RequestParams params = new RequestParams();
    	String phoneNum = UserInfoUtil.getUserInfo(getApplicationContext()).getUser_phone();
		showProgress();
		params.put("vipuser_num",login.getVipUser_num());
		params.put("mobile",phoneNum);
		params.put("goods_num", goodsCode);
		ApiClient.post(ApiConfig.baseUrl + "/52yungo/demo/home/VipUserCallLog", params, callHandler);
    }
	
	/**
	 * Rebuilds the banner only when there are pictures. It adds one page and one 14dp indicator
	 * dot per picture, restores currentPage, and starts auto-scroll every 3000 ms.
	 */
	final void loadBanner(PicInfo[] picInfos) {
		if(picInfos != null && picInfos.length > 0) {
			pointsLayout.removeAllViews();
			if(pageViews != null) {
				pageViews.clear();
			} else {
				pageViews = new ArrayList<View>();
			}
			int width = DensityUtil.dp2px(getApplicationContext(), 14.0F);
			int height = width;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
			layoutParams.leftMargin = 10;
			for(int i = 0; i < picInfos.length; i++) {
				addBannerPage(picInfos, i);
				ImageView indicator = new ImageView(getApplicationContext());
				indicator.setBackgroundResource(R.drawable.point_background);
				indicator.setLayoutParams(layoutParams);
				indicator.setEnabled(false);
				pointsLayout.addView(indicator);
			}
			// with exactly two pictures the pages are added a second time
			if(picInfos.length == 2) {
				for(int i = 0; i < picInfos.length; i++) {
					addBannerPage(picInfos, i);
				}
			}
			// With two pictures, pageViews holds four pages while pointsLayout has only two dots.
			BannerPagerAdapter adapter = new BannerPagerAdapter(pageViews, getApplicationContext());
			headerPager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			headerPager.setCurrentItem(currentPage);
			// The dot for currentPage may not exist, for example after the picture count shrinks,
			// hence the null check.
			if(pointsLayout.getChildAt(currentPage) != null) {
				pointsLayout.getChildAt(currentPage).setEnabled(true);
			}
			headerPager.setInterval(3000L);
			headerPager.startAutoScroll();

		}
		// Set even when there are no pictures, so the pager always has the page listener.
		headerPager.setOnPageChangeListener(new BannerPageListener(this));
	}
	

	/**
	 * Inflates one page holding a square image as wide as the screen. The image loads only when
	 * the entry and its URL are non-null; otherwise the page stays empty.
	 */
	private void addBannerPage(PicInfo[] picInfos, int i) {
		DisplayMetrics dm = DialogUtils.getDisplayMetrics(this);
		int width = dm.widthPixels;
		int height = width;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		LinearLayout inflate = (LinearLayout) View.inflate(getApplicationContext(), R.layout.goodsdetail_viewpager, null);
		ImageView picHolder = (ImageView) inflate.findViewById(R.id.img_viewpager);
		picHolder.setLayoutParams(layoutParams);
		if (picInfos[i] != null && picInfos[i].getPicNewUrl() != null) {
			ImageLoaderConfig.displayImage(picInfos[i].getPicNewUrl(), picHolder, displayOptions, R.drawable.defaulticon_big);
		}
		pageViews.add(inflate);
	}
	  
	final boolean isSpecialProduct(String code) {
		return SPECIAL_PRODUCT_CODE.equals(code);
	}
	
	/**
	 * 1 hides the add-to-cart button and records it in cartHidden; any other value shows it.
	 */
	final void setCartVisible(int state) {
		if (state == 1) {
			cartAddButton.setVisibility(View.GONE);
			cartHidden = true;
		} else {
			cartAddButton.setVisibility(View.VISIBLE);
			cartHidden = false;
		}
	}
	
	/**
	 * Builds the pop from the first loaded goods and the current cartHidden state; needs goodsList
	 * to be non-empty.
	 */
	final void showPop(int action) {
		popView = popFactory.createPop(this, goodsList.get(0), action, cartHidden, this);
		popView.getTipsContent();
		popView.show();
	}
	/**
	 * Builds the pop, then hands it to ActionDialog to display.
	 */
	final void showPopForAction(int action) {
		showPop(action);
		actionDialog.showPop(popView);
	}
	
	/**
	 * 点击加入购物车按钮
	 */
	@Override
	public void onCartClick(View v) {
		MobclickAgent.onEvent(getApplicationContext(), "1221");
		CollectAgentHelper.instance().postEvent(EventController.SendMode.END, "1221");
		addToCart();
		
	}
	
	/**
	 * Disables the button first. If PopFactory returns selected SKUs, the first one goes to the
	 * cart and the dialog closes. If not, the button is re-enabled and the list scrolls to
	 * position 0. Whatever the outcome, a logged-in user's cart is then synced.
	 */
	private void addToCart() {
		cartAddButton.setEnabled(false);
		List<SkuGoodsInfoEntity> skuList = popFactory.getSkuList(this, goodsList.get(0));
        if (skuList != null && skuList.size() > 0) {
        	addedToCart = true;
        	ShopTrolleyManager.getInstance().addToCart(skuList.get(0));
        	actionDialog.dismiss();
        } else {
        	cartAddButton.setEnabled(true);
        	goodsListView.setSelection(0);
        }
        if (LoginUtil.isLogin(getApplicationContext())) {
        	ShopTrolleyManager.getInstance().syncCart(getApplicationContext());
        }
	}
	
	@Override
	public void onBuyClick(View v) {
		MobclickAgent.onEvent(getApplicationContext(), "1222");
		CollectAgentHelper.instance().postEvent(EventController.SendMode.END, "1222");
		buyNow();
	}

	private void buyNow() {
		// A null intent means PopFactory could not build a purchase from the selection, so the
		// list scrolls to the top instead.
		pendingIntent = popFactory.createBuyIntent(this, goodsList.get(0),  goodsAdapter.getSelectedSku());
		if (null != pendingIntent) {
			actionDialog.dismiss();
			if (LoginUtil.isLogin(getApplicationContext())) {
				startActivityForResult(pendingIntent, 555);
			} else {
				// Not logged in: the flag is set before login starts, so onResume can launch
				// pendingIntent after the user returns.
				pendingLoginRedirect = true;
				AccountManager.getInstance().launchLogin(this, 0).start();
			}
		} else {
			goodsListView.setSelection(0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy:
			// The buy button is disabled around opening the pop and re-enabled right after; the
			// add-to-cart button has its clickable state toggled the same way.
			buyButton.setEnabled(false);
			MobclickAgent.onEvent(getApplicationContext(), "1193");
			CollectAgentHelper.instance().postEvent(EventController.SendMode.END, "1193");
			pendingAction = ACTION_BUY;
			showPopForAction(pendingAction);
			buyButton.setEnabled(true);
			break;
		case R.id.btn_putincar:
			cartAddButton.setClickable(false);
			pendingAction = ACTION_CART_ADD;
			showPopForAction(pendingAction);
			cartAddButton.setClickable(true);
			break;
		case R.id.tv_goodsdetail_info:
			// The tab handlers switch the adapter's content, then swap which underline shows and
			// which label takes the scheme colour.
			goodsAdapter.showInfoTab();
			infoLine.setVisibility(View.VISIBLE);
			formatLine.setVisibility(View.INVISIBLE);
			infoTab.setTextColor(getResources().getColor(R.color.color_global_colorscheme));
			formatTab.setTextColor(Color.BLACK);
			break;
		case R.id.tv_goodsdetail_format:
			goodsAdapter.showFormatTab();
			infoLine.setVisibility(View.INVISIBLE);
			formatLine.setVisibility(View.VISIBLE);
			formatTab.setTextColor(getResources().getColor(R.color.color_global_colorscheme));
			infoTab.setTextColor(Color.BLACK);
			break;
		// Tapping the no-network panel retries the SKU request only when online; otherwise it
		// waits one second.
		case R.id.in_goodsdetail_nonte:
			if (NetworkUtil.isNetworkAvailable(this)) {
				requestSkuInfo();
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_share:
			onShareClick();
			break;
		case R.id.iconbutton_call:
			callPhone();
			break;
		case R.id.iv_shopcar:
			// When opened from home, the cart icon just finishes this page; otherwise it opens the
			// cart screen.
			if (fromSource != null && fromSource.equals("intent_jump_from_home")) {
				finish();
			} else {
				startActivity(new Intent(this, ShopTrolleyActivity.class));
			}
			break;
		}
	}

	/**
	 * Logged-out users get ActionDialog's login dialog instead of the share panel.
	 */
	private void onShareClick() {
		MobclickAgent.onEvent(getApplicationContext(), "1040");
		CollectAgentHelper.instance().postEvent(EventController.SendMode.END, "1040");
		if (!LoginUtil.isLogin(getBaseContext())) {
		    actionDialog.showLoginDialog();
		} else {
			doShare();
		}
	}
	
	final void callPhone() {
		MobclickAgent.onEvent(getApplicationContext(), "1037");
		CollectAgentHelper.instance().postEvent(EventController.SendMode.END, "1037");
		actionDialog.showCallDialog(goodsCode);
	}

	/**
	 * Appends "?pm=" plus the user's phone to the content URL, but only when the URL is non-empty
	 * and the user is logged in. For example, "<url>" becomes "<url>?pm=<phone>".
	 * AppConfig.sharing is set before the panel opens.
	 */
	private void doShare() {
		if (shareEntity != null) {
			String content = shareEntity.getContentUrl();
			String url = (TextUtils.isEmpty(content) || !LoginUtil.isLogin(getBaseContext())) ? content : shareEntity.getContentUrl() + "?pm=" + LoginUtil.getLoginInfo(GoodsDetail.this).getUser_phone();
			AppConfig.sharing = true;
			shareHelper.prepare(shareEntity.getPicUrl(), url, shareEntity.getShareContent());
			shareHelper.show();
		}
	}
	
	/**
	 * Start and end points come from window and screen coordinates respectively; CartAnimListener
	 * is built with this activity.
	 */
	final void playCartAnimation() {
		int[] initLocation = new int[2];
        int[] endLocation = new int[2];
        cartAnimIcon.getLocationInWindow(initLocation);
        cartButton.getLocationOnScreen(endLocation);
        Animation animation = AnimUtil.createCartAnim(getApplicationContext(), cartAnimIcon, initLocation, endLocation);
        animation.setAnimationListener(new CartAnimListener(this));
	}

	@Override
	public void onShare() {
		doShare();
	}
	
	@Override
	public void onCallTypeSelected(int type) {
		switch (type) {
		case 1:
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(getString(R.string.buy_goods_phonenumber)));
			startActivity(intent);
			break;
		case 2:
			startActivityForResult(new Intent(this, LoginWebViewActivity.class), REQUEST_LOGIN);
			break;
		}
	}

	@Override
	public void onVipCall() {
		logVipCall();
	}

	@Override
	public void onPopClosed() {
		if (popFactory != null) {
			popFactory.release();
		}
	}
	
	@Override
	public void onScrollPosition(int scrollY, int headerActionPosition) {
		if (scrollY >= headerActionPosition - getTitleBarHeight() + statusBarHeight - hoverTagLayout.getLayoutParams().height) {
			hoverTagLayout.setVisibility(View.VISIBLE);
		} else {
			hoverTagLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onCancleClick(View v) {
		MobclickAgent.onEvent(getApplicationContext(),"1225");
		CollectAgentHelper.instance().postEvent(EventController.SendMode.END, "1225");
		actionDialog.dismiss();
	}
	
	@Override
	public void onOkClick(View v) {
		// Routes the pop's OK by pendingAction. Each case posts its own event, then runs addToCart
		// or buyNow; ACTION_NONE falls through.
		switch(pendingAction) {
		case ACTION_CART:
			MobclickAgent.onEvent(getApplicationContext(), "1223");
			CollectAgentHelper.instance().postEvent(EventController.SendMode.END, "1223");
			addToCart();
			break;
		case ACTION_BUY:
			MobclickAgent.onEvent(getApplicationContext(), "1224");
			CollectAgentHelper.instance().postEvent(EventController.SendMode.END, "1224");
			buyNow();
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back first closes an open share panel and consumes the key; otherwise default handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && shareHelper.isShowing()) {
			shareHelper.dismiss();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	

	@Override
	public void onCollectClick(int collectedFlag) {
		if (LoginUtil.isLogin(getApplicationContext())) {
			goodsCode = goodsAdapter.getGoodsCode();
			if (1 == collectedFlag) {
				submitCollect(0);
				CollectAgentHelper.instance().postEvent(
						EventController.SendMode.END, "1506");
			} else {
				submitCollect(1);
				CollectAgentHelper.instance().postEvent(
						EventController.SendMode.END, "1505");
			}
		} else {
			AccountManager.getInstance().logout();
			Intent intent = new Intent(hostActivity, LoginWebViewActivity.class);
			hostActivity.startActivityForResult(intent, REQUEST_LOGIN_SHARE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login from collecting: if the user is now logged in, it submits an add (op 1) whatever
		// the earlier flag was; otherwise loginSucceeded goes back to false.
		if (requestCode == REQUEST_LOGIN_SHARE) {
			loginSucceeded = true;
			if (LoginUtil.isLogin(hostActivity)) {
				submitCollect(1);
			} else {
				loginSucceeded = false;
			}
		}
		// Retries sharing whatever the result code; if the user is still logged out, onShareClick
		// just shows the login dialog again.
		if (requestCode == REQUEST_LOGIN) {
			loginSucceeded = true;
			onShareClick();
		}
	}
	
	@Override
	public void finish() {
		// Clears the static push flag as soon as the page finishes, before onDestroy runs.
		fromPush = false;
		super.finish();
	}
}
