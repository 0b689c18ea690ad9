/*
 * Gathers the fields of a generic button click through a fluent Builder. Each setter stores its
 * value in a builder field and also puts it into a HashMap under the same key. buildMap()
 * therefore holds only the keys whose setters ran, and build() copies the fields into a BtnClick.
 */
package com.raltelin.qianheshengyun.app.common.util.recordagent.bean;

import java.util.HashMap;

/**
 * 公共点击事件
 * 用于公用按钮接口调用
 */
public class BtnClick {
//    /当前页面
    private String page_name;
//    /点击按钮的名字
    private String btn_name;
//    /描述
    private String desc;
//    /是否是默认页面
    private boolean is_default_page;
//    /定位区域的url
    private String location_url;

    public String getPage_name() {
        return page_name;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isIs_default_page() {
        return is_default_page;
    }

    /**
     * Reads the builder's fields at the moment build() runs, so setter calls made afterwards
     * change the builder and its map but not this object.
     */
    private BtnClick(Builder builder) {
        page_name = builder.page_name;
        btn_name = builder.btn_name;
        desc = builder.desc;
        is_default_page = builder.is_default_page;
        location_url = builder.location_url;
    }

    public static final class Builder {
        private  String page_name;
        private String btn_name;
        private String desc;
        private boolean is_default_page;
        private String location_url;
        /**
         * A setter called twice replaces its entry. buildMap returns this same map rather than a
         * copy, so later setter calls still change a map already handed out.
         */
        private HashMap<String, Object> map = new HashMap<>();

        public Builder page_name(String name) {
            this.page_name = name;
            map.put("page_name", page_name);
            return this;
        }

        public Builder btn_name(String name) {
            this.btn_name = name;
            map.put("btn_name", btn_name);
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            map.put("desc", desc);
            return this;
        }
        public Builder is_default_page(boolean is_default_page) {
            this.is_default_page = is_default_page;
            // Stored as a boxed Boolean, unlike the String values of the other keys.
            map.put("is_default_page", is_default_page);
            return this;
        }
        public Builder location_url(String location_url) {
            this.location_url = location_url;
            map.put("location_url", this.location_url);
            return this;
        }

        public BtnClick build() {
            return new BtnClick(this);
        }

        public HashMap<String, Object> buildMap() {
            return map;
        }
    }
}
