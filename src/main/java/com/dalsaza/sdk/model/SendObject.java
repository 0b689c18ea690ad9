/*
 * Groups a target url, api name, node list and JSON body for sending; emptiness depends only on
 * the list, whether null or empty.
 */
package com.dalsaza.sdk.model;

import java.util.List;

/**
 * Description : 发送的对象
 */
public class SendObject {

    public String url;
    public String apiName;
    public List<DBNodeModel> list;
    public String json;

    /**
     * 是否不包含数据
     */
    public boolean isEmpty() {
        if (null == list || list.isEmpty()) {
            return true;
        }
        return false;
    }
}
