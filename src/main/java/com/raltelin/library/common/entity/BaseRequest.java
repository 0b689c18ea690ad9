package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 所有请求体的父类，作为 api_input 以 json 发送
 */
public class BaseRequest implements Serializable, Cloneable {

    /**
     * The key, token and buyer type that the envelope carries beside api_input (the request
     * entities' toString methods print them); transient, so they stay out of the api_input json
     * and a subclass may declare its own buyerType that is sent.
     */
    public transient String api_key;
    public transient String api_token;
    public transient String buyerType;

    /**
     * Shallow copy: object fields are shared with the original. The transient fields are copied
     * too, since clone is not serialization.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Prints no fields. Subclasses without their own toString, such as
     * ExchangeCouponRequestEntity, print this too.
     */
    @Override
    public String toString() {
        return "BaseRequest{}";
    }
}
