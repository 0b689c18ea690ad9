/*
 * Collects the return or exchange shipment details for the after-sale order named by the
 * "afterCode" extra and submits them. On creation it fetches a tips text for that order. The user
 * picks a courier (results arrive as request code 190), scans or types a tracking number (scan
 * results as 191), and may attach up to three photos. Submit checks both fields, uploads any
 * photos through UpdateUtil, then posts the tracking number, courier code, uploaded image list and
 * tips; that response sets RESULT_OK and finishes. Courier choice and scanning are opened by
 * posting tasks to EventSubBus rather than starting activities directly.
 */
package com.raltelin.qianheshengyun.app.module.logistics;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.LogisticsParams;
import com.raltelin.library.permission.PermissionUtil;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.PhotoPickerAdapter;
import com.raltelin.qianheshengyun.app.common.util.PermissionDialogUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.entity.ExpressCompany;
import com.raltelin.qianheshengyun.app.entity.requestentity.SalesreturnRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.SubmitLogisticsInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SalesreturnResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoActionSheet;
import com.raltelin.qianheshengyun.app.module.person.photo.UpdateUtil;
import com.raltelin.qianheshengyun.app.module.scan.ScanActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogisticsActivity extends BaseActivity implements OnClickListener, ANSAutoPageTracker {

	private ImageView order_code;
	private EditText et_express;
	private String expressName = "";
	/**
	 * expressCode is passed to the chooser for pre-marking and later sent as the logistics company
	 * field; expressName is only shown.
	 */
	private String expressCode = "";
	private Activity mActivity;
	private Button logistics_button;
	private RelativeLayout express_layout;
	private TextView tv_choose_express, tv_tips;
	private PhotoPickerView mPhotoPickerView;
	/**
	 * Null until a photo upload succeeds; reset to null on every submit tap so an earlier list is
	 * not resent.
	 */
	private ArrayList<String> mPicList;
	private String afterCode = "";
	/**
	 * Filled from the tips response and sent back unchanged in the submit request.
	 */
	private String mTips = "";
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		mActivity = this;
		setHeadTiltilAndRight(R.id.logistics_dialog, 0, "填写退换货物流", "", this, null);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		tv_choose_express = (TextView) findViewById(R.id.tv_choose_express);
		order_code = (ImageView) findViewById(R.id.order_code);
		order_code.setOnClickListener(this);
		et_express = (EditText) findViewById(R.id.et_express);
		express_layout = (RelativeLayout) findViewById(R.id.express_layout);
		express_layout.setOnClickListener(this);
		logistics_button = (Button) findViewById(R.id.logistics_button);
		logistics_button.setOnClickListener(this);
		mPhotoPickerView = (PhotoPickerView) findViewById(R.id.logistics_photopicker);
		// This is a static field, so the limit of three applies to every PhotoPickerView, not only
		// this one.
		PhotoPickerView.mMaxPhotoSelectNumber = 3;
		// Each image event is forwarded straight back to the picker view, which handles delete,
		// preview and add itself.
		mPhotoPickerView.setOnImageClickListener(new PhotoPickerAdapter.OnImageClickListener() {

			@Override
			public void onImageDeleteClick(int position) {
				mPhotoPickerView.onImageDeleteClick(position);
			}

			@Override
			public void onImageClick(int position) {
				mPhotoPickerView.onImageClick(position);
			}

			@Override
			public void onImageAddClick() {
				mPhotoPickerView.onImageAddClick();
			}
		});

		mPhotoPickerView.setPhotosActionSheetListener(new PhotoActionSheet.PhotosActionSheetListener() {
			@Override
			public void onPhotosActionSheetClick(int type) {
				mPhotoPickerView.onPhotosActionSheetClick(type);
			}
		});
		try {
			// With no extras at all, the exception leaves afterCode as ""; with extras but no key,
			// getString returns null.
			afterCode = getIntent().getExtras().getString("afterCode");
		} catch (Exception e) {
		}
		getSalesreturnRequest();
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 190:
				// The chooser returns an ExpressCompany under "resultData"; only its name (for the
				// label) and code (for submit) are kept.
				ExpressCompany expressCompany = (ExpressCompany) data.getSerializableExtra("resultData");
				if (expressCompany != null) {
					expressName = expressCompany.getCompanyName();
					expressCode = expressCompany.getCompanyCode();
					tv_choose_express.setText(expressName);
				}
				break;
			case 191:
				if (data != null) {
					Bundle bundle = data.getExtras();
					// The scanner's text is read from the "result" key, and the cursor is moved to
					// the end of the field.
					String scanResult = bundle.getString("result");
					et_express.setText(scanResult);
					et_express.setSelection(et_express.getText().length());
				}
				break;
			case 205:
			case 206:
			case 207:
				// Codes 205–207 belong to the photo picker, which handles its own camera and
				// gallery results.
				mPhotoPickerView.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * One listener serves both requests and tells them apart by comparing the response URL with
	 * each endpoint.
	 */
	RequestListener requestlistener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String responseUrl, HttpContext mHttpContext) {
			if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForFillShipmentsTips").equals(responseUrl)) {
				SalesreturnResponseEntity salesreturnResponseEntity = (SalesreturnResponseEntity) mHttpContext.getResponseObject();
				if (salesreturnResponseEntity != null) {
					mTips = salesreturnResponseEntity.tips;
					tv_tips.setText(salesreturnResponseEntity.tips);
				}
			} else if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForFillShipments").equals(responseUrl)) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	};

	/**
	 * 退换货物流填写提示
	 */
	private void getSalesreturnRequest() {
		SalesreturnRequestEntity mRequestEntity = new SalesreturnRequestEntity();
		mRequestEntity.setAfterCode(afterCode);
		RequestParams params = JYHttpHandler.getRequest(mActivity, mRequestEntity, "com_cmall_familyhas_api_ApiForFillShipmentsTips");
		new HttpHelper(mActivity).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForFillShipmentsTips", params, SalesreturnResponseEntity.class, requestlistener);
	}

	/**
	 * 退换货物流提交
	 */
	private void submitLogisticsInfoRequest() {
		SubmitLogisticsInfoRequestEntity mRequestEntity = new SubmitLogisticsInfoRequestEntity();
		mRequestEntity.setAfterCode(afterCode);
		mRequestEntity.setLogisticsCode(et_express.getText().toString());
		// The courier code, not its display name, fills the company-name field of the request.
		mRequestEntity.setLogisticsCompanyName(expressCode);
		// Null when no photos were attached, since the click handler cleared it and no upload ran.
		mRequestEntity.setLogisticsPic(mPicList);
		mRequestEntity.setTips(mTips);
		RequestParams params = JYHttpHandler.getRequest(mActivity, mRequestEntity, "com_cmall_familyhas_api_ApiForFillShipments");
		new HttpHelper(mActivity).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForFillShipments", params, BaseResponse.class, requestlistener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_code:
			// 扫码
			new PermissionDialogUtils().showTakePhotoDialog(this, new PermissionDialogUtils.TipListener() {
				@Override
				public void tipComplete() {
					obtainPermission();
				}
			});
			break;
		case R.id.express_layout:
			RecordAgent.onEvent(mActivity, "1842");
			Intent chooseIntent = new Intent(this, ChooseExpressActivity.class);
			chooseIntent.putExtra("expressCode", expressCode);
			chooseIntent.putExtra("afterCode", afterCode);
			DalsazaIntent dalsazaIntent = new DalsazaIntent(LogisticsActivity.class.getName(), chooseIntent, null);
			// Opening the chooser is delegated to the "LOGISTICS_MANAGER" handler through the
			// event bus; the wrapped intent carries the current code and afterCode.
			LogisticsParams params = new LogisticsParams("LOGISTICS_MANAGER", "LOGISTICSMANAGER_LOGISTICSEVENT_CHOOSEEXPRESS", mActivity, null);
			params.setDalsazaIntent(dalsazaIntent);
			EventSubBus.getInstance().postTask("LOGISTICS_MANAGER", params);
			break;

		case R.id.logistics_button:
			RecordAgent.onEvent(mActivity, "1846");
			if (checkInput()) {
				// Cleared before branching, so the no-photo path submits with a null picture list.
				mPicList = null;
				// With photos selected, submission waits for the upload callback; otherwise it
				// posts immediately.
				if (mPhotoPickerView.getBitmapPath() != null && mPhotoPickerView.getBitmapPath().size() > 0) {
					mProgressDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, false);
					mProgressDialog.show();
					updateImg();
				} else {
					submitLogisticsInfoRequest();
				}
			}
			break;
		}
	}

	/**
	 * 获取摄像头权限
	 */
	private void obtainPermission() {
		new RxPermissions(this).requestEach(Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
			@Override
			public void accept(Permission permission) throws Exception {
				// There are three outcomes. If granted, the grant is remembered in preferences and
				// the scanner opens. If denied but askable again, a toast is shown. If denied with
				// no rationale allowed, a PermissionUtil dialog is shown.
				if (permission.granted) {
					SPUtil.putBoolean("isGetCameraPermissions", true);
					openScanActivity();
				} else if (permission.shouldShowRequestPermissionRationale) {
					ToastUtils.showToast(LogisticsActivity.this, getResources().getString(R.string.please_open_camera_permission));
				} else {
					PermissionUtil.showPermissionDialog(LogisticsActivity.this, getResources().getString(R.string.camera_need_permission), false);
				}
			}
		});
	}

	/**
	 * 打开扫码界面
	 */
	private void openScanActivity() {
		RecordAgent.onEvent(mActivity, "1843");
		Intent codeIntent = new Intent(this, ScanActivity.class);
		// The extra's key and value are the same string, kept spelled as it stands.
		codeIntent.putExtra("loginsticsCode", "loginsticsCode");
		DalsazaIntent dalsazaIntent = new DalsazaIntent(LogisticsActivity.class.getName(), codeIntent, null);
		LogisticsParams params = new LogisticsParams("LOGISTICS_MANAGER", "LOGISTICSMANAGER_LOGISTICSEVENT_SCANEXPRESS", mActivity, null);
		params.setDalsazaIntent(dalsazaIntent);
		EventSubBus.getInstance().postTask("LOGISTICS_MANAGER", params);
	}

	private void updateImg() {
		UpdateUtil.getInstance().updateImages(mPhotoPickerView.getBitmapPath(), new UpdateUtil.ImageUpdateListener() {

			@Override
			public void onUpdateComplate(List<String> imgList, boolean success) {
				// The progress dialog is dismissed either way. When the upload reports failure,
				// nothing is submitted.
				mProgressDialog.dismiss();
				if (!success) {
					return;
				}
				// The uploaded list is stored in mPicList before submitting, so the request
				// carries it.
				mPicList = (ArrayList<String>) imgList;
				submitLogisticsInfoRequest();
			}

			@Override
			public void onProgress(int persent, int totle) {

			}

			@Override
			public void onError(String error) {
				// On error the user sees the message and the dialog closes; nothing is submitted.
				ToastUtils.showToast(getApplicationContext(), error);
				mProgressDialog.dismiss();
			}

			@Override
			public void onBegin() {

			}
		});
	}

	/**
	 * 必填验证
	 * 
	 * @return boolean
	 */
	private boolean checkInput() {
		// The courier is checked through the label text, which onActivityResult fills once a
		// company is chosen.
		if (TextUtils.isEmpty(tv_choose_express.getText())) {
			ToastUtils.showToast(mActivity, getString(R.string.choose_logistics_company));
			return false;
		}

		// TextUtils.isEmpty only tests for length zero, so a tracking number of spaces passes.
		if (TextUtils.isEmpty(et_express.getText())) {
			ToastUtils.showToast(mActivity, getString(R.string.input_logistics_number));
			return false;
		}
		return true;
	}

	@Override
	public Map<String, Object> registerPageProperties() {
		return RecordAgent2FZ.getInstance().getPageProperties(LogisticsActivity.class.getSimpleName());
	}

	@Override
	public String registerPageUrl() {
		return null;
	}
}
