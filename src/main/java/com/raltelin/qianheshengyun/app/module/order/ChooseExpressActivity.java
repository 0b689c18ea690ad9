/*
 * Lists express companies for one after-sale record and returns the company the user taps.
 * onCreate reads expressCode and afterCode from the intent and builds the adapter over an
 * initially empty list. It marks expressCode as selected when one is given, then posts the
 * company-list request with afterCode, whose response goes to requestListener. A tap marks the
 * row, puts the company into the result intent under "resultData" and finishes with RESULT_OK.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.ExpressCompany;
import com.raltelin.qianheshengyun.app.entity.requestentity.ExpressListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ExpressListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * @Description: 选择物流信息页面
 */
public class ChooseExpressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** 选择物流公司的列表 */
	private ListView expressListView;

	/** 所有物流公司实体 */
	List<ExpressCompany> expressCompanies;

	/** 物流公司列表的适配器 */
	ExpressAdapter expressAdapter;

	private Intent resultIntent;
	private Activity activity;

	private String expressCode;
	private String afterCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkexpress);
		// 初始化值
		activity = this;
		setHeadTiltilAndRight(R.id.choose_logistics_dialog, 0, "选择快递公司", "", this, null);

		// Without extras, getExtras() returns null and the call throws. The exception is
		// swallowed, leaving both codes null, so there is no preselection and the request carries
		// a null afterCode.
		try {
			expressCode = getIntent().getExtras().getString("expressCode");
			afterCode = getIntent().getStringExtra("afterCode");
		} catch (Exception e) {
		}

		expressListView = (ListView) findViewById(R.id.lv_shipment_checkpress);
		expressListView.setDividerHeight(0);

		// The adapter and onItemClick share this one list object, so a position from a tap matches
		// the row that was shown only while both refer to it.
		expressCompanies = new ArrayList<ExpressCompany>();

		// 创建适配器
		expressAdapter = new ExpressAdapter(this, expressCompanies);
		expressListView.setAdapter(expressAdapter);

		// 选中状态
		if (!TextUtils.isEmpty(expressCode)) {
			expressAdapter.setSelectedCode(expressCode);
		}

		bindListeners();
		requestExpressList();
	}

	/**
	 * Created as a field initializer, so it exists before requestExpressList is called from
	 * onCreate.
	 */
	RequestListener requestListener = new ExpressListListener(this);

	/**
	 * 
	 * @Description: 获取物流公司列表，请求接口 com_cmall_familyhas_api_APiForExpressCompany
	 */
	private void requestExpressList() {
		ExpressListRequestEntity requestEntity = new ExpressListRequestEntity();
		requestEntity.setAfterCode(afterCode);
		RequestParams params = JYHttpHandler.getRequest(activity, requestEntity,
				"com_cmall_familyhas_api_APiForExpressCompany");
		new HttpHelper(activity).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForExpressCompany", params,
				ExpressListResponseEntity.class, requestListener);
	}

	private void bindListeners() {
		expressListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		expressAdapter.setSelectedPosition(position);
		ExpressCompany expressInfo = expressCompanies.get(position);

		resultIntent = new Intent();

		// The company travels as a Serializable extra; LogisticsActivity reads "resultData" with
		// getSerializableExtra.
		resultIntent.putExtra("resultData", expressInfo);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
