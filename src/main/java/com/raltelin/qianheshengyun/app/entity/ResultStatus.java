/*
 * Holds the result code, message and SKU code of one lookup, with plain accessors and a toString
 * that prints all three values.
 */
package com.raltelin.qianheshengyun.app.entity;

/** 类描述 :通过ProductCode查询最优价格，返回结果 */

public class ResultStatus {

    /**
     * 返回代码
     */
    private int resultCode;
    /**
     * sku码
     */
    private String sku_code;
    /**
     * 返回描述
     */
    private String resultMessage;
    
    public int getResultCode() {
        return resultCode;
    }
    
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
    
    public String getSku_code() {
        return sku_code;
    }
    
    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }
    
    public String getResultMessage() {
        return resultMessage;
    }
    
    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
    
    @Override
    public String toString() {
        // A field that was never set is printed as the text "null" by string concatenation, so
        // toString works on a fresh instance.
        return "ResultStatus [resultCode=" + resultCode + ", sku_code=" + sku_code + ", resultMessage="
            + resultMessage + "]";
    }
    
}
