/*
 * Holds the order confirmation page's server response as public fields that callers read and write
 * directly, with no setters or checks. The fields cover the delivery address, money totals and
 * single discount amounts, purchase limits, two goods lists (resultGoodsInfo and
 * noStockOrFailureGoods), coupons, and deduction settings for bean, integral, zck, czj, lpk and
 * hjycoin balances. Display switches are ints or Strings rather than booleans, so each is compared
 * against the value the response carries. Beyond BaseResponse the only behaviour is toString,
 * which joins a subset of the fields into one string.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.DisListCykEntity;
import com.raltelin.library.common.entity.GoodTips;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.GoodsInfoForConfirm;
import com.raltelin.qianheshengyun.app.entity.OrderConfirmDiscountEntity;
import com.raltelin.qianheshengyun.app.entity.OrderSort;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认页，返回的结果对象
 */
public class OrderConfrimResponseEntity extends BaseResponse implements Serializable {
    /**
     * Java serialization rejects a stored instance whose class declares a different value, so keep
     * this unchanged unless old serialized copies should stop loading.
     */
    private static final long serialVersionUID = 6802993901592391595L;

    public AddressInformationResponseEntity information; // 收货人地址等信息

    public double sent_money; // 总快递金额
    public double pay_money; // 总支付金额

    public int maxBuyCount;// 限购数
    public int miniOrder;// 起送数

    public String pay_type;// 支付方式

    public List<SkuGoodsInfoEntity> resultGoodsInfo;// 商品结果

    public double sub_money; // 各种优惠后总价格

    public String jjgTips;// 竟拍购的小提示

    public double cash_back; // 返现数额

    public double cost_money; // 商品市场价

    public double first_cheap; // 首单优惠

    public double phone_money; // 手机购优惠

    public List<OrderConfirmDiscountEntity> disList;// 红包、满减、升序排序等优惠

    public List<String> disRemarks;

    public String prompt; // 用户协议

    /**
     * bills is the only collection created up front, so it is an empty list rather than null on a
     * freshly constructed instance; every other list and array field here starts as null.
     */
    public List<String> bills = new ArrayList<String>(); // 账单发票（发票打印的内容，要用此字段）

    public List<OrderSort> orders; // 账单、发票

    public int couponAbleNum; // 可使用的红包个数

    public int limitBuy;// 是否限购
    public int showLimitNum;// 限购数字
    public int stockNumSum;// 限量购

    public List<CouponInfoEntity> coupons; // 优惠券

    public String sourceFlag;// 是否显示提交按钮

    public String isVerifyIdNumber; // 是否验证身份证正反面

    public String billRemark; // 提示提醒文字

    /**
     * tips is declared as ArrayList rather than List, so any value assigned to it must be an
     * ArrayList.
     */
    public ArrayList<String> tips;
    public String roomId; // 房间号
    public String anchorId; // 主播ID

    public int isShowDisMoney; // 是否显示货到付款

    public int beanUsableFlag; // 是否可以使用恩惠豆，0：否，1：是
    public int myBeanTotal; // 用户恩惠豆总数
    public String beanDetail; // 恩惠豆提示
    public int usableBeanTotal; // 可使用恩惠豆数
    public double beanConversionMoney; // 恩惠豆抵换金额
    public int usedBeanTotal; // 已使用恩惠豆数
    public String beanRegulation; // 恩惠豆规则
    /**
     * Holds boxed Integer values, so an element can be null, and unboxing such an element to int
     * throws NullPointerException.
     */
    public List<Integer> usableBeanList;// 恩惠豆使用规则

    public int beanShowFlag;// 是否显示使用恩惠豆

    public int integralShowFlag;// 是否显示积分抵扣

    public int usedIntegralTotal; // 已使用积分个数
    public int usableIntegralTotal; // 可使用积分个数
    public int myIntegralTotal; // 用户总积分
    public double usedIntegralMoney; // 已使用积分抵扣的钱
    public double usableIntegralTotalMoney; // 积分可使用的钱
    public String onlinePayTips;// 在线支付提示
    public double usedZckMoney;
    public double usedCzjMoney;
    /**
     * lpkMoney is a String while lpkMaxMoney and usedLpkMoney are doubles, so comparing them needs
     * a parse first.
     */
    public String lpkMoney;
    public double lpkMaxMoney;

    /**
     * A single GoodsInfoForConfirm, separate from the resultGoodsInfo list; toString labels it
     * resultGoodBuyOne.
     */
    public GoodsInfoForConfirm resultGoodsBuyOne;
    public String integralRegulation;/*积分使用规则*/

    public List<GoodTips> goodTips;
    public String buyPlusEventMoney;
    public String buyPlusFlag;
    public int confirmpassword;
    public List<DisListCykEntity> disListCyk;

