/*
 * Carries the data of one order-placing request: buyer and address details, payment type, either a
 * goods list or a single buyOne item, coupon codes, device and network details, and amounts of
 * several balances to apply. Every field is public and mutable, so callers fill it in directly,
 * and nothing here checks the values. It extends BaseRequest for the shared request fields. It
 * implements Serializable with a fixed serialVersionUID. Money amounts are held as double, while
 * usedBeanTotal, isPurchase and usedIntegralTotal (in cents) are ints that read 0 when never set.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.qianheshengyun.app.entity.BillInfoOrderCreateEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 下单请求实体
 */
public class OrderConfirmRequestEntity extends BaseRequest implements Serializable {

    /**
     * Kept fixed so Java serialization matches instances written before fields are added or
     * removed; changing it makes data serialized with the old value fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1978994091458092106L;
    // 订单来源(用户信息),
    public String order_souce;
    // 地址id(用户信息),
    public String buyer_address_code;
    // 手机号码(用户信息),
    public String buyer_mobile;
    // 支付类型(用户信息),
    public String pay_type;
    // 配送地址(用户信息),
    public String buyer_address;
    // 用户地址Id(用户信息),
    public String buyer_address_id;
    // 拼团标识
    public String collageFlag;
    // 是否原价购买
    public String isOriginal;
    // 版本号
    public String app_vision;
    // 如果是拼团活动，此值为拼团活动的code
    public String collageCode;
    // 一键购买标示
    public String buyPlusFlag;
    // 三期权益卡channelNo
    public String qrcode;
    // 兑换码
    public String redeemCode;
    // 用户姓名(用户信息),
    public String buyer_name;
    // 用户标识(用户信息),
    public String buyer_code;
    // 浏览记录code
    public String treeCode;
    // 活动code
    public String activityCode;
    // 活动编码
    public String eventCode;
    // 订单类型 4:默认常规
    public String order_type;
    // 订单发票信息(发票信息),
    public BillInfoOrderCreateEntity billInfo;

    // 是否从购物车过来的下单, 1表示是其他表示不是
    public String ifFromShopCar;
    // 订单商品(商品)
    public List<SkuCodeEntity> goods;

    // 金额
    public double check_pay_money;
    // 手机分辨率width*height,<br> 如：640*1136
    public String screen;
    // 手机操作系统及版本号,<br> 如：Android6.0、iOS10.1
    public String os;
    // 手机型号,如 HUAWEI_MT7-UL00, Apple_iPhone, Apple_iPhone X
    public String model;
    // 手机操作系统类型， 如Android
    public String op;
    // 手机Mac地址
    public String mac;
    // 网络类型，如cdma或wifi
    public String net_type;
    // 标识，如pull或push
    public String from;
    // 手机操作系统及版本号,<br> 如：Android6.0、iOS10.1
    public String os_info;
    // 浏览器信息
    public String product;
    // 手机唯一标识
    public String uniqid;
    // 用户IP
    public String pay_ip;

    // 优惠券码
    public List<String> coupon_codes;

    // 身份证号码
    public String idNumber;

    // 直播间号
    public String roomId;

    // 主播ID
    public String anchorId;

    // 是否使用鲜豆,整型 0：不使用  1：使用
    public int usedBeanTotal;

    // 惠源创币
    public double usedhjycoinTotal;

    // 创宙金
    public double czj_money;

    // 质朴金
    public double zck_money;

    // 礼品卡
    public double lpk_money;

    /**
     * 订单页面来源
     * 1 商品详情
     * 2 购物车
     * 3 个人中心
     */
    public String orderPageSouce;

    // 购买标识符,非会员传0(购买会员前),会员传1(升级到预约会员续费的升级),预约会员传2(购买会员时)
    public int isPurchase;

    // 备注,
    public String remark;

    // 使用积分(以分为单位)
    public int usedIntegralTotal;
    // 互动码
    public String huDongCode;

    // 订单商品(商品)
    public GoodsInfoForBuyOne buyOne;

    // 会员优惠加消费加码,1表示选中,默认0
    public String hjfFlag;

    // 创建订单参数
    public CreateOrderArgoInput argoInfo;

    // 直播间id
    public String appLiveRoomId;

    /**
     * Builds a one-line debug string that covers only some fields: buyPlusFlag, qrcode,
     * redeemCode, treeCode, activityCode, eventCode, usedhjycoinTotal, orderPageSouce,
     * appLiveRoomId and the inherited BaseRequest fields are not printed, so a new field appears
     * only once it is added here.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as 'null'. Numbers,
        // lists and nested objects are appended bare through their own toString, so goods prints
        // in the list's bracket form. argoInfo is labelled CreateOrderArgoInput, and
        // ifFromShopCar, huDongCode and hjfFlag are left unquoted. The output includes
        // buyer_mobile, idNumber and mac as they stand.
        return "OrderConfirmRequestEntity{" +
                "order_souce='" + order_souce + '\'' +
                ", buyer_address_code='" + buyer_address_code + '\'' +
                ", buyer_mobile='" + buyer_mobile + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", buyer_address='" + buyer_address + '\'' +
                ", buyer_address_id='" + buyer_address_id + '\'' +
                ", collageFlag='" + collageFlag + '\'' +
                ", isOriginal='" + isOriginal + '\'' +
                ", app_vision='" + app_vision + '\'' +
                ", collageCode='" + collageCode + '\'' +
                ", buyer_name='" + buyer_name + '\'' +
                ", buyer_code='" + buyer_code + '\'' +
                ", order_type='" + order_type + '\'' +
                ", billInfo=" + billInfo +
                ", ifFromShopCar=" + ifFromShopCar +
                ", goods=" + goods +
                ", check_pay_money=" + check_pay_money +
                ", screen='" + screen + '\'' +
                ", os='" + os + '\'' +
                ", model='" + model + '\'' +
                ", op='" + op + '\'' +
                ", mac='" + mac + '\'' +
                ", net_type='" + net_type + '\'' +
                ", from='" + from + '\'' +
                ", os_info='" + os_info + '\'' +
                ", product='" + product + '\'' +
                ", uniqid='" + uniqid + '\'' +
                ", pay_ip='" + pay_ip + '\'' +
                ", coupon_codes=" + coupon_codes +
                ", idNumber='" + idNumber + '\'' +
                ", roomId='" + roomId + '\'' +
                ", anchorId='" + anchorId + '\'' +
                ", usedBeanTotal=" + usedBeanTotal +
                ", czj_money=" + czj_money +
                ", zck_money=" + zck_money +
                ", lpk_money=" + lpk_money +
                ", isPurchase=" + isPurchase +
                ", remark='" + remark + '\'' +
                ", usedIntegralTotal=" + usedIntegralTotal +
                ", huDongCode=" + huDongCode +
                ", CreateOrderArgoInput=" + argoInfo +
                ", buyOne=" + buyOne +
                ", hjfFlag=" + hjfFlag +
                '}';
    }
}
