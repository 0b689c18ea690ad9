/*
 * Screen where the user applies for after-sale service on one product of an order. onCreate binds
 * the views, then initData reads orderCode and productCode from the intent extras and posts the
 * return-goods info request, and only then are listeners attached. Taps on the type, reason and
 * received-goods rows set pickerType and open OptionPicker, whose selection comes back through
 * onOptionSelected. That method uses pickerType to decide which index and label to update. The
 * commit button turns those indexes into codes, validates them, shows a dialog and hands the photo
 * paths and chosen values to PhotoUploader with a ReturnSubmitCallback.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PhotoPickerView;
import com.raltelin.qianheshengyun.app.entity.requestentity.ApplicationSaleRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.SubmitSaleInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.ApplicationSaleResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SubmitSaleInfoResponseEntity;
import com.raltelin.qianheshengyun.app.module.order.utils.OptionPicker;
import com.raltelin.qianheshengyun.app.module.person.photo.PhotoUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 申请售后页面
 */
public class ApplicationSaleActivity extends Activity implements View.OnClickListener, OptionPicker.OptionPickerListener {

	String orderCode;
	String productCode;
	int productNum;
	String afterCode;
	// 自定义头部
	private ImageView backView;
	private TextView titleView;

	ScrollView scrollView;
	TextView tipsText;
	/**
	 * Labels for the type picker; typeIds holds the code for each label at the same index, since
	 * onOptionSelected and commit index both lists with the same number.
	 */
	ArrayList<String> typeOptions;
	TextView typeText;
	ArrayList<String> reasonOptions;
	private TextView reasonText;
	private ArrayList<String> receiveGoodsOptions;
	private TextView receiveGoodsText;

	private LinearLayout priceLayout;
	EditText numEdit;
	TextView priceText;
	TextView priceTipsText;
	EditText directionsEdit;
	PhotoPickerView photoPicker;
	
	Button commitButton;

	ProgressDialog commitDialog;

