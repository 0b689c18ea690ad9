/*
 * Displays the tracking history of one order in a list, with a header that shows the courier name
 * and tracking number and a footer below. handleIntent first renders a response entity passed in
 * with the intent, then, when online, requests fresh data from the home order-tracking API.
 * Offline, it shows the no-network layout unless the passed entity already succeeded. The same
 * layout serves as both the empty state and a retry target, and showNoNetwork, showEmpty and
 * requestLogistics switch its icon, text and clickability. Page views are reported under code
 * "1051" in onPause and onResume.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.NetUtil;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.LogisticsAdapter;
import com.raltelin.qianheshengyun.app.entity.requestentity.LogisticaMsgRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.LogisticaMsgResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.List;

/**
 * 物流查看
 */
public class LogisticsLookActivity extends BaseActivity {
	/**
	 * 跟进订单编号获取物流
	 */
	private String orderCode;
	/**
	 * 物流信息请求返回实体类
	 */
	LogisticaMsgResponseEntity responseEntity;
	/**
	 * 物流Listview
	 */
	private ListView orderList;
	/**
	 * Inflated without a parent and attached to the list in onCreate, not placed in the activity
	 * layout.
	 */
	private View headerView, footerView;
	/**
	 * 无网布局
	 */
	private RelativeLayout noNetLayout;
	/**
	 * 无网提示
	 */
	private TextView noNetText;
	/**
	 * 无网icon
	 */
	private ImageView noNetIcon;
	/**
	 * 适配器
	 */
	private LogisticsAdapter adapter;
	/**
	 * 快递公司名称
	 */
	private TextView companyNameText;
	/**
	 * 快递编号
	 */
	private TextView expressCodeText;
	/**
	 * 进度提示
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Header and footer are inflated with a null root because they are added to the ListView
	 * later, so their root layout params from XML are not applied; the annotation silences the
	 * lint warning for this.
	 */
	@SuppressLint("InflateParams")
	private void initViews() {
		LayoutInflater inflater  = LayoutInflater.from(this);
		noNetLayout = (RelativeLayout) findViewById(R.id.in_order_logictis_nonte);
		noNetText = (TextView)noNetLayout.findViewById(R.id.tv_nonet_text);
		noNetIcon = (ImageView)noNetLayout.findViewById(R.id.tv_account_icon);
		orderList = (ListView) findViewById(R.id.order_logist_list);
		headerView = inflater.inflate(R.layout.logist_detail_headview, null);
		footerView = inflater.inflate(R.layout.logist_detail_footview, null);
		// These text views live in the header, not in the content view, so they must be looked up
		// on headerView.
		companyNameText = (TextView)headerView.findViewById(R.id.logistic_compname);
		expressCodeText = (TextView)headerView.findViewById(R.id.logistic_code);
	}

	private void handleIntent(Intent intent) {
		// A null intent leaves the list empty and sends no request.
		if (intent != null) {
			orderCode = intent.getStringExtra("ordercode");
			responseEntity = (LogisticaMsgResponseEntity) intent.getSerializableExtra("logtisentity");
			//显示物流信息
			showLogistics(responseEntity);
			if (NetUtil.checkNetWork(this)) {
				requestLogistics(orderCode);
			}else{
				// The no-network message replaces the list only when there is no successful result
				// from the intent; a successful one stays on screen.
				if (responseEntity == null || responseEntity.getResultCode() != 1) {
					showNoNetwork(getResources().getString(R.string.no_net));
				}
				// The retry listener is set only in the offline branch.
				noNetLayout.setOnClickListener(new RetryClickListener(this));
			}
		}
	}

