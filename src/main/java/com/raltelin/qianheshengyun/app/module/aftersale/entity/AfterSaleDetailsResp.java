package com.raltelin.qianheshengyun.app.module.aftersale.entity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;

import java.util.List;

/**
 * Answer of ApiForAfterSaleDetail: the after-sale application (reason, type, refunds by kind,
 * review state and deadline), its goods and the buttons the user may press.
 */
public class AfterSaleDetailsResp extends BaseResponse {
    /**
     * Filled from the answer's JSON by field name, with no setters. Every value is a string,
     * including amounts, flags and times, and is null when its key is absent.
     */
    private String afterSaleReason;
    private String afterSaleType;
    private String ifGetGoods;
    /**
     * One amount per refund kind, kept as received. Check for null or empty before parsing.
     */
    private String returnMoney;
    private String returnJF;
    private String returnHjycoin;
    private String returnCZJ;
    private String returnZCK;
    private String returnLPK;
    private String orderCode;
    private String supplyTime;
    private String checkInfo;
    private String checkStatus;
    private String deadLine;
    private String goodsName;
    private String goodsPic;
    private String goodsPrice;
    private String skuCode;
    private String isChangeGoods;
    private List<OrderGoodsProperty> standardAndStyleList;
    /**
     * Null when the answer has no buttons key. Each Button pairs a code with the title to show.
     */
    private List<Button> buttons;

    public String getAfterSaleReason() {
        return afterSaleReason;
    }

    public String getAfterSaleType() {
        return afterSaleType;
    }

    public String getIfGetGoods() {
        return ifGetGoods;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public String getReturnJF() {
        return returnJF;
    }

    public String getReturnHjycoin() {
        return returnHjycoin;
    }

    public String getReturnCZJ() {
        return returnCZJ;
    }

    public String getReturnZCK() {
        return returnZCK;
    }

    public String getReturnLPK() {
        return returnLPK;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getSupplyTime() {
        return supplyTime;
    }

    public String getCheckInfo() {
        return checkInfo;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getIsChangeGoods() {
        return isChangeGoods;
    }

    public List<OrderGoodsProperty> getStandardAndStyleList() {
        return standardAndStyleList;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public static class Button {
        private String buttonCode;
        private String buttonTitle;

        public String getButtonCode() {
            return buttonCode;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }
    }
}
