/*
 * Runs the product detail screen. Product and SKU data are loaded through ProductHttpHelpter,
 * copied into goodsDeta, and pushed to the title, header and footer helpers and the detail views;
 * clicks on those views lead to pop-ups, buying, adding to the cart, sharing and tracking. The
 * actType and actParam intent extras turn on extra behaviour: a browse countdown reward, a
 * scan-and-buy float button, or an integral countdown popup. Two players are managed: the header
 * player, started by parsing a url, passing it through MyHandler and calling initMediaPlay, and a
 * floating replay player; rotation moves their views between containers. Listeners and receivers
 * are registered in onCreate and onResume and released in onPause and onDestroy, and SKU info is
 * re-requested in a loop that ends when the page is destroyed.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obtaren.ANSAutoPageTracker;
import com.obtaren.ObtarenAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.swipeback.SwipeBackLayout;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.common.inter.ShopCarEventListener;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.MyViewPagerAdapter;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.HJYConfig;
import com.raltelin.qianheshengyun.app.common.util.NavigationUtils;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.ShopCatAnimUtil;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.ProductDetailExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.WebTitleNameFZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.VideoPlay;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.AniManager;
import com.raltelin.qianheshengyun.app.common.view.fullscreenviewpager.FullScreeViewPagerView;
import com.raltelin.qianheshengyun.app.common.view.popup.JiFenPopup;
import com.raltelin.qianheshengyun.app.common.view.popup.ObtainJiFenPopup;
import com.raltelin.qianheshengyun.app.common.view.pulltozoomview.PullToZoomScrollViewExFprProduct;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.constant.ShopTrolleyConstants;
import com.raltelin.qianheshengyun.app.entity.ActivitySell;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.PicInfo;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.PopviewInitPartEntity;
import com.raltelin.qianheshengyun.app.entity.PopviewRefreshPartEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.HomeNavigationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.JfDjsHb;
import com.raltelin.qianheshengyun.app.entity.requestentity.JfshopCheckIntegeralRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.ObtainIntegralRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.ScekillRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavigationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.JfshopIntegeralResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ObtainIntegralResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.ProductActivity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;
import com.raltelin.qianheshengyun.app.module.firstpage.CountDownFloatView;
import com.raltelin.qianheshengyun.app.module.firstpage.DragFloatActionGifView;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupHomeListFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.ShakeOffActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmOrangeCardActivity;
import com.raltelin.qianheshengyun.app.module.product.ProductInfoView.CloseClickListener;
import com.raltelin.qianheshengyun.app.module.product.comment.ProductCommentView;
import com.raltelin.qianheshengyun.app.module.product.entity.ProductEnableCouponsResp;
import com.raltelin.qianheshengyun.app.module.product.widget.VideoFloatView;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyDataManager;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShoppingCartManager;
import com.raltelin.qianheshengyun.app.module.video.MediaPlayManager;
import com.raltelin.qianheshengyun.app.module.video.MediaPlayManager2;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;
import com.raltelin.qianheshengyun.app.module.video.VideoPlayView;
import com.raltelin.qianheshengyun.app.module.video.VideoPlayView2;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.VideoLivePlayingActivity;
import com.raltelin.qianheshengyun.app.receiver.ConnectionChangeReceiver;
import com.kf5.sdk.system.utils.SPUtils;
import com.lxj.xpopup.XPopup;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.share.ShareUtils;
import com.umeng.socialize.UMShareAPI;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 商品详情页基类
 */
public class BaseProductDetailActivity extends BaseActivity implements View.OnClickListener, ConnectionChangeReceiver.MyConnectChangeReceiver, ANSAutoPageTracker {
    private static final String TAG = BaseProductDetailActivity.class.getSimpleName();

    private static final int TITLE_HEIGHT = 50;

    /**
     * 秒杀 马上购买
     */
    public static final int SECKILL = 10;
    /**
     * 下次提醒
     */
    public static final int FORENOTICE = 6;
    /**
     * 秒杀分类 type
     */
    public static final String CATEGORY_SECKILL_TYPE = "4497472600010035";
    /**
     * 秒杀 type
     */
    public static final String SECKILL_TYPE = "4497472600010001";
    /**
     * 团购 type
     */
    public static final String GROUPBUYING_TYPE = "4497472600010024";
    /**
     * 限时抢购 type
     */
    public static final String FLASHBUY_TYPE = "4497472600010005";

    /**
     * Process-wide cart singleton. onResume registers mShopCarEventListener on it and onPause
     * removes it, and its total goods count feeds the badges each time the page resumes.
     */
    private ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();
    /**
     * Two cart badges: the title bar one and the group-buying one. setShoppingCartCount formats
     * both with the same rule, while the ShopTrolleyDataManager listener in setListener updates
     * only the first.
     */
    private TextView mTextview_shopping_count, groupbuying_shopping_count;
    /**
     * Set true by initMediaPlay and false by closeVideo. While it is true, returning to the upper
     * page in onStateChange does not reset the title alpha to the last scroll value.
     */
    private boolean hasTvLive = false;// 是否有电视直播
    /**
     * Holder for the views found in initView. Callbacks that may run before initView has finished
     * must check it for null, as onPause and onResume do.
     */
    public ViewVariable mViewVariable;//视图变量
    /**
     * Copied from productDate.plusFlag in onAllSuccess and passed to the order page as the
     * plusFlag extra; it stays 0 until the first product load.
     */
    private int mPlusFlag = 0;//是否有PlusFlag标记
    /**
     * Becomes true at the end of the first initMediaPlay call; from the second call on,
     * initMediaPlay starts playback itself when the player is not already playing.
     */
    private boolean isSurfaceCreate = false;
    /**
     * Starts true, is cleared in onResume and set again in onPause; the cart listener shows its
     * toasts only while the page is not paused.
     */
    private boolean isPause = true;
    /**
     * Group-buy state lives in static fields, so it is shared by every instance of this activity
     * in the process and outlives each one. initGroupBuyingParam resets collageCode, collageFlag,
     * isOriginal and joinType in onCreate, and buyAction reads them for tracking and order extras.
     */
    public static String collageCode;
    public static String collageFlag;
    public static String isOriginal;
    public static String collageHeadMemberCode; //团长编号
    public static String joinType; //参团类型
    /**
     * Static like the group-buy fields. getIntentDate overwrites it from the intent (possibly with
     * null) and, for actType 8, with hjfEventCode. A non-empty value sends buying through
     * checkJfshopIntegeral and sets the integral flag on SKU requests.
     */
    public static String integralDetailId = "";    //促销信息id

    /**
     * Set in onDestroy; differenceTime checks it to end the SKU polling loop, and dissmissLoading
     * checks it before dismissing a dialog.
     */
    protected boolean isDestroy = false;

    /**
     * Owns the SKU pop-up. Buy, cart, promotion and integral clicks open and close views through
     * it, and scekillRequest pushes refreshed SKU data into it.
     */
    protected ProductDetailDialog mGoodsDetailDialog;
    /**
     * Registered in setListener for the CallBackBuyRightNow action and unregistered in onDestroy;
     * each broadcast it receives runs buyRightNow.
     */
    CallBackBuyRecevicer callBackRecevicer;
    /**
     * Entry data read from the intent by getIntentDate: product code, source, scan url, room and
     * anchor ids, and the integral promotion id.
     */
    public FromDeta mFromDeta;
    /**
     * One instance created in onCreate. onAllSuccess copies productDate and skuDate into it and
     * scekillRequest replaces skuDate, so handlers that read it before the first load see null
     * fields.
     */
    protected GoodsDeta goodsDeta;
    /**
     * Loads product detail. setListener installs the callback that receives the combined result,
     * and post is called from onCreate, the RxBus reload message, onActivityResult and the
     * no-network retry.
     */
    private ProductHttpHelpter httpHelpter;
    /**
     * Holds the RxBus subscription made in onCreate; it is disposed at the end of onDestroy.
     */
    private final CompositeDisposable mRxDisposables = new CompositeDisposable();

    protected ProductTitleViewHelper mProductTitleViewHelper;//标题栏帮助类
    protected ProductHeaderHelper mProductHeaderHelper;//头部视图帮助类
    protected ProductFootBarViewHelper mProductFootBarViewHelper;//底部视图帮助类

    /**
     * The window width sets the square header size (width by width), the video header height and
     * the scale for the title alpha; the height is read once in onCreate.
     */
    int mWindowWidth, mWindowHeight;
    /**
     * Last title alpha computed from scrolling; onStateChange restores it when the upper page
     * returns.
     */
    private int newAlpha;//系统信息栏渐变透明度
    /**
     * Header pager position read when the full-screen viewer starts to close; used to compute the
     * header position to return to.
     */
    private int oldPosition = 0;

    /**
     * Connectivity receiver. A new one is registered on the application context in each onResume,
     * and onPause unregisters the current one.
     */
    private ConnectionChangeReceiver myConnectionReceiver;

    /**
     * Both come from the intent. webBrowerProduct parses actParam as JSON according to actType,
     * and later branches in onAllSuccess test actType again.
     */
    private String mActType, mActParam;
    private AniManager mAniManager;
    /**
     * Set only for actType 6, from actParam; handed to httpHelpter before the first load and added
     * to the buy intent when non-empty.
     */
    private String eventCode;//活动id
    /**
     * Set only for actType 9; sent to httpHelpter, added to the buy intent, and used as the
     * request key in obtainJiFenHttp.
     */
    private String huDongCode;
    /**
     * pagetype starts from the pageTypeFromVideoList extra and may be replaced from actParam.
     * qrcode and orderSource come only from actType 3, and orderSource goes with every product
     * load.
     */
    private String pagetype, orderSource, qrcode;
    /**
     * Extra key under which buyAction passes webActivityType to the order flow.
     */
    public static String WEB_ACTIVITY_TYPE = "WEB_ACTIVITY_TYPE";
    /**
     * JF_SHOP for actType 2 with an integralDetailId, HJF_SHOP for actType 8 with an hjfEventCode,
     * otherwise null. It is sent with each product load and decides integralFlag in buyAction.
     */
    public String webActivityType;
    /**
     * Quantity of the latest cart add, stored by joinShoppingCar.
     */
    private int mAddGoodsNum;//要添加的数量
    /**
     * Set by joinShoppingCar just before the add and cleared by the EVENT_ADD_SUCCESS branch, so
     * only the page that started the add closes its pop-up.
     */
    private boolean isAddCar = false;

    /**
     * Browse countdown for actType 2 and 8; cancelled and cleared in onDestroy.
     */
    private CountDownTimer mTimer;
    private ImageView mShopCarImageView;
    /**
     * startTime is reset in each onResume and endTime is taken in onPause; their difference in
     * whole seconds is reported as the time spent on the page. requestTime marks the start of each
     * SKU request.
     */
    private long startTime, requestTime, endTime;

    /**********
     * 到计时悬浮窗 start
     *****************/
    private CountDownFloatView floatView;
    /**
     * Product code from the last successful load. The SKU retry runnable and obtainJiFenHttp read
     * it, so before the first load they get an empty string.
     */
    private String productCode = "";
    /**
     * Raw hjfEventCode extra; for actType 8 it becomes integralDetailId.
     */
    private String hjfEventCode;


    /**
     * Request code for the login that comes before buying the card SKU; onActivityResult builds
     * the card order when it returns RESULT_OK.
     */
    public int ORANGECARD_REQUESTCODE_LOGIN = 1100;

    private RelativeLayout rl_detail_view;

    /*------------------商品码------------------*/
    private DragFloatActionGifView float_view_scan_code;
    /**
     * Values from the red-package part of the navigation response, requested only for actType 3.
     * showScanCodeFloatView uses them to show the float, and its click handler uses linkVal to
     * choose where to go.
     */
    private Boolean isHas;
    private String linkTo, showPicURL, linkVal, minProgramId;

    /**
     * Countdown badge for actType 2 and 8; after the browse report succeeds it becomes a button
     * that finishes the page.
     */
    private RelativeLayout ll_countDown;
    private TextView tv_countDown;

    @Override
    protected boolean onActivityBack() {
        return super.onActivityBack();
    }

    @Override
    public String registerPageUrl() {
        return null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * Setup order matters. The group-buy statics are reset before the intent is read.
     * getIntentDate runs before the foot helper, initView and webBrowerProduct because they read
     * mFromDeta, integralDetailId and actType. initView must come before webBrowerProduct, which
     * touches the countdown views, and before ProductHeaderHelper, which needs the upper view.
     * setListener needs the header helper, and it installs the load callback before post starts
     * the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //屏幕高亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_goodsdetail);
        ImmersionBar.with(this)
                .keyboardEnable(true) //解决软键盘与底部输入框冲突问题，默认false
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.white)//底部有虚拟按键手机才有效果，改变虚拟按键颜色
                .init();
        // Drives the fly-to-cart animation in startShopAnim.
        mAniManager = new AniManager();
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Maximum music volume; setVolume divides by it to show a percentage, and a zero maximum
        // skips that step.
        max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        initGroupBuyingParam();
        mFromDeta = getIntentDate();
        RecordAgent.recodeGoodsDetail(getApplicationContext(), "1523", mFromDeta.productCode);
        goodsDeta = new GoodsDeta();
        httpHelpter = new ProductHttpHelpter();
        mGoodsDetailDialog = new ProductDetailDialog(this);
        mWindowWidth = DeviceUtils.getWindowWidth(this);
        mWindowHeight = ScreenUtils.getRealHeight(this);
        mProductTitleViewHelper = new ProductTitleViewHelper(this);
        mProductFootBarViewHelper = new ProductFootBarViewHelper(this, integralDetailId);
        // initView needs mWindowWidth, mFromDeta and the title helper, all set just above.
        mViewVariable = initView();
        webBrowerProduct();
        // eventCode and huDongCode were filled by webBrowerProduct just before, so the helper has
        // them for the first load.
        httpHelpter.setEventCode(eventCode);
        httpHelpter.setHuDongCode(huDongCode);
        // Built after initView because it takes the upper view from mViewVariable.
        mProductHeaderHelper = new ProductHeaderHelper(this, mViewVariable.mProductUpView, integralDetailId);
        setListener();
        // Paired with ProductHelper.clearGoodNumInFile in onDestroy.
        ProductHelper.saveGoodsNumInFile(mFromDeta.productCode);
        // First product load; its result reaches the callback installed by setListener, either
        // onAllSuccess or onFailed.
        httpHelpter.post(this, mFromDeta.productCode, webActivityType, mFromDeta.integralDetailId, true, "goodsDetail", orderSource);
        // The view that scale pulses after the add-to-cart animation ends.
        mShopCarImageView = mProductTitleViewHelper.iv_shopcar;
        // RxBus messages on channel 20002: code 102 reloads the product with the same arguments
        // onCreate used, and code 123 closes the floating replay window.
        mRxDisposables.add(RxBus.getInstance().tObservable(20002, RxBusBaseMessage.class)
                .subscribe(new Consumer<RxBusBaseMessage>() {
                    @Override
                    public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {

                        if (rxBusBaseMessage.getCode() == 102) {
                            httpHelpter.post(BaseProductDetailActivity.this, mFromDeta.productCode, webActivityType, mFromDeta.integralDetailId, true, "goodsDetail", orderSource);
                        } else if (rxBusBaseMessage.getCode() == 123) {
                            stopFloatWindow();
                        }
                    }
                }));
        mViewVariable.mProductUpView.setOn2ScrollViewChangedListener(new PullToZoomScrollViewExFprProduct.OnScrollViewChangedListener() {

            @Override
            public void onInternalScrollChanged(int l, int t, int oldl, int oldt) {
                LogUtils.i("滑动距离1：", t + "");
                LogUtils.i("滑动距离2：", oldt + "");
                // The first scroll event whose previous offset is past 400dp autoplays the first
                // comment video. autoPlayVideo clears isFirstPlay at once, so this fires only once
                // per page, even when the network is not wifi.
                if (oldt > DensityUtils.dp2px(BaseProductDetailActivity.this, 400) && isFirstPlay) {
                    //播放第一条
                    autoPlayVideo(mProductHeaderHelper.mContentViewSet.product_comment_lv, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, 0);
                }
            }

        });

