package com.raltelin.qianheshengyun.app.module.product;

import java.util.HashMap;

/**
 * A sticky EventBus message: an id that tells the receivers apart and a map of values (for the
 * product page's video, "width" and "height").
 */
public class EventBusMsgEntity {
    private String id;
    /**
     * Non-null from construction, so receivers can put values in directly; setHashMap may still
     * replace it with null.
     */
    private HashMap<String, Object> hashMap = new HashMap<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HashMap<String, Object> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, Object> hashMap) {
        this.hashMap = hashMap;
    }
}
