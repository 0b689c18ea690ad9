/*
 * Plain data holder with a getter and setter pair for each of six fields: three descriptive
 * strings, a money amount kept as a String, and an int result code with its result message.
 */
package com.raltelin.qianheshengyun.app.module.person.entity;

public class FanliDetailBean {

    private String createime;
    private String carryDesc;
    private String status;
    /**
     * Being a primitive int, resultCode reads as 0 when never set, while every String field reads
     * as null.
     */
    private int resultCode;
    /**
     * The amount is held as text, so callers must parse it before doing arithmetic; nothing here
     * formats or checks it.
     */
    private String withdrawMoney;
    private String resultMessage;

    public String getCreateime() {
        return createime;
    }

    public void setCreateime(String createime) {
        this.createime = createime;
    }

    public String getCarryDesc() {
        return carryDesc;
    }

    public void setCarryDesc(String carryDesc) {
        this.carryDesc = carryDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
