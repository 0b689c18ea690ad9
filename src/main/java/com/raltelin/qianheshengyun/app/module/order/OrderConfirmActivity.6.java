package com.raltelin.qianheshengyun.app.module.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.HJYConfig;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.StringHelper;
import com.raltelin.qianheshengyun.app.common.util.Utf8Utils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.BillInfoOrderCreateEntity;
import com.raltelin.qianheshengyun.app.entity.BillInfoVo;
import com.raltelin.qianheshengyun.app.entity.GoodsInfoForConfirm;
import com.raltelin.qianheshengyun.app.entity.requestentity.CreateOrderArgoInput;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsInfoForBuyOne;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfirmResultEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener,
		DataBusCallBack, AddressObserver, ANSAutoPageTracker {

	private static final String TAG = OrderConfirmActivity.class.getSimpleName();

	private GoodsInfoForConfirm resultGoodBuyOne; //立即购买多件商品时

	private String roomId;
	private String anchorId;
	private String pagetype;
	// 是否原价购买
	private String isOriginal;
	private double lpkMaxMoney;

	private EditText noteInformation;
	private ConsigneeReponseEntity localAddressEntity;
	private AddressInformationResponseEntity newAddressEntity;
	private OrderConfrimResponseEntity mOrderConfrimEntity;

	// 是否原价购买的标记
	String buyPlusFlag = "0";
	// 分享的活动编码
	private String activityCode;
	// 成团编码
	private String collageCode;
	private String collageFlag;
	private String eventCode;
	String isOrangeCardShow = "0"; // 是否展示橙意卡协议

	boolean isOrangecardAgreement = false;
	private String webActivityType;
	private String qrcode;
	private String changeCode;
	private String integralDetailId = "";
	private String createdOrderCode;
	private String orderSource;
	private String mBuyOneChooseFlag;

	private List<CouponInfoEntity> coupons;
	private boolean czjSwitchButtonIsOpen = false;
	private boolean zckSwitchButtonIsOpen = false;
	private boolean huibiSwitchButtonIsOpen = false;
	private boolean lpkSwitchButtonIsOpen = false;
	private boolean jiFenSwitchButtonIsOpen = false;
	private double zckUsableTotal = 0.0;
	private double czjUsableTotal = 0.0;
	private double huibiUsableTotal = 0.0;
	private String choosedPayTypeId = "";

	private int jiFenUsableIntegralTotal = 0;

	private BillInfoVo mBillInfoVo = new BillInfoVo();
	private ProgressDialog mOrderDialog;
	private double payMoney;// 用于提交订单
	private String getterName = "";// 取件人
	private String getterPhoneNumber = "";// 取件人手机号
	private String getterAddress = "";// 取件地址

	private String scanUrl = "";
	// 购物车
	private String fromPage;
	private String ifFromShopCar = "0";
	//从活动列表或者专场列表中跳转过来的值
	private String treeCode = "";
	private String huDongCode = "";

	private String orderType;

	private int mBuyOneGoodsNum = 1;

	private void sendOrderListRequest(double price) {
		if (!NetUtil.checkNetWork(OrderConfirmActivity.this)) {
			ToastUtils.showToast(getApplicationContext(),getResources().getString(R.string.net_exception));
			return;
		}
		// Orange card purchases need the member agreement ticked; this check runs before any field
		// is set, so nothing is sent without it.
		if ("1".equals(isOrangeCardShow) && "1".equals(buyPlusFlag) && !isOrangecardAgreement) {
			ToastUtils.showToast(OrderConfirmActivity.this, "请先勾选示例商城橙意卡会员协议！");
			return;
		}
		// Stored before the request is built; the same price is also sent as check_pay_money.
		payMoney = price;

		mOrderDialog = ProgressDialogUtils.getProgressDialog("正在提交订单...",
				OrderConfirmActivity.this, false);

		OrderConfirmRequestEntity entity = new OrderConfirmRequestEntity();

		if (!TextUtils.isEmpty(eventCode)) {
			entity.eventCode = eventCode;
		}

		List<SkuCodeEntity> goods = new ArrayList<SkuCodeEntity>();
		List<String> productCode = new ArrayList<String>();
		if(mOrderConfrimEntity != null){
			List<SkuGoodsInfoEntity> resultGoodsInfo = mOrderConfrimEntity.resultGoodsInfo;
			if(resultGoodsInfo!=null && resultGoodsInfo.size()>0){
				for (int i = 0; i < resultGoodsInfo.size(); i++) {
					// 遇到加价购商品即停止
					if ("1".equals(resultGoodsInfo.get(i).getIfJJGFlag())) {
						break;
					}
					SkuCodeEntity info = new SkuCodeEntity();
					info.area_code = resultGoodsInfo.get(i).getArea_code();
					info.product_code = resultGoodsInfo.get(i).getProduct_code();
					info.sku_code = resultGoodsInfo.get(i).getSku_code();

					info.sku_num = "" +resultGoodsInfo.get(i).getSku_num();

					if (!TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.HJF_SHOP)) {
						info.integralDetailId = integralDetailId;
					}

					//推广邀请信息
					info.tgzShowCode = resultGoodsInfo.get(i).getTgzShowCode();
					info.tgzUserCode = resultGoodsInfo.get(i).getTgzUserCode();

					//是否为N元尖货
					info.isNCSpecial = resultGoodsInfo.get(i).getIsNCSpecial();

					goods.add(info);
					productCode.add(resultGoodsInfo.get(i).getProduct_code());
				}
			}
			// Runs even when resultGoodsInfo is empty, with an empty product list.
			DgUtils.placeOrder(productCode);
		}

		entity.app_vision = AppUtils.getAppVersion(this);
		entity.buyer_address = StringHelper.changeCharType(getterAddress);
		entity.buyer_code = LoginUtils.getLoginMsg(this).getMem_code();
		entity.buyer_mobile = StringHelper.changeCharType(getterPhoneNumber);
		entity.buyer_name = StringHelper.changeCharType(getterName);
		entity.roomId = roomId;
		entity.anchorId = anchorId;
		String liveRoomId = getIntent().getStringExtra("liveRoomId");
		if (!TextUtils.isEmpty(liveRoomId)) {
			entity.appLiveRoomId = liveRoomId;
		}
		// Each balance (czj, zck, integral, coin, lpk) is sent in full only while its switch is
		// on; otherwise zero, so a switched-off balance is never applied.
		if (czjSwitchButtonIsOpen) {
			entity.czj_money = czjUsableTotal;
		} else {
			entity.czj_money = 0.00;
		}
		if (zckSwitchButtonIsOpen) {
			entity.zck_money = zckUsableTotal;
		} else {
			entity.zck_money = 0.00;
		}
		entity.isPurchase = 1;
		if (!TextUtils.isEmpty(orderSource)) {
			// An explicit orderSource wins; otherwise the source code depends on scanUrl, checked
			// for "2smg" before "3smg", with a fixed default when no scan URL exists.
			entity.order_souce = orderSource;
		} else if (!TextUtils.isEmpty(scanUrl)){
			if (scanUrl.contains("2smg")) {
				entity.order_souce = "449715190020";
			} else if (scanUrl.contains("3smg")) {
				entity.order_souce = "449715190027";
			}else{
				entity.order_souce = "449715190007";
			}
		} else {
			entity.order_souce = "449715190002";
		}
		entity.qrcode = qrcode;

		// 页面来源在有效期（分钟）内才传给接口，过期则清除
		String popNavRootVCWithIndex = PrefUtils.getString(this, "pagetype", "");
		// The "pagetype" preference is sent only while its stamp is within the valid window; an
		// expired stamp or a missing one (-1) clears all three related preferences so the stale
		// source is not reused by later orders.
		if (!TextUtils.isEmpty(popNavRootVCWithIndex)) {
			long popNavRootVCWithIndexTime = PrefUtils.getLong(this
					, "popNavRootVCWithIndexTime",-1L);
			if (popNavRootVCWithIndexTime != -1L) {
				long currentRealTime = SystemClock.elapsedRealtime();
				// Default window of 120 minutes, used when "validtime" is empty or not an integer;
				// a parse failure is swallowed and keeps this default.
				int validTime = 120;

				String times = PrefUtils.getString(this, "validtime", "");
				if (!TextUtils.isEmpty(times)) {
					try {
						validTime = Integer.parseInt(times);

					} catch (Exception e) {

					}
				}

				// The product is computed in int before widening to long, so a stored validtime
				// above about 35,791 minutes overflows and yields a wrong window.
				long validTimeLong = validTime * 60 * 1000;

				// The stamp is compared against SystemClock.elapsedRealtime(), so it is only
				// meaningful if it was stored from the same clock; a reboot resets that clock, and
				// an older stamp can then make the difference negative and still count as valid.
				// Example: validtime "30" gives 30 * 60 * 1000 = 1,800,000 ms.
				if (currentRealTime - popNavRootVCWithIndexTime <= validTimeLong) {
					entity.orderPageSouce = popNavRootVCWithIndex;
				} else {
					entity.orderPageSouce = "";
					PrefUtils.putString(this, "pagetype", "");
					PrefUtils.putLong(this, "popNavRootVCWithIndexTime",-1L);
					PrefUtils.putString(this, "validtime", "");
				}

			} else {
				PrefUtils.putString(this, "pagetype", "");
				PrefUtils.putLong(this, "popNavRootVCWithIndexTime",-1L);
				PrefUtils.putString(this, "validtime", "");
			}


		}

		// A non-empty pagetype field always overrides the source taken from preferences above.
		if (!TextUtils.isEmpty(pagetype)) {
			entity.orderPageSouce = pagetype;
		}
		// An integral detail id forces a fixed order type and ignores orderType.
		if (TextUtils.isEmpty(integralDetailId)) {
			entity.order_type = orderType;
		} else {
			entity.order_type = "449715200024";
		}

		// When no locally chosen address exists, newAddressEntity must be non-null or this throws.
		if (localAddressEntity != null) {
			LogUtils.e("选择地址", localAddressEntity.area_code + ";;;;;;;;" + localAddressEntity.id);
			entity.buyer_address_code = localAddressEntity.areaCode;
			entity.buyer_address_id = localAddressEntity.id;
		} else {
			LogUtils.e("服务器地址", newAddressEntity.area_code + ";;;;;;;;" + newAddressEntity.address_id);
			entity.buyer_address_code = newAddressEntity.area_code;
			entity.buyer_address_id = newAddressEntity.address_id;
		}
		entity.pay_type = choosedPayTypeId;
		BillInfoOrderCreateEntity billInfo = new BillInfoOrderCreateEntity();
		billInfo.bill_title = StringHelper.changeCharType(mBillInfoVo.bill_title);
		billInfo.bill_Type = mBillInfoVo.bill_Type;
		billInfo.bill_detail = StringHelper.changeCharType(mBillInfoVo.bill_detail);
		List<String> coupons = new ArrayList<String>();

		// mOrderConfrimEntity is dereferenced without a null check here and at anchorId/roomId
		// below, so this method requires it to be set even though the goods loop tolerates null.
		List<CouponInfoEntity> mCouponInfoEntitys = mOrderConfrimEntity.coupons;
		if(mCouponInfoEntitys != null && mCouponInfoEntitys.size() > 0){
			for (CouponInfoEntity couponInfoEntity : mCouponInfoEntitys) {
				coupons.add(couponInfoEntity.getCouponCode());
			}
		}
		// The remark is checked one char at a time; any non-ASCII char whose own bytes fail the
		// UTF-8 test (such as a lone surrogate from an emoji) aborts the submit with a toast. The
		// progress dialog has already been obtained by then.
		if(noteInformation != null){
			String remark = noteInformation.getText().toString().trim();
			if(!TextUtils.isEmpty(remark)){
				for(int i = 0; i < remark.length(); i++){
					char c = remark.charAt(i);
					if(!Utf8Utils.isUTF8(new String(new char[]{c}).getBytes()) && c > 0x80){
						ToastUtils.showToast(getApplicationContext(), getString(R.string.remark_content_not_support_emoji));
						return;
					}
				}
			}
			entity.remark = remark;
		}
		entity.coupon_codes = coupons;
		entity.billInfo = billInfo;
		entity.goods = goods;
		entity.check_pay_money = price;
		entity.model = AppUtils.getModelVersion();
		entity.uniqid = AppUtils.getDeviceUuidFactory(this);
		entity.mac = DeviceUtil.getMac();
		entity.os = AppUtils.getOs();
		entity.os_info = AppUtils.getSystemVersion();
		entity.from = AppUtils.getChannel(this);
		entity.screen = AppUtils.getScreen(this);
		entity.op = AppUtils.getOp(this);
		entity.product = AppUtils.getProduct();
		entity.net_type = AppUtils.getNetType(this);
		entity.pay_ip = AppUtils.getPhoneIp();
		// These overwrite the anchorId and roomId set from the fields earlier, so the confirm
		// response wins.
		entity.anchorId = mOrderConfrimEntity.anchorId;
		entity.roomId = mOrderConfrimEntity.roomId;

		entity.isPurchase = 1;
		entity.ifFromShopCar = ifFromShopCar;
		if("1".equals(collageFlag)){
			entity.collageFlag = collageFlag;
		}
		if("1".equals(isOriginal)){
			entity.isOriginal = isOriginal;
		}

		if (!TextUtils.isEmpty(collageCode)) {
			entity.collageCode = collageCode;
		}

		if (jiFenSwitchButtonIsOpen) {
			entity.usedIntegralTotal =  jiFenUsableIntegralTotal;
		} else {
			entity.usedIntegralTotal = 0;
		}

		if (huibiSwitchButtonIsOpen) {
			entity.usedhjycoinTotal =  huibiUsableTotal;
		} else {
			entity.usedhjycoinTotal = 0.00;
		}

		if (lpkSwitchButtonIsOpen) {
			entity.lpk_money = lpkMaxMoney;
		} else {
			entity.lpk_money = 0.00;
		}

		if (!TextUtils.isEmpty(activityCode)) {
			entity.activityCode = activityCode;
		}
		if (!TextUtils.isEmpty(changeCode)) {
			entity.redeemCode = changeCode;
		}

		if (!TextUtils.isEmpty(treeCode)) {
			entity.treeCode = treeCode;
		}
		if (!TextUtils.isEmpty(huDongCode)) {
			entity.huDongCode = huDongCode;
		}
		// For the HJF shop the integral detail id is sent as huDongCode, replacing any huDongCode
		// set just above, and is not attached to each item in the goods loop.
		if (TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.HJF_SHOP)) {
			entity.huDongCode = integralDetailId;
			entity.hjfFlag = "1";
		} else {
			entity.hjfFlag = "0";
		}

		//大数据信息传入接口
		Map<String,Object> fromPageResourceMsg = RecordAgent2FZ.getInstance().getFromPageResourceMsg();
		if(fromPageResourceMsg!=null){
			Object object = fromPageResourceMsg.get("$url");
			if(object!=null){
				// For these two pages a saved "resource_source" entry takes priority over the
				// current page message; every other case builds it from the message.
				if(TextUtils.equals(object.toString(),"BuyerShowAdapter") || TextUtils.equals(object.toString(),"VideoPlayListActivity")){
					if(SPUtil.getObject("resource_source",CreateOrderArgoInput.class)!=null){
						entity.argoInfo = (CreateOrderArgoInput) SPUtil.getObject("resource_source",CreateOrderArgoInput.class);
					}else{
						entity.argoInfo =spliceData(fromPageResourceMsg);
					}
				}else{
					entity.argoInfo = spliceData(fromPageResourceMsg);
				}
			}else{
				entity.argoInfo = spliceData(fromPageResourceMsg);
			}
		}
		entity.buyPlusFlag = buyPlusFlag;

		// Present only for buy-now of a single item; the chosen quantity defaults to 1 and the
		// choose flag is normalized to "1" or "0".
		if(resultGoodBuyOne != null){
			GoodsInfoForBuyOne mGoodsBuyOne = new GoodsInfoForBuyOne();
			if(TextUtils.equals(mBuyOneChooseFlag, "1")){
				mGoodsBuyOne.buyOneChooseFlag = "1";
			} else {
				mGoodsBuyOne.buyOneChooseFlag = "0";
			}
			mGoodsBuyOne.sku_num = mBuyOneGoodsNum;

			mGoodsBuyOne.product_code = resultGoodBuyOne.product_code;
			mGoodsBuyOne.sku_code = resultGoodBuyOne.sku_code;
			entity.buyOne = mGoodsBuyOne;
		}

		HttpHelper helper = new HttpHelper(getApplicationContext());
		RequestParams params = JYHttpHandler.getRequest(getApplicationContext(), entity, "com_cmall_familyhas_api_APiCreateOrder");

		LogUtils.e(TAG, params.toString());

		helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiCreateOrder", params, OrderConfirmResultEntity.class, listener);

	}
    /**
     * Builds tracking input from the page message; "resource_name" is preferred over
     * "resource_rank_name", and absent keys leave the fields unset.
     */
    private CreateOrderArgoInput spliceData(Map<String, Object> fromPageResourceMsg) {
        CreateOrderArgoInput createOrderArgoInput =new CreateOrderArgoInput();
        if(fromPageResourceMsg.get("resource_name")!=null){
            createOrderArgoInput.setResource_name_referrer(fromPageResourceMsg.get("resource_name").toString());
		}else if(fromPageResourceMsg.get("resource_rank_name")!=null){
            createOrderArgoInput.setResource_name_referrer(fromPageResourceMsg.get("resource_rank_name").toString());
		}
        if(fromPageResourceMsg.get("resource_rank")!=null){
            createOrderArgoInput.setResource_rank(fromPageResourceMsg.get("resource_rank").toString());
        }
        if(fromPageResourceMsg.get("location")!=null){
            createOrderArgoInput.setLocation(fromPageResourceMsg.get("location").toString());
        }
        return createOrderArgoInput;

    }

    /**
     * Opens the result page for an order that needs no payment, then finishes this screen so back
     * does not return to the confirm page.
     */
    private void createSuccessNotNeedPay() {
		Intent intent = new Intent(this, OrderResultActivity.class);
		intent.putExtra("orderCode", createdOrderCode);
		intent.putExtra("from", "OrderConfirmActivity");
		// 标记从何处进入订单结果页
		intent.putExtra(GlobalValue.ORDER_RESULT_ENTRANCE, GlobalValue.ORDER_FROM_SHOPPINGCAT.equals(fromPage) ? "购物车" : "商品详情页");
		DalsazaIntent dalsazaIntent = new DalsazaIntent(OrderConfirmActivity.class.getName(), intent, null);
		IntentBus.getInstance().startActivity(this, dalsazaIntent);
		finish();
	}
}
