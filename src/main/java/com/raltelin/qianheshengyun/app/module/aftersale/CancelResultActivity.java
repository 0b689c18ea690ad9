/*
 * Shows the outcome of cancelling one order. onCreate first sets the activity result, then reads
 * the order code and reason from the launching Intent, binds the views and posts a notice request
 * for that order code. mRequestListener then fills the text views from the parsed response, using
 * the reason passed in when the server sends none.
 */
package com.raltelin.qianheshengyun.app.module.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.CancelResultResponseEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.requestentity.CancelResultRequestEntity;
import com.raltelin.qianheshengyun.app.module.BaseFragmentActivity;

import java.util.Map;

/**
 * 取消订单详情结果页
 */
public class CancelResultActivity extends BaseFragmentActivity implements View.OnClickListener, ANSAutoPageTracker {

	private RelativeLayout rl_head; // 标题头
	private TextView tv_orderNum; // 订单号
	private TextView tv_cancelReason; // 订单取消原因
	private TextView tv_cancelProgress; // 订单取消进度
	private TextView tv_payWay; // 支付方式
	private TextView tv_returnMoney; // 退款金额
	private TextView tv_cancelExpalin; // 取消订单说明
	private TextView tv_sure; // 确定

	private String mOrderCode; // 取消订单编号

	private String mReason;// 取消原因

	/**
	 * Result code passed to setResult in onCreate; it is the value the launching activity receives
	 * when this page closes.
	 */
	public static final int CANCEL_ORDER = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set once here, so leaving by any route reports CANCEL_ORDER with needFresh=true.
		Intent result = new Intent();
		result.putExtra("needFresh", true);
		setResult(CANCEL_ORDER, result);
		setContentView(R.layout.activity_cancel_result);
		mOrderCode = this.getIntent().getStringExtra("orderCode");
		// A missing or empty order code shows a toast and stops here. The layout is already set,
		// but initView and initData never run, so no request is sent and no click listener is
		// attached.
		if (TextUtils.isEmpty(mOrderCode)) {
			ToastUtils.showToast(this, "订单编号错误，请稍后再试");
			return;
		}
		// Kept only as a fallback for the reason text when the response's cancelReason is empty.
		mReason = this.getIntent().getStringExtra("reason");
		// initView must run before initData, because the request callback writes into the views
		// that initView looks up.
		initView();
		initData();
	}

	/**
	 * 
	 * @方法说明：初始化数据 void
	 */
	private void initData() {
		HttpHelper helper = new HttpHelper(this);
		CancelResultRequestEntity reQuestEntity = new CancelResultRequestEntity();
		reQuestEntity.orderCode = mOrderCode;
		// The same API name builds the request parameters and, appended to ERP_URL, forms the
		// endpoint, so both uses must change together.
		RequestParams params = JYHttpHandler.getRequest(getApplicationContext(), reQuestEntity,
				"com_cmall_familyhas_api_ApiForCancelOrderNotice");
		helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCancelOrderNotice", params,
				CancelResultResponseEntity.class, mRequestListener);
	}

	/**
	 * 
	 * @方法说明：取消订单详情 void
	 */
	private void initView() {
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		rl_head.setOnClickListener(this);
		tv_orderNum = (TextView) findViewById(R.id.tv_orderNum);
		tv_cancelReason = (TextView) findViewById(R.id.tv_cancelReason);
		tv_cancelProgress = (TextView) findViewById(R.id.tv_cancelProgress);
		tv_payWay = (TextView) findViewById(R.id.tv_payWay);
		tv_returnMoney = (TextView) findViewById(R.id.tv_returnMoney);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
		tv_cancelExpalin = (TextView) findViewById(R.id.tv_cancelExpalin);
	}

	/**
	 * Fills the page only when the raw body is non-empty, the context is non-null and a parsed
	 * response object exists; otherwise the views keep their inflated text. A result code of 1
	 * counts as success, and any other code shows the server's message as a toast.
	 */
	RequestListener mRequestListener = new RequestListener() {

		public void onHttpRequestSuccess(String originResultData, HttpContext context) {
			super.onHttpRequestSuccess(originResultData, context);
			if (!TextUtils.isEmpty(originResultData) && context != null && context.getResponseObject() != null) {
				CancelResultResponseEntity response = (CancelResultResponseEntity) context.getResponseObject();
				if (response.getResultCode() == 1) {
					String orderNo = response.orderCode;
					tv_orderNum.setText(orderNo);
					String reason = response.cancelReason;
					if (TextUtils.isEmpty(reason)) {
						tv_cancelReason.setText(mReason);
					} else {
						tv_cancelReason.setText(response.cancelReason);
					}
					String progress = response.cancelStatus;
					tv_cancelProgress.setText(progress);
					String payWay = response.payType;
					tv_payWay.setText(payWay);
					float money = response.returnMoney;
					// The float is concatenated as Java prints it, so 12.5 shows as ¥12.5 and 10
					// shows as ¥10.0.
					tv_returnMoney.setText("¥" + money);
					String cancelExpalin = response.cancelNotice;
					tv_cancelExpalin.setText(cancelExpalin);
				} else {
					// 请求结果失败
					ToastUtils.showToast(CancelResultActivity.this, response.getResultMessage());
				}

			}
		};

		// Failures go only to the base listener; the page shows no message of its own.
		public void onHttpRequestFailed(String originResultData, HttpContext context) {
			super.onHttpRequestFailed(originResultData, context);
		};

	};

	@Override
	public void onClick(View v) {
		// Both the header and the confirm button just close the page; the result set on create
		// returns CANCEL_ORDER with needFresh=true, so the caller reloads its order list.
		switch (v.getId()) {
		case R.id.rl_head:
		case R.id.tv_sure:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public Map<String, Object> registerPageProperties() {
		// Tracker page properties are looked up by the simple class name CancelResultActivity.
		return RecordAgent2FZ.getInstance().getPageProperties(CancelResultActivity.class.getSimpleName());
	}

	@Override
	public String registerPageUrl() {
		return null;
	}

}
