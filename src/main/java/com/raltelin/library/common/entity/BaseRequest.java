package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 所有请求体的父类，作为 api_input 以 json 发送
 */
public class BaseRequest implements Serializable, Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "BaseRequest{}";
    }
}
