/*
 * Shows one tab of the review centre as a paged list of order items, filtered by the orderState
 * argument ("1", "2" or "3"), with data fetched by POST from the order comment API. Loading is
 * lazy: the first fetch happens only after the view is inflated and the fragment is visible, and
 * pull-to-refresh, the adapter's refresh callback and the host activity all restart from page 1.
 * Later pages come from the adapter's paging listener. Every response goes through the shared
 * listener into setData, which replaces or appends rows and tells the adapter whether more pages
 * exist. Tapping a row posts a task on the event bus to open that product's detail page.
 */
package com.raltelin.qianheshengyun.app.module.evaluation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderCommentReqEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.evaluation.adapter.CompleteCenterAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;

import java.util.List;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Create instances through getOrderInstance so that onCreate finds the argument bundle and its
 * three keys.
 */
public class CompleteCenterFragment extends BaseCommonFragment implements
		DialogInterface.OnClickListener {

	/**
	 * Caches the inflated view, so initView and the first lazyLoad run once per fragment instance
	 * even when the ViewPager asks for the view again.
	 */
	private View view;
	private ListView mListView;
	private PtrClassicFrameLayout ptrFrame;
	private CompleteCenterAdapter centerAdapter;
	/**
	 * Chooses the empty-list tip text and is sent as the status field of every request. Values
	 * other than "1", "2" or "3" fall back to the generic no-order text.
	 */
	private String orderState;
	private TextView noData_text_show;// 暂无数据提示
	private RelativeLayout noNet_rl;// 无网络
	private LinearLayout noData_ll;// 暂无数据
	private String from;
	private String taskCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These keys must match the ones written in getOrderInstance.
		orderState = getArguments().getString("orderState");
		taskCode = getArguments().getString("taskCode");
		from = getArguments().getString("from");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Only the first call inflates the view. isViewPrepare is set before lazyLoad, so a
		// fragment that was already marked visible loads at once.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_complete_center,
					container, false);
			initView(view);
			isViewPrepare = true;
			lazyLoad();
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 with result 102 makes the host reload every tab. The cast assumes the
		// host is CompleteCenterListActivity.
		if (requestCode == 100
				&& resultCode == 102) {
			((CompleteCenterListActivity) getActivity()).updateData();
		}
	}

	private void initView(View view) {
		// The dialog must exist before the first getData call, because getData calls showDialog
		// unconditionally.
		mLoadingDialog = ProgressDialogUtils.getProgressDialog(
				getString(R.string.loading), mActivity, true);
		noNet_rl = (RelativeLayout) view
				.findViewById(R.id.fragment_complete_center_nonet);
		noData_ll = (LinearLayout) view
				.findViewById(R.id.fragment_complete_center_nodata);
		noData_text_show = (TextView) view.findViewById(R.id.tv_nodata);
		// 无订单提示文字展示
		String tipNoData;
		// For example, orderState "2" shows the no_wait_phote text when the list comes back empty.
		if ("1".equals(orderState)) {
			// 待评价
			tipNoData = getResources().getString(R.string.no_wait_comment);
		} else if ("2".equals(orderState)) {
			// 待晒单
			tipNoData = getResources().getString(R.string.no_wait_phote);
		} else if ("3".equals(orderState)) {
			// 已完成
			tipNoData = getResources().getString(R.string.no_finish_complete);
		} else {
			tipNoData = getResources().getString(R.string.no_order);
		}
		noData_text_show.setText(tipNoData);

		// Both overlays start hidden. Later only the network check or an empty first page makes
		// one of them visible.
		noNet_rl.setVisibility(View.GONE);
		noData_ll.setVisibility(View.GONE);
		mListView = (ListView) view
				.findViewById(R.id.fragment_complete_center_listview);
		ptrFrame = (PtrClassicFrameLayout) view
				.findViewById(R.id.fragment_complete_center_ptrFrame);
		PullHeaderView header = new PullHeaderView(getActivity());
		ptrFrame.setHeaderView(header);
		ptrFrame.addPtrUIHandler(header);
		ptrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// 起始页
				getFirstData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
											 View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						content, header);
			}
		});

		// The adapter starts with no data. Its refreshList callback lets actions inside a row
		// trigger a page-1 reload.
		centerAdapter = new CompleteCenterAdapter(from, taskCode, this, mActivity, null,
				orderState, this, new CompleteCenterAdapter.CallBackRefreshListener() {

			@Override
			public void refreshList() {
				getFirstData();
			}
		});
		mListView.setAdapter(centerAdapter);
		centerAdapter.setOnPagingListener(pageListenter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				RecordAgent.onEvent(mActivity, "1959");
				// position indexes the adapter data directly, which assumes the ListView has no
				// header rows.
				OrderCommentRspEntity.ProductItemListBean bean = centerAdapter
						.getData().get(position);
				goodDetail(bean);
			}
		});
	}

	/**
	 * 进入商品详情
	 */
	private void goodDetail(OrderCommentRspEntity.ProductItemListBean bean) {
		Intent intent = new Intent();
		// The product code is passed both as the "goodsNum" extra and as the third DalsazaIntent
		// argument. Whatever handles the "PRODUCT_DETAIL_MANAGER" key on the bus does the
		// navigation.
		intent.putExtra("goodsNum", bean.getProductCode());
		ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER",
				"OPEN_GOODS_DETAIL", mActivity, null);
		params.setDalsazaIntent(new DalsazaIntent(HomeActivity.class.getName(), intent,
				bean.getProductCode()));
		EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisiable = true;
			if (!isInit) {
				lazyLoad();
			}
		} else {
			isVisiable = false;
		}
	}

	private boolean isViewPrepare = false;// view初始化完成标志位
	private boolean isInit = false;// 数据是否初始化完成标志位
	private boolean isVisiable = false;// fragment是否可见

	public void lazyLoad() {
		// isInit can become true only after initView has built the adapter, so getFirstData never
		// runs on a null adapter. For example, if a neighbouring tab is preloaded while hidden,
		// nothing loads. When it is swiped into view, setUserVisibleHint passes the check and
		// loads. After that, updateData's calls always reload it.
		if ((isVisiable && isViewPrepare) || isInit) {
			isInit = true;
			getFirstData();
		} else {
			return;
		}

	}

	/**
	 * 获取订单列表第一页数据
	 */
	public void getFirstData() {
		// Resets the adapter's paging counter before requesting page 1, so later paging requests
		// count from the fresh list.
		centerAdapter.setStartPage(1);
		getData(orderState, 1);
	}

	// 分页加载监听
	BasePagingFrameAdapter.PagingListener<OrderCommentRspEntity.ProductItemListBean> pageListenter = new BasePagingFrameAdapter.PagingListener<OrderCommentRspEntity.ProductItemListBean>() {
		@Override
		public void onNextPageRequest(
				BasePagingFrameAdapter<OrderCommentRspEntity.ProductItemListBean> adapter,
				int pageNo) {
			if (pageNo == 1 || pageNo == 0) {
				return;
			}
			getData(orderState, pageNo);
		}
	};

	// 完成中心列表获取数据
	private void getData(String status, int pageNo) {
		// When offline, no request is sent, so the completion callback never fires. That is why
		// this branch ends the pull refresh itself.
		if (NetUtil.checkNetWork(mActivity)) {
			closeNoNet();
			// A page number of 0 is sent as 1.
			if (pageNo == 0) {
				pageNo = 1;
			}
			HttpHelper mHttpHelper = new HttpHelper(getActivity());
			// The page number and the screen width are sent as strings.
			OrderCommentReqEntity mEntity = new OrderCommentReqEntity(status, pageNo + "",
					DeviceUtil.getWindowWidth(mActivity) + "");
			RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), mEntity,
					"com_cmall_familyhas_api_ApiForOrderComment");
			mHttpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderComment",
					requestParams, OrderCommentRspEntity.class, listener);

			// The dialog is closed in onHttpRequestComplete, on both success and failure.
			showDialog();
		} else {
			ToastUtils.showToast(mActivity,
					getResources().getString(R.string.net_exception));
			showNoNet();
			ptrFrame.refreshComplete();
		}
	}

	private void setData(OrderCommentRspEntity data) {
		List<OrderCommentRspEntity.ProductItemListBean> productItemListBeanList = data
				.getProductItemList();
		// When the item list is null, rows and tip texts stay as they were, but the paging flags
		// below are still updated.
		if (productItemListBeanList != null) {

			// 用户积分剩余
			String integral = data.getIntegral();
			String tipText = data.getTipText();
			centerAdapter.setTipContent(integral, tipText);
			centerAdapter.setBuyerShowData(
					data.getBuyerShowIntegral());

			// Page 1 replaces the rows, and any other page appends them. An empty first page
			// clears the list and shows the no-data overlay.
			if (data.getNowPage() == 1) {
				if (data.getProductItemList().size() > 0) {
					closeNoData();
					centerAdapter.resetData(data.getProductItemList());
					centerAdapter.setTaskCode(from, taskCode);
				} else {
					centerAdapter.resetData(data.getProductItemList());
					showNoData();
				}
				mListView.setAdapter(centerAdapter);
			} else {
				centerAdapter.addData(data.getProductItemList());
				centerAdapter.setTaskCode(from, taskCode);
				centerAdapter.notifyDataSetChanged();
			}
		}

		// For example, nowPage 2 with countPage 2 stops paging, while nowPage 1 with countPage 3
		// allows the next page request.
		if (data.getNowPage() >= data.getCountPage()) {
			centerAdapter.noMorePage();
		} else {
			centerAdapter.mayHaveNextPage();
		}
	}

	/**
	 * Creates each tab's fragment, storing the three values under the keys that onCreate reads.
	 */
	public static CompleteCenterFragment getOrderInstance(String orderState, String taskCode, String from) {

		CompleteCenterFragment orderCenterFragment = new CompleteCenterFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderState", orderState);
		bundle.putString("taskCode", taskCode);
		bundle.putString("from", from);
		orderCenterFragment.setArguments(bundle);
		return orderCenterFragment;
	}

	/**
	 * Shared by every page request. Only resultCode 1 changes the list. Other codes and failures
	 * keep the current rows.
	 */
	private RequestListener listener = new RequestListener() {

		@Override
		public void onHttpRequestSuccess(String requestUrl,
				HttpContext httpContext) {
			super.onHttpRequestSuccess(requestUrl, httpContext);
			OrderCommentRspEntity responseObject = (OrderCommentRspEntity) httpContext
					.getResponseObject();
			if (responseObject != null) {
				switch (responseObject.getResultCode()) {
				case 1:
					setData(responseObject);
					break;
				}
			}
		}

		@Override
		public void onHttpRequestFailed(String requestUrl,
				HttpContext httpContext) {
			super.onHttpRequestFailed(requestUrl, httpContext);
		}

		@Override
		public void onHttpRequestComplete(String requestUrl,
				HttpContext httpContext) {
			super.onHttpRequestComplete(requestUrl, httpContext);
			// Runs after both success and failure, so the pull header and the loading dialog are
			// always released.
			ptrFrame.refreshComplete();
			closeDialog();
		}

	};

	private ProgressDialog mLoadingDialog;

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	private void showDialog() {
		mLoadingDialog.show();
	}

	private void closeDialog() {
		ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
	}

	private void showNoNet() {
		noNet_rl.setVisibility(View.VISIBLE);
	}

	private void closeNoNet() {
		noNet_rl.setVisibility(View.GONE);
	}

	private void showNoData() {
		noData_ll.setVisibility(View.VISIBLE);
	}

	private void closeNoData() {
		noData_ll.setVisibility(View.GONE);
	}
}
