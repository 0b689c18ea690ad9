/*
 * Builds the home screen: a header with search, scan, message and programme entries, a row of
 * navigation tabs over a pager of child list pages, a rotating message banner and two floating
 * buttons. initView inflates the whole layout inside onCreate, so every view field exists before
 * any request is made, and onCreateView only hands back that same root. The tab list comes from a
 * request whose response may be cached; its listener calls initData and then setData, which
 * rebuild mDates, images, fragments and the adapter together, so each tab index matches across all
 * four. The banner is driven by mHandler and setRecyclerScroll, which pass control back and forth
 * through delayed messages. Coupon exchange requests arrive through RxBus, and a sticky EventBus
 * event triggers a reload from the cache.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtaren.ObtarenAgent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.cache.SimpleCacheAdapter;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.TransformUtils;
import com.raltelin.library.common.entity.CouponEntity;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.ExpireCouponsEntityResp;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ScanParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.permission.PermissionUtil;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.util.PermissionDialogUtils;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.CouponsReleaseReminderPopView;
import com.raltelin.qianheshengyun.app.common.view.VerticalTextView;
import com.raltelin.qianheshengyun.app.common.view.myviewpager.PagerSlidingTabStrip2;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOneBtn;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupTwoBtn;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.requestentity.TopNavigationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeScrollMsgResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.MsgCountResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchHintWordsBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchHintWordsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TopNavigationResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonNoImmersionBarFragment;
import com.raltelin.qianheshengyun.app.module.coupon.CouponListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.ScrollBorderNoScrollViewPager;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.person.UserCenterFragment;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.product.EventBusMsgEntity;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.VideoLivePlayingActivity;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 首页导航及列表页面
 */
public class GroupHomeListFragment extends BaseCommonNoImmersionBarFragment implements View.OnClickListener {
	/**
	 * Key used for two things: storing the last search-hint response through SPUtil, which
	 * onResume reads back, and naming the intent extra that carries a chosen hint to
	 * SearchActivity.
	 */
	private static final String SEARCH_WORDS_RESPONSE = "searchWordsResponse";
	private static final String TAG = "GroupHomeListFragment";
	// 自动获取网络数据间隔时间 5分钟 间隔5分钟
	private final int autoRequestTime = 5 * 60 * 1000;
	private PagerSlidingTabStrip2 tabStrip;
	private ScrollBorderNoScrollViewPager viewPager;
	/**
	 * Tab titles made by getDates, one per navigation entry and in the same order. setFragments
	 * refuses to run while this is null or empty, and the adapter's getPageTitle reads from it
	 * directly.
	 */
	private ArrayList<String> mDates;
	/**
	 * Child pages, one per navigation entry at the same index as its title in mDates. It is
	 * replaced on each rebuild, and currFragment always points at an element of it.
	 */
	private List<GroupAdapterHomeFragment> fragments;
	/**
	 * Maps a tab position to its navigation entry, but only for entries whose icon is non-empty.
	 * getDates fills it and setData passes it to the tab strip.
	 */
	private HashMap<Integer, HomeNavListBeanEntity> images;
	private RelativeLayout rl_msg, rl_indicator, rl_searchText, rl_tv_programme;
	private TextView mTv_msgCount, mTv_scrollText;
	private List<SearchHintWordsBean> mSearchList;
	private SearchHintWordsBean mSearchHintWordsBean;
	private ImageView mRl_scan, mIv_search_button;
	private CircularImageView mIv_userHead;
	ImageView iv_bg_indicator;
	private LinearLayout mLl_scroll_hint, iv_logo_ll;
	/**
	 * Both are seconds taken from the scroll-message response; mHandler multiplies them by 1000 to
	 * get delays in milliseconds.
	 */
	private int mEachTime, mIntervalTime;
	/**
	 * Width of the logo container, measured once after the first layout pass. performAnimate
	 * compares its end value with this width to decide whether the search image stays hidden.
	 */
	private int ll_width = 0;
	private boolean isSupernatantShow = false;// 是否显示隐藏的那个父view
	/*************
	 * 背景及动画效果
	 ************/
	private ImageView iv_logo, search_img;
	private VerticalTextView search_tv;

	private View mRootView;

	protected Toolbar toolbar;

	private TabFragmentPagerAdapter mFragmentPagerAdapter;
	private final int animDuration = 500;
	/**
	 * Copied from every non-null navigation response. requestScrollData hides the banner when this
	 * is empty and sends a banner request only when it is "1".
	 */
	private String mScrollSwitch;

	private View noNet;
	private int oldSeletedIndex = 0;// 上页选中的页面
	/**
	 * Index of the search hint currently shown or tapped in search_tv; the search-button branch of
	 * onClick uses it to pick the hint from mSearchList.
	 */
	private int mSearch_tv_position;
	/**
	 * The page the user is looking at. onPageSelected and setData update it, and the pause,
	 * tab-click and activity-result paths dereference it without a null check.
	 */
	private GroupAdapterHomeFragment currFragment = null;// 当前展示的页面

	private Timer timer;
	private ProgressDialog mProgressDialog;

