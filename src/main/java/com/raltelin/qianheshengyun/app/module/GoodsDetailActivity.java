/*
 * Shows one product's detail screen. onCreate reads the product code and source from the launching
 * Intent, builds the fading header/list layout, registers a cart listener and asks the server for
 * the product's SKU info through loadGoodsDetail. updateGoodsInfo, showContent and showNetError
 * switch the bottom buttons and the content/error layouts from a loaded Goods. A buy or
 * add-to-cart click stores pendingAction and opens a SKU popup built by GoodsFactory, and
 * onOkClick later dispatches on that value to addToCart or buyNow. Collect, share and call actions
 * check login state and return through onActivityResult. goodsList's first item, goodsNum,
 * fromSource and the static fromPush are the shared state.
 */
package com.raltelin.qianheshengyun.app.module;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.AppUtils;
import com.raltelin.qianheshengyun.app.common.util.AnalyticsUtil;
import com.raltelin.qianheshengyun.app.common.util.CartAnimUtil;
import com.raltelin.qianheshengyun.app.common.util.DensityUtil;
import com.raltelin.qianheshengyun.app.common.util.FileLogUtil;
import com.raltelin.qianheshengyun.app.common.util.ImageLoaderHelper;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ScreenUtil;
import com.raltelin.qianheshengyun.app.common.util.ServicePhoneUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.util.UserManager;
import com.raltelin.qianheshengyun.app.common.view.GoodsdetailPopView;
import com.raltelin.qianheshengyun.app.common.view.IconButtonView;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;
import com.raltelin.qianheshengyun.app.common.view.faddingview.FadingViewBuilder;
import com.raltelin.qianheshengyun.app.common.view.faddingview.FadingViewCallbacks;
import com.raltelin.qianheshengyun.app.entity.Goods;
import com.raltelin.qianheshengyun.app.entity.Login;
import com.raltelin.qianheshengyun.app.entity.PicInfo;
import com.raltelin.qianheshengyun.app.entity.ProductSkuInfoForApi;
import com.raltelin.qianheshengyun.app.entity.Propertyinfo;
import com.raltelin.qianheshengyun.app.entity.ShareEntity;
import com.raltelin.qianheshengyun.app.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailCollectEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsDetailRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.VipCall;
import com.raltelin.qianheshengyun.app.module.account.LoginWebViewActivity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyActivity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyManager;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import adapter.GoodsDetailAdapter;
import adapter.HeaderPagerAdapter;
import builder.ParamsBuilder;
import config.ApiConfig;
import config.ShareConfig;
import database.GoodsDao;
import database.SearchDbHelper;
import http.ApiClient;
import navigation.Navigator;
import request.RequestErrorListener;
import share.ShareDialog;
import tools.JsonUtil;
import tools.LogUtil;
import usertype.UserTypeManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the click, collect, popup, height-change, header-visibility and action
 * listener; initViews and bindListeners register it with the adapter, fading view and
 * ActionController.
 */
