package com.obtaren.easdk.bean;

/**
 * Common answer of the EA server: code "0" is success, message tells the error.
 */
public class BaseHttpResponseBean {

    /**
     * code is a string, so success means the text "0", not the number.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
