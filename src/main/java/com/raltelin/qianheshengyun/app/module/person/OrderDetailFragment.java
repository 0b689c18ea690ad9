/*
 * Shows one order's details. onCreate finds the widgets, inflates a header and a footer and adds
 * them around the goods list. If the network is up it shows a progress dialog and posts an
 * order-detail request, otherwise it shows a tap-to-retry no-network panel. parseOrderDetail turns
 * a JSON reply into an OrderDetailEntity. bindOrderInfo then fills the header, the footer and the
 * bottom buttons, and each goods entry goes into the adapter. Most visibility choices depend on
 * the status text that OrderStatusUtils maps from the order's status code, compared against fixed
 * Chinese labels.
 */
package com.raltelin.qianheshengyun.app.module.person;

import adapter.OrderDetailAdapter;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.DialogUtils;
import com.raltelin.qianheshengyun.app.common.util.ImageLoaderConfig;
import com.raltelin.qianheshengyun.app.common.util.JsonParser;
import com.raltelin.qianheshengyun.app.common.util.JsonUtil;
import com.raltelin.qianheshengyun.app.common.util.LogUtils;
import com.raltelin.qianheshengyun.app.common.util.LoginUtil;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.OrderStatusUtils;
import com.raltelin.qianheshengyun.app.common.view.ActionSheetDialog;
import com.raltelin.qianheshengyun.app.common.view.MessageDialog;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailRequestEntity;
import com.raltelin.qianheshengyun.app.entity.OrderOptionRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.LogisticaMsgResponseEntity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import config.ApiConfig;
import network.ApiClient;

import java.util.List;

/**
 * 订单详情Activity
 * 
 */
