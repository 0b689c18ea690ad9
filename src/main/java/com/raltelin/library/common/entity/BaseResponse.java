package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 所有接口返回的公共部分：resultCode 为 1 表示成功，resultMessage 为提示信息
 */
public class BaseResponse implements Serializable {

    public static final int SUCCESS = 1;

    public int resultCode;
    public String resultMessage;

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

    public boolean isSuccess() {
        return resultCode == SUCCESS;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
