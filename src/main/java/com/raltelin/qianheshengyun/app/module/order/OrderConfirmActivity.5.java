package com.raltelin.qianheshengyun.app.module.order;
import android.text.TextUtils;
import android.view.View;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.HJYConfig;
import com.raltelin.qianheshengyun.app.entity.GoodsInfoForConfirm;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsInfoForBuyOne;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmQuerryRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.address.ConsigneePreferencesManager;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener,DataBusCallBack,AddressObserver,ANSAutoPageTracker {
	private static final String TAG = OrderConfirmActivity.class.getSimpleName();
	
	private List<SkuCodeEntity> skuCodeEntities;


	private String roomId;
	private String anchorId;
	private String changeCode,isOriginal;
	private String mBuyOneChooseFlag;
	private String choosedPayTypeId ="";
	private List<CouponInfoEntity> mNativeUseCouponInfoEntityList = new ArrayList<>();

    private String scanUrl ="";
    
	private boolean jiFenSwitchButtonIsOpen = false;
	private int jiFenUsableIntegralTotal = 0;
	
	private boolean czjSwitchButtonIsOpen = false;
	
	private boolean huibiSwitchButtonIsOpen = false;
	private boolean lpkSwitchButtonIsOpen = false;
	private double czjUsableTotal = 0;
	private double huibiUsableTotal = 0;
	
	private boolean zckSwitchButtonIsOpen = false;
	private double zckUsableTotal = 0;

	
	
	private ConsigneeReponseEntity localAddressEntity;
	private int integralFlag = 0;
	private String integralDetailId="";
	
	private String orderType;
	private String webActivityType;
	private String collageCode;
	private String collageFlag;
	private double lpkMaxMoney;
	private String areaCodeDefaut="";
	
	private String activityCode;
	private String eventCode;
	private String orderSource;
	private boolean isInsideBuy = false;
	private GoodsInfoForConfirm resultGoodBuyOne;
	private String ifFromShopCar="0";
	private String treeCode="";
	private String huDongCode="";
	private int mBuyOneGoodsNum=1;
	private int queryOrderReqCount=0;
	private int refreshAddressCount=0;
	
	String buyPlusFlag="0";
	int autoSelectCoupon=1;

    /**
     * Builds the order-confirm query from the screen's current state and posts it; the result goes
     * to listener. Called again after coupon, switch, pay-type or address changes, so every field
     * is re-read here rather than cached.
     */
    private void getOrderConfirmQuerry(boolean isFirst) {
    	LogUtils.i("确认订单","确认订单");

		// With no network it only shows a toast and returns, so neither request counter is bumped.
		if (!NetUtil.checkNetWork(OrderConfirmActivity.this)) {
			ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
			return;
		}
		queryOrderReqCount++;
		refreshAddressCount++;
		OrderConfirmQuerryRequestEntity request = new OrderConfirmQuerryRequestEntity();
		
		Login login = LoginUtils.getLoginMsg(OrderConfirmActivity.this);

		// In inside-buy mode the area comes from the consignee saved under the phone number plus
		// "hjy"; if none is saved, area_code stays unset even when a local or default address
		// exists.
		if (login != null && isInsideBuy) {
			ConsigneeReponseEntity mConsigneeEntity = (ConsigneeReponseEntity) ConsigneePreferencesManager.getConsignee(OrderConfirmActivity.this, login.getUser_phone()+"hjy");
			if(mConsigneeEntity !=null){
				request.area_code = mConsigneeEntity.areaCode;
			}
		} else {
			// Outside inside-buy, a chosen local address wins over areaCodeDefaut; with neither,
			// area_code stays unset.
			if (localAddressEntity != null) {
				request.area_code = localAddressEntity.areaCode;
			} else if (!TextUtils.isEmpty(areaCodeDefaut)) {
				request.area_code = areaCodeDefaut;
			}
		}
		if (!TextUtils.isEmpty(eventCode)) {
			request.eventCode = eventCode;
		}
		request.goods = skuCodeEntities;
		// Unlike the check above, this dereferences the login result without a null test.
		request.buyer_code = LoginUtils.getLoginMsg(getApplicationContext()).getMem_code();
		// A non-empty integralDetailId forces the fixed order type in place of orderType.
		if(TextUtils.isEmpty(integralDetailId)){
			request.order_type = orderType;
		}else{
			request.order_type = "449715200024";
		}
		ArrayList<String> usedItemList = new ArrayList<String>();
		// Only coupon codes are sent; an empty list still sends an empty coupon_codes, not null.
		if (mNativeUseCouponInfoEntityList.size() > 0) {
			for (CouponInfoEntity entity : mNativeUseCouponInfoEntityList) {
				usedItemList.add(entity.getCouponCode());
			}
		}
		request.coupon_codes = usedItemList;
		request.deviceType = "Android";
		request.roomId = roomId;
		request.anchorId = anchorId;

		request.isPurchase=1;
		request.autoSelectCoupon=autoSelectCoupon;


		// Each deduction switch sends its usable total when on and an explicit zero when off, so
		// turning a switch off clears that deduction on the next query.
		if(jiFenSwitchButtonIsOpen){
			request.usedIntegralTotal = jiFenUsableIntegralTotal;
		}else{
			request.usedIntegralTotal = 0;
		}
		
		if(zckSwitchButtonIsOpen){
			request.usedZckTotal = zckUsableTotal;
		}else{
			request.usedZckTotal = 0;
		}
		
		if(czjSwitchButtonIsOpen){
			request.usedCzjTotal = czjUsableTotal;
		}else{
			request.usedCzjTotal = 0;
		}
		
		if(huibiSwitchButtonIsOpen){
			request.usedhjycoinTotal = huibiUsableTotal;
		}else{
			request.usedhjycoinTotal = 0;
		}
		
		// The gift-card amount uses lpkMaxMoney, not a separate usable total.
		if(lpkSwitchButtonIsOpen){
			request.usedLpkTotal = lpkMaxMoney;
		}else{
			request.usedLpkTotal = 0;
		}


		request.ifFromShopCar = ifFromShopCar;
		request.payType = choosedPayTypeId;
		LogUtils.i(OrderConfirmActivity.class.getSimpleName()+"choosedPayTypeId:", choosedPayTypeId);


		if ("1".equals(collageFlag)) {
			request.collageFlag = collageFlag;
		}
		if ("1".equals(isOriginal)){
			request.isOriginal = isOriginal;
		}
		
		if (!TextUtils.isEmpty(collageCode)) {
			request.collageCode = collageCode;
		}
		request.integralFlag = integralFlag;
		if (!TextUtils.isEmpty(activityCode)) {
			request.activityCode = activityCode;
		}
		if (!TextUtils.isEmpty(changeCode)) {
			request.redeemCode = changeCode;
		}

		if (!TextUtils.isEmpty(treeCode)) {
			request.treeCode=treeCode;
		}
		
		if(!TextUtils.isEmpty(huDongCode)){
			request.huDongCode=huDongCode;
		}
		
		// For the HJF shop, integralDetailId travels in huDongCode with hjfFlag "1", overwriting
		// any huDongCode set just above; otherwise it goes in integralDetailId with hjfFlag "0".
		if(TextUtils.equals(webActivityType, HJYConfig.ProductDetailConfig.HJF_SHOP)){
			request.huDongCode = integralDetailId;
			request.hjfFlag = "1";
		}else{
			request.integralDetailId = integralDetailId;
			request.hjfFlag = "0";
		}
		
		request.buyPlusFlag=buyPlusFlag;

		
		// An explicit orderSource wins. Otherwise a scan URL picks the source: "2smg" is tested
		// before "3smg", and any other scan URL falls back to one code. With no scan URL, a
		// separate default is used.
		if(!TextUtils.isEmpty(orderSource)){
			request.order_souce = orderSource;
		}else if(!TextUtils.isEmpty(scanUrl)){
			if(scanUrl.contains("2smg")){
				request.order_souce = "449715190020";
			}else if(scanUrl.contains("3smg")){
				request.order_souce = "449715190027";
			}else{
				request.order_souce = "449715190007";
			}
		}else{
			request.order_souce = "449715190002";
		}
		request.integralMultipleFlag=1;
		request.isFirst = isFirst;

		// The buy-one item is attached only after a buy-one good is chosen; the flag is "1" only
		// when mBuyOneChooseFlag is exactly "1", else "0".
		if(resultGoodBuyOne != null){
			GoodsInfoForBuyOne buy = new GoodsInfoForBuyOne();
			if(TextUtils.equals(mBuyOneChooseFlag, "1")){
				buy.buyOneChooseFlag="1";
			}else{
				buy.buyOneChooseFlag="0";
			}
			buy.sku_num = mBuyOneGoodsNum;
			buy.product_code = resultGoodBuyOne.product_code;
			buy.sku_code = resultGoodBuyOne.sku_code;
			request.buyOne = buy;
		}
		


		HttpHelper mHelper = new HttpHelper(getApplicationContext());
		// The API name passed here must match the one in the post URL below.
		RequestParams params = JYHttpHandler.getRequest(getApplicationContext(), request,
				"com_cmall_familyhas_api_TeslaOrderConfirm");
		LogUtils.d(TAG, params.toString());
		mHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_TeslaOrderConfirm", params,
				OrderConfrimResponseEntity.class, listener);
    }
}
