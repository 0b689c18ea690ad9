package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 所有接口返回的公共部分：resultCode 为 1 表示成功，resultMessage 为提示信息
 */
public class BaseResponse implements Serializable {

    /**
     * Compare with 1 for success. A default object holds 0 and so reads as failed.
     */
    public int resultCode;
    public String resultMessage;
    /**
     * 批量操作的结果（如再次购买）：全部成功、部分成功或全部失败
     */
    public int result_status;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * There is no setter; the public field is the only way to change it.
     */
    public int getResult_status() {
        return result_status;
    }

    /**
     * 响应的标签；公共部分没有，子类（如 Goods）返回自己的
     */
    public Object getTag() {
        return null;
    }

    /**
     * result_status is left out of the string.
     */
    @Override
    public String toString() {
        return "BaseResponse{" +
                "resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
