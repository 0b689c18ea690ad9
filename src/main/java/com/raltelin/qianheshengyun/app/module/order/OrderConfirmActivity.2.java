package com.raltelin.qianheshengyun.app.module.order;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.CountDownView;
import com.raltelin.qianheshengyun.app.common.view.IdCardCheckPopView;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupObtainCoupon;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOpenCoupon;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsDetailInfo;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfirmCouponResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfirmResultEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VerifyIdNumberResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressController;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.lxj.xpopup.XPopup;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单界面
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack, AddressObserver, ANSAutoPageTracker {

	private static final String TAG = OrderConfirmActivity.class.getSimpleName();
	private Button orderConfirm;
	OrderConfirmResultEntity confirmResultEntity;
	/** 此次要生成的订单金额 */
	private double totalPrice;
	/** 请求网络加载进度条 */
	private ProgressDialog mLoadingDialog;
	/** 生成订单对象 */
	private ProgressDialog mOrderDialog;

	TwoBallRotationProgressBar twoBallloading;
	Handler mHandler;
	private OrderConfrimResponseEntity mOrderConfrimEntity;

    private String createdOrderCode;
    /** 普通商品请求生成订单列表的参数对象 */
    private List<SkuCodeEntity> skuCodeEntities;
    private String fromPage;
    private String collageFlag;
    /** 1 全新品,0团品 */
    private String isOriginal;
    private String collageCode;
    private String orderType;
	/** 待支付金额 */
	private double payMoney;
	private String choosedPayTypeId = "";
    private List<CouponInfoEntity> mNativeUseCouponInfoEntityList=new ArrayList<>();

	/** 直播ID */
	private String roomId;
	/** 主播ID */
	private String anchorId;
	/** 商品凭证ID */
	private String integralDetailId;
	private String webActivityType;
    private String isVerifyIdNumber = "0";
    private String changeCode;
    private String scanUrl = "";
    private int integralFlag =0;
    private ProgressDialog mDialog;
    private String pagetype;
    private String eventCode;
    private String activityCode;
    private CountDownView floatView;
    private boolean isCouponSend;
    private double unitPrice = 0;
    private String ifFromShopCar = "0";
    private String treeCode = "";
    private String huDongCode = "";
    private String qrcode;
    private String orderSource;
    private int queryOrderReqCount = 0;
    private int refreshAddressCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.i(TAG, "onCreate");
		setContentView(R.layout.order_confirm_dailogfragment);
		setHeadTiltil(R.id.order_detail, 0, getString(R.string.order_confirm_title),
				this);
		mLoadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), OrderConfirmActivity.this, true);

		// Price passed in by the caller, 0 when the extra is absent; it is also the dividend for
		// unitPrice below.
		totalPrice = getIntent().getDoubleExtra("total_price", 0);
		
		// Any failure while reading the goods extra is swallowed, so skuCodeEntities stays null
		// and unitPrice stays 0 rather than ending the screen.
		try {
			Object goods = getIntent().getExtras().get("goods");
			fromPage = getIntent().getStringExtra(GlobalValue.ORDER_FROM_PAGE);

			if (null != goods) {
				// Copied into a new list so later edits here do not change the list held in the
				// intent extras.
				skuCodeEntities = new ArrayList<SkuCodeEntity>((List<SkuCodeEntity>) goods);
				// Per-item price is derived from the first SKU's quantity only, e.g. total 90.0
				// with sku_num "3" gives 30.0; a non-numeric sku_num lands in the catch, and "0"
				// yields Infinity because this is double division.
				unitPrice = totalPrice/Integer.parseInt(skuCodeEntities.get(0).sku_num);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		orderSource = getIntent().getStringExtra("orderSource");
		collageFlag = getIntent().getStringExtra("collageFlag");
		isOriginal = getIntent().getStringExtra("isOriginal");
		collageCode = getIntent().getStringExtra("collageCode");
		orderType = getIntent().getStringExtra("order_type");
		treeCode = getIntent().getStringExtra("treeCode");
		huDongCode = getIntent().getStringExtra("huDongCode");
		roomId = getIntent().getStringExtra("roomId");
		anchorId = getIntent().getStringExtra("anchorId");
		integralDetailId = getIntent().getStringExtra("integralDetailId");
		webActivityType = getIntent().getStringExtra(BaseProductDetailActivity.WEB_ACTIVITY_TYPE);
        changeCode = getIntent().getStringExtra("changeCode");
		activityCode = getIntent().getStringExtra("activityCode");
        integralFlag = getIntent().getIntExtra("integralFlag",0);

        ifFromShopCar = getIntent().getStringExtra("ifFromShopCar");
		scanUrl = getIntent().getStringExtra("scanUrl");
        qrcode = getIntent().getStringExtra("qrcode");
		/**其他来源参数*/
		this.pagetype = getIntent().getStringExtra("pagetype");
		this.eventCode = getIntent().getStringExtra("eventCode");

		initView();
		initHeadView();
		initFootView();
		initData();
		initListenner();
		updateBillInfoUI();

        // Created once; the false flag differs from the loading dialog built above with true.
        if (mDialog==null) {
            mDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), OrderConfirmActivity.this, false);
        }
		// The default pay type is the one the success branch treats as the normal online flow, so
		// it must be set before the first query can lead to order creation.
		choosedPayTypeId = "449716200001";
		if (!NetUtil.checkNetWork(OrderConfirmActivity.this)) {
			showNoNet();
		}else{
			// 获取填写订单页所需要的数据
			getOrderConfirmQuerry(true);
		}

		// 注册地址监听
		AddressController.instance().registerContentObserver(this);

		// Created after all init calls, so nothing in them may post to mHandler.
		mHandler = new Handler();

	}

    /**
     * 1 lets the server choose a coupon; set to 0 once the user accepts the order-time coupon, so
     * that coupon stays the one used.
     */
    int autoSelectCoupon = 1;
	RequestListener listener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String command, HttpContext data) {

			LogUtils.d(TAG, data.getResponse());

			// Commands are matched by full URL, so a listener only reacts to endpoints built with
			// ERP_URL plus these exact names.
			if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")) {
				showHaveNet();
				orderConfirm.setClickable(true);
				OrderConfrimResponseEntity entity = (OrderConfrimResponseEntity) data.getResponseObject();
                // Pairs with a count increase made when an address refresh triggers this query.
                refreshAddressCount--;
				parseProductData(entity);

			}else if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder")) {// 提交订单
				orderConfirm.setEnabled(true);
				confirmResultEntity = (OrderConfirmResultEntity) data.getResponseObject();

				if (null != confirmResultEntity) {
					if (confirmResultEntity.getResultCode() == 1) {
						createdOrderCode = confirmResultEntity.order_code;

                        // Only orders started from the cart remove the checked cart items and then
                        // sync the cart with the server, in that order.
                        if(GlobalValue.ORDER_FROM_SHOPPINGCAT.equals(fromPage)){

                            CartParams params = new CartParams("SHOPPING_CART_MANAGER", "delete_checked_list", OrderConfirmActivity.this, OrderConfirmActivity.this);
                            EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);

                            params = new CartParams("SHOPPING_CART_MANAGER", "SYNC_NET_AND_DB", OrderConfirmActivity.this, OrderConfirmActivity.this);
                            EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);
                        }

						// An exact zero payable skips the payment screen; any other amount opens
						// it.
						final boolean freePay = payMoney == 0;

						String mChoosedPayTypeId = choosedPayTypeId;
						// Only this pay type, or the one checked below, finishes the flow; any
						// other value leaves the dialog as it is and only records the order.
						if ("449716200001".equals(mChoosedPayTypeId)) {
							showToast(getResources().getString(R.string.create_order_success));
							// Either code being present marks the caller's request as successful.
							if (!TextUtils.isEmpty(treeCode)) {
								setResult(RESULT_OK);
							}
							if (!TextUtils.isEmpty(huDongCode)) {
								setResult(RESULT_OK);
							}

							if (freePay) {
								// Closed here only on the free path; the paid path ends the screen
								// with finish().
								ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
								createSuccessNotNeedPay();
							}else{
								Intent intent = new Intent();
								intent.putExtra("from", "3");
                                intent.putExtra("price", payMoney + "");
                                intent.putExtra("orderCode", confirmResultEntity.order_code);
                                intent.putExtra("defultType", "449746280003");
                                OrderGoodsDetailInfo orderGoodsDetail = new OrderGoodsDetailInfo();
								// Order details are added only when a confirm query has already
								// filled mOrderConfrimEntity.
								if(mOrderConfrimEntity!=null){
									orderGoodsDetail.setGoodsInfos(mOrderConfrimEntity.resultGoodsInfo);
									orderGoodsDetail.setTotle(mOrderConfrimEntity.pay_money);
									intent.putExtra("orderDetail", orderGoodsDetail);
								}
								intent.putExtra("from","3");

								String from = OrderConfirmActivity.class.getName();
								DalsazaIntent dalsazaIntent = new DalsazaIntent(from, intent,"");

								OnlinePayParams onlinePayParams = new OnlinePayParams("ONLINEPAY_MANAGER", "ORDER_LIST_OPEN_PAY_LIST", OrderConfirmActivity.this, null);
								onlinePayParams.setDalsazaIntent(dalsazaIntent);
								EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", onlinePayParams);

								finish();
							}
						}else if("449716200002".equals(mChoosedPayTypeId)){
							ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
							payComplete();

						}

						// A scanned entry records the order with its URL under one event id; every
						// other order is recorded under another id with an empty URL.
						if(!TextUtils.isEmpty(scanUrl)) {

                            RecordAgent.recode_order(getApplicationContext(), "1677", scanUrl, createdOrderCode);
                            LogUtils.i(TAG, "RecordAgent"+scanUrl);
                            LogUtils.i(TAG, "RecordAgent"+createdOrderCode);
                        } else {
                            RecordAgent.recode_order(getApplicationContext(), "1821", "", createdOrderCode);
                        }
					}  else {
                        orderConfirm.setClickable(true);
                        if(!isFinishing()){
							ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
                        }
                        // Failure results are passed to observers with the server code and message
                        // instead of a toast.
                        notifyChange(null, confirmResultEntity, confirmResultEntity.getResultCode(), confirmResultEntity.getResultMessage());
                    }
				}else{
					ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
					showToast(getResources().getString(R.string.create_order_failure));
				}
			}else if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetCouponForOrderConfirm")) {
				showHaveNet();
				orderConfirm.setEnabled(true);
				OrderConfirmCouponResponseEntity entity = (OrderConfirmCouponResponseEntity) data.getResponseObject();
				// Only the first coupon offered is considered, and only when the list exists and
				// is not empty; in every other case the confirm dialog is shown directly.
				if (entity.getResultCode() == 1 && entity.getCouponForGetList() != null && entity.getCouponForGetList().size() != 0) {

					OrderConfirmCouponResponseEntity.CouponForGetListBean couponForGetInfo = (OrderConfirmCouponResponseEntity.CouponForGetListBean) entity.getCouponForGetList().get(0);

					// The two-step coupon popup is shown only for a coupon with ifStore 1 and
					// status 0.
					if (couponForGetInfo.getIfStore() == 1 && couponForGetInfo.getStatus() == 0) {
						new XPopup.Builder(mContext).dismissOnTouchOutside(false)
								.asCustom(new CustomPopupObtainCoupon(mContext)
										.setOnClickListener(new CustomPopupObtainCoupon.onClickListener() {
											@Override
											public void onClickListener() {
												new XPopup.Builder(mContext).dismissOnTouchOutside(false)
														.asCustom(new CustomPopupOpenCoupon(mContext, String.valueOf(couponForGetInfo.getMoney()))
																.setOnClickListener(new CustomPopupOpenCoupon.onClickListener() {
																	@Override
																	public void onClickListener() {
																		isCouponSend = true;
																		// The order is re-queried with exactly one coupon,
																		// the one just received, replacing any coupon chosen
																		// earlier.
																		mNativeUseCouponInfoEntityList.clear();
																		final CouponInfoEntity couponInfoEntity = new CouponInfoEntity();
																		couponInfoEntity.setCouponCode(couponForGetInfo.getCouponCode());
																		couponInfoEntity.setActivityCode(couponForGetInfo.getActivityCode());
																		couponInfoEntity.setStartTime(couponForGetInfo.getStartTime());
																		couponInfoEntity.setEndTime(couponForGetInfo.getEndTime());
																		couponInfoEntity.setActionType(couponForGetInfo.getActionType());
																		couponInfoEntity.setMoneyType(couponForGetInfo.getMoneyType());
																		couponInfoEntity.setCouponTypeCode(couponForGetInfo.getCouponTypeCode());
																		mNativeUseCouponInfoEntityList.add(couponInfoEntity);
																		autoSelectCoupon = 0;
																		// false is passed through to getOrderConfirmQuerry
																		// for this refresh; the first query in onCreate
																		// passes true.
																		getOrderConfirmQuerry(false);
																		floatView.setVisibility(View.VISIBLE);
																		floatView.setData(couponForGetInfo.getEndTime(), String.valueOf(couponForGetInfo.getMoney()));
																	}
																})).show();
											}
										})).show();

					}else {
						showConfirmDialog();
					}

				} else {
					showConfirmDialog();
				}
			}
		}

		@Override
		public void onHttpRequestFailed(String command, HttpContext data) {
        	// A failed confirm query re-enables the button and hides the spinner directly, without
        	// the count check used in onHttpRequestComplete.
        	if(command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")){
        		if(!isFinishing()){
        			orderConfirm.setClickable(true);
					twoBallloading.setVisibility(View.GONE);
				}
        	}else if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder")) {
				// The failure message is sent through handler, which is different from mHandler.
				handler.sendEmptyMessage(0);
				orderConfirm.setEnabled(true);
				orderConfirm.setClickable(true);
				if(!isFinishing()){
					ProgressDialogUtils.CloseProgressDialog(mOrderDialog);
				}
			}

		}
		@Override
		public void onHttpRequestComplete(String command, HttpContext data) {
			// Spinner hiding is counted so that overlapping confirm queries keep it visible until
			// the last one completes.
			if (command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")) {
				if(!isFinishing()){
					orderConfirm.setClickable(true);
				}
				queryOrderReqCount--;
				if (queryOrderReqCount == 0)
					twoBallloading.setVisibility(View.GONE);
			}
		}

		@Override
		public void onHttpRequestBegin(String command) {
        	// The button is blocked before each request so the order cannot be submitted twice;
        	// the callbacks above turn it back on.
        	if(command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder")){
        		orderConfirm.setClickable(false);
				mOrderDialog.show();
				orderConfirm.setEnabled(false);
			}else if(command.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm")){
				orderConfirm.setClickable(false);
				twoBallloading.setVisibility(View.VISIBLE);
			}

		}
	};
	int showThirdAddressDialogCount = 0;
	IdCardCheckPopView idCardCheckPopView = null;
	boolean isOnActivityResult = false;
	public int TREE_REQUESTCODE = 1102;

	/** 身份证校验请求回调 */
	RequestListener mRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestBegin(String command) {
			super.onHttpRequestBegin(command);
			// Avoids showing the loading dialog a second time when it is already visible.
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		}

		@Override
		public void onHttpRequestSuccess(String command, HttpContext data) {
			super.onHttpRequestSuccess(command, data);
			VerifyIdNumberResponseEntity entity = (VerifyIdNumberResponseEntity) data.getResponseObject();
			// An empty response leaves the order unsent; the dialog is still closed in
			// onHttpRequestComplete.
			if (entity == null) {
				return;
			}
			if (entity.getResultCode() == 1) {
				// Depends on mOrderConfrimEntity having been set by an earlier confirm query.
				sendOrderListRequest(mOrderConfrimEntity.pay_money);
			} else if (entity.getResultCode() == 916421182) {
				final JYDialog myDialog = new JYDialog(OrderConfirmActivity.this, null, true);
				myDialog.setTitleIsVisible(false);
				myDialog.setContentGravity(entity.getResultMessage());
				myDialog.setRightButtonTextColor(getResources().getColor(R.color.color_d10e4c));
				myDialog.setRightButtonTextStyle();
				myDialog.setCancelText("\u4fee\u6539\u8eab\u4efd\u8bc1", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						RecordAgent.onEvent(OrderConfirmActivity.this, "1662");
						myDialog.dismiss();
						isIntoUpdataAddress();
					}
				}).setOkText("\u7ee7\u7eed\u4f7f\u7528", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						RecordAgent.onEvent(OrderConfirmActivity.this, "1661");
						// Continuing clears the verification flag before the order is sent.
						isVerifyIdNumber = "0";
						myDialog.dismiss();
						sendOrderListRequest(mOrderConfrimEntity.pay_money);
					}
				}).show();
			} else {
				ToastUtils.showToast(OrderConfirmActivity.this, entity.getResultMessage());
			}
		}

		@Override
		public void onHttpRequestComplete(String command, HttpContext data) {
			ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
		}

		@Override
		public void onHttpRequestFailed(String command, HttpContext data) {
			super.onHttpRequestFailed(command, data);
			ProgressDialogUtils.CloseProgressDialog(mLoadingDialog);
		}
	};

}