	/**
	 * Index into mMessageList of the banner message on screen. Handler message 1 increments it,
	 * setRecyclerScroll wraps it back to 0, and the homeScrollMagListener resets it to 0 when a
	 * new list arrives.
	 */
	private int recyclerCount = 0;
	private DragFloatActionView dragFloatView;
	private DragFloatActionGifView dragfloatGifView;
	private NestedScrollingParent2LayoutImpl3 nestedLayout;
	private int statusBarHeight;
	/**
	 * Background image URL read from SPUtil in initView. A non-empty value switches the tab strip
	 * to white text and a transparent header; an empty value gives the red-and-dark scheme on
	 * white.
	 */
	private String mHome_bg_2;
/**
 * A new cache adapter is created on every getTopNavigationData call; the caching mode is then
 * chosen per call.
 */
private SimpleCacheAdapter httpRequestInterface;
	/**首页顶部导航**/
	private List<HomeNavListBeanEntity> oldNavList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
		// A view that still has a parent cannot be returned for a new container, so the previous
		// parent is emptied first. On the first call the root has no parent yet and this step is
		// skipped.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mRootView;
	}

	/**
	 * Finds the first navigation entry whose nav code equals url and switches the pager to that
	 * page. For example, with codes [A, B, C] and url "B", index becomes 1 and page 1 is shown. If
	 * oldNavList is null or nothing matches, index stays -1 and the current page is kept. url must
	 * not be null once oldNavList has entries, because url.equals is called on it.
	 */
	public void jumpWhich(String url) {
		int index = -1;
		if (oldNavList != null) {
			for (int i = 0; i < oldNavList.size(); i++) {
				if (url.equals(oldNavList.get(i).getNavCode())) {
					index = i;
					break;
				}
			}
		}
		LogUtils.e("index", index + "----");
		if (index == -1) {
			return;
		}
		viewPager.setCurrentItem(index);
	}

	//下方浮层的位置
	private int mFloatIndex = -1;

	public void setFloatIndex(int mFindex) {
		mFloatIndex = mFindex;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the dialog cannot be created, the exception is swallowed and mProgressDialog stays
		// null. showLoading, closeLoading and onStop all check for null before using it.
		try {
			mProgressDialog = ProgressDialogUtils.getProgressDialogs(mActivity, true, 0);
		} catch (Exception e) {
		}
		// Has to run before anything below, because it inflates mRootView and assigns iv_logo_ll,
		// noNet and every other view used in the rest of this method.
		initView();

		iv_logo_ll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener is removed on its first call, so ll_width is read from the first
				// real layout pass and is not overwritten by later ones.
				iv_logo_ll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				ll_width = iv_logo_ll.getWidth();

			}
		});

		// 判断网络是否有网
		if (!NetUtil.checkNetWork(mActivity)) {
			if(mActivity != null){
				ToastUtils.showToast(mActivity, mActivity.getResources().getString(R.string.net_exception));
			}
			noNet.setVisibility(View.VISIBLE);
		}

		// When online, the tab list is fetched without the cache. When offline, CATCH_REQUEST lets
		// the cache adapter answer instead, so tabs can still appear with no network.
		if (NetUtil.checkNetWork(mActivity)) {
			getTopNavigationData(HOME_HTTP_TYPE.NO_NET_CLICK_REQUEST);
		} else {
			getTopNavigationData(HOME_HTTP_TYPE.CATCH_REQUEST);
		}

		SPUtil.setValue("huijiay_top", "isTop", true);

		requestSearchWords();
		// On this first call mScrollSwitch has not yet been set by a navigation response, so the
		// banner is simply hidden here; getLastRefreshData calls this again later.
		requestScrollData();// 马上请求会写数据
		getExpireCoupons();// 首页浮层数据
		// Listens on RxBus tag 5555 and reacts only to message code 109, whose payload is a coupon
		// exchange code. A logged-in user gets the spinner and the exchange request. Anyone else
		// is sent to LoginNativeActivity with the code in the extras. An empty code is ignored.
		RxBus.getInstance().tObservable(5555,RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
			@Override
			public void accept(RxBusBaseMessage bus) throws Exception {
				if(bus.getCode() == 109){
					String exchangeNum = (String) bus.getObject();
					if(!TextUtils.isEmpty(exchangeNum)){
						if (LoginUtils.isLoginIn(mActivity)) {
							showLoading();
							sendRequest(exchangeNum);
						}else{
							Intent intentTemp = new Intent(mActivity, LoginNativeActivity.class);
							intentTemp.putExtra("from", "HomePageSectionView");
							intentTemp.putExtra("couponCode", exchangeNum);
							mActivity.startActivity(intentTemp);
						}
					}
				}
			}
		});
		//注册EventBus
		EventBus.getDefault().register(this);
	}

	/**
	 * 置灰色
	 */
	public void setViewGray(View view) {
		// Drawing the view through a hardware layer whose paint uses a zero-saturation colour
		// matrix makes the view and all of its children render in grey.
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
	}

	/**
	 * Because the subscription is sticky, an EventBusMsgEntity posted before registration is
	 * delivered as soon as onCreate registers. It reloads the tabs with the cache allowed and
	 * requests the banner again, now using whatever mScrollSwitch the last response set.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
	public void getLastRefreshData(EventBusMsgEntity i){
		LogUtils.i(TAG,"这里执行了----------2");
		getTopNavigationData(HOME_HTTP_TYPE.CATCH_REQUEST);
		requestScrollData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	private void sendRequest(String code){
		// The code is Base64-encoded with flag 0 (DEFAULT), which adds a trailing newline, so
		// trim() strips it. For example, "AB" encodes to "QUI=\n" and is sent as "QUI=". The bytes
		// come from the platform default charset. The reply is handled by couponRequestListener.
		byte[] b = code.getBytes();
		byte[] bb = Base64.encode(b, 0);
		String couponCode = new String(bb).trim();
		final HttpHelper httpHelper = new HttpHelper(mActivity);
		ExchangeCouponRequestEntity entity = new ExchangeCouponRequestEntity();
		entity.setCouponCode(couponCode);
		RequestParams params = JYHttpHandler.getRequest(mActivity,entity, "com_cmall_familyhas_api_ApiForCouponCodeExchange");
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange", params, CouponEntity.class, couponRequestListener);
	}

	/**
	 * Handles the exchange reply. Result code 1 opens a popup listing the received coupons, and
	 * its three callbacks only record analytics clicks. For any other code the server message is
	 * shown in a dialog. A null response body only closes the spinner.
	 */
	private RequestListener couponRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpcontext) {
			super.onHttpRequestSuccess(url, httpcontext);
			// The spinner is closed before any popup is built, so the two are never shown
			// together.
			closeLoading();
			CouponEntity couponEntity = (CouponEntity) httpcontext.getResponseObject();
			if (couponEntity != null) {
				if (couponEntity.getResultCode() == 1) {
					CouponsReleaseReminderPopView couponsReleaseReminderView = new CouponsReleaseReminderPopView(getActivity(), couponEntity.getCouponInfoList(), new CouponsReleaseReminderPopView.Callback() {
						@Override
						public void gotoClick() {
							RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder().page_name("首页").btn_name("优惠券立即使用_点击").buildMap());
						}

						@Override
						public void open() {
							RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder().page_name("首页").btn_name("优惠券弹框_点击查看").buildMap());
						}

						@Override
						public void close(boolean isUse) {
							RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder().page_name("首页").btn_name("优惠券弹框_关闭").buildMap());
						}
					});
					couponsReleaseReminderView.show(mRootView);
				}else{
					closeLoading();
					// These three result codes get a two-button dialog whose confirm button opens
					// CouponListActivity. Any other code that is not 1 gets a single-button dialog
					// that only shows the message.
					if(couponEntity.getResultCode() == -2 || couponEntity.getResultCode() == -3 || couponEntity.getResultCode() == 939301311){
						new XPopup.Builder(getActivity())
								.dismissOnTouchOutside(false)
								.asCustom(new CustomPopupTwoBtn(getActivity(),couponEntity.getResultMessage()).setOnSubmitClick(new CustomPopupTwoBtn.SubmitListener() {
									@Override
									public void OnSubmitListener() {
										//点击查看
										startActivity(new Intent(getActivity(), CouponListActivity.class));
									}
								})).show();
					}else{
						new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).asCustom(new CustomPopupOneBtn(getActivity(),couponEntity.getResultMessage(),null)).show();
					}
				}
			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpcontext) {
			super.onHttpRequestFailed(url, httpcontext);
			// On failure only the spinner is closed; no message is shown here.
			closeLoading();
		}

		@Override
		public void onHttpRequestComplete(String url, HttpContext httpcontext) {
			super.onHttpRequestComplete(url, httpcontext);
		}


	};

	private void requestScrollData() {
		// An empty switch hides the banner. "1" sends the request handled by
		// homeScrollMagListener. Any other non-empty value does nothing and leaves the banner's
		// visibility as it was.
		if (TextUtils.isEmpty(mScrollSwitch)) {
			mLl_scroll_hint.setVisibility(View.GONE);
			return;
		} else if ("1".equals(mScrollSwitch)) {
			// 1:开启
			RequestParams params = JYHttpHandler.getRequest(mActivity, null, "com_cmall_familyhas_api_ApiHomeScrollMessage");
			HttpHelper httpHelper = new HttpHelper(mActivity);
			httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiHomeScrollMessage", params, HomeScrollMsgResponseEntity.class, homeScrollMagListener);
		}
	}

	private List<HomeScrollMsgResponseEntity.HomeScrollMsg> mMessageList;

	/**
	 * Stores the per-message display time, the gap between messages and the list. A non-empty list
	 * resets recyclerCount to 0 and starts the cycle at the first message; an empty or null list
	 * hides the banner.
	 */
	RequestListener homeScrollMagListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpcontext) {
			super.onHttpRequestSuccess(url, httpcontext);
			if (!TextUtils.isEmpty(url) && httpcontext != null && httpcontext.getResponseObject() != null) {

				HomeScrollMsgResponseEntity mHomeScrollMsgResponseEntity = (HomeScrollMsgResponseEntity) httpcontext.getResponseObject();
				if (mHomeScrollMsgResponseEntity != null) {

					mEachTime = mHomeScrollMsgResponseEntity.getEachTime();
					mIntervalTime = mHomeScrollMsgResponseEntity.getIntervalTime();
					mMessageList = mHomeScrollMsgResponseEntity.getMessageList();
					if (mMessageList != null && mMessageList.size() > 0) {
						mLl_scroll_hint.setVisibility(View.VISIBLE);
						recyclerCount = 0;
						setRecyclerScroll();
					} else {
						mLl_scroll_hint.setVisibility(View.GONE);
					}

				}

			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpcontext) {
			super.onHttpRequestFailed(url, httpcontext);
		}
	};
	/**
	 * Adds up the count string of every item and shows the total on the badge. A count that fails
	 * to parse is skipped, so counts "3", "x" and "5" give 8. A total of 0 or less hides the
	 * badge, and a total above 99, such as 120, shows "99+". If the result code is not 1, the
	 * badge is left unchanged.
	 */
	RequestListener msgCountListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpcontext) {
			super.onHttpRequestSuccess(url, httpcontext);

			if (!TextUtils.isEmpty(url) && httpcontext != null && httpcontext.getResponseObject() != null) {

				MsgCountResponseEntity mMsgCountResponseEntity = (MsgCountResponseEntity) httpcontext.getResponseObject();
				if (mMsgCountResponseEntity != null && mMsgCountResponseEntity.getResultCode() == 1) {
					List<MsgCountResponseEntity.MsgItemBean> messageList = mMsgCountResponseEntity.getApiHomeCustTrackingListResult();
					if (messageList != null && messageList.size() > 0) {
						int msgCount = 0;
						for (int i = 0; i < messageList.size(); i++) {

							String count = messageList.get(i).count;
							try {
								msgCount = msgCount + Integer.parseInt(count);
							} catch (Exception e) {

							}

						}
						if (msgCount <= 0) {
							mTv_msgCount.setVisibility(View.GONE);
						} else {
							mTv_msgCount.setVisibility(View.VISIBLE);
							if (msgCount > 99) {
								mTv_msgCount.setText("99+");
							} else {
								mTv_msgCount.setText("" + msgCount + "");
							}
						}
					} else {
						mTv_msgCount.setVisibility(View.GONE);
					}


				}

			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpcontext) {
			super.onHttpRequestFailed(url, httpcontext);
		}
	};
	/**
	 * Runs the banner loop together with setRecyclerScroll. Message 2 hides the banner and queues
	 * message 1 after mIntervalTime seconds. Message 1 moves to the next message and calls
	 * setRecyclerScroll, which shows it and queues message 2 after mEachTime seconds. With
	 * eachTime 3 and intervalTime 2, each message is shown for 3 s with a 2 s gap between them.
	 * The no-argument Handler uses the looper of the thread that constructs the fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1://首次加载或者完成一个循环后

					recyclerCount++;
					// This fade-out is started just before setRecyclerScroll starts a fade-in on
					// the same view, and the fade-in replaces the reference held in
					// objectAnimator.
					objectAnimator = ObjectAnimator.ofFloat(mLl_scroll_hint, "alpha", 1f, 0f);
					objectAnimator.setDuration(500);
					objectAnimator.start();
					setRecyclerScroll();
					mLl_scroll_hint.setVisibility(View.VISIBLE);

					break;
				case 2:
					mLl_scroll_hint.setVisibility(View.GONE);
					mHandler.sendEmptyMessageDelayed(1, mIntervalTime * 1000);
					break;

			}
		}
	};

	private ObjectAnimator objectAnimator;

	/**
	 * Shows the message at recyclerCount and schedules message 2 to hide it. mMessageList must be
	 * non-null and non-empty when this is called. Only calls after the first one fade in, and they
	 * wrap the index: with 3 messages, the count goes 1, 2, then 3, which resets to 0.
	 */
	public void setRecyclerScroll() {

		if (recyclerCount != 0) {
			objectAnimator = ObjectAnimator.ofFloat(mLl_scroll_hint, "alpha", 0f, 1f);
			objectAnimator.setDuration(500);
			objectAnimator.start();
			if (recyclerCount >= mMessageList.size()) {
				recyclerCount = 0;
			}
		}
		HomeScrollMsgResponseEntity.HomeScrollMsg mHomeScrollMsg = mMessageList.get(recyclerCount);
		if (mHomeScrollMsg != null) {
			// Without a picture, or once the fragment has no activity, the avatar falls back to
			// the round white shape so the previous message's image is not left showing.
			if (!TextUtils.isEmpty(mHomeScrollMsg.pic) && getActivity() != null) {
				ImageLoadManager.getInstance().getFrame().loadImage(getActivity(), mHomeScrollMsg.pic, mIv_userHead, R.drawable.shape_round_white_bg);
			} else {
				mIv_userHead.setImageResource(R.drawable.shape_round_white_bg);
			}
			mTv_scrollText.setText(mHomeScrollMsg.address + mHomeScrollMsg.nickName + mHomeScrollMsg.message);
			mHandler.sendEmptyMessageDelayed(2, mEachTime * 1000);

			// The listener reads recyclerCount at the moment of the click, not when it was set, so
			// it opens the product of the message that is on screen at that time.
			mLl_scroll_hint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(mActivity, BaseProductDetailActivity.class);
					mIntent.putExtra("goodsNum", mMessageList.get(recyclerCount).productCode);
					startActivity(mIntent);
				}
			});
		}
	}

	//请求客户消息返回角标数量
	private void requestMsgCountData() {
		RequestParams params = JYHttpHandler.getRequest(mActivity, null, "com_cmall_groupcenter_account_api_ApiHomeMessageClassInfo");
		HttpHelper httpHelper = new HttpHelper(mActivity);
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_groupcenter_account_api_ApiHomeMessageClassInfo", params, MsgCountResponseEntity.class, msgCountListener);
	}

	// 搜索框自动滚动
	private void requestSearchWords() {
		RequestParams params = JYHttpHandler.getRequest(mActivity, null, "com_cmall_familyhas_api_ApiSearchWords");
		HttpHelper httpHelper = new HttpHelper(mActivity);
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiSearchWords", params, SearchHintWordsResponseEntity.class, searchWordsRequestListener);


	}

	/**
	 * Only replies from the search-words endpoint are handled. Result code 1 with a non-empty list
	 * feeds the words to search_tv and saves the whole response for onResume. Every other outcome
	 * shows the single prompt text and saves null in its place, so onResume will not restart
	 * scrolling.
	 */
	RequestListener searchWordsRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpcontext) {
			super.onHttpRequestSuccess(url, httpcontext);
			if (!TextUtils.isEmpty(url) && httpcontext != null && httpcontext.getResponseObject() != null) {


				if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiSearchWords")) {// 搜索框滚动

					SearchHintWordsResponseEntity mSearchHintWordsResponseEntity = (SearchHintWordsResponseEntity) httpcontext.getResponseObject();
					if (mSearchHintWordsResponseEntity != null) {
						if (mSearchHintWordsResponseEntity.getResultCode() == 1) {


							mSearchList = mSearchHintWordsResponseEntity.list;

							if (mSearchList != null && mSearchList.size() > 0) {
								setAutoSearch(mSearchList);
								SPUtil.putObject(SEARCH_WORDS_RESPONSE, mSearchHintWordsResponseEntity);
							} else {
								setAutoSearch(null);
								mSearchHintWordsBean = null;
								SPUtil.putObject(SEARCH_WORDS_RESPONSE, mSearchHintWordsBean);

							}

						} else {
							setAutoSearch(null);
							mSearchHintWordsBean = null;
							SPUtil.putObject(SEARCH_WORDS_RESPONSE, mSearchHintWordsBean);

						}
					} else {
						setAutoSearch(null);
						mSearchHintWordsBean = null;
						SPUtil.putObject(SEARCH_WORDS_RESPONSE, mSearchHintWordsBean);

					}


				}


			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpcontext) {
			super.onHttpRequestFailed(url, httpcontext);
			if (!TextUtils.isEmpty(url) && httpcontext != null && httpcontext.getResponseObject() == null) {

			}
		}
	};

	//首页弹窗专用
	private void getExpireCoupons(){
		RequestParams params = JYHttpHandler.getRequest(mActivity, null, "com_cmall_familyhas_api_ApiCouponRemindForExpire");
		HttpHelper httpHelper = new HttpHelper(mActivity);
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCouponRemindForExpire", params, ExpireCouponsEntityResp.class, new RequestListener() {
			@Override
			public void onHttpRequestBegin(String url) {
				super.onHttpRequestBegin(url);
			}

			@Override
			public void onHttpRequestSuccess(String url, HttpContext httpcontext) {
				super.onHttpRequestSuccess(url, httpcontext);
				if (!TextUtils.isEmpty(url) && httpcontext != null && httpcontext.getResponseObject() != null) {
					ExpireCouponsEntityResp entityResp = (ExpireCouponsEntityResp)httpcontext.getResponseObject();
					if(entityResp.getResultCode() == 1){
						if(entityResp.getShowType() == 1 && AppApplication.isFirstLoadHomeCouponsRemind){
							dragFloatView.setVisibility(View.VISIBLE);
						}else{
							dragFloatView.setVisibility(View.GONE);
						}
						dragFloatView.setData(entityResp.getExpireTime(),entityResp.getMoney());
						dragFloatView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AppApplication.isFirstLoadHomeCouponsRemind = false;
								dragFloatView.setVisibility(View.GONE);
								IntentUtil.startGeneral(mActivity,GroupHomeListFragment.class.getName(),entityResp.getActionType(),entityResp.getActionValue(),entityResp.getCouponTypeCode());
							}
						});
					}
				}
			}

			@Override
			public void onHttpRequestFailed(String url, HttpContext httpcontext) {
				super.onHttpRequestFailed(url, httpcontext);
			}

			@Override
			public void onHttpRequestComplete(String url, HttpContext httpcontext) {
				super.onHttpRequestComplete(url, httpcontext);
			}
		});
	}

	private void setAutoSearch(List<SearchHintWordsBean> mSearchHintWordsList) {
		// A null list shows the single prompt string. A non-null list, even an empty one, shows
		// its words in order, one per hint.
		ArrayList<String> mDates = new ArrayList<>();
		if (mSearchHintWordsList != null) {
			for (SearchHintWordsBean mSearchHintWordsBean : mSearchHintWordsList) {
				mDates.add(mSearchHintWordsBean.words);
			}
		} else {
			mDates.add("请输入搜索内容");
		}

		search_tv.setTextList(mDates);
		search_tv.setText(13, 0, getResources().getColor(R.color.text_color_999999));
		// Each hint is held for 5000 ms, and the change between hints is animated over 300 ms.
		search_tv.setTextStillTime(5000);
		search_tv.setAnimTime(300);
		search_tv.startAutoScroll();
	}

	RequestParams params;
	/**
	 * 首页顶部分类加载
	 */
	public void getTopNavigationData(HOME_HTTP_TYPE type) {
		// Clears the no-network overlay up front whenever the device is online, whichever request
		// type was passed.
		if (NetUtil.checkNetWork(mActivity)) {
			noNet.setVisibility(View.GONE);
		}
		// The same fixed identifier is sent in the request entity and used as the cache key, so
		// cached and fresh replies for the tab list are stored under one entry.
		TopNavigationRequestEntity entity = new TopNavigationRequestEntity("4497471600100001");
		params = JYHttpHandler.getRequest(mActivity, entity, "com_cmall_familyhas_api_ApiHomeNavTabList");
		HttpHelper httpHelper = new HttpHelper(mActivity);

		httpRequestInterface = new SimpleCacheAdapter(httpHelper);
		httpRequestInterface.setKey("4497471600100001");

		// CATCH_REQUEST allows the cached reply. AUTO_REQUEST and NO_NET_CLICK_REQUEST take the
		// network branch below.
		if (type == HOME_HTTP_TYPE.CATCH_REQUEST) {
			httpRequestInterface.setIsNeedGetCache(true);
		} else {
			if (!NetUtil.checkNetWork(mActivity)) {
				ToastUtils.showToast(mActivity, mActivity.getResources().getString(R.string.net_exception));
				// When offline with tabs already built, the overlay is hidden and the method
				// returns, so the current tabs stay and no request is sent. With no tabs the
				// overlay is shown and the request still goes out, with the cache disabled.
				if (mFragmentPagerAdapter != null && mFragmentPagerAdapter.getCount() > 0) {
					noNet.setVisibility(View.GONE);
					ToastUtils.showToast(mActivity, mActivity.getResources().getString(R.string.net_exception));
					return;
				} else {
					noNet.setVisibility(View.VISIBLE);
				}
			} else {
				noNet.setVisibility(View.GONE);
			}
			httpRequestInterface.setIsNeedGetCache(false);
		}

		LogUtils.i(TAG,"这里执行了----------1");
		httpRequestInterface.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiHomeNavTabList", params, TopNavigationResponseEntity.class, topNavigatListener);
	}

	/**
	 * Set when a usable tab list arrives, so every child page created by getTvLiveListFragment is
	 * flagged to refresh. setFragments clears it once all pages are built.
	 */
	private boolean isChildenNeedRefersh = false;
	/**
	 * mScrollSwitch is taken from any non-null reply, even one with no tabs. The tabs are rebuilt
	 * only when the result code is 1 and the list has at least one entry; that reply also becomes
	 * oldNavList and hides the overlay.
	 */
	RequestListener topNavigatListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpcontext) {
			super.onHttpRequestSuccess(url, httpcontext);
			if (!TextUtils.isEmpty(url) && httpcontext != null && httpcontext.getResponseObject() != null) {
				if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiHomeNavTabList")) {// 首页顶部的title

					TopNavigationResponseEntity mTopNavigationResponseEntity = (TopNavigationResponseEntity) httpcontext.getResponseObject();
					if (mTopNavigationResponseEntity != null) {
						mScrollSwitch = mTopNavigationResponseEntity.getScrollSwitch();
					}
					if (mTopNavigationResponseEntity != null && mTopNavigationResponseEntity.getHomeNavList() != null && mTopNavigationResponseEntity.getHomeNavList().size() > 0) {
						if (mTopNavigationResponseEntity.getResultCode() == 1) {
							oldNavList = mTopNavigationResponseEntity.getHomeNavList();
							isChildenNeedRefersh = true;
							noNet.setVisibility(View.GONE);
							LogUtils.i(TAG,"这里执行了----------0");
							initData(mTopNavigationResponseEntity.getHomeNavList());
						}
					}
				}
			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpcontext) {
			super.onHttpRequestFailed(url, httpcontext);
			// The overlay is shown only when a failed reply still carries a response object and no
			// tabs exist, so an existing tab set is never covered.
			if (!TextUtils.isEmpty(url) && httpcontext != null && httpcontext.getResponseObject() != null) {
				if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiHomeNavTabList")) {// 首页顶部的title
					if (mFragmentPagerAdapter == null || mFragmentPagerAdapter.getCount() == 0) {
						noNet.setVisibility(View.VISIBLE);// 没有网络
					}
				}
			}
		}
	};

	public void viewShow() {
		if (currFragment != null) {
		}
	}

	public void viweHide() {
		if (currFragment != null) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Releases the video resources of the visible page and pauses the hint scrolling while the
		// screen is not in front.
		if (currFragment != null) {
			currFragment.releaseAllVideosResource();
		}


		if (search_tv.isScroll()) {
			search_tv.stopAutoScroll();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		RecordAgent2FZ.getInstance().pageView(this.getActivity(), GroupHomeListFragment.class.getSimpleName());

		// Scrolling restarts only when the saved response still holds at least one word and
		// search_tv reports that it is paused. A saved null, written after an empty or failed
		// reply, skips the restart.
		SearchHintWordsResponseEntity mSearchHintWordsResponseEntity = (SearchHintWordsResponseEntity) SPUtil.getObject(SEARCH_WORDS_RESPONSE, SearchHintWordsResponseEntity.class);
		if (mSearchHintWordsResponseEntity != null) {
			List<SearchHintWordsBean> mList = mSearchHintWordsResponseEntity.list;
			if (mList != null && mList.size() > 0) {
				if (search_tv.isPause()) {
					search_tv.startAutoScroll();
				}
			}

		}

		String isShowMsg = MyPreferences.getIsIsShowMsg(mActivity);
		// "Y" shows the message entry and, for a logged-in user, fetches the badge count. Any
		// other non-empty value hides the entry. An empty preference only hides the badge and
		// leaves the entry as initView set it (gone).
		if (!TextUtils.isEmpty(isShowMsg)) {
			if ("Y".equals(isShowMsg)) {
				rl_msg.setVisibility(View.VISIBLE);
				if (isLogin()) {
					requestMsgCountData();
				} else {
					mTv_msgCount.setVisibility(View.GONE);
				}
			} else {
				rl_msg.setVisibility(View.GONE);
			}
		} else {
			mTv_msgCount.setVisibility(View.GONE);
		}
	}

	// 新旧导航列表内容是否不同
	private boolean isNeedInitDate(List<HomeNavListBeanEntity> mList) {
		// Returns true when either list holds an element the other lacks, using
		// HomeNavListBeanEntity.equals, so order and repeats do not matter: [A, B] against [B, A]
		// gives false. oldNavList must be non-null, or containsAll throws.
		return !mList.containsAll(oldNavList) || !oldNavList.containsAll(mList);
	}

	/**
	 * Treats two null-or-empty lists as equal. Otherwise the sizes must match and every element of
	 * list2 must be found in list1; repeats are not counted. If one list is null and the other is
	 * non-empty, the size() call throws NullPointerException.
	 */
	private boolean isEqual(List<HomeNavListBeanEntity> list1, List<HomeNavListBeanEntity> list2) {
		if (list1 == list2) {
			return true;
		}
		if (list1 == null && list2 != null && list2.size() == 0 || list2 == null && list1 != null && list1.size() == 0) {
			return true;
		}
		if (list1.size() != list2.size()) {
			return false;
		}
		if (!list1.containsAll(list2)) {
			return false;
		}
		return true;
	}

	// 宽度从 start 渐变到 end
	private void performAnimate(final View target, final int start, final int end) {
		// The animator counts from 1 to 100 over animDuration (500 ms). Each step is divided by
		// 100 and used as the fraction for IntEvaluator. For start 100 and end 300, the value 50
		// gives 0.5, so the width is 200. The first frame is already at 1%, which is 102.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
		// Widening to the full logo width hides the search image for the whole animation. Any
		// other target shows it again only in onAnimationEnd.
		if (end == ll_width) {
			search_img.setVisibility(View.INVISIBLE);
		}
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			private IntEvaluator mEvaluator = new IntEvaluator();

			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				float fraction = (Integer) animator.getAnimatedValue() / 100f;
				target.getLayoutParams().width = mEvaluator.evaluate(fraction, start, end);
				target.requestLayout();
			}
		});
		valueAnimator.setDuration(animDuration).start();
		// The end listener is added after start(), which still works because the animation ends
		// later on the same thread.
		valueAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (end == ll_width) {
					search_img.setVisibility(View.INVISIBLE);
				} else {
					search_img.setVisibility(View.VISIBLE);
				}
				super.onAnimationEnd(animation);
			}
		});
	}

	private void initData(List<HomeNavListBeanEntity> mList) {
		// 主要是将图片和文字整合到一起
		// 奇怪的逻辑，为什么每次都需要重新new？？？
		images = new HashMap<Integer, HomeNavListBeanEntity>();


		setData(mList);
	}

	private void setData(List<HomeNavListBeanEntity> mDatas) {
		images.clear();
		try {
			// getDates also refills images. An empty list returns here and keeps the previous
			// adapter and pages untouched.
			mDates = getDates(mDatas);
			if (mDates == null || mDates.size() == 0) {
				return;
			}
			// setFragments needs mDates assigned on the line above. It also replaces the fragments
			// field, which the null check below then reads.
			mFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), setFragments(0, mDatas), mDates, mDatas);
			if (fragments != null && fragments.size() > 0) {
				currFragment = fragments.get(0);
				viewPager.setAdapter(mFragmentPagerAdapter);
				// A listener is added on every rebuild. On selection it moves currFragment to the
				// new page and, for any page other than mFloatIndex, drops the nested layout's
				// bottom margin to 0.
				viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(final int position) {
						if (fragments == null || fragments.size() <= 0) {
							return;
						}
						oldSeletedIndex = position;
						currFragment = fragments.get(position);

						LogUtils.e("onPageSelected", "nestedLayout = " + nestedLayout + "---- " + mFloatIndex + " ----- position ------" + position);
						if (nestedLayout != null) {
							//判断是否需要显示浮层
							if (mFloatIndex == position) {
								nestedLayout.setHasFloat(true);
							} else {
								RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) nestedLayout.getLayoutParams();
								mLayoutParams.bottomMargin = 0;
								nestedLayout.setLayoutParams(mLayoutParams);
							}
						}

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				mFragmentPagerAdapter.notifyDataSetChanged();

				tabStrip.setImgs(images);
				tabStrip.setViewPager(viewPager);

				//重新配置布局
				if (fragments.size() != 1) {
					tabStrip.setVisibility(View.VISIBLE);
					rl_indicator.setVisibility(View.VISIBLE);
					nestedLayout.tabLayoutIsVisible(true);
				} else {
					tabStrip.setVisibility(View.GONE);
					rl_indicator.setVisibility(View.GONE);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
					layoutParams.topMargin = 0;
					viewPager.setLayoutParams(layoutParams);
					nestedLayout.tabLayoutIsVisible(false);
				}

				// The white text and underline are applied only after the background image has
				// loaded. Until then, and if loading fails, the strip keeps its earlier colours.
				if (!TextUtils.isEmpty(mHome_bg_2)) {
					Glide.with(getActivity()).load(mHome_bg_2).into(new CustomTarget<Drawable>() {
						@Override
						public void onResourceReady(Drawable zoomDrawable, Transition<? super Drawable> transition) {
							iv_bg_indicator.setImageDrawable(zoomDrawable);
							tabStrip.setSelectedTextColor(R.color.white);
							tabStrip.setUnderlineColor(getResources().getColor(R.color.white));
							int main_red = getResources().getColor(R.color.white);
							tabStrip.setTextColor(main_red);
							tabStrip.notifyDataSetChanged();

						}

						@Override
						public void onLoadCleared(Drawable placeholder) {

						}
					});
				} else {
					iv_bg_indicator.setBackgroundResource(R.drawable.white);
					tabStrip.setSelectedTextColor(R.color.color_d10e4c);
					tabStrip.setUnderlineColor(getResources().getColor(R.color.color_d10e4c));
					int main_red = getResources().getColor(R.color.text_color_222222);
					tabStrip.setTextColor(main_red);
				}

				// Fires when the tab that is already selected is tapped. It hides the long-press
				// layer, releases video, marks the list as at the top, and records the click under
				// the tab's name, or its remark when the name is empty. The recorded rank is
				// 1-based.
				tabStrip.setOnClickCurrentItem(new PagerSlidingTabStrip2.IClickCurrentItem2() {
					@Override
					public void onClick(int position, View v, String eventId) {
						currFragment.hideLongClickCollectLayer();
						currFragment.releaseAllVideosResource();
						ScrollChange(true);
						//统计
						HomeNavListBeanEntity entity = mDatas.get(position);
						if(entity != null) {
							String navName = entity.getNavName();
							if (!TextUtils.isEmpty(navName)) {
								RecordAgent.recode_5013(mActivity, "1932", navName, position);
								RecordAgent2FZ.getInstance().resourceClick(mActivity, new ResourceClick.Builder()
										.page_name("首页")
										.navigation_name(navName)
										.resource_id(entity.getNavCode())
										.resource_name("首页导航_点击")
										.resource_rank(String.valueOf(position+1))
										.url(GroupHomeListFragment.class.getSimpleName())
										.buildMap()
								);
							} else {
								RecordAgent.recode_5013(mActivity, "1932", entity.getRemark(), position);
								RecordAgent2FZ.getInstance().resourceClick(mActivity, new ResourceClick.Builder()
										.page_name("首页")
										.navigation_name(entity.getRemark())
										.resource_id(entity.getNavCode())
										.resource_name("首页导航_点击")
										.resource_rank(String.valueOf(position+1))
										.url(GroupHomeListFragment.class.getSimpleName())
										.buildMap()
								);
							}
						}
					}
				});

				// Any change in scroll state on the strip hides the long-press layer and releases
				// video on the current page before the page changes.
				tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {
						currFragment.hideLongClickCollectLayer();
						currFragment.releaseAllVideosResource();
					}
				});

				tabStrip.setOnTabScrollChangedListener(new PagerSlidingTabStrip2.TabScrollChanged() {

					@Override
					public void onScroll() {
						currFragment.hideLongClickCollectLayer();
						currFragment.releaseAllVideosResource();
					}
				});

				// Page 0 is selected first. The pager then moves to the first entry of oldNavList
				// whose default flag equals this literal, which also resets the title bar, scrolls
				// the strip and sets the float for that index. With no such entry, page 0 stays.
				viewPager.setCurrentItem(0);
				int index = -1;
				if (oldNavList != null) {
					for (int i = 0; i < oldNavList.size(); i++) {
						final String isDefault = oldNavList.get(i).getDefaultFlag();
						if ("449748600002".equals(isDefault)) {
							index = i;
							nestedLayout.setTitleBarLayoutInit();
							tabStrip.setScrollPosition(index);
							//判断是否需要显示浮层
							if (mFloatIndex == index) {
								nestedLayout.setHasFloat(true);
							} else {
								nestedLayout.setHasFloat(false);
							}
							break;
						}
					}
				}
				if (index == -1) {
					return;
				}
				viewPager.setCurrentItem(index);
			}

		} catch (Exception e) {
			// Any exception during the rebuild is only printed, so the adapter and listeners set
			// before the failure stay in place.
			e.printStackTrace();
		}
	}

	/**
	 * 为每个导航项创建对应的fragment
	 */

	private List<GroupAdapterHomeFragment> setFragments(int currIndex, List<HomeNavListBeanEntity> mDates) {
		// setData returns before this call when there are no titles, so this exception is reached
		// only if the method is called some other way.
		if (this.mDates == null || this.mDates.size() == 0) {
			throw new NullPointerException("需要先调用 setDatas()");
		}
		fragments = new ArrayList<GroupAdapterHomeFragment>();
		// The loop length comes from mDates while entries come from the parameter. Both are built
		// from the same list in setData, so their sizes match.
		for (int i = 0; i < this.mDates.size(); i++) {

			GroupAdapterHomeFragment fragment = getTvLiveListFragment(mDates.get(i), i);


			fragments.add(fragment);
			// Only pages 0 and 1 get their data and the refresh flag right away. For 5 tabs, pages
			// 2 to 4 start with just their Bundle arguments.
			if (i == 0 || i == 1) {
				fragment.setIsNeedRefersh(true);
				fragment.setData(mDates.get(i), i);
			}
		}

		isChildenNeedRefersh = false;
		return fragments;
	}

	/**
	 * Throws when fragments is null or position is outside 0 to size - 1.
	 */
	public Fragment getFragment(int position) {
		return fragments.get(position);
	}

	private GroupAdapterHomeFragment getTvLiveListFragment(HomeNavListBeanEntity entity, int index) {
		GroupAdapterHomeFragment al = new GroupAdapterHomeFragment();
		al.setNestScrollLayout(nestedLayout);
		al.setIndex(index);
		// The child page reads its navigation entry from "date" and its position from
		// "currPosition".
		Bundle b = new Bundle();
		al.getId();
		b.putSerializable("date", entity);
		b.putInt("currPosition", index);
		al.setArguments(b);
		if (isChildenNeedRefersh) {
			al.setIsNeedRefersh(true);
		}

		return al;
	}

	/**
	 * 动态获取标题
	 */
	private ArrayList<String> getDates(List<HomeNavListBeanEntity> mList) {
		ArrayList<String> datas = new ArrayList<String>();
		for (int i = 0; i < mList.size(); i++) {
			HomeNavListBeanEntity entity = mList.get(i);
			datas.add(entity.getNavName());
			if (!TextUtils.isEmpty(entity.getIcon())) {
				images.put(i, entity);
			}
		}
		return datas;
	}

	private void initView() {
		// Inflated with no parent, so the root gets its size from the container only when
		// onCreateView returns it.
		mRootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_grouplist, null);

		// Gray mode applies only when the stored flag is exactly "Y"; a missing value reads as
		// empty.
		if(TextUtils.equals("Y",SPUtil.getString("HOME_PAGE_IS_GRAY",""))){
			setViewGray(mRootView);
		}
		rl_indicator = mRootView.findViewById(R.id.rl_indicator);

		nestedLayout = mRootView.findViewById(R.id.nestedLayout);
		nestedLayout.setIndicator(rl_indicator);
		rl_tv_programme = mRootView.findViewById(R.id.rl_tv_programme);
		ImageView iv_program_table_bg = mRootView.findViewById(R.id.iv_program_table_bg);
		rl_tv_programme.setOnClickListener(this);

		//获取热门主播
		mIv_userHead = (CircularImageView) mRootView.findViewById(R.id.iv_userHead);
		mTv_scrollText = mRootView.findViewById(R.id.tv_scrollText);
		mLl_scroll_hint = mRootView.findViewById(R.id.ll_scroll_hint);

        nestedLayout.setFloatLayout(mLl_scroll_hint);

		rl_msg = mRootView.findViewById(R.id.rl_msg);
		ImageView msgIcon = mRootView.findViewById(R.id.iv_msg);
		TextView msgText = mRootView.findViewById(R.id.tv_msg);
		rl_msg.setOnClickListener(this);
		rl_msg.setVisibility(View.GONE);
		mTv_msgCount = (TextView) mRootView.findViewById(R.id.tv_msgCount);

		mRl_scan = mRootView.findViewById(R.id.iv_scan_new);
		mRl_scan.setOnClickListener(this);
		mIv_search_button = mRootView.findViewById(R.id.iv_search_button);
		mIv_search_button.setOnClickListener(this);
		iv_logo_ll = mRootView.findViewById(R.id.iv_logo_ll);
		iv_logo = mRootView.findViewById(R.id.iv_logo);
		search_img = mRootView.findViewById(R.id.iv_search_img);
		search_tv = mRootView.findViewById(R.id.iv_search_tv);
		search_tv.setOnClickListener(this);

		tabStrip = (PagerSlidingTabStrip2) mRootView.findViewById(R.id.group_lsit_tabStrip);
		viewPager = (ScrollBorderNoScrollViewPager) mRootView.findViewById(R.id.group_lsit_viewpager);

		nestedLayout.setViewpager(viewPager);

		noNet = mRootView.findViewById(R.id.rl_grouplist_nonte);
		noNet.setOnClickListener(this);

		dragfloatGifView = (DragFloatActionGifView) mRootView.findViewById(R.id.dragfloatGifView);

		dragFloatView = mRootView.findViewById(R.id.dragfloatView);

		rl_searchText = (RelativeLayout) mRootView.findViewById(R.id.rl_searchText);

		final RelativeLayout rl_head = mRootView.findViewById(R.id.rl_head);
		final ImageView iv_bg = mRootView.findViewById(R.id.iv_bg);
		iv_bg_indicator = mRootView.findViewById(R.id.iv_bg_indicator);

		View view_bar_height = mRootView.findViewById(R.id.view_bar_height);
		final RelativeLayout rl_top = mRootView.findViewById(R.id.rl_top);
		// Status bar height is read from SPUtil and defaults to 0, which would place the header
		// right against the top edge.
		statusBarHeight = (Integer) SPUtil.get("statusBarHeight", 0);

		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_bg.getLayoutParams();


		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) view_bar_height.getLayoutParams();
		layoutParams4.height = statusBarHeight;
		view_bar_height.setLayoutParams(layoutParams4);

		RelativeLayout.LayoutParams layoutParams_top = (RelativeLayout.LayoutParams) rl_top.getLayoutParams();
		// The header is the status bar plus 50 dp. With a status bar of 72 px at density 3, that
		// is 72 + 150 = 222 px.
		layoutParams_top.height = statusBarHeight + DensityUtil.dip2px(getActivity(), 50);
		rl_top.setLayoutParams(layoutParams_top);


		String home_bg_1 = (String) SPUtil.get("home_bg_1", "");
		mHome_bg_2 = (String) SPUtil.get("home_bg_2", "");

		LogUtils.e("home_bg_1", home_bg_1);

		LogUtils.e("home_bg_2", mHome_bg_2);

		if (!TextUtils.isEmpty(home_bg_1)) {
			Glide.with(getActivity()).load(home_bg_1).into(iv_bg);
			rl_searchText.setBackgroundResource(R.drawable.search_layout_index_new);
			iv_program_table_bg.setBackgroundResource(R.drawable.home_page_tv_programme_white);
			msgIcon.setBackgroundResource(R.drawable.notices_white);
			msgText.setTextColor(Color.WHITE);
		} else {
			iv_bg.setBackgroundResource(R.drawable.white);
			rl_searchText.setBackgroundResource(R.drawable.search_layout_bg4);
			iv_program_table_bg.setBackgroundResource(R.drawable.home_page_tv_programme);
			msgIcon.setBackgroundResource(R.drawable.notices);
			msgText.setTextColor(getResources().getColor(R.color.text_color_222222));
		}


		//获取现在的ap界面的宽高
		Glide.with(getActivity()).asBitmap().load(home_bg_1).into(new CustomTarget<Bitmap>() {
			@Override
			public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
				int width = resource.getWidth();
				int height = resource.getHeight();

				int screenWidth = ScreenUtils.getScreenWidth(mActivity);
				double scaledHeight = 1.00 * screenWidth * height / width;
				int bgHeight = (int) scaledHeight;

				layoutParams.height = bgHeight;
				layoutParams.topMargin = statusBarHeight + DensityUtil.dip2px(mActivity, 50) - bgHeight;
				iv_bg.setLayoutParams(layoutParams);


				LogUtils.e("iv_bg", "height ==" + bgHeight + ",,,margin,,,," + (statusBarHeight + DensityUtil.dip2px(mActivity, 47) - bgHeight));

			}

			@Override
			public void onLoadCleared(Drawable placeholder) {
			}
		});
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) nestedLayout.getLayoutParams();
		// The list area starts right below the header, using the same status bar plus 50 dp sum.
		layoutParams2.topMargin = statusBarHeight + DensityUtil.dip2px(mActivity, 50);
		nestedLayout.setLayoutParams(layoutParams2);
		LogUtils.e("topMargin", statusBarHeight + DensityUtil.dip2px(mActivity, 50) + "---------" + statusBarHeight + "-----rl_head " + rl_head.getMeasuredHeight());

		// When only the second background is set, the first image view is sized to the header and
		// the indicator background to 40 dp.
		if (!TextUtils.isEmpty(mHome_bg_2) && TextUtils.isEmpty(home_bg_1)) {
			layoutParams.height = DensityUtil.dip2px(mActivity, 50) + statusBarHeight;
			iv_bg.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) iv_bg_indicator.getLayoutParams();
			layoutParams3.height = DensityUtil.dip2px(mActivity, 40);
			iv_bg_indicator.setLayoutParams(layoutParams3);
		}

		if (TextUtils.isEmpty(mHome_bg_2)) {
			rl_indicator.setBackgroundColor(Color.WHITE);
			rl_top.setBackgroundColor(Color.WHITE);
			//搜索框白色
			rl_searchText.setBackgroundResource(R.drawable.search_layout_index_new);
		} else {
			rl_indicator.setBackgroundColor(Color.TRANSPARENT);
			rl_top.setBackgroundColor(Color.TRANSPARENT);
			rl_searchText.setBackgroundResource(R.drawable.search_layout_bg4);
		}

		boolean isHas = PrefUtils.getBoolean(AppApplication.instance, "isHas", false);
		String linkVal = PrefUtils.getString(AppApplication.instance, "linkVal", "");
		String linkTo = PrefUtils.getString(AppApplication.instance, "linkTo", "");
		//传值需要增加一个小程序原始id的字段
		String minProgramId = PrefUtils.getString(AppApplication.instance, "minProgramId", "");
		// The floating button's image is a GIF when the URL ends in ".gif". That case is loaded
		// through the gif path and wrapped in a GifDrawable built from the buffer; any other URL
		// loads as a normal image with a placeholder. linkVal "1" also starts the endless shake.
		if (isHas) {
			String showPicURL = PrefUtils.getString(AppApplication.instance, "showPicURL", "");//可能为空
			dragfloatGifView.setVisibility(View.VISIBLE);
			final GifDrawable[] gifDrawable = {null};
			if (showPicURL.endsWith(".gif")){
				Glide.with(getActivity()).asGif().load(showPicURL).into(new CustomTarget<com.bumptech.glide.load.resource.gif.GifDrawable>() {
					@Override
					public void onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Transition<? super com.bumptech.glide.load.resource.gif.GifDrawable> transition) {
						try {
							gifDrawable[0] = new GifDrawable(resource.getBuffer()) ;
							dragfloatGifView.setImageDrawable(gifDrawable[0]);

						} catch (IOException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onLoadCleared(Drawable placeholder) {

					}
				});
			}else {
				Glide.with(getActivity()).load(showPicURL).placeholder(R.drawable.defaulticon_mid).into(dragfloatGifView);
			}


			if (!TextUtils.isEmpty(linkVal)) {
				if ("1".equals(linkVal)) {//1.跳转摇一摇
					startShakeByPropertyAnim(dragfloatGifView, 1, 1.1f, 15, 1200);
				}
			}
		} else {
			dragfloatGifView.setVisibility(View.GONE);
		}

		// 悬浮按钮是否显示
		if (TextUtils.isEmpty(linkTo) &&  TextUtils.isEmpty(linkVal)){
			dragfloatGifView.setVisibility(View.GONE);
		} else {
			dragfloatGifView.setVisibility(View.VISIBLE);
		}

		// Opens search and passes the tapped hint when its words are non-null. postion must be a
		// valid index into mSearchList whenever that list is non-empty.
		search_tv.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
			@Override
			public void onItemClick(int postion) {

				mSearch_tv_position = postion;
				final Intent mIntent = new Intent(mActivity, SearchActivity.class);
				mIntent.putExtra("from_page", "1");
				if (mSearchList != null && mSearchList.size() > 0) {


					if (mSearchList.get(postion).words != null) {
						mIntent.putExtra(SEARCH_WORDS_RESPONSE, (Serializable) mSearchList.get(postion));
					}
					DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), mIntent, null);
					IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
				} else {
					DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), mIntent, null);
					IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
				}
			}
		});

		search_tv.setOnItemSelectListener(new VerticalTextView.OnItemSelectListener() {
			@Override
			public void onItemSelectListener(int postion) {
				mSearch_tv_position = postion;
			}
		});

		// Records the click and then branches on linkVal. "1" opens the shake screen, "2" opens
		// linkTo as a web page, "3" launches a mini program, "4" switches to the tab whose code is
		// linkTo, and "5" and "6" open live playback at item 1 or 0. Any other value does nothing
		// after the analytics.
		dragfloatGifView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//老的点击, 首页悬浮点击
				RecordAgent2FZ.getInstance().resourceClick(getActivity(), new ResourceClick.Builder()
						.activityPnm(SPUtil.getString("SP_KEY_ACTIVITY_PNM", ""))
						.ygActivityName(SPUtil.getString("SP_KEY_YG_ACTIVITY_NAME", ""))
						.page_name("首页")
						.resource_name("右侧悬浮_点击")
						.location("1")
						.url(GroupHomeListFragment.class.getSimpleName())
						.buildMap()
				);
				LogUtils.e("dragfloatGifView", "dragfloatGifView click");
				RecordAgent.recode_click(AppApplication.instance, "1987");
				if (!TextUtils.isEmpty(linkVal)) {
					if ("1".equals(linkVal)) {//1.跳转摇一摇
						JumpActivity(ShakeOffActivity.class);
					} else if ("2".equals(linkVal)) {//2.跳转h5
						if (!TextUtils.isEmpty(linkTo)) {
							Intent intent = new Intent();
							intent.putExtra("url", linkTo);
							intent.putExtra("from", GroupHomeListFragment.class.getName());
							DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), intent, linkTo);
							WapParams params = new WapParams("WAP_MANAGER", "openWap", mActivity, null);
							params.setDalsazaIntent(dalsazaIntent);
							EventSubBus.getInstance().postTask("WAP_MANAGER", params);
						}
					} else if ("3".equals(linkVal)) {//3.跳转小程序
						IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
						WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
						// The mini program type follows the app environment: test, 2, or
						// everything else as release. The stored program id and linkTo replace the
						// default user name and path only when non-empty.
						if (AppEnvironmentCompareUtils.getCurVersion() == AppEnvironmentCompareUtils.TEST) {
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
						} else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
						} else {
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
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
					} else if ("4".equals(linkVal)) {//4.跳转首页tab
						if (!TextUtils.isEmpty(linkTo)) {
							jumpWhich(linkTo);
						}
					} else if ("5".equals(linkVal)) {//5.跳转指定的直播回放
						Intent intent = new Intent(mActivity, VideoLivePlayingActivity.class);
						intent.putExtra("curItem", 1);
						mActivity.startActivity(intent);
					} else if ("6".equals(linkVal)) {//6.跳转指定的直播回放
						Intent intent = new Intent(mActivity, VideoLivePlayingActivity.class);
						intent.putExtra("curItem", 0);
						mActivity.startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Routes the start through IntentBus with this class's name as the source, rather than calling
	 * startActivity directly.
	 */
	private void JumpActivity(Class mClass) {
		Intent mMyOrder_intent = new Intent(mActivity, mClass);
		DalsazaIntent mMyOrderIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), mMyOrder_intent, null);
		IntentBus.getInstance().startActivity(mActivity, mMyOrderIntent);
	}

	/**
	 * Saves whether the list is at the top, then leaves isSupernatantShow as the opposite of
	 * isTop: true with the layer showing sets it false, and false with it hidden sets it true.
	 */
	public void ScrollChange(boolean isTop) {
		SPUtil.setValue("huijiay_top", "isTop", isTop);
		if (isTop && isSupernatantShow == true) {

			isSupernatantShow = false;

		} else if (!isTop && isSupernatantShow == false) {

			isSupernatantShow = true;

		}
	}

	@Override
	public void onClick(View v) {
		// Every button shares this analytics map; each case only overwrites btn_name before
		// tracking. The no-network and programme cases do not send it.
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("page_name", "首页");//页面名称
		m.put("btn_name", "");//按钮名称
		m.put("desc", "");//描述
		m.put("is_default_page",false);
		switch (v.getId()) {
			case R.id.iv_scan_new:
				m.put("btn_name", "扫一扫_点击");
				ObtarenAgent.track(getActivity(), "btn_click", m);
				PermissionDialogUtils permissionDialogUtils = new PermissionDialogUtils();
				permissionDialogUtils.showTakePhotoDialog(getActivity(), new PermissionDialogUtils.TipListener() {
					@Override
					public void tipComplete() {
						obtainPermission();
					}
				});
				break;
			case R.id.rl_grouplist_nonte:
				// Tapping the no-network overlay retries with the cache disabled.
				getTopNavigationData(HOME_HTTP_TYPE.NO_NET_CLICK_REQUEST);
				break;
			case R.id.iv_search_button:
				m.put("btn_name", "搜索按钮_点击");
				ObtarenAgent.track(getActivity(), "btn_click", m);
				Intent mIntent_search = new Intent(mActivity, SearchActivity.class);
				mIntent_search.putExtra("from_page", "1");
				if (mSearchList != null && mSearchList.size() > 0) {

					// The hint at mSearch_tv_position decides the action. The first click type
					// searches its words directly, and the second opens its click_value as a web
					// page. Any other type does nothing. The index must be within mSearchList.
					String click_type = mSearchList.get(mSearch_tv_position).click_type;
					if ("449748360001".equals(click_type)) {
						if (mSearchList.get(mSearch_tv_position).words != null) {
							RecordAgent.onEvent(mActivity, "3018");
							mIntent_search.putExtra("searchkey", mSearchList.get(mSearch_tv_position).words);
							DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), mIntent_search, "searchkey/" + mSearchList.get(mSearch_tv_position).words);
							IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
						} else {
							DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), mIntent_search, null);
							IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
						}
					} else if ("449748360002".equals(click_type)) {//搜索框跳转H5


						Intent intent = new Intent();
						intent.putExtra("url", mSearchList.get(mSearch_tv_position).click_value);
						DalsazaIntent dalsazaIntent = new DalsazaIntent("", intent, mSearchList.get(mSearch_tv_position).click_value);
						WapParams params = new WapParams("WAP_MANAGER", "openWap", getActivity(), null);
						params.setDalsazaIntent(dalsazaIntent);
						EventSubBus.getInstance().postTask("WAP_MANAGER", params);
					}


				} else {
					DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), mIntent_search, null);
					IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
				}

				break;
			case R.id.iv_search_tv:
				m.put("btn_name", "搜索框_点击");
				ObtarenAgent.track(getActivity(), "btn_click", m);
				RecordAgent.onEvent(mActivity, "1266");
				Intent mIntent_search1 = new Intent(mActivity, SearchActivity.class);
				mIntent_search1.putExtra("from_page", "1");
				if (mSearchHintWordsBean != null) {
					if (mSearchHintWordsBean != null) {
						mIntent_search1.putExtra(SEARCH_WORDS_RESPONSE, mSearchHintWordsBean);
					}
					DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), mIntent_search1, null);
					IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
				} else {
					DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), mIntent_search1, null);
					IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
				}

				break;
			case R.id.rl_msg:
				m.put("btn_name", "消息_点击");
				ObtarenAgent.track(getActivity(), "btn_click", m);
				RecordAgent.onEvent(mActivity, "2046");

				// A logged-in user goes straight to MsgInfoActivity. Otherwise a login task is
				// posted, carrying MsgInfoActivity as the screen to open after login succeeds.
				if (isLogin()) {
					Intent intent = new Intent(mActivity, MsgInfoActivity.class);
					mActivity.startActivity(intent);
				} else {
					Intent loginIntent = new Intent();
					Intent intent = new Intent(getActivity(), MsgInfoActivity.class);
					//登录成功以后跳转的界面
					DalsazaIntent dalsazaIntent = new DalsazaIntent(UserCenterFragment.class.getName(), intent, null);

					DalsazaIntent gichsyIntent = new DalsazaIntent(GroupHomeListFragment.class.getName(), loginIntent, null);

					//用户点击了登录以后回调的登录结果界面
					LoginParams loginParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN_AND_WANT_VIEW", getActivity(), null);

					loginParams.setLoginDalsazaIntent(gichsyIntent);
					loginParams.setWantDalsazaIntent(dalsazaIntent);
					EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
				}
				break;
			case R.id.rl_tv_programme:
				//老的点击
				RecordAgent.onEvent(mActivity, "2100");
				//新的点击 首页左上节目表_点击
				RecordAgent2FZ.getInstance().btnClick(getActivity(), new BtnClick.Builder().page_name("首页").btn_name("首页左上节目表_点击").is_default_page(false).buildMap());
				// The guard stops startActivity from being called on a fragment that is not
				// attached.
				if (getActivity() != null && isAdded()){
					Intent intent1 = new Intent(getActivity(), ProgrammeScheduleActivity.class);
					intent1.putExtra("futureProgram", "");
					intent1.putExtra("columnId", "");
					startActivity(intent1);
				}

				break;

		}

	}

	/**
	 * Each camera-permission result leads to one outcome. Granted saves a flag and opens the
	 * scanner. Denied with rationale shows a toast. Denied without rationale opens the settings
	 * dialog. When no Activity can be resolved from mActivity, the scanner opens without a
	 * request.
	 */
	private void obtainPermission() {
		if (TransformUtils.getActivity(mActivity) != null) {
			RxPermissions rxPermissions = new RxPermissions((Activity) mActivity);
			rxPermissions.requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
				@Override
				public void accept(Permission t) throws Exception {
					if (t.granted) {
						SPUtil.putBoolean("isGetCameraPermissions", true);
						openScan();
					} else if (t.shouldShowRequestPermissionRationale) {
						ToastUtils.showToast(mActivity, mActivity.getResources().getString(R.string.please_open_camera_permission));
					} else {
						PermissionUtil.showPermissionDialog(mActivity, mActivity.getResources().getString(R.string.camera_need_permission), false);
					}
				}
			});
		} else {
			openScan();
		}

	}

	private boolean isLogin() {
		return LoginUtils.isLoginIn(mActivity);
	}

	/**
	 * 跳转到二维码扫描界面
	 */
	private void openScan() {
		// Opening the scanner is handed to the scan manager through EventSubBus; this fragment
		// gets no result back here.
		RecordAgent.onEvent(mActivity, "1563");
		ScanParams scanParams = new ScanParams("SCAN_MANAGER", "SCANMANAGER_SCANEVENT_OPENSCAN", mActivity, null);

		EventSubBus.getInstance().postTask("SCAN_MANAGER", scanParams);
	}


	@Override
	public void onStop() {
		super.onStop();
		// Closes the spinner whenever the screen leaves view, so it is not left showing over
		// another screen.
		if (mProgressDialog != null) {
			ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
		}
	}

	public void closeLoading() {
		// Skipped once the activity is gone or finishing, since dismissing a dialog then could
		// fail.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (mProgressDialog != null) {
			ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
		}
	}

	/**
	 * 显示
	 */
	private void showLoading() {
		// Shows the spinner only for an attached fragment with a live activity, and never shows it
		// twice.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (!isAdded()) {
			return;
		}
		if (mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * CATCH_REQUEST lets the tab request be answered from the cache. The other two values take the
	 * network path and its offline handling in getTopNavigationData.
	 */
	public enum HOME_HTTP_TYPE {
		CATCH_REQUEST,
		AUTO_REQUEST,
		NO_NET_CLICK_REQUEST
	}

	/**
	 * 抖动动画
	 *
	 * @param view
	 * @param minScale  动画开始的缩放大小
	 * @param maxScale  动画中图片的最大缩放大小
	 * @param rotateVal 抖动的角度，如果传值5，那就是-5到5
	 * @param duration  动画的执行时间
	 */

	private void startShakeByPropertyAnim(View view, float minScale, float maxScale, float rotateVal, long duration) {

		if (view == null) return;

		PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
				Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(.25f, minScale),
				Keyframe.ofFloat(.50f, maxScale),
				Keyframe.ofFloat(.75f, maxScale),
				Keyframe.ofFloat(1f, 1f)
		);

		PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
				Keyframe.ofFloat(0f, 1f),
				Keyframe.ofFloat(.25f, minScale),
				Keyframe.ofFloat(.50f, maxScale),
				Keyframe.ofFloat(.75f, maxScale),
				Keyframe.ofFloat(1f, 1f)
		);


		Property<View, Float> ROTATION = View.ROTATION;
		// Ten alternating keyframes swing the view between -rotateVal and +rotateVal, starting and
		// ending at 0. With rotateVal 15 and duration 1200, the view swings about every 120 ms.
		PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(ROTATION,
				Keyframe.ofFloat(0f, 0f),
				Keyframe.ofFloat(0.1f, -rotateVal),
				Keyframe.ofFloat(0.2f, rotateVal),
				Keyframe.ofFloat(0.3f, -rotateVal),
				Keyframe.ofFloat(0.4f, rotateVal),
				Keyframe.ofFloat(0.5f, -rotateVal),
				Keyframe.ofFloat(0.6f, rotateVal),
				Keyframe.ofFloat(0.7f, -rotateVal),
				Keyframe.ofFloat(0.8f, rotateVal),
				Keyframe.ofFloat(0.9f, -rotateVal),
				Keyframe.ofFloat(1f, 0f)
		);

		// Built from the rotation keyframes alone. INFINITE with REVERSE plays each cycle
		// backwards after a forward one and never stops on its own.
		final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, rotate);
		objectAnimator.setDuration(duration);
		objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		// 设置重复执行时，恢复开始执行状态
		objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
		objectAnimator.start();
	}

	/**
	 * Serves the pages in setData's fragments list by position. Titles come from the outer mDates
	 * rather than tags, and both hold the same list when setData builds the adapter.
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<GroupAdapterHomeFragment> listFragment;
		private List<String> tags;
		private List<HomeNavListBeanEntity> homeNavList;

		public TabFragmentPagerAdapter(FragmentManager fm, List<GroupAdapterHomeFragment> list, List<String> tags, List<HomeNavListBeanEntity> mNavList) {
			super(fm);
			this.listFragment = list;
			this.tags = tags;
			this.homeNavList = mNavList;
		}

		public void addItem(GroupAdapterHomeFragment fragment, String tag) {
			// Appends a page and its title to the backing lists and refreshes, so both lists must
			// be mutable.
			listFragment.add(fragment);
			getTags().add(tag);
			notifyDataSetChanged();
		}

		@Override
		public String getPageTitle(int position) {
			return mDates.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			return listFragment.get(position);
		}


		@Override
		public int getCount() {
			return null == listFragment ? 0 : listFragment.size();
		}

		public List<String> getTags() {
			return tags;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			// A NullPointerException while restoring saved pager state is printed and ignored, so
			// the pager continues without the saved state.
			try {
				super.restoreState(state, loader);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清空子 FragmentManager 的引用
	 */
	@Override
	public void onDetach() {
		// Clears Fragment's private child-manager field by reflection after detaching. If the
		// field cannot be found or set, the exception is rethrown as a RuntimeException.
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Scales both axes from start to end over during ms. "left" also slides the view from 0 to 10
	 * dp, and "right" from 10 dp back to 0. Any other non-empty value adds no animators, so
	 * start() has nothing to run.
	 */
	private void startScaleAnim(View view, float start, float end, int during, String left_right) {
		LogUtils.e("播放缩放动画", "播放缩放动画----------------");
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleY", start, end);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", start, end);
		AnimatorSet animatorSet = new AnimatorSet();
		if (TextUtils.isEmpty(left_right)) {
			animatorSet.play(animator1).with(animator2);
		} else if ("left".equals(left_right)) {
			ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "translationX", 0, DensityUtil.dip2px(mActivity, 10));
			animatorSet.play(animator1).with(animator2).with(animator3);
		} else if ("right".equals(left_right)) {
			ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "translationX", DensityUtil.dip2px(mActivity, 10), 0);
			animatorSet.play(animator1).with(animator2).with(animator3);
		}
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.setDuration(during);
		animatorSet.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Successful results for request codes 102 and 103 are forwarded to the visible page, so
		// currFragment must be non-null by then.
		if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
			currFragment.onActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
			currFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e("GroupHomeListFragment onDestroy ", "onDestroy");
		if (null != mHandler) {
			// Removing every pending message stops the banner loop, so no delayed message reaches
			// views of a destroyed fragment.
			mHandler.removeCallbacksAndMessages(null);
		}
		//解除EventBus的注册
		EventBus.getDefault().unregister(this);
	}
}
