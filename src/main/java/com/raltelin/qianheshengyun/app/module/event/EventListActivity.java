/*
 * Shows the products of one full-reduction campaign as a paged list that can be filtered by
 * category and price range and sorted by sales or price. It also keeps a footer tip with how much
 * more must be bought to earn the discount. The campaign arrives as the serializable
 * "activitySell" extra, and logic() builds a fresh adapter for it. Every load goes refreshData →
 * getDataFromNetwork → mRequestListener, which replaces the rows on page 0 and appends on later
 * pages. Sort and filter clicks change the shared fields sortType, categoryCode and
 * priceChooseObjUpload, then reload from page 0, while cart events from the shared cart manager
 * drive the add-to-cart animation and the tip.
 */
package com.raltelin.qianheshengyun.app.module.event;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.TapTopView;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.ShoppingCarItem;
import com.raltelin.library.common.inter.ShopCarEventListener;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.ShopCatAnimUtil;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.OnedollarSortFilterView;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.ActivitySell;
import com.raltelin.qianheshengyun.app.entity.CategoryInfo;
import com.raltelin.qianheshengyun.app.entity.requestentity.EventListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.EventListGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.EventListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;
import com.raltelin.qianheshengyun.app.module.product.ProductDetailSeckillPopView;
import com.raltelin.qianheshengyun.app.module.rushtobuy.entity.PriceChooseObj;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShopTrolleyActivity;
import com.raltelin.qianheshengyun.app.module.shoptrolley.ShoppingCartManager;
import com.networkbench.agent.impl.NBSAppAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 商城--满减活动列表页
 */