        // Exposure tracking over the upper view. onAllSuccess, maybeLove and queryCoupons feed it
        // data, and onStateChange resumes it when the upper page is shown again.
        productDetailExposure = new ProductDetailExposure(this, mViewVariable.mProductUpView);
        // Swipe-to-go-back is turned off for this page.
        setSwipeBackEnable(false);
        // Registers this page for updateData; onDestroy unregisters it, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);//订阅视频播放
    }

    private void fromScanAndBuy() {
        // Only actType 3 (scan and buy) requests the navigation data behind the scan-code float
        // button.
        if ("3".equals(mActType)) {
            requestNavigation(this);
        }
    }

    //接收到视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(EventBusMsgEntity msg) {

        // Receives the video size from EventBus on the main thread and saves it in SPUtil. Only
        // while the header player is vertical is the header resized to fit the video. For example,
        // width 1000 and height 1500 give ratio 1.5, so on a 1080px window the header becomes
        // 1620px plus 50dp plus the saved status bar height. A non-numeric size makes parseDouble
        // throw.
        HashMap<String, Object> map = msg.getHashMap();
        String media_width = (String) map.get("width");
        String media_height = (String) map.get("height");
        if (!TextUtils.isEmpty(media_width) && !TextUtils.isEmpty(media_height)) {
            SPUtil.put("media_width", media_width);
            SPUtil.put("media_height", media_height);
            double ratio = Double.parseDouble(media_height) / Double.parseDouble(media_width);
            if (mViewVariable.mVideoViewSmall.getViewOrientation() == VideoPlayView.VideoViewOrientation.VERTICAL) {
                mViewVariable.mVideoViewSmall.showVerticalView();
                mViewVariable.mProductUpView.setHeaderLayoutParams(new LinearLayout.LayoutParams(mWindowWidth, (int) (mWindowWidth * ratio) + DensityUtil.dip2px(this, 50) + (Integer) SPUtil.get("status_bar_height", 0)));
            }
        }

    }

    /**********
     * 浮窗 悬浮窗 start
     ****************/

    VideoPlayView2 video_view_small;
    /**
     * Replay url from the intent extra. When it is empty, showFloatingWindow does nothing and
     * onPause, onResume and onDestroy skip the float.
     */
    private String mPlaybackUrl;
    private VideoFloatView videoFloatView;
    private long videoStartTime;
    /**
     * Tells onConfigurationChanged which player is rotating: true when the floating player's
     * controls asked for the rotation, false when the header player's did.
     */
    boolean isSuspensionViewChange = false;
    /**
     * Cleared by stopFloatWindow, so a closed floating window stays hidden after the next
     * onResume.
     */
    boolean isOnResumeStartFloat = true;
    /**
     * Allows the comment video autoplay only once; autoPlayVideo clears it.
     */
    boolean isFirstPlay = true;
    /**
     * Highest comment position whose completion still chains to the next one; with 2, rows 0, 1
     * and 2 can play in turn.
     */
    int visibleCount = 2;
    /**
     * onDestroy removes suspensionView from windowManager only when this is true.
     */
    boolean isOverLaySuccessed = false;
    View suspensionView;
    WindowManager windowManager;

    private void showFloatingWindow() {
        // Builds the floating replay player over the page each time product data loads. Any
        // earlier MediaPlayManager2 is closed and the old VideoPlayView2 detached first, so a
        // reload does not leave two players. The float is 200dp wide with a 16:9 height; for
        // example, 600px wide gives 337px high. The control callbacks set isSuspensionViewChange
        // before rotating, so onConfigurationChanged moves this view and not the header player.
        LogUtils.i("ZHB", "mPlaybackUrl " + mPlaybackUrl);
        if (!TextUtils.isEmpty(mPlaybackUrl)) {
            videoFloatView = findViewById(R.id.video_float_view);
            videoFloatView.setVisibility(View.VISIBLE);
            int with = PlayerUtils.dp2px(mContext, 200);
            ViewGroup.LayoutParams params = videoFloatView.getLayoutParams();
            params.width = with;
            params.height = params.width * 9 / 16;
            videoFloatView.setLayoutParams(params);
            if (mediaPlayManager2 != null) {
                mediaPlayManager2.close();
                mediaPlayManager2 = null;
            }
            if (video_view_small != null && video_view_small.getParent() != null) {
                ((ViewGroup) video_view_small.getParent()).removeView(video_view_small);
            }
            video_view_small = new VideoPlayView2(mContext);
            mediaPlayManager2 = new MediaPlayManager2(mContext, video_view_small, VideoPlayView2.VideoType.NET_VOD, mPlaybackUrl, true);
            // When the player asks for its address again, it gets the same replay url back.
            mediaPlayManager2.setAcquireUrlCallBack(new MediaPlayManager2.AcquireUrlCallBack() {
                @Override
                public void onAcquireUrlListener() {
                    LogUtils.i("zhb", "onAcquireUrlListener");
                    mediaPlayManager2.setUrl(mPlaybackUrl);
                }
            });
            video_view_small.setViewOrientation(VideoPlayView2.VideoViewOrientation.VERTICAL, false);
            videoFloatView.addView(video_view_small);
            //播放视屏中的关闭按钮按钮回调
            video_view_small.setVideoPlayBtnCallBack(new VideoPlayView2.VideoPlayViewBtnCallBack() {

                @Override
                public void onRightTopClickListener(View v) {
                    stopFloatWindow();
                }

                @Override
                public void onRightTopSmallPlayListener(View v) {
                    // Small play and buy both return to portrait, keeping the floating view in
                    // charge of the rotation.
                    isSuspensionViewChange = true;
                    portraitPlay();
                }

                @Override
                public void onRightBuyBottomClickListener(View v) {
                    isSuspensionViewChange = true;
                    portraitPlay();
                }

                @Override
                public void onRightFullBottomClickListener(View v) {
                    isSuspensionViewChange = true;
                    horizontalPlay();
                }


                @Override
                public void onLeftBottomClickListener(View v) {
                    controlPlay2();
                }

                @Override
                public void onClickLiveReactListener() {
                }
            });
            //播放状态回调
            mediaPlayManager2.setOnStateChangeListener(new MediaPlayManager2.OnStateChangeListener() {
                // Local flag, so an end event is reported only after a start event has been seen
                // for the floating player.
                boolean isPlaying = false;

                @Override
                public void onPlayStateChanged(int playState) {
                    //播放视频埋点
                    Map<String, Object> playEndData = videoPlayEndData();
                    playEndData.put("is_live", false);
                    if (playState == 2) {
                        isPlaying = true;
                        floatVideoStartTime = System.currentTimeMillis();
                        playEndData.put("play_time", TimeUtils.stampToDate24(floatVideoStartTime));
                        playEndData.put("resource_name", "回放点击播放视频");
                        RecordAgent2FZ.getInstance().videoPlayClick(BaseProductDetailActivity.this, playEndData);
                    } else if ((playState == 5 || playState == 6) && isPlaying) {
                        playEndData.put("play_time", TimeUtils.stampToDate24(floatVideoStartTime));
                        playEndData.put("video_duration", (System.currentTimeMillis() - floatVideoStartTime) / 1000.0);
                        playEndData.put("resource_name", "回放视频点击关闭");
                        RecordAgent2FZ.getInstance().videoPlayEndClick(BaseProductDetailActivity.this, playEndData);
                        isPlaying = false;
                    }
                }
            });
        }
    }

    /**
     * 设置界面
     */
    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(BaseProductDetailActivity.class.getSimpleName());
    }

    private long floatVideoStartTime;

    private void stopFloatWindow() {
        // Tears down the floating replay player. isOnResumeStartFloat is cleared only when the
        // float view exists, so onResume will not show a closed float again. The player is closed
        // and nulled, so controlPlay2 and onConfigurationChanged see no floating player, and the
        // view is reset to vertical at progress 0.
        if (videoFloatView != null) {
            videoFloatView.setVisibility(View.GONE);
            isOnResumeStartFloat = false;
        }
        if (mediaPlayManager2 != null) {
            mediaPlayManager2.setVolume(mediaPlayManager2.getVolume());
            mediaPlayManager2.close();
            mediaPlayManager2 = null;
        }
        if (video_view_small != null) {
            video_view_small.setViewOrientation(VideoPlayView2.VideoViewOrientation.VERTICAL, false);
            video_view_small.setVideoProgress(0);
        }
    }
    /**********
     * 浮窗 悬浮窗 end
     ****************/

    private void webBrowerProduct() {
        // Parses actParam according to actType. Types 1, 4, 5 and 7 only take pagetype; 6 also
        // takes eventCode and 9 takes huDongCode; 3 takes qrcode and orderSource and starts
        // scan-and-buy; 2 and 8 start a browse countdown. A parse error leaves the fields as they
        // were, and for 2 and 8 it hides the countdown. This must run after initView, because it
        // uses the countdown views.
        if (TextUtils.isEmpty(mActType)) return;
        if ("1".equals(mActType)) {
            try {
                JSONObject jsonObject = new JSONObject(mActParam);
                if (jsonObject.has("pagetype")) {
                    pagetype = jsonObject.getString("pagetype");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("2".equals(mActType) || "8".equals(mActType)) {
            try {
                JSONObject jsonObject = new JSONObject(mActParam);
                // The countdown runs only when browseSecond, awardWaterNum and taskCode are all
                // present; the award number is only logged here.
                String overTime = jsonObject.has("browseSecond") ? jsonObject.getString("browseSecond") : "";
                String integralNum = jsonObject.has("awardWaterNum") ? jsonObject.getString("awardWaterNum") : "";
                String taskCode = jsonObject.has("taskCode") ? jsonObject.getString("taskCode") : "";
                if (jsonObject.has("pagetype")) {
                    pagetype = jsonObject.getString("pagetype");
                }
                if ("2".equals(mActType)) {
                    // Types 2 and 8 use different badge backgrounds; everything else about the
                    // countdown is shared.
                    ll_countDown.setBackground(getResources().getDrawable(R.drawable.bg_gy_countdown_logo));
                } else {
                    ll_countDown.setBackground(getResources().getDrawable(R.drawable.bg_hjf_countdown_logo));
                }
                LogUtils.e("jumpProductMP", overTime + ",," + integralNum + ",,," + taskCode);
                if (TextUtils.isEmpty(overTime) || TextUtils.isEmpty(integralNum) || TextUtils.isEmpty(taskCode)) {
                    ll_countDown.setVisibility(View.GONE);
                } else {
                    ll_countDown.setVisibility(View.VISIBLE);
                    int overTime_i = Integer.parseInt(overTime);
                    // The total is the given seconds plus 50 ms, so the first tick still shows the
                    // full count. For 15 the timer lasts 15,050 ms and the ticks read 15 s, 14 s
                    // and so on. A non-integer browseSecond throws, and the catch below then hides
                    // the countdown.
                    mTimer = new CountDownTimer((overTime_i * 1000) + 50, 1000) {
                        public void onTick(long millisUntilFinished) {
                            tv_countDown.setText((millisUntilFinished / 1000) + "秒");
                        }

                        public void onFinish() {
                            // When the count ends, the browse task is reported; the badge changes
                            // only if that report succeeds.
                            doRequestBrowseProject(taskCode);
                        }
                    }.start();
                }
            } catch (Exception e) {
                LogUtils.e("Exception", "Exception --------");
                ll_countDown.setVisibility(View.GONE);
            }
        } else if ("3".equals(mActType)) {
            try {
                JSONObject jsonObject = new JSONObject(mActParam);
                // optString returns an empty string for a missing key, so after a successful parse
                // qrcode and orderSource are not null.
                qrcode = jsonObject.optString("qrcode");
                orderSource = jsonObject.optString("orderSource");
                fromScanAndBuy();
            } catch (Exception e) {
            }
        } else if ("4".equals(mActType)) {
            try {
                JSONObject jsonObject = new JSONObject(mActParam);
                if (jsonObject.has("pagetype")) {
                    pagetype = jsonObject.getString("pagetype");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("5".equals(mActType)) {
            try {
                JSONObject jsonObject = new JSONObject(mActParam);
                if (jsonObject.has("pagetype")) {
                    pagetype = jsonObject.getString("pagetype");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("6".equals(mActType)) {
            try {
                JSONObject jsonObject = new JSONObject(mActParam);
                if (jsonObject.has("eventCode")) {
                    eventCode = jsonObject.getString("eventCode");
                }
                if (jsonObject.has("pagetype")) {
                    pagetype = jsonObject.getString("pagetype");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("7".equals(mActType)) {
            try {
                JSONObject jsonObject = new JSONObject(mActParam);
                if (jsonObject.has("pagetype")) {
                    pagetype = jsonObject.getString("pagetype");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("9".equals(mActType)) {
            try {
                JSONObject jsonObject = new JSONObject(mActParam);
                if (jsonObject.has("pagetype")) {
                    pagetype = jsonObject.getString("pagetype");
                }
                if (jsonObject.has("huDongCode")) {
                    huDongCode = jsonObject.getString("huDongCode");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void doRequestBrowseProject(String finalTaskCode) {
        // Reports a finished browse task, with the event code chosen by actType: JF_SHOP for 2,
        // HJF_SHOP for 8. This local eventCode hides the field of the same name. On success the
        // badge text becomes a return label, and a tap on it finishes the page with result code
        // 123456 for the caller. On failure the badge is hidden.
        String eventCode = "2".equals(mActType) ? HJYConfig.ProductDetailConfig.JF_SHOP : "8".equals(mActType) ? HJYConfig.ProductDetailConfig.HJF_SHOP : "";
        ProductHttpHelpter productHttpHelpter = new ProductHttpHelpter();
        productHttpHelpter.browseHJFProduct(this, eventCode, finalTaskCode, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String actionName, HttpContext context) {
                super.onHttpRequestSuccess(actionName, context);
                if ("2".equals(mActType)) {
                    tv_countDown.setText("返回果园");
                    tv_countDown.setTextSize(ScreenUtils.dpToPx(mContext, 4.5f));
                } else {
                    tv_countDown.setText("返回惠积分");
                    tv_countDown.setTextSize(ScreenUtils.dpToPx(mContext, 3.5f));
                }
                ll_countDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        setResult(123456, intent);
                        finish();
                    }
                });
            }

            @Override
            public void onHttpRequestFailed(String actionId, HttpContext context) {
                super.onHttpRequestFailed(actionId, context);
                ll_countDown.setVisibility(View.GONE);
            }
        });
    }


    /**
     * MyHandler keeps only a weak reference to the activity. It receives parsed video urls (what
     * 1) and delayed video-close requests (what 2); httphandler schedules the SKU retry.
     */
    private MyHandler handler = new MyHandler(this);
    private Handler httphandler = new Handler();
    /**
     * Last parsed video url. Besides starting the header player, onClickLiveReactListener opens it
     * as a link when it is not empty.
     */
    private String url;
    private AudioManager mAudioManager;
    private int max;

    /**
     * 自动播放视频
     *
     * @param lv
     */
    private void autoPlayVideo(ListView lv, VideoTagEnum vte, int position) {
        // Autoplays a comment video, on wifi only. The row comes from getChildAt, which counts
        // visible child views rather than adapter items, and it must hold both the photo grid and
        // a videoPlayer view. When a video finishes, the next row is tried while position is below
        // visibleCount, so rows 0, 1 and 2 can play in a chain.
        isFirstPlay = false;//先将标记置为false
        String currentNetworkType = NetUtil.getCurrentNetworkType(this);
        if ("wifi".equals(currentNetworkType)) {
            if (lv == null) return;
            if (lv.getChildAt(position) == null) return;
            if (lv.getChildAt(position).findViewById(R.id.gridview_commentphoto) == null)
                return;
            JCVideoPlayerStandard videoPlayerStandard = (JCVideoPlayerStandard) lv.getChildAt(position).findViewById(R.id.videoPlayer);
            if (videoPlayerStandard == null) return;
            videoPlayerStandard.setAutoCompleteListener(new JCVideoPlayerStandard.AutoCompleteListener() {
                @Override
                public void onAutoComplete() {
                    if (position >= visibleCount) {
                        return;
                    }
                    autoPlayVideo(mProductHeaderHelper.mContentViewSet.product_comment_lv, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, position + 1);
                }
            });
            //得到自己在屏幕中的位置
            Rect rect = new Rect();
            videoPlayerStandard.getLocalVisibleRect(rect);
            int videoHeight = videoPlayerStandard.getHeight();
            handleVideo(vte, videoPlayerStandard);
        }
    }

    /**
     * 播放视频先将其他视频关闭并释放资源
     *
     * @param vte
     */
    private void handleVideo(VideoTagEnum vte, JCVideoPlayerStandard videoPlayerStandard) {

        // Auto-play starts the player unless it is already playing. Pause clicks the start button,
        // which toggles it, when it is not already paused, and then releases every JCVideoPlayer.
        switch (vte) {
            case TAG_AUTO_PLAY_VIDEO:
                //播放
                if (videoPlayerStandard.currentState != JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    videoPlayerStandard.startPlayLogic();
                }
                break;

            case TAG_PAUSE_VIDEO:

                if (videoPlayerStandard.currentState != JCVideoPlayerStandard.CURRENT_STATE_PAUSE) {

                    videoPlayerStandard.startButton.performClick();

                }
                releaseAllVideosResource();
                break;
        }
    }

    /**
     * 进入其他 页面时 关闭视频 并释放资源
     */
    public void releaseAllVideosResource() {

        // Releases every JCVideoPlayer instance through the library's static call; onDestroy makes
        // the same call.
        JCVideoPlayer.releaseAllVideos();

    }

    private enum VideoTagEnum {

        TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO

    }

    private void initGroupBuyingParam() {
        // Resets the shared group-buy statics to a plain purchase ('0' flags, empty group code),
        // so state from another detail page does not carry into this one; collageHeadMemberCode is
        // not reset.
        collageCode = "";
        collageFlag = "0";
        isOriginal = "0";
        joinType = "0";
    }

    @Override
    protected void onDestroy() {
        // isDestroy is set first, so a SKU response that arrives during teardown does not schedule
        // another request, and httpRunnable is removed below to drop any pending one. The buy
        // receiver, the floating and header players, the timer and the overlay window are
        // released. Tracking state saved for the previous page is cleared, and the EventBus
        // registration and RxBus subscription made in onCreate are dropped.
        super.onDestroy();
        isDestroy = true;
        // The floating player can only exist when a replay url was given.
        if (!TextUtils.isEmpty(mPlaybackUrl) && videoFloatView != null) {
            stopFloatWindow();
        }
        // Undoes the saveGoodsNumInFile call made in onCreate.
        ProductHelper.clearGoodNumInFile();

        GlobalValue.IS_PUSH = false;
        GlobalValue.IS_SACN = false;
        // closeVideo(true) also restores the title colour and the square header.
        closeVideo(true);
        UMShareAPI.get(this).release();
        if (mProductHeaderHelper != null) {
            mProductHeaderHelper.stopAutoScroll();
        }


        unregisterReceiver(callBackRecevicer);
        // Closes the footer seckill button, which scekillRequest keeps feeding with countdown
        // data.
        mProductFootBarViewHelper.seckill_bt.close();
        httphandler.removeCallbacks(httpRunnable);

        setResult(10002);

        JCVideoPlayer.releaseAllVideos();
        if (null != mBacktoBackgroundListener) {
            mBacktoBackgroundListener.isDestory(true);
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        //最后一刻：清除悬浮控件对应的窗体
        if (windowManager != null && isOverLaySuccessed) {
            windowManager.removeView(suspensionView);
            windowManager = null;
        }
        //清除上个界面商品资源信息
        RecordAgent2FZ.getInstance().setFromPageResourceMsg(null);
        //清除上个界面商品信息内容
        RecordAgent2FZ.getInstance().saveGoodsMessage(null);
        //清除上个界面来源信息
        SPUtil.putObject("resource_source", null);
        //解除订阅
        EventBus.getDefault().unregister(this);
        // Disposed last, after all other teardown.
        mRxDisposables.dispose();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        // Mirrors onResume. It hides the floating window, marks the page paused, drops the cart
        // and connectivity listeners, pauses the header video and closes the page timing. The
        // timing id depends on whether the comment page is open and on mFromDeta.fromWhere, and
        // push, scan and special sources also raise their GlobalValue flags.
        super.onPause();
        if (!TextUtils.isEmpty(mPlaybackUrl) && videoFloatView != null) {
            videoFloatView.setVisibility(View.GONE);
        }
        isPause = true;
        unRegisterListener();
        pausevideo();

        if (mViewVariable != null) {
            if (mViewVariable.mCommentView.isCommentPage()) {
                RecordAgent.onPause(this, "1094");
            } else if (GlobalValue.FROM_PUSH.equals(mFromDeta.fromWhere)) {
                GlobalValue.IS_PUSH = true;
                RecordAgent.onPause(this, "1070");
            } else if (GlobalValue.FROM_SACN.equals(mFromDeta.fromWhere)) {
                GlobalValue.IS_SACN = true;
                RecordAgent.onPause(this, "1085");
            } else if (GlobalValue.FROM_SPECIAL.equals(mFromDeta.fromWhere)) {
                GlobalValue.IS_SPECIAL = true;
                RecordAgent.onPause(this, "1120");
            } else {
                RecordAgent.onPause(this, "1012");
            }
        }
        endTime = System.currentTimeMillis();
        // The cast applies to the difference before the division, so duration is in whole seconds:
        // 65,432 ms gives 65.
        int duration = (int) (endTime - startTime) / 1000;
        DgUtils.leaveGoodsDeteals(productCode, duration);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mBacktoBackgroundListener)
            mBacktoBackgroundListener.isSwitchBackGround(true);
    }

    @Override
    protected void onResume() {
        // registerListener runs before super.onResume, so cart and network events are caught as
        // soon as the page is back. The floating window is shown again unless stopFloatWindow
        // closed it, the badges are refreshed from the cart manager, and startTime restarts the
        // page timing.
        registerListener();
        isPause = false;
        super.onResume();
        if (!TextUtils.isEmpty(mPlaybackUrl) && videoFloatView != null && isOnResumeStartFloat) {
            videoFloatView.setVisibility(View.VISIBLE);
        }
        if (null != mTextview_shopping_count) {
            setShoppingCartCount(shoppingCartManager.getAllGoodsNumber());
        }

        if (mViewVariable != null) {
            if (mViewVariable.mCommentView.isCommentPage()) {
                RecordAgent.onResume(this, "1094");
            } else {
                if (GlobalValue.FROM_PUSH.equals(mFromDeta.fromWhere)) {

                    RecordAgent.onResume(this, "1070");

                } else if (GlobalValue.FROM_SACN.equals(mFromDeta.fromWhere)) {
                    GlobalValue.IS_SACN = true;
                    RecordAgent.onResume(this, "1085");
                } else if (GlobalValue.FROM_SPECIAL.equals(mFromDeta.fromWhere)) {
                    GlobalValue.IS_SPECIAL = true;
                    RecordAgent.onResume(this, "1120");
                } else {
                    RecordAgent.onResume(this, "1012");
                }
            }
        }
        // Share keys are set again on each resume from the stored preferences.
        ShareUtils.initShareKey(this, MyPreferences.getKeys(getApplicationContext()));
        startTime = System.currentTimeMillis();
        SPUtils.putBoolean("isOpenVolume", false);
        // The view_product event is sent on every resume, but ObtarenAgentTrackProduct skips it
        // until the first load has filled goodsDeta.
        ObtarenAgentTrackProduct(goodsDeta);
    }

    private void setShoppingCartCount(int numbers) {
        // Applies the same rule to both badges. Zero or less hides the badge with empty text; 1 to
        // 98 shows the number on the round background; 99 shows '99' on the wider background;
        // anything above shows '99+'. For example, 150 gives '99+'.
        if (numbers <= 0) {
            mTextview_shopping_count.setVisibility(View.INVISIBLE);
            mTextview_shopping_count.setText("");
        } else if (numbers < 99) {
            mTextview_shopping_count.setVisibility(View.VISIBLE);
            mTextview_shopping_count.setText(numbers + "");
            mTextview_shopping_count.setBackgroundResource(R.drawable.bg_circle);
        } else if (numbers == 99) {
            mTextview_shopping_count.setBackgroundResource(R.drawable.bg_circle_round);
            mTextview_shopping_count.setVisibility(View.VISIBLE);
            mTextview_shopping_count.setText(numbers + "");
        } else {
            mTextview_shopping_count.setBackgroundResource(R.drawable.bg_circle_round);
            mTextview_shopping_count.setVisibility(View.VISIBLE);
            mTextview_shopping_count.setText("99+");
        }


        if (numbers <= 0) {
            groupbuying_shopping_count.setVisibility(View.INVISIBLE);
            groupbuying_shopping_count.setText("");
        } else if (numbers < 99) {
            groupbuying_shopping_count.setVisibility(View.VISIBLE);
            groupbuying_shopping_count.setText(numbers + "");
            groupbuying_shopping_count.setBackgroundResource(R.drawable.bg_circle);
        } else if (numbers == 99) {
            groupbuying_shopping_count.setBackgroundResource(R.drawable.bg_circle_round);
            groupbuying_shopping_count.setVisibility(View.VISIBLE);
            groupbuying_shopping_count.setText(numbers + "");
        } else {
            groupbuying_shopping_count.setBackgroundResource(R.drawable.bg_circle_round);
            groupbuying_shopping_count.setVisibility(View.VISIBLE);
            groupbuying_shopping_count.setText("99+");
        }
    }

    private void registerListener() {
        // Must stay paired with unRegisterListener. Each call creates a new connectivity receiver,
        // and unRegisterReceiver removes only the latest one.
        registerReceiver();
        shoppingCartManager.registerShopCartEventListener(mShopCarEventListener);
    }

    private void unRegisterListener() {
        shoppingCartManager.unRegisterShopCartEventListener(mShopCarEventListener);
        unRegisterReceiver();
    }

    private FromDeta getIntentDate() {
        // Reads the launch intent into a FromDeta and into several fields: pagetype, actType,
        // actParam, integralDetailId, hjfEventCode and mPlaybackUrl. For actType 2 a non-empty
        // integralDetailId selects JF_SHOP; for actType 8 a non-empty hjfEventCode selects
        // HJF_SHOP and replaces integralDetailId. A data Uri's goodsID parameter wins over the
        // goodsNum extra. Known sources set a GlobalValue flag and log an entry event; a missing
        // source is only logged.
        FromDeta data = new FromDeta();
        // Without an intent, an empty FromDeta is returned and the fields keep their earlier
        // values.
        if (getIntent() == null) return data;

        pagetype = getIntent().getStringExtra("pageTypeFromVideoList");
        mActType = getIntent().getStringExtra("actType");
        mActParam = getIntent().getStringExtra("actParam");
        data.roomId = getIntent().getStringExtra("roomId");
        data.anchorId = getIntent().getStringExtra("anchorId");
        data.productCode = getIntent().getStringExtra("goodsNum");
        integralDetailId = getIntent().getStringExtra("integralDetailId");//果园促销Id
        hjfEventCode = getIntent().getStringExtra("hjfEventCode");
        if (TextUtils.equals(mActType, "2")) {
            if (!TextUtils.isEmpty(integralDetailId)) {
                webActivityType = HJYConfig.ProductDetailConfig.JF_SHOP;
                data.integralDetailId = integralDetailId;
            }
        } else if (TextUtils.equals(mActType, "8")) {
            if (!TextUtils.isEmpty(hjfEventCode)) {
                webActivityType = HJYConfig.ProductDetailConfig.HJF_SHOP;
                integralDetailId = hjfEventCode;
                data.integralDetailId = integralDetailId;
            }
        }
        data.scanUrl = getIntent().getStringExtra("scanUrl");//扫一扫
        data.fromWhere = getIntent().getStringExtra("from");//来源
        mPlaybackUrl = getIntent().getStringExtra(GlobalValue.ORDER_DETAIL_PLAY_BACK_URL);
        Uri linkUri = getIntent().getData();
        // Deep links carry the product code as the goodsID query parameter; when present it
        // overwrites the extra read above.
        if (linkUri != null) {
            data.productCode = linkUri.getQueryParameter("goodsID");
        }
        if (data.fromWhere != null) {
            if (GlobalValue.FROM_PUSH.equals(data.fromWhere)) {
                GlobalValue.IS_PUSH = true;
                RecordAgent.recode_5003(this.getApplicationContext(), "1972", data.productCode);
            } else if (GlobalValue.FROM_SACN.equals(data.fromWhere)) {
                GlobalValue.IS_SACN = true;
                RecordAgent.recode_5003(this.getApplicationContext(), "1973", data.productCode);
            } else if (GlobalValue.FROM_SPECIAL.equals(data.fromWhere)) {
                GlobalValue.IS_SPECIAL = true;
                RecordAgent.recode_5003(this.getApplicationContext(), "1974", data.productCode);
            }
        } else {
            LogUtils.e(TAG, "商品详情页 getIntentDate() 没有接收到\"from\"参数");
        }
        return data;
    }

    /**
     * 加入购物车动画
     *
     * @param view
     */
    public void showAddToShopCartAnim(final View view) {
        // Flies the product image from the pop-up's add-to-cart image toward the given view, then
        // pulses the title cart icon and closes the pop-up 20 ms later. All four pop-up views must
        // exist, or nothing happens. The OK button, cancel area and root stop taking clicks while
        // the animation runs, so the item cannot be added twice, and take clicks again when it
        // ends.
        NBSAppAgent.leaveBreadcrumb("BaseProductDetailActivity showAddToShopCartAnim");
        final CircularImageView addToCar = mGoodsDetailDialog.mPopView.conView.addToCar;
        final Button okButton = mGoodsDetailDialog.mPopView.botView.okButton;
        final LinearLayout cancle = mGoodsDetailDialog.mPopView.conView.cancle;
        final View rootView = mGoodsDetailDialog.mPopView.rootView;
        if (addToCar != null && okButton != null && cancle != null && rootView != null) {
            addToCar.setVisibility(View.VISIBLE);

            // The picture shown is the main picture of the product data converted for the pop-up.
            PopviewInitPartEntity entityDe = PopviewTransformUtil.detailExchange(goodsDeta.productDate);

            ImageLoadManager.getInstance()
                    .getFrame()
                    .loadImage((Activity) addToCar.getContext(), entityDe.info.mainpicUrl, addToCar, R.drawable.bg_loading_index);

            // p is the image's position in the window and l is the target view's position on
            // screen; ShopCatAnimUtil builds the flight between the two.
            int[] p = new int[2];
            int[] l = new int[2];
            addToCar.getLocationInWindow(p);
            view.getLocationOnScreen(l);
            final Animation animation = ShopCatAnimUtil.setPutInCarAnimation(this.getApplicationContext(), addToCar, p, l);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // 防止重复添加
                    okButton.setClickable(false);
                    cancle.setClickable(false);
                    rootView.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    addToCar.setVisibility(View.INVISIBLE);
                    scale(mShopCarImageView);
                    // The pop-up closes 20 ms after the flight ends, just after the cart icon
                    // pulse begins.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGoodsDetailDialog.dismissPopDialog();
                        }
                    }, 20);
                    okButton.setClickable(true);
                    cancle.setClickable(true);
                    rootView.setClickable(true);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    /**
     * 添加购物车成功动画
     *
     * @param imageView
     */
    public void scale(View imageView) {
        // Grows the view to 1.2 times its size about its centre over 200 ms, once; fillAfter is
        // not set, so the view returns to its normal size when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setFillBefore(true);
        imageView.startAnimation(scaleAnimation);
    }

    /**
     * 立即购买
     *
     * @param sku         sku
     * @param quantity    数量
     * @param errorString 错误信息
     */

    private void buyAction(PlusModelSkuInfo sku, int quantity, String errorString) {
        // Starts checkout for one SKU. ProductHelper.getBuyData builds the order intent from the
        // order type of skuDate; a null result means the selection cannot be used, and errorString
        // is shown. With data loaded, a tracking event goes out: open_group when collageFlag is
        // '1' (join or open, by joinType) or isOriginal is '1', otherwise buy_now. The order
        // intent then gets the page's source, group, integral and activity extras before it is
        // launched.
        Intent exchangeData = ProductHelper.getBuyData(this, ProductHelper.getOrderType(goodsDeta.skuDate),
                sku, quantity, mFromDeta.productCode);
        if (exchangeData != null) {
            if (goodsDeta.skuDate != null && goodsDeta.productDate != null) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("product_id", goodsDeta.productDate.getProductCode());//商品编码
                data.put("product_name", goodsDeta.productDate.getProductName());//商品名称
                if (goodsDeta.productDate.getArgInfo() != null) {
                    data.put("product_type", goodsDeta.productDate.getArgInfo().getProduct_type());//所属分类--自营/第三方
                    data.put("product_first", goodsDeta.productDate.getArgInfo().getProduct_first());//商品一级分类
                    data.put("product_second", goodsDeta.productDate.getArgInfo().getProduct_second());//商品二级分类
                    data.put("product_third", goodsDeta.productDate.getArgInfo().getProduct_third());//商品三级分类
                    data.put("desc", goodsDeta.productDate.getArgInfo().getDesc());//描述
                }

                // The market and sell prices must be numeric strings here. An empty or null price
                // throws, unlike in ObtarenAgentTrackProduct, which guards against empty values.
                data.put("product_original_price", Double.parseDouble(goodsDeta.skuDate.getMarketPrice()));//商品原价
                data.put("product_present_price", Double.parseDouble(goodsDeta.skuDate.getSellPrice()));//商品售价
                // The SKU key value is split on "&". Its first part is logged as the colour and
                // its second part as the style. A value without "&" logs an empty style.
                String[] skuKeyvalueParts = sku.getSkuKeyvalue().split("&");
                data.put("product_color", skuKeyvalueParts[0]);//商品颜色
                data.put("product_style", skuKeyvalueParts.length > 1 ? skuKeyvalueParts[1] : "");//商品规格(样式)
                data.put("SKU_coding", sku.getSkuCode());//SKU编码
                data.put("product_number", quantity);//购买数量
                // Only the first sale message's event name is logged as the promotion type; with
                // no messages it is an empty string.
                data.put("promo_type", goodsDeta.skuDate.saleMessage.size() > 0 ? goodsDeta.skuDate.saleMessage.get(0).eventName : "");//促销类型
                // The referrer is the previous page's class name, or the stored web page title
                // when the previous name is the web page marker and a title exists.
                if (RecordAgent2FZ.getInstance().getPreviousClassName() != null && !RecordAgent2FZ.getInstance().getPreviousClassName().isEmpty()) {
                    if ("打开网页".equals(RecordAgent2FZ.getInstance().getPreviousClassName()) && !TextUtils.isEmpty(WebTitleNameFZ.getInstance().getReferrerTitle())) {
                        data.put("referrer", WebTitleNameFZ.getInstance().getReferrerTitle());//来源页面
                    } else {
                        data.put("referrer", RecordAgent2FZ.getInstance().getPreviousClassName());//来源页面
                    }
                }
                if (null != RecordAgent2FZ.getInstance().getFromPageResourceName()) {
                    data.put("resource_name_referrer", RecordAgent2FZ.getInstance().getFromPageResourceName());//来源资源位名称
                }
                // collageFlag '1' is a group purchase; joinType '1' logs it as joining a group,
                // any other value as opening one.
                if (collageFlag.equals("1")) {
                    data.put("group_type", TextUtils.equals(joinType, "1") ? "参团" : "开团");//拼团类型（参团/开团/原价购买/马上抢）
                    data.put("group_id", collageCode);//拼团团号id
                    data.put("is_invite_join", false);//是否邀请拼团
                    data.put("head_id", collageHeadMemberCode); //队长id
                    //开团
                    ObtarenAgent.track(this, "open_group", data);
                } else {
                    if (isOriginal.equals("1")) {
                        data.put("group_type", "原价购买");
                        data.put("is_invite_join", false);//是否邀请拼团
                        ObtarenAgent.track(this, "open_group", data);
                    } else {//商品详情页立即购买
                        data.put("page_name", "立即购买");//页面名称/模块名称
                        data.put("type", "商品详情页");//购买页来源页面
                        data.put("scan_referrer", "");//来源页面
                        data.put("live_id", "");//直播ID
                        ObtarenAgent.track(this, "buy_now", data);
                    }
                }

            }

            RecordAgent.recode_5003(getApplicationContext(), "1222", mFromDeta.productCode, sku.skuCode);
            exchangeData.putExtra(GlobalValue.ORDER_FROM_PAGE, GlobalValue.ORDER_FROM_DETAILS);
            // Both limits default to -1 when the extra is missing, so only an explicit MaxBuy of 0
            // blocks the purchase, and original-price purchases skip the block. For example,
            // MaxBuy 0 with LimitBuy 2 shows the limit toast with 2 and stops.
            long MaxBuy = exchangeData.getLongExtra("MaxBuy", -1);//超值限购数量
            long LimitBuy = exchangeData.getLongExtra("LimitBuy", -1);//基本限购
            if (!"1".equals(isOriginal) && MaxBuy == 0) {
                showToast("该商品超值限购，最多可购买" + LimitBuy + "个");
                return;
            } else {
                exchangeData.putExtra("scanUrl", mFromDeta.scanUrl);
                exchangeData.putExtra("roomId", mFromDeta.roomId);
                exchangeData.putExtra("anchorId", mFromDeta.anchorId);

                exchangeData.putExtra("integralDetailId", integralDetailId);//果园促销Id

                exchangeData.putExtra(WEB_ACTIVITY_TYPE, webActivityType);


                exchangeData.putExtra("collageFlag", collageFlag);

                exchangeData.putExtra("isOriginal", isOriginal);

                exchangeData.putExtra("collageCode", collageCode);

                exchangeData.putExtra("plusFlag", mPlusFlag);

                // liveRoomId is copied straight from this page's own intent.
                exchangeData.putExtra("liveRoomId", getIntent().getStringExtra("liveRoomId"));
                if (!TextUtils.isEmpty(pagetype))
                    exchangeData.putExtra("pagetype", pagetype);
                else
                    exchangeData.putExtra("pagetype", "");
                // integralFlag is 1 only when integralDetailId is set and webActivityType is
                // JF_SHOP; an HJF_SHOP purchase also sends 0.
                if (TextUtils.isEmpty(integralDetailId)) {
                    exchangeData.putExtra("integralFlag", 0);
                } else {
                    if (TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.JF_SHOP)) {
                        exchangeData.putExtra("integralFlag", 1);
                    } else {
                        exchangeData.putExtra("integralFlag", 0);
                    }
                }
                exchangeData.putExtra("qrcode", qrcode);
                exchangeData.putExtra("orderSource", orderSource);
                if (!TextUtils.isEmpty(eventCode)) {
                    exchangeData.putExtra("eventCode", eventCode);
                }
                if (!TextUtils.isEmpty(huDongCode)) {
                    exchangeData.putExtra("huDongCode", huDongCode);
                }
                if (!TextUtils.isEmpty(pagetype)) {
                    exchangeData.putExtra("pagetype", pagetype);
                }
                // Products with plusFlag 1 go straight to the card order page. Others are handed
                // to the PRODUCT_DETAIL_MANAGER task through EventSubBus, after the pop-up is
                // closed; then the header video is shut.
                if (goodsDeta.productDate.plusFlag == 1) {
                    //获取plusModel
                    exchangeData.setClass(this, OrderConfirmOrangeCardActivity.class);
                    startActivity(exchangeData);
                } else {
                    DalsazaIntent intentBuy = new DalsazaIntent(BaseProductDetailActivity.class.getName(),
                            exchangeData, null);
                    mGoodsDetailDialog.dismissPopDialog();
                    //立即购买
                    ProductParams params = new ProductParams(
                            "PRODUCT_DETAIL_MANAGER",
                            "PRODUCTMANAGER_PRODUCTEVENT_BUY_NOW", this, null);
                    params.setDalsazaIntent(intentBuy);
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                    closeVideo(true);
                }
            }
        } else {

            ToastUtils.showToast(this, errorString);
        }
    }


    /**
     * 加入购物车
     *
     * @param skuInfo
     * @param addGoodsNum
     * @param errorString
     */
    private void joinShoppingCar(PlusModelSkuInfo skuInfo, int addGoodsNum, String errorString) {
        // Adds a SKU to the cart. Without a network it stops with a toast before anything else.
        // ProductHelper.getShoppingCarDataNew returns null for a selection that cannot be used,
        // and errorString is then shown. On success the add_to_cart event is tracked, the item is
        // added and the cart is synced with the server.
        LogUtils.e("加入购物车 添加商品数量",addGoodsNum+"..........");
        mAddGoodsNum = addGoodsNum;
        if (!NetUtil.checkNetWork(this)) {
            ToastUtils.showToast(this, getString(R.string.net_exception));
            return;
        }
        SkuGoodsInfoEntity data = ProductHelper.getShoppingCarDataNew(this, skuInfo,
                addGoodsNum, shoppingCartManager);
        if (data != null) {
            if (goodsDeta.skuDate != null && goodsDeta.productDate != null) {
                Map<String, Object> eventData = new HashMap<String, Object>();
                eventData.put("page_name", "加入购物车");//页面名称/模块名称
                eventData.put("product_id", goodsDeta.productDate.getProductCode());//商品编码
                eventData.put("product_name", goodsDeta.productDate.getProductName());//商品名称
                if (goodsDeta.productDate.getArgInfo() != null) {
                    eventData.put("product_type", goodsDeta.productDate.getArgInfo().getProduct_type());//所属分类--自营/第三方
                    eventData.put("product_first", goodsDeta.productDate.getArgInfo().getProduct_first());//商品一级分类
                    eventData.put("product_second", goodsDeta.productDate.getArgInfo().getProduct_second());//商品二级分类
                    eventData.put("product_third", goodsDeta.productDate.getArgInfo().getProduct_third());//商品三级分类
                    eventData.put("desc", goodsDeta.productDate.getArgInfo().getDesc());//描述
                }
                // As in buyAction, prices are parsed without an empty check, so they must be
                // numeric strings here.
                eventData.put("product_original_price", Double.parseDouble(goodsDeta.skuDate.getMarketPrice()));//商品原价
                eventData.put("product_present_price", Double.parseDouble(goodsDeta.skuDate.getSellPrice()));//商品售价
                String[] skuKeyvalueParts = skuInfo.getSkuKeyvalue().split("&");
                eventData.put("product_color", skuKeyvalueParts[0]);//商品颜色
                eventData.put("product_style", skuKeyvalueParts.length > 1 ? skuKeyvalueParts[1] : "");//商品规格(样式)
                eventData.put("SKU_coding", skuInfo.getSkuCode());//SKU编码
                eventData.put("product_number", addGoodsNum);//购买数量
                eventData.put("promo_type", goodsDeta.skuDate.saleMessage.size() > 0 ? goodsDeta.skuDate.saleMessage.get(0).eventName : "");//促销类型
                eventData.put("type", "商品详情页");//加购物车来源页面
                if (RecordAgent2FZ.getInstance().getPreviousClassName() != null && !RecordAgent2FZ.getInstance().getPreviousClassName().isEmpty()) {
                    if ("打开网页".equals(RecordAgent2FZ.getInstance().getPreviousClassName()) && !TextUtils.isEmpty(WebTitleNameFZ.getInstance().getReferrerTitle())) {
                        eventData.put("referrer", WebTitleNameFZ.getInstance().getReferrerTitle());//来源页面
                    } else {
                        eventData.put("referrer", RecordAgent2FZ.getInstance().getPreviousClassName());//来源页面
                    }
                }

                ObtarenAgent.track(this, "add_to_cart", eventData);

            }

            RecordAgent.recode_5003(getApplicationContext(), "1221", mFromDeta.productCode, skuInfo.skuCode);

            // Raised before addSkuGoods, so the EVENT_ADD_SUCCESS callback knows this page started
            // the add and closes the pop-up.
            isAddCar = true;
            shoppingCartManager.addSkuGoods(data);

            // Pushes the local cart change to the server; the outcome comes back as events to
            // mShopCarEventListener.
            shoppingCartManager.syncNetAndDataBase(getApplicationContext(), 1);


        } else {
            ToastUtils.showToast(this, errorString);
        }
    }

    /**
     * Back is used up by the first case that applies: close the full-screen image viewer; turn a
     * landscape header video back to vertical and portrait; close a header player while in
     * portrait; or leave the comment page. Only when none applies does the default back run. Home
     * pauses the header video and is still passed on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mViewVariable.fullScreeViewPager.isShow()) {
                    mViewVariable.fullScreeViewPager.hideBigImage();
                    return true;
                }
                if (mViewVariable.mVideoViewSmall.getViewOrientation() == VideoPlayView.VideoViewOrientation.HORIZONTAL) {
                    mViewVariable.mVideoViewSmall.setViewOrientation(VideoPlayView.VideoViewOrientation.VERTICAL);
                    portraitPlay();
                    return true;
                }
                if (mediaPlayManager != null) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        closeVideo(true);
                        return true;
                    }
                }
                if (mViewVariable.mCommentView.isCommentPage()) {
                    mViewVariable.mCommentView.GoneCommentPage();
                    mProductFootBarViewHelper.curentIsComment(false);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_HOME:
                pausevideo();
                break;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Share results go to UMShareAPI first. Request 199 reloads the product and marks it
     * collected. Request 1001 reloads it and opens sharing. The card login code builds a one-item
     * order of the card SKU with quantity '1', opens the card order page, and then reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 199 && resultCode == RESULT_OK) {
            httpHelpter.post(this, mFromDeta.productCode, webActivityType, integralDetailId, false, "goodsDetail", orderSource);
            // goodsDeta.productDate must already be loaded here, because its code is read without
            // a check.
            mProductFootBarViewHelper.collectGoods(1, goodsDeta.productDate.getProductCode());
        }

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            httpHelpter.post(this, mFromDeta.productCode, webActivityType, integralDetailId, false, "goodsDetail", orderSource);
            if (goodsDeta != null)
                mProductTitleViewHelper.openShare();
        }
        if (requestCode == ORANGECARD_REQUESTCODE_LOGIN && resultCode == RESULT_OK) {
            Intent exchangeData = new Intent(this, OrderConfirmOrangeCardActivity.class);
            List<SkuCodeEntity> goodsList = new ArrayList<>();
            SkuCodeEntity skuCode = new SkuCodeEntity();
            // The card SKU and product codes come from the cykInfo of skuDate, so SKU data must be
            // loaded when the login returns.
            skuCode.sku_code = goodsDeta.skuDate.getCykInfo().getCykSkuCode();
            skuCode.product_code = goodsDeta.skuDate.getCykInfo().getCykProductCode();
            skuCode.sku_num = "1";
            goodsList.add(skuCode);
            exchangeData.putExtra("goods", (Serializable) goodsList);
            exchangeData.putExtra("order_type", "449715200005");
            startActivity(exchangeData);

            httpHelpter.post(this, mFromDeta.productCode, webActivityType, mFromDeta.integralDetailId, true, "goodsDetail", orderSource);
        }
    }

    private ProductDetailExposure productDetailExposure;

    /**
     * Finds the page views and fills a ViewVariable. The comment view gets the activity, the
     * scroll container, the product code, the source and the title bar through ReceiveParams, so
     * mFromDeta and mProductTitleViewHelper must be set before this runs.
     */
    private ViewVariable initView() {
        floatView = findViewById(R.id.cdfv_float_view);
        rl_detail_view = findViewById(R.id.rl_detail_root);
        ll_countDown = findViewById(R.id.ll_countDown);
        tv_countDown = findViewById(R.id.tv_countDown);

        mTextview_shopping_count = (TextView) findViewById(R.id.textview_shopping_count); // 购物车数量
        groupbuying_shopping_count = (TextView) findViewById(R.id.groupbuying_shopping_count);
        float_view_scan_code = (DragFloatActionGifView) findViewById(R.id.float_view_scan_code);
        ViewVariable viewVariable = new ViewVariable();
        viewVariable.mProductUpDownView = (ProductUpDownView) findViewById(R.id.mProductUpDownView);
        viewVariable.mProductUpView = (ProductUpView) findViewById(R.id.mProductUpView);
        // The header starts square, window width by window width, until a video resizes it;
        // closeVideo restores this size.
        viewVariable.mProductUpView.setHeaderLayoutParams(new LinearLayout.LayoutParams(
                mWindowWidth, mWindowWidth));
        viewVariable.mProductDownView = (ProductDownView) findViewById(R.id.ysnowswebview);
        viewVariable.mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);
        viewVariable.mRlVideoViewSmall = (RelativeLayout) findViewById(R.id.rl_video_view_small);
        viewVariable.mRlFloatVideoView = (RelativeLayout) findViewById(R.id.rl_float_video_view);
        viewVariable.mVideoViewSmall = (VideoPlayView) findViewById(R.id.video_view_small);
        viewVariable.mVideoViewSmall.setViewOrientation(VideoPlayView.VideoViewOrientation.VERTICAL);
        viewVariable.mNoNetLayout = (RelativeLayout) findViewById(R.id.in_goodsdetail_nonte);
        viewVariable.mNoNetTipTextView = (TextView) findViewById(R.id.tv_nonet_text);
        viewVariable.fullScreeViewPager = (FullScreeViewPagerView) findViewById(R.id.fullscreen_pagerview);
        viewVariable.mCommentView = (ProductCommentView) findViewById(R.id.commentview);
        ProductCommentView.ReceiveParams receiveParams = viewVariable.mCommentView.new ReceiveParams();
        receiveParams.activity = this;
        receiveParams.mContainerLayout = viewVariable.mProductUpView;
        receiveParams.mFromGoodsNum = mFromDeta.productCode;
        receiveParams.mFromWhere = mFromDeta.fromWhere;
        receiveParams.mTitleBarLayout = mProductTitleViewHelper.getTitleRelativeLayout();
        viewVariable.mCommentView.setReceiveParams(receiveParams);
        return viewVariable;
    }

    /**
     * Lets another component learn when this page goes to the background (onStop) or is destroyed
     * (onDestroy); it is set through setBackgroundListener.
     */
    interface BacktoBackgroundListener {
        void isDestory(boolean isDestory);

        void isSwitchBackGround(boolean isSwitch);
    }

    BacktoBackgroundListener mBacktoBackgroundListener;

    public void setBackgroundListener(BacktoBackgroundListener mListener) {
        mBacktoBackgroundListener = mListener;
    }

    /**
     * Wires the page callbacks. The main one is the ProductHttpHelpter callback: onAllSuccess
     * fills goodsDeta and pushes the data to the helpers, then starts SKU polling, video,
     * recommendations, coupons, the floating window and tracking, while onFailed shows the
     * no-network view. The other listeners turn clicks into pop-ups, purchases, cart adds, video
     * control and navigation.
     */
    private void setListener() {
        callBackRecevicer = new CallBackBuyRecevicer();
        IntentFilter filter = new IntentFilter("CallBackBuyRightNow");
        // Registered as not exported, so broadcasts from other apps do not reach buyRightNow.
        registerReceiver(callBackRecevicer, filter, RECEIVER_NOT_EXPORTED);
        httpHelpter.setHttpHelpter(new ProductHttpHelpter.ProductHttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSukSuccess(SKUGoodsResponseEntity skuDate) {
            }

            @Override
            public void onProductSuccess(GoodsResponseEntity productDate) {
            }

            @Override
            public void onAllSuccess(GoodsDeta goodsDeta) {
                // Inside this callback the parameter goodsDeta hides the field, so the field is
                // reached through BaseProductDetailActivity.this. The field keeps its own object
                // across reloads, while the parameter's object is the one maybeLove and
                // queryCoupons fill later.
                BaseProductDetailActivity.this.goodsDeta.productDate = goodsDeta.productDate;
                BaseProductDetailActivity.this.goodsDeta.skuDate = goodsDeta.skuDate;
                mProductTitleViewHelper.setDate(mFromDeta, BaseProductDetailActivity.this.goodsDeta.productDate, BaseProductDetailActivity.this.goodsDeta.skuDate, integralDetailId);
                updateFullViewpager(BaseProductDetailActivity.this.goodsDeta.productDate);
                ProductHelper.addReadHistory(BaseProductDetailActivity.this, BaseProductDetailActivity.this.goodsDeta.productDate);
                mViewVariable.mProductDownView.updateView(goodsDeta.productDate, goodsDeta.skuDate);
                mProductHeaderHelper.updateHeaderView(goodsDeta.productDate, goodsDeta.skuDate);
                mProductHeaderHelper.updateView(goodsDeta.productDate, goodsDeta.skuDate, goodsDeta.maybeLoveDate,goodsDeta.productEnableCouponsResp);
                mProductFootBarViewHelper.setDate(mFromDeta, goodsDeta.productDate, goodsDeta.skuDate, mProductHeaderHelper.getProductPrice());
                // Exposure tracking gets the current recommendations, which are still empty on the
                // first load until maybeLove answers.
                productDetailExposure.setData(goodsDeta.maybeLoveDate, goodsDeta.productDate.getProductCode());
                // checkProductStock runs ProductHelper's stock sum over the new SKU data.
                checkProductStock(BaseProductDetailActivity.this.goodsDeta);
                productCode = goodsDeta.productDate.getProductCode();
                mPlusFlag = goodsDeta.productDate.plusFlag;
                // Polling starts when the first event is a seckill or seckill-category event and
                // the buy status is not FORENOTICE; each request then schedules the next through
                // differenceTime. For example, event type SECKILL_TYPE with buy status 10 starts
                // it, while status 6 does not.
                if (BaseProductDetailActivity.this.goodsDeta.skuDate.getEvents().size() > 0 && (SECKILL_TYPE.equals(BaseProductDetailActivity.this.goodsDeta.skuDate.getEvents().get(0).getEventType()) && FORENOTICE != BaseProductDetailActivity.this.goodsDeta.skuDate.getBuyStatus() || (CATEGORY_SECKILL_TYPE.equals(BaseProductDetailActivity.this.goodsDeta.skuDate.getEvents().get(0).getEventType()) && FORENOTICE != BaseProductDetailActivity.this.goodsDeta.skuDate.getBuyStatus()))) {
                    scekillRequest(goodsDeta.productDate.getProductCode());
                }
                // A successful load hides the no-network layout that an earlier failure may have
                // shown.
                showConnectionNetView(mViewVariable);
                judgeVideoType();
                // maybeLove and queryCoupons both write into the same GoodsDeta and re-render the
                // header with both results, so whichever response arrives second shows both.
                maybeLove(goodsDeta);
                queryCoupons(goodsDeta);
                // Runs on every load; it does nothing when no replay url was given.
                showFloatingWindow();
                ObtarenAgentTrackProduct(goodsDeta);

                // 扫一扫 支持小程序购买
                if (TextUtils.equals(mActType, "3")) {
                    // Scan-and-buy opens the buy pop-up at once only when there is more than one
                    // SKU to choose from.
                    if (goodsDeta.skuDate != null && goodsDeta.skuDate.getSkus() != null && goodsDeta.skuDate.getSkus().size() > 1) {
                        showPopWindow(ProductDetailSeckillPopView.TYPE.BUY, PopviewTransformUtil.detailExchange(goodsDeta.productDate), PopviewTransformUtil.detailExchange(goodsDeta.skuDate));
                    }

                }

                // actType 9 shows the integral countdown float when the SKU data carries its
                // countdown info.
                if (TextUtils.equals(mActType, "9")) {
                    if (goodsDeta.skuDate != null && goodsDeta.skuDate.getJfDjsHb() != null) {
                        JfDjsHb jfDjsHb = goodsDeta.skuDate.getJfDjsHb();
                        showFloatWindowForCountdown(jfDjsHb);
                    }
                }
            }

            @Override
            public void onFailed() {
                showDisConnectionNetView(mViewVariable, R.string.no_net);
            }

            @Override
            public void onComplete() {

            }
        });
        mViewVariable.mProductUpDownView.setOnUpDownListenter(new ProductUpDownView.OnUpDownListener() {

            @Override
            public void onToUpVlueChange(int mRcvHeaderHeight, boolean higherVisibility) {
            }

            @Override
            public void onToDownVlueChange(int mRcvFirstHeight, boolean lowerVisibility) {
            }

            @Override
            public void onStateChange(int state) {
                // State 0 is the upper page and state 1 the lower detail page; the lower page's
                // web content is loaded only on its first visit, guarded by isFirstLoad.
                if (state == 0) {
                    mProductHeaderHelper.setSlidHide("上拉查看图文详情");
                    if (!hasTvLive) {
                        mProductTitleViewHelper.setTitleAlpha(newAlpha);
                    }
                    productDetailExposure.onPageResume();
                }
                if (state == 1) {
                    mProductHeaderHelper.setSlidHide("下拉收起图文详情");
                    mProductTitleViewHelper.setTitleAlpha(255);
                    mProductTitleViewHelper.setTitlePriceAlpha(255, mProductHeaderHelper.isPirceShow());
                    if (isFirstLoad) {
                        mViewVariable.mProductDownView.loadUrl();
                        isFirstLoad = false;
                    }
                }
            }
        });
        mProductHeaderHelper.setPageItemClickListenter(new MyViewPagerAdapter.PageItemClickListenter() {

            @Override
            public void onItemClick(View view, int positon) {
                RecordAgent.onEvent(BaseProductDetailActivity.this, "1569");
                if (mProductHeaderHelper.getPiclistSize() == 0) return;
                // The header pager position wraps past the picture count, so it is reduced modulo
                // the count; the size-0 check above keeps this from dividing by zero. For example,
                // position 13 with 4 pictures opens picture 1.
                mViewVariable.fullScreeViewPager.showBigImage(view, positon % mProductHeaderHelper.getPiclistSize());
            }
        });

        mProductHeaderHelper.setPlayClickListenter(new OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(BaseProductDetailActivity.this, "1597");
                controlPlay();
            }
        });
        mProductHeaderHelper.setPromotionsClickListener(new ProductHeaderHelper.PromotionsClickListener() {

            @Override
            public void onPromotionsClick(List<ActivitySell> list, String title) {
                // The promotion list uses pop type 0; the integral, rebate and coin layouts below
                // use types 2, 4 and 3. Each closes the pop-up on a cancel, outside or content
                // tap.
                mGoodsDetailDialog.showPopView(list, title, 0, new CloseClickListener() {

                    @Override
                    public void onCancleClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }

                    @Override
                    public void onOutSideClick() {
                        mGoodsDetailDialog.dismissPopDialog();

                    }

                    @Override
                    public void onContentClick() {
                        mGoodsDetailDialog.dismissPopDialog();

                    }
                });
            }
        });

        //积分
        mProductHeaderHelper.setOnJiFenLayoutClickListener(new ProductHeaderHelper.JiFenLayoutClickListener() {
            @Override
            public void onJiFenLayoutClick(String jifen) {
                mGoodsDetailDialog.showPopView(jifen, 2, new CloseClickListener() {
                    @Override
                    public void onCancleClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }

                    @Override
                    public void onOutSideClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }

                    @Override
                    public void onContentClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }
                });

            }
        });

        //返利
        mProductHeaderHelper.setOnFanLiLayoutClickListener(new ProductHeaderHelper.FanLiLayoutClickListener() {
            @Override
            public void onFanLiLayoutClick(String fanli) {
                mGoodsDetailDialog.showPopView(fanli, 4, new CloseClickListener() {
                    @Override
                    public void onCancleClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }

                    @Override
                    public void onOutSideClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }

                    @Override
                    public void onContentClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }
                });

            }
        });
        //汇币
        mProductHeaderHelper.setHuiBiLayoutClickListener(new ProductHeaderHelper.HuiBiLayoutClickListener() {
            @Override
            public void onHuiBiLayoutClick(String HuiBi) {

                mGoodsDetailDialog.showPopView(HuiBi, 3, new CloseClickListener() {
                    @Override
                    public void onCancleClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }

                    @Override
                    public void onOutSideClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }

                    @Override
                    public void onContentClick() {
                        mGoodsDetailDialog.dismissPopDialog();
                    }
                });
            }
        });
        mViewVariable.mProductUpView.setPullToZoomScrollListenter(new PullToZoomScrollViewExFprProduct.PullToZoomScrollListenter() {

            @Override
            public void onScroll(int y) {
                // A stored isControl flag suppresses the next scroll event once and is cleared.
                // While a header player exists, scrolling does not change the title alpha at all.
                if (SPUtil.getBoolean("HJY_SCORLLER_CONTROL", "isControl", false)) {
                    SPUtil.putBoolean("HJY_SCORLLER_CONTROL", "isControl", false);
                    return;
                }
                if (mediaPlayManager != null) return;
                // The title alpha follows scroll as a fraction of the window width. y 180 on a
                // 360px width gives 0.5 and alpha 127; a negative y gives 0; y at or past the
                // width gives 255.
                float scale = (float) y / (float) mWindowWidth;
                if ((scale >= 0) && (scale < 1.0f)) {
                    newAlpha = (int) (scale * 255);
                    mProductTitleViewHelper.setTitleAlpha(newAlpha);
                    mProductTitleViewHelper.setTitlePriceAlpha(newAlpha, mProductHeaderHelper.isPirceShow());
                } else if (scale < 0) {
                    mProductTitleViewHelper.setTitleAlpha(0);
                    mProductTitleViewHelper.setTitlePriceAlpha(0, mProductHeaderHelper.isPirceShow());
                } else {
                    mProductTitleViewHelper.setTitleAlpha(255);
                    mProductTitleViewHelper.setTitlePriceAlpha(255, mProductHeaderHelper.isPirceShow());
                }
            }
        });
        mProductHeaderHelper.setPropertyLayClickListenter(new OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(BaseProductDetailActivity.this, "2035");
                RecordAgent.recode_5003(BaseProductDetailActivity.this.getApplicationContext(), "1220",
                        mFromDeta.productCode);

                // Pages opened from a live anchor go straight to the buy pop-up; others open the
                // SKU tag pop-up.
                if (TextUtils.isEmpty(mFromDeta.anchorId)) {
                    showPopWindow(ProductDetailSeckillPopView.TYPE.TAGSLAY, PopviewTransformUtil.detailExchange(goodsDeta.productDate), PopviewTransformUtil.detailExchange(goodsDeta.skuDate));
                } else {
                    showPopWindow(ProductDetailSeckillPopView.TYPE.BUY, PopviewTransformUtil.detailExchange(goodsDeta.productDate), PopviewTransformUtil.detailExchange(goodsDeta.skuDate));
                }
            }
        });
        /**
         * 评价
         */
        mProductHeaderHelper.setCommentClickListenter(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //新增评论埋点
                StringBuilder sb = new StringBuilder();
                if (null != goodsDeta.skuDate && null != goodsDeta.skuDate.getEvents()) {
                    for (ProductActivity pa : goodsDeta.skuDate.getEvents()) {
                        sb.append(pa.getEventName() + "/");
                    }
                }
                HashMap<String, Object> data = new ResourceClick.Builder()
                        .page_name("商品详情")//页面名称/模块名称
                        .resource_name("商品详情评价_点击")//资源位名称/模块元素名称
                        .desc(sb.toString())//描述
                        .url(BaseProductDetailActivity.class.getSimpleName())//点击跳转页面地址（url）
                        .buildMap();

                if (goodsDeta.productDate != null) {
                    data.put("product_id", goodsDeta.productDate.getProductCode());//商品编码
                    data.put("product_name", goodsDeta.productDate.getProductName());//商品名称
                    if (goodsDeta.productDate.getArgInfo() != null) {
                        data.put("product_type", goodsDeta.productDate.getArgInfo().getProduct_type());//所属分类--自营/第三方
                        data.put("product_first", goodsDeta.productDate.getArgInfo().getProduct_first());//商品一级分类
                        data.put("product_second", goodsDeta.productDate.getArgInfo().getProduct_second());//商品二级分类
                        data.put("product_third", goodsDeta.productDate.getArgInfo().getProduct_third());//商品三级分类
                    }
                }
                if (goodsDeta.skuDate != null) {
                    // Here prices are logged as the raw strings, and the SKU price stands for the
                    // original price, unlike the other events, which parse the market price.
                    data.put("product_present_price", goodsDeta.skuDate.getSellPrice());//商品现价
                    data.put("product_original_price", goodsDeta.skuDate.getSkuPrice());//商品原价
                }

                RecordAgent2FZ.getInstance().resourceClick(BaseProductDetailActivity.this, data);

                RecordAgent.recode_5003(BaseProductDetailActivity.this.getApplicationContext(), "1796", mFromDeta.productCode);
                mViewVariable.mCommentView.VisibleCommentPage();
                mProductFootBarViewHelper.curentIsComment(true);

            }
        });
        //增加监听 只要有一个视频播放信息改变 就停止播放小窗
        mViewVariable.mProductDownView.setOnVideoViewStartListener(new ProductDownView.onStartListener() {
            @Override
            public void onStartListener() {
                LogUtils.i(TAG, "webview videView start");
                // Any video started inside the lower web view closes the floating replay player,
                // so the two do not play at once.
                if (videoFloatView != null) {
                    stopFloatWindow();
                }
            }
        });

        mViewVariable.fullScreeViewPager.setBigImageViewListenter(new FullScreeViewPagerView.PhotoViewListenter() {

            @Override
            public void onShowAnimationStart() {
                mProductHeaderHelper.setViewPagerVisable(View.INVISIBLE);
            }

            @Override
            public void onHideAnimationStart(int arg0) {
                // Maps the viewer's picture index back to a wrapped header position. With 4
                // pictures and header position 402 (index 2), closing on picture 3 gives 403.
                // Closing on picture 0, a distance of 2, moves into the next cycle: 402 - 2 + 0 +
                // 4 = 404.
                oldPosition = mProductHeaderHelper.getSmallViewPagerPosition();
                int smallIndex = oldPosition % mProductHeaderHelper.getPiclistSize();
                int smallCurent = Math.abs(smallIndex - arg0) >= 2 ? (oldPosition - smallIndex + arg0 + mProductHeaderHelper.getPiclistSize()) : (oldPosition - smallIndex + arg0);
                mProductHeaderHelper.setViewPagerPosition(smallCurent);
            }

            @Override
            public void onHideAnimationEnd(int arg0) {
                mProductHeaderHelper.setViewPagerVisable(View.VISIBLE);
            }
        });

        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }

        });
        mViewVariable.mVideoViewSmall.setVideoPlayBtnCallBack(new VideoPlayView.VideoPlayViewBtnCallBack() {

            @Override
            public void onRightTopClickListener(View v) {
                // Header player controls clear isSuspensionViewChange, so onConfigurationChanged
                // rotates the header player and not the floating one.
                isSuspensionViewChange = false;
                portraitPlay();
                closeVideo(true);
            }

            @Override
            public void onRightBuyBottomClickListener(View v) {
                isSuspensionViewChange = false;
                pausevideo();
                portraitPlay();
            }

            @Override
            public void onRightFullBottomClickListener(View v) {
                isSuspensionViewChange = false;
                horizontalPlay();
            }

            @Override
            public void onLeftBottomClickListener(View v) {
                controlPlay();
            }

            /**
             * 本地直播有请求连接跳转
             */
            @Override
            public void onClickLiveReactListener() {
                //如果跳转地址不为空，则跳转
                if (!TextUtils.isEmpty(url)) {
                    //直播竖屏状态点击直播有好礼 添加埋点
                    if (mViewVariable.mVideoViewSmall.getViewOrientation() == VideoPlayView.VideoViewOrientation.VERTICAL) {
                        // In portrait the player is closed directly; in landscape the page first
                        // returns to portrait. Either way the link held in url is then opened.
                        closeVideo(true);
                        RecordAgent.recode_click(BaseProductDetailActivity.this, "2088");
                    } else {
                        //直播全屏状态点击直播有好礼 添加埋点
                        RecordAgent.recode_click(BaseProductDetailActivity.this, "2087");
                        portraitPlay();
                        closeVideo(true);
                    }
                    IntentUtils.jumpLiveReactActivity(BaseProductDetailActivity.this, url);
                }
            }
        });
        mProductTitleViewHelper.setBackClickListenter(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProductTitleViewHelper.setShareClickListenter(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Share data is stored with saveGoodsMessage, which onDestroy clears, and is not
                // tracked here. productDate and skuDate must be loaded, because both are read
                // without checks and the prices are parsed.
                if (goodsDeta != null) {
                    mProductTitleViewHelper.openShare();
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("product_id", goodsDeta.productDate.getProductCode());//商品编码
                    data.put("product_name", goodsDeta.productDate.getProductName());//商品名称
                    if (goodsDeta.productDate.getArgInfo() != null) {
                        data.put("product_type", goodsDeta.productDate.getArgInfo().getProduct_type());//所属分类--自营/第三方
                        data.put("product_first", goodsDeta.productDate.getArgInfo().getProduct_first());//商品一级分类
                        data.put("product_second", goodsDeta.productDate.getArgInfo().getProduct_second());//商品二级分类
                        data.put("product_third", goodsDeta.productDate.getArgInfo().getProduct_third());//商品三级分类
                        data.put("desc", goodsDeta.productDate.getArgInfo().getDesc());//描述
                    }
                    data.put("product_original_price", Double.parseDouble(goodsDeta.skuDate.getMarketPrice()));//商品原价
                    data.put("product_present_price", Double.parseDouble(goodsDeta.skuDate.getSellPrice()));//商品售价
                    if (null != RecordAgent2FZ.getInstance().getFromPageResourceName()) {//这里只获取上一级页面
                        data.put("resource_name_referrer", RecordAgent2FZ.getInstance().getFromPageResourceName());//来源资源名称

                    }
                    if (RecordAgent2FZ.getInstance().getPreviousClassName() != null && !RecordAgent2FZ.getInstance().getPreviousClassName().isEmpty()) {
                        if ("打开网页".equals(RecordAgent2FZ.getInstance().getPreviousClassName()) && !TextUtils.isEmpty(WebTitleNameFZ.getInstance().getReferrerTitle())) {
                            data.put("referrer", WebTitleNameFZ.getInstance().getReferrerTitle());//来源页面
                        } else {
                            data.put("referrer", RecordAgent2FZ.getInstance().getPreviousClassName());//来源页面
                        }
                    }
                    data.put("live_id", "");////直播来源id
                    RecordAgent2FZ.getInstance().saveGoodsMessage(data);
                    pausevideo();
                    DgUtils.share(goodsDeta.productDate.getProductCode());

                }
            }
        });

        mProductTitleViewHelper.setShopCarClickListenter(new OnClickListener() {

            @Override
            public void onClick(View v) {
                intentToShopcar();
                // Message 2 reaches MyHandler 300 ms later and closes the header video.
                handler.sendEmptyMessageDelayed(2, 300);
            }
        });

        mProductFootBarViewHelper.setCallClickListenter(new OnClickListener() {

            @Override
            public void onClick(View v) {

                RecordAgent.recode_5003(BaseProductDetailActivity.this.getApplicationContext(),
                        "1037", mFromDeta.productCode);
                if (goodsDeta.productDate != null) {

                    mProductTitleViewHelper.showDialBuyDialog(goodsDeta.productDate.getProductCode());

                }
                pausevideo();
            }
        });

        mProductFootBarViewHelper.setBuyButtonClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                buyRightNow();
            }
        });

        mProductFootBarViewHelper.setPutInCarButtonClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mViewVariable.mCommentView.isCommentPage()) {
                    RecordAgent.recode_5003(BaseProductDetailActivity.this, "1805", mFromDeta.productCode);
                } else {
                    RecordAgent.recode_5003(BaseProductDetailActivity.this, "1192", mFromDeta.productCode);
                }
                RecordAgent.recode_5003(BaseProductDetailActivity.this.getApplicationContext(),
                        "1192", mFromDeta.productCode);
                // With several SKUs the cart pop-up lets the user choose. A single SKU passes the
                // fast-click guard and is then added directly with quantity 1, with the pop-up
                // still shown; the isShowPop preference records which case happened.
                if (goodsDeta.skuDate.getSkus().size() > 1) {
                    SPUtil.setValue("huijiayou_goods_details", "isShowPop", true);
                    showPopWindow(ProductDetailSeckillPopView.TYPE.CAR, PopviewTransformUtil.detailExchange(goodsDeta.productDate), PopviewTransformUtil.detailExchange(goodsDeta.skuDate));
                } else {
                    if (interceptFastClick(v)) {
                        return;
                    }
                    SPUtil.setValue("huijiayou_goods_details", "isShowPop", false);

                    showPopWindow(ProductDetailSeckillPopView.TYPE.CAR, PopviewTransformUtil.detailExchange(goodsDeta.productDate), PopviewTransformUtil.detailExchange(goodsDeta.skuDate));
                    joinShoppingCar(goodsDeta.skuDate.getSkus().get(0), 1,
                            getString(R.string.please_select_goods));

                }
                pausevideo();
            }

        });
        mProductFootBarViewHelper.setSeckillButtonClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same split as buyRightNow: a single SKU is bought directly, through the integral
                // check when integralDetailId is set.
                if (goodsDeta.skuDate.getSkus().size() > 1) {
                    showPopWindow(ProductDetailSeckillPopView.TYPE.SECKILL, PopviewTransformUtil.detailExchange(goodsDeta.productDate), PopviewTransformUtil.detailExchange(goodsDeta.skuDate));
                } else {

                    if (TextUtils.isEmpty(integralDetailId)) {
                        buyAction(goodsDeta.skuDate.getSkus().get(0), 1, getString(R.string.please_select_goods));
                    } else {
                        checkJfshopIntegeral(goodsDeta.skuDate.getSkus().get(0), 1, getString(R.string.please_select_goods));
                    }

                }
                RecordAgent.onEvent(BaseProductDetailActivity.this.getApplicationContext(), "1531");
            }
        });
        // The no-network layout is handled by this activity's onClick, which retries the load.
        mViewVariable.mNoNetLayout.setOnClickListener(this);
        //购物车商品数量变化
        ShopTrolleyDataManager.getInstance().setGetNewGoodsNumListerner(new ShopTrolleyDataManager.GetNewGoodsNumListerner() {
            @Override
            public void getNum(long num) {
                // The title badge follows the same rule as setShoppingCartCount: zero or less
                // hidden, below 99 the number, 99 on the wide background, above 99 '99+'.
                if (mTextview_shopping_count != null) {
                    LogUtils.e("设置购物车商品数量 5.3.8添加------", num + "-------------");
                    if (num <= 0) {
                        mTextview_shopping_count.setVisibility(View.INVISIBLE);
                        mTextview_shopping_count.setText("");
                    } else if (num < 99) {
                        mTextview_shopping_count.setVisibility(View.VISIBLE);
                        mTextview_shopping_count.setText(num + "");
                        mTextview_shopping_count.setBackgroundResource(R.drawable.bg_circle);
                    } else if (num == 99) {
                        mTextview_shopping_count.setBackgroundResource(R.drawable.bg_circle_round);
                        mTextview_shopping_count.setVisibility(View.VISIBLE);
                        mTextview_shopping_count.setText(num + "");
                    } else if (num >= 99) {
                        mTextview_shopping_count.setBackgroundResource(R.drawable.bg_circle_round);
                        mTextview_shopping_count.setVisibility(View.VISIBLE);
                        mTextview_shopping_count.setText("99+");
                    }
                }
            }
        });
        //商品码悬浮按钮点击，按 linkVal 跳转
        float_view_scan_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkVal picks the target: '1' the shake page, '2' a web page at linkTo, '3' a
                // mini program, '5' and '6' the live page on tab 1 or tab 0; any other value does
                // nothing.
                if (TextUtils.isEmpty(linkVal)) return;
                if ("1".equals(linkVal)) {
                    JumpActivity(ShakeOffActivity.class);
                } else if ("2".equals(linkVal)) {
                    if (!TextUtils.isEmpty(linkTo)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", linkTo);
                        intent.putExtra("from", GroupHomeListFragment.class.getName());
                        DalsazaIntent intentWap = new DalsazaIntent(GroupHomeListFragment.class.getName(), intent, linkTo);
                        WapParams params = new WapParams("WAP_MANAGER", "openWap", BaseProductDetailActivity.this, null);
                        params.setDalsazaIntent(intentWap);
                        EventSubBus.getInstance().postTask("WAP_MANAGER", params);
                    }
                } else if ("3".equals(linkVal)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(BaseProductDetailActivity.this, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    // The mini program type follows the app environment (1 or 2, else 0). The user
                    // name and path keep their defaults unless minProgramId and linkTo were
                    // received.
                    if (AppEnvironmentCompareUtils.getCurVersion() == 1) {
                        req.miniprogramType = 1;
                    } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                        req.miniprogramType = 2;
                    } else {
                        req.miniprogramType = 0;
                    }
                    req.userName = "YOUR_MINI_PROGRAM_ID";
                    if (!TextUtils.isEmpty(minProgramId)) {
                        req.userName = minProgramId;
                    }
                    req.path = "pages/account/account";
                    if (!TextUtils.isEmpty(linkTo)) {
                        req.path = linkTo;
                    }
                    api.sendReq(req);
                } else if ("5".equals(linkVal)) {
                    Intent intent = new Intent(BaseProductDetailActivity.this, VideoLivePlayingActivity.class);
                    intent.putExtra("curItem", 1);
                    startActivity(intent);
                } else if ("6".equals(linkVal)) {
                    Intent intent = new Intent(BaseProductDetailActivity.this, VideoLivePlayingActivity.class);
                    intent.putExtra("curItem", 0);
                    startActivity(intent);
                }
            }
        });

    }

    // 商品浏览埋点
    private void ObtarenAgentTrackProduct(GoodsDeta goodsDeta) {
        // Sends view_product with product, category, price and referrer fields. Nothing is sent
        // until both product and SKU data exist, so the call from the first onResume is skipped
        // and the first event comes from onAllSuccess. Empty prices are logged as empty strings
        // instead of being parsed.
        if (goodsDeta.skuDate != null && goodsDeta.productDate != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("page_name", "商品详情");
            data.put("product_id", goodsDeta.productDate.getProductCode());//商品编码
            data.put("product_name", goodsDeta.productDate.getProductName());//商品名称
            if (goodsDeta.productDate.getArgInfo() != null) {
                data.put("product_type", goodsDeta.productDate.getArgInfo().getProduct_type());//所属分类--自营/第三方
                data.put("product_first", goodsDeta.productDate.getArgInfo().getProduct_first());//商品一级分类
                data.put("product_second", goodsDeta.productDate.getArgInfo().getProduct_second());//商品二级分类
                data.put("product_third", goodsDeta.productDate.getArgInfo().getProduct_third());//商品三级分类
                data.put("desc", goodsDeta.productDate.getArgInfo().getDesc());//描述
            }
            data.put("product_original_price", TextUtils.isEmpty(goodsDeta.skuDate.getMarketPrice()) ? "" : Double.parseDouble(goodsDeta.skuDate.getMarketPrice()));//商品原价
            data.put("product_present_price", TextUtils.isEmpty(goodsDeta.skuDate.getSellPrice()) ? "" : Double.parseDouble(goodsDeta.skuDate.getSellPrice()));//商品售价
            if (null != RecordAgent2FZ.getInstance().getFromPageResourceName()) {//HUB 添加埋点 这里只获取上一级页面
                data.put("resource_name_referrer", RecordAgent2FZ.getInstance().getFromPageResourceName());//来源资源名称
            }
            data.put("scan_referrer", "");
            if (RecordAgent2FZ.getInstance().getPreviousClassName() != null && !RecordAgent2FZ.getInstance().getPreviousClassName().isEmpty()) {
                if ("打开网页".equals(RecordAgent2FZ.getInstance().getPreviousClassName()) && !TextUtils.isEmpty(WebTitleNameFZ.getInstance().getReferrerTitle())) {
                    data.put("referrer", WebTitleNameFZ.getInstance().getReferrerTitle());//来源页面
                } else {
                    data.put("referrer", RecordAgent2FZ.getInstance().getPreviousClassName());//来源页面
                }
            }
            data.put("live_id", "");//直播ID
            ObtarenAgent.track(this, "view_product", data);
        }

    }

    /*
     * 查询商品可用优惠券
     * */
    private void queryCoupons(final GoodsDeta goodsDeta) {
        // Asks which coupons apply to the product and the integral promotion. Only a response with
        // result code 1 is kept on goodsDeta and shown through updateView; a null response,
        // another result code or a failed request hides the coupon row.
        String productCode = goodsDeta.productDate.getProductCode();
        ProductHttpHelpter productHttpHelpter = new ProductHttpHelpter();
        productHttpHelpter.queryCouponEnable(this, productCode, integralDetailId, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String actionId) {
                super.onHttpRequestBegin(actionId);
            }

            @Override
            public void onHttpRequestSuccess(String actionName, HttpContext context) {
                super.onHttpRequestSuccess(actionName, context);
                ProductEnableCouponsResp resp = (ProductEnableCouponsResp) context.getResponseObject();
                if (resp == null) {
                    mProductHeaderHelper.mContentViewSet.rl_get_coupons.setVisibility(View.GONE);
                    return;
                }
                if (resp.getResultCode() == 1) {
                    goodsDeta.productEnableCouponsResp = resp;
                    mProductHeaderHelper.updateView(goodsDeta.productDate, goodsDeta.skuDate, goodsDeta.maybeLoveDate, goodsDeta.productEnableCouponsResp);
                    productDetailExposure.setData(goodsDeta.maybeLoveDate, goodsDeta.productDate.getProductCode());
                } else {
                    mProductHeaderHelper.mContentViewSet.rl_get_coupons.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHttpRequestFailed(String actionId, HttpContext context) {
                super.onHttpRequestFailed(actionId, context);
                mProductHeaderHelper.mContentViewSet.rl_get_coupons.setVisibility(View.GONE);
            }

            /*
             * http 请求完成
             * */
            @Override
            public void onHttpRequestComplete(String actionName, HttpContext context) {
                super.onHttpRequestComplete(actionName, context);

            }
        });
    }

    /**
     * Buy entry for the footer button and the CallBackBuyRightNow broadcast. With more than one
     * SKU the buy pop-up lets the user choose; otherwise the only SKU is bought with quantity 1,
     * after an integral check when integralDetailId is set. The else branch reads skuDate and its
     * first SKU without checks, so it needs loaded data.
     */
    public void buyRightNow() {
        if (mViewVariable.mCommentView.isCommentPage()) {
            RecordAgent.recode_5003(this, "1806", mFromDeta.productCode);
        } else {
            RecordAgent.recode_5003(this, "1193", mFromDeta.productCode);
        }
        RecordAgent.recode_5003(getApplicationContext(), "1193",
                mFromDeta.productCode);

        if (null != goodsDeta.skuDate && null != goodsDeta.skuDate.getSkus() && goodsDeta.skuDate.getSkus().size() > 1) {

            showPopWindow(ProductDetailSeckillPopView.TYPE.BUY, PopviewTransformUtil.detailExchange(goodsDeta.productDate), PopviewTransformUtil.detailExchange(goodsDeta.skuDate));

        } else {

            if (TextUtils.isEmpty(integralDetailId)) {
                buyAction(goodsDeta.skuDate.getSkus().get(0), 1, getString(R.string.please_select_goods));
            } else {
                checkJfshopIntegeral(goodsDeta.skuDate.getSkus().get(0), 1, getString(R.string.please_select_goods));
            }
        }
        pausevideo();
    }

    /**
     * 猜你喜欢
     */
    private void maybeLove(final GoodsDeta entity) {
        // Loads recommendations from the source named by the HJY_REC_CONFIG preference, which
        // defaults to 'dg_get'. 'dg_get' posts the recommendation API for page 1 with 24 items;
        // 'bfd_get' goes through httpHelpter.postMebelove; any other value loads nothing. A
        // response with result code 1 is stored on the GoodsDeta and re-rendered, and if the lower
        // page is open the upper view scrolls to its end after 500 ms.
        if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("dg_get")) {
            // 达观
            RecProductInfoRequestEntity request = new RecProductInfoRequestEntity();
            request.imei = AppUtils.getDeviceUuidFactory(BaseProductDetailActivity.this);
            request.navCode = "";
            request.isPurchase = 1;
            request.recommendType = "2";
            request.productCode = entity.productDate.getProductCode();
            request.uid = BfdUtil.getUid(this);
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                request.buyerType = UserManager.getInstance().getBuyerType();
            }
            request.pageIndex = 1;
            request.pageSize = 24;
            request.iid = entity.productDate.getProductCode();
            request.channelNO = AppUtils.getChannel(this);
            request.operFlag = "productdetail";
            request.sequenceNO = AppUtils.getConfigValue("sqNum", this);
            request.version = AppUtils.getAppVersionCode(this);
            HttpHelper httpHelper = new HttpHelper(this);
            RequestParams params = JYHttpHandler.getRequest(this, request, "com_cmall_familyhas_api_ApiDgGetRecommend");
            httpHelper.doPost(ServiceConfig.ERP_URL
                    + "com_cmall_familyhas_api_ApiDgGetRecommend", params, RecProductInfoResponseEntity.class, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String actionId, HttpContext context) {
                    RecProductInfoResponseEntity responseEntity = (RecProductInfoResponseEntity) context.getResponseObject();
                    if (responseEntity != null) {

                        if (responseEntity.getResultCode() == 1) {

                            if (responseEntity.productMaybeLove != null) {
                                DgUtils.browseRecResultGoodsDetails(responseEntity.productMaybeLove);
                            }
                            entity.maybeLoveDate = (RecProductInfoResponseEntity) context.getResponseObject();
                            mProductHeaderHelper.updateView(entity.productDate, entity.skuDate, entity.maybeLoveDate,entity.productEnableCouponsResp);
                            productDetailExposure.setData(entity.maybeLoveDate, entity.productDate.getProductCode());
                            // After new content is added, the upper view is scrolled to its end
                            // only while the lower page is showing, with a 500 ms delay.
                            if (mViewVariable.mProductUpDownView.getCurentState() == 1) {

                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        mViewVariable.mProductUpView.fullScroll();
                                    }
                                }, 500);

                            }


                        }

                    }
                    super.onHttpRequestSuccess(actionId, context);
                }

                @Override
                public void onHttpRequestFailed(String actionId, HttpContext context) {

                    super.onHttpRequestFailed(actionId, context);

                }
            });
        } else if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("bfd_get")) {


            // This source asks with the product code from the intent rather than the loaded
            // product code.
            httpHelpter.postMebelove(this, mFromDeta.productCode, new RequestListener() {
                @Override
                public void onHttpRequestSuccess(String actionId, HttpContext context) {
                    RecProductInfoResponseEntity responseEntity = (RecProductInfoResponseEntity) context.getResponseObject();
                    if (responseEntity != null) {
                        if (responseEntity.getResultCode() == 1) {
                            entity.maybeLoveDate = (RecProductInfoResponseEntity) context.getResponseObject();
                            mProductHeaderHelper.updateView(entity.productDate, entity.skuDate, entity.maybeLoveDate,entity.productEnableCouponsResp);
                            productDetailExposure.setData(entity.maybeLoveDate, entity.productDate.getProductCode());
                            if (mViewVariable.mProductUpDownView.getCurentState() == 1) {
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        mViewVariable.mProductUpView.fullScroll();
                                    }
                                }, 500);
                            }
                        }
                    }
                    super.onHttpRequestSuccess(actionId, context);
                }

                @Override
                public void onHttpRequestFailed(String actionId, HttpContext context) {
                    super.onHttpRequestFailed(actionId, context);
                }
            });
        }
    }

    /**
     * 根据sku判断是否够积分支付
     *
     * @param skuInfo
     * @param quantity
     * @param errorString
     */
    private void checkJfshopIntegeral(final PlusModelSkuInfo skuInfo, final int quantity,
                                      final String errorString) {
        // Checks that the user has enough integral before buying. The amount is the SKU's integral
        // times the quantity; for example, 200 per item times 3 gives '600'. Result code 1 goes on
        // to buyAction with the same arguments; another code shows the server message; a null
        // response shows a network error; a failed request shows nothing. A null SKU returns
        // without a request.
        if (skuInfo == null) {
            return;
        }
        JfshopCheckIntegeralRequestEntity entity = new JfshopCheckIntegeralRequestEntity();

        entity.setIntegral("" + skuInfo.getIntegral() * quantity);
        HttpHelper httpHelper = new HttpHelper(this.getApplicationContext());
        RequestParams params = JYHttpHandler.getRequest(this.getApplicationContext(), entity, "com_cmall_familyhas_api_ApiCheckUserIntegral");
        LogUtils.d(TAG, params.toString());
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCheckUserIntegral", params, JfshopIntegeralResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String actionId) {
                super.onHttpRequestBegin(actionId);
            }

            @Override
            public void onHttpRequestSuccess(String actionName, HttpContext context) {
                super.onHttpRequestSuccess(actionName, context);
                JfshopIntegeralResponseEntity hxResponseEntity = (JfshopIntegeralResponseEntity) context.getResponseObject();
                if (hxResponseEntity != null) {
                    if (hxResponseEntity.getResultCode() == 1) {
                        buyAction(skuInfo, quantity, errorString);

                    } else {
                        ToastUtils.showToast(BaseProductDetailActivity.this,
                                hxResponseEntity.getResultMessage());

                    }
                } else {
                    ToastUtils.showToast(BaseProductDetailActivity.this,
                            getResources().getString(R.string.net_exception));

                }
            }

            @Override
            public void onHttpRequestFailed(String actionId, HttpContext context) {
                super.onHttpRequestFailed(actionId, context);
            }

            @Override
            public void onHttpRequestComplete(String actionName, HttpContext context) {
                super.onHttpRequestComplete(actionName, context);

            }

            @Override
            public void onHttpRequestCancel(String actionId, HttpContext context) {
                super.onHttpRequestCancel(actionId, context);
            }
        });
    }

    /**
     * Treats a click within 1000 ms of the last accepted one as too fast. The last accepted time
     * is kept as a string in the view's tag. On the first click there is no tag, so parsing
     * throws, the tag is set and the click passes. For example, accepted at 4,500 ms, a click at
     * 5,000 is blocked and the tag keeps 4,500; a click at 6,000 passes and stores 6,000.
     */
    private boolean interceptFastClick(View view) {
        boolean isFastClick = true;
        long currentClickTime = System.currentTimeMillis();
        try {
            isFastClick = (currentClickTime - Long.valueOf(((String) view.getTag()))) < 1000 ? true : false;
            if (!isFastClick) {
                view.setTag(String.valueOf(currentClickTime));
            }
        } catch (Exception e) {
            view.setTag(String.valueOf(currentClickTime));
            isFastClick = false;
        }
        return isFastClick;
    }

    /**
     * 开始加入购物车动画,并完成购物车数量变化
     *
     * @param showPicURL 图片资源
     */
    public void startShopAnim(final String showPicURL) {
        // Flies a circular copy of the given picture from the call icon to the title cart icon
        // with AniManager; without a network nothing is animated.
        if (!NetUtil.checkNetWork(this)) return;
        int[] l = new int[2];
        int[] p = new int[2];
        ImageView addToCar = (ImageView) findViewById(R.id.iv_call);
        ImageView shopCar = (ImageView) findViewById(R.id.iv_shopcar);
        addToCar.getLocationInWindow(p);
        shopCar.getLocationInWindow(l);
        CircleImageView addCarImage = new CircleImageView(this);
        ImageLoadManager.getInstance().getFrame()
                .loadImage(this, showPicURL, addCarImage, R.drawable.bg_placehold);
        mAniManager.setAnim(this, addCarImage, p, l);
        mAniManager.setOnAnimListener(new AniManager.AnimListener() {

            @Override
            public void setAnimEnd(AniManager anim) {
            }

            @Override
            public void setAnimBegin(AniManager anim) {
            }
        });
    }

    /**
     * 数据变化后检测库存信息设置
     *
     * @param goodsDeta
     */

    private void checkProductStock(GoodsDeta goodsDeta) {
        // Needs both product and SKU data; ProductHelper.computeStockNumSum totals the stock over
        // the SKU data.
        if (goodsDeta.productDate == null) return;
        if (goodsDeta.skuDate == null) return;
        boolean hasStock = false;

        hasStock = !ProductHelper.isSale(goodsDeta.productDate.getProductStatus());//商品的状态已下架
        //计算库存
        ProductHelper.computeStockNumSum(goodsDeta.skuDate);
    }

    /**
     * 下拉布局 数据变化--大图ViewPager更新，获得数据有可能来自详情Js混合数据变化
     *
     * @param data
     */

    private void updateFullViewpager(GoodsResponseEntity data) {

        // Copies each picture's new url into an array, in list order, for the full-screen viewer;
        // a null or empty list leaves the viewer's current images in place.
        List<PicInfo> piclist = data.getPcPicList();
        if (piclist != null && piclist.size() > 0) {
            String[] imgUrls = new String[piclist.size()];
            for (int i = 0; i < piclist.size(); i++) {
                imgUrls[i] = piclist.get(i).getPicNewUrl();
            }

            mViewVariable.fullScreeViewPager.setDate(getSupportFragmentManager(), imgUrls);
        }

    }

    /**
     * Plain holder of the page's main views, filled once by initView; its fields are private, but
     * the enclosing activity reads them directly.
     */
    public class ViewVariable {
        private ProductUpDownView mProductUpDownView;
        private ProductUpView mProductUpView;
        private ProductDownView mProductDownView;
        private ProgressDialog mLoadingDialog;
        private RelativeLayout mRlVideoViewSmall; //视频播放区域父布局
        private RelativeLayout mRlFloatVideoView;//横屏播放区域父布局
        private VideoPlayView mVideoViewSmall;//视频播放区域
        private RelativeLayout mNoNetLayout;
        private TextView mNoNetTipTextView;
        private FullScreeViewPagerView fullScreeViewPager;
        private ProductCommentView mCommentView;
    }

    /**
     * Floating replay player; showFloatingWindow creates it and stopFloatWindow sets it to null.
     */
    MediaPlayManager2 mediaPlayManager2;

    /**
     * 初始化 视频播放控件 包括 数据 和 事件
     *
     * @param mViewVariable
     * @param url
     */
    private void initMediaPlay(ViewVariable mViewVariable, String url) {
        // Starts the header video for a parsed url. The header is resized to a 16:9 video area
        // plus 50dp plus the status bar height; a 1080px window gives 607px plus those. Zoom is
        // turned off and hasTvLive is raised. A live or replay MediaPlayManager is chosen by
        // isLiveVideo, and when it needs its address again it re-parses the product's live or
        // video url. The start and end of playback are tracked.
        mProductTitleViewHelper.setTitleColor("#000000");
        hasTvLive = true;
        mViewVariable.mProductUpView.setHeaderLayoutParams(new LinearLayout.LayoutParams(
                mWindowWidth, mWindowWidth * 9 / 16 + DensityUtil.dip2px(this, 50) + (Integer) SPUtil.get("status_bar_height", 0)));
        mViewVariable.mProductUpView.setZoomEnabled(false);
        mViewVariable.mRlVideoViewSmall.setVisibility(View.VISIBLE);


        if (isLiveVideo) {
            //直播
            mediaPlayManager = new MediaPlayManager(this, mViewVariable.mVideoViewSmall, VideoPlayView.VideoType.LIVE_M3U8, url, isLiveVideo);
            mediaPlayManager.setAcquireUrlCallBack(new MediaPlayManager.AcquireUrlCallBack() {
                @Override
                public void onAcquireUrlListener() {
                    // The url is re-parsed from the product data rather than reused, so a
                    // refreshed address is used when the player asks again.
                    UrlParser.parserUrl(BaseProductDetailActivity.this, goodsDeta.productDate.getLiveUrl(), new UrlParser.ParserHandler() {

                        @Override
                        public void onParser(String url) {
                            if (mediaPlayManager != null)
                                mediaPlayManager.setUrl(url);
                        }
                    });

                }
            });
        } else {
            //回看
            mediaPlayManager = new MediaPlayManager(this, mViewVariable.mVideoViewSmall, VideoPlayView.VideoType.NET_VOD, url, isLiveVideo);
            mediaPlayManager.setAcquireUrlCallBack(new MediaPlayManager.AcquireUrlCallBack() {
                @Override
                public void onAcquireUrlListener() {
                    UrlParser.parserUrl(BaseProductDetailActivity.this, goodsDeta.productDate.getVideoUrl(), new UrlParser.ParserHandler() {

                        @Override
                        public void onParser(String url) {
                            if (mediaPlayManager != null) mediaPlayManager.setUrl(url);
                        }
                    });

                }
            });
        }
        mediaPlayManager.setOnStateChangeListener(new MediaPlayManager.OnStateChangeListener() {
            // Starts true, so an end state that arrives before any state 2 is still reported.
            boolean isPlaying = true; //第一次直接播 标记为true

            @Override
            public void onPlayStateChanged(int playState) {
                LogUtils.i("ZHB", "onPlayStateChanged  playState " + playState);
                //播放视频埋点
                Map<String, Object> playEndData = videoPlayEndData();
                if (playState == 2) {
                    isPlaying = true;
                    videoStartTime = System.currentTimeMillis();
                    playEndData.put("play_time", TimeUtils.stampToDate24(videoStartTime));
                    playEndData.put("resource_name", "轮播点击播放视频");
                    RecordAgent2FZ.getInstance().videoPlayClick(BaseProductDetailActivity.this, playEndData);
                } else if ((playState == 5 || playState == 6) && isPlaying) {
                    playEndData.put("play_time", TimeUtils.stampToDate24(videoStartTime));
                    playEndData.put("video_duration", (System.currentTimeMillis() - videoStartTime) / 1000.00);
                    playEndData.put("resource_name", "轮播视频点击关闭");
                    RecordAgent2FZ.getInstance().videoPlayEndClick(BaseProductDetailActivity.this, playEndData);
                    isPlaying = false;
                }
            }
        });
        //只有已经创建SurfaceView 并且mediaPlayManger已经存在
        if (isSurfaceCreate && !mediaPlayManager.isPlayling()) {
            mediaPlayManager.play();
        }
        isSurfaceCreate = true;
    }

    //播放视频埋点数据
    private Map<String, Object> videoPlayEndData() {
        // Base map for video tracking. It needs productDate, because its code and name are read
        // without checks; market and sell prices are added as tv_price and phone_price only when
        // present.
        Map<String, Object> data = new VideoPlay.Builder()
                .page_name("商品详情")  //页面名称/模块名称（必填）
                .product_id(goodsDeta.productDate.getProductCode())  //商品编码 （必填）
                .product_name(goodsDeta.productDate.getProductName()) //商品名称 （必填）
                .is_live(isLiveVideo)
                .buildMap();
        if (goodsDeta.skuDate != null) {

            if (!TextUtils.isEmpty(goodsDeta.skuDate.getMarketPrice())) {
                data.put("tv_price", Double.parseDouble(goodsDeta.skuDate.getMarketPrice()));
            }

            if (!TextUtils.isEmpty(goodsDeta.skuDate.getSellPrice())) {
                data.put("phone_price", Double.parseDouble(goodsDeta.skuDate.getSellPrice()));
            }
        }
        return data;
    }

    /**
     * 启动播放视频
     */
    private void controlPlay() {
        // Play and pause for the header video, after the floating player is closed. On wifi a
        // missing player is created through judgeTypeGetUrl; otherwise playback toggles. On 2G,
        // 3G, 4G or unknown networks a missing or stopped player brings up the data-use dialog,
        // while a playing one is paused. With no network a toast is shown.
        stopFloatWindow();
        DgUtils.playVideo(goodsDeta.productDate.getProductCode());
        String currentNetworkType = NetUtil.getCurrentNetworkType(this);
        if ("wifi".equals(currentNetworkType)) {

            if (mediaPlayManager == null) {//网络连接成功 url为空
                judgeTypeGetUrl();
            } else {
                if (mediaPlayManager.isPlayling()) {
                    mediaPlayManager.pause();
                } else if (!mediaPlayManager.isPlayling()) {
                    mediaPlayManager.play();

                }
            }
        } else if ("2G".equals(currentNetworkType) || "3G".equals(currentNetworkType) || "4G".equals(currentNetworkType) || "unknown".equals(currentNetworkType)) {
            if (mediaPlayManager == null) {
                showNetChangeDialog(currentNetworkType);
            } else {
                if (!mediaPlayManager.isPlayling()) {

                    pausevideo();
                    showNetChangeDialog(currentNetworkType);
                } else {

                    pausevideo();
                }
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
        }
    }

    /**
     * Play and pause for the floating player; it does not warn about mobile data. When the
     * floating player is gone, judgeTypeGetUrl starts the header player instead.
     */
    private void controlPlay2() {
        DgUtils.playVideo(goodsDeta.productDate.getProductCode());
        String currentNetworkType = NetUtil.getCurrentNetworkType(this);
        if ("wifi".equals(currentNetworkType) || "2G".equals(currentNetworkType) || "3G".equals(currentNetworkType) || "4G".equals(currentNetworkType) || "unknown".equals(currentNetworkType)) {
            if (mediaPlayManager2 == null) {
                judgeTypeGetUrl();
            } else {
                if (mediaPlayManager2.isPlayling()) {
                    mediaPlayManager2.pause();
                } else if (!mediaPlayManager2.isPlayling()) {
                    mediaPlayManager2.play();
                }
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
        }
    }

    /**
     * Parses the live url when the video is live, else the replay url; the result reaches
     * initMediaPlay through MyHandler.
     */
    private void judgeTypeGetUrl() {
        if (isLiveVideo) {
            getVideoUrl(goodsDeta.productDate.getLiveUrl());
        } else {//回看
            getVideoUrl(goodsDeta.productDate.getVideoUrl());
        }
    }

    /**
     * Acts only when exitVideo is 1: a non-empty live url makes the video live, otherwise a
     * non-empty replay url makes it a replay. With neither, isLiveVideo keeps its previous value.
     */
    private void judgeVideoType() {
        LogUtils.e("getVideoUrl", goodsDeta.productDate.getExitVideo() + " ----- " + goodsDeta.productDate.getLiveUrl() + " ---- " + goodsDeta.productDate.getVideoUrl());
        if (goodsDeta.productDate.getExitVideo() == 1) {
            if (!TextUtils.isEmpty(goodsDeta.productDate.getLiveUrl())) {
                isLiveVideo = true;
            } else if (!TextUtils.isEmpty(goodsDeta.productDate.getVideoUrl())) {
                isLiveVideo = false;
            }
        }
    }

    /**
     * An empty parse result shows the cc_past toast. Otherwise the trimmed url goes to MyHandler
     * as message 1, which starts the player on the main thread.
     */
    private void getVideoUrl(final String liveUrl) {
        UrlParser.parserUrl(BaseProductDetailActivity.this, liveUrl, new UrlParser.ParserHandler() {

            @Override
            public void onParser(String url) {

                if (TextUtils.isEmpty(url)) {
                    showToast(getResources().getString(R.string.cc_past));
                } else {
                    LogUtils.e("getVideoUrl", url);
                    url = url.trim();
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("url", url);
                    msg.what = 1;
                    msg.setData(data);
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * Listens for connectivity changes on the application context, with this activity as the
     * callback through onConnectChange.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        myConnectionReceiver = new ConnectionChangeReceiver();
        getApplicationContext().registerReceiver(myConnectionReceiver, filter);
        myConnectionReceiver.setMyConnectionChangeReceiver(this);
    }

    /**
     * Removes only the receiver registered most recently.
     */
    private void unRegisterReceiver() {
        if (myConnectionReceiver != null) {
            getApplicationContext().unregisterReceiver(myConnectionReceiver);
        }
    }

    /**
     * Opens the cart through the SHOPPING_CART_MANAGER task. When the page came from the home jump
     * source, that source is passed on; otherwise an empty intent tagged with this class is
     * attached.
     */
    private void intentToShopcar() {
        RecordAgent.recode_5003(this.getApplicationContext(), "1185", mFromDeta.productCode);
        CartParams params = new CartParams("SHOPPING_CART_MANAGER", "SHOPPING_CART_OPEN", this, null);
        if (mFromDeta.fromWhere != null && mFromDeta.fromWhere.equals("intent_jump_from_home")) {
            params.setmFromWhere(mFromDeta.fromWhere);
        } else {
            DalsazaIntent intentBuy = new DalsazaIntent(BaseProductDetailActivity.class.getName(),
                    new Intent(), null);
            params.setDalsazaIntent(intentBuy);
        }
        EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);
    }

    /**
     * show() can throw, for example when the window cannot be attached; the error is only printed.
     */
    private void showLoading(ProgressDialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MediaPlayManager mediaPlayManager;
    private String testVideoUrl;


    /**
     * Dismisses only while the page is alive and the dialog is showing.
     */
    private void dissmissLoading(ProgressDialog dialog) {
        if (!this.isFinishing() && isDestroy == false && dialog != null
                && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showConnectionNetView(ViewVariable viewVariable) {
        viewVariable.mNoNetLayout.setVisibility(View.GONE);
        viewVariable.mProductUpDownView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the no-network layout with the given text in place of the content; a tap on it retries
     * through onClick.
     */
    private void showDisConnectionNetView(ViewVariable viewVariable, int tipResId) {
        viewVariable.mNoNetLayout.setVisibility(View.VISIBLE);
        viewVariable.mProductUpDownView.setVisibility(View.GONE);
        viewVariable.mNoNetTipTextView.setText(getResources().getString(tipResId));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 到计时诱导界面
     *
     * @param jfDjsHb
     */
    private void showFloatWindowForCountdown(JfDjsHb jfDjsHb) {
        // Shows the integral countdown float with the status and seconds from JfDjsHb. Tapping it
        // hides the float and opens a popup that a tap outside does not close; choosing to collect
        // shows the float again and requests the integral.
        int countdownSeconds = jfDjsHb.getCountdownSeconds();
        int status = jfDjsHb.getStatus();
        floatView.setVisibility(View.VISIBLE);
        floatView.setData(status, countdownSeconds);
        floatView.setOnClickListener(new CountDownFloatView.CountDownListener() {
            @Override
            public void onCountDownClickListener() {
                floatView.setVisibility(View.GONE);
                new XPopup.Builder(mContext)
                        .dismissOnTouchOutside(false)
                        .asCustom(new ObtainJiFenPopup(mContext)
                                .setGetIntegralClick(new ObtainJiFenPopup.GetIntegralListener() {
                                    @Override
                                    public void onGetIntegralListener() {
                                        floatView.setVisibility(View.VISIBLE);
                                        obtainJiFenHttp();
                                    }

                                    @Override
                                    public void onClosePopup() {

                                    }
                                }))
                        .show();
            }
        });
    }

    /**
     * 领取积分
     */
    private void obtainJiFenHttp() {
        // Requests the countdown integral for huDongCode and productCode. The action name ends in
        // a space, and the success check compares actionName with that same string, so both
        // literals must stay the same; a matching response shows the awarded amount through
        // JiFenPopupShow.
        ObtainIntegralRequestEntity entity = new ObtainIntegralRequestEntity();
        entity.setHuDongCode(huDongCode);
        entity.setProductCode(productCode);
        HttpHelper httpHelper = new HttpHelper(this);
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_cmall_familyhas_api_ApiForIntegralCountdownDraw ");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForIntegralCountdownDraw ",
                params, ObtainIntegralResponse.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String actionName, HttpContext context) {
                        super.onHttpRequestSuccess(actionName, context);
                        if (TextUtils.equals(actionName, ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForIntegralCountdownDraw ") &&
                                context.getResponseObject() instanceof ObtainIntegralResponse) {
                            ObtainIntegralResponse responseEntity = (ObtainIntegralResponse) context.getResponseObject();
                            int integralNum = responseEntity.getIntegralNum();
                            JiFenPopupShow(integralNum);
                        }

                    }
                });

    }

    /**
     * Shows the awarded integral; its see button opens the user's integral page through the
     * COUPON_MANAGER task.
     */
    private void JiFenPopupShow(int integralNum) {
        new XPopup.Builder(mContext)
                .dismissOnTouchOutside(false)
                .asCustom(new JiFenPopup(mContext, integralNum)
                        .setSeeIntegralClick(new JiFenPopup.SeeIntegralListener() {
                            @Override
                            public void onSeeIntegralListener() {
                                Intent intent = new Intent();
                                DalsazaIntent intentBuy = new DalsazaIntent(
                                        BaseProductDetailActivity.class.getName(),
                                        intent, null);
                                CouponParams params = new CouponParams(
                                        "COUPON_MANAGER", "TO_MY_JI_FEN", mContext,
                                        null);
                                params.setDalsazaIntent(intentBuy);
                                EventSubBus.getInstance().postTask("COUPON_MANAGER", params);
                            }
                        })).show();
    }


    /********
     * 诱导界面显示
     **********/

    ProductDetailSeckillPopView.onButtonClickListener popListenter = new ProductDetailSeckillPopView.onButtonClickListener() {

        // Buttons of the SKU pop-up. OK does nothing. Cancel logs unless the comment page is open,
        // then closes the pop-up. Buy goes through the integral check when integralDetailId is
        // set, else straight to buyAction. Cart calls joinShoppingCar with the chosen SKU and
        // quantity.
        @Override
        public void onOkClick(View v) {
        }


        @Override
        public void onCancleClick(View view) {
            if (!mViewVariable.mCommentView.isCommentPage()) {
                RecordAgent.recode_5003(getApplicationContext(),
                        "1225", mFromDeta.productCode);
            }
            mGoodsDetailDialog.dismissPopDialog();

        }

        @Override
        public void onBuyClick(View v, PlusModelSkuInfo skuinfo, int quantity,
                               String errorString) {
            if (TextUtils.isEmpty(integralDetailId)) {
                buyAction(skuinfo, quantity, errorString);
            } else {
                checkJfshopIntegeral(skuinfo, quantity, errorString);
            }

        }


        @Override
        public void onCartClick(View v, PlusModelSkuInfo skuinfo, int quantity,
                                String errorString) {
            LogUtils.e("", "onCartClick");
            joinShoppingCar(skuinfo, quantity, errorString);
        }


    };

    /**
     * 购物车监听
     */
    ShopCarEventListener mShopCarEventListener = new ShopCarEventListener() {

        // Cart manager events; the listener is registered only while the page is resumed. Add
        // success closes the pop-up 20 ms later if this page started the add, and shows a success
        // toast while not paused. Add failure shows a network error. The SKU kind limit shows the
        // max notice with 99, and a code error shows the manager's message when there is one;
        // other events are only logged.
        @Override
        public void onEvent(int arg0) {
            switch (arg0) {
                case ShopTrolleyConstants.EVENT_LOCAL_COMPLATE:
                    LogUtils.e("购物车回调", "EVENT_LOCAL_COMPLATE ");
                    break;
                case ShopTrolleyConstants.EVENT_SNYC_COMPLETE:
                    LogUtils.e("购物车回调", "EVENT_SNYC_COMPLETE ");
                    break;
                case ShopTrolleyConstants.EVENT_ADD_SUCCESS:
                    LogUtils.e("购物车回调", "EVENT_ADD_SUCCESS ");
                    if (isAddCar) { //解决多个界面 上个界面手动关闭
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mGoodsDetailDialog.dismissPopDialog();
                            }
                        }, 20);
                        isAddCar = false;
                    }
                    if (!isPause) {
                        ToastUtils.showToast(getApplicationContext(),
                                getString(R.string.add_to_shoppingcar_success));
                    }
                    break;
                case ShopTrolleyConstants.EVENT_ADD_FAIL:
                    if (!isPause) {
                        ToastUtils.showToast(getApplicationContext(),
                                getString(R.string.net_exception));
                    }
                    break;
                case ShopTrolleyConstants.EVENT_SYNC_SUCCESS:
                    LogUtils.e("购物车回调", "同步成功 ");


                    break;
                case ShopTrolleyConstants.EVENT_KIND_NO_UP:// 总SKU种类数超过上限
                    LogUtils.e("购物车回调", "EVENT_KIND_NO_UP ");
                    showToast(String.format(Locale.CHINA,
                            BaseProductDetailActivity.this.getResources().getString(R.string.max_notice), 99));
                    break;

                case ShopTrolleyConstants.EVENT_CODE_ERROR:
                    if (shoppingCartManager.getReturnErrorMessage() != null) {
                        ToastUtils.showToast(getApplicationContext(),
                                shoppingCartManager.getReturnErrorMessage().resultMessage);
                    }
                    break;

            }

        }
    };
    /**
     * The retry runnable is created once and then reused, so removeCallbacks in onDestroy finds
     * the pending one.
     */
    boolean isHttpRunnableExist = false;
    private Runnable httpRunnable;


    /**
     * On reconnect, while the header video is playing on a network other than wifi, controlPlay
     * runs, and its playing branch pauses the video. On disconnect a network error toast is shown.
     */
    @Override
    public void onConnectChange(boolean isConnected) {
        if (isConnected) {
            if (mediaPlayManager != null) {
                if (mediaPlayManager.isPlayling() && !"wifi".equals(NetUtil.getCurrentNetworkType(this))) {
                    controlPlay();
                }
            }
        } else {

            ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
        }

    }

    private void pausevideo() {
        if (mediaPlayManager != null) {
            mediaPlayManager.pause();
        }

    }

    private void pausevideo2() {
        if (mediaPlayManager2 != null) {
            mediaPlayManager2.pause();
        }
    }

    /**
     * Stops and drops the header player and returns the header to its photo state: area hidden,
     * view vertical, progress 0, zoom on, square header, hasTvLive off. With isNeedTitleColor the
     * title turns white and transparent, but only when a player existed. Portrait is requested
     * except on API levels 26 and 27, which skip that call.
     */
    private void closeVideo(boolean isNeedTitleColor) {
        if (mediaPlayManager != null) {
            mediaPlayManager.close();
            mediaPlayManager = null;
            if (isNeedTitleColor) {
                mProductTitleViewHelper.setTitleColor("#ffffff");
                mProductTitleViewHelper.setTitleAlpha(0);
            }
        }
        mViewVariable.mRlVideoViewSmall.setVisibility(View.GONE);
        if (mViewVariable.mVideoViewSmall.getViewOrientation() == VideoPlayView.VideoViewOrientation.HORIZONTAL) {
            mViewVariable.mVideoViewSmall.setViewOrientation(VideoPlayView.VideoViewOrientation.VERTICAL);
        }
        mViewVariable.mVideoViewSmall.setVideoProgress(0);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        hasTvLive = false;
        mViewVariable.mProductUpView.setZoomEnabled(true);
        mViewVariable.mProductUpView.setHeaderLayoutParams(new LinearLayout.LayoutParams(
                mWindowWidth, mWindowWidth));
    }

    /**
     * Only the orientation part of closeVideo, with the same API 26 and 27 exception; the flag is
     * not read.
     */
    private void closeVideo2(boolean isNeedTitleColor) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


    }

    private void portraitPlay() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void horizontalPlay() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Lets the lower page load its web content only on its first visit.
     */
    boolean isFirstLoad = true;


    /**
     * Rearranges views after rotation. When the floating controls caused it, video_view_small
     * moves: in landscape it goes into the full-size container with the title hidden, and in
     * portrait it goes back into the float view with the title shown. Otherwise only the header
     * player's orientation changes. Afterwards a replay header video and the floating player
     * resize to the new screen; a live header video is not resized.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isSuspensionViewChange) {
                //移除屏冲布局 指定 移到 横屏布局
                ViewGroup root = (ViewGroup) video_view_small.getParent();
                if (root != null) {
                    // removeAllViews empties the whole parent, not only this view.
                    root.removeAllViews();
                }
                mProductTitleViewHelper.getTitleRelativeLayout().setVisibility(View.GONE);
                mViewVariable.mRlFloatVideoView.setVisibility(View.VISIBLE);
                mViewVariable.mRlFloatVideoView.addView(video_view_small);
                video_view_small.setViewOrientation(VideoPlayView2.VideoViewOrientation.HORIZONTAL, true);
            } else {
                mProductTitleViewHelper.getTitleRelativeLayout().setVisibility(View.GONE);
                mViewVariable.mVideoViewSmall.setViewOrientation(VideoPlayView.VideoViewOrientation.HORIZONTAL);
            }

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isSuspensionViewChange) {
                //移除横屏布局 移到 竖屏布局指定 Container
                ViewGroup root = (ViewGroup) video_view_small.getParent();
                if (root != null) {
                    root.removeAllViews();
                }
                videoFloatView.addView(video_view_small);
                mViewVariable.mRlFloatVideoView.setVisibility(View.GONE);
                mProductTitleViewHelper.getTitleRelativeLayout().setVisibility(View.VISIBLE);
                video_view_small.setViewOrientation(VideoPlayView2.VideoViewOrientation.VERTICAL, false);
            } else {
                mProductTitleViewHelper.getTitleRelativeLayout().setVisibility(View.VISIBLE);
                mViewVariable.mVideoViewSmall.setViewOrientation(VideoPlayView.VideoViewOrientation.VERTICAL);
            }
        }
        //直播不需要进行页面变化
        if (!isLiveVideo) {
            if (mediaPlayManager != null) {
                mediaPlayManager.changeVideoSizeAgain();//当屏幕旋转时重新调整视频大小
            }
        }

        if (mediaPlayManager2 != null) {
            LogUtils.i(TAG, "onConfigurationChanged is run -> pipManager changeVideoSizeAgain");
            mediaPlayManager2.changeVideoSizeAgain();//当屏幕旋转时重新调整视频大小

        }

    }

    /**
     * Shows the volume as a percentage of the stream maximum with integer division (7 of 15 gives
     * 46) and applies it to the header player when there is one.
     */
    private void setVolume(int voice) {
        if (max != 0) {
            mViewVariable.mVideoViewSmall.setVoiceProgress(voice * 100 / max);
        }
        if (mediaPlayManager != null) {
            mediaPlayManager.setVolume(voice);
        }
    }


    /**
     * Asks before playing on a mobile or unknown network; the dialog is laid out for landscape
     * when the screen is in landscape. Continue creates the player if needed or resumes it; cancel
     * closes the header video.
     */
    private void showNetChangeDialog(String netType) {
        final JYDialog jyDialog = new JYDialog(this, null, false, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        jyDialog.setTitleIsVisible(false);
        jyDialog.setContent("当前为" + netType + "网络，继续播放可能产生超额流量费");
        jyDialog.setLeftButtonTextStyle();
        jyDialog.setLeftButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        jyDialog.setOkText("继续播放", new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showToast("正在使用" + netType + "网络");

                if (mediaPlayManager == null)
                    judgeTypeGetUrl(); //mediaPlayManager赋值
                else
                    mediaPlayManager.play();
                jyDialog.dismiss();
            }
        }).setCancelText("取消播放", new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                jyDialog.dismiss();
                closeVideo(true);
            }
        }).show();

    }


    /**
     * Only the no-network layout is handled: with a network the product is loaded again, otherwise
     * a toast is shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.in_goodsdetail_nonte:
                //网络提示重新连接
                if (NetUtil.checkNetWork(this)) {
                    httpHelpter.post(this, mFromDeta.productCode, webActivityType, integralDetailId, false, "goodsDetail", orderSource);
                } else {
                    ToastUtils.showToast(getApplicationContext(),
                            getResources().getString(R.string.net_exception));
                }
                break;
        }
    }

    /**
     * Any CallBackBuyRightNow broadcast received while registered acts like a tap on buy.
     */
    class CallBackBuyRecevicer extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            buyRightNow();
        }

    }

    /**
     * Created on the main thread by the field initialiser, so its messages run there. Message 1
     * carries a parsed url: an empty one shows a toast, otherwise the header player starts.
     * Message 2 closes the header video. As an inner class it also reads url and mViewVariable of
     * the activity directly.
     */
    private class MyHandler extends Handler {
        WeakReference<BaseProductDetailActivity> bActivity;

        public MyHandler(BaseProductDetailActivity activity) {
            bActivity = new WeakReference<BaseProductDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //在这里处理消息
                    Bundle data = msg.getData();
                    if (data == null) return;
                    url = data.getString("url");
                    if (TextUtils.isEmpty(url)) {
                        showToast(getString(R.string.video_is_not_exist));
                    } else {
                        bActivity.get().initMediaPlay(mViewVariable, url);
                    }
                    break;

                case 2:
                    bActivity.get().closeVideo(true);

                    break;

            }
        }

    }

    /**
     * 显示购物详情PopWindow
     */
    protected void showPopWindow(ProductDetailSeckillPopView.TYPE type, PopviewInitPartEntity initPartEntity, PopviewRefreshPartEntity skuDate) {
        // Opens the SKU pop-up of the given type with popListenter; if either converted entity is
        // null, nothing opens.
        if (initPartEntity == null || skuDate == null) return;
        mGoodsDetailDialog.showPopWindow(this, initPartEntity, skuDate, type, goodsDeta, popListenter);
    }


    /**
     * Fetches live SKU info with a 5-second timeout. A response refreshes the pop-up, both seckill
     * buttons (with limit seconds times 10 as a long) and goodsDeta.skuDate. For product codes
     * that start with 'IC' but not 'IC_' and have events, the footer buttons are rebuilt. Whatever
     * the result, onHttpRequestComplete schedules the next request.
     */
    private void scekillRequest(final String productCode) {
        requestTime = System.currentTimeMillis();
        ScekillRequestEntity entity = new ScekillRequestEntity();
        entity.setCode(productCode);
        entity.setIsPurchase(1);
        if (!TextUtils.isEmpty(integralDetailId)) {
            entity.setIntegralFlag(1);
        } else {
            entity.setIntegralFlag(0);
        }

        HttpHelper httpHelper = new HttpHelper(this);
        RequestParams params = JYHttpHandler.getRequest(this, entity, "com_srnpr_xmasproduct_api_ApiSkuInfo");
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.setTimeout(5000);
        httpHelper.setOptions(requestOptions);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_srnpr_xmasproduct_api_ApiSkuInfo", params, SKUGoodsResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String actionName, HttpContext context) {
                super.onHttpRequestSuccess(actionName, context);
                SKUGoodsResponseEntity responseEntity = (SKUGoodsResponseEntity) context.getResponseObject();
                if (responseEntity != null) {
                    LogUtils.d(TAG, context.getResponse());

                    mGoodsDetailDialog.onDataChange(PopviewTransformUtil.detailExchange(responseEntity));
                    mProductHeaderHelper.mContentViewSet.bt_seckill.setDate(responseEntity.getLimitSecond() * 10L, responseEntity.getButtonText(), responseEntity.getBuyStatus());
                    mProductFootBarViewHelper.seckill_bt.setDate(responseEntity.getLimitSecond() * 10L, responseEntity.getButtonText(), responseEntity.getBuyStatus());
                    if (mGoodsDetailDialog.mPopView != null) {
                        mProductFootBarViewHelper.seckill_bt.setSeckillListenter(mGoodsDetailDialog.mPopView);
                    }
                    // Without product data the SKU data is not stored, though the buttons above
                    // were already updated.
                    if (goodsDeta.productDate == null) return;
                    goodsDeta.skuDate = responseEntity;
                    List<ProductActivity> events = goodsDeta.skuDate.getEvents();
                    String productCode = goodsDeta.productDate.getProductCode();
                    // For example, 'IC123' passes this test, while 'IC_123' and codes without the
                    // prefix do not.
                    if (!productCode.startsWith("IC_") && productCode.startsWith("IC") && events != null && events.size() > 0) {
                        mProductFootBarViewHelper.setFootButton(goodsDeta.productDate, goodsDeta.skuDate, false);
                    }
                }
            }


            @Override
            public void onHttpRequestComplete(String actionId, HttpContext context) {
                super.onHttpRequestComplete(actionId, context);

                differenceTime(requestTime, System.currentTimeMillis());

            }
        });
    }

    /**
     * 请求耗时不足1秒时延迟1秒再次请求秒杀信息，否则立即请求
     *
     * @param requestTimer
     * @param overTime
     */

    private void differenceTime(final long requestTimer, long overTime) {
        // Keeps the SKU info fresh at most once per second. A request that took 1,000 ms or more
        // starts the next one at once; a faster one waits 1,000 ms, so with 300 ms elapsed the
        // next starts 1,000 ms later. The loop ends once isDestroy is set, and both paths use the
        // field productCode.
        if (isDestroy) {
            LogUtils.d(TAG, "isFinishing");
            return;
        }
        if (!isHttpRunnableExist) {
            isHttpRunnableExist = true;
            httpRunnable = new Runnable() {
                @Override
                public void run() {
                    scekillRequest(productCode);
                }
            };
        }
        long elapsed = overTime - requestTimer;
        if (elapsed >= 1000) {
            scekillRequest(productCode);


        } else {
            httphandler.postDelayed(httpRunnable, 1000);
        }
    }

    /**
     * Set by judgeVideoType; it picks live or replay for the header player, and live video is not
     * resized on rotation.
     */
    private boolean isLiveVideo;//是否是直播

    /**
     * 扫一扫 支持 小程序
     *
     * @param activity
     */
    public void requestNavigation(Activity activity) {
        // Fetches bottom navigation data for a fixed show location and keeps only its red-package
        // part for the scan-code float; a null response or a missing red package changes nothing.
        HomeNavigationRequestEntity entity = new HomeNavigationRequestEntity();
        entity.setNavigationVersion(NavigationUtils
                .getNavigationVersion(activity, "Navigation"));
        entity.setAdNavigationVersion(NavigationUtils
                .getadNavigationVersion(activity, "adNavigation"));
        entity.setShowLocation("449748860003");

        RequestParams params = JYHttpHandler.getRequest(activity, entity, "com_cmall_familyhas_api_APiBottomNavigate");
        LogUtils.i(TAG, "首页按钮接口请求参数 params: " + params.toString());
        HttpHelper helper = new HttpHelper(activity);
        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiBottomNavigate", params, HomeNavigationResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String actionName, HttpContext context) {
                if (context.getResponseObject() == null) {
                    return;
                }
                HomeNavigationResponseEntity response = (HomeNavigationResponseEntity) context.getResponseObject();
                if (response != null) {
                    HomeNavigationResponseEntity.RedPackageRBean redPackage = response.redPackage;
                    if (redPackage != null) {
                        isHas = redPackage.isHas;
                        linkTo = redPackage.linkTo;
                        showPicURL = redPackage.showPicURL;
                        linkVal = redPackage.linkVal;
                        minProgramId = redPackage.minProgramId;
                        showScanCodeFloatView();
                    }
                }
            }
        });
    }


    /**
     * Opens the given activity through IntentBus, tagged with the home list fragment's class name
     * as the source.
     */
    private void JumpActivity(Class c) {
        Intent intent = new Intent(this, c);
        DalsazaIntent intentBuy = new DalsazaIntent(
                GroupHomeListFragment.class.getName(),
                intent, null);

        IntentBus.getInstance().startActivity(this, intentBuy);
    }

    /**
     * When isHas is true, the float image is loaded: a .gif url is decoded by Glide and rewrapped
     * as a GifDrawable from its buffer, and other urls load as a still image with a placeholder;
     * linkVal '1' also starts the shake. The final visibility depends only on linkTo and linkVal:
     * the float is shown when either is non-empty and hidden when both are empty.
     */
    private void showScanCodeFloatView() {
        if (isHas) {
            float_view_scan_code.setVisibility(View.VISIBLE);
            final GifDrawable[] gifFromResource = {null};
            if (showPicURL.endsWith(".gif")) {
                Glide.with(this).asGif().load(showPicURL).into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {

                        try {
                            gifFromResource[0] = new GifDrawable(resource.getBuffer());
                            float_view_scan_code.setImageDrawable(gifFromResource[0]);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

            } else {

                Glide.with(this).load(showPicURL).placeholder(R.drawable.defaulticon_mid).into(float_view_scan_code);

            }

            if (!TextUtils.isEmpty(linkVal) && "1".equals(linkVal)) {
                startShakeByPropertyAnim(float_view_scan_code, 1.0F, 1.1F, 15.0F, 1200L);
            }


        } else {
            float_view_scan_code.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(linkTo) && TextUtils.isEmpty(linkVal)) {
            float_view_scan_code.setVisibility(View.GONE);
        } else {
            float_view_scan_code.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 抖动动画，只播放旋转关键帧，往返无限循环
     *
     * @param icon        作用view
     * @param scaleMid    抖动中间大小
     * @param scaleBig    抖动最大大小
     * @param shakeDegree 旋转的角度
     * @param duration    抖动动画时长
     */
    private void startShakeByPropertyAnim(View icon, float scaleMid, float scaleBig, float
            shakeDegree, long duration) {
        // The angle flips between -shakeDegree and +shakeDegree every tenth of the duration,
        // starting and ending at 0, and the animation reverses and repeats forever. With 15
        // degrees and 1200 ms, the icon swings every 120 ms.
        if (icon == null) {
            return;
        }
        //属性动画
        Keyframe scaleXkf0 = Keyframe.ofFloat(0f, 1f);
        Keyframe scaleXkf1 = Keyframe.ofFloat(0.25f, scaleMid);
        Keyframe scaleXkf2 = Keyframe.ofFloat(0.5f, scaleBig);
        Keyframe scaleXkf3 = Keyframe.ofFloat(0.75f, scaleBig);
        Keyframe scaleXkf4 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, scaleXkf0,
                scaleXkf1, scaleXkf2, scaleXkf3, scaleXkf4);


        Keyframe scaleYkf0 = Keyframe.ofFloat(0f, 1f);
        Keyframe scaleYkf1 = Keyframe.ofFloat(0.25f, scaleMid);
        Keyframe scaleYkf2 = Keyframe.ofFloat(0.5f, scaleBig);
        Keyframe scaleYkf3 = Keyframe.ofFloat(0.75f, scaleBig);
        Keyframe scaleYkf4 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, scaleYkf0,
                scaleYkf1, scaleYkf2, scaleYkf3, scaleYkf4);


        Keyframe rotationkf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe rotationkf1 = Keyframe.ofFloat(0.1f, -shakeDegree);
        Keyframe rotationkf2 = Keyframe.ofFloat(0.2f, shakeDegree);
        Keyframe rotationkf3 = Keyframe.ofFloat(0.3f, -shakeDegree);
        Keyframe rotationkf4 = Keyframe.ofFloat(0.4f, shakeDegree);
        Keyframe rotationkf5 = Keyframe.ofFloat(0.5f, -shakeDegree);
        Keyframe rotationkf6 = Keyframe.ofFloat(0.6f, shakeDegree);
        Keyframe rotationkf7 = Keyframe.ofFloat(0.7f, -shakeDegree);
        Keyframe rotationkf8 = Keyframe.ofFloat(0.8f, shakeDegree);
        Keyframe rotationkf9 = Keyframe.ofFloat(0.9f, -shakeDegree);
        Keyframe rotationkf10 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                rotationkf0, rotationkf1, rotationkf2, rotationkf3, rotationkf4, rotationkf5,
                rotationkf6, rotationkf7, rotationkf8, rotationkf9, rotationkf10);


        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(icon, pvhRotation);
        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        //开启动画
        objectAnimator.start();

    }

    public void onSuccesTodo(GoodsDeta goodsDeta) {
    }

}
