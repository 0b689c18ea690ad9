/*
 * Shows the review history of one after-sale case, keyed by the afterCode extra, as a list, and
 * lets the user dial customer service. onCreate builds an empty adapter and calls loadingData.
 * loadingData checks the network, shows a loading view, disables the contact row and posts the
 * detail request. The shared requestlistener then either fills the adapter or shows a retry view.
 * Tapping the contact row opens an action sheet whose first choice dials the stored service
 * number, and a result with request code 192 and RESULT_OK reloads the list.
 */
package com.raltelin.qianheshengyun.app.module.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.ActionSheet;
import com.raltelin.qianheshengyun.app.common.view.ErrorViewHelper;
import com.raltelin.qianheshengyun.app.entity.requestentity.AfterSaleDetailRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AfterSaleDetailResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AfterSaleList;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.aftersale.adapter.AfterSaleExamineDetailAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Serves as its own action sheet callback through onClick(int) and supplies page properties for
 * page tracking.
 */
public class AfterSaleExamineDetailActivity extends BaseActivity implements ActionSheet.OnActionSheetSelected ,ANSAutoPageTracker{
	private ListView logistic_listview;
	private AfterSaleExamineDetailAdapter mAdapter;
	private LinearLayout contact_kefu;
	/**
	 * Case key read from the launch intent; it is sent in each detail request and handed to the
	 * adapter, and it stays null when the extra is absent.
	 */
	private String afterCode;
	private Activity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics_detail);
		mActivity=this;
		setHeadTiltilAndRight(R.id.logistics_detail_dialog, 0,"审核详情" , "", this, null);

		// If reading the extra throws, the exception is swallowed and afterCode stays null.
		try {
			afterCode = getIntent().getStringExtra("afterCode");
		} catch (Exception e) {
		}
		logistic_listview = (ListView) findViewById(R.id.logistic_listview);
		// empty footer adds spacing below the last item
		TextView viewFooter = new TextView(this);
		viewFooter.setHeight(80);
		logistic_listview.addFooterView(viewFooter);
		contact_kefu = (LinearLayout) findViewById(R.id.contact_kefu);
		// Each tap logs an event and opens the action sheet with this activity as the selection
		// callback.
		contact_kefu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecordAgent.onEvent(AfterSaleExamineDetailActivity.this.mActivity, "1834");
				ActionSheet.getInstance(mActivity).showSheet(AfterSaleExamineDetailActivity.this, null);
			}
		});
		// The list starts empty so the screen can render before the response arrives; setData
		// later swaps in the server list.
		ArrayList<AfterSaleList> data = new ArrayList<AfterSaleList>(); 
		mAdapter = new AfterSaleExamineDetailAdapter(mActivity, data, afterCode);
		logistic_listview.setAdapter(mAdapter);
		loadingData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 192 combined with RESULT_OK triggers a reload; any other result keeps
		// the current list.
		if(resultCode == RESULT_OK && requestCode == 192){
			loadingData();
		}
	}
	
	/**
	 * The contact row is made unclickable before each request and is made clickable again only by
	 * a response with result code 1, so the sheet cannot open while the data is missing.
	 */
	private void loadingData() {
		if (NetUtil.checkNetWork(mActivity)) {
			ErrorViewHelper.getInstance().find(this, R.id.in_searchdata_nonte).loading();
			contact_kefu.setClickable(false);
			getAfterSaleDetailRequest();
		} else {
			showErrorView();
		}
		
	}
	/**
	 * Tapping the retry view calls loadingData again, which repeats the network check, so this
	 * view reappears while still offline.
	 */
	private void showErrorView() {
		ErrorViewHelper.getInstance().find(this, R.id.in_searchdata_nonte).showText(getString(R.string.no_net), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadingData();
				
			}
		});
	}
	/**
	 * Builds the request body from afterCode, wraps it through JYHttpHandler under the API name,
	 * and posts it to ERP_URL followed by that same name; the listener matches responses against
	 * that full URL.
	 */
	private void getAfterSaleDetailRequest() {
		AfterSaleDetailRequestEntity newsRequestEntity = new AfterSaleDetailRequestEntity();
		newsRequestEntity.setAfterCode(afterCode);
		RequestParams params = JYHttpHandler.getRequest(mActivity, newsRequestEntity, "com_cmall_familyhas_api_ApiForAfterSaleInfo");
		HttpHelper httphelper = new HttpHelper(mActivity);
		httphelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForAfterSaleInfo", params, AfterSaleDetailResponseEntity.class, requestlistener);
	}
	@Override
	protected void onResume() {
		super.onResume();
		RecordAgent.onResume(this, "1101");
	};
	@Override
	protected void onPause() {
		super.onPause();
		RecordAgent.onPause(this, "1101");
	};

	/**
	 * Shared by every detail request; success callbacks for any other URL fall through the URL
	 * check and are ignored.
	 */
	RequestListener requestlistener = new RequestListener() {

		@Override
		public void onHttpRequestSuccess(String url, HttpContext context) {
			if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForAfterSaleInfo").equals(url)) {
				AfterSaleDetailResponseEntity resEntity = (AfterSaleDetailResponseEntity) context.getResponseObject();
				// A null response object leads straight to the retry view.
				if (resEntity != null) {
					// Any other result code shows the server message and a retry view; the contact
					// row stays unclickable.
					if (resEntity.getResultCode() == 1) {
						ErrorViewHelper.getInstance().find(AfterSaleExamineDetailActivity.this, R.id.in_searchdata_nonte).dismiss();
						contact_kefu.setClickable(true);
						mAdapter.setData(resEntity.getList());
						mAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.showToast(AfterSaleExamineDetailActivity.this, resEntity.getResultMessage());
						showErrorView();
					}
				} else {
					showErrorView();
				}
			}
		}
		@Override
		public void onHttpRequestFailed(String url, HttpContext context) {
			super.onHttpRequestFailed(url, context);
			// Only the loading view is dismissed here, and the contact row keeps the unclickable
			// state set by loadingData.
			ErrorViewHelper.getInstance().find(AfterSaleExamineDetailActivity.this, R.id.in_searchdata_nonte).dismiss();
		}
	};

	@Override
	public void onClick(int which) {
		// Index 0 is the only handled choice; any other index does nothing.
		if (which == 0) {
			final String tel = MyPreferences.getServiceTel(mActivity.getApplicationContext());
			// A null or empty stored number makes the tap do nothing.
			if(!TextUtils.isEmpty(tel)){
				try {
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call; the intent is routed through IntentBus tagged with this class
					// name, and any exception shows the no-call-permission toast instead.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
					DalsazaIntent intentPro = new DalsazaIntent(AfterSaleExamineDetailActivity.class.getName(), intent, null);
					IntentBus.getInstance().startActivity(this, intentPro);
	   		} catch (Exception e) {
	   			ToastUtils.showToast(AfterSaleExamineDetailActivity.this, getResources().getString(R.string.permission_nocall));
	   		}
			}
		}
	}

	@Override
	public Map<String, Object> registerPageProperties() {
		// Properties are looked up by the simple class name.
		return RecordAgent2FZ.getInstance().getPageProperties(AfterSaleExamineDetailActivity.class.getSimpleName());
	}

	@Override
	public String registerPageUrl() {
		// No page URL is registered for tracking.
		return null;
	}
}