public class EventListActivity extends BaseFrameSwipBackActivity implements
		View.OnClickListener, BasePagingFrameAdapter.PagingListener<EventListGoodsEntity>, ANSAutoPageTracker {

	private final int SEQUENCE_DEFAULT = 1;// 默认推荐
	private final int SEQUENCE_SALES = 2;// 销量

	private final int SEQUENCE_PRICE_UP = 3;// 价格-升
	private final int SEQUENCE_PRICE_DOWN = 4;// 价格-降
	private final int PAGE_SIZE = 10;// 每页显示项目条数

	private ActivitySell activitySell;// 满减活动实体类

	private ListView mListView;// ListView布局

	private ImageView mImageBack;// 显示返回按钮imageview
	private ImageView mImageCart;// 显示购物车按钮imageview
	private ImageView mImageGoTop;// 显示回顶部按钮imageview
	private RelativeLayout mLayoutNoNet;// 显示网络异常布局

	private int sequence = SEQUENCE_DEFAULT;// 商品排序类型

	private boolean isPriceSortUp = true;// 价格排序

	private EventListAdapter mAdapter;// 显示满减活动项目的Adapter
	private ProgressDialog mLoadingDialog;// 加载Dialog进度条
	
	/**
	 * Starts true and is false only between onResume and onPause; the cart listener shows its
	 * toasts for events 105 and 106 only while this is false.
	 */
	private boolean isPause = true;
	/**
	 * The shared cart manager; this activity registers its listener on it and reads its latest
	 * cart data in showFullReduction.
	 */
	private ShoppingCartManager shoppingCartManager = ShoppingCartManager.getInstance();
	
	LinearLayout ll_price_section;
	TextView tv_all_sort;
	ImageView iv_allsort;
	
	OnedollarSortFilterView sort_filterview;
	RelativeLayout rl_all_sort,rl_price;
	TextView tv_price,tv_tips;
	Button btn_sale;
	ImageView iv_sortflag_new;
	private SmartRefreshLayout refreshLayout;
	private int curPage = 1;
	private List<EventListGoodsEntity> mDataList = new ArrayList<>();
	TextView tv_total_money;
	TextView tv_gobuy;
	/**
	 * Category filter sent with every request; it is an empty string until a category is picked in
	 * the filter view, and onNewIntent clears it again.
	 */
	String categoryCode = "";
	/**
	 * Sort value sent with requests: 1 after the sales button, 3 or 4 after the price button
	 * (ascending, then descending), and 0 before either is touched.
	 */
	int sortType = 0;
	/**
	 * Price direction shown by the price arrow, 1 for ascending and 2 for descending; it is kept
	 * when switching to sales so setDefaultPriceIcon can draw the matching grey arrow.
	 */
	int sortFlag = 1;
	/**
	 * While true, the next successful response replaces the price-range chips; that response
	 * clears it, and onNewIntent sets it again.
	 */
	private boolean isFirstLoad = true;
	/**
	 * Price ranges returned by the server, at most one of them checked; setPriceSelection rebuilds
	 * them into chips.
	 */
	List<PriceChooseObj> priceChooseObjList = new ArrayList<PriceChooseObj>();

	/**
	 * The selected price range sent with requests; null means no price filter.
	 */
	PriceChooseObj priceChooseObjUpload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister call in onDestroy, so the listener lives as long as the
		// activity.
		shoppingCartManager.registerShopCartEventListener(mShopCarEventListener);
		
		// init() must run before logic() and setListener(), because both use the views it looks
		// up.
		init();
		logic(getIntent());
		setListener();
		
		shoppingCartManager.syncNetAndDataBase(this,0);
	}

	@Override
	protected void onResume() {
		isPause = false;
		RecordAgent.onResume(this, "1091");
		super.onResume();
	}

	@Override
	protected void onPause() {
		isPause = true;
		RecordAgent.onPause(this, "1091");

		super.onPause();
	}

	double totalPrice;


	
	@Override
	protected void onDestroy() {
		shoppingCartManager.unRegisterShopCartEventListener(mShopCarEventListener);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (null != intent) {
			// Re-reads the campaign and clears the category and price filters; isFirstLoad is set
			// so the next response rebuilds the price chips for the new campaign.
			activitySell = (ActivitySell) intent.getSerializableExtra("activitySell");
			categoryCode = "";
			priceChooseObjUpload = null;
			priceChooseObjList.clear();
			isFirstLoad = true;
			// logic() builds a new adapter, so rows from the previous campaign disappear from the
			// list.
			logic(intent);
			setListener();
		}
	}

	/**
	 * 初始化
	 */
	private void init() {
		mImageBack = (ImageView) findViewById(R.id.event_list_back);
		mImageCart = (ImageView) findViewById(R.id.event_list_cart);
		mListView = (ListView) findViewById(R.id.event_list_listview);
		mImageGoTop = (ImageView) findViewById(R.id.event_list_top);
		mLayoutNoNet = (RelativeLayout) findViewById(R.id.event_list_no_net);
		ll_price_section = (LinearLayout) findViewById(R.id.ll_price_section);
		tv_all_sort = (TextView) findViewById(R.id.tv_all_sort);
		iv_allsort = (ImageView) findViewById(R.id.iv_allsort);
		tv_price = (TextView) findViewById(R.id.btn_price);
		tv_total_money = (TextView) findViewById(R.id.tv_total_money);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		iv_sortflag_new = (ImageView) findViewById(R.id.iv_sortflag_new);

		tv_gobuy = (TextView) findViewById(R.id.tv_gobuy);
		tv_gobuy.setOnClickListener(this);

		sort_filterview = (OnedollarSortFilterView) findViewById(R.id.sort_filterview);
		rl_all_sort = (RelativeLayout) findViewById(R.id.rl_all_sort);
		rl_price = (RelativeLayout) findViewById(R.id.rl_price);
		btn_sale = (Button) findViewById(R.id.btn_sale);
		rl_price.setOnClickListener(this);
		btn_sale.setOnClickListener(this);
		rl_all_sort.setOnClickListener(this);

		// When a category is chosen, the label and categoryCode change and page 0 is reloaded; in
		// every case rl_all_sort is clicked, which toggles the panel closed and turns its arrow
		// back.
		sort_filterview.setSimpleCallback(new OnedollarSortFilterView.Callback() {
			@Override
			public void success(boolean isCategoryChosen, CategoryInfo categoryInfo) {
				if (isCategoryChosen) {
					tv_all_sort.setText(categoryInfo.getCategoryName());
					categoryCode = categoryInfo.categoryCode;
					mAdapter.setStartPage(0);
					refreshData(0);
				}
				rl_all_sort.performClick();

			}
		});



	}

	@Override
	protected int onLayoutInflate() {
		return R.layout.event_list;
	}

	/**
	 * 初始化数据
	 *
	 * @param intent
	 */
	private void logic(Intent intent) {
		HideTitle(false);
		sequence = SEQUENCE_DEFAULT;
		if (intent != null) {
			activitySell = (ActivitySell) intent.getSerializableExtra("activitySell");
		}
		// The dialog is shown only for page-0 requests in mRequestListener, and it is closed when
		// a request completes or fails.
		mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);
		// The new adapter starts with no data and calls onNextPageRequest on this activity when it
		// needs another page.
		mAdapter = new EventListAdapter(this, null);
		mListView.setAdapter(mAdapter);
		mAdapter.setStartPage(0);
		mAdapter.setOnPagingListener(this);

		// Tapping the go-to-top icon jumps the list to its first row and hides the icon again.
		TapTopView.init(mListView, mImageGoTop, new TapTopView.ViewListener() {

			@Override
			public void onClick(View v) {
				mListView.setSelection(0);
				mImageGoTop.setVisibility(View.GONE);
			}
		});

	}

	//刷新区间价格选择
	private void setPriceSelection() {
		// Does nothing for an empty list, so old chips stay in place; otherwise it removes all
		// chips and rebuilds one TextView per range, in list order.
		if (priceChooseObjList.size() > 0) {
			ll_price_section.removeAllViews();
			for (int i = 0; i < priceChooseObjList.size(); i++) {
				PriceChooseObj priceChooseObj = priceChooseObjList.get(i);
				final TextView tv_section = new TextView(this);
				// Label rules: a minimum whose text is "0.0" gives "up to max"; a maximum whose
				// text contains E (exponent form) gives "min and above"; anything else gives
				// "min-max". For example, min 0.0 and max 50.0 takes the first branch and shows
				// the max followed by 元以下.
				if ("0.0".equals(String.valueOf(priceChooseObj.getMinPrice()))) {
					tv_section.setText(RemoveZeroUtils.removeZero(String.valueOf(priceChooseObj.getMaxPrice())) + "元以下");
				} else {
					if (String.valueOf(priceChooseObj.getMaxPrice()).contains("E")) {
						tv_section.setText(RemoveZeroUtils.removeZero(String.valueOf(priceChooseObj.getMinPrice())) + "元以上");
					}else {
						tv_section.setText(RemoveZeroUtils.removeZero(String.valueOf(priceChooseObj.getMinPrice())) + "-"
								+ RemoveZeroUtils.removeZero(String.valueOf(priceChooseObj.getMaxPrice())) + "元");
					}
				}

				// The checked range is drawn white on orange, the others grey.
				if (priceChooseObj.isCheck()) {
					tv_section.setTextColor(getResources().getColor(R.color.white));
					tv_section.setBackground(getResources().getDrawable(R.drawable.orange_corners_bg_20));
				}else {
					tv_section.setTextColor(getResources().getColor(R.color.text_color_999999));
					tv_section.setBackground(getResources().getDrawable(R.drawable.graydown_corners_bg_20));
				}
				// The index is stored as the tag so the click handler knows which range was
				// tapped.
				tv_section.setTag(i);
				tv_section.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Checks only the tapped range, remembers it as the filter to send,
						// redraws the chips and reloads from page 0; tapping the range that is
						// already checked keeps it checked.
						int index = (int)v.getTag();
						priceChooseObjUpload = new PriceChooseObj();
						for (int j = 0; j < priceChooseObjList.size(); j++) {
							if (j == index) {
								priceChooseObjUpload = priceChooseObjList.get(j);
								priceChooseObjList.get(j).setCheck(true);
							} else {
								priceChooseObjList.get(j).setCheck(false);
							}
						}
						setPriceSelection();
						mAdapter.setStartPage(0);
						refreshData(0);
					}
				});

				tv_section.setTextSize(13);
				tv_section.setGravity(Gravity.CENTER);
				tv_section.setPadding(DensityUtil.dip2px(this, 10), 0, DensityUtil.dip2px(this, 10), 0);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(this, 26));
				layoutParams.leftMargin = DensityUtil.dip2px(this, 10);
				// Only the last chip gets a right margin, so the row has a 10dp gap at both ends.
				if (i == priceChooseObjList.size()-1) {
					layoutParams.rightMargin = DensityUtil.dip2px(this, 10);
				}
				tv_section.setLayoutParams(layoutParams);
				ll_price_section.addView(tv_section);
			}
		}
	}

	/**
	 * 设置监听器
	 */
	private void setListener() {
		mImageBack.setOnClickListener(this);
		mImageCart.setOnClickListener(this);
		mLayoutNoNet.setOnClickListener(this);
		// 访问商品详情
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// 埋点事件
				RecordAgent.onEvent(EventListActivity.this, "1667");
				// The click record uses a 1-based rank, so the first row is reported as 1; the
				// same map is also stored as the source for the next page's records.
				HashMap<String, Object> map = new ResourceClick.Builder()
						.page_name("满减活动列表")
						.resource_name("满减列表商品_点击")
						.resource_rank(String.valueOf(position+1))
						.product_id(mAdapter.getItem(position).commodityCode)
						.product_name(mAdapter.getItem(position).commodityName)
						.product_present_price(mAdapter.getItem(position).currentPrice)
						.product_original_price(mAdapter.getItem(position).originalPrice)
						.url(EventListActivity.class.getSimpleName())
						.buildMap();

				RecordAgent2FZ.getInstance().resourceClick(EventListActivity.this,map);
				RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);

				// The product code travels as the goodsNum extra, and the detail page is opened by
				// posting a task on the event bus rather than by starting an activity here.
				Intent intent = new Intent();
				intent.putExtra("goodsNum", mAdapter.getItem(position).commodityCode);

				DalsazaIntent dalsazaIntent = new DalsazaIntent(EventListActivity.class.getName(), intent,
						mAdapter.getItem(position).commodityCode);

				ProductParams productParams = new ProductParams(
						"PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL",
						EventListActivity.this, null);
				productParams.setDalsazaIntent(dalsazaIntent);
				EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER",
						productParams);

			}
		});
	}

	//加载数据
	private void refreshData(int page) {
		mDataList.clear();
		// Every request carries the current category, sort and price filter, so changing one of
		// them keeps the others.
		getDataFromNetwork(page, categoryCode, sortType,priceChooseObjUpload);
	}


	/**
	 * 从网络获取数据
	 *
	 */
	private void getDataFromNetwork(int pageNo,String categoryCode,int sortType,PriceChooseObj priceChooseObj) {

		// With no network the retry layout is shown and no request is made; tapping that layout
		// reloads page 0.
		if (!NetUtil.checkNetWork(this)) {
			mLayoutNoNet.setVisibility(View.VISIBLE);
			return;
		}
		mLayoutNoNet.setVisibility(View.GONE);
		EventListRequestEntity listRequestEntity = new EventListRequestEntity();
		// With no campaign, the activity code and time fields of the request are left unset.
		if (null != activitySell) {
			// 活动Code
			listRequestEntity.activityCode = activitySell.getForwardVal();
			// 活动开始时间
			listRequestEntity.beginTime = activitySell.getStartTime();
			// 活动结束时间
			listRequestEntity.endTime = activitySell.getEndTime();
		}
		listRequestEntity.pageNo = pageNo;
		listRequestEntity.pageSize = 10;
		listRequestEntity.sortType = sortType;//排序字段
		listRequestEntity.categoryCode = categoryCode;
		listRequestEntity.priceChooseObj = priceChooseObj;
		RequestParams postRequest = JYHttpHandler.getRequest(EventListActivity.this,
				listRequestEntity, "com_cmall_familyhas_api_ApiEventFullCutProdcut");
		HttpHelper httpHelper = new HttpHelper(this);
		RequestOptions options = new RequestOptions();
		// The page number is attached to the request as its tag.
		options.setTag(pageNo);
		httpHelper.setOptions(options);
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiEventFullCutProdcut", postRequest,
				EventListResponseEntity.class, mRequestListener);
	}

	/**
	 * 请求监听器
	 */
	private RequestListener mRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestBegin(String url) {
			super.onHttpRequestBegin(url);
			// Only a first-page load blocks the screen with the dialog; later pages load quietly.
			if (mAdapter.getPage() == 0) {
				mLoadingDialog.show();
			}

		}

		@Override
		public void onHttpRequestSuccess(String url, HttpContext context) {
			super.onHttpRequestSuccess(url, context);
			EventListResponseEntity  responseEntity = (EventListResponseEntity ) context.getResponseObject();
			// A missing response, or a result code other than 1, leaves the current list
			// untouched; the server message is shown in a toast when a response exists.
			if (null == responseEntity || responseEntity.getResultCode() != 1) {
				if (null != responseEntity) {
					ToastUtils.showToast(EventListActivity.this, responseEntity.getResultMessage());
				}
				return;
			}
			mLayoutNoNet.setVisibility(View.GONE);

			// A null product list is replaced by an empty one, so resetData and addData always get
			// a list.
			if(responseEntity.fullCutProduct == null){
				responseEntity.fullCutProduct = new ArrayList<EventListGoodsEntity>();
			}
			
			// Page 0 replaces every row shown, so a new sort or filter never mixes with old rows;
			// later pages are appended.
			if (mAdapter.getPage() == 0) {
				mAdapter.resetData(responseEntity.fullCutProduct);
			}else {
				mAdapter.addData(responseEntity.fullCutProduct);
			}
			// Price ranges come only from the first successful response after a start or a new
			// intent, so later filtered responses keep the chips and the checked range.
			if (isFirstLoad) {
				priceChooseObjList.clear();
				priceChooseObjList.addAll(responseEntity.priceList);
				setPriceSelection();
				
				isFirstLoad = false;
			}

			// showFullReduction sets isGetData when the cart is empty, and then the tip is taken
			// from this response: type 1 prints a ¥ amount, any other type prints an item count.
			if (isGetData) {
				if (responseEntity.addFullMoneyType == 1) {
					tv_tips.setText("再买¥" + RemoveZeroUtils.removeZero(responseEntity.addFullMoney) + ",可参加满减活动!");
				}else {
					tv_tips.setText("再买" + RemoveZeroUtils.removeZero(responseEntity.addFullMoney) + "件,可参加满减活动!");
				}
				
			}
			
			// pageNum is the total page count as decimal text, and pages here count from 0. With
			// pageNum "3", pages 0 and 1 allow another page, and page 2 ends paging.
			if (mAdapter.getPage() < Integer.parseInt(responseEntity.pageNum) - 1) {
				mAdapter.mayHaveNextPage();
			}else {
				mAdapter.noMorePage();
			}

		}

		@Override
		public void onHttpRequestComplete(String url, HttpContext context) {
			// Closes the dialog opened in onHttpRequestBegin.
			ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext context) {
			super.onHttpRequestFailed(url, context);
			ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
			ToastUtils.showToast(EventListActivity.this, R.string.net_exception);
		}
	};

	/**
	 * Open state of the filter panel, flipped on each click of rl_all_sort. Other handlers close
	 * the panel by clicking rl_all_sort, which relies on this value matching the panel's
	 * visibility.
	 */
	final boolean[] isClick = { false, };
	/**
	 * The first price click always picks ascending; later clicks toggle the direction.
	 */
	boolean isFirstClickPrice = true;
	/**
	 * The first time the filter panel opens, the arrow image is swapped instead of being rotated.
	 */
	boolean isFirstClickSort = true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.event_list_back:
			finish();
			break;
			case R.id.event_list_cart:

				//点击完活动商品的实施埋点
				RecordAgent.onEvent(this, "1668");
				CartParams cartParams = new CartParams(
						"SHOPPING_CART_MANAGER", "SHOPPING_CART_OPEN",
						this, null);
				Intent intent = new Intent();
				DalsazaIntent dalsazaIntent = new DalsazaIntent(EventListActivity.class.getName(), intent,
						null);
				cartParams.setDalsazaIntent(dalsazaIntent);
				EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER",cartParams);

			break;
		case R.id.event_list_no_net:
			mAdapter.setStartPage(0);
			refreshData(0);
			
			break;
			case R.id.rl_all_sort:
				tv_all_sort.setTextColor(getResources().getColor(R.color.color_f37121));
				isClick[0] = !isClick[0];
				if (isClick[0]) {//代表筛选框打开
					showAnimationVisibility(sort_filterview);
					if (isFirstClickSort) {//第一次点击用图片,后面就用动画旋转
						iv_allsort.setImageResource(R.drawable.btn_down);
						isFirstClickSort = false;
					}else {
						// Later opens turn the arrow from 180 to 360 degrees and closes turn it
						// from 0 to 180, so each toggle adds half a turn.
						setRotateAnim(iv_allsort,1);
					}
					
				}else {
					hiddenAnimation(sort_filterview);
					setRotateAnim(iv_allsort,0);
				}
				btn_sale.setTextColor(getResources().getColor(R.color.text_color_000000));
				tv_price.setTextColor(getResources().getColor(R.color.text_color_000000));
				// Opening or closing the filter resets the price arrow to its grey form for the
				// current direction.
				setDefaultPriceIcon(sortFlag);
				break;
			case R.id.rl_price:
				// Trace: the first click gives sortFlag 1 and sortType 3 with an up arrow, the
				// second gives 2 and 4 with a down arrow, and the third returns to 1 and 3.
				sortType = 3;
				btn_sale.setTextColor(getResources().getColor(R.color.text_color_000000));
				tv_price.setTextColor(getResources().getColor(R.color.color_d10e4c));
				if (isFirstClickPrice) {
					sortFlag = 1;
					sortType = 3;//排序字段值
					iv_sortflag_new.setImageResource(R.drawable.btn_up);
					isFirstClickPrice = false;
				}else {
					if (sortFlag == 1) {
						sortFlag = 2;
						sortType = 4;
						iv_sortflag_new.setImageResource(R.drawable.btn_down);

					}else if (sortFlag == 2){
						sortFlag = 1;
						sortType = 3;
						iv_sortflag_new.setImageResource(R.drawable.btn_up);
					}
				}
				if (sort_filterview.getVisibility() == View.VISIBLE) {//改变排序类型的时候,如果可见就顺便把筛选框隐藏
					rl_all_sort.performClick();
				}
				// Any sort change reloads from page 0 and keeps the current category and price
				// filter.
				mAdapter.setStartPage(0);
				refreshData(0);

				break;
			case R.id.btn_sale:
				// Sales sort leaves sortFlag alone, so the next price click flips from the last
				// direction; for example ascending, then sales, then price gives descending.
				sortType = 1;
				btn_sale.setTextColor(getResources().getColor(R.color.color_d10e4c));
				tv_price.setTextColor(getResources().getColor(R.color.text_color_000000));
				setDefaultPriceIcon(sortFlag);
				if (sort_filterview.getVisibility() == View.VISIBLE) {//改变排序类型的时候,如果可见就顺便把筛选框隐藏
					rl_all_sort.performClick();
				}
				mAdapter.setStartPage(0);
				refreshData(0);
				break;
			case R.id.tv_gobuy:
				// activitySell must be set here; source "1" opens the cart page before closing,
				// and any other source just closes.
				if ("1".equals(activitySell.getSource())) {//商城首页进入购物车
					Intent cartIntent = new Intent(EventListActivity.this, ShopTrolleyActivity.class);
					startActivity(cartIntent);
					finish();
				}else {//搜索进入满减列表
					finish();
				}
				break;
		default:
			break;
		}

	}

	/**
	 * Turns the view half a turn in 600 ms: type 0 goes from 0 to 180 degrees, any other type from
	 * 180 to 360, which ends looking the same as 0.
	 */
	private void setRotateAnim(View view,final int type){
		ObjectAnimator animator;
		if(type == 0){//关闭
			animator = ObjectAnimator.ofFloat(view,"rotation",0f,180f);
		}else {//打开
			animator = ObjectAnimator.ofFloat(view,"rotation",180f,360f);
		}

		animator.setDuration(600);
		animator.start();

	}

	/**
	 * Returns early when the view is already gone so the fade-out is not replayed; otherwise it
	 * hides the view and attaches the fade to it.
	 */
	private void hiddenAnimation(View view){
		if (view.getVisibility() == View.GONE) {
			return;
		}
		view.setVisibility(View.GONE);
		view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));

	}

	/**
	 * Mirror of hiddenAnimation: returns early when the view is already visible, otherwise shows
	 * it with a fade-in.
	 */
	private void showAnimationVisibility(View view){
		if (view.getVisibility() == View.VISIBLE) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		view.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
	}


	/**
	 * Draws the grey arrow for the stored direction without changing it; values other than 1 and 2
	 * leave the icon as it is.
	 */
	private void setDefaultPriceIcon(int sortFlag){
		switch (sortFlag) {
			case 1:
				iv_sortflag_new.setImageResource(R.drawable.btn_up_normal);
				break;
			case 2:
				iv_sortflag_new.setImageResource(R.drawable.btn_down_normal);
				break;

			default:
				break;
		}
	}

	/**
	 * 下一页
	 */
	@Override
	public void onNextPageRequest(BasePagingFrameAdapter<EventListGoodsEntity> adapter,
			int newStartPage) {
		// The adapter supplies the next page number, and because it is not 0 the response is
		// appended.
		refreshData(newStartPage);
	}

	/**
	 * 显示加入购物车的动画
	 */
	public void showAddToShopCartAnim(){
		NBSAppAgent.leaveBreadcrumb("EventListActivity" + " showAddToShopCartAnim");

		// Returns quietly unless the adapter's goods dialog and every pop-view part used below
		// exist.
		if(mAdapter.mGoodsDetailDialog == null){
			return;
		}
		if( mAdapter.mGoodsDetailDialog.mPopView == null){
			return;
		}
		ProductDetailSeckillPopView popView = mAdapter.mGoodsDetailDialog.mPopView;
		if(popView.conView == null || popView.botView == null || popView.rootView == null
				|| popView.conView.addToCar == null || popView.botView.okButton == null
				|| popView.conView.cancle == null){
			return;
		}
		final CircularImageView addToCar = popView.conView.addToCar;
		final Button okButton = popView.botView.okButton;
		final LinearLayout cancle = popView.conView.cancle;
		final View rootView = popView.rootView;

		addToCar.setVisibility(View.VISIBLE);


		// The product picture is loaded into the floating image before its position is measured
		// and animated.
		ImageLoadManager.getInstance().getFrame().loadImage((Activity) addToCar.getContext(), mAdapter.pic_url, addToCar, R.drawable.bg_loading_index);

		// Start and end points are the window coordinates of the floating image and the cart icon,
		// so the animation flies from the dialog to the cart.
		int[] curLoc = new int[2];
		int[] endLoc = new int[2];
		addToCar.getLocationInWindow(curLoc);
		mImageCart.getLocationInWindow(endLoc);

		Animation anim = ShopCatAnimUtil.setPutInCarAnimation(this, addToCar,curLoc,endLoc);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				//在动画显示期间,设置几个条目不可用,动画结束后重新确定
				okButton.setClickable(false);
				cancle.setClickable(false);
				rootView.setClickable(false);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The image is hidden, the cart icon pulses, the dialog is dismissed 20 ms later
				// through a handler on this thread, and the buttons are made clickable again.
				addToCar.setVisibility(View.INVISIBLE);
				scale(mImageCart);

				Handler handler = new Handler();
				//当动画结束后，让弹出框消失
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mAdapter.mGoodsDetailDialog.dismissPopDialog();
					}
				}, 20);

				//动画结束后重置条目状态
				okButton.setClickable(true);
				cancle.setClickable(true);
				rootView.setClickable(true);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});




	}

	/**
	 * Grows the view to 120% around its centre in 200 ms, once; with fill-before and no fill-after
	 * it returns to normal size when done.
	 */
	public void scale(View view) {

		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		scaleAnimation.setRepeatCount(0);
		scaleAnimation.setFillBefore(true);

		view.startAnimation(scaleAnimation);

	}

	/**
	 * Requires activitySell and the cart manager's latest data with a non-null list; only items
	 * whose type equals the constant and whose eventCode matches this campaign count.
	 */
	private void showFullReduction(){
		// Writes the paid amount of each matching item to the total, so with several matches the
		// last one is shown.
		for (ShoppingCarItem item : shoppingCartManager.getNewSetNetData().shoppingCartList) {
			if ("4497472600010008".equals(item.type) && activitySell.getActivityCode().equals(item.eventCode)) {//满减活动
				tv_total_money.setText("¥"+ RemoveZeroUtils.removeZero(String.valueOf(item.payMoney)));
			}
		}
		// A non-empty cart takes the tip from the first matching item and stops, and a non-empty
		// cart with no match leaves the tip as it is. An empty cart sets isGetData and reloads
		// page 0 so the server response fills the tip.
		if (shoppingCartManager.getNewSetNetData().shoppingCartList.size() > 0) {
			for (ShoppingCarItem item : shoppingCartManager.getNewSetNetData().shoppingCartList) {
				if ("4497472600010008".equals(item.type) && activitySell.getActivityCode().equals(item.eventCode)) {//满减活动
					double derateMoney = item.derateMoney;
					// addFullMoney is parsed as a double, so it must be numeric text, and 0 or
					// less means the threshold is met. For example, 30 with type 1 asks for ¥30
					// more, and 30 with any other type asks for 30 more items.
					double addFullMoney = Double.parseDouble(item.event.addFullMoney);
					int type = item.event.addFullMoneyType;
					if (addFullMoney <= 0) {
						tv_tips.setText("已满足条件，享受立减"+ RemoveZeroUtils.removeZero(String.valueOf(derateMoney)) +"元优惠!");
					}else {
						if (type == 1) {
							tv_tips.setText("再买¥"+RemoveZeroUtils.removeDecimalZero(String.valueOf(addFullMoney)) +",可享受满减优惠!");
						}else {
							tv_tips.setText("再买"+RemoveZeroUtils.removeDecimalZero(String.valueOf(addFullMoney))+"件,可享受满减优惠!");
						}
					}
					// Cleared so later responses do not overwrite the tip computed from the cart.
					isGetData = false;
					return;
				}
			}


		}else {//购物车中是空,重新向服务检查情况
			isGetData = true;
			mAdapter.setStartPage(0);
			refreshData(0);

		}
		
	}

	/**
	 * True only after showFullReduction has found an empty cart; it lets the next successful
	 * response write the tip.
	 */
	boolean isGetData = false;
	
	/**
	 * Reacts to cart events by id: 105 runs the add animation, a toast and the tip update; 106 and
	 * 103 show error toasts; 4 shows the limit notice; 101 only updates the tip. Toasts for 105
	 * and 106 are skipped while the activity is paused.
	 */
	ShopCarEventListener mShopCarEventListener = new ShopCarEventListener() {
		
		@Override
		public void onEvent(int eventId) {
			switch(eventId){
				case 105:
					//加入购物车成功，提示
					showAddToShopCartAnim();
					if( !isPause ){
						ToastUtils.showToast(getApplicationContext(), getString(R.string.add_to_shoppingcar_success));
					}
					showFullReduction();
					break;
				case 106:
					if( !isPause ){
						ToastUtils.showToast(getApplicationContext(), getString(R.string.net_exception));
					}
					break;
				case 4:
					// The notice text is formatted with 99 in the Chinese locale.
					ToastUtils.showToast(getApplicationContext(),
							String.format(Locale.CHINA, getResources().getString(R.string.max_notice), 99));
					break;
				case 103:
					//显示错误信息
					if(shoppingCartManager.getReturnErrorMessage() != null){
						ToastUtils.showToast(getApplicationContext(), shoppingCartManager.getReturnErrorMessage().resultMessage);
					}
					break;
				case 101:
				showFullReduction();
					break;
				default:
					break;
			}
		}
	};


	@Override
	public Map<String, Object> registerPageProperties() {
		// Page properties are keyed by this class's simple name; initPageCode and registerPageUrl
		// below return null.
		return RecordAgent2FZ.getInstance().getPageProperties(EventListActivity.class.getSimpleName());
	}

	@Override
	protected String initPageCode() {
		return null;
	}

	@Override
	public String registerPageUrl() {
		return null;
	}
}
