/*
 * Shows one order's details for the order code passed in the launching intent. onCreate inflates a
 * header and a footer around a ListView of goods and, when a network is available, posts a detail
 * request handled by an OrderDetailCallback built with this activity. parseOrderDetail maps a JSON
 * string to an OrderDetailEntity, keeps it in orderDetailEntity, fills the header and footer
 * through updateOrderInfo and its helper update methods, and appends each seller-list item to the
 * adapter. The status name from OrderStatusUtil decides which bottom buttons, logistics row,
 * timeout note and clickable payment row appear. The header and footer views must be inflated and
 * looked up before any update method runs.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.OrderDetailAdapter;
import config.ApiConfig;
import dialog.DialogBuilder;
import navigation.Navigator;
import network.ApiClient;
import tools.JsonUtil;
import tools.LogUtil;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.AnalyticsUtil;
import com.raltelin.qianheshengyun.app.common.util.AppUtils;
import com.raltelin.qianheshengyun.app.common.util.ImageLoaderHelper;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.OrderStatusUtil;
import com.raltelin.qianheshengyun.app.common.util.ServicePhoneUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.util.UserManager;
import com.raltelin.qianheshengyun.app.common.view.OptionMenuView.ActionListener;
import com.raltelin.qianheshengyun.app.entity.LogisticaMsgEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderDetailRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderOptionRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.LogisticaMsgResponseEntity;
import com.raltelin.qianheshengyun.app.module.PayListActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.List;

/**
 * 功能：订单详情页面 
 */
public class OrderDetailActivity extends SwipeBackActivity implements ActionListener {
	
	/**
	 * Tag passed to every LogUtil.debug call in this class.
	 */
	protected static final String TAG = OrderDetailActivity.class.getSimpleName();
	/**
	 * Shown just before the first detail request in onCreate, and dismissed through AppUtils in
	 * onDestroy so the dialog window does not outlive the activity.
	 */
	ProgressDialog loadingDialog;
	
	private ListView orderListView;  //订单详细列表
	private RelativeLayout payMoneyLayout; //订单详情底部栏
	private TextView timeoutText;  //订单超时提示text
	private RelativeLayout confirmNoteLayout; //订单确认提醒
	private RelativeLayout payMethodLayout;  //支付方式布局
	private ImageView payTypeArrowImage;  //支付方式箭头

	private LinearLayout markLayout;  //订单备注
	private TextView marksText;
	private TextView logisticsDetailText;  //物流布局底部栏
	private TextView logisticsTimeText;
	private ImageView logisticsPointImage;
	private LinearLayout logisticsLayout;
	private LinearLayout activityMoneyLayout; //订单显示活动金额布局
	private View headerView;
	private View footerView;
	
	/**
	 * Holds the last parsed response; it stays null until parseOrderDetail gets a non-null result
	 * from JsonUtil.
	 */
	OrderDetailEntity orderDetailEntity;
	/**
	 * Built by updateLogistics only when the tracking list has a non-null first entry, so it can
	 * still be null when openLogisticsLook passes it on as the "logtisentity" extra.
	 */
	private LogisticaMsgResponseEntity logisticsMsgEntity;// 物流信息entity
	
	private RelativeLayout noNetLayout;  //没有网络布局
	private TextView noNetText;   
	
	private Button cancelOrderButton;   //取消订单按钮
	private Button orderOptionButton;  //支付订单按钮，确认收货按钮——以付款和确认收货为准；
	private Button logisticsLookButton; //查看物流按钮
	
	private TextView orderStateText;//订单显示的状态
	private TextView payText;  //支付金额
	private TextView countMoneyText;  //原金额
	private TextView freightText;  //运费
	private TextView consigneeNameText;  //收件人名称
	private TextView consigneePhoneText; //收件人电话
	private TextView consigneeAddressText;  //收件人地址
	private RelativeLayout invoiceTitleLayout;  //发票抬头布局,如果为"不开发票"的话隐藏当前布局
	private RelativeLayout invoiceContentLayout;  //发票抬头内容布局，如果为"不开发票"的话隐藏当前布局
	private TextView payMethodText;  //支付方式
	private TextView invoiceTypeText;  //发票类型名称
	private TextView invoiceTitleText;  //发票抬头名称
	private TextView invoiceContentText;  //发票内容名称
	private TextView orderNumberText;  //订单号码字段
	private TextView orderTimeText;  //下单时间
	