	/**
	 * 显示物流信息
	 */
	private void showLogistics(LogisticaMsgResponseEntity responseEntity2) {
		List mList;
		if (responseEntity2 != null) {
			// Any other result code, or a null entity, leaves the views unchanged and only
			// refreshes the adapter.
			if (responseEntity2.getResultCode() == 1) { // 请求物流订单成功
				showList();
				mList = responseEntity2.getApiHomeOrderTrackingListResult();
				if (mList != null && mList.size() > 0) {
					String company_name = responseEntity2.getYc_delivergoods_user_name();
					String code = responseEntity2.getYc_express_num();
					// Each header field keeps its layout default when the server sends an empty
					// value.
					if (!TextUtils.isEmpty(code)) {
						expressCodeText.setText(code);
					}
					if(!TextUtils.isEmpty(company_name)){
						companyNameText.setText(company_name);
					}
					for(int i=0;i<mList.size();i++){
						adapter.add(mList.get(i));
					}
				}else{
					showEmpty(getResources().getString(R.string.no_logistics_info));
					// An empty tracking list is not a network problem, so the layout is made
					// unclickable and tapping it does not retry.
					noNetLayout.setClickable(false);
				}
			}
		}
		// Runs for every input, including null, so the list always reflects the adapter's current
		// contents.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示没网
	 */
	private void showNoNetwork(String msg) {
		// Differs from showEmpty only in its icon; both hide the list and reuse the same layout.
		orderList.setVisibility(View.GONE);
		noNetIcon.setBackgroundResource(R.drawable.icon_no_network);
		noNetLayout.setVisibility(View.VISIBLE);
		noNetText.setText(msg);
	}

	/**
	 * 显示列表
	 */
	private void showList() {
		orderList.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示提示
	 * 
	 * @param msg
	 *            提示信息
	 */
	private void showEmpty(String msg) {
		orderList.setVisibility(View.GONE);
		noNetLayout.setVisibility(View.VISIBLE);
		noNetIcon.setBackgroundResource(R.drawable.icon_coupon);
		noNetText.setText(msg);
	}
	/**
	 * 请求物流信息数据
	 */
	final void requestLogistics(String orderCode) {
		// Connectivity is checked again here, even though handleIntent checked it before calling.
		if (!NetUtil.checkNetWork(this)) {
			showNoNetwork(getResources().getString(R.string.no_net));
			// Re-enables tapping, which showEmpty may have turned off, so the user can retry.
			noNetLayout.setClickable(true);
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
		} else {
			progressDialog.show();
			HttpHelper hh = new HttpHelper(this);
			LogisticaMsgRequestEntity entity = new LogisticaMsgRequestEntity();
			entity.setOrder_code(orderCode);
			RequestParams params = JYHttpHandler.getRequest(LogisticsLookActivity.this, entity, "com_cmall_groupcenter_account_api_ApiHomeOrderTracking");
			// A new response listener is created for each request, and the response is parsed as
			// LogisticaMsgResponseEntity.
			hh.doPost(ServiceConfig.ERP_URL + "com_cmall_groupcenter_account_api_ApiHomeOrderTracking",params, LogisticaMsgResponseEntity.class,
					new LogisticsResponseListener(this));
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_logistical);
		adapter = new LogisticsAdapter(this);
		progressDialog = ProgressDialogUtils.getProgressDialog("正在查询...",this, false);
		initViews();
		setHeadTiltil(R.id.logisticslook_head, 0, getResources().getString(R.string.logistics_details_title), this);
		// Header and footer are added before setAdapter, as older ListView versions require.
		orderList.addHeaderView(headerView);
		orderList.addFooterView(footerView);
		orderList.setAdapter(adapter);
		// Runs last because it fills the views and the adapter set up above.
		handleIntent(getIntent());
	}

	@Override
	protected void onDestroy() {
		// Closes the dialog before the activity is torn down, since a request may still have it
		// showing.
		ProgressDialogUtils.CloseProgressDialog(progressDialog);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		RecordAgent.onPause(this, "1051");
		super.onPause();
	}

	@Override
	public void onResume() {
		RecordAgent.onResume(this, "1051");
		super.onResume();
	}
}
