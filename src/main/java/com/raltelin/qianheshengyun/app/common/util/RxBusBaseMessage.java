package com.raltelin.qianheshengyun.app.common.util;

/**
 * RxBus 上传递的消息：一个消息码和随带的数据
 */
public class RxBusBaseMessage {

    private int code;
    private Object object;

    /**
     * A message has no setters, so code and object are fixed once built; this one keeps 0 and
     * null.
     */
    public RxBusBaseMessage() {
    }

    public RxBusBaseMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