public class OrderDetailFragment extends SwipeBackActivity implements
		ActionSheetDialog.ActionListener {

	protected static final String TAG = OrderDetailFragment.class
			.getSimpleName();
	private LinearLayout activityMoneyLayout;
	private TextView timeoutText;
	private RelativeLayout confirmNoteLayout;
	// 底部区域
	private RelativeLayout payMoneyLayout;
	/**
	 * Created in onCreate, shown just before the first request and dismissed in onDestroy, so it
	 * never outlives the window.
	 */
	ProgressDialog progressDialog = null;
	private OrderDetailEntity orderDetail;
	// 订单留言区域
	private LinearLayout markLayout;
	private TextView markText;
	private TextView logisticsDetailText;
	private TextView logisticsTimeText;
	private ImageView logisticsPointImage;
	private LinearLayout logisticsLayout;
	/**
	 * Built only by bindLogistics when the tracking list has a first entry; it stays null
	 * otherwise and is still passed as an extra by openLogistics.
	 */
	private LogisticaMsgResponseEntity logisticsMsgEntity;
	private ListView listView;
	OrderDetailAdapter adapter;
	// 网络无响应
	private RelativeLayout noNetLayout;
	private TextView noNetText;
	private TextView headStateText;
	private TextView payText;
	private TextView countMoneyText;
	private TextView freightText;
	private TextView nameText;
	private TextView phoneText;
	private TextView addressText;
	private TextView payMethodText;
	private TextView invoiceTypeText;
	private TextView invoiceTitleText;
	private TextView invoiceContentText;
	private TextView orderCodeText;
	private TextView orderTimeText;
	String lastOrderCode = "";
	String lastLogisticsTip = "";
	private boolean needFresh = false;
	/**
	 * The handler is given this activity when it is constructed.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new OrderDetailHandler(this);
	// 底部区域
	private Button cancelOrderButton;
	private Button orderOptionButton;
	private Button logisticsButton;
	private RelativeLayout invoiceTitleLayout;
	private RelativeLayout invoiceContentLayout;
	private View headerView;
	private View footerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_dailogfragment);
		progressDialog = DialogUtils.showProgressDialog("加载中..", this, false);
		// findViews must run first: it inflates headerView and footerView, which findHeaderViews
		// and findFooterViews search, so a different order would throw NullPointerException.
		findViews();
		findHeaderViews();
		findFooterViews();

		adapter = new OrderDetailAdapter(this);
		// Header and footer are added before setAdapter, which older Android ListView versions
		// require; they throw IllegalStateException otherwise.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		// Image loading is paused while the list is scrolled or flung (both flags true) and
		// resumes when it stops.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderConfig.getImageLoader(), true, true));
		// The no-network panel has to be found here, before showNoNetwork below or showList later
		// uses it.
		noNetLayout = (RelativeLayout) findViewById(R.id.in_order_detail_nonte);
		noNetText = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);
		noNetLayout.setOnClickListener(new NoNetClickListener(this));
		this.getSharedPreferences("isLogin", 0);
		initTitleBar(R.id.order_detail, 0, "订单详情", OrderDetailFragment.this);
		// Without a connection no request is sent and the progress dialog is never shown.
		if (NetworkUtil.isNetworkAvailable(this)) {// 有网络
			progressDialog.show();
			requestOrderDetail();
		} else {
			showNoNetwork();
		}
	}

	/**
	 * 物流设置和显示
	 * 
	 * @param mSugOrderDetail
	 */
	private void bindLogistics(final OrderDetailEntity mSugOrderDetail) {
		// Shows the logistics block only when the status text is "等待收货" or "交易成功", the same
		// texts that bindActionButtons checks.
		String stateText = OrderStatusUtils.getStatusText(mSugOrderDetail
				.getOrder_status());
		List<LogisticaMsgEntity> apiHomeOrderTrackingListResult = mSugOrderDetail
				.getApiHomeOrderTrackingListResult();

		// For example, a status mapped to "待付款" hides the whole logistics row, while "等待收货" shows
		// it in the scheme color with a red dot.
		if ("等待收货".equals(stateText) || "交易成功".equals(stateText)) {// 有物流的
			logisticsLayout.setVisibility(View.VISIBLE);
			logisticsTimeText.setTextColor(getResources().getColor(
					R.color.color_global_colorscheme));
			logisticsDetailText.setTextColor(getResources().getColor(
					R.color.color_global_colorscheme));
			logisticsPointImage.setImageResource(R.drawable.dot_red_follow_adds);
			logisticsLayout
					.setOnClickListener(new LogisticsClickListener(this,
							mSugOrderDetail));
			// Only the first tracking entry is shown as the latest step; the null and size checks
			// keep get(0) from failing on an empty list or a null first item.
			if (apiHomeOrderTrackingListResult != null
					&& apiHomeOrderTrackingListResult.size() > 0
					&& apiHomeOrderTrackingListResult.get(0) != null) {
				logisticsMsgEntity = new LogisticaMsgResponseEntity();
				logisticsMsgEntity
						.setYc_delivergoods_user_name(mSugOrderDetail
								.getYc_delivergoods_user_name());
				logisticsMsgEntity.setYc_express_num(mSugOrderDetail
						.getYc_express_num());
				logisticsMsgEntity
						.setApiHomeOrderTrackingListResult(apiHomeOrderTrackingListResult);
				logisticsDetailText.setText(apiHomeOrderTrackingListResult
						.get(0).getOrderTrackContent());
				logisticsTimeText.setText(apiHomeOrderTrackingListResult.get(0)
						.getOrderTrackTime());
			} else {
				// With no tracking entries the row still shows and stays clickable, but
				// logisticsMsgEntity is not rebuilt.
				logisticsDetailText.setText("暂无物流信息");
				logisticsTimeText.setText("");
			}
		} else {
			logisticsLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 活动金额设置和显示
	 * 
	 * @param mSugOrderDetail
	 */
	@SuppressLint("InflateParams")
	private void bindActivities(final OrderDetailEntity mSugOrderDetail) {
		// Clearing first means that binding again replaces the activity rows instead of adding
		// duplicates.
		activityMoneyLayout.removeAllViews();
		if (mSugOrderDetail.getOrderActivityDetailsResult() != null
				&& mSugOrderDetail.getOrderActivityDetailsResult().size() > 0) {

			for (int i = 0; i < mSugOrderDetail.getOrderActivityDetailsResult()
					.size(); i++) {
				// Inflated with a null parent and then added to the LinearLayout, so the item's
				// root layout params are not applied; the lint warning is suppressed on the
				// method.
				RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
						.from(this).inflate(R.layout.order_detail_foot_item,
								null);
				TextView nameText = (TextView) relativeLayout
						.findViewById(R.id.tv_name);
				TextView moneyText = (TextView) relativeLayout
						.findViewById(R.id.tv_money);
				TextView chartText = (TextView) relativeLayout
						.findViewById(R.id.tv_chart);
				nameText.setText(mSugOrderDetail
						.getOrderActivityDetailsResult().get(i)
						.getActivityType()
						+ ":");
				nameText.setTextColor(getResources().getColor(
						R.color.color_global_colorblack6));
				// The amount is padded by formatMoney, so a preferential money of "5.5" shows as
				// "￥ 5.50".
				moneyText.setText("￥ "
						+ formatMoney(mSugOrderDetail
								.getOrderActivityDetailsResult().get(i)
								.getPreferentialMoney()));
				// The sign text comes from the entity as it is, so the row reads like "满减: - ￥
				// 5.50".
				chartText.setText(mSugOrderDetail
						.getOrderActivityDetailsResult().get(i)
						.getPlusOrMinus());
				activityMoneyLayout.addView(relativeLayout);
			}
		}
	}

	/**
	 * 留言设置和显示
	 * 
	 * @param mSugOrderDetail
	 */
	private void bindRemarks(final OrderDetailEntity mSugOrderDetail) {
		// Non-null remarks are joined with ";" and null entries are skipped, so ["a", "b"] becomes
		// "a;b". An empty or null list hides the remark area.
		if (mSugOrderDetail.getOrderActivityRemarkDetailsResult() != null
				&& mSugOrderDetail.getOrderActivityRemarkDetailsResult().size() > 0) {
			markLayout.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mSugOrderDetail
					.getOrderActivityRemarkDetailsResult().size(); i++) {
				if (mSugOrderDetail.getOrderActivityRemarkDetailsResult()
						.get(i) != null
						&& mSugOrderDetail.getOrderActivityRemarkDetailsResult()
								.get(i).getRemark() != null) {
					if (i == mSugOrderDetail
							.getOrderActivityRemarkDetailsResult().size() - 1) {
						sb.append(mSugOrderDetail
								.getOrderActivityRemarkDetailsResult().get(i)
								.getRemark());
					} else {
						sb.append(mSugOrderDetail
								.getOrderActivityRemarkDetailsResult().get(i)
								.getRemark()
								+ ";");
					}

				}
			}
			markText.setText(sb);
		} else {
			markLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 发票信息设置和显示
	 * 
	 * @param mSugOrderDetail
	 */
	private void bindInvoice(final OrderDetailEntity mSugOrderDetail) {
		// getInvoiceInformation() must not be null here. Only the title decides the branch: an
		// empty or null title shows "不开发票" and hides both the title and content rows.
		if (mSugOrderDetail.getInvoiceInformation()
				.getInvoiceInformationTitle() != null
				&& !"".equals(mSugOrderDetail.getInvoiceInformation()
						.getInvoiceInformationTitle())) {
			invoiceContentLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.VISIBLE);
			invoiceTitleText.setText(mSugOrderDetail.getInvoiceInformation()
					.getInvoiceInformationTitle());
			invoiceContentText.setText(mSugOrderDetail.getInvoiceInformation()
					.getInvoiceInformationValue());
			// The invoice type code goes through the same status-text mapping as order and pay
			// codes.
			invoiceTypeText.setText(OrderStatusUtils.getStatusText(mSugOrderDetail
					.getInvoiceInformation().getInvoiceInformationType()));
		} else {
			invoiceTypeText.setText("不开发票");
			invoiceTitleLayout.setVisibility(View.GONE);
			invoiceContentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 收货人信息设置和显示
	 * 
	 * @param mSugOrderDetail
	 */
	private void bindConsignee(final OrderDetailEntity mSugOrderDetail) {
		nameText.setText(mSugOrderDetail.getConsigneeName());
		phoneText.setText(mSugOrderDetail.getConsigneeTelephone());
		addressText.setText(mSugOrderDetail.getConsigneeAddress());
	}

	/**
	 * 各种订单信息设置和显示
	 * 
	 * @param mSugOrderDetail
	 */
	private void bindOrderInfo(final OrderDetailEntity mSugOrderDetail) {
		// The number is turned into a string and padded, so a value printed as "12.0" shows as "￥
		// 12.00" and "12.5" as "￥ 12.50".
		countMoneyText.setText("￥ "
				+ formatMoney(mSugOrderDetail.getDue_money() + ""));
		freightText.setText("￥ "
				+ formatMoney(mSugOrderDetail.getFreight() + ""));
		headStateText.setText(OrderStatusUtils.getStatusText(mSugOrderDetail
				.getOrder_status()) + "");
		payText.setText(formatMoney(mSugOrderDetail.getOrder_money() + ""));
		payMethodText.setText(OrderStatusUtils.getStatusText(mSugOrderDetail
				.getPay_type()));
		bindConsignee(mSugOrderDetail);
		bindLogistics(mSugOrderDetail);
		bindActivities(mSugOrderDetail);
		bindRemarks(mSugOrderDetail);
		bindInvoice(mSugOrderDetail);
		orderCodeText.setText(mSugOrderDetail.getOrder_code());
		orderTimeText.setText(mSugOrderDetail.getCreate_time());
		// The payment deadline note is shown only for orders awaiting payment; any other status
		// hides it.
		if ("待付款".equals(OrderStatusUtils.getStatusText(mSugOrderDetail.getOrder_status()))) {
			timeoutText.setText(mSugOrderDetail.getFailureTimeReminder());
			confirmNoteLayout.setVisibility(View.VISIBLE);
		} else {
			confirmNoteLayout.setVisibility(View.GONE);
		}
		// Buttons are bound last. The logistics row and these buttons both branch on the same
		// status texts.
		bindActionButtons(mSugOrderDetail);
	}

	/**
	 * 请求当前的订单详情
	 */
	final void requestOrderDetail() {
		// The reply handler gets this activity and the application context.
		OrderDetailResponseHandler callback = new OrderDetailResponseHandler(this,
				getApplicationContext());
		OrderDetailRequestEntity orderDetailRequest = new OrderDetailRequestEntity();
		// A logged-in user is assumed: getUser must return a user, and its VIP number is sent as
		// the buyer code.
		orderDetailRequest.setBuyer_code(LoginUtil.getUser(this)
				.getVipUser_num());
		// The caller must start this activity with the order code in the "ordercode" extra.
		orderDetailRequest.setOrder_code(getIntent().getStringExtra("ordercode"));
		// The same API name is used both inside the request parameters and as the suffix appended
		// to ApiConfig.baseUrl.
		RequestParams request = ApiClient.createRequest(
				"com_cmall_familyhas_api_ApiOrderDetails", JsonUtil.toJson(orderDetailRequest), getApplicationContext());
		LogUtils.getLogger().info("订单详情 tojson: " + JsonUtil.toJson(orderDetailRequest));
		ApiClient.post(ApiConfig.baseUrl + "com_cmall_familyhas_api_ApiOrderDetails", request, callback);
	}

	/**
	 * 绑定操作按钮信息
	 * 
	 * @param mSugOrderDetail
	 */
	private void bindActionButtons(final OrderDetailEntity mSugOrderDetail) {
		// The status text must be non-null, or equals throws. The four known texts choose which
		// bottom buttons show and what they do.
		String orderStatus = OrderStatusUtils.getStatusText(mSugOrderDetail.getOrder_status());
		// Awaiting payment: a "付款" button in the accent color, plus the cancel button wired to
		// CancelOrderClickListener.
		if (orderStatus.equals("待付款")) {
			payMoneyLayout.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			logisticsButton.setVisibility(View.GONE);
			styleButton(orderOptionButton, "  付款  ", "#bb2857", R.drawable.btn_tixian_state, new PayClickListener(this,mSugOrderDetail));
			cancelOrderButton.setOnClickListener(new CancelOrderClickListener(
					this, mSugOrderDetail));
		}else if (orderStatus.equals("等待发货")) {
			payMoneyLayout.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.GONE);
			logisticsButton.setVisibility(View.GONE);
			styleButton(orderOptionButton, "  电话退款  ", "#666666", R.drawable.btn_gray_state, new PhoneRefundClickListener(this));
		}else if (orderStatus.equals("等待收货")) {
			payMoneyLayout.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			logisticsButton.setVisibility(View.VISIBLE);
			styleButton(logisticsButton, "  查看物流  ", "#666666", R.drawable.btn_gray_state, new ViewLogisticsClickListener(this,mSugOrderDetail));
			styleButton(cancelOrderButton, "  电话退款  ", "#666666", R.drawable.btn_gray_state, new CallRefundClickListener(this));
			styleButton(orderOptionButton, "  确认收货  ", "#bb2857", R.drawable.btn_tixian_state, new ConfirmReceiptClickListener(this,mSugOrderDetail));
		}else if (orderStatus.equals("交易成功")) {
			styleButton(cancelOrderButton, "  电话退款  ", "#666666", R.drawable.btn_gray_state, new CallRefundListener(this));
			styleButton(orderOptionButton, "  确认收货  ", "#bb2857", R.drawable.btn_tixian_state, new ConfirmReceiptListener(this,mSugOrderDetail));
		}else {
			// Any other status hides the whole bottom bar.
			payMoneyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 打开物流信息
	 * 
	 * @param mSugOrderDetail
	 */
	final void openLogistics(OrderDetailEntity mSugOrderDetail) {
		// The logistics entity may be null when the order had no tracking entries.
		Intent intent = new Intent(this, LogisticsLookActivity.class);
		intent.putExtra("ordercode", mSugOrderDetail.getOrder_code());
		intent.putExtra("logtisentity", logisticsMsgEntity);
		startActivity(intent);
	}

	/**
	 * 显示确认提醒框
	 * 
	 * @param title
	 *            [退款 取消订单]
	 * @param confirmString
	 *            [退款]
	 * @param cancelString
	 *            [取消]
	 * @param reason
	 *            [取消原因]
	 * @param orderNumber
	 *            [订单标号]
	 * @param dlorCancel
	 *            [退款或取消订单的接口]
	 */
	private void showConfirmDialog(String title, String confirmString,
			String cancelString, final String reason, final String orderNumber,
			final String dlorCancel) {
		// The confirm label goes on the negative button and the cancel label on the positive one.
		// Both listeners receive the dialog, the API name and the order number.
		MessageDialog dialog = MessageDialog.create(this);
		dialog.setMessage(reason);
		dialog.setNegativeText(confirmString)
				.setNegativeListener(
						new DialogConfirmListener(this, dlorCancel,
								orderNumber, dialog))
				.setPositiveText(cancelString)
				.setPositiveListener(
						new DialogCancelListener(this, dlorCancel, orderNumber,
								dialog)).setTitle(title).show();

	}

	/**
	 * 统一请求网络
	 * 
	 * @param orderNumber
	 *            订单号
	 * @param dlOrCancel
	 *            退款或取消订单的URL
	 */
	private void requestOrderOption(String orderNumber, String dlOrCancel) {
		// Follows the same pattern as requestOrderDetail: a buyer code and an order code, with
		// dlOrCancel used both as the API name and as the URL suffix.
		OptionResponseCallback callback = new OptionResponseCallback(this, this);
		OrderOptionRequestEntity request = new OrderOptionRequestEntity();
		request.setBuyer_code(LoginUtil.getUser(this).getVipUser_num());
		request.setOrder_code(orderNumber);
		RequestParams apiRequest = ApiClient.createRequest(dlOrCancel,
				JsonUtil.toJson(request), this);
		ApiClient
				.post(ApiConfig.baseUrl + dlOrCancel, apiRequest, callback);
	}

	/**
	 * 样式按钮
	 * 
	 * @param view
	 * @param text
	 * @param colorHex
	 * @param drawableResId
	 * @param listener
	 */
	private void styleButton(Button view, String text, String colorHex, int drawableResId, View.OnClickListener listener) {
		view.setText(text);
		// Color.parseColor throws IllegalArgumentException on a malformed string; every caller
		// passes a "#rrggbb" literal.
		view.setTextColor(Color.parseColor(colorHex));
		view.setBackgroundResource(drawableResId);
		view.setOnClickListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page id "1047" must match the one passed to onPageEnd and CollectAgentHelper.onPause
		// in onPause so the two tracking calls pair up.
		MobclickAgent.onPageStart("1047"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		CollectAgentHelper.instance().onResume(this, "1047");// 采集sdk上报
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page is ended before the duration pause, mirroring the order used in onResume.
		MobclickAgent.onPageEnd("1047"); // （仅有Activity的应用中SDK自动调用，不需要单独写）保证 onPageEnd 在onPause
		MobclickAgent.onPause(this); // 统计时长
		CollectAgentHelper.instance().onPause(this, "1047");// 采集sdk上报
	}

	private void findHeaderViews(){
		activityMoneyLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_order_detial_activitymoney);
		logisticsDetailText = (TextView) headerView
				.findViewById(R.id.tv_logisticslook_detail);
		logisticsTimeText = (TextView) headerView
				.findViewById(R.id.tv_logisticslook_time);
		logisticsPointImage = (ImageView) headerView
				.findViewById(R.id.iv_logisticslook_pointimg);
		logisticsLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_logistical);
		markLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_order_detail_mark);
		markText = (TextView) headerView
				.findViewById(R.id.order_detail_marks);
		headStateText = (TextView) headerView
				.findViewById(R.id.order_detail_head_state);
		payText = (TextView) headerView
				.findViewById(R.id.order_detail_pay);
		countMoneyText = (TextView) headerView
				.findViewById(R.id.order_detail_head_countmoney);
		freightText = (TextView) headerView
				.findViewById(R.id.order_detail_head_tracemoney);
		nameText = (TextView) headerView
				.findViewById(R.id.order_detail_head_name);
		phoneText = (TextView) headerView
				.findViewById(R.id.order_detail_foot_phonenumber);
		addressText = (TextView) headerView
				.findViewById(R.id.order_detail_head_address);
	}

	private void findFooterViews(){
		payMethodText = (TextView) footerView
				.findViewById(R.id.order_detail_foot_paymethod);
		invoiceTypeText = (TextView) footerView
				.findViewById(R.id.order_detail_foot_billinfoname);
		invoiceTitleText = (TextView) footerView
				.findViewById(R.id.order_detail_foot_taitouname);
		invoiceContentText = (TextView) footerView
				.findViewById(R.id.order_detail_foot_contname);
		orderCodeText = (TextView) footerView
				.findViewById(R.id.order_detail_foot_ordernumber);
		orderTimeText = (TextView) footerView
				.findViewById(R.id.order_detail_ordertime);
		
		timeoutText = (TextView) footerView
				.findViewById(R.id.order_detail_timeout);
		confirmNoteLayout = (RelativeLayout) footerView
				.findViewById(R.id.order_confirm_note);
		invoiceTitleLayout = (RelativeLayout) footerView
				.findViewById(R.id.order_detail_rl_taitou);
		invoiceContentLayout = (RelativeLayout) footerView
				.findViewById(R.id.order_detail_rl_contname);
		
	}
	
	@SuppressLint("InflateParams")
	private void findViews() {
		payMoneyLayout = (RelativeLayout) findViewById(R.id.order_paymoney);
		// Inflated without a parent; they are attached only when onCreate adds them to the list as
		// header and footer.
		headerView = LayoutInflater.from(this).inflate(R.layout.order_detail_dailogfragment_headitem, null);
		footerView = LayoutInflater.from(this).inflate(R.layout.order_detail_dailogfragment_footitem, null);
		cancelOrderButton = (Button) findViewById(R.id.order_detail_cancelorder);
		orderOptionButton = (Button) findViewById(R.id.order_detail_orderoption);
		logisticsButton = (Button) findViewById(R.id.order_detail_logislook);
		listView = (ListView) findViewById(R.id.order_detail_list);
	}

	/**
	 * 显示带有数据的列表
	 */
	final void showList() {
		// INVISIBLE rather than GONE, so the hidden view keeps its layout space.
		listView.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 请求失败显示无网络图片
	 */
	private void showNoNetwork() {
		listView.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.VISIBLE);
		noNetText.setText("无网络，点击图片重新加载");
	}

	/**
	 * 解析订单数据
	 * 
	 * @param json
	 */
	private void parseOrderDetail(String json) {
		// A null result or a missing seller list leaves the screen unbound and adds no goods.
		orderDetail = JsonParser.parse(json, OrderDetailEntity.class);

		LogUtils.getLogger().info("订单详情 orderDetailEntity： " + orderDetail);
		if (orderDetail != null && orderDetail.getOrderSellerList() != null) {
			bindOrderInfo(orderDetail);// 绑定基本信息数据
			LogUtils.getLogger().info("orderDetailEntity.getOrderSellerList().size(): " + orderDetail.getOrderSellerList().size());
			// Each goods entry is added to the adapter in server order, after the header and
			// footer text are bound.
			for (int i = 0; i < orderDetail.getOrderSellerList().size(); i++) {
				OrderDetailGoodsInfoEntity goodsInfo = orderDetail
						.getOrderSellerList().get(i);
				adapter.add(goodsInfo);
			}

		}
	}

	/**
	 * Result code 964 with a boolean "needFresh" extra; a caller must check that code in
	 * onActivityResult to read it.
	 */
	private void setResultNeedFresh(boolean needFresh) {
		Intent intent = new Intent();
		intent.putExtra("needFresh", needFresh);
		setResult(964, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity here. false is returned for every key, and super.onKeyDown is
		// not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so that destroying the activity with it
		// still showing does not leak its window.
		DialogUtils.dismissDialog(progressDialog);
		super.onDestroy();
	}

	@Override
	public void onDialogItemClick(int which) {
		// which is the index of the tapped action-sheet item: 0 logs an event and places a call
		// with ACTION_CALL, which needs the CALL_PHONE permission; 1 only logs the cancel event.
		switch (which) {// 点击事件
		case 0:// 打开本地拨打电话功能
			MobclickAgent.onEvent(this, "1140"); // 友盟统计：呼叫客服端
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + "400-000-0000"));
			startActivity(intent);
			break;
		case 1:
			MobclickAgent.onEvent(this, "1141"); // 友盟统计：取消
			break;
		default:
			break;
		}
	}

	/**
	 * Pads to at least two decimals without rounding: "12" becomes "12.00", "12.5" becomes "12.50"
	 * and "12.345" stays as it is. A null argument throws NullPointerException.
	 */
	protected String formatMoney(String money) {
		if (money.indexOf(".") == -1) {
			money = money + ".00";
		} else {
			if (money
					.substring(money.indexOf(".") + 1,
							money.length()).length() == 1) {
				money = money + "0";
			}
		}
		return money;
	}
}
