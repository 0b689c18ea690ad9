package com.raltelin.qianheshengyun.app.module.coupon.entity;

import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsInfoForBuyOne;

import java.io.Serializable;
import java.util.List;

/**
 * 选择优惠券页面的数据实体
 *
 * */
public class GetOrderCouponsEntity extends BaseRequest implements Serializable {
	// 渠道ID
	public  final String	channelId = "449747430001";
	// 地址id
	public String	buyer_address_id;
	// 收货地址编号
	public String	area_code;
	// 活动标记
	public String	eventCode;
	// 是否使用积分获得选中（以后有积分收入就是-1）(1 使用选中的优惠券)(-1 使用免费领取的优惠券)
	public String	integralFlag;
	// 使用积分金额
	public String	usedIntegralTotal;
	// 使用折叠金金额  ，注意double类型
	public double	usedZckTotal;
	// 使用承运金金额  ，注意double类型
	public double	usedCzjTotal;
	// 使用礼品卡金额  ，注意double类型
	public double	usedLpkTotal;
	// 订单购买的商品集合
	public List<SkuCodeEntity> goods;
	// 优惠券编码,接口不必须，默认为null
	public String[] coupon_codes;
	// 订单类型 (1 正常订单)(2 团购)(3 微信购)
	public String	order_type;
	// 拼团团号编码
	public String	collageCode;
	// （1预购成的，2正常滴--针对预购商品）
	public String	collageFlag;
	// 立即购买的订单
	public GoodsInfoForBuyOne buyOne;
	// 扫码购编码
	public String	redeemCode;
	// 来源
	public String	order_souce;
	//树Id
	public String  treeCode;
	//加入购物车过来的
	public String  ifFromShopCar;
	// 付款方式
	public String	payType;
	// 礼品卡编码
	public String	isOriginal;
	// 自动选取优惠券
	public int autoSelectCoupon;
	// 美食定时购
	public String buyPlusFlag;
	// 是否可以使用会员优惠券 0=不可以，可以什么参数都不穿
	public String isMemberCode;
	// 是否为预售商品
	public String isPurchase;
	// 积分兑现明细ID
	public String integralDetailId;
	// 行活动活动编号
	public String activityCode;

}
