/*
 * Shows a paged, pull-to-refresh list of after-sale orders for the logged-in buyer, loaded from
 * the ApiAfterSaleList endpoint. The view tree is inflated once in onCreate and wrapped in an
 * ExpandBasicView that switches among loading, error, empty and content states. Loads start from
 * lazyLoad, refresh, pull-to-refresh or the adapter's paging callback, and all of them go through
 * sendRequest, whose response the shared listener hands to parserOrderListData. The flags isFirst
 * and isFresh, together with currentpage, decide whether a page replaces or extends the adapter
 * data. Tapping an order opens a detail screen, and its result codes, a bus message and adapter
 * callbacks trigger reloads or local row removal.
 */
package com.raltelin.qianheshengyun.app.module.aftersale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.dalsaza.libs.core.view.basicview.ExpandBasicView;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.OrderListSplitedAdapter;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderDeleteRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderListEntity;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;
import com.raltelin.qianheshengyun.app.module.order.OrderDetailActivity;
import com.raltelin.qianheshengyun.app.module.order.TakeApartOrdersDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 选项卡model
 */
public class AfterSaleOrderFragment extends BaseDialogFragment implements
		AdapterView.OnItemClickListener, OrderListSplitedAdapter.OnDeleteOrederListener,
		OrderListSplitedAdapter.OnCancelDeliveryListener {

	/**
	 * 订单fragmentlog
	 */
	private static final String TAG = "AfterSaleOrderFragment";
	/**
	 * view
	 */
	private View view;
	/**
	 * listview
	 */
	private ListView mListView;
	/**
	 * 适配器
	 */
	private OrderListSplitedAdapter adapter;
	/**
	 * 是否重新刷新
	 */
	private boolean isFresh = false;
	/**
	 * 加载中视图
	 */
	private View loadingView;
	/**
	 * 是否是第一页数据
	 */
	private boolean isFirst = true;
	/**
	 * 当前页码
	 */
	private int currentpage = 1;
	/**
	 * context
	 */
	private Context context;
	/**
	 * 订单状态
	 */
	private String orderState = "";
	/**
	 * fragment加载是否完成
	 */
	private boolean isLoadingComplete = true;

	/**
	 * 视图是否已初始化
	 */
	private boolean isPrepared;

	/**
	 * 拉动加载刷新控件
	 */
	private PtrClassicFrameLayout mPtrFrame;
	/**
	 * 是否返回顶部
	 */
	private boolean isRetrunTop = false;

	/**
	 * Order passed to onCloseOrderDelete, kept so the delete response can remove that same object
	 * from the adapter data; only the latest request's order is held.
	 */
	private OrderInfoEntity deleteEntity;

	/**
	 * Order from the last tapped row, whose code and object are handed to the detail screen.
	 */
	private OrderInfoEntity mCurrentClickOrderInfoEntity;

	/**
	 * Root returned by onCreateView; its loading, error and empty pages are built in
	 * initExpandBasicView, and the inflated list layout becomes its content.
	 */
	private ExpandBasicView mBasicView;

	/**
	 * Subscription to the bus, kept so onDestroy can dispose it.
	 */
	private Disposable mRxBusDisposable;

	/**
	 * Stores the state under "orderState" in the arguments, which onCreate reads back; creating
	 * the fragment without arguments would make getArguments() null there.
	 */
	public static AfterSaleOrderFragment getOrderInstance(String orderstate) {
		AfterSaleOrderFragment fragmentorder = new AfterSaleOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putString("orderState", orderstate);
		fragmentorder.setArguments(bundle);
		return fragmentorder;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initExpandBasicView();
		orderState = getArguments().getString("orderState");
		isFresh = false;
		context = getActivity();
		// The layout is inflated here and cached in a field rather than in onCreateView, so
		// onCreateView only has to reattach it.
		view = LayoutInflater.from(context).inflate(R.layout.fragment_order_orderlist, null);
		loadingView = view.findViewById(R.id.load_view);
		view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mListView = (ListView) view.findViewById(R.id.order_listview);
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.order_list_pulllayout);
		PullHeaderView header = new PullHeaderView(getActivity());
		mPtrFrame.setHeaderView(header);
		mPtrFrame.addPtrUIHandler(header);
		// The fragment registers itself for the adapter's callbacks, which are implemented by the
		// onDelete, onCloseOrderDelete and onCancel overrides below.
		adapter = new OrderListSplitedAdapter(getActivity(), null, getChildFragmentManager());
		adapter.setmOnDeleteOrederListener(this);
		adapter.setOnCancelDeliveryListener(this);
		mListView.setAdapter(adapter);
		// isPrepared gates lazyLoad so that no load runs before the list and adapter exist.
		isPrepared = true;
		adapter.setStartPage(1);
		adapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<OrderInfoEntity>() {

			@Override
			public void onNextPageRequest(BasePagingFrameAdapter<OrderInfoEntity> listViewAdapter, int curPageNo) {
				// Only the very first page is requested here, before any refresh; once a page has
				// been parsed isFirst is false and this branch no longer applies.
				if (currentpage == 1 && isFirst && !isFresh) {
					sendRequest(orderState);
				}
				// The condition reduces to !isFirst, so it never overlaps the branch above.
				// Example: after page 1 is shown, currentpage is 1; this raises it to 2 and clears
				// isFresh, so parserOrderListData appends page 2 with addData instead of replacing
				// the list.
				if (!isFirst && isFresh || !isFirst && !isFresh) {
					currentpage++;
					RecordAgent.onEvent(getActivity(), "1076");
					isFresh = false;
					isFirst = false;
					sendRequest(orderState);
				}
			}
		});
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				LoadFirstPageRequest();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});

		// Listens on bus channel 30088 and reloads the first page only when the message code is
		// 102.
		mRxBusDisposable = RxBus.getInstance().tObservable(30088, RxBusBaseMessage.class)
				.subscribe(new Consumer<RxBusBaseMessage>() {
					@Override
					public void accept(RxBusBaseMessage baseMessage) throws Exception {
						if (baseMessage.getCode() == 102) {
							lazyLoad();
						}
					}
				});
	}

	/**
	 * The error page and the empty page come from the same layout and differ only in icon and
	 * text.
	 */
	private void initExpandBasicView() {
		mBasicView = new ExpandBasicView(getActivity());
		View loadingView = View.inflate(getActivity(), R.layout.progress_towball, null);
		View errorView = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
		ImageView ivNetStatus = (ImageView) errorView.findViewById(R.id.tv_account_icon);
		ivNetStatus.setImageResource(R.drawable.icon_no_network);
		TextView tvNoNet = (TextView) errorView.findViewById(R.id.tv_nonet_text);
		tvNoNet.setText(getResources().getString(R.string.no_net));

		View emptyView = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
		ImageView ivNetStatus2 = (ImageView) emptyView.findViewById(R.id.tv_account_icon);
		ivNetStatus2.setImageResource(R.drawable.image_no_data);
		TextView tvNoOrder = (TextView) emptyView.findViewById(R.id.tv_nonet_text);
		tvNoOrder.setText(getResources().getString(R.string.order_nosuchorder));


		mBasicView.setLoadingView(loadingView);
		mBasicView.setErrorView(errorView);
		mBasicView.setEmptyView(emptyView);
	}

	/**
	 * Entry point for every first-page reload. isFresh makes parserOrderListData replace the list
	 * even when isFirst is already false. The event is recorded only for reloads after the initial
	 * load.
	 */
	public void LoadFirstPageRequest() {
		if (!isFirst) {
			RecordAgent.onEvent(getActivity(), "1075");
		}
		isFresh = true;
		currentpage = 1;
		sendRequest(orderState);
	}

	@Override
	protected void lazyLoad() {
		// The page is reset before the guards, so even a skipped call leaves currentpage at 1.
		currentpage = 1;
		if (!isVisible) {
			return;
		}
		if (!isPrepared) {
			return;
		}
		// isLoadingComplete is set back to true in onHttpRequestComplete.
		if (!isLoadingComplete) {
			return;
		}
		if (NetUtil.checkNetWork(getActivity())) {
			LoadFirstPageRequest();
		} else {
			// Without network, the error page is shown only while nothing has loaded yet; a list
			// that is already filled stays on screen.
			if (isFirst) {
				showErrorView();
			}
		}
		// Records an analytics event chosen by the state this tab was created with; it runs even
		// when the load above was skipped for lack of network.
		if ("4497153900010001".equals(orderState)) {
			RecordAgent.onEvent(context, "1200");
		} else if ("4497153900010002".equals(orderState)) {
			RecordAgent.onEvent(context, "1201");
		} else if ("4497153900010003".equals(orderState)) {
			RecordAgent.onEvent(context, "1202");
		} else if ("4497153900010005".equals(orderState)) {
			RecordAgent.onEvent(context, "1961");
		} else if ("".equals(orderState)) {// 全部订单
			RecordAgent.onEvent(context, "1199");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
		// A view can have only one parent, so the cached view is detached from its previous
		// container before it is set as content again; removeAllViewsInLayout clears every child
		// of that parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		mBasicView.setContentView(view);
		return mBasicView;
	}

	/**
	 * Retry on the error page restarts from page 1.
	 */
	private void showErrorView() {
		mBasicView.onLoadingError(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoadFirstPageRequest();
			}
		});
	}


	/**
	 * 发送请求
	 */
	public void sendRequest(String orderTitle) {

		// When offline, shows a toast, ends any running pull-to-refresh so the header does not
		// stay open, and sends nothing.
		if (getActivity() != null && !NetUtil.checkNetWork(getActivity())) {
			ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.net_exception));
			mPtrFrame.refreshComplete();
			return;
		}
		if (isFirst){
			mBasicView.onViewLoading();
		}
		mBasicView.onLoadingComplate();
		loadingView.setVisibility(View.VISIBLE);
		HttpHelper httpHelper = new HttpHelper(getActivity());
		OrderListRequestEntity requestEntity = new OrderListRequestEntity();
		// The page number is sent as a string built from currentpage, so callers set currentpage
		// before calling.
		requestEntity.setNextPage(currentpage + "");
		requestEntity.setBuyer_code(LoginUtils.getLoginMsg(getActivity()).getMem_code());
		requestEntity.app_vision = AppUtils.getAppVersion(getActivity());
		RequestParams params = JYHttpHandler.getRequest(getActivity(), requestEntity, "com_cmall_familyhas_api_ApiAfterSaleList");
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiAfterSaleList",
				params, OrderListEntity.class, listener);
	}

	/**
	 * One listener serves both the list request and the delete request; each callback picks its
	 * branch by comparing the URL with the endpoint the request was posted to.
	 */
	RequestListener listener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String urlString, HttpContext context) {
			if (urlString.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiAfterSaleList")) {
				if (TextUtils.isEmpty(urlString) || context == null || context.getResponseObject() == null) {
					return;
				}
				// List responses that arrive while the fragment is not visible are dropped,
				// leaving the adapter data unchanged.
				if (isVisible) {
					OrderListEntity orderListEntity = (OrderListEntity) context.getResponseObject();
					parserOrderListData(orderListEntity);
				}
			} else if (urlString.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderDelete")) {
				if (getActivity() == null) {
					return;
				}

				if (TextUtils.isEmpty(urlString) || context == null || context.getResponseObject() == null) {
					return;
				}
				BaseResponse baseResponse = (BaseResponse) context.getResponseObject();
				// Result code 1 is treated as success; the remembered deleteEntity object is then
				// removed from the data by identity.
				if (baseResponse.getResultCode() == 1) {
					adapter.getData().remove(deleteEntity);
					adapter.notifyDataSetChanged();
					ToastUtils.showToast(getActivity(), getResources().getString(R.string.order_delete_success));
				} else {
					ToastUtils.showToast(getActivity(), getResources().getString(R.string.order_delete_failed));
				}
			}
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpContext) {
			if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiAfterSaleList")) {
				mPtrFrame.refreshComplete();
				OrderListEntity orderListEntity = (OrderListEntity) httpContext.getResponseObject();
				// The error page appears only when the very first page failed with no parsed body;
				// later failures keep the list that is shown.
				if ((orderListEntity == null) && (currentpage == 1) && isFirst) {
					showErrorView();
				}
			}
		}

		@Override
		public void onHttpRequestComplete(String urlString, HttpContext context) {
			if (urlString.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiAfterSaleList")) {
				OrderListEntity orderListEntity = (OrderListEntity) context.getResponseObject();
				// A body whose result code is not 1 has its message shown as a toast.
				if (null != orderListEntity && orderListEntity.getResultCode() != 1) {
					loadingView.setVisibility(View.GONE);
					ToastUtils.showToast(getActivity(), orderListEntity.getResultMessage());
				}
				isLoadingComplete = true;
				// For page 1, an empty list switches to the empty page, and the inline loading
				// view is hidden once the adapter has rows and the activity is not finishing.
				if (currentpage == 1) {
					if (orderListEntity != null && orderListEntity.getSellerOrderList() != null && orderListEntity.getSellerOrderList().size() == 0) {
						mBasicView.onLoadingEmpty(null);
					}
					if (getActivity() != null && !getActivity().isFinishing() && adapter != null && adapter.getCount() != 0
							&& loadingView != null) {
						loadingView.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
		mCurrentClickOrderInfoEntity = (OrderInfoEntity) parentView.getItemAtPosition(position);
		if (mCurrentClickOrderInfoEntity == null) {
			return;
		}
		RecordAgent.onEvent(getActivity(), "1211");
		Intent intent;
		// Orders whose isSeparateOrder value ends in "0" open the split-order detail screen; all
		// others, including a null value, open the normal detail screen.
		if (mCurrentClickOrderInfoEntity.getIsSeparateOrder() != null && mCurrentClickOrderInfoEntity.getIsSeparateOrder().endsWith("0")) {
			intent = new Intent(getActivity(), TakeApartOrdersDetailActivity.class);
		} else {
			intent = new Intent(getActivity(), OrderDetailActivity.class);
		}
		intent.putExtra("ordercode", mCurrentClickOrderInfoEntity.getOrder_code());
		intent.putExtra(OrderInfoEntity.class.getName(), mCurrentClickOrderInfoEntity);
		DalsazaIntent dalsazaIntent = new DalsazaIntent(AfterSaleOrderFragment.class.getName(), intent, mCurrentClickOrderInfoEntity.getOrder_code());
		// Request code 469 is matched in onActivityResult.
		IntentBus.getInstance().startActivityForResult(this, dalsazaIntent, 469);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtils.e("AfterSaleOrderFragment" + "onActivityResult", resultCode + "------------");

		// Only the 469 request returning 964 with needFresh set to true reloads here; the checks
		// below look at resultCode alone, whatever the request was.
		if (data != null && requestCode == 469 && resultCode == 964) {
			boolean isRefresh = data.getBooleanExtra("needFresh", false);
			if (isRefresh) {
				lazyLoad();
			}
		}
		// Result 102 reloads the list and makes parserOrderListData scroll back to the top when it
		// applies the new data.
		if (resultCode == 102) {
			isRetrunTop = true;
			lazyLoad();
		}
		if (resultCode == 1 && data != null) {
			OrderInfoEntity orderInfoEntity = (OrderInfoEntity) data.getSerializableExtra("deleteOrderEntity");
			if (orderInfoEntity != null) {
				List<OrderInfoEntity> list = adapter.getData();
				if (list != null) {
					// Removes the first row with the same order code; the break ends the loop
					// right after removal, so indexes never shift under it.
					for (int i = 0; i < list.size(); i++) {
						if (orderInfoEntity.getOrder_code().equals(list.get(i).getOrder_code())) {
							list.remove(list.get(i));
							break;
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		} else if (resultCode == 100) {
			lazyLoad();
		}
	}

	@Override
	public void onDelete(String option, OrderInfoEntity entity) {
		Intent intentBroadCast = new Intent("com.action.orderoption");
		// Each recognised option is copied into the broadcast, and an unrecognised option still
		// sends the broadcast without the extra. Only this first case also drops the row locally
		// and reloads.
		if ("\u53d6\u6d88\u8ba2\u5355".equals(option)) {
			intentBroadCast.putExtra("option", "\u53d6\u6d88\u8ba2\u5355");
			adapter.getData().remove(entity);
			adapter.notifyDataSetChanged();
			lazyLoad();
		} else if ("\u652f\u4ed8\u6210\u529f".equals(option)) {
			intentBroadCast.putExtra("option", "\u652f\u4ed8\u6210\u529f");
		} else if ("\u786e\u8ba4\u6536\u8d27".equals(option)) {
			intentBroadCast.putExtra("option", "\u786e\u8ba4\u6536\u8d27");
		}
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentBroadCast);
	}


	@Override
	public void onCloseOrderDelete(OrderInfoEntity entity) {
		// Kept for the success branch of the listener, which removes this entity.
		deleteEntity = entity;
		HttpHelper httpHelper = new HttpHelper(getActivity());
		OrderDeleteRequestEntity requestEntity = new OrderDeleteRequestEntity();
		requestEntity.setOrderCode(entity.getOrder_code());
		RequestParams params = JYHttpHandler.getRequest(getActivity(), requestEntity, "com_cmall_familyhas_api_ApiForOrderDelete");
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderDelete",
				params, BaseResponse.class, listener);
	}

	private void parserOrderListData(OrderListEntity orderListEntity) {
		// On the first or a refreshed load, a failed result or a missing or empty list shows the
		// empty page.
		if (isFirst || isFresh) {
			if (orderListEntity.getResultCode() != 1
					|| orderListEntity.getSellerOrderList() == null
					|| (orderListEntity.getSellerOrderList().size() == 0)) {
				mBasicView.onLoadingEmpty(null);
			}
		}
		List<CancelReasonPopItemBean> reasonList = orderListEntity.getReasonList();

		// Paging stops when the current page reaches the server's page count. Example: currentpage
		// 3 with countPage 3 calls noMorePage; currentpage 2 of 3 keeps paging open.
		if (currentpage >= orderListEntity.getCountPage()) {
			adapter.noMorePage();
		} else {
			adapter.mayHaveNextPage();
		}
		if (orderListEntity.getSellerOrderList() != null) {
			// A first or refreshed load replaces the data and clears isFirst, which moves
			// onNextPageRequest to its incrementing branch; later loads replace the data only for
			// page 1 and append otherwise.
			if (isFresh || isFirst) {
				isFirst = false;
				adapter.resetData(orderListEntity.getSellerOrderList());
			} else {
				if (currentpage == 1) {
					adapter.resetData(orderListEntity.getSellerOrderList());
				} else {
					adapter.addData(orderListEntity.getSellerOrderList());
				}
			}
			// isRetrunTop is set by onActivityResult on result 102 and consumed once here.
			if (isRetrunTop) {
				mListView.setSelection(0);
				isRetrunTop = false;
			}
		}
		adapter.setReasonList(reasonList);

		// Runs after every parsed response and also ends pull-to-refresh.
		mBasicView.onLoadingComplate();
		mPtrFrame.refreshComplete();
	}

	/**
	 * Same as the network branch of lazyLoad, but without its visibility, preparation and
	 * in-progress checks or its analytics.
	 */
	public void refresh() {
		if (NetUtil.checkNetWork(getActivity())) {
			LoadFirstPageRequest();
		} else {
			if (isFirst) {
				showErrorView();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Disposing stops the bus from calling lazyLoad on a destroyed fragment.
		if (mRxBusDisposable != null && !mRxBusDisposable.isDisposed()) {
			mRxBusDisposable.dispose();
		}
		super.onDestroy();
	}

	@Override
	public void onCancel() {
		lazyLoad();
	}
}