	private String stateText = ""; //订单显示的状态名称
	private String stateCode = ""; //根据stateText返回的orderstatus的Code的值

	private boolean refreshFlag = false;//订单操作成功，刷新标志位
	
	@SuppressLint("HandlerLeak")
	Handler handler = new OrderDetailHandler(this);
	
	/**
	 * Receives the goods entries one by one from parseOrderDetail; the header and footer rows are
	 * added to the list around it.
	 */
	OrderDetailAdapter adapter;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_dailogfragment);
		loadingDialog = AppUtils.createProgressDialog("加载中..", this, false);

		// findViews must run first because it inflates headerView and footerView, which
		// findHeaderViews and findFooterViews then search; in any other order those lookups would
		// hit null views.
		findViews();
		
		findHeaderViews(); // 顶部布局
		
		findFooterViews(); // 尾部布局
		
		adapter = new OrderDetailAdapter(OrderDetailActivity.this);

		// Header and footer are added before setAdapter, which ListView required on older platform
		// versions.
		orderListView.addHeaderView(headerView);
		
		orderListView.addFooterView(footerView);
        
		orderListView.setAdapter(adapter); // 订单列表
		
		// 滚动时暂停图片加载
		orderListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper.getImageLoader(), true,true));
				
		// The no-network layout is looked up in the activity's own view, and taps on it are handed
		// to a RetryClickListener built with this activity.
		noNetLayout = (RelativeLayout) findViewById(R.id.in_order_detail_nonte);
		noNetText = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);
		noNetLayout.setOnClickListener(new RetryClickListener(this));

		getSharedPreferences("isLogin", MODE_PRIVATE);

		initTitleBar(R.id.order_detail, 0, "订单详情", this);
		
		// With a network, the loading dialog is shown and the detail request is sent; without one,
		// only the no-network layout is shown and no request is made.
		if(NetworkUtil.isNetworkAvailable(OrderDetailActivity.this)){
			loadingDialog.show();
			requestOrderDetail();
		}else{
			showNoNet();
			
		}
	}
	
	/**
	 * 实体操作，物流显示
	 * @param detailEntity
	 */
	private void updateLogistics(OrderDetailEntity detailEntity) {
		// Only the status names "等待收货" and "交易成功" show the logistics row, and tapping it goes to a
		// LogisticsClickListener holding this entity; every other status hides the row.
		String logisticsState = OrderStatusUtil.getStatusName(detailEntity.getOrder_status());
		List<LogisticaMsgEntity> logisticaMsgList = detailEntity.getApiHomeOrderTrackingListResult();
		if ("等待收货".equals(logisticsState) || "交易成功".equals(logisticsState)) { //如果物流状态为等待收货 或者交易成功,则根据是否有物流显示布局
			logisticsLayout.setVisibility(View.VISIBLE);
			logisticsTimeText.setTextColor(getResources().getColor(R.color.color_global_colorscheme));
			logisticsDetailText.setTextColor(getResources().getColor(R.color.color_global_colorscheme));
			logisticsPointImage.setImageResource(R.drawable.dot_red_follow_adds);
			logisticsLayout.setOnClickListener(new LogisticsClickListener(this, detailEntity));
			// The first tracking entry is the one shown: for a list [a, b], the row shows a's
			// content and a's time.
			if (logisticaMsgList != null && logisticaMsgList.size() > 0 && logisticaMsgList.get(0) != null) {
				logisticsMsgEntity = new LogisticaMsgResponseEntity();
				logisticsMsgEntity
						.setYc_delivergoods_user_name(detailEntity
								.getYc_delivergoods_user_name());
				logisticsMsgEntity.setYc_express_num(detailEntity
						.getYc_express_num());
				logisticsMsgEntity.setApiHomeOrderTrackingListResult(logisticaMsgList);
				logisticsDetailText.setText(logisticaMsgList.get(0).getOrderTrackContent());
				logisticsTimeText.setText(logisticaMsgList.get(0).getOrderTrackTime());
			} else {
				// A null or empty list, or a null first entry, leaves the row visible with a
				// placeholder text and an empty time, and logisticsMsgEntity is not rebuilt.
				logisticsDetailText.setText("暂无物流信息");
				logisticsTimeText.setText("");
			}
		} else {
			logisticsLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 实体操作，活动金额显示
	 * @param detailEntity
	 */
	@SuppressLint("InflateParams")
	private void updateActivityDetails(OrderDetailEntity detailEntity){
		// Clearing first means that calling this again replaces the activity rows instead of
		// stacking a second copy under the first.
		activityMoneyLayout.removeAllViews();
		if (detailEntity.getOrderActivityDetailsResult() != null
				&& detailEntity.getOrderActivityDetailsResult().size() > 0) {
			for (int i = 0; i < detailEntity
					.getOrderActivityDetailsResult().size(); i++) {
				
				// Each row is inflated with no parent, so nothing is attached until addView below.
				RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
						.from(OrderDetailActivity.this).inflate(
								com.raltelin.qianheshengyun.app.R.layout.order_detail_foot_item, null);
				TextView tv_msg = (TextView)relativeLayout.findViewById(R.id.tv_name);
				TextView tv_money = (TextView)relativeLayout.findViewById(R.id.tv_money);
				TextView tv_chart = (TextView)relativeLayout.findViewById(R.id.tv_chart);
				// The label is the activity type followed by a colon, so a type X is shown as
				// "X:".
				tv_msg.setText(detailEntity.getOrderActivityDetailsResult().get(
						i).getActivityType() + ":");
				tv_msg.setTextColor(getResources().getColor(R.color.color_global_colorblack6));
				// The amount goes through formatMoney, so a preferential money of "5.5" is shown
				// as "￥ 5.50"; tv_chart gets the plus-or-minus text as it comes.
				tv_money.setText("￥ "+formatMoney(detailEntity
						.getOrderActivityDetailsResult().get(i).getPreferentialMoney()));
				tv_chart.setText(detailEntity.getOrderActivityDetailsResult().get(i).getPlusOrMinus());
			
				activityMoneyLayout.addView(relativeLayout);
			}
		}
		
	}
	
	/**
	 * 实体操作，备注
	 * @param detailEntity
	 */
	private void updateRemarks(OrderDetailEntity detailEntity){
		// A null or empty remark list hides the remark block; otherwise the block is shown and its
		// remarks are joined into one text.
		if (detailEntity
				.getOrderActivityRemarkDetailsResult() != null
				&& detailEntity.getOrderActivityRemarkDetailsResult()
						.size() > 0) {
			markLayout.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < detailEntity.getOrderActivityRemarkDetailsResult().size(); i ++) {
				if (detailEntity.getOrderActivityRemarkDetailsResult().get(
						i) != null
						&& detailEntity.getOrderActivityRemarkDetailsResult()
								.get(i).getRemark() != null) {
					// Null entries and null remarks are skipped, and ";" goes after each remark
					// except the one at the last index, so remarks A, B and C give "A;B;C".
					if (i == detailEntity.getOrderActivityRemarkDetailsResult().size() - 1) {
						sb.append(detailEntity.getOrderActivityRemarkDetailsResult()
								.get(i).getRemark());
					} else {
						sb.append(detailEntity
								.getOrderActivityRemarkDetailsResult().get(i)
								.getRemark()
								+ ";");
					}
				}
			}
			marksText.setText(sb);
		} else {
			markLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 实体操作，发票信息显示
	 * @param detailEntity
	 */
	private void updateInvoice(OrderDetailEntity detailEntity){
		// Requires getInvoiceInformation() to be non-null. A null or empty title shows "不开发票" and
		// hides both the title row and the content row.
		if (detailEntity.getInvoiceInformation().getInvoiceInformationTitle() == null
				|| ("").equals(detailEntity.getInvoiceInformation()
						.getInvoiceInformationTitle())) {
			invoiceTypeText.setText("不开发票");
			invoiceTitleLayout.setVisibility(View.GONE);
			invoiceContentLayout.setVisibility(View.GONE);
		} else {
			invoiceContentLayout.setVisibility(View.VISIBLE);
			invoiceTitleLayout.setVisibility(View.VISIBLE);
			// 发票的抬头名称对应的值
			invoiceTitleText.setText(detailEntity.getInvoiceInformation().getInvoiceInformationTitle());
			// 发票的抬头内容名称对应的值
			invoiceContentText.setText(detailEntity.getInvoiceInformation().getInvoiceInformationValue());
			// The invoice type code is turned into text by the same getStatusName lookup that
			// names order statuses.
			invoiceTypeText.setText(OrderStatusUtil.getStatusName(detailEntity
					.getInvoiceInformation().getInvoiceInformationType()));
		}
	}
	
	/**
	 * Copies the recipient's name, phone and address straight from the entity, with no formatting.
	 */
	private void updateConsignee(OrderDetailEntity detailEntity){
		consigneeNameText.setText(detailEntity.getConsigneeName());
		consigneePhoneText.setText(detailEntity.getConsigneeTelephone());
		consigneeAddressText.setText(detailEntity.getConsigneeAddress());
	}
	/**
	 * 将实体中的相关属性显示到列表相关视图中
	 * @param detailEntity
	 */
	private void updateOrderInfo(OrderDetailEntity detailEntity){
		// Amounts become strings through +"" before formatMoney, so a due money of 99.9 shows as
		// "￥ 99.90" and 10 shows as "￥ 10.00".
		countMoneyText.setText("￥ " + formatMoney(detailEntity.getDue_money()+""));
		freightText.setText("￥ " + formatMoney(detailEntity.getFreight()+""));
		orderStateText.setText(OrderStatusUtil.getStatusName(detailEntity.getOrder_status())+""); // 订单状态
		// The paid amount is formatted the same way, but without the "￥ " prefix used for the due
		// money and freight.
		payText.setText(formatMoney(detailEntity.getOrder_money()+"")); // 订单金额
		updateConsignee(detailEntity); // 收货人信息
		updateLogistics(detailEntity); // 显示物流
		updateActivityDetails(detailEntity); // 显示活动金额
		updateRemarks(detailEntity); // 显示备注
		updateInvoice(detailEntity); // 显示发票
		orderNumberText.setText(detailEntity.getOrder_code());
		orderTimeText.setText(detailEntity.getCreate_time());
		// 显示支付超时时间
		if("待付款".equals(OrderStatusUtil.getStatusName(detailEntity.getOrder_status()))){
			timeoutText.setText(detailEntity.getFailureTimeReminder());
			confirmNoteLayout.setVisibility(View.VISIBLE);
		}else{
			confirmNoteLayout.setVisibility(View.GONE);
		}
		
		// Payment method and action buttons are set last, after all header and footer text has
		// been filled.
		updatePayMethod(detailEntity);
		updateActionButtons(detailEntity);
	}
	
	private void updatePayMethod(OrderDetailEntity detailEntity){
		// Logs the status and both pay types before the payment row's clickability is decided.
		LogUtil.debug(TAG, "detailEntity.getOrder_status()="+detailEntity.getOrder_status());
		LogUtil.debug(TAG, "detailEntity.getPay_type()="+detailEntity.getPay_type());
		LogUtil.debug(TAG, "detailEntity.getDefault_Pay_type()="+detailEntity.getDefault_Pay_type());
		// This branch compares the raw status code, while the other update methods compare status
		// names. Both branches show the same default pay-type name; they differ only in whether
		// the row is clickable and the arrow is visible. Each view is null-checked before use.
		if("4497153900010001".equals(detailEntity.getOrder_status())){ // 待付款的时候支付方式才可点击
			if(payMethodLayout != null)
				payMethodLayout.setClickable(true);
			if(payTypeArrowImage != null)
				payTypeArrowImage.setVisibility(View.VISIBLE);
			if(payMethodText != null)
				payMethodText.setText(OrderStatusUtil.getPayTypeName(detailEntity.getDefault_Pay_type()));
		}else{
			if(payMethodLayout != null)
				payMethodLayout.setClickable(false);
			if(payTypeArrowImage != null)
				payTypeArrowImage.setVisibility(View.INVISIBLE);
			if(payMethodText != null)
				payMethodText.setText(OrderStatusUtil.getPayTypeName(detailEntity.getDefault_Pay_type()));
		}
	}

	/**
	 * 查询订单详情
	 */
	final void requestOrderDetail() {
		
		// Without a network, this only shows a toast and returns, sending nothing.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(
					getApplicationContext(),
					getResources().getString(R.string.net_exception));
			return;
		}
		OrderDetailCallback callback = new OrderDetailCallback(this, getApplicationContext());
		OrderDetailRequestEntity orderDetailRequestEntity = new OrderDetailRequestEntity();
		// The buyer code comes from the stored user info, and the order code comes from the
		// "ordercode" extra of the launching intent.
		orderDetailRequestEntity.setBuyer_code(UserManager.getUserInfo(OrderDetailActivity.this).getMem_code());
		orderDetailRequestEntity.setOrder_code(getIntent().getStringExtra("ordercode"));
	
		// The same API name serves as the method name inside the request params and as the suffix
		// of the URL posted to.
		RequestParams requestParams = ApiClient.buildParams(
				"com_cmall_familyhas_api_ApiOrderDetails", 
				JsonUtil.toJson(orderDetailRequestEntity), 
				getApplicationContext());
		ApiClient.post(ApiConfig.BASE_URL
				+"com_cmall_familyhas_api_ApiOrderDetails", requestParams, callback);
	
	}
	
	/**
	 * 根据不同的订单状态设置底部按钮
	 * @param detailEntity
	 */
	private void updateActionButtons(final OrderDetailEntity detailEntity){
		// getStatusName must return non-null here, because equals is called on its result. Four
		// status names set up the bottom bar, and any other status hides it.
		String orderStatus = OrderStatusUtil.getStatusName(detailEntity
				.getOrder_status());
		if (orderStatus.equals("待付款")) {
			payMoneyLayout.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			logisticsLookButton.setVisibility(View.GONE);
			// The same orderOptionButton changes role with the status and is reset through
			// setActionButton each time. Here cancelOrderButton only gets a new listener, while
			// its text and colors stay as they were.
			setActionButton(orderOptionButton, "  付款  ", "#bb2857", R.drawable.btn_tixian_state, new PayClickListener(this, detailEntity));
			cancelOrderButton.setOnClickListener(new CancelOrderClickListener(this, detailEntity));
		} else if (orderStatus.equals("等待发货")) {
			payMoneyLayout.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.GONE);
			logisticsLookButton.setVisibility(View.GONE);
			// While waiting for shipment, only orderOptionButton stays visible, and it is styled
			// grey for a phone refund.
			setActionButton(orderOptionButton, "  电话退款  ", "#666666", R.drawable.btn_gray_state, new CallRefundClickListener(this));
		} else if (orderStatus.equals("等待收货")) {
			payMoneyLayout.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			logisticsLookButton.setVisibility(View.VISIBLE);
			// While waiting for delivery, all three buttons are visible, and cancelOrderButton is
			// reused as the phone-refund button.
			setActionButton(logisticsLookButton, "  查看物流  ", "#666666", R.drawable.btn_gray_state, new ViewLogisticsClickListener(this, detailEntity));
			setActionButton(cancelOrderButton, "  电话退款  ", "#666666", R.drawable.btn_gray_state, new CallAfterSaleClickListener(this));
			setActionButton(orderOptionButton, "  确认收货  ", "#bb2857", R.drawable.btn_tixian_state, new ConfirmReceiptClickListener(this, detailEntity));
		} else if (orderStatus.equals("交易成功")) {
			payMoneyLayout.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			logisticsLookButton.setVisibility(View.GONE);
			// After a successful trade, orderOptionButton is reused as the logistics button, and
			// the separate logisticsLookButton is hidden.
			setActionButton(cancelOrderButton, "  电话退款/售后  ", "#666666", R.drawable.btn_gray_state, new AfterSaleClickListener(this));
			setActionButton(orderOptionButton, "  查看物流  ", "#666666", R.drawable.btn_gray_state, new ViewLogisticsButtonListener(this, detailEntity));
		} else {
			payMoneyLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 点击"查看物流"按钮查看详细物流信息
	 */
	final void openLogisticsLook(OrderDetailEntity detailEntity) {
		// The order code is sent twice, as "ordercode" and as "to_page". The logistics extra may
		// be null when the order had no tracking entries.
		Intent intent = new Intent(OrderDetailActivity.this,
				LogisticsLookActivity.class);
		intent.putExtra("ordercode", detailEntity.getOrder_code());
		intent.putExtra("logtisentity", logisticsMsgEntity);
		intent.putExtra("from", OrderDetailActivity.class.getName());
		intent.putExtra("to_page", detailEntity.getOrder_code());
		Navigator.getInstance().startActivity((Context) OrderDetailActivity.this, intent);
	}
	
	/**
	 * Both dialog listeners get the builder, along with codeValue and codeName in that order,
	 * which is the reverse of this method's parameter order.
	 */
	private void showConfirmDialog(String contentTip, String confirmText, String cancelText, String title, String codeName, String codeValue){
		DialogBuilder builder = new DialogBuilder(this, null, true);
		builder.setTitle(title);
		builder.setMessage(contentTip);
		builder.setPositiveButton(confirmText, new CancelDialogConfirmListener(this, codeValue, codeName, builder))
					.setNegativeButton(cancelText, new CancelDialogCancelListener(this, codeValue, codeName, builder))
					.show();
	}
	
	/**
	 * 对订单执行操作（如取消订单、确认收货）
	 * @param code 订单号
	 * @param action 接口名称
	 */
	private void requestOrderOption(String code,String action) {
		// Without a network, a toast is shown and no request is sent.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(getApplicationContext(),
					getResources().getString(R.string.net_exception));
			return;
		}
		// The callback is given the action name, so the reply can be told apart from other order
		// operations.
		OrderOptionCallback callBack = new OrderOptionCallback(this, OrderDetailActivity.this, action);
		
		OrderOptionRequestEntity orderOptionEntity = new OrderOptionRequestEntity();
		orderOptionEntity.setBuyer_code(UserManager.getUserInfo(OrderDetailActivity.this).getMem_code());
		orderOptionEntity.setOrder_code(code);
		
		// As with the detail request, the action is both the API method name in the params and the
		// URL suffix.
		RequestParams requestParams = ApiClient.buildParams(action, JsonUtil.toJson(orderOptionEntity), OrderDetailActivity.this);

		ApiClient.post(ApiConfig.BASE_URL+action, requestParams, callBack);
		LogUtil.debug(TAG, "action="+action+" params="+requestParams.toString());
	}
	
	/**
	 * Color.parseColor throws IllegalArgumentException on a malformed string; every caller here
	 * passes a "#rrggbb" literal.
	 */
	private void setActionButton(Button button, String text, String color, int bg, View.OnClickListener listener){
		button.setText(text);
		button.setTextColor(Color.parseColor(color));
		button.setBackgroundResource(bg);
		button.setOnClickListener(listener);
	}

	// 统计
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with trackEnd in onPause under the same id, so each visible period is measured
		// from resume to pause.
		AnalyticsUtil.track(this, "1047");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsUtil.trackEnd(this, "1047");
	}
	
	/**
	 * 查找头部布局的相关控件
	 */
	private void findHeaderViews(){
		// Lookups go through headerView rather than the activity, because the header is inflated
		// on its own and only reaches the screen through the ListView.
		activityMoneyLayout = (LinearLayout) headerView.findViewById(R.id.ll_order_detial_activitymoney); //活动布局详情
		//物流信息显示
		logisticsDetailText = (TextView) headerView.findViewById(R.id.tv_logisticslook_detail);
		logisticsTimeText = (TextView) headerView.findViewById(R.id.tv_logisticslook_time);
		logisticsPointImage = (ImageView) headerView.findViewById(R.id.iv_logisticslook_pointimg);
		logisticsLayout = (LinearLayout) headerView.findViewById(R.id.ll_logistical); // 物流布局显示详情
		markLayout =  (LinearLayout) headerView.findViewById(R.id.ll_order_detail_mark);
		marksText = (TextView) headerView.findViewById(R.id.order_detail_marks);
		
		orderStateText = (TextView) headerView.findViewById(R.id.order_detail_head_state);
		payText = (TextView) headerView.findViewById(R.id.order_detail_pay);
		countMoneyText = (TextView) headerView.findViewById(R.id.order_detail_head_countmoney);
		freightText = (TextView) headerView.findViewById(R.id.order_detail_head_tracemoney);
		consigneeNameText = (TextView) headerView.findViewById(R.id.order_detail_head_name);
		consigneePhoneText = (TextView) headerView.findViewById(R.id.order_detail_foot_phonenumber);
		consigneeAddressText = (TextView) headerView.findViewById(R.id.order_detail_head_address);
	}
	
	/**
	 * 查找底部布局的相关控件
	 */
	private void findFooterViews(){
		// All footer widgets are looked up inside footerView for the same reason. The payment
		// row's listener is attached here, once, and updatePayMethod later toggles whether the row
		// is clickable.
		payMethodLayout = (RelativeLayout)footerView.findViewById(R.id.rl_paymentMethod);
		payMethodText = (TextView) footerView.findViewById(R.id.order_detail_foot_paymethod);
		payTypeArrowImage = (ImageView) footerView.findViewById(R.id.iv_pay_type_arrow);
		invoiceTypeText = (TextView) footerView.findViewById(R.id.order_detail_foot_billinfoname);
		invoiceTitleText = (TextView) footerView.findViewById(R.id.order_detail_foot_taitouname);
		invoiceContentText = (TextView) footerView.findViewById(R.id.order_detail_foot_contname);
		orderNumberText = (TextView) footerView.findViewById(R.id.order_detail_foot_ordernumber);
		orderTimeText = (TextView) footerView.findViewById(R.id.order_detail_ordertime);
		timeoutText = (TextView)footerView.findViewById(R.id.order_detail_timeout); //订单超时文案展示
		confirmNoteLayout = (RelativeLayout)footerView.findViewById(R.id.order_confirm_note);//订单超时文案展示
		invoiceTitleLayout = (RelativeLayout)footerView.findViewById(R.id.order_detail_rl_taitou); // 发票抬头布局
		invoiceContentLayout = (RelativeLayout)footerView.findViewById(R.id.order_detail_rl_contname); //发票抬头内容布局
		payMethodLayout.setOnClickListener(new PaymentMethodClickListener(this));
	}
	
	/**
	 * 查找其他的相关控件
	 */
	@SuppressLint("InflateParams")
	private void findViews(){
		// The header and footer are inflated with no parent; they become list rows only when
		// onCreate adds them to orderListView.
		payMoneyLayout = (RelativeLayout) findViewById(R.id.order_paymoney);
		//订单详情页面头部(订单金额和收货人地址信息)
		headerView = LayoutInflater.from(OrderDetailActivity.this).inflate(
				com.raltelin.qianheshengyun.app.R.layout.order_detail_dailogfragment_headitem, null);
		//订单详情页面尾部
		footerView = LayoutInflater.from(OrderDetailActivity.this).inflate(
				com.raltelin.qianheshengyun.app.R.layout.order_detail_dailogfragment_footitem, null);
		
		cancelOrderButton = (Button) findViewById(R.id.order_detail_cancelorder); // 取消订单按钮
		orderOptionButton = (Button) findViewById(R.id.order_detail_orderoption); // 确认订单按钮
		logisticsLookButton = (Button) findViewById(R.id.order_detail_logislook); //查看物流按钮
		orderListView = (ListView) findViewById(R.id.order_detail_list);
	}
	
	/**
	 * INVISIBLE keeps the hidden view's space in the layout, unlike GONE.
	 */
	final void showContent(){
		orderListView.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
	}
	
	private void showNoNet(){
		orderListView.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.VISIBLE);
		noNetText.setText(getResources().getString(R.string.connectCanot));
	}
	
	/**
	 * 根据传回的各个字段的值，处理相应的显示
	 * 
	 * @param resultString
	 */
	private void parseOrderDetail(String resultString) {
		
		LogUtil.debug(TAG, "jsonStr="+resultString);
		
		// A null parse result or a null seller list returns early, so the header, footer and list
		// stay unfilled.
		orderDetailEntity = JsonUtil.fromJson(resultString, OrderDetailEntity.class);
		if(orderDetailEntity == null) return;

		if(orderDetailEntity.getOrderSellerList() == null) 
			return;
			// Despite the indentation, the early return above covers only the null case; this call
			// and the loop below run whenever the seller list is non-null.
			updateOrderInfo(orderDetailEntity);
			
			for (int i = 0; i < orderDetailEntity
					.getOrderSellerList().size(); i++) {
				OrderDetailGoodsInfoEntity entity = orderDetailEntity
						.getOrderSellerList().get(i);
				// Items are appended to the adapter in list order.
				adapter.add(entity);
				
			}
	}

	/**
	 * Sends result code 964 with a boolean "needFresh" extra back to the caller.
	 */
	private void setResultFresh(boolean flag){
		Intent intent = new Intent();
        intent.putExtra("needFresh", flag);
        setResult(964, intent);
	}

	/**
	 * 返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; false is returned for every key, so the event is never
		// reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// The loading dialog is dismissed before super.onDestroy, so its window is not leaked with
		// the activity.
		AppUtils.dismissDialog(loadingDialog);
		super.onDestroy();
	}

	@Override
	public void onOptionSelected(int position) {
		// Position 0 records a click and starts a phone call; position 1 only records a click.
		switch (position) {
			case 0:
			AnalyticsUtil.track(getApplicationContext(),
					"1140");// 统计电话咨询按钮
			String kefuPhones = ServicePhoneUtil.getServicePhone(getApplicationContext());
			// When no service phone is stored, the string resource is used as it is, without
			// adding a "tel:" prefix; otherwise the stored number is prefixed with "tel:".
			String tel = TextUtils.isEmpty(kefuPhones)?getString(R.string.buy_goods_phonenumber):"tel:"+kefuPhones;
			// ACTION_CALL places the call directly, which needs the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
			Navigator.getInstance().startActivity((Context) OrderDetailActivity.this, intent);
			break;
			case 1:
			AnalyticsUtil.track(getApplicationContext(),
					"1141");// 统计在线咨询按钮
			break;
		}
	}
	
	/**
	 * 判断金额只有一位小数点时补上0
	 * @param money
	 * @return
	 */
	protected String formatMoney(String money){
		// With no decimal point, ".00" is appended, so "12" becomes "12.00"; one decimal digit
		// gets a "0", so "12.5" becomes "12.50"; two or more digits are left as they are, so
		// "12.345" stays "12.345".
		if(money.indexOf(".") == -1){
			money = money+".00";
		} else if(money.substring(money.indexOf(".")+1, money.length()).length() == 1) {
			money = money+"0";
		}
		return money;
	}
	
	/**
	 * 跳转到支付方式列表页面
	 */
	final void openPayList(OrderDetailEntity detailEntity) {

		// A null entity does nothing. Otherwise the price is sent as a string, along with the
		// order code, the default pay type and a "from" value of "1".
		if(detailEntity != null) {
			
			Intent intent = new Intent(OrderDetailActivity.this, PayListActivity.class);
			intent.putExtra("price", detailEntity.getOrder_money()+"");
			intent.putExtra("orderCode", detailEntity.getOrder_code());
			intent.putExtra("defultType", detailEntity.getDefault_Pay_type());
			intent.putExtra("from", "1");
			Navigator.getInstance().startActivity(OrderDetailActivity.this, intent);
		}
	}
	
}
