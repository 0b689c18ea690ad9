/*
 * Shows the screen after a successful payment: a ListView whose header holds the order summary,
 * ads, related goods and, for group-buying orders, team progress and avatars, and whose rows are
 * paged product recommendations. getFragment packs the order response and code into arguments,
 * onCreate reads them back, and onViewCreated binds the header views, wires clicks, fills the
 * order fields, shows any ad list and starts the requests. init picks either the group-buying
 * detail request or the related-goods request from the host activity's collageCode, and each
 * RequestListener fills only its own part of the header. Recommendation pages go from
 * onNextPageRequest through getDataFromNetwork into mRequestListener. The fragment observes
 * address changes from onViewCreated until onDestroy and leaves for the home page after a
 * successful update.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.AddressParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.RecommendCommodityAdapter;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.OrderStateTransform;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.OrderResultExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.CircleImageView;
import com.raltelin.qianheshengyun.app.common.view.GroupBuyingItemCountDownView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.OrderInfoIfSuccess;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderRelativeGoodsRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.ScanCodeAddAddressRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderPaySuccessRelativeGoodsResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderResultResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.RecProductInfoResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ScanCodeAddAddressResponse;
import com.raltelin.qianheshengyun.app.module.address.AddressController;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.GroupBuyingInviteActivity;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsRequest;
import com.raltelin.qianheshengyun.app.module.groupbuying.entity.GroupBuyingDetailsResponse;
import com.raltelin.qianheshengyun.app.module.order.adapter.OrderPaySuccessAdAdapter;
import com.raltelin.qianheshengyun.app.module.order.adapter.RelativeGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.order.utils.RecommendedUtils;
import com.raltelin.qianheshengyun.app.module.person.utils.OpenNotificationDialog;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.wap.TipsAddressDialogActivity;
import com.kf5.sdk.system.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.share.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the recommendation adapter's PagingListener, so page loads come back through
 * onNextPageRequest, and as an AddressObserver, so address results arrive in onChanged.
 */
