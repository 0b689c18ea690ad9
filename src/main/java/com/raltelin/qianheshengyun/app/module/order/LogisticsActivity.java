/*
 * Screen for entering return shipment details for one after-sale record identified by afterCode.
 * onCreate wires the views, caps photo selection at 3 and requests the shipment tips. The company
 * row and the scan icon do not start activities themselves; they post tasks to EventSubBus that
 * carry intents for ChooseExpressActivity or ScanActivity. onActivityResult then takes company
 * data under code 190, scanned text under 191 and photo results under 205 to 207. Submitting
 * validates the company and number, then either uploads the chosen photos behind a progress dialog
 * or calls submitLogistics directly, and both requests share requestListener.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.LogisticsParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.entity.ExpressCompany;
import com.raltelin.qianheshengyun.app.entity.requestentity.SalesreturnRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.SubmitLogisticsInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SalesreturnResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoUploader;
import com.raltelin.qianheshengyun.app.module.scan.ScanActivity;

import java.util.ArrayList;

/**
 * 
 * @Description: 填写物流信息页面
 */
public class LogisticsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Sent unchanged as the tips field of each submission.
	 */
	String tips = "";
	ArrayList<String> logisticsPics;
	TextView tipsText;
	private RelativeLayout expressLayout;
	private TextView expressNameText;
	
	private ImageView scanButton;
	private EditText logisticsNumberEdit;
	PhotoPickerView photoPicker;
	private Button submitButton;
	ProgressDialog progressDialog;

	/**
	 * companyName is only displayed. companyCode is what submitLogistics sends and what
	 * ChooseExpressActivity gets for preselection.
	 */
	private String companyName = "";
	private String companyCode = "";
	private String afterCode = "";

	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		activity = this;
		setHeadTiltilAndRight(R.id.logistics_dialog, 0, "填写退换货物流", "", this, null);
		tipsText = (TextView) findViewById(R.id.tv_tips);
		expressNameText = (TextView) findViewById(R.id.tv_choose_express);
		scanButton = (ImageView) findViewById(R.id.order_code);
		scanButton.setOnClickListener(this);
		logisticsNumberEdit = (EditText) findViewById(R.id.et_express);
		expressLayout = (RelativeLayout) findViewById(R.id.express_layout);
		expressLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.logistics_button);
		submitButton.setOnClickListener(this);
		photoPicker = (PhotoPickerView) findViewById(R.id.logistics_photopicker);
		// 设置图片最大选择数量
		PhotoPickerView.mMaxPhotoSelectNumber = 3;
		photoPicker.setOnImageClickListener(new LogisticsPhotoClickListener(this));
		photoPicker.setPhotosActionSheetListener(new LogisticsPhotoActionListener(this));
		
		// 如果上一个页面有afterCode值就获取，否则为空
		try {
			afterCode = getIntent().getExtras().getString("afterCode");
		} catch (Exception e) {
		}

		requestShipmentTips();
	}

	/**
	 * Handles both the tips response (SalesreturnResponseEntity) and the submit response
	 * (BaseResponse).
	 */
	RequestListener requestListener = new ShipmentTipsListener(this);
	/**
	 * 
	 * 
	 * @Description: 填写物流信息的提示语，请求接口 com_cmall_familyhas_api_ApiForFillShipmentsTips
	 */
	private void requestShipmentTips() {
		SalesreturnRequestEntity params = new SalesreturnRequestEntity();
		params.setAfterCode(afterCode);
		RequestParams request = JYHttpHandler.getRequest(activity, params, "com_cmall_familyhas_api_ApiForFillShipmentsTips");
		new HttpHelper(activity).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForFillShipmentsTips", request, SalesreturnResponseEntity.class, requestListener);
	}

	/**
	 * 
	* @Description: 填写物流信息，请求com_cmall_familyhas_api_ApiForFillShipments接口 
	 */
	final void submitLogistics() {
		SubmitLogisticsInfoRequestEntity params = new SubmitLogisticsInfoRequestEntity();
		params.setAfterCode(afterCode);
		params.setLogisticsCode(logisticsNumberEdit.getText().toString());
		// The request's company field receives companyCode, not the displayed companyName.
		params.setLogisticsCompanyName(companyCode);
		params.setLogisticsPic(logisticsPics);
		params.setTips(tips);
		RequestParams request = JYHttpHandler.getRequest(activity, params, "com_cmall_familyhas_api_ApiForFillShipments");
		new HttpHelper(activity).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForFillShipments", request, BaseResponse.class, requestListener);
	}

	/**
	 * 
	* @Description: 上传图片并填写物流信息
	 */
	private void uploadPhotos() {
		// The callback gets this activity, which holds logisticsPics, the progress dialog and
		// submitLogistics.
		PhotoUploader.getInstance().upload(photoPicker.getBitmapPath(), new LogisticsUploadCallback(this));
	}

    /**
     * 
    * @Description: 检查用户输入信息
    * @return boolean
     */
    private boolean validateInput() {
    	// The company is checked through the label text, which is filled only when a company comes
    	// back under request code 190.
    	if(TextUtils.isEmpty(expressNameText.getText())) {
    		ToastUtils.showToast(activity, "请选择物流公司");
    		return false;
    	}
    	if(TextUtils.isEmpty(logisticsNumberEdit.getText())) {
    		ToastUtils.showToast(activity, "请填写物流单号");
    		return false;
    	}
    	return true;
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored, photo results included, unlike
		// ApplicationSaleActivity, which forwards every result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 选择快递公司
			case 190:
				ExpressCompany companyInfo = (ExpressCompany) data.getSerializableExtra("resultData");
				// 返回快递公司的信息
				if (companyInfo != null) {
					companyName = companyInfo.getCompanyName();
					companyCode = companyInfo.getCompanyCode();
					expressNameText.setText(companyName);
				}
				break;
			// 扫描二维码获取物流信息
			case 191:
				if (null != data) {
					Bundle bundle = data.getExtras();
					// The scanned text replaces the number field, and the cursor moves to its end.
					String result = bundle.getString("result");
					logisticsNumberEdit.setText(result);
					logisticsNumberEdit.setSelection(logisticsNumberEdit.getText().length());
				}
				break;
			// Only these three codes reach the photo picker; any other code falls through without
			// effect.
			case 205:
			case 206:
			case 207:
				photoPicker.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 选择快递公司
		case R.id.express_layout:
			RecordAgent.onEvent(activity, "1842");

			Intent intent = new Intent(this, ChooseExpressActivity.class);
			// The current companyCode is passed so the chooser can preselect it, and afterCode is
			// passed so it can scope its list request.
			intent.putExtra("expressCode", companyCode);
			intent.putExtra("afterCode", afterCode);
			// The intent is wrapped with this class name and posted as a LOGISTICS_MANAGER task
			// with the choose-express event key; the bus subscriber is responsible for launching
			// it.
			DalsazaIntent dalsazaIntent = new DalsazaIntent(LogisticsActivity.class.getName(), intent, null);
			LogisticsParams params = new LogisticsParams("LOGISTICS_MANAGER",
					"LOGISTICSMANAGER_LOGISTICSEVENT_CHOOSEEXPRESS", activity, null);
			params.setDalsazaIntent(dalsazaIntent);
			EventSubBus.getInstance().postTask("LOGISTICS_MANAGER", params);
			break;
		// 扫描二维码
		case R.id.order_code:
			RecordAgent.onEvent(activity, "1843");

			// 获取物流信息
			Intent intent1 = new Intent(this, ScanActivity.class);
			intent1.putExtra("loginsticsCode", "loginsticsCode");
			DalsazaIntent dalsazaIntent1 = new DalsazaIntent(LogisticsActivity.class.getName(), intent1, null);
			LogisticsParams params1 = new LogisticsParams("LOGISTICS_MANAGER",
					"LOGISTICSMANAGER_LOGISTICSEVENT_SCANEXPRESS", activity, null);
			params1.setDalsazaIntent(dalsazaIntent1);
			EventSubBus.getInstance().postTask("LOGISTICS_MANAGER", params1);
			break;
		// 提交物流信息
		case R.id.logistics_button:
			RecordAgent.onEvent(activity, "1846");

			if (validateInput()) {
				// The field is cleared first so that a submit without photos sends null rather
				// than the URLs from an earlier attempt.
				logisticsPics = null;
				// A null or empty path list skips the upload and the dialog and submits at once.
				if (null != photoPicker.getBitmapPath() && photoPicker.getBitmapPath().size() > 0) {
					progressDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, false);
					progressDialog.show();
					uploadPhotos();
				} else {
					submitLogistics();
				}
			}
			break;
		}
	}

}
