/*
 * Lets the user search goods by keyword, browse the results in a two-column grid and return the
 * ticked ones to the calling screen. A search action calls getGoodsInfo with page 1.
 * requestListener then fills mArrayList and updates the grid, and records in isMore and
 * currentPage whether a further page exists. The scroll callback uses those two fields to fetch
 * the next page or show the end-of-list footer. Ticks are kept by SelecteLiveGoodsAdapter as
 * positions in mArrayList. The confirm button turns those positions into RoomGoods and finishes
 * with RESULT_OK.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.Base64;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.JumpTools;
import com.raltelin.qianheshengyun.app.common.view.AutoLoadDataListener;
import com.raltelin.qianheshengyun.app.common.view.GridViewWithHeaderAndFooter;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.Pager;
import com.raltelin.qianheshengyun.app.entity.RoomGoods;
import com.raltelin.qianheshengyun.app.entity.requestentity.SearchGoodsListRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchGoodsListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.interactivetv.adapter.SelecteLiveGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品
 */
public class SelectLiveGoodsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mImageBack;
	private EditText mEditSearch;
	private ImageView mImageDelete;
	private GridViewWithHeaderAndFooter mGrigView;
	private Button mButtonSure;
	private LinearLayout mLayoutLoadView;
	private SelecteLiveGoodsAdapter mAdapter;
	private View mGridViewFooterView;
	/**
	 * Read by onClick through adapter positions, so its order must match what the adapter shows.
	 */
	private List<Item> mArrayList;//商品数据
	private AutoLoadDataListener autoLoadListener;
	/**
	 * Set by the success handler when the pager reports more pages than currentPage; read by the
	 * scroll callback.
	 */
	private boolean isMore;
	/**
	 * After each successful response that reports more pages, this already holds the next page to
	 * request; a new search resets it to 1.
	 */
	private int currentPage = 1;//当前页
	/**
	 * Comes from the "selectNum" intent extra and is handed to the adapter, which counts it toward
	 * the selection cap.
	 */
	private int mSelectNum;//直播间已选商品数量
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_live_goods);
		// Must run before initGoodsList, which sets the adapter on the grid view looked up here.
		init();
		initGoodsList();
	}
	
	private void init() {
		mImageBack = (ImageView)findViewById(R.id.select_live_goods_back);
		mEditSearch = (EditText)findViewById(R.id.select_live_goods_edit);
		mImageDelete = (ImageView)findViewById(R.id.select_live_goods_clear);
		mGrigView = (GridViewWithHeaderAndFooter)findViewById(R.id.select_live_goods_gridview);
		mButtonSure = (Button)findViewById(R.id.select_live_goods_sure);
		mLayoutLoadView = (LinearLayout)findViewById(R.id.load_view);
		// The footer reads as "all loaded" and starts hidden; the scroll callback shows it once no
		// pages remain and at least 6 items are listed.
		mGridViewFooterView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pulldown_footer, null);
		((TextView)mGridViewFooterView.findViewById(R.id.pulldown_footer_text)).setText(getResources().getString(R.string.had_all_loading));
		mGrigView.addFooterView(mGridViewFooterView);
		mGridViewFooterView.setVisibility(View.GONE);
		ViewUtil.setViewListener(this, mImageBack,mImageDelete,mButtonSure);
		// callback is a field initializer, so it is already assigned when the activity is
		// constructed, before onCreate reaches this line.
		autoLoadListener = new AutoLoadDataListener(this,callback);
		mGrigView.setOnScrollListener(autoLoadListener);
		mGrigView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a cell opens the goods for the product code at that position; ticking is
				// handled by the adapter's own icon listener instead.
				JumpTools.jumpGoodstails(SelectLiveGoodsActivity.this, SelectLiveGoodsActivity.class.getName(),
						mAdapter.getItem(position).getProductCode(),"", "");
			}
		});
	}
	
	private void initGoodsList() {
		mArrayList = new ArrayList<Item>();
		// Defaults to 0 when the caller passes no count.
		mSelectNum = getIntent().getIntExtra("selectNum", 0);
		// The same list object is passed in; onClick later indexes mArrayList with the adapter's
		// positions, so both must describe the same rows.
		mAdapter = new SelecteLiveGoodsAdapter(this,mArrayList,mSelectNum);
		mGrigView.setAdapter(mAdapter);
		/*
		 * 搜索框回车事件响应-加入隐藏软键盘事件
		 */
		mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action starts a query; returning false for other
				// actions leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) mEditSearch.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// Resetting to page 1 makes the success handler clear the previous results
					// instead of appending to them.
					currentPage = 1;
					getGoodsInfo(currentPage);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_live_goods_back:
			finish();
			break;
		case R.id.select_live_goods_clear:
			mEditSearch.setText("");
			break;
		case R.id.select_live_goods_sure:
			// Positions are indices into mArrayList, in the order they were ticked; ticking rows 4
			// and 1 yields two RoomGoods in that order.
			List<Integer> positions = mAdapter.getPositions();
			ArrayList<RoomGoods> selectedGoodsList = new ArrayList<RoomGoods>();
			for(int z = 0;z < positions.size(); z++){
				RoomGoods rg = new RoomGoods();
				rg.productCode = mArrayList.get(positions.get(z)).getProductCode();
				rg.productName = mArrayList.get(positions.get(z)).getProductName();
				rg.productPic = mArrayList.get(positions.get(z)).getImgUrl();
				rg.sellPrice = mArrayList.get(positions.get(z)).getCurrentPrice();
				selectedGoodsList.add(rg);
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("selectedGoodsList", selectedGoodsList);
			// The caller must read the "selectedGoodsBunder" bundle and then its
			// "selectedGoodsList" parcelable list.
			intent.putExtra("selectedGoodsBunder", bundle);
			setResult(RESULT_OK,intent);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取商品列表
	 */
	private void getGoodsInfo(int page) {
		SearchGoodsListRequest entity = new SearchGoodsListRequest();
		if (LoginUtils.isLoginIn(SelectLiveGoodsActivity.this)) {
			Login login = LoginUtils.getLoginMsg(SelectLiveGoodsActivity.this);
			entity.setUserName(login.getUserId());
			entity.setMemberCode(login.getMem_code());
		}
		// The keyword is sent as Base64 of the text's default-charset bytes, and
		// setBaseValue("base64") is sent alongside it.
		entity.setKeyWord(Base64.encode(mEditSearch.getText().toString().getBytes()));
		entity.setCategoryOrBrand("");
		entity.setPageNo(page);
		// Ten items per page; pageNo comes from the caller, 1 for a new search or currentPage for
		// scrolling.
		entity.setPageSize(10);
		// Half the screen width matches one cell of the two-column grid.
		entity.setScreenWidth(DeviceUtils.getWindowWidth(this) / 2);
		entity.setSortFlag(1);
		entity.setSortType(0);
		entity.setPicType("webp");
		entity.setIsPurchase(1);
		entity.setBaseValue("base64");
		// buyerType is only sent when it is neither null nor empty.
		if (UserManager.getInstance().getBuyerType() != null && !"".equals(UserManager.getInstance().getBuyerType())) {
			entity.setBuyerType(UserManager.getInstance().getBuyerType());
		}
		HttpHelper httpHelper = new HttpHelper(this);
		String methodCode = "com_cmall_productcenter_service_api_ApiSearchResults";
		RequestParams params = JYHttpHandler.getRequest(this, entity, methodCode);
		// The endpoint is ERP_URL followed by the method code. The body is parsed into
		// SearchGoodsListResponseEntity and handed to requestListener.
		httpHelper.doPost(ServiceConfig.ERP_URL + methodCode, params, SearchGoodsListResponseEntity.class,
				requestListener);
	}

	RequestListener requestListener = new RequestListener() {

		@Override
		public void onHttpRequestBegin(String url) {
			super.onHttpRequestBegin(url);
			// The loading view is shown here and hidden in onHttpRequestComplete.
			mLayoutLoadView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpContext) {
			super.onHttpRequestSuccess(url, httpContext);
			SearchGoodsListResponseEntity response = (SearchGoodsListResponseEntity) httpContext.getResponseObject();
			// A null response, a result code other than 1, or a count of 0 all end in the
			// network-error toast, including a search with no matches.
			if (response != null && response.getResultCode() == 1 && response.getNumber() != 0) {
				Pager pager = response.getPager();
				if (response.getItem() != null && response.getItem().size() > 0) {
					// Page 1 replaces the list and re-sets the adapter; later pages append and
					// only notify. A page with no items leaves the list untouched.
					if (currentPage == 1) {
						mArrayList.clear();
					}
					mArrayList.addAll(response.getItem());
					if (currentPage == 1) {
						mGrigView.setAdapter(mAdapter);
					} else {
						mAdapter.notifyDataSetChanged();
					}
				}
				// With 3 pages in total and currentPage 1, isMore becomes true and currentPage
				// becomes 2. Once currentPage reaches 3, isMore becomes false.
				if (pager.getPageNum() > currentPage) {
					isMore = true;
					currentPage++;
				} else {
					isMore = false;
				}
			} else {
				ToastUtils.showToast(SelectLiveGoodsActivity.this, getResources().getString(R.string.net_exception));
			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpContext) {
			// Failures add nothing beyond the base handling; onHttpRequestComplete still hides the
			// loading view.
			super.onHttpRequestFailed(url, httpContext);
		}

		@Override
		public void onHttpRequestComplete(String url, HttpContext httpContext) {
			super.onHttpRequestComplete(url, httpContext);
			mLayoutLoadView.setVisibility(View.GONE);
		}
	};
	
	AutoLoadDataListener.AutoLoadDataCallBack callback = new AutoLoadDataListener.AutoLoadDataCallBack() {
		@Override
		public void execute() {
			// Fetches currentPage while more pages remain. Otherwise it only toggles the footer,
			// hiding it for fewer than 6 items; for example, 4 results show no "all loaded"
			// footer.
			if (isMore) {
				getGoodsInfo(currentPage);
			} else {
				if (mArrayList.size() < 6) {
					mGridViewFooterView.setVisibility(View.GONE);
				} else {
					mGridViewFooterView.setVisibility(View.VISIBLE);
				}
			}
		}
	};

}
