package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.qianheshengyun.app.entity.BillInfoOrderCreateEntity;
import com.raltelin.library.common.entity.SkuCodeEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderConfirmQuerryRequestEntity extends BaseRequest implements Serializable {
	/**
	 * Gson sends every field under its own name, so order_souce, app_vision and the snake-case
	 * keys must stay as spelled.
	 */
	public String activityCode;
	public String anchorId;
	public String area_code;
	/**
	 * autoSelectCoupon, integralFlag, integralMultipleFlag and isPurchase are ints, so they are
	 * always sent, as 0 when unset.
	 */
	public int autoSelectCoupon;
	/**
	 * GoodsInfoForBuyOne is not imported, so it sits in this class's own package. It serializes as
	 * a nested object and is omitted while null.
	 */
	public GoodsInfoForBuyOne buyOne;
	public String buyPlusFlag;
	public String buyer_code;
	public String collageCode;
	public String collageFlag;
	public List<String> coupon_codes;
	public String deviceType;
	public String eventCode;
	/**
	 * SkuCodeEntity comes from the library package here, not the app.entity one used by
	 * OrderConfirmEndRequestEntity.
	 */
	public List<SkuCodeEntity> goods;
	public String hjfFlag;
	public String huDongCode;
	public String ifFromShopCar;
	public String integralDetailId;
	public int integralFlag;
	public int integralMultipleFlag;
	/**
	 * Sent under the key isFirst, as false when unset.
	 */
	public boolean isFirst;
	public String isOriginal;
	public int isPurchase;
	public String order_souce;
	public String order_type;
	/**
	 * payType and pay_type below are separate keys. setPay_type fills only pay_type.
	 */
	public String payType;
	public String redeemCode;
	public String roomId;
	public String app_vision;
	public BillInfoOrderCreateEntity billInfo;
	public String buy;
	public String buyer_address;
	public String buyer_address_code;
	public String buyer_address_id;
	public String buyer_mobile;
	public String buyer_name;
	public double check_pay_money;
	public String from;
	public String mac;
	public String model;
	public String net_type;
	public String op;
	public String os;
	public String os_info;
	public String pay_ip;
	public String pay_type;
	public String product;
	public String screen;
	public String uniqid;
	public String treeCode;
	/**
	 * The used...Total amounts are always sent, as 0 or 0.0 when unset. usedIntegralTotal is an
	 * int and the rest are doubles.
	 */
	public double usedCzjTotal;
	public int usedIntegralTotal;
	public double usedLpkTotal;
	public double usedZckTotal;
	public double usedhjycoinTotal;

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

	public void setBuyer_code(String buyer_code) {
		this.buyer_code = buyer_code;
	}

	public void setCoupon_codes(List<String> coupon_codes) {
		this.coupon_codes = coupon_codes;
	}

	public void setGoods(List<SkuCodeEntity> goods) {
		this.goods = goods;
	}

	public void setOrder_souce(String order_souce) {
		this.order_souce = order_souce;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public void setApp_vision(String app_vision) {
		this.app_vision = app_vision;
	}

	public void setBillInfo(BillInfoOrderCreateEntity billInfo) {
		this.billInfo = billInfo;
	}

	public void setBuy(String buy) {
		this.buy = buy;
	}

	public void setBuyer_address(String buyer_address) {
		this.buyer_address = buyer_address;
	}

	public void setBuyer_address_code(String buyer_address_code) {
		this.buyer_address_code = buyer_address_code;
	}

	public void setBuyer_address_id(String buyer_address_id) {
		this.buyer_address_id = buyer_address_id;
	}

	public void setBuyer_mobile(String buyer_mobile) {
		this.buyer_mobile = buyer_mobile;
	}

	public void setBuyer_name(String buyer_name) {
		this.buyer_name = buyer_name;
	}

	public void setCheck_pay_money(double check_pay_money) {
		this.check_pay_money = check_pay_money;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNet_type(String net_type) {
		this.net_type = net_type;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOs_info(String os_info) {
		this.os_info = os_info;
	}

	public void setPay_ip(String pay_ip) {
		this.pay_ip = pay_ip;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public void setUniqid(String uniqid) {
		this.uniqid = uniqid;
	}
}
