/*
 * Shows search results for a keyword as either a list or a grid, both backed by one items list,
 * loading pages of 10 from the search API. The host Search activity sets parameters through search
 * or setSearchParams, which only mark needsReload; the next onCreateView then restarts at page 1
 * and calls doSearch, which saves the keyword to history and calls loadData when connected.
 * onLoadMore advances page and reuses the last sort, while onSortChanged restarts at page 1 with
 * new sort codes. The static ascending flag picks the grid over the list, and the scroll and touch
 * listeners make the Search activity hide or show its keyboard.
 */
package com.raltelin.qianheshengyun.app.module.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.GridAdapter;
import adapter.ListItemAdapter;
import builder.RequestBuilder;
import buyer.BuyerTypeManager;
import config.ApiConfig;
import database.DatabaseHelper;
import history.SearchHistoryDao;
import http.HttpRequester;
import http.ResponseListener;
import manager.ModuleManager;
import navigation.GoodsDetailTask;
import request.ProductDetailRequest;
import util.DensityUtil;
import util.StatusBarUtil;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.Base64Util;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.ImageLoadUtil;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.PageStatistics;
import com.raltelin.qianheshengyun.app.common.util.ScreenUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.view.GridViewWithHeaderAndFooter;
import com.raltelin.qianheshengyun.app.common.view.customviews.PullDownView;
import com.raltelin.qianheshengyun.app.common.view.customviews.ScrollListener;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.Pager;
import com.raltelin.qianheshengyun.app.entity.requestentity.SearchGoodsListRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchGoodsListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 搜索界面grid与list存放数据
 */
