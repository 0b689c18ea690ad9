/*
 * Invoice choice for an order: type code, title, detail, remark and a list of bills. All fields
 * are public and initialised, so none starts as null.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillInfoVo implements Serializable {

    private static final long serialVersionUID = 8227257630001566154L;

    public static final String BILL_TITLE_PERSONAL = "个人"; //个人发票

    /**
     * An empty bill_Type, the default, means no invoice; the two fixed codes below select the
     * general or the VAT invoice type.
     */
    public static final String BILL_TYPE_NONE = ""; //不开发票
    /**
     * 开票类型 增值税普通发票
     */
    public static final String BILL_TYPE_GENERAL = "449746310001"; // 代表 开具普通发票

    public static final String BILL_TYPE_VAT = "449746310002"; // 代表 开具VAT增票

    /**
     * 发票类型: 伴侣
     */
    public String bill_Type = BILL_TYPE_NONE;

    public String bill_title = "";

    public List<String> bills = new ArrayList<>();

    /**
     * 发票信息--对应伴侣--发票内容
     */
    public String bill_detail = "";

    public String bill_remark = "";

    @Override
    public String toString() {
        return "BillInfoVo [bill_Type=" + bill_Type + ", bill_title=" + bill_title + ", bills=" + bills + ", " +
                "bill_detail=" + bill_detail + ", bill_remark=" + bill_remark + "]";
    }

}
