package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * <b>功能描述：新版订单详情页实体</b>
 *
 */
public class OrderDetailResponseEntity extends BaseResponse implements Serializable {

    /**
     * Fixed stream id, so serialized detail objects stay readable after fields are added.
     */
    private static final long serialVersionUID = -1068779094778614141L;

    public double fullSubtraction;//满减

    public String consigneeName;//收货人

    public String consigneeAddress;//地址

    public BillInfoEntity invoiceInformation; //发票信息

    public String firstFavorable;//手机订单首单减

    /**
     * Goods grouped as OrderDetailGoodsInfoEntity items; the list may be null when no value has
     * been assigned.
     */
    public List<OrderDetailGoodsInfoEntity> orderSellerList;//商品详情

    /**
     * Parcel results as TakeApartOrdersEntity items, kept apart from orderSellerList.
     */
    public List<TakeApartOrdersEntity> apiOrderKjtParcelResult;


    public String isSeparateOrder;//是否是话费套餐

    /**
     * Starts as "0.00", and idNumber starts as "", so both are non-null text unless null is
     * assigned.
     */
    public String tariffMoney = "0.00";//税金

    public String idNumber = "";//身份证号码

    public double lpkAmt;

    public String order_code;//订单号

    public double due_money;//支付金额  需要增加显示该字段

    public int link;//发票标志  先说不用显示

    public String order_status;//订单状态

    public String ifFlashSales;//秒杀是否结束

    public String consigneeTelephone;//电话

    public String failureTimeReminder;//失效时间，用于拼团显示的

    public double telephoneSubtraction;//手机下单减

    /**
     * Payment codes are strings, so compare with equals: "C" is not numeric and cannot be parsed
     * as a number.
     */
    public String pay_type;//支付方式   支付宝：1，微信：2，手机三方：6， 货到付款：C

    public double freight;//运费

    public String create_time;//下单时间

    /**
     * Kept next to due_money as a separate double; neither is derived from the other here.
     */
    public double order_money;//金额

    public String alipaySign; //支付宝签名

    public String alipayUrl;//支付宝跳转地址

    /**
     * Each entry's getPlusOrMinus supplies the sign shown before its amount.
     */
    public List<OrderDetailActivityEntity> orderActivityDetailsResult;//协议，活动优惠信息

    public List<OrderDetailRemarkEntity> orderActivityRemarkDetailsResult;//活动优惠说明信息

    public List<LogisticaMsgEntity> apiHomeOrderTrackingListResult;//物流信息

    public String yc_delivergoods_user_name;//物流名称

    public String yc_express_num;//物流单号

    public String default_Pay_type;//订单默认支付方式

    public List<ApiOrderDetailsBalancePayResult> orderDetailsBalancePay;//余额支付详情

    public String flagTheSea;//是否是海淘订单

    public List<String> labelsList;//订单标签列表

    /**
     * Declared as ArrayList, like reasonList, so only that list type can be assigned, unlike the
     * List fields.
     */
    public ArrayList<OrderButton> orderButtonList;//订单详情页面操作按钮集合

    public ArrayList<CancelReasonPopItemBean> reasonList;

    public double czjAmt;//纯赠金

    public double zckAmt;//自采金

    public double hjyBean;//好九鸭券

    /**
     * A string flag where "-1" hides and "1" shows, so compare it as text and not as a number.
     */
    public String isShowPay;//是否显示支付提示 -1不显示 1显示

    public String remainTime;

    /**
     * An int flag, unlike the string flags isShowInvoice and isChangeGoods, so compare it against
     * 0 and 1 as numbers.
     */
    public int productIntegral;//积分  0：不可取  1 可用

    public String isShowInvoice;//是否显示发票 0 否  1是

    public String orderType;

    public double integralMoney;

    public String isChangeGoods;//0 可换  1不可换

    public String logisticsTips;

    /**
     * Strings are quoted in the output and numbers mostly are not, which keeps null and "null"
     * apart in logs.
     */
    @Override
    public String toString() {
        return "OrderDetailResponseEntity{" +
                "fullSubtraction=" + fullSubtraction +
                ", consigneeName='" + consigneeName + '\'' +
                ", consigneeAddress='" + consigneeAddress + '\'' +
                ", invoiceInformation=" + invoiceInformation +
                ", firstFavorable='" + firstFavorable + '\'' +
                ", orderSellerList=" + orderSellerList +
                ", apiOrderKjtParcelResult=" + apiOrderKjtParcelResult +
                ", isSeparateOrder='" + isSeparateOrder + '\'' +
                ", tariffMoney='" + tariffMoney + '\'' +
                ", idNumber='" + idNumber + '\'' +
                ", lpkAmt='" + lpkAmt + '\'' +
                ", order_code='" + order_code + '\'' +
                ", due_money=" + due_money +
                ", link=" + link +
                ", order_status='" + order_status + '\'' +
                ", ifFlashSales='" + ifFlashSales + '\'' +
                ", consigneeTelephone='" + consigneeTelephone + '\'' +
                ", failureTimeReminder='" + failureTimeReminder + '\'' +
                ", telephoneSubtraction=" + telephoneSubtraction +
                ", pay_type='" + pay_type + '\'' +
                ", freight=" + freight +
                ", create_time='" + create_time + '\'' +
                ", order_money=" + order_money +
                ", alipaySign='" + alipaySign + '\'' +
                ", alipayUrl='" + alipayUrl + '\'' +
                ", orderActivityDetailsResult=" + orderActivityDetailsResult +
                ", orderActivityRemarkDetailsResult=" + orderActivityRemarkDetailsResult +
                ", apiHomeOrderTrackingListResult=" + apiHomeOrderTrackingListResult +
                ", yc_delivergoods_user_name='" + yc_delivergoods_user_name + '\'' +
                ", yc_express_num='" + yc_express_num + '\'' +
                ", default_Pay_type='" + default_Pay_type + '\'' +
                ", orderDetailsBalancePay=" + orderDetailsBalancePay +
                ", flagTheSea='" + flagTheSea + '\'' +
                ", labelsList=" + labelsList +
                ", orderButtonList=" + orderButtonList +
                ", reasonList=" + reasonList +
                ", czjAmt=" + czjAmt +
                ", zckAmt=" + zckAmt +
                ", hjyBean=" + hjyBean +
                ", productIntegral=" + productIntegral +
                ", orderType=" + orderType +
                ", integralMoney=" + integralMoney +
                ", isChangeGoods=" + isChangeGoods +
                ", logisticsTips='" + logisticsTips + '\'' +
                '}';
    }
}