@SuppressWarnings("deprecation")
public class OrderResultFragmentOfSuccess extends Fragment
		implements BasePagingFrameAdapter.PagingListener<RecommendedUtils.GridItemBean>, AddressObserver {
	private final static String TAG = "OrderResultFragmentOfSu";
	/**
	 * Copied from data.plusFlag in setData; zero shows the order-detail button and sends the
	 * second button to the home page, any other value hides it and sends that button to the user
	 * center instead.
	 */
	private int mPlusFlag;
	/**
	 * Host activity cast in onCreate, so the fragment only works inside OrderResultActivity; its
	 * collageCode decides in init whether the group-buying layout is used.
	 */
	private OrderResultActivity activity;

	/** 展示相关ListView */
	private ListView mListView;
	/**
	 * Paged recommendation adapter built in setData; its page counter starts at 1, and
	 * mRequestListener treats page 1 as a fresh list and later pages as appends.
	 */
	private RecommendCommodityAdapter mAdapter;
	private LinearLayout mLl_btns;
	private TextView lookOrderDetailButton, gotoShopButton;
	/** 支付结果页面（广告、相关推荐商品、提示语、我的猜你喜欢） */
	private LinearLayout ll_order_result_right_net,paySuccessLayout,mLl_relativeGoods;
	private TextView mTextTips;
	/**
	 * Container of the recommendation block; hidden when the first page fails or comes back empty.
	 */
	private RelativeLayout mLayoutLike;
	private TextView mTextLikeTitle;
	/**
	 * Horizontal list of related goods; it only gets an adapter when the related-goods response
	 * has at least three products.
	 */
	private RecyclerView rv_releativeGoods;
	/**
	 * Horizontal ad list; initAd gives it the same adapter instance as rv_ads_group.
	 */
	private RecyclerView mRv_ads;
	private RelativeLayout mRl_goSearch;
	/**
	 * Order response taken from the fragment arguments; setData and initAd check it for null
	 * before reading it.
	 */
	private OrderResultResponse data;
	/**
	 * Order code from the arguments; sent as the key of the related-goods and address requests and
	 * shown by setData when there are no split orders.
	 */
	private String orderCode;
	private TextView createTimeTextview, splitHintLable, splitHintTextview, payMethodTextview;
	private PriceTextView paymonyTextview;
	private LinearLayout splitListLayout;
	/** 推荐位接口返回的类别,在搜索时分类页检索去使用 */
	private String mCCategory;

	private PriceTextView tv_shouldPay;
	private TextView tv_payMethod;
	private TextView tv_hint;
	private TextView tv_remind;
	private LinearLayout ll_remind;
	private ImageView iv_ad;
	TextView tv_more;
	/** 拼团相关 */
	private ImageView iv_groupbuying_progress;
	private TextView tv_groupbuying_progress;
	private CircleImageView circle_header_view, circle_friend_view_one, circle_friend_view_two, circle_friend_view_three;
	private GroupBuyingItemCountDownView timer_count_down;
	private LinearLayout ll_groupbuying_pay, ll_groupbuying_prompt,ll_timer_count_down;
	private TextView tv_invite;
	private RecyclerView rv_ads_group;
	/**
	 * Exposure tracker, created only on Android 6.0 and above, so every use checks it for null
	 * first.
	 */
	private OrderResultExposure orderResultExposure;
	/**
	 * Makes onPageResume on the exposure tracker run once, after the first successful
	 * recommendation response.
	 */
	private boolean isFirstExposure = true;

	/**
	 * Avatar containers whose visibility and left margins showHeadPhoto changes according to team
	 * size and member count.
	 */
	RelativeLayout rl_header, rl_friend_one, rl_friend_two, rl_friend_three,rl_friend_placeholder;

	/**
	 * Stores the response as a Serializable under "data" and the code under "ordercode"; onCreate
	 * reads the same keys, so both sides must change together, and arguments survive the fragment
	 * being recreated.
	 */
	public static OrderResultFragmentOfSuccess getFragment(OrderResultResponse orderResultResponse, String ordercode) {
		OrderResultFragmentOfSuccess myFragment = new OrderResultFragmentOfSuccess();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", orderResultResponse);
		bundle.putString("ordercode", ordercode);
		myFragment.setArguments(bundle);
		return myFragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	/**
	 * Reads the host and the arguments before any view exists, and if the order came with a
	 * coupon, opens the coupon tip screen through IntentBus at once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (OrderResultActivity) getActivity();
		data = (OrderResultResponse) getArguments().getSerializable("data");
		orderCode = getArguments().getString("ordercode");
		// Only a coupon object triggers the tip screen; its trigger, amount and comment are passed
		// as title, price and tips.
		if(data != null && data.coupon != null) {
			Intent intent = new Intent(getActivity(),SendCouponsTipsActivity.class);
			intent.putExtra("title",data.coupon.trigger);
			intent.putExtra("price",data.coupon.amount);
			intent.putExtra("tips",data.coupon.comment);
			DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderResultFragmentOfTijiao.class.getName(),intent,null);
			IntentBus.getInstance().startActivity(getActivity(),dalsazaIntent);
		}
	}

	/**
	 * attachToRoot is false because the fragment manager adds the returned view to the container
	 * itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_orderresult_success, container, false);
		return rootView;
	}
	
	/**
	 * init must run first, since setListenter, setData and initAd use the views it binds, and the
	 * request it starts may fill those views in its callback. The observer registered here is
	 * removed in onDestroy.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		init(view);
		setListenter();
		setData();
		initAddressDialog();
		initAd();
		AddressController.instance().registerContentObserver(this);
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Records a page view on every resume, so returning from another screen counts again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		RecordAgent2FZ.getInstance().pageView(getActivity(), OrderResultFragmentOfSuccess.class.getSimpleName());
	}

	/**
	 * Pairs with the registration in onViewCreated so the address controller stops calling
	 * onChanged on a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		AddressController.instance().unRegisterContentObserver(this);
	}

	/**
	 * Posts the order code to the correlated-product API; the reply is handled by
	 * goodsRequestListener. init calls this only for orders without a collageCode.
	 */
	private void requestRelativeGoods(){
		OrderRelativeGoodsRequest request = new OrderRelativeGoodsRequest();
		request.setOrderCode(orderCode);
		HttpHelper helper = new HttpHelper(activity);
		RequestParams params = JYHttpHandler.getRequest(activity,request,"com_cmall_familyhas_api_ApiForCorrelationProduct");
		helper.doPost(ServiceConfig.ERP_URL+"com_cmall_familyhas_api_ApiForCorrelationProduct",params, OrderPaySuccessRelativeGoodsResponse.class, goodsRequestListener);
	}

	/**
	 * When the response says the order has no address, opens a dialog-style activity that receives
	 * the order code.
	 */
	private void initAddressDialog() {
		if (data.isHasNoAddress()){
			Intent intent = new Intent(getActivity(),TipsAddressDialogActivity.class);
			intent.putExtra("ordercode",orderCode);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * Posts the order code to the address-check API; the reply goes to addAddressRequestListener.
	 */
	private void addressRequest(){
		ScanCodeAddAddressRequest request = new ScanCodeAddAddressRequest();
		request.setOrderCode(orderCode);
		HttpHelper helper = new HttpHelper(activity);
		RequestParams params = JYHttpHandler.getRequest(activity,request,"com_cmall_familyhas_api_ApiForSmgIsModAddress");
		helper.doPost(ServiceConfig.ERP_URL+"com_cmall_familyhas_api_ApiForSmgIsModAddress",params, ScanCodeAddAddressResponse.class, addAddressRequestListener);
	}

	/**
	 * Fills the related-goods section: stores the category for the search entry and shows the list
	 * only when enough products come back.
	 */
	RequestListener goodsRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpContext) {
			super.onHttpRequestSuccess(url, httpContext);
			// A reply with an empty URL is ignored, leaving the section in its layout state.
			if (TextUtils.isEmpty(url)){
				return;
			}
			if (httpContext != null && httpContext.getResponseObject() != null){
				if (httpContext == null || httpContext.getResponseObject() == null){
					return;
				}
				 OrderPaySuccessRelativeGoodsResponse response = (OrderPaySuccessRelativeGoodsResponse)httpContext.getResponseObject();
				 if (response == null){
				 	return;
				 }
				 // Result code 1 means success; any other code shows the server message as a toast
				 // and leaves the section unchanged.
				 if (response.getResultCode() == 1){
					// Saved even when the list ends up hidden, so the search entry still works
					// with this category.
					mCCategory = response.getcCategory();
				 	List<OrderPaySuccessRelativeGoodsResponse.CorrelationProduct> data =  response.getProducts();
				 	// Fewer than three products hides the whole block: two products give GONE,
				 	// three or more give a visible horizontal list.
				 	if (data == null || data.size() < 3){
						mLl_relativeGoods.setVisibility(View.GONE);
				 	}else{
				 		mLl_relativeGoods.setVisibility(View.VISIBLE);
						RelativeGoodsAdapter relativeAdapter = new RelativeGoodsAdapter(data,activity,mCCategory);
				 		rv_releativeGoods.setAdapter(relativeAdapter);
				 	}
				 }else {
					 ToastUtil.showToast(activity, response.getResultMessage());
				 }

			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpContext) {
			super.onHttpRequestFailed(url, httpContext);
		}
	};

	/**
	 * When the address check succeeds and its flag is set, asks the address manager to open the
	 * address screen; a false flag or a failed result does nothing.
	 */
	RequestListener addAddressRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpContext) {
			super.onHttpRequestSuccess(url, httpContext);
			if (TextUtils.isEmpty(url)){
				return;
			}
			if (httpContext != null && httpContext.getResponseObject() != null){
				if (httpContext == null || httpContext.getResponseObject() == null){
					return;
				}
				ScanCodeAddAddressResponse response = (ScanCodeAddAddressResponse)httpContext.getResponseObject();
				if (response == null){
					return;
				}
				if (response.getResultCode() == 1){
					if (response.isFlag()){
						// The inner intent carries the order code, an address status of 0 and a
						// source marker so the address flow knows it started from this result
						// page.
						int address_status = 0;
						Intent intent = new Intent();
						intent.putExtra("address_status", address_status);
						intent.putExtra("order_code",orderCode);
						intent.putExtra("FORM_WHERE_TO_ADDRESS", "FORM_PAY_RESULT_TO_ADDRESS");
						DalsazaIntent innerIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(),intent,"0");
						AddressParams addressParams = new AddressParams("ADDRESS_MANAGER","OPEN_ADDRESS",getActivity(),null);
						addressParams.setRequestCode(114);
						addressParams.setDalsazaIntent(innerIntent);
						// The address screen is opened through EventSubBus by the
						// "ADDRESS_MANAGER" key rather than by a direct activity start.
						EventSubBus.getInstance().postTask("ADDRESS_MANAGER", addressParams);
					}
				}
			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpContext) {
			super.onHttpRequestFailed(url, httpContext);
		}
	};

	/**
	 * Shows the ad lists only when the response carries at least one ad; otherwise they keep their
	 * layout visibility and get no adapter.
	 */
	private void initAd(){

		if (data != null) {
			OrderResultResponse.AdverInfoBean adInfo = data.advert;
			if (adInfo != null) {
				final String programa_num = adInfo.programa_num;
				final List<OrderResultResponse.AdverInfoDetailBean> advertiseColumnmentInfos = adInfo.advertiseColumnmentInfos;
				if (advertiseColumnmentInfos != null && advertiseColumnmentInfos.size() > 0) {
					//有广告时显示广告位
					mRv_ads.setVisibility(View.VISIBLE);
					// Both ad lists receive one shared adapter, so a click from either list
					// reaches the same listener.
					rv_ads_group.setVisibility(View.VISIBLE);
					OrderPaySuccessAdAdapter adAdapter = new OrderPaySuccessAdAdapter(getActivity(),advertiseColumnmentInfos);
					//广告列表
					mRv_ads.setAdapter(adAdapter);
					//广告列表（拼团）
					rv_ads_group.setAdapter(adAdapter);
					adAdapter.setOnClickAdListener(new OrderPaySuccessAdAdapter.OnClickAdListener() {
						@Override
						public void clickAd(int position) {
							// The click position indexes the same list the adapter was built from,
							// so position 0 is the first ad.
							OrderResultResponse.AdverInfoDetailBean adverInfoDetailBean = advertiseColumnmentInfos.get(position);
							if (adverInfoDetailBean != null) {
								// Every click is recorded first, with a rank one higher than the
								// position: the first ad is reported as rank "1".
								RecordAgent2FZ.getInstance().resourceClick(getActivity(), new ResourceClick.Builder().page_name("支付结果").resource_name("支付结果页广告_点击").resource_rank(String.valueOf(position+1)).location_url(adverInfoDetailBean.urlLink).url(OrderResultFragmentOfSuccess.class.getSimpleName()).activityPnm(adverInfoDetailBean.activityPnm).ygActivityName(adverInfoDetailBean.ygActivityName).buildMap());
								String isShare = adverInfoDetailBean.isShare;
								// An ad with an empty isShare is only recorded; "Y" opens WeChat
								// sharing, and any other value falls through to the jump type.
								if (!TextUtils.isEmpty(isShare)) {
									if ("Y".equals(isShare)) {//分享
										ShareUtils.openWeChatShare(getActivity(),adverInfoDetailBean.shareTitle,adverInfoDetailBean.shareImgUrl,adverInfoDetailBean.shareContent,adverInfoDetailBean.urlLink);
									}else{//不分享时，根据跳转类型跳转
										String jumpType = adverInfoDetailBean.jumpType;
										// A null jump type becomes "", because a switch on a null
										// String throws NullPointerException; "" matches no case
										// and does nothing.
										switch (jumpType == null ? "" : jumpType) {
											case "4497471600640002":
												// This jump type opens the link in the web page
												// module through EventSubBus; an empty link does
												// nothing.
												String urlLink = adverInfoDetailBean.urlLink;
												if (!TextUtils.isEmpty(urlLink)) {
													Intent intent = new Intent();
													intent.putExtra("url", urlLink);
													DalsazaIntent dalsazaIntent  = new DalsazaIntent(OrderResultFragmentOfTijiao.class.getName(), intent, urlLink);
													WapParams params = new WapParams("WAP_MANAGER", "openWap", getActivity(),null);
													params.setDalsazaIntent(dalsazaIntent);
													EventSubBus.getInstance().postTask("WAP_MANAGER", params);
												}
												break;
											case "4497471600640001":
												// This jump type launches a WeChat mini program
												// through the WeChat open SDK request built below.
												IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(),"YOUR_WECHAT_APP_ID");
												WXLaunchMiniProgram.Req miniProgramReq = new WXLaunchMiniProgram.Req();
												// 按当前运行环境选择小程序版本类型
												if (AppEnvironmentCompareUtils.getCurVersion() == 1){
													// In the WeChat SDK, miniprogramType 0 is the
													// release build, 1 the test build and 2 the preview
													// build; environment 1 maps to 1, 2 to 2 and
													// anything else to 0.
													miniProgramReq.miniprogramType = 1;
												}else if(AppEnvironmentCompareUtils.getCurVersion() == 2){
													miniProgramReq.miniprogramType = 2;
												}else {
													miniProgramReq.miniprogramType = 0;
												}
												// An empty original id in the ad falls back to a
												// fixed one.
												miniProgramReq.userName = TextUtils.isEmpty(adverInfoDetailBean.originalId)?"YOUR_MINI_PROGRAM_ORIGINAL_ID":adverInfoDetailBean.originalId; // 小程序原始id
												miniProgramReq.path = adverInfoDetailBean.path;  //拉起小程序页面的可带参路径
												wxApi.sendReq(miniProgramReq);
												break;
											default:
												break;
										}
									}
								}

							}
						}
					});
				}
			}
		}
	}

	/**
	 * Inflates the header, binds every header view, sets up the horizontal lists, picks the
	 * group-buying or plain layout, starts the matching request and finally adds the header to the
	 * ListView.
	 */
	private void init(View rootView) {
		mListView = (ListView) rootView.findViewById(R.id.order_result_success_listview);
		LayoutInflater inflater = LayoutInflater.from(activity);
		// 头部布局
		View heardView = inflater.inflate(R.layout.order_result_success_head, null);
		mLl_btns = (LinearLayout) heardView.findViewById(R.id.ll_btns);
		ll_order_result_right_net = (LinearLayout) heardView.findViewById(R.id.ll_order_result_right_net);

		paySuccessLayout = (LinearLayout) heardView.findViewById(R.id.paySuccessLayout);
		// 支付成功下方的浏览去首页按钮
		lookOrderDetailButton = (TextView) heardView.findViewById(R.id.tv_order_result_look_order);
		gotoShopButton = (TextView) heardView.findViewById(R.id.tv_order_result_go_shop);
		// 单笔成功页面参数
		tv_shouldPay = (PriceTextView)heardView.findViewById(R.id.tv_shouldPay);
		tv_payMethod = (TextView)heardView.findViewById(R.id.tv_payMethod);
		tv_hint = (TextView)heardView.findViewById(R.id.tv_hint);
		tv_hint.setText("支付成功");
		ll_remind = (LinearLayout)heardView.findViewById(R.id.ll_remind);
		tv_remind = (TextView)heardView.findViewById(R.id.tv_remind);
		iv_ad = (ImageView)heardView.findViewById(R.id.iv_ad);
		mLl_relativeGoods = (LinearLayout) heardView.findViewById(R.id.ll_relativeGoods);
		mRl_goSearch = (RelativeLayout) heardView.findViewById(R.id.rl_goSearch);
		rv_releativeGoods = (RecyclerView) heardView.findViewById(R.id.rv_releativeGoods);
		// Related goods scroll sideways; the ad list below gets its own horizontal manager as
		// well.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_releativeGoods.setLayoutManager(linearLayoutManager);
		//广告列表
		mRv_ads = (RecyclerView) heardView.findViewById(R.id.rv_ads);
		LinearLayoutManager adLinearLayoutManager = new LinearLayoutManager(getActivity());
		adLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRv_ads.setLayoutManager(adLinearLayoutManager);
		// 我的猜你喜欢
		mTextTips = (TextView) heardView.findViewById(R.id.order_result_success_tips);
		mLayoutLike = (RelativeLayout) heardView.findViewById(R.id.order_result_success_like_layout);
		mTextLikeTitle = (TextView) heardView.findViewById(R.id.order_result_success_like_title);
		
		createTimeTextview = (TextView) heardView.findViewById(R.id.tv_order_result_creat_time);
		splitListLayout = (LinearLayout) heardView.findViewById(R.id.tv_order_result_split_list_Layout);
		splitHintLable = (TextView) heardView.findViewById(R.id.tv_order_result_split_lable);
		splitHintTextview = (TextView) heardView.findViewById(R.id.tv_order_result_split_hint);
		paymonyTextview = (PriceTextView) heardView.findViewById(R.id.tv_order_result_money);
		payMethodTextview = (TextView) heardView.findViewById(R.id.tv_order_result_pay_method);

		// 以下为拼团相关布局
		timer_count_down = (GroupBuyingItemCountDownView) heardView.findViewById(R.id.timer_count_down);
		ll_groupbuying_pay = (LinearLayout) heardView.findViewById(R.id.ll_groupbuying_pay);
		ll_groupbuying_prompt = (LinearLayout) heardView.findViewById(R.id.ll_groupbuying_prompt);
		iv_groupbuying_progress = (ImageView) heardView.findViewById(R.id.iv_groupbuying_progress);
		tv_groupbuying_progress = (TextView) heardView.findViewById(R.id.tv_groupbuying_progress);
		rv_ads_group = (RecyclerView) heardView.findViewById(R.id.rv_ads_group);

		// 头像
		circle_header_view = (CircleImageView) heardView.findViewById(R.id.circle_header_view);
		circle_friend_view_one = (CircleImageView) heardView.findViewById(R.id.circle_friend_view_one);
		circle_friend_view_two = (CircleImageView) heardView.findViewById(R.id.circle_friend_view_two);
		circle_friend_view_three = (CircleImageView) heardView.findViewById(R.id.circle_friend_view_three);

		rl_header = (RelativeLayout) heardView.findViewById(R.id.rl_header);
		tv_more = (TextView) heardView.findViewById(R.id.tv_more);
		rl_friend_one = (RelativeLayout) heardView.findViewById(R.id.rl_friend_one);
		rl_friend_two = (RelativeLayout) heardView.findViewById(R.id.rl_friend_two);
		rl_friend_three = (RelativeLayout) heardView.findViewById(R.id.rl_friend_three);
		rl_friend_placeholder = (RelativeLayout) heardView.findViewById(R.id.rl_friend_placeholder);

		tv_invite = (TextView) heardView.findViewById(R.id.tv_invite);
		ll_timer_count_down = (LinearLayout) heardView.findViewById(R.id.ll_timer_count_down);

		// The countdown hides its prompt text and millisecond field and takes the sale-tag color.
		timer_count_down.setPromptIsVisibilty(View.GONE);
		timer_count_down.setMmSecondIsVisibilty(View.GONE);
		timer_count_down.setThemeCorlor(activity.getResources().getColor(R.color.color_sales_tag));

		// A non-empty collageCode shows the group-buying section, hides the plain success layout
		// and requests team details; otherwise the plain layout shows and related goods are
		// requested, so each order type loads only one of the two.
		if (!TextUtils.isEmpty(activity.collageCode)) {
			ll_groupbuying_pay.setVisibility(View.VISIBLE);
			ll_order_result_right_net.setVisibility(View.VISIBLE);
			paySuccessLayout.setVisibility(View.GONE);
			requestHttp();
		} else {
			ll_groupbuying_pay.setVisibility(View.GONE);
			ll_order_result_right_net.setVisibility(View.GONE);
			paySuccessLayout.setVisibility(View.VISIBLE);
			requestRelativeGoods();
		}

		// The header is added here, before setData gives the ListView its adapter; on Android
		// versions before 4.4 adding a header after setAdapter throws IllegalStateException.
		mListView.addHeaderView(heardView);
		// The exposure tracker is built only on Android 6.0 and above, which is why
		// mRequestListener checks it for null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			orderResultExposure = new OrderResultExposure(getActivity(), mListView);
		}
	}

	/**
	 * Requests team details for the host's collageCode; the reply is handled by requestListener.
	 */
	private void requestHttp() {
		// 请求拼团详情
		GroupBuyingDetailsRequest request = new GroupBuyingDetailsRequest();
		request.setCollageCode(activity.collageCode);
		HttpHelper helper = new HttpHelper(getActivity());
		RequestParams params = JYHttpHandler.getRequest(getActivity(), request, "com_cmall_familyhas_api_ApiCollageTeamInfo");
		helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiCollageTeamInfo", params, GroupBuyingDetailsResponse.class, requestListener);
	}

	/**
	 * Passes a result-code-1 team response to initGroupBuyingData and shows the server message for
	 * any other code; begin, complete and cancel do nothing.
	 */
	RequestListener requestListener = new RequestListener() {
		@Override
		public void onHttpRequestBegin(String url) {
		}

		@Override
		public void onHttpRequestComplete(String url, HttpContext httpContext) {

		}

		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpContext) {
			if (TextUtils.isEmpty(url)) {
				return;
			}
			if (httpContext != null && httpContext.getResponseObject() != null) {
				if (httpContext == null || httpContext.getResponseObject() == null) {
					return;
				}
				GroupBuyingDetailsResponse response = (GroupBuyingDetailsResponse) httpContext.getResponseObject();
				if (response == null) {
					return;
				}
				if (response.getResultCode() == 1) {
					initGroupBuyingData(response);
				} else {
					ToastUtil.showToast(activity, response.getResultMessage());
				}

			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpContext) {
			super.onHttpRequestFailed(url, httpContext);
		}

		@Override
		public void onHttpRequestCancel(String url, HttpContext httpContext) {

		}
	};

	// 处理拼团接口数据
	private void initGroupBuyingData(GroupBuyingDetailsResponse response) {
		// 计算倒计时距离
		long endTime = TimeUtils.getStringDateToTime(response.endTime, "yyyy-MM-dd HH:mm:ss");
		// The end time is parsed from a "yyyy-MM-dd HH:mm:ss" string; subtracting the current time
		// gives the remaining milliseconds.
		long currentTime = System.currentTimeMillis();
		// Integer division truncates to whole seconds: 89,500 ms left gives 89. An end time
		// already past gives a negative value.
		long time = (endTime - currentTime) / 1000;
		timer_count_down.setEndTime(time);
		// 拼团中（继续邀请好友，邀请任意好友即可拼团）
		if ("449748300001".equals(response.collageStatus)) {
			// Members still needed equals team size minus joined members: team size "3" with one
			// member gives 2. collagePerson must be numeric, or parseInt throws
			// NumberFormatException.
			int numGoto = Integer.parseInt(response.collagePerson) - response.personInfo.size();
			iv_groupbuying_progress.setImageResource(R.drawable.icon_paysuccessed_one);
			// For this team type the progress text is built as HTML so Html.fromHtml can color
			// part of it; other types get plain text.
			if ("4497473400050002".equals(response.collageType)) { //新用户
				String progressHtml = "还差一步，再邀请" + numGoto + "即可获得<font color='#f74a4a'>新用户</font>参团";
				tv_groupbuying_progress.setText(Html.fromHtml(progressHtml));
			} else { //普通
				tv_groupbuying_progress.setText("还差一步，再邀请" + numGoto + "位好友参团");
			}
			tv_invite.setText("再邀" + numGoto + "人即可拼团成功");

			// The re-collage prompt is only ever made visible here; any other value leaves it as
			// the layout defines it.
			if ("1".equals(response.reCollage)) {
				ll_groupbuying_prompt.setVisibility(View.VISIBLE);
			}
		} // 拼团成功（恭喜您！拼团成功）
		else if ("449748300002".equals(response.collageStatus)) {
			// For the success status the countdown and the invite button are hidden and the
			// full-progress icon is shown; any other status changes none of these views.
			iv_groupbuying_progress.setImageResource(R.drawable.icon_paysuccessed_all);
			tv_groupbuying_progress.setText("拼团成功");
			ll_timer_count_down.setVisibility(View.GONE);
			tv_invite.setVisibility(View.GONE);
		}
		// 展示头像
		showHeadPhoto(response);
		// Set for every status; a click records an event, opens the invite screen with the team
		// code and closes the host activity.
		tv_invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(getActivity(), "2018");
				Intent i = new Intent(getActivity(), GroupBuyingInviteActivity.class);
				i.putExtra("groupCode", activity.collageCode);
				startActivity(i);
				getActivity().finish();
			}
		});
	}

	// 显示头像
	private void showHeadPhoto(GroupBuyingDetailsResponse response) {
		// Turns the status string into 1 for in progress, 0 for success and -1 otherwise; -1
		// matches neither case, so unknown statuses leave the avatars untouched.
		int collageStatus = -1;
		// Unlike the equals checks in initGroupBuyingData, this switch needs a non-null status,
		// since switching on a null String throws NullPointerException.
		switch (response.collageStatus) {
			case "449748300001": //拼团中
				collageStatus = 1;
				break;
			case "449748300002": //拼团成功
				collageStatus = 0;
				break;
		}
		switch (collageStatus) {
			case 1: //拼团中
				// Backgrounds are cleared and the placeholder shown before avatars are placed in
				// the in-progress layout.
				rl_header.setBackground(null);//重置当前背景
				rl_friend_one.setBackground(null);//重置当前背景
				rl_friend_placeholder.setVisibility(View.VISIBLE);//设置默认头像显示
				// The first entry of personInfo always goes into the header circle, so the list
				// must not be empty here.
				Glide.with(getActivity())
						.load(response.personInfo.get(0).headPhoto)
						.placeholder(R.drawable.groupbuying_header)
						.dontAnimate()
						.into(circle_header_view);
				// Team size is compared as a string. Sizes other than "2", "3" and "4" fall to the
				// last branch, which loads friend avatars only with at least 3 members in personInfo.
				if (response.collagePerson.equals("2")) {
					rl_friend_one.setVisibility(View.GONE);
					rl_friend_two.setVisibility(View.GONE);
					rl_friend_three.setVisibility(View.GONE);
				} else if (response.collagePerson.equals("3")) {
					if (response.personInfo.size() == 1) {
						rl_friend_one.setVisibility(View.GONE);
						rl_friend_two.setVisibility(View.GONE);
						rl_friend_three.setVisibility(View.GONE);
					} else if (response.personInfo.size() == 2) {
						rl_friend_one.setVisibility(View.VISIBLE);
						rl_friend_two.setVisibility(View.GONE);
						rl_friend_three.setVisibility(View.GONE);
						Glide.with(getActivity())
								.load(response.personInfo.get(1).headPhoto)
								.placeholder(R.drawable.groupbuying_friend)
								.dontAnimate()
								.into(circle_friend_view_one);
					}
				} else if (response.collagePerson.equals("4")) {
					if (response.personInfo.size() == 1) {
						rl_friend_one.setVisibility(View.GONE);
						rl_friend_two.setVisibility(View.GONE);
						rl_friend_three.setVisibility(View.GONE);
					} else if (response.personInfo.size() == 2) {
						rl_friend_one.setVisibility(View.VISIBLE);
						rl_friend_two.setVisibility(View.GONE);
						rl_friend_three.setVisibility(View.GONE);
						Glide.with(getActivity())
								.load(response.personInfo.get(1).headPhoto)
								.placeholder(R.drawable.groupbuying_friend)
								.dontAnimate()
								.into(circle_friend_view_one);
					} else if (response.personInfo.size() == 3) {
						// With a team of four and three members, friend one shows member 2 and
						// friend two member 1, so the newest member comes first, and friend one
						// moves 5dp right.
						rl_friend_one.setVisibility(View.VISIBLE);
						rl_friend_two.setVisibility(View.VISIBLE);
						rl_friend_three.setVisibility(View.GONE);
						Glide.with(getActivity())
								.load(response.personInfo.get(2).headPhoto)
								.placeholder(R.drawable.groupbuying_friend)
								.dontAnimate()
								.into(circle_friend_view_one);
						Glide.with(getActivity())
								.load(response.personInfo.get(1).headPhoto)
								.placeholder(R.drawable.groupbuying_friend)
								.dontAnimate()
								.into(circle_friend_view_two);
						RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
						params1.leftMargin = DensityUtils.dp2px(activity, 5);
						rl_friend_one.setLayoutParams(params1);
					}
				} else {
					// Larger teams show the more marker and all three friend slots, filled with
					// the last three members in reverse: five members put index 4, 3 and 2 into
					// slots one, two and three.
					tv_more.setVisibility(View.VISIBLE);
					rl_friend_one.setVisibility(View.VISIBLE);
					rl_friend_two.setVisibility(View.VISIBLE);
					rl_friend_three.setVisibility(View.VISIBLE);
					if (response.personInfo.size() >= 3) {
					Glide.with(getActivity())
							.load(response.personInfo.get(response.personInfo.size() - 1).headPhoto)
							.placeholder(R.drawable.groupbuying_friend)
							.dontAnimate()
							.into(circle_friend_view_one);
					Glide.with(getActivity())
							.load(response.personInfo.get(response.personInfo.size() - 2).headPhoto)
							.placeholder(R.drawable.groupbuying_friend)
							.dontAnimate()
							.into(circle_friend_view_two);
					Glide.with(getActivity())
							.load(response.personInfo.get(response.personInfo.size() - 3).headPhoto)
							.placeholder(R.drawable.groupbuying_friend)
							.dontAnimate()
							.into(circle_friend_view_three);
					}
					RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
					params1.leftMargin = DensityUtils.dp2px(activity, 10);
					rl_friend_one.setLayoutParams(params1);
					RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rl_friend_two.getLayoutParams();
					params2.leftMargin = DensityUtils.dp2px(activity, 5);
				}
				break;
			case 0: //拼团成功
				// In the success layout the team size decides the slots: 2 fills friend one from
				// index 1, 3 puts index 2 and 1 into slots one and two, and 4 or more uses the
				// last three members in reverse, as in progress. A size below 2 shows only the
				// header.
				int collagePerson = Integer.parseInt(response.collagePerson);
				// 显示头像
				Glide.with(getActivity())
						.load(response.personInfo.get(0).headPhoto)
						.placeholder(R.drawable.groupbuying_header)
						.dontAnimate()
						.into(circle_header_view);
				if (collagePerson == 2) {
					rl_friend_two.setVisibility(View.GONE);
					rl_friend_three.setVisibility(View.GONE);
					// 显示头像
					Glide.with(getActivity())
							.load(response.personInfo.get(1).headPhoto)
							.placeholder(R.drawable.groupbuying_friend)
							.dontAnimate()
							.into(circle_friend_view_one);
				} else if (collagePerson == 3) {
					rl_friend_three.setVisibility(View.GONE);
					RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
					// With three members, friend one gets a 72dp left margin after slot three is
					// hidden.
					params1.leftMargin = DensityUtils.dp2px(activity, 72);
					rl_friend_one.setLayoutParams(params1);
					// 显示头像
					Glide.with(getActivity())
							.load(response.personInfo.get(1).headPhoto)
							.placeholder(R.drawable.groupbuying_friend)
							.dontAnimate()
							.into(circle_friend_view_two);
					Glide.with(getActivity())
							.load(response.personInfo.get(2).headPhoto)
							.placeholder(R.drawable.groupbuying_friend)
							.dontAnimate()
							.into(circle_friend_view_one);
				} else if (collagePerson >= 4) {
					tv_more.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rl_friend_one.getLayoutParams();
					params1.leftMargin = DensityUtils.dp2px(activity, 10); //有四个时，移动三个阴影的位置
					rl_friend_one.setLayoutParams(params1);
					RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) rl_friend_two.getLayoutParams();
					params2.leftMargin = DensityUtils.dp2px(activity, 5); //有四个时，移动三个阴影的位置
					rl_friend_two.setLayoutParams(params2);
					// 显示头像
					Glide.with(getActivity())
							.load(response.personInfo.get(response.personInfo.size() - 3).headPhoto)
							.placeholder(R.drawable.groupbuying_friend)
							.dontAnimate()
							.into(circle_friend_view_three);
					Glide.with(getActivity())
							.load(response.personInfo.get(response.personInfo.size() - 2).headPhoto)
							.placeholder(R.drawable.groupbuying_friend)
							.dontAnimate()
							.into(circle_friend_view_two);
					Glide.with(getActivity())
							.load(response.personInfo.get(response.personInfo.size() - 1).headPhoto)
							.placeholder(R.drawable.groupbuying_friend)
							.dontAnimate()
							.into(circle_friend_view_one);
				}
				break;
		}
	}

	/** 填充页面数据 */
	public void setData() {
		// The adapter starts with no data; page numbering starts at 1 and the paging listener
		// routes page requests to onNextPageRequest.
		mAdapter = new RecommendCommodityAdapter(activity, null);
		mAdapter.setFragmentName(OrderResultFragmentOfSuccess.class.getName());
		mListView.setAdapter(mAdapter);

		mAdapter.setStartPage(1);
		mAdapter.setOnPagingListener(this);

		if (data != null) {
			// The flag is kept in a field because the home button's click handler reads it later.
			mPlusFlag = data.plusFlag;
			// 按钮的显示与隐藏
			if (mPlusFlag == 0) {
				lookOrderDetailButton.setVisibility(View.VISIBLE);
			} else {
				lookOrderDetailButton.setVisibility(View.GONE);
			}
			// 安全提醒
			String safetyHint = data.getSafetyHint();
			if (!TextUtils.isEmpty(safetyHint)) {
				ll_remind.setVisibility(View.VISIBLE);
				// The prefix is four characters, but substring(5) drops five, so the character
				// after it also goes: "安全提醒：请勿..." becomes "请勿...".
				if (safetyHint.startsWith("安全提醒")) {
					safetyHint = safetyHint.substring(5, safetyHint.length());
				}
				tv_remind.setText(safetyHint);
			} else {
				ll_remind.setVisibility(View.GONE);
			}

			String creatTime = data.getCreateDate();
			ArrayList<OrderInfoIfSuccess> slipOrderList = data.getSplitOrderList();
			String splitHint = data.getSplitOrderHint();
			String paymoney = data.getDueMoney();
			String payMethod = data.getDefault_Pay_type();

			createTimeTextview.setText(creatTime);
			// Old rows are removed first so a repeated setData does not list the order codes
			// twice.
			splitListLayout.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The 15 is in raw pixels, not dp, so the gap varies with screen density.
			params.bottomMargin = 15;
			// Each split order gets its own gray 16sp row; when the split list is null or empty, a
			// single row shows the order code from the arguments.
			if (slipOrderList != null && slipOrderList.size() > 0) {
				for (int i = 0; i < slipOrderList.size(); i++) {
					TextView tv_orderCode = new TextView(activity);
					tv_orderCode.setTextSize(16);
					tv_orderCode.setTextColor(0xff666666);
					tv_orderCode.setGravity(Gravity.CENTER_VERTICAL);
					tv_orderCode.setText(slipOrderList.get(i).getOrderCode());
					splitListLayout.addView(tv_orderCode, params);
				}
			} else {
				TextView tv_orderCode = new TextView(activity);
				tv_orderCode.setTextSize(16);
				tv_orderCode.setTextColor(0xff666666);
				tv_orderCode.setGravity(Gravity.CENTER_VERTICAL);
				tv_orderCode.setText(orderCode);
				splitListLayout.addView(tv_orderCode, params);
			}
			// The same due amount fills the summary price and the single-payment price view.
			paymonyTextview.setTextContent(paymoney);
			// The raw pay type is turned into a display name before it is shown in either place.
			payMethodTextview.setText(OrderStateTransform.getPayTypeName(payMethod));
			// 单笔成功页面参数
			tv_shouldPay.setTextContent(paymoney);// 应付金额
			tv_payMethod.setText("支付方式：" + OrderStateTransform.getPayTypeName(payMethod));
		}

	}

	/** 给按钮添加监听器 */
	private void setListenter() {

		// 浏览订单
		lookOrderDetailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(activity, "1607");
				// The last click time is read before the branch: notifications on, or no stored
				// time, open the order list; a click within 24 hours (86,400,000 ms) of the last
				// one also opens it; an older one shows the notification dialog. A stored value
				// that is not a number makes parseLong throw.
				String clicllookOrderDetailButtonTime = SPUtil.getString("TimeStamp", "clicllookOrderDetailButtonTime", "");
				if (NotificationManagerCompat.from(AppApplication.instance).areNotificationsEnabled()) {//已经允许消息通知
					Intent mIntent = new Intent(activity, OrderActivity.class);
					mIntent.putExtra("jumpId", "2");
					DalsazaIntent intent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(), mIntent, null);
					IntentBus.getInstance().startActivity(activity, intent);
				} else if (!TextUtils.isEmpty(clicllookOrderDetailButtonTime)) {
					long time = System.currentTimeMillis() - Long.parseLong(clicllookOrderDetailButtonTime);
					if (time < 86400000L){//未点击超过24小时
						Intent mIntent = new Intent(activity, OrderActivity.class);
						mIntent.putExtra("jumpId", "2");
						DalsazaIntent intent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(), mIntent, null);
						IntentBus.getInstance().startActivity(activity, intent);
					}else {
						OpenNotificationDialog openNotificationDialog = new OpenNotificationDialog(getActivity());
						openNotificationDialog.show();
						// The window exists only once the dialog is shown, so its background is
						// made transparent after show.
						openNotificationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						openNotificationDialog.setOnButtonClickListener(new OpenNotificationDialog.OnButtonClickListener() {
							@Override
							public void clickButton() {
								openNotificationDialog.dismiss();
								gotoNotificationSetting();
							}

							@Override
							public void clickCancel() {
								openNotificationDialog.dismiss();
								Intent mIntent = new Intent(activity, OrderActivity.class);
								mIntent.putExtra("jumpId", "2");
								DalsazaIntent intent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(), mIntent, null);
								IntentBus.getInstance().startActivity(activity, intent);
							}
						});
					}
				}else {//初次点击
					Intent mIntent = new Intent(activity, OrderActivity.class);
					mIntent.putExtra("jumpId", "2");
					DalsazaIntent intent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(), mIntent, null);
					IntentBus.getInstance().startActivity(activity, intent);
				}
				// The timestamp is written after every click, whatever branch ran; clicks two days
				// apart with notifications off show the dialog on the second one.
				SPUtil.putString("TimeStamp", "clicllookOrderDetailButtonTime", System.currentTimeMillis() + "");
			}
		});

		// 返回首页
		gotoShopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the click, then goes home when mPlusFlag is 0 and to the user center
				// otherwise.
				RecordAgent.onEvent(activity, "1608");
				if (mPlusFlag == 0) {
					activity.backHomePage();
				} else {
					activity.backUserCenterPage();
				}

			}
		});

		// Opens the search screen with the related-goods category and an empty keyword; until
		// related goods have returned a category, and always for group-buying orders, a click only
		// records the event.
		mRl_goSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				RecordAgent.onEvent(activity, "2061");
				if (!TextUtils.isEmpty(mCCategory)) {
					Intent intent = new Intent(activity, SearchActivity.class);
					intent.putExtra("categoryCode", mCCategory);
					intent.putExtra("searchKeyEmpty", true);
					activity.startActivity(intent);
				}
			}
		});
	}
	/**
	 * Android 2.3 and above opens the app details settings page for this package; older versions
	 * use the legacy installed-app-details screen. NEW_TASK is added so the intent can start a
	 * separate settings task.
	 */
	private void gotoNotificationSetting(){
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {//打开应用详情设置页
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", AppApplication.instance.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction("android.intent.action.VIEW");
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", AppApplication.instance.getPackageName());
		}
		startActivity(intent);
	}

	/**
	 * Called by the paging adapter; the page index passes straight to the request builder.
	 */
	@Override
	public void onNextPageRequest(BasePagingFrameAdapter<RecommendedUtils.GridItemBean> context, int pageIndex) {
		getDataFromNetwork(pageIndex);
	}

	/**
	 * Handles each recommendation page: page 1 replaces the list and sets the title, later pages
	 * append, and pagination decides whether more pages may follow.
	 */
	RequestListener mRequestListener = new RequestListener() {

		@Override
		public void onHttpRequestBegin(String url) {
			super.onHttpRequestBegin(url);
		}

		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpContext) {
			super.onHttpRequestSuccess(url, httpContext);
			RecProductInfoResponseEntity model = (RecProductInfoResponseEntity) httpContext.getResponseObject();
			if (model == null) {
				return;
			}

			if (model.getResultCode() == 1) {
				// A missing list is treated as empty so the size checks below work.
				List<RecommendProduce> recomendation = model.productMaybeLove;
				if (recomendation == null) {
					recomendation = new ArrayList<RecommendProduce>();
				}

				// The "guess you like" block is hidden only when the first page comes back empty
				// or without a list. An empty later page leaves what is already shown.
				if (mAdapter.getPage() == 1 && recomendation.size() == 0) {
					ViewUtil.setViewVisibility(View.GONE, mLayoutLike);
				} else {
					ViewUtil.setViewVisibility(View.VISIBLE, mLayoutLike);
				}
				// 上传推荐
				DgUtils.browseRecResultGoodsDetails(recomendation);
				// Only page 1 sets the title, with a default when the server gives none, and
				// resets the adapter and exposure data.
				if (mAdapter.getPage() == 1) {
					String barName = model.recBarName;
					if (!TextUtils.isEmpty(barName)){
						mTextLikeTitle.setText(barName);
					}else{
						mTextLikeTitle.setText("相关推荐");
					}
					mAdapter.resetData(RecommendedUtils.list2Grid(recomendation));
					if (orderResultExposure != null) {
						orderResultExposure.setData(RecommendedUtils.list2Grid(recomendation));
					}
				} else {
					mAdapter.addData(RecommendedUtils.list2Grid(recomendation));
					if (orderResultExposure != null) {
						orderResultExposure.addData(RecommendedUtils.list2Grid(recomendation));
					}
				}

				// 曝光统计仅在 Android 6.0 及以上创建
				if (isFirstExposure && orderResultExposure != null){
					orderResultExposure.onPageResume();
					isFirstExposure = false;
				}

				// pagination is the total page count: on page 2 of 2 the adapter stops paging, on
				// page 1 of 3 it may load the next.
				int pagination = model.pagination;

				if (mAdapter.getPage() >= pagination) {
					mAdapter.noMorePage();
				} else {
					mAdapter.mayHaveNextPage();
				}
			} else {
				// A non-success code hides the block only on page 1; after a later page fails,
				// what is already shown stays.
				if (mAdapter.getPage() == 1) {
					ViewUtil.setViewVisibility(View.GONE, mLayoutLike);
				}
			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpContext) {
			super.onHttpRequestFailed(url, httpContext);

			// A failed request hides the block only for page 1, matching the non-success case
			// above.
			if (mAdapter.getPage() == 1) {
				ViewUtil.setViewVisibility(View.GONE, mLayoutLike);
			}
		}

		@Override
		public void onHttpRequestComplete(String url, HttpContext httpContext) {

		}

	};

	/**
	 * 请求推荐商品
	 *
	 * @param pageIndex 页码
	 */
	private void getDataFromNetwork(int pageIndex) {
		// The backend is chosen by a stored config value, "dg_get" by default: it sends 30 items
		// per page, the device id and a login-based type, while "bfd_get" sends 10 per page with
		// user id, channel and sequence fields. Any other stored value sends no request.
		RecProductInfoRequestEntity requestEntity = new RecProductInfoRequestEntity();

		String configValue = SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get");
		if (configValue.equals("dg_get")){
			requestEntity.imei = AppUtils.getDeviceUuidFactory(getActivity());
			requestEntity.pageSize = 30;
			requestEntity.navCode = "";
			requestEntity.isPurchase = 1;
			// Logged-in users get recommend type "1", everyone else "3".
			if (LoginUtils.isLoginIn(getActivity())) {
				requestEntity.recommendType = "1";
			} else {
				requestEntity.recommendType = "3";
			}
			requestEntity.pageIndex = pageIndex;
			requestEntity.operFlag = "paysuccess";

			requestEntity.version = AppUtils.getAppVersionCode(getActivity());

			HttpHelper helper = new HttpHelper(getActivity());
			RequestParams request = JYHttpHandler.getRequest(getActivity(), requestEntity, "com_cmall_familyhas_api_ApiDgGetRecommend");
			helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", request, RecProductInfoResponseEntity.class, mRequestListener);
		}else if (configValue.equals("bfd_get")){
			requestEntity.uid = BfdUtil.getUid(getActivity());
			requestEntity.channelNO = AppUtils.getChannel(getActivity());

			requestEntity.operFlag = "paysuccess";

			requestEntity.sequenceNO = AppUtils.getConfigValue("sqNum", getActivity());

			requestEntity.version = AppUtils.getAppVersionCode(getActivity());

			// Buyer type is only sent when the user manager has a non-empty one.
			if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())){
				requestEntity.buyerType = UserManager.getInstance().getBuyerType();
			}

			requestEntity.pageIndex = pageIndex;
			requestEntity.pageSize = 10;
			requestEntity.isPurchase = 1;
			HttpHelper helper = new HttpHelper(getActivity());
			RequestParams request = JYHttpHandler.getRequest(getActivity(), requestEntity, "com_cmall_familyhas_api_ApiRecProductInfo");
			helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", request, RecProductInfoResponseEntity.class, mRequestListener);
		}
	}

	/**
	 * Address controller callback: success toasts, closes the activity and opens home; a network
	 * error or other error only toasts; the return-home code toasts the message, closes and opens
	 * home. Other codes are ignored.
	 */
	@Override
	public void onChanged(int changed, String message, List<ConsigneeReponseEntity> list, String areaCode) {
		LogUtils.e("地址更新回调", "----------------areaCode = " +areaCode);
		switch (changed){
			case CODE_SUCCESS://地址更新
				ToastUtils.showToast(getActivity(), R.string.save_success);
				// finish only schedules closing, so getActivity still returns a context for
				// openHomePage on the next line.
				getActivity().finish();
				openHomePage();
				break;
			case CODE_ERROR_NET:
				ToastUtils.showToast(getActivity(), R.string.net_exception);
				break;
			case CODE_ERROR_OTHER:
				ToastUtils.showToast(getActivity(), message);
				break;
			case CODE_ERROR_RETURN_HOME:
				ToastUtils.showToast(getActivity(), message);
				getActivity().finish();
				openHomePage();
				break;
		}
	}

	/**
	 * CLEAR_TOP removes activities above an existing home screen, and SINGLE_TOP hands the intent
	 * to that instance instead of creating a new one.
	 */
	private void openHomePage(){
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderResultFragmentOfSuccess.class.getName(), intent, null);
		IntentBus.getInstance().startActivity(getActivity(), dalsazaIntent);
	}
}
