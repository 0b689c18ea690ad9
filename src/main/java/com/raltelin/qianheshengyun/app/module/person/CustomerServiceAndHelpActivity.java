/*
 * Shows the customer service and help screen: a list of help categories fetched from the server, a
 * phone button, and an online service entry that appears only when a stored preference allows it.
 * onCreate binds the views in init and then calls logic, which runs getDataFromNetwork. The
 * request is posted with mRequestListener, whose callbacks switch between the content areas and
 * the no-network area and fill the RecyclerView. Without a connection no request is sent and the
 * no-network area is shown at once; clicking activity_customer_service_no_net runs the same fetch
 * again.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.FastDoubleClickUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.responseentity.CustomerAndHelpResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.CustomerServiceHelpResponse;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.person.adapter.CustomServiceAndHelpAdapter;
import com.raltelin.qianheshengyun.app.module.person.photo.PhoneUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 客户服务与帮助
 *
 */
public class CustomerServiceAndHelpActivity extends BaseActivity implements View.OnClickListener,ANSAutoPageTracker {
	private ImageView tittle_back; 					//返回
	private RelativeLayout ll_onlineCustomer; 		//在线客服
	private LinearLayout ll_phone; 					//电话客服
	private RecyclerView recyclerView_customService; //客服列表
	private RelativeLayout activity_customer_service_no_net; 	//无网络状态
	private LinearLayout ll_container; 				//底部
	/**
	 * Shown or hidden together with ll_container: both are visible while data can load, and both
	 * are hidden whenever rl_nonet is shown.
	 */
	private LinearLayout  ll_bottom_buttons; 				//底部
	/**
	 * Panel shown in place of ll_container and ll_bottom_buttons when there is no network or the
	 * request fails.
	 */
	private RelativeLayout rl_nonet;
	private ImageView tittleBack;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service_and_help);
		// init must run first, because getDataFromNetwork and the listener use the views it
		// assigns.
		init();
		logic();
	}

	private void logic() {
		getDataFromNetwork();
	}
	//发送网络请求--获取客户列表数据
	private void getDataFromNetwork() {
		// Connectivity is checked before the request is built, so when offline no listener
		// callback fires and the view state has to be set here directly.
		if (!NetUtil.checkNetWork(CustomerServiceAndHelpActivity.this)) {
			ViewUtil.setViewVisibility(View.GONE,ll_bottom_buttons,ll_container);
			ViewUtil.setViewVisibility(View.VISIBLE,rl_nonet);
			return;
		}
		// The same service name serves as the request's API name and as the suffix of ERP_URL; the
		// request carries no entity (null).
		RequestParams request = JYHttpHandler.getRequest(CustomerServiceAndHelpActivity.this, null,"com_cmall_familyhas_api_ApiGetQaTypeList");
		HttpHelper helper = new HttpHelper(CustomerServiceAndHelpActivity.this);
		helper.doPost(ServiceConfig.ERP_URL+"com_cmall_familyhas_api_ApiGetQaTypeList", request, CustomerAndHelpResponse.class, mRequestListener);
		
	}


	private void init() {
		tittle_back = (ImageView)findViewById(R.id.tittle_back); 			//返回
		tittle_back.setOnClickListener(this);
		ll_phone = (LinearLayout)findViewById(R.id.ll_phone);      //电话按钮
		ll_phone.setOnClickListener(this);
		ll_onlineCustomer = (RelativeLayout)findViewById(R.id.ll_onlineCustomer);  //在线客服
		ll_onlineCustomer.setOnClickListener(this);
		activity_customer_service_no_net = (RelativeLayout)findViewById(R.id.activity_customer_service_no_net);   //点击刷新按钮
		activity_customer_service_no_net.setOnClickListener(this);
		recyclerView_customService  = (RecyclerView)findViewById(R.id.recyclerView_customService); 
		recyclerView_customService.setLayoutManager(new FullyLinearLayoutManager(CustomerServiceAndHelpActivity.this));
		rl_nonet = (RelativeLayout) findViewById(R.id.rl_nonet);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		ll_bottom_buttons = (LinearLayout) findViewById(R.id.ll_bottom_buttons);
		tittleBack = (ImageView) findViewById(R.id.tittleBack);
		tittleBack.setOnClickListener(this);
		
		//判断是否支持客服
		if(!TextUtils.isEmpty(MyPreferences.getIsSupportCustomService(CustomerServiceAndHelpActivity.this))){
			// The online entry is visible only for the exact value "1"; an empty or missing
			// preference, or any other value, hides it.
			if(MyPreferences.getIsSupportCustomService(CustomerServiceAndHelpActivity.this).equals("1")){
				ll_onlineCustomer.setVisibility(View.VISIBLE);
			}else{
				ll_onlineCustomer.setVisibility(View.GONE);
			}
		}else{
			ll_onlineCustomer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 主线程刷新
	 */
	RequestListener mRequestListener = new RequestListener() {
		// Runs as the request starts and restores the content areas in case an earlier failure hid
		// them.
		public void onHttpRequestBegin(String webServiceName) {
			super.onHttpRequestBegin(webServiceName);
			ViewUtil.setViewVisibility(View.VISIBLE,ll_bottom_buttons,ll_container);
			ViewUtil.setViewVisibility(View.GONE,rl_nonet); 
		}
		public void onHttpRequestSuccess(String webServiceName, HttpContext httpContext) {
			super.onHttpRequestSuccess(webServiceName, httpContext);
			ViewUtil.setViewVisibility(View.VISIBLE,ll_container,ll_bottom_buttons);
			ViewUtil.setViewVisibility(View.GONE,rl_nonet); 
			
			// Cast to CustomerAndHelpResponse, the class passed to doPost.
			CustomerAndHelpResponse response = (CustomerAndHelpResponse) httpContext.getResponseObject();
			ArrayList<CustomerServiceHelpResponse> array = response.list;
			//开始填充数据
			if (array!=null && array.size()>0) {
				CustomServiceAndHelpAdapter adapter = new CustomServiceAndHelpAdapter(array, CustomerServiceAndHelpActivity.this);
				recyclerView_customService.setAdapter(adapter);
			}
		}
		
		public void onHttpRequestFailed(String webServiceName, HttpContext context) {
			super.onHttpRequestFailed(webServiceName, context);
			// Failure gives the same view state as being offline: the content areas are hidden and
			// rl_nonet is shown.
			ViewUtil.setViewVisibility(View.VISIBLE,rl_nonet); 
			ViewUtil.setViewVisibility(View.GONE,ll_bottom_buttons,ll_container);
		}
		
		public void onHttpRequestComplete(String webServiceName, HttpContext context) {
		}
		
		
	};
		
	protected void onResume() {
		super.onResume();
		// The same page code is passed on resume and on pause, so the two calls pair up for this
		// page.
		RecordAgent.onResume(this, "1112");
	};
	protected void onPause() {
		super.onPause();
		RecordAgent.onPause(this, "1112");
	};
	@Override
	public void onClick(View v) {
		// tittle_back and tittleBack are separate views; both close the page.
		switch (v.getId()) {
		case R.id.tittle_back: 										//返回
			finish();
			break;
			
		case R.id.tittleBack: 										//返回
			finish();
			break;
		case R.id.ll_onlineCustomer:							//在线客服
			// Only the online entry is guarded against fast double clicks; the phone button opens
			// its dialog on every click.
			if (!FastDoubleClickUtil.isFastDoubleClick()) {
				RecordAgent.onEvent(CustomerServiceAndHelpActivity.this, "1887");
				PhoneUtils.CallLineService(CustomerServiceAndHelpActivity.this,null,null);
			}
			break;
		
		case R.id.ll_phone:													//电话按钮							//客服电话
			RecordAgent.onEvent(CustomerServiceAndHelpActivity.this, "1888");
			PhoneUtils.showCallTELDialog(CustomerServiceAndHelpActivity.this);
			break;
			
		case R.id.activity_customer_service_no_net:
			// Retries the fetch; if the device is still offline, the no-network state is set
			// again.
			getDataFromNetwork();
			break;
		default:
			break;
		}
		
	}
	@Override
	public Map<String, Object> registerPageProperties() {
		// Page properties are looked up by this class's simple name.
		return RecordAgent2FZ.getInstance().getPageProperties(CustomerServiceAndHelpActivity.class.getSimpleName());
	}
	@Override
	public String registerPageUrl() {
		// Returns null, so the tracker gets no page URL.
		return null;
	}


	
}