public class NewSearchData extends BaseCommonFragment implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener,
		Search.OnBackListener, Search.OnItemSelectListener {
	// 每页显示商品数据
	private final int pageSize = 10;
	PullDownView pullDownView;
	ListView listView;
	GridViewWithHeaderAndFooter gridView;
	LinearLayout noDataLayout;
	LinearLayout noDataDetailLayout;

	LinearLayout gridNoDataDetailLayout;
	View gridNoDataLayout;

	/**
	 * Set true before a further page is fetched and false when a new search restarts at page 1.
	 */
	boolean loadingMore = false;
	ListItemAdapter listAdapter;
	GridAdapter gridAdapter;

	/**
	 * Shared by gridAdapter and listAdapter, so both views always show the same results.
	 */
	List<Item> items;
	Pager pager;// 分页功能类
	private String keyword;
	private String categoryOrBrand;
	/**
	 * Static, so every instance shares it; onCreate resets it to false, and true selects the grid
	 * in switchView.
	 */
	public static boolean ascending;
	RelativeLayout noNetLayout;
	private TextView noNetText;
	/**
	 * Kept equal to !ascending by onToggleLayout.
	 */
	boolean listMode = true;
	int sortFlag;
	int sortType;
	/**
	 * 1-based page number sent with each request.
	 */
	int page = 1;
	ImageView scrollToTopView;
	private View rootView;
	private SearchHistoryDao searchHistoryDao;
	private DatabaseHelper databaseHelper;
	View footerView;
	/**
	 * Set by setSearchParams and cleared at the end of onCreateView.
	 */
	private boolean needsReload = false;
	boolean canHideHeader = false;
	// 滚动变化阈值就需要发生大于这个数值时才触发显示/隐藏输入法
	int flingThreshold = 100;
	/**
	 * 100.0; onScrollMoved hides the keyboard when scrollY falls at least this far below actionY.
	 */
	float scrollThreshold = flingThreshold * 1.0f;
	// 用户往上拉时才显示弹出输入法
	private float pullUpThreshold = 10;

	// 成功加载数据后的列表滚动跳转的目标位置
	int selectionPosition = 0;

	// 接口响应的数据缓存
	SearchGoodsListResponseEntity responseEntity;

	/**
	 * doSearch's defaults: sortFlag 2 with sortType 0, the same pair onSortChanged sends for sort
	 * 10.
	 */
	private final int sortFlagDefault = 2;
	private final int sortTypeDefault = 0;

	/**
	 * sortType sent for sort 12, where the column becomes the sortFlag.
	 */
	private final int sortTypeAlt = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new instance starts in list mode, and the reset also reaches other instances
		// through the static field.
		ascending = false;
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.serachdata, null);
		initViews(rootView);
		bindEvents();
	}

	boolean firstLoad = true; // 首次进来加载

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getSupportFragmentManager()
				.saveFragmentInstanceState(this);
		// A reused rootView may still be attached to an earlier container; adding a view that
		// already has a parent throws, so that parent's children are cleared first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeAllViewsInLayout();

		// A new search runs only when there is a keyword and setSearchParams has marked a reload;
		// paging then restarts at page 1.
		if (!TextUtils.isEmpty(keyword) && needsReload) {
			page = 1;
			loadingMore = false;
			doSearch(keyword);
		}
		
		if(!needsReload)
		{
			listView.setStackFromBottom(true);
		}
		else
		{
			listView.setStackFromBottom(false);
		}
		listView.setSelection(listView.getFirstVisiblePosition());
		// Cleared here so a later onCreateView without new parameters does not search again.
		needsReload = false;
		
		((Search) getActivity()).focusSearchField();

		return rootView;
	}

	private void initViews(View view) {
		scrollToTopView = (ImageView) view
				.findViewById(R.id.iv_auto_scroll_to_top);
		searchHistoryDao = new SearchHistoryDao();
		databaseHelper = DatabaseHelper.getInstance(getActivity());

		pullDownView = (PullDownView) view.findViewById(R.id.lv_serach_data);
		gridView = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.gv_serach_data);
		gridView.setVerticalScrollBarEnabled(false);
		// scrollCallback is already set here, since field initializers run at construction, before
		// onCreate.
		ScrollListener scrollListener = new ScrollListener(scrollCallback);

		gridView.setOnScrollListener(scrollListener);
		// Inflated but not attached here; gridNoDataLayout below is the grid's separate copy.
		noDataLayout = (LinearLayout) View.inflate(getActivity(),
				R.layout.serachnodata, null);
		noDataDetailLayout = (LinearLayout) noDataLayout
				.findViewById(R.id.ll_serachdata_detail);
		noNetLayout = (RelativeLayout) view
				.findViewById(R.id.in_searchdata_nonte);
		noNetText = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);

		items = new ArrayList<Item>();
		gridAdapter = new GridAdapter(getActivity(),
				items);
		listAdapter = new ListItemAdapter(getActivity(), items);
		listView = pullDownView.getListView();
		listView.setVerticalScrollBarEnabled(false);
		pullDownView.setup();
		pullDownView.setOnPullDownListener(this);
		pullDownView.enableLoadMore(true, 1);
		// The 95 dp padding header is added before setAdapter and occupies list position 0, which
		// onItemClick allows for.
		addListHeader();
		listView.setAdapter(listAdapter);
		listView.setFastScrollEnabled(false);
		listView.setCacheColorHint(0);

		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pulldown_footer, null);
		TextView textView = (TextView) footerView
				.findViewById(R.id.pulldown_footer_text);
		textView.setText(getResources().getString(
				R.string.had_all_loading));
		// The all-loaded footer starts hidden.
		gridView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		// Adds a 90 dp padding view as the grid's first header.
		addGridFooter();

		gridNoDataLayout = View.inflate(getActivity(), R.layout.serachnodata,
				null);

		gridNoDataDetailLayout = (LinearLayout) gridNoDataLayout
				.findViewById(R.id.ll_serachdata_detail);
		// This empty-state header follows the 90 dp padding header and starts hidden.
		gridView.addHeaderView(gridNoDataLayout);
		gridNoDataLayout.setVisibility(View.GONE);
		gridView.setAdapter(gridAdapter);
	}

	/**
	 * 返回查询字.
	 * 
	 * @return the search
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * 查询.
	 * 
	 * @param search
	 *            the search to set
	 */
	public void search(String search) {
		setSearchParams(search, "");
	}

	/**
	 * 设置搜索参数.
	 * 
	 * @param search
	 *            the search to set
	 * @param categoryOrBrand
	 *            the searchType to set
	 */
	public void setSearchParams(String search, String categoryOrBrand) {
		// Only "brand" or "category" is kept; any other value, null included, becomes an empty
		// string, which selects keyword search.
		categoryOrBrand = ("brand".equals(categoryOrBrand) || "category"
				.equals(categoryOrBrand)) ? categoryOrBrand : ""; // 默认使用关键字搜索
		this.keyword = search;
		this.categoryOrBrand = categoryOrBrand;
		// Only marks a reload; the request goes out on the next onCreateView.
		this.needsReload = true;
	}

	/**
	 * 搜索方法.
	 * 
	 * @param search
	 *            搜索关键字
	 */
	private void doSearch(String search) {// 记录事件
		PageStatistics.onEvent((Context) getActivity(), "1500");
		// 记录历史搜索
		searchHistoryDao.saveKeyword(databaseHelper.getReadableDatabase(),
				databaseHelper.getWritableDatabase(), search);

		// Connected: load with the default sort. Offline with results already shown: only a toast,
		// so they stay. Offline with none: the no-network layout.
		if (getActivity() != null && NetworkUtil.isConnected(getActivity())) {
			loadData(sortFlagDefault, sortTypeDefault);
		} else if (items != null && items.size() > 0 && getActivity() != null) {
			ToastUtil.show(getActivity(), getResources().getString(R.string.connectCanotset));
		} else {
			showNoNet();
		}

	}

	private void onScrollMoved(float actionY, float scrollY) {
		// 监听滚动，改变主页头部与底部显示情况
		if (scrollY - actionY <= -scrollThreshold) {
			// Hides the keyboard when scrollY is at least scrollThreshold (100) below actionY,
			// canHideHeader is true and the list is past its first row; e.g. actionY 300 and
			// scrollY 180 give -120, which qualifies.
			if (canHideHeader && listView.getFirstVisiblePosition() > 0) {
				((Search) getActivity()).hideKeyboard();
			}
		}
		// grid模式的头部显示隐藏
		if (scrollY - actionY <= -scrollThreshold) {
			// The same test for the grid; both checks can fire on one move.
			if (canHideHeader && gridView.getFirstVisiblePosition() > 0) {
				((Search) getActivity()).hideKeyboard();
			}
		}

		// A rise of at least pullUpThreshold (10) shows the keyboard, e.g. actionY 300 and scrollY
		// 315 give 15.
		if (scrollY - actionY >= pullUpThreshold) {
			((Search) getActivity()).showKeyboard();
		}
	}

	/**
	 * Estimates the list's scroll offset by treating every row as tall as the first visible child:
	 * e.g. first visible position 3, child height 200 and top -50 give 50 + 600 = 650. With no
	 * children it returns 0.
	 */
	final int getListScrollY() {
		int scrollY = 0;

		View c = listView.getChildAt(0);

		if (c != null) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int top = c.getTop();

			scrollY = -top + firstVisiblePosition * c.getHeight();
		}

		return scrollY;
	}

	final int getScreenHeight() {

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		return dm.heightPixels;
	}

	/**
	 * 绑定事件.
	 */
	private void bindEvents() {
		((Search) getActivity()).setBackListener((Search.OnBackListener) this);
		((Search) getActivity()).setItemSelectListener((Search.OnItemSelectListener) this);

		listView.setOnScrollListener(new SearchScrollListener(this,
				Objects.requireNonNull(pullDownView),
				ImageLoadUtil.getImageLoader(), true, true));

		listView.setOnTouchListener(new SearchTouchListener(this));
		gridView.setOnTouchListener(new GridTouchListener(this));

		listView.setOnItemClickListener(this);
		gridView.setOnItemClickListener(this);

		noNetLayout.setOnClickListener(new NoNetRetryListener(this));

		scrollToTopView
				.setOnClickListener(new ScrollToTopClickListener(this));
		
	}

	/**
	 * 切换当前展示视图
	 *
	 */
	private void switchView(boolean click) {
		// Both branches reattach the adapter and jump to selectionPosition, so a toggle puts the
		// saved row in the newly shown view; click decides only whether the toggle event is
		// recorded.
		if (ascending) {
			if(click){
				PageStatistics.onEvent((Context) getActivity(), "1498");
			}
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(gridAdapter);
			listView.setVisibility(View.GONE);
			gridView.setSelection(selectionPosition);
		} else {
			if(click){
				PageStatistics.onEvent((Context) getActivity(), "1499");
			}
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(listAdapter);
			gridView.setVisibility(View.GONE);
			listView.setSelection(selectionPosition);
		}
	}

	void hideNoNet() {
		noNetLayout.setVisibility(View.GONE);
	}

	void showNoNet() {
		noNetLayout.setVisibility(View.VISIBLE);
		noNetText.setText(getString(R.string.no_net));
	}

	void showNetError() {

		// With results on screen a failure shows only a toast; with none, the no-network layout
		// appears. isAdded guards getResources and getString, which throw on a detached fragment.
		if (items != null && items.size() > 0) {
			if (isAdded())
				ToastUtil.show(getActivity(),getResources().getString(R.string.connectOut));

		} else {
			if (isAdded()) {
				noNetLayout.setVisibility(View.VISIBLE);
				noNetText.setText(getString(R.string.no_net));
			}

		}
	}

	/**
	 * A single listener instance is reused for every search request.
	 */
	ResponseListener responseListener = new SearchResponseListener(this);

	/**
	 * 加载数据
	 */
	private void loadData(int sortFlag, int sortType) {
		// Stores the sort so onLoadMore can request the next page with the same order.
		this.sortFlag = sortFlag;
		this.sortType = sortType;

		if (TextUtils.isEmpty(categoryOrBrand)) {
			categoryOrBrand = "";
		}
		SearchGoodsListRequest request = new SearchGoodsListRequest();

		// 关键字base64
		request.setKeyWord(Base64Util.encode(keyword.getBytes()));

		request.setCategoryOrBrand(categoryOrBrand);
		request.setPageNo(page);
		request.setPageSize(pageSize);
		// Half the display width in pixels, e.g. 540 on a screen 1080 px wide.
		request.setScreenWidth(DeviceUtils.getDisplayMetrics(getActivity()).widthPixels / 2);
		request.setSortFlag(sortFlag);
		request.setSortType(sortType);
		request.setBaseValue("base64");
		// buyerType is sent only when it is non-null and non-empty.
		if (BuyerTypeManager.getInstance().getBuyerType() != null
				&& !"".equals(BuyerTypeManager.getInstance()
						.getBuyerType())) {
			request.setBuyerType(BuyerTypeManager.getInstance()
					.getBuyerType());
		}
		HttpRequester requester = new HttpRequester(getActivity());
		RequestParams params = RequestBuilder
				.build(getActivity(), request,
						"com_cmall_productcenter_service_api_ApiSearchResults");
		requester.request(ApiConfig.baseUrl
						+ "com_cmall_productcenter_service_api_ApiSearchResults",
				params, SearchGoodsListResponseEntity.class, responseListener);
	}

	@Override
	public void onRefresh() {
		PageStatistics.onEvent((Context) getActivity(), "1032");
		// Pull-to-refresh records an event and ends the refresh indicator without sending a
		// request.
		pullDownView.refreshComplete();
	}

	@Override
	public void onLoadMore() {
		PageStatistics.onEvent((Context) getActivity(), "1033");
		loadingMore = true;
		// page is advanced before the request and the last sortFlag and sortType are reused; e.g.
		// after page 1 this asks for page 2.
		page++;
		loadData(sortFlag, sortType);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageStatistics.onPageStart(getActivity(), "1050");
	}

	@Override
	public void onPause() {
		super.onPause();
		PageStatistics.onPageEnd(getActivity(), "1050");
	}

	

	ScrollListener.ScrollCallback scrollCallback = new SearchScrollCallback(this);

	/**
	 * Same estimate as getListScrollY, using the grid's first child and first visible position.
	 */
	final int getGridScrollY() {
		int scrollY = 0;

		View c = gridView.getChildAt(0);

		if (c != null) {
			int firstVisiblePosition = gridView.getFirstVisiblePosition();
			int top = c.getTop();
			Log.d("data", "-top"+(-top));
			Log.d("data", "getGridViewScrollY"+(-top + firstVisiblePosition * c.getHeight()));
			scrollY = -top + firstVisiblePosition * c.getHeight();
		}

		return scrollY;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listMode) {
			PageStatistics.onEvent((Context) getActivity(), "1218");
		} else {
			PageStatistics.onEvent((Context) getActivity(), "1030");
		}
		String productCode;
		Intent intent;
		if (listMode) {
			// List positions include the header padding row, which position - 1 skips. Example:
			// not ascending, tap at 2 opens items[1].
			if (ascending)
				position++;

			// Position 0, the padding header, and an empty items list open nothing.
			if (position > 0 && items != null && items.size() > 0) {
				productCode = items.get(position - 1).getProductCode();

				intent = new Intent();
				intent.putExtra("goodsNum", productCode);
				GoodsDetailTask task = new GoodsDetailTask(
						NewSearchData.class.getName(), intent,
						productCode);
				ProductDetailRequest request = new ProductDetailRequest(
						"PRODUCT_DETAIL_MANAGER",
						"OPEN_GOODS_DETAIL", getActivity(), null);
				request.setTask(task);

				// The detail screen is opened by dispatching to the product detail module, with
				// this class as source and the product code also in the goodsNum extra.
				ModuleManager.getInstance().dispatch("PRODUCT_DETAIL_MANAGER",
						request);
			}
		} else {
			// When not ascending the grid position is moved back by one and must then lie within
			// items; e.g. position 3 opens items[2].
			if (!ascending)
				position--;
			if (position >= 0 && items != null && items.size() > 0
					&& position < items.size()) {
				productCode = items.get(position).getProductCode();

				intent = new Intent();
				intent.putExtra("goodsNum", productCode);
				GoodsDetailTask task = new GoodsDetailTask(
						NewSearchData.class.getName(), intent,
						productCode);

				ProductDetailRequest request = new ProductDetailRequest(
						"PRODUCT_DETAIL_MANAGER",
						"OPEN_GOODS_DETAIL", getActivity(), null);
				request.setTask(task);

				ModuleManager.getInstance().dispatch("PRODUCT_DETAIL_MANAGER",
						request);
			}
		}
	}

	@Override
	public void onToggleLayout() {

		// Flips the shared static flag, so the layout choice also holds for other instances until
		// an onCreate resets it.
		ascending = !ascending;
		listMode = !ascending;

		switchView(true);
	}

	@Override
	public void onSortChanged(int sort, int price, int column) {
		// Each handled code restarts at page 1 and ends any fling in both views before loading: 10
		// sends (2, 0), 11 sends (2, 1), 12 sends (column, 3), 13 sends (2, 4). Other codes do
		// nothing.
		switch (sort) {
		case 10:
			page = 1;
			resetFling(gridView);
			resetFling(listView);
			loadData(2, 0);
			PageStatistics.onEvent((Context) getActivity(), "1500");
			break;
		case 11:
			page = 1;
			resetFling(gridView);
			resetFling(listView);
			loadData(2, 1);
			PageStatistics.onEvent((Context) getActivity(), "1501");
			break;
		case 12:
			page = 1;
			resetFling(gridView);
			resetFling(listView);

			loadData(column, sortTypeAlt);

			// Column 1 records one event; any other column records the other.
			if (1 == column) {
				PageStatistics.onEvent((Context) getActivity(), "1502");
			} else {
				PageStatistics.onEvent((Context) getActivity(), "1503");
			}
			break;
		case 13:
			page = 1;
			resetFling(gridView);
			resetFling(listView);
			loadData(2, 4);
			PageStatistics.onEvent((Context) getActivity(), "1504");
			break;
		default:
			break;
		}
	}

	/**
	 * AbsListView's mFlingRunnable field and its endFling method are looked up once by reflection;
	 * if either lookup fails, endFlingMethod stays null and resetFling does nothing.
	 */
	private static Field flingRunnableField = null;

	private static Method endFlingMethod = null;
	static {
		try {
			flingRunnableField = android.widget.AbsListView.class
					.getDeclaredField("mFlingRunnable");
			flingRunnableField.setAccessible(true);
			endFlingMethod = flingRunnableField.getType().getDeclaredMethod(
					"endFling");
			endFlingMethod.setAccessible(true);
		} catch (Exception e) {
			endFlingMethod = null;
		}
	}

	public static void resetFling(AbsListView list) {
		// Ends any running fling before new results load; every error is swallowed, including the
		// one raised when the list has no fling runnable.
		if (endFlingMethod != null) {
			try {
				endFlingMethod.invoke(flingRunnableField.get(list));
			} catch (Exception e) {
			}
		}
	}

	private void addListHeader() {
		View headerPadding = new View(getActivity());
		// A blank row 95 dp tall sits above the first result.
		headerPadding.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(getActivity(),95.0f)));
		listView.addHeaderView(headerPadding);
	}

	private void addGridFooter() {
		View headerPadding = new View(getActivity());
		headerPadding.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtil.dpToPx(getActivity(),90.0f)));
		gridView.addHeaderView(headerPadding);
	}

	final void resizeForContent() {
		// Sizes both empty-state layouts to the screen height minus 105 dp and the status bar;
		// e.g. a 1920 px screen, 105 dp converting to 315 px and a 72 px status bar give 1533 px.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtil.getScreenHeight(getActivity())
						- DensityUtil.dpToPx(getActivity(), 105.0f)
						- StatusBarUtil.getStatusBarHeight(getActivity()));
		noDataLayout.findViewById(R.id.rl_searchdata).setLayoutParams(param);
		gridNoDataLayout.findViewById(R.id.rl_searchdata)
				.setLayoutParams(param);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The no-results image sits 40 dp from the top, centred horizontally, in both copies.
		param2.topMargin = DensityUtil.dpToPx(getActivity(), 40.0f);
		param2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		noDataLayout.findViewById(R.id.iv_nothing).setLayoutParams(param2);
		gridNoDataLayout.findViewById(R.id.iv_nothing).setLayoutParams(param2);
		// 设置gridview充满全屏
		RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The grid is set to fill its parent without margins; resizeGrid instead gives it 8 dp
		// side margins.
		gridView.setLayoutParams(param3);
	}

	final void resizeGrid() {
		RelativeLayout.LayoutParams relLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relLayout.leftMargin = relLayout.rightMargin = DensityUtil
				.dpToPx(getActivity(), 8.0f);
		gridView.setLayoutParams(relLayout);
	}
}