	private ImageView icon;
	TextView tipsView;
	RelativeLayout outOfPriceLayout;
	ProgressDialog loadingDialog;
	/**
	 * Holds "type", "reason" or "receiveGoods"; it is set just before a picker opens so that
	 * onOptionSelected knows which row the chosen index belongs to.
	 */
	private String pickerType = "";
	/**
	 * typeIndex starts at 0, so the first type code is used if the user never picks one.
	 * reasonIndex starts at -1, meaning no reason, which commit rejects. receiveGoodsIndex 0
	 * selects the first option and the first entry of returnCodes.
	 */
	private int typeIndex = 0;
	private int reasonIndex = -1;
	private int receiveGoodsIndex = 0;
	ArrayList<String> returnCodes;
	ArrayList<String> typeIds = new ArrayList<String>();
	ArrayList<String> reasonIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_sale);
		bindViews();
		initData();
		bindListeners();
	}

	private void bindViews() {
		backView = (ImageView) findViewById(R.id.tittle_back);
		titleView = (TextView) findViewById(R.id.tv_optionName);
		scrollView = (ScrollView) findViewById(R.id.application_sale_scrollview);
		tipsText = (TextView) findViewById(R.id.application_sale_tips);
		typeText = (TextView) findViewById(R.id.application_sale_type);
		reasonText = (TextView) findViewById(R.id.application_sale_reason);
		receiveGoodsText = (TextView) findViewById(R.id.application_sale_receive_goods);
		numEdit = (EditText) findViewById(R.id.application_sale_num);
		priceText = (TextView) findViewById(R.id.application_sale_price);
		priceTipsText = (TextView) findViewById(R.id.application_sale_price_tips);
		directionsEdit = (EditText) findViewById(R.id.application_sale_directions);
		photoPicker = (PhotoPickerView) findViewById(R.id.application_sale_photopicker);
		commitButton = (Button) findViewById(R.id.application_sale_commit);
		icon = (ImageView) findViewById(R.id.tv_account_icon);
		tipsView = (TextView) findViewById(R.id.tv_nonet_text);
		outOfPriceLayout = (RelativeLayout) findViewById(R.id.application_sale_out_data);
		priceLayout = (LinearLayout) findViewById(R.id.price_layout);
	}

	private void initData() {
		titleView.setText(R.string.application_sale);
		// 设置图片最大选择数量
		PhotoPickerView.mMaxPhotoSelectNumber = 5;
		photoPicker.setBackgroundResource(R.color.color_global_background);
		icon.setBackgroundResource(R.drawable.icon_application);
		loadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, true);

		// Two labels whose order must match returnCodes, because the picked index is used directly
		// as an index into returnCodes on commit.
		receiveGoodsOptions = new ArrayList<String>();
		receiveGoodsOptions.add(getResources().getString(R.string.yes));
		receiveGoodsOptions.add(getResources().getString(R.string.no));

		// Received-goods codes sent on commit: index 0 pairs with the first label, index 1 with
		// the second.
		returnCodes = new ArrayList<String>();
		returnCodes.add("4497476900040001");
		returnCodes.add("4497476900040002");

		// Without extras no request is posted and only a failure toast appears, so the type and
		// reason rows have nothing to show.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderCode = bundle.getString("orderCode");
			productCode = bundle.getString("productCode");
			requestReturnGoodsInfo(orderCode, productCode);
		} else {
			ToastUtils.showToast(this, getResources().getString(R.string.application_sale_fails));
		}
	}

	private void bindListeners() {
		// Each of these views is dispatched by id in onClick.
		ViewUtil.setViewListener(this, backView, typeText, reasonText, receiveGoodsText, commitButton);
		numEdit.addTextChangedListener(new SaleNumWatcher(this));
		directionsEdit.addTextChangedListener(new SaleDirectionsWatcher(this));
		
		photoPicker.setOnImageClickListener(new SalePhotoClickListener(this));
		//图片删除按钮监听事件
		photoPicker.setPhotosActionSheetListener(new SalePhotoActionListener(this));
	}
	
	@Override
	public void onOptionSelected(int selectedIndex) {
		// type退换货类型
		if (pickerType.equals("type")) {
			// Choosing the type whose code equals this constant hides the amount row and its tip;
			// picking any other type afterwards shows them again.
			if(typeIds.get(selectedIndex).equals("4497477800030003")) {
				ViewUtil.setViewVisibility(View.GONE, priceLayout, priceTipsText);
			} else {
				ViewUtil.setViewVisibility(View.VISIBLE, priceLayout, priceTipsText);
			}
			typeIndex = selectedIndex;
			typeText.setText(typeOptions.get(typeIndex));
		}
		// reason退货原因
		else if (pickerType.equals("reason")) {
			reasonIndex = selectedIndex;
			reasonText.setText(reasonOptions.get(reasonIndex));
		}
		// receiveGoods是否已收到货
		else if (pickerType.equals("receiveGoods")) {
			receiveGoodsIndex = selectedIndex;
			receiveGoodsText.setText(receiveGoodsOptions.get(receiveGoodsIndex));
		}
	}
	
	/**
	 * One listener instance serves both the info request and the submit request, which use
	 * different response classes. It is created as a field initializer, before onCreate runs.
	 */
	RequestListener requestListener = new ApplicationSaleListener(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tittle_back:
			finish();
			break;
		// 退货类型
		case R.id.application_sale_type:
			pickerType = "type";
			// While typeOptions is null or empty the tap only sets pickerType, and no event is
			// recorded and no picker opens.
			if(null != typeOptions) {
				if(typeOptions.size() > 0) {
					RecordAgent.onEvent(this, "1835");
					showOptionPicker(typeOptions);
				}
			}
			break;
		// 选择原因
		case R.id.application_sale_reason:
			pickerType = "reason";
			if (null != reasonOptions) {
				if(reasonOptions.size() > 0) {
					RecordAgent.onEvent(this, "1836");
					showOptionPicker(reasonOptions);
				}
			}
			break;
		// 是否以收到商品
		case R.id.application_sale_receive_goods:
			// The received-goods list is built in initData with two entries, so no emptiness check
			// is needed here.
			RecordAgent.onEvent(this, "1837");
			pickerType = "receiveGoods";
			showOptionPicker(receiveGoodsOptions);
			break;
		// 提交
		case R.id.application_sale_commit:
			String type = "";
			String reason = "";
			
			// If the user never picked a type, index 0 is used, so this check fails only when no
			// type codes exist. The reason, in contrast, needs an explicit pick because
			// reasonIndex starts at -1.
			if(null == typeIds || typeIds.size() == 0) {
				type = "";
			} else {
				type = typeIds.get(typeIndex);
			}
			if(null == reasonIds || reasonIds.size() == 0 || reasonIndex == -1) {
				reason = "";
			} else {
				reason = reasonIds.get(reasonIndex);
			}
			String receiveGoods = returnCodes.get(receiveGoodsIndex);
			// The amount is read from priceText even when the type has hidden its row.
			String num = numEdit.getText().toString().trim();
			String price = priceText.getText().toString().trim();

			// 验证输入
			if(TextUtils.isEmpty(type)) {
				ToastUtils.showToast(this, getResources().getString(R.string.application_sale_type));
				return ;
			}
			if(TextUtils.isEmpty(reason)) {
				ToastUtils.showToast(this, getResources().getString(R.string.application_sale_reason));
				return ;
			}
			// An empty count or the exact text "0" stops submission before anything is shown or
			// uploaded.
			if(TextUtils.isEmpty(num) || num.equals("0")) {
				ToastUtils.showToast(this, getResources().getString(R.string.application_sale_num));
				return ;
			}
			RecordAgent.onEvent(this, "1841");
			commitDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), this, false);
			commitDialog.show();
			// The helper reorders its arguments for ReturnSubmitCallback as received-goods code,
			// num, money, reasonId, typeId, so callers must keep this method's own order:
			// receiveGoods, type, reason, num, price.
			uploadPhotosAndSubmit(photoPicker.getBitmapPath(), receiveGoods, type, reason, num, price);
			break;
		}
	}

	/**
	 * 
	* @Description: 获取申请售后所需数据，请求接口com_cmall_familyhas_api_ApiForReturnGoodsInfo
	* @param @param code
	* @param @param productCode
	 */
	private void requestReturnGoodsInfo(String code, String productCode) {
		ApplicationSaleRequestEntity requestEntity = new ApplicationSaleRequestEntity();
		requestEntity.orderCode = code;
		requestEntity.productCode = productCode;
		
		// The interface name is used both to build the params and as the URL suffix, so the two
		// strings must change together.
		RequestParams params = JYHttpHandler.getRequest(ApplicationSaleActivity.this, requestEntity, "com_cmall_familyhas_api_ApiForReturnGoodsInfo");
		new HttpHelper(ApplicationSaleActivity.this).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForReturnGoodsInfo",
				params, ApplicationSaleResponseEntity.class, requestListener);
	}

    /**
     * 
    * @Description: 提交售后申请信息，请求接口com_cmall_familyhas_api_ApiForReturnGoods
    * @param @param params 所需数据
     */
    private void submitReturnRequest(SubmitSaleInfoRequestEntity params) {
		RequestParams requesParams = JYHttpHandler.getRequest(ApplicationSaleActivity.this, params, "com_cmall_familyhas_api_ApiForReturnGoods");
        new HttpHelper(ApplicationSaleActivity.this).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForReturnGoods",
        		requesParams, SubmitSaleInfoResponseEntity.class, requestListener);
    }
	
	private void showOptionPicker(ArrayList<String> optionsArr) {
		// The activity is passed as the OptionPickerListener, so the chosen index returns through
		// onOptionSelected.
		OptionPicker.getInstance(ApplicationSaleActivity.this).showOptions(ApplicationSaleActivity.this, optionsArr);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the photo picker whatever its request or result code, so
		// chosen or taken photos reach it.
		photoPicker.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 
	* @Description: 上传图片并提交申请售后信息
	* @param @param pathList 图片list
	 */
	private void uploadPhotosAndSubmit(List<String> pathList, final String inp3, final String typeId,
			final String reasonId, final String num, final String money) {
		PhotoUploader.getInstance().upload(pathList, new ReturnSubmitCallback(this, inp3, num, money, reasonId, typeId));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The same page id "1102" is used in onResume and onPause so the two calls pair up.
		RecordAgent.onResume(this, "1102");
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordAgent.onPause(this, "1102");
	}
}