public class GoodsDetailActivity extends SwipeBackActivity implements
        View.OnClickListener,
        GoodsDetailAdapter.CollectClickListener,
        GoodsdetailPopView.PopViewListener,
        FadingViewCallbacks.HeightChangeListener,
        FadingViewCallbacks.HeaderVisibleListener,
        ActionController.ActionListener {
	
	/**
	 * Static, so every instance sees the same value. It becomes true when the "from" extra equals
	 * FROM_PUSH, and both finish and onDestroy set it back to false.
	 */
	public static boolean fromPush = false;
	/**
	 * These values are compared with the Intent's "from" extra. FROM_PUSH also selects the
	 * analytics ids used in onResume and onPause, and FROM_COLLECT makes collectGoods set a
	 * result.
	 */
	public static String FROM_PUSH = "push";
	public static String FROM_FLASH = "flash";
	public static String FROM_COLLECT = "collect";

    protected static final String TAG = GoodsDetailActivity.class.getSimpleName();
    private ListView listView;
    private RelativeLayout hoverTagLayout;
    private TextView infoTab;
    private TextView formatTab;
    private View infoLine;
    private View formatLine;
    ImageView cartAnimIcon;
    private RelativeLayout noNetLayout;
    private TextView noNetText;
    private FrameLayout containerLayout;
    boolean unusedFlag;
    private View headerView;
    private View listLayoutView;
    AutoScrollViewPager headerPager;
    LinearLayout pointsLayout;
    private List<View> headerViews;
    ProgressDialog loadingDialog;
	private Login loginInfo;
	List<Propertyinfo> propertyList;
	private FadingViewCallbacks.FadeListener fadeListener;
    FadingViewBuilder fadingView;
    /**
     * Holds the purchase Intent that buyNow builds, whether it is started directly or after login.
     */
    private Intent pendingIntent;
    ShareDialog shareDialog;
    /**
     * These pixel sizes are measured once in initViews and are later read by calculateListHeight
     * and onHeightChanged.
     */
    private int screenHeight;
    private int navigationBarHeight;
    private int statusBarHeight;
    Activity self;
    boolean loginPending;
    /**
     * Starts as the "goodsNum" Intent extra and may be null. onCollectClick overwrites it with the
     * adapter's selected goods number, so every later request and analytics call uses that new
     * code.
     */
    protected String goodsNum;
    /**
     * The same list object is passed to the adapter. Code in this file reads only its first
     * element.
     */
    protected List<Goods> goodsList;
    protected GoodsdetailPopView popView;
    /**
     * Points to the GoodsFactory singleton. It is released in onCreate, in onDestroy and in
     * onCartReset.
     */
    protected GoodsFactory goodsCache;
    protected GoodsDetailAdapter adapter;
    protected ActionController actionController;
    protected RelativeLayout bottomLayout;
    private ImageView backImage;
    private ImageView cartImage;
    ImageView shareImage;
    private RelativeLayout titleBar;
    private IconButtonView callButton;
    private Button buyButton;
    private Button addToCartButton;
    /**
     * calculateListHeight checks for this substring in Build.MODEL. On matching devices it leaves
     * the hover tag height in the list height.
     */
    private final String deviceModelName = "HM NOTE";
    String fromSource = null;


    private boolean isCheapGoods = false;//是否为特价商品
    /**
     * updateGoodsInfo can enable buying only when the product status equals this exact string. Any
     * other status, including null, disables both buy buttons.
     */
    private final String specialProductCode = "4497153900060002";


	/**
	 * When value is null or empty, only the event id is sent. Otherwise value is attached under
	 * key "24". For example, ("1035", "") sends no map, while ("1035", "A1") sends {"24": "A1"}.
	 */
	private void trackEvent(String eventId, String value) {
		if (TextUtils.isEmpty(value)) {
			AnalyticsUtil.onEvent(this.getApplicationContext(), eventId);
		} else {
			Map<String, String> m = new HashMap<String, String>();
			m.put("24", value);
			AnalyticsUtil.onEvent(this.getApplicationContext(), eventId, m);
		}
	}
	
	/**
	 * The map is always sent, with value under key "25", even when value is null or empty.
	 */
	private void trackEventWithCode(String eventId, String value) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("25", value);
			AnalyticsUtil.onEvent(this.getApplicationContext(), eventId, m);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);
        // The shared GoodsFactory is emptied before anything else runs, so nothing cached by an
        // earlier detail screen is used for this product.
        GoodsFactory.getInstance().release();
        self = this;
        if (getIntent() != null) {
            goodsNum = getIntent().getStringExtra("goodsNum");
            trackEventWithCode("1523", goodsNum);
            writeGoodsLog(goodsNum);
            fromSource = getIntent().getStringExtra("from");
            // Analytics failures are caught here so they cannot stop onCreate before the views are
            // built.
            try {
				if (fromSource != null) {
					if (FROM_PUSH.equals(fromSource)) {
						fromPush = true;
						trackEvent("1070",goodsNum);
					}else{
						trackEvent("101012", goodsNum);
					}
                }else{
                	trackEvent("101012", goodsNum);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
            

        }
        // initViews must run first: showBottomViews uses bottomLayout, which is assigned inside
        // calculateListHeight while initViews builds the adapter.
        initViews();
        showBottomViews();
        // This registration is undone by removeCartListener in onDestroy, so the singleton manager
        // stops calling back into a dead activity.
        ShopTrolleyManager.getInstance().addCartListener(cartListener);
        refreshGoodsDetail(NetworkUtil.isNetworkAvailable(getApplicationContext()));
    }

	public void showBottomViews() {
		bottomLayout.setVisibility(View.VISIBLE);
		buyButton.setVisibility(View.VISIBLE);
		callButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Both buy buttons are enabled only when the status matches specialProductCode, the SKU list
	 * is non-empty with a non-null first entry, and the summed stockNumSum is above zero. For
	 * example, stocks 0 and 3 sum to 3 and enable them, while 0 and 0 disable them. A null goods
	 * changes nothing.
	 */
	public void updateGoodsInfo(Goods goods) {
		if (goods != null) {
			if (!isSpecialProduct(goods.getProductStatus())) {
				setBuyButtonsEnabled(false);
			} else {
				List<ProductSkuInfoForApi> productSkuInfoListForApi = goods.getSkuList();
				if (productSkuInfoListForApi == null
						|| productSkuInfoListForApi.size() == 0
						|| productSkuInfoListForApi.get(0) == null) {
					setBuyButtonsEnabled(false);
				} else {
					if (productSkuInfoListForApi != null
							&& productSkuInfoListForApi.size() > 0) {
						int skuStockNum = 0;
						for (int i = 0; i < productSkuInfoListForApi.size(); i++) {
							skuStockNum += productSkuInfoListForApi.get(i)
									.getStockNumSum();
						}

						if (skuStockNum == 0) {
							setBuyButtonsEnabled(false);
						} else {
							setBuyButtonsEnabled(true);
						}
					}
				}
			}
			
			// A flagCheap of 1 hides only the add-to-cart button; the buy button is left as set
			// above. The flag is also passed on to the popup.
			if (goods.getFlagCheap() == 1) {
				addToCartButton.setVisibility(View.GONE);
				isCheapGoods = true;
			} else {
				addToCartButton.setVisibility(View.VISIBLE);
				isCheapGoods = false;
			}
			updateCallButton(goods);
		}
	}
	
	/**
	 * When external storage is mounted, the product code is written to a fixed text file.
	 * clearGoodsLog writes an empty string to the same path from onDestroy.
	 */
	private void writeGoodsLog(String goodsNum) {
		if(FileLogUtil.isSdCardMounted()){
			String filePath = Environment.getExternalStorageDirectory()+"/huijiayou/goods.txt";
			FileLogUtil.writeToFile(goodsNum, filePath);
		}
	}
	
	private void clearGoodsLog() {
		if(FileLogUtil.isSdCardMounted()){
			String filePath = Environment.getExternalStorageDirectory()+"/huijiayou/goods.txt";
			FileLogUtil.writeToFile("", filePath);
		}
	}

	/**
	 * The order of steps matters. screenHeight and navigationBarHeight are measured first, and
	 * titleBar and hoverTagLayout are found before the adapter constructor argument calls
	 * calculateListHeight, which reads all of them.
	 */
	private void initViews() {
        // Get screen height from window manager
        screenHeight = getScreenHeight();
        navigationBarHeight = getNavigationBarHeight();
        statusBarHeight = getStatusBarHeight();

        backImage = (ImageView) findViewById(R.id.iv_back);
        cartImage = (ImageView) findViewById(R.id.iv_shopcar);
        shareImage = (ImageView) findViewById(R.id.iv_share);
        // The share icon starts disabled. showContent and showNetError change only its visibility,
        // not this flag.
        shareImage.setEnabled(false);
        titleBar = (RelativeLayout) findViewById(R.id.layout_title_bar);

        // The dialog is created once here, and showLoading reuses it on every loadGoodsDetail.
        loadingDialog = AppUtils.createLoadingDialog(getString(R.string.loading),
                this, true);

        actionController = new ActionController(this);
        actionController.setListener(this);
        // Both views are inflated with no parent. They reach the screen only through the
        // FadingViewBuilder, whose built view is appended to containerLayout.
        headerView = View.inflate(getApplicationContext(),
                R.layout.goodsdetailheaderviewpager, null);
        listLayoutView = View.inflate(getApplicationContext(),
                R.layout.goodsdetail_listview, null);

        headerPager = (AutoScrollViewPager) headerView
                .findViewById(R.id.asvp_goodsdetail_header);
        pointsLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_goodsdetail_points);
        shareDialog = new ShareDialog(this);

        goodsCache = GoodsFactory.getInstance();
        // This login snapshot is taken once; logVipCall reads the member code from it, not from a
        // fresh lookup.
        loginInfo = ServicePhoneUtil.getLoginInfo(getApplicationContext());
        goodsList = new ArrayList<Goods>();
        propertyList = new ArrayList<Propertyinfo>();
        fadeListener = new FadeListenerImpl(this);

        callButton = (IconButtonView) findViewById(R.id.iconbutton_call);
        callButton.setIcons(R.drawable.icon_tel_24h_normal,
                R.drawable.icon_tel_24h_pressed);
        // When no service phone is stored, the string resource is shown on the call button
        // instead.
        String callPhone = ServicePhoneUtil.getServicePhone(getApplicationContext());
		if (TextUtils.isEmpty(callPhone)) {
			callPhone = getString(R.string.call_phone);
		}
        callButton.setTextWithColors(callPhone,
                R.color.color_global_colorblack3,
                R.color.color_global_colorscheme);

        buyButton = (Button) findViewById(R.id.btn_buy);
        addToCartButton = (Button) findViewById(R.id.btn_putincar);

        hoverTagLayout = (RelativeLayout) findViewById(R.id.layout_hover_tag);
        infoTab = (TextView) findViewById(R.id.tv_goodsdetail_info);
        formatTab = (TextView) findViewById(R.id.tv_goodsdetail_format);
        infoLine = findViewById(R.id.view_goodsdetail_info_line);
        formatLine = findViewById(R.id.view_goodsdetail_format_line);
        // The two tab labels and their underline views are handed to the adapter in this order:
        // info tab, format tab, info line, format line.
        List<View> viewList = new ArrayList<View>();
        viewList.add(infoTab);
        viewList.add(formatTab);
        viewList.add(infoLine);
        viewList.add(formatLine);
        cartAnimIcon = (ImageView) findViewById(R.id.cart_anim_icon);
        noNetLayout = (RelativeLayout) findViewById(R.id.in_goodsdetail_nonte);
        noNetText = (TextView) findViewById(R.id.tv_nonet_text);

        containerLayout = (FrameLayout) findViewById(R.id.fl_goodsdetail_container);

        listView = (ListView) listLayoutView.findViewById(android.R.id.list);
        listView.setSelected(false);

        // Evaluating calculateListHeight here also assigns bottomLayout as a side effect.
        adapter = new GoodsDetailAdapter(getApplicationContext(), goodsList,
                propertyList, LayoutInflater.from(this), viewList,
                calculateListHeight(), goodsNum);

        fadingView = (FadingViewBuilder) new FadingViewBuilder()
                .setBackgroundRes(R.drawable.bg_top_details).setHeaderView(headerView)
                .setListView(listLayoutView);
        // The fading view is bound to the title bar. Its height comes from the title bar's layout
        // params, so it is only meaningful when the layout gives an exact height.
        fadingView.bind((Activity) GoodsDetailActivity.this, titleBar);
        fadingView.setFadeEnabled(true);
        fadingView.setTitleBarHeight(titleBar.getLayoutParams().height);
        fadingView.setFadeListener(fadeListener);
        fadingView.setHeaderVisibleListener(GoodsDetailActivity.this);
        fadingView.setHeightChangeListener(GoodsDetailActivity.this);
        View v = fadingView.build(getApplicationContext());
        containerLayout.addView(v);
        listView.setAdapter(adapter);

        // This runs last because it needs the adapter and every button found above.
        bindListeners();
    }

    /**
     * Derives the list height from the screen height minus the status bar, title bar, bottom bar
     * and hover tag. The navigation bar is also subtracted when hasPermanentMenuKey() is true, and
     * the hover tag is skipped on matching models. For example, 1920 - 75 - 144 - 120 - 150 = 1431
     * without a permanent menu key. If an exception is thrown, 0 is returned.
     */
    private int calculateListHeight() {
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_goodsdetail_bottom);
        int statusHeight = getStatusBarHeight();
        int hoverTagHeight = hoverTagLayout.getLayoutParams().height;
        int buttonHeight = bottomLayout.getLayoutParams().height;

        int listViewHeight = 0;
        try {
            if (Build.MODEL.contains(deviceModelName)) {
                if (ViewConfiguration.get(getApplicationContext())
                        .hasPermanentMenuKey()) {
                    listViewHeight = screenHeight - statusHeight
                            - navigationBarHeight - getTitleBarHeight()
                            - buttonHeight;
                } else {
                    listViewHeight = screenHeight - statusHeight
                            - getTitleBarHeight() - buttonHeight;
                }

            } else {
                if (ViewConfiguration.get(getApplicationContext())
                        .hasPermanentMenuKey()) {
                    listViewHeight = screenHeight - statusHeight
                            - navigationBarHeight - getTitleBarHeight()
                            - hoverTagHeight - buttonHeight;
                } else {
                    listViewHeight = screenHeight - statusHeight
                            - getTitleBarHeight() - hoverTagHeight
                            - buttonHeight;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listViewHeight;
    }

    private int getTitleBarHeight() {
        // getLayoutParams().height is a pixel value only for an exact layout height; match_parent
        // and wrap_content give the negative constants -1 and -2.
        return titleBar.getLayoutParams().height;
    }

    /**
     * Looks up the platform "navigation_bar_height" dimension by name. If it is missing,
     * getIdentifier returns 0, getDimensionPixelSize throws, and the caught exception leaves the
     * result at 0.
     */
    private int getNavigationBarHeight() {
        int navigationBarHeight = 0;
        try {
            Resources resources = this.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    /**
     * Reads heightPixels from the default display's DisplayMetrics.
     */
    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Uses reflection to read the status_bar_height resource id from the platform's internal dimen
     * class, then converts it to pixels. Any failure leaves the result at 0.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            final int sbar_id = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(sbar_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private void bindListeners() {
        // The call button gets its own CallButtonListener instead of this activity's onClick.
        adapter.setAdapterCallback(new AdapterCallback(this));
        callButton.setListener(new CallButtonListener(this));
        noNetLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        cartImage.setOnClickListener(this);
        infoTab.setOnClickListener(this);
        formatTab.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);

        adapter.setOnCollectClickListener(this);
    }

    private void refreshGoodsDetail(boolean isNetAvailable) {
        loadGoodsDetail();
    }

    @Override
    protected void onDestroy() {
        // The adapter and header pager are stopped before the shared caches are released.
        // actionController has no null check because initViews always creates it.
        if (adapter != null) {
            adapter.release();
        }

        if (headerPager != null) {
            headerPager.stopAutoScroll();
        }

        actionController.release();
        if (goodsCache != null) {
            goodsCache.release();
        }

        if (fadingView != null) {
            fadingView.setActive(false);
        }
        
        // The static flag is reset so the next detail screen does not inherit a push origin.
        fromPush = false;

        super.onDestroy();

        ShopTrolleyManager.getInstance().removeCartListener(cartListener);

        ImageLoaderHelper.clearCache();

        // Empties the goods log file that writeGoodsLog filled in onCreate.
        clearGoodsLog();
    }

    protected void reloadGoodsDetail() {
        loadGoodsDetail();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every restart after the activity was stopped, for example returning from the cart, login
        // or purchase, reloads the product so stock and buttons are current.
        reloadGoodsDetail();
    }

    @Override
    protected void onPause() {
        super.onPause();
		// Must end the same event id that onResume started: "1070" for push, "1012" for anything
		// else, including a null source. For example, "flash" ends "1012".
		if (fromSource != null) {
			if(FROM_PUSH.equals(fromSource)){
				AnalyticsUtil.onEventEnd(this, "1070");
			}else{
				AnalyticsUtil.onEventEnd(this, "1012");
			}
		}else{
			AnalyticsUtil.onEventEnd(this, "1012");
		}
        // Fading and auto-scroll are paused here and restarted in onResume, so the pair stays
        // balanced.
        if (fadingView != null) {
            fadingView.setActive(false);
        }

        if (headerPager != null) {
            headerPager.stopAutoScroll();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fromSource != null) {
			if (fromSource.equals(FROM_PUSH)) {
				AnalyticsUtil.onEvent(GoodsDetailActivity.this, "1070");
			}else {
				AnalyticsUtil.onEvent(GoodsDetailActivity.this, "1012");
			}
		}else {
			AnalyticsUtil.onEvent(GoodsDetailActivity.this, "1012");
		}
        if (fadingView != null) {
            fadingView.setActive(true);
        }

        if (headerPager != null) {
            headerPager.startAutoScroll();
        }
    }


    /**
     * Switches between the content container and the no-network layout. The share icon stays
     * visible in both states.
     */
    final void showContent() {
        noNetLayout.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);
        shareImage.setVisibility(View.VISIBLE);
    }

    /**
     * resId is a string resource shown as the error text.
     */
    final void showNetError(int resId) {
        noNetLayout.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.GONE);
        noNetText.setText(getResources().getString(resId));
        shareImage.setVisibility(View.VISIBLE);
    }

    /**
     * The buy and add-to-cart buttons always share a single enabled state.
     */
    private void setBuyButtonsEnabled(boolean isEnabled) {
        buyButton.setEnabled(isEnabled);
        addToCartButton.setEnabled(isEnabled);
    }

    /**
     * A callBtn value of 1 shows the call button and any other value hides it. A null ButtonMap
     * leaves the visibility as showBottomViews set it.
     */
    private void updateCallButton(Goods goods) {
        Goods.ButtonMap map = goods.getButtonMap();
        if (map != null) {
            if (map.getCallBtn() == 1) {
                callButton.setVisibility(View.VISIBLE);
            } else {
                callButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * operateType comes from onCollectClick (state 1 gives 0, anything else gives 1) or is 1 after
     * a login result. While isCollectRequesting is true, further calls send nothing. The product
     * list sent holds only the current goodsNum.
     */
    private void collectGoods(int operateType) {
        if (!NetworkUtil.isNetworkAvailable(self)) {
            ToastUtil.showToast(self.getApplicationContext(), self.getResources().getString(R.string.net_exception));
        } else {
            if (!isCollectRequesting) {
				if (FROM_COLLECT.equals(fromSource)) {
					// When the screen was opened from the collection list, the result is set to 0,
					// the value of Activity.RESULT_CANCELED.
					setResult(0);
				}
				
                isCollectRequesting = true;
                GoodsDetailCollectEntity entity = new GoodsDetailCollectEntity();
                entity.setOperateType(String.valueOf(operateType));
                List<String> mlist = new ArrayList<String>();
                mlist.add(goodsNum);
                entity.setProductCode(mlist);

                new ApiClient();
                RequestParams params = ApiClient.createRequest("com_cmall_familyhas_api_APiCollectionProduct", JsonUtil.getJsonString(entity), getApplicationContext());
                CollectCallback collectCallback = new CollectCallback(this, getApplicationContext(), operateType);
                ApiClient.send(ApiConfig.baseUrl + "com_cmall_familyhas_api_APiCollectionProduct", params, collectCallback);
                LogUtil.d(TAG, "params=" + params.toString());
            }
        }
    }

    /**
     * Both the request URL and the signed params in loadGoodsDetail use this name, so overriding
     * it changes both together.
     */
    public String getSkuInfoApi() {
        return "com_cmall_familyhas_api_ApiGetSkuInfo";
    }

    /**
     * Shows the loading dialog, then sends the product code, the screen width as picture width
     * and, only when it is non-empty, the buyer type. The response is parsed as Goods and handed
     * to GoodsDetailCallback, and failures go to RequestErrorListener.
     */
    final void loadGoodsDetail() {
        LogUtil.d(TAG, "接口调用");
        showLoading();

        GoodsDetailRequestEntity requestEntity = new GoodsDetailRequestEntity();
        requestEntity.setProductCode(goodsNum);
        requestEntity.setPicWidth(ScreenUtil.getScreenWidth(getApplicationContext())+"");
        if(UserTypeManager.getInstance().getBuyerType()!=null&&!"".equals(UserTypeManager.getInstance().getBuyerType()))
        {
        	requestEntity.setBuyerType(UserTypeManager.getInstance().getBuyerType());
        }
        
        GoodsDetailCallback successListener = new GoodsDetailCallback(this);
        RequestErrorListener errorListener = new RequestErrorListener(this);
        GoodsRequest request = new GoodsRequest(this, errorListener);

        String url = ApiConfig.baseUrl + getSkuInfoApi();
        String params = ParamsBuilder.buildParams(this, requestEntity, getSkuInfoApi());
        request.execute(url, params, Goods.class, successListener);
    }

    /**
     * Saves the Goods through GoodsDao into the writable database of the SearchDbHelper singleton.
     */
    private void saveGoodsToDb(Goods goods) {
        SearchDbHelper helper = SearchDbHelper.getInstance(this);
        GoodsDao dao = new GoodsDao();
        dao.save(helper.getWritableDatabase(), goods);
    }

    /**
     * An exception from show(), such as when the window is already gone, is caught and printed
     * instead of crashing.
     */
    private void showLoading() {
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        // The dialog is dismissed only while it is showing, so repeated calls are harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void logVipCall() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
        } else {
            VipCallCallback callback = new VipCallCallback(this, getApplicationContext());
            Login info = ServicePhoneUtil
                    .getLoginInfo(getApplicationContext());
            // The phone comes from a fresh login lookup, while the member code comes from the
            // loginInfo snapshot taken in initViews.
            String phone = info.getUser_phone();
            prepareRequest();
            VipCall vipCall = new VipCall();
            vipCall.setGoods_num(goodsNum);
            vipCall.setMobile(phone);
            vipCall.setVipuser_num(loginInfo.getMem_code());
            RequestParams params = ApiClient.createRequest("/52yungo/demo/home/VipUserCallLog", JsonUtil.getJsonString(vipCall), getApplicationContext());
            ApiClient.send(ApiConfig.baseUrl + "/52yungo/demo/home/VipUserCallLog", params, callback);
        }
    }

    @SuppressWarnings("deprecation")
    private void setupHeaderPager(PicInfo[] pics) {
        if (pics != null && pics.length > 0) {
            pointsLayout.removeAllViews();
            if (headerViews != null) {
                headerViews.clear();
            } else {
                headerViews = new ArrayList<View>();
            }
            // The dot size is 14dp converted to pixels, while the 10 left margin is in raw pixels.
            int size = DensityUtil.dpToPx(getApplicationContext(), 14);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(size, size);
            pointParams.leftMargin = 10;

            for (int index = 0; index < pics.length; index++) {
                addHeaderImage(pics, index);
                ImageView point = new ImageView(getApplicationContext());
                point.setBackgroundResource(R.drawable.point_background);
                point.setLayoutParams(pointParams);
                point.setEnabled(false);
                pointsLayout.addView(point);
            }
            
            if (pics.length == 2) {
				for (int i = 0; i < pics.length; i++) {
					addHeaderImage(pics, i);
				}
			}

            final HeaderPagerAdapter adapter = new HeaderPagerAdapter(headerViews,
                    getApplicationContext());
            headerPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            headerPager.setCurrentItem(currentPicIndex);
            
            // getChildAt returns null when currentPicIndex is past the number of dots, so the
            // check avoids enabling a missing dot.
            View view = pointsLayout.getChildAt(currentPicIndex);
            if(view!=null)
            {
            	view.setEnabled(true);
            }
            

            // Pages auto-advance every 3000 ms.
            headerPager.setInterval(3000);
            headerPager.startAutoScroll();
        }

        headerPager.setOnPageChangeListener(new PageChangeListener(this));
    }

	/**
	 * Each page is a square as wide as the screen. A null picture or URL still adds the page, just
	 * without loading an image.
	 */
	private void addHeaderImage(PicInfo[] pics, int index) {
		DisplayMetrics dm = AppUtils.getDisplayMetrics(this);
        int width = dm.widthPixels;
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(width, width);
        
		LinearLayout view = (LinearLayout) View.inflate(
		        getApplicationContext(), R.layout.goodsdetail_viewpager, null);
		ImageView image = (ImageView) view
		        .findViewById(R.id.img_viewpager);
		image.setLayoutParams(contentParams);

		if (pics[index] != null && pics[index].getPicNewUrl() != null) {
		    ImageLoaderHelper.displayImage(pics[index].getPicNewUrl(),
		            image, options, R.drawable.defaulticon_big);
		}

		headerViews.add(view);
	}

	/**
	 * A null status returns false because equals(null) is false.
	 */
	private boolean isSpecialProduct(String status) {
		return specialProductCode.equals(status);
	}

    /**
     * Sets the page and dot that setupHeaderPager selects; it starts at the first picture.
     */
    int currentPicIndex = 0;
    Goods currentGoods = null;
    
    /**
     * Both codes are matched in onActivityResult to resume the collect or share action after
     * login.
     */
    private final int LOGIN_REQUEST_CODE = 199;
    private final int REQUEST_LOGIN_FOR_SHARE = 1001;
    /**
     * Uses only the first item of goodsList, so the list must hold goods; showPopupForAction, the
     * only caller, shows nothing while it is empty.
     */
    final void showGoodsPopup(int type) {
		popView = goodsCache.createPopView(this, goodsList.get(0), isCollected,
				type, isCheapGoods, this);
		popView.getTipsContent();
		popView.show();
	}

    /**
     * A new popup is built on every call and handed to actionController. With an empty goodsList
     * nothing is shown.
     */
    protected void showPopupForAction(int actionType) {
        if (goodsList.isEmpty()) {
            return;
        }
        showGoodsPopup(actionType);
        actionController.showPopup(popView);
    }

    /**
     * isCollectRequesting blocks duplicate collect requests in collectGoods.
     */
    boolean addedToCart = false;
    boolean isCollected = false;
    boolean isCollectRequesting = false;

	/**
	 * Only logs the scroll counts; no state changes.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int childCount = view.getChildCount();
		LogUtil.d(TAG, "childCount=" + childCount);
		LogUtil.d(TAG, "firstVisibleItem=" + firstVisibleItem);
		LogUtil.d(TAG, "visibleItemCount=" + visibleItemCount);
		LogUtil.d(TAG, "totalItemCount=" + totalItemCount);
	}

    @Override
    public void onCancleClick(View v) {
        trackEvent("1225", goodsNum);
        actionController.dismissPopup();
    }

    /**
     * Dispatches on the pendingAction stored by the last buy or add-to-cart click. ACTION_NONE
     * does nothing.
     */
    @Override
    public void onOkClick(View v) {
        switch (pendingAction) {
	        case ACTION_ADD_CART:
	            trackEvent("1223", goodsNum);
	            addToCart();
	            break;
	        case ACTION_BUY:
	            trackEvent("1224", goodsNum);
	            buyNow();
	            break;
	        case ACTION_NONE:
	            break;
        }
    }

    @Override
    public void onCartClick(View v) {
        trackEvent("1221", goodsNum);
        addToCart();
    }

    @Override
    public void onBuyClick(View v) {
        trackEvent("1222", goodsNum);
        buyNow();
    }
    
    /**
     * These private final ints are constant variables, which lets them serve as switch case
     * labels. ACTION_CART and ACTION_ADD_CART share the value 1, so they cannot both appear in one
     * switch.
     */
    private final int ACTION_CART = 1;
    private final int ACTION_NONE = 0;
    private final int ACTION_ADD_CART = 1;
    private final int ACTION_BUY = 2;
    int pendingAction = ACTION_NONE;
    ShareEntity shareEntity = new ShareEntity();

    @Override
    public void onClick(View v) {
    	NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iconbutton_call:
                onCallClick();
                break;
            case R.id.btn_buy:
                trackEvent("1193", goodsNum);
                pendingAction = ACTION_BUY;
                showPopupForAction(pendingAction);
                break;
            case R.id.btn_putincar:
                trackEvent("1192", goodsNum);
                pendingAction = ACTION_ADD_CART;
                showPopupForAction(pendingAction);
                break;
            case R.id.tv_goodsdetail_info:
                trackEvent("1035", goodsNum);
                this.adapter.showInfoTab();
                infoLine.setVisibility(View.VISIBLE);
                formatLine.setVisibility(View.INVISIBLE);
                infoTab.setTextColor(getResources().getColor(R.color.color_global_colorscheme));
                formatTab.setTextColor(Color.BLACK);
                break;
            case R.id.tv_goodsdetail_format:
                trackEvent("1036", goodsNum);
                this.adapter.showFormatTab();
                infoLine.setVisibility(View.INVISIBLE);
                formatLine.setVisibility(View.VISIBLE);
                formatTab.setTextColor(getResources().getColor(R.color.color_global_colorscheme));
                infoTab.setTextColor(Color.BLACK);
                break;
            case R.id.in_goodsdetail_nonte:
                // Tapping the error layout reloads only when the network is available. Otherwise
                // the handler sleeps one second and the error layout stays shown.
                if (NetworkUtil.isNetworkAvailable(GoodsDetailActivity.this)) {
                    loadGoodsDetail();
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
                shareGoods();
                break;
            case R.id.iv_shopcar:
				trackEvent("1185", goodsNum);
				// When the source is "intent_jump_from_home", the cart icon finishes this screen
				// instead of starting ShopTrolleyActivity.
				if (fromSource != null && fromSource.equals("intent_jump_from_home")) {
					finish();
				} else {
					Intent i = new Intent(this, ShopTrolleyActivity.class);
					i.putExtra("from", GoodsDetailActivity.class.getName());
					Navigator.getInstance().startActivity((Context) this, i);
				}
                break;
            default:
                break;
        }
    }

    /**
     * Logged-out users are routed through actionController.requestLoginForShare. The same method
     * runs again after a REQUEST_LOGIN_FOR_SHARE result and re-checks login.
     */
    private void shareGoods() {
        trackEvent("1040", goodsNum);
        if (!UserManager.isLoggedIn(getBaseContext())) {
            actionController.requestLoginForShare(goodsNum);
        } else {
            doShare();
        }
    }

    final void onCallClick() {
        trackEvent("1037", goodsNum);
        actionController.requestCall(goodsNum);
    }

    /**
     * For a logged-in user with a non-empty content URL, the URL gets "?pm=" plus the user's
     * phone, so "X" becomes "X?pm=" followed by the phone. shareEntity starts as an empty new
     * ShareEntity.
     */
    private void doShare() {
        if (shareEntity != null) {
            String url = shareEntity.getContentUrl();
            if (!TextUtils.isEmpty(url) && UserManager.isLoggedIn(getBaseContext())) {
            	url = shareEntity.getContentUrl() + "?pm=" +UserManager.getLoginInfo(this).getUser_phone();
            }
            ShareConfig.shareEnabled = true;
            shareDialog.setContent(shareEntity.getPicUrl(), url, shareEntity.getShareContent());
            shareDialog.show();
        }
    }

	/**
	 * The fly animation runs from the hidden icon's window position to the cart icon's screen
	 * position, and CartAnimationListener is attached to it.
	 */
	final void startCartAnimation() {
		int windowPos[] = new int[2];
		int cartPos[] = new int[2];
		cartAnimIcon.getLocationInWindow(windowPos);
		cartImage.getLocationOnScreen(cartPos);
		
		Animation anim = CartAnimUtil.createFlyAnimation(getApplicationContext(),
				cartAnimIcon, windowPos, cartPos);
		anim.setAnimationListener(new CartAnimationListener(this));
	}

    /**
     * Requires goodsList to hold at least one item. With a SKU, the first one goes to the cart,
     * addedToCart is set and the popup closes. With no SKU, the button is re-enabled and the list
     * scrolls to the top. Logged-in users sync the cart in both cases.
     */
    private void addToCart() {
    	List<SkuGoodsInfoEntity> list = goodsCache.getSkuGoodsList(this, goodsList.get(0));
    	if (list != null && list.size() > 0) {
			addedToCart = true;
			ShopTrolleyManager.getInstance().addToCart(list.get(0));
			actionController.dismissPopup();
		}else {
			addToCartButton.setEnabled(true);
			listView.setSelection(0);
		}
    	if (UserManager.isLoggedIn(getApplicationContext())) {
    		ShopTrolleyManager.getInstance().syncCart(getApplicationContext());
		}
    }
    
    ShopTrolleyManager.CartListener cartListener = new GoodsDetailCartListener(this);
    
    /**
     * Request code 555 is used both when already logged in and when the purchase Intent goes
     * through login first. A null Intent scrolls the list back to the top instead.
     */
    private void buyNow() {
        pendingIntent = createBuyIntent();
        if (pendingIntent != null) {
				pendingIntent.putExtra("from", GoodsDetailActivity.class.getName());
            actionController.dismissPopup();
            if (UserManager.isLoggedIn(getApplicationContext())) {
                Navigator.getInstance().startActivityForResult(this, pendingIntent, 555);
            } else {
                Navigator.getInstance().startLoginForResult(this, pendingIntent, 555);
            }
        } else {
            listView.setSelection(0);
        }

    }
    
	/**
	 * Combines the first goods with the SKU code selected in the adapter, so goodsList must not be
	 * empty.
	 */
	protected Intent createBuyIntent() {
		return goodsCache.createBuyIntent(this, goodsList.get(0), adapter.getSelectedSkuCode());
	}

    @Override
    public void onShareRequested() {
        doShare();
    }

    /**
     * Id 1 places a call to "tel:" plus the stored phone. Without a stored phone the string
     * resource is parsed as the whole URI. Id 2 opens the login page for REQUEST_LOGIN_FOR_SHARE.
     */
    @Override
    public void onServiceItemClick(int id) {
        switch (id) {
            case 1:
            	String callPhone = ServicePhoneUtil.getCallPhone(getApplicationContext());
		        if (TextUtils.isEmpty(callPhone)) {
		            callPhone = getString(R.string.buy_goods_phonenumber);
		        } else {
		            callPhone = "tel:" + callPhone;
		        }
                // ACTION_CALL dials directly and needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse(callPhone));
                Navigator.getInstance().startActivity((Context) this, intent);
                break;
            case 2:
                Intent shareIntent = new Intent(this, LoginWebViewActivity.class);
                Navigator.getInstance().startActivityForResult(this, shareIntent, REQUEST_LOGIN_FOR_SHARE);
                break;
            default:
                break;
        }
    }

	@Override
	public void onEmptyCallback() {
	}

	/**
	 * Drops the factory's cached SKU and popup data whenever the cart is reset.
	 */
	@Override
	public void onCartReset() {
		if (goodsCache != null) {
			goodsCache.release();
		}
	}

	/**
	 * The hover tab bar shows once the list top reaches the title bar plus status bar. For
	 * example, with 144 + 75 = 219, top 200 shows it and top 250 hides it.
	 */
	@Override
	public void onHeightChanged(int top) {
        int startHeight = getTitleBarHeight() + statusBarHeight;
        LogUtil.d(TAG, "onHeightChangeListener top=" + top);
        if (top <= startHeight) {
            hoverTagLayout.setVisibility(View.VISIBLE);
        } else {
            hoverTagLayout.setVisibility(View.GONE);
        }
	}

	@Override
	public void setHeaderVisible(boolean visible) {
        if (visible) {
            hoverTagLayout.setVisibility(View.VISIBLE);
        } else {
            hoverTagLayout.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Back first closes an open share dialog and consumes the key. Only otherwise does the default
	 * handling run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && shareDialog.isShowing()) {
			shareDialog.dismiss();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Logged-in users collect or uncollect the adapter's selected goods, which also replaces
	 * goodsNum: state 1 sends operate type 0, any other state sends 1. Logged-out users are sent
	 * to login with LOGIN_REQUEST_CODE.
	 */
	@Override
	public void onCollectClick(int state) {
		if (UserManager.isLoggedIn(getApplicationContext())) {	
    		goodsNum = adapter.getSelectedGoodsNum();
			if (1 == state) {
				collectGoods(0);
				trackEvent("1506", goodsNum);
			} else {
				collectGoods(1);
				trackEvent("1505", goodsNum);
			}
		}else{
			Intent loginIntent = new Intent(self, LoginWebViewActivity.class);
			Navigator.getInstance().startActivityForResult(self, loginIntent, LOGIN_REQUEST_CODE);
		}
	}
	
	/**
	 * resultCode is ignored and login state is checked directly. A collect-login result always
	 * sends operate type 1 once logged in. A share-login result calls shareGoods again, which
	 * routes back to login if the user is still logged out.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == LOGIN_REQUEST_CODE) {
			loginPending = true;
			if (UserManager.isLoggedIn(self)) {
				collectGoods(1);
			}else{
				loginPending = false;
			}
		}
		if (requestCode == REQUEST_LOGIN_FOR_SHARE) {
			loginPending = true;
			shareGoods();
		}
	}
	
	@Override
	public void finish() {
		// Cleared here too, since finish runs before onDestroy.
		fromPush = false ;
		super.finish();
	}

}
