/*
 * Holds a user's income summary: result code and messages, estimated and settled amounts, order
 * counts, identity fields and mini program link data, each behind a getter and setter. Unlike the
 * other responses here it does not extend BaseResponse and is not serializable, so it carries its
 * own resultCode, reason and resultMessage. All money values are Strings and both order counts are
 * ints.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

public class MyIncomeInfoBean {
    /**
     * Defaults to 0 when the payload omits it, which cannot be told apart from an explicit 0.
     */
    private int resultCode;
    private String reason;

    /**
     * Amounts are Strings, so any sum or comparison needs parsing first, and a missing value reads
     * as null rather than zero.
     */
    private String todayEstimateAmount;
    private String cumulativeGain;
    private String waitPaymentAmount;
    private String withdrawableAmount;
    private String extractedAmount;
    private String resultMessage;
    private String thisMonthEstimateAmount;
    private String lastMonthEstimateAmount;
    /**
     * idcard_number and name hold personal identity data; they are stored and returned exactly as
     * given.
     */
    private String idcard_number;
    private String name;
    /**
     * miniprogram_id and miniprogram_path are set and read separately through their own accessors,
     * with nothing tying them together.
     */
    private String miniprogram_id;
    private String miniprogram_path;
    /**
     * Order counts are ints, 0 when absent.
     */
    private int totalOrderNum;
    /**
     * withdraw and rebateDescription are free text Strings with no checks.
     */
    private String withdraw;
    private String rebateDescription;
    private int todayOrderNum;

    /**
     * Accessors do not follow field order; each simply returns or replaces one field.
     */
    public String getLastMonthEstimateAmount() {
        return lastMonthEstimateAmount;
    }

    public void setLastMonthEstimateAmount(String lastMonthEstimateAmount) {
        this.lastMonthEstimateAmount = lastMonthEstimateAmount;
    }

    public String getMiniprogram_path() {
        return miniprogram_path;
    }

    public void setMiniprogram_path(String miniprogram_path) {
        this.miniprogram_path = miniprogram_path;
    }



    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getWaitPaymentAmount() {
        return waitPaymentAmount;
    }

    public void setWaitPaymentAmount(String waitPaymentAmount) {
        this.waitPaymentAmount = waitPaymentAmount;
    }

    public int getTotalOrderNum() {
        return totalOrderNum;
    }

    public void setTotalOrderNum(int totalOrderNum) {
        this.totalOrderNum = totalOrderNum;
    }

    public String getRebateDescription() {
        return rebateDescription;
    }

    public void setRebateDescription(String rebateDescription) {
        this.rebateDescription = rebateDescription;
    }


    public String getWithdrawableAmount() {
        return withdrawableAmount;
    }

    public void setWithdrawableAmount(String withdrawableAmount) {
        this.withdrawableAmount = withdrawableAmount;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getThisMonthEstimateAmount() {
        return thisMonthEstimateAmount;
    }

    public void setThisMonthEstimateAmount(String thisMonthEstimateAmount) {
        this.thisMonthEstimateAmount = thisMonthEstimateAmount;
    }

    public String getMiniprogram_id() {
        return miniprogram_id;
    }

    public void setMiniprogram_id(String miniprogram_id) {
        this.miniprogram_id = miniprogram_id;
    }

    public String getCumulativeGain() {
        return cumulativeGain;
    }

    public void setCumulativeGain(String cumulativeGain) {
        this.cumulativeGain = cumulativeGain;
    }

    public int getTodayOrderNum() {
        return todayOrderNum;
    }

    public void setTodayOrderNum(int todayOrderNum) {
        this.todayOrderNum = todayOrderNum;
    }

    public String getTodayEstimateAmount() {
        return todayEstimateAmount;
    }

    public void setTodayEstimateAmount(String todayEstimateAmount) {
        this.todayEstimateAmount = todayEstimateAmount;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtractedAmount() {
        return extractedAmount;
    }

    public void setExtractedAmount(String extractedAmount) {
        this.extractedAmount = extractedAmount;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getIdcard_number() {
        return idcard_number;
    }

    public void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }
}
