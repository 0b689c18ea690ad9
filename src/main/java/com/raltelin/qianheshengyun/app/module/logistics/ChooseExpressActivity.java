/*
 * Lists express companies fetched from the server and returns the one the user taps. onCreate
 * reads the optional "expressCode" and "afterCode" extras and binds an empty list to the adapter.
 * It marks the previously chosen code, then posts the company-list request with afterCode. The
 * response listener appends the returned companies into the list the adapter holds and refreshes
 * it. A tap puts the chosen ExpressCompany under "resultData", sets RESULT_OK and finishes.
 */
package com.raltelin.qianheshengyun.app.module.logistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.entity.ExpressCompany;
import com.raltelin.qianheshengyun.app.entity.requestentity.ExpressListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ExpressListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.order.adapter.CheckExpressAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseExpressActivity extends BaseActivity implements AdapterView.OnItemClickListener, ANSAutoPageTracker {

	private ListView choose_listview;
	private CheckExpressAdapter mAdapter;
	private List<ExpressCompany> companiesList;
	/**
	 * expressCode only pre-marks the current choice in the adapter; afterCode is only forwarded in
	 * the request.
	 */
	private String expressCode, afterCode;
	private Intent resultIntent;
	private Activity mActivity;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkexpress);
		mActivity = this;
		setHeadTiltilAndRight(R.id.choose_logistics_dialog, 0, "选择快递公司", "", this, null);
		// If the intent has no extras, getExtras() returns null and the exception is swallowed,
		// leaving both codes null. A null expressCode then skips the pre-marking, and a null
		// afterCode is sent as is.
		try {
			expressCode = getIntent().getExtras().getString("expressCode");
			afterCode = getIntent().getStringExtra("afterCode");
		} catch (Exception e) {
		}
		choose_listview = (ListView) findViewById(R.id.lv_shipment_checkpress);
		choose_listview.setDividerHeight(0);
		// The adapter keeps this same list instance, so responses must add into it rather than
		// replace it, or the view would stop seeing updates.
		companiesList = new ArrayList<>();
		mAdapter = new CheckExpressAdapter(this, companiesList);
		choose_listview.setAdapter(mAdapter);

		if (!TextUtils.isEmpty(expressCode)) {
			mAdapter.getSelectedExpressCode(expressCode);
		}
		loadListener();
		// The item-click listener is attached before the request goes out, so taps work as soon as
		// rows appear.
		getExpressRequest();
	}

	/**
	 * 物流数据接口
	 */
	private void getExpressRequest() {
		ExpressListRequestEntity mRequestEntity = new ExpressListRequestEntity();
		mRequestEntity.setAfterCode(afterCode);
		RequestParams params = JYHttpHandler.getRequest(mActivity, mRequestEntity, "com_cmall_familyhas_api_APiForExpressCompany");
		// The response is parsed into ExpressListResponseEntity and delivered to requestListener
		// with the full URL, which the listener matches.
		new HttpHelper(mActivity).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForExpressCompany", params, ExpressListResponseEntity.class, requestListener);
	}

	private void loadListener() {
		choose_listview.setOnItemClickListener(this);

	}

	/**
	 * As a field initializer, this listener is created before onCreate runs, so it exists when
	 * getExpressRequest posts.
	 */
	RequestListener requestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String responseUrl, HttpContext mHttpContext) {
			// Only the company-list URL is handled; any other responses reaching this listener are
			// ignored.
			if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForExpressCompany").equals(responseUrl)) {
				//物流数据接口
				ExpressListResponseEntity expressListResponseEntity = (ExpressListResponseEntity) mHttpContext.getResponseObject();
				if (expressListResponseEntity != null) {
					// addAll appends, so a second successful response would add the companies
					// again after the first set.
					companiesList.addAll(expressListResponseEntity.companyList);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is told which row was picked before the result is set and the screen closes.
		mAdapter.getSelectPosition(position);
		ExpressCompany expressCompany = companiesList.get(position);
		resultIntent = new Intent();
		// The whole ExpressCompany travels in the result; LogisticsActivity reads it back with
		// getSerializableExtra under the same "resultData" key.
		resultIntent.putExtra("resultData", expressCompany);
		this.setResult(RESULT_OK, resultIntent);
		finish();
	}

	@Override
	public Map<String, Object> registerPageProperties() {
		return RecordAgent2FZ.getInstance().getPageProperties(ChooseExpressActivity.class.getSimpleName());
	}

	@Override
	public String registerPageUrl() {
		return null;
	}
}