    public List<String> integralMultipleRegulation;// 积分使用规则
    public double usableIntegralMultipleMoney;
    public int integralMultipleShowFlag;// 是否显示倍数积分
    public String plusDocUrl;
    public String plusDiscount;
    public String plusBuyTips;
    public String plusKfTelphone;

    public String dialogTitle;
    public List<SkuGoodsInfoEntity> noStockOrFailureGoods;// 无货或失效的商品
    public int integralZh;// 1：商品不支持积分等虚拟资产抵扣
    public int couponUsableFlag;// 1：显示优惠券一栏

    /**
     * zckUsableFlag, lpkUsableFlag and czjUsableFlag are ints; the hjycoin group uses hjycoinFlag
     * instead, declared further down.
     */
    public int zckUsableFlag;
    public int lpkUsableFlag;
    public int czjUsableFlag;

    /**
     * czjZh, zckZh and hjycoinZh follow the same int form as integralZh above.
     */
    public int czjZh;
    public int zckZh;
    public int hjycoinZh;

    /**
     * Each of the czj, zck and hjycoin balances has an amount and a maximum amount here, with a
     * matching used field (usedCzjMoney, usedZckMoney, usedHjycoinMoney).
     */
    public double czjMoney;
    public double czjMaxMoney;
    public double zckMoney;
    public double zckMaxMoney;
    public double usedLpkMoney;
    public double hjycoinMoney;
    public double usedHjycoinMoney;

    public double hjycoinMaxMoney;
    public int hjycoinFlag;
    public String couponRecommend;
    
    /***可用的支付方式***/
    public String[] paymentTypeAll;


    /**
     * Builds the text by string concatenation, so a null reference field prints as null and a
     * quoted String field prints as 'null'. It covers the fields from information through
     * integralRegulation in declaration order; fields declared after integralRegulation do not
     * appear.
     */
    @Override
    public String toString() {
        return "OrderConfrimResponseEntity{" +
                "information=" + information +
                ", sent_money=" + sent_money +
                ", pay_money=" + pay_money +
                ", maxBuyCount=" + maxBuyCount +
                ", miniOrder=" + miniOrder +
                ", pay_type='" + pay_type + '\'' +
                ", resultGoodsInfo=" + resultGoodsInfo +
                ", sub_money=" + sub_money +
                ", jjgTips=" + jjgTips +
                ", cash_back=" + cash_back +
                ", cost_money=" + cost_money +
                ", first_cheap=" + first_cheap +
                ", phone_money=" + phone_money +
                ", disList=" + disList +
                ", disRemarks=" + disRemarks +
                ", prompt='" + prompt + '\'' +
                ", bills=" + bills +
                ", orders=" + orders +
                ", couponAbleNum=" + couponAbleNum +
                ", limitBuy=" + limitBuy +
                ", showLimitNum=" + showLimitNum +
                ", stockNumSum=" + stockNumSum +
                ", coupons=" + coupons +
                ", sourceFlag='" + sourceFlag + '\'' +
                ", isVerifyIdNumber='" + isVerifyIdNumber + '\'' +
                ", billRemark='" + billRemark + '\'' +
                ", tips=" + tips +
                ", roomId='" + roomId + '\'' +
                ", anchorId='" + anchorId + '\'' +
                ", isShowDisMoney=" + isShowDisMoney +
                ", beanUsableFlag=" + beanUsableFlag +
                ", myBeanTotal=" + myBeanTotal +
                ", beanDetail='" + beanDetail + '\'' +
                ", usableBeanTotal=" + usableBeanTotal +
                ", beanConversionMoney=" + beanConversionMoney +
                ", usedBeanTotal=" + usedBeanTotal +
                ", beanRegulation='" + beanRegulation + '\'' +
                ", usableBeanList=" + usableBeanList +
                ", beanShowFlag=" + beanShowFlag +
                ", integralShowFlag=" + integralShowFlag +
                ", usedIntegralTotal=" + usedIntegralTotal +
                ", usableIntegralTotal=" + usableIntegralTotal +
                ", myIntegralTotal=" + myIntegralTotal +
                ", usedIntegralMoney=" + usedIntegralMoney +
                ", usableIntegralTotalMoney=" + usableIntegralTotalMoney +
                ", onlinePayTips=" + onlinePayTips +
                ", usedZckMoney=" + usedZckMoney +
                ", usedCzjMoney=" + usedCzjMoney +
                ", lpkMoney=" + lpkMoney +
                ", lpkMaxMoney=" + lpkMaxMoney +
                ", resultGoodBuyOne=" + resultGoodsBuyOne +
                ", integralRegulation='" + integralRegulation + '\'' +
                '}';
    }
}
