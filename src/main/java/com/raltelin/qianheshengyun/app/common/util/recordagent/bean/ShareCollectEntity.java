/*
 * Carries product, source and page fields for share and collect records, built with a fluent
 * Builder. Each setter sets a builder field and puts the same value into a map under a key equal
 * to the setter name. buildMap() returns that map, and build() copies the fields into a
 * ShareCollectEntity. The two price setters accept strings, parse non-empty ones to double and
 * otherwise add nothing. RecordAgent2FZ.collect fills the product, referrer, live and collect keys
 * through this builder.
 */
package com.raltelin.qianheshengyun.app.common.util.recordagent.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc  : 分享收藏实体
 */
public class ShareCollectEntity {

    /*以下参数为商品信息*/

    //    *商品型号id
    private String product_id;
    //    *商品名称
    private String product_name;
    //    @商品类型
    private String product_type;
    //    *商品一级分类
    private String product_first;
    //    *商品二级分类
    private String product_second;
    //    *商品三级分类
    private String product_third;
    //    *描述
    private String desc;
    //    *商品的市场价value
    private double product_original_price;
    //    *商品的销售价value
    private double product_present_price;
    //    *资源位名称
    private String resource_name_referrer;
    //    *页面名称
    private String referrer;
    //    @直播间id
    private String live_id;
    //    *当前页面
    private String page_name;
    //    *定位区域的url
    private String location_url;
    //    @分享方式
    private String share_type;
    //    *收藏描述
    private String collect_desc;
    /**
     * Copies the builder's fields as they stand when build() runs. Strings that were never set
     * stay null, and prices that were never set stay 0.0.
     */
    private ShareCollectEntity(Builder builder) {
        product_id = builder.product_id;
        product_name = builder.product_name;
        product_type = builder.product_type;
        product_first = builder.product_first;
        product_second = builder.product_second;
        product_third = builder.product_third;
        desc = builder.desc;
        product_original_price = builder.product_original_price;
        product_present_price = builder.product_present_price;
        resource_name_referrer = builder.resource_name_referrer;
        referrer = builder.referrer;
        live_id = builder.live_id;
        page_name = builder.page_name;
        location_url = builder.location_url;
        share_type = builder.share_type;
        collect_desc = builder.collect_desc;
    }

    public static final class Builder {
        private String product_id;
        private String product_name;
        private String product_type;
        private String product_first;
        private String product_second;
        private String product_third;
        private String desc;
        private double product_original_price;
        private double product_present_price;
        private String resource_name_referrer;
        private String referrer;
        private String live_id;
        private String page_name;
        private String location_url;
        private String share_type;
        private String collect_desc;

        /**
         * Holds only the keys whose setters ran. A null String argument still creates a key mapped
         * to null, so containsKey and a non-null check can disagree.
         */
        private Map<String, Object> map = new HashMap<>();

        public Builder product_id(String product_id) {
            this.product_id = product_id;
            map.put("product_id", this.product_id);
            return this;
        }

        public Builder product_name(String product_name) {
            this.product_name = product_name;
            map.put("product_name", this.product_name);
            return this;
        }

        public Builder product_type(String product_type) {
            this.product_type = product_type;
            map.put("product_type", this.product_type);
            return this;
        }

        public Builder product_first(String product_first) {
            this.product_first = product_first;
            map.put("product_first", this.product_first);
            return this;
        }

        public Builder product_second(String product_second) {
            this.product_second = product_second;
            map.put("product_second", this.product_second);
            return this;
        }

        public Builder product_third(String product_third) {
            this.product_third = product_third;
            map.put("product_third", this.product_third);
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            map.put("desc", this.desc);
            return this;
        }

        /**
         * Empty or null input leaves both the field and the map untouched, so a missing price is
         * absent from the map but 0.0 in the built object. "99.5" becomes 99.5 in both, and
         * non-numeric text makes Double.parseDouble throw NumberFormatException.
         */
        public Builder product_original_price(String product_original_price) {
            if (!TextUtils.isEmpty(product_original_price)) {
                this.product_original_price = Double.parseDouble(product_original_price);
                map.put("product_original_price", this.product_original_price);
            }
            return this;
        }

        public Builder product_present_price(String product_present_price) {
            if (!TextUtils.isEmpty(product_present_price)) {
                this.product_present_price = Double.parseDouble(product_present_price);
                map.put("product_present_price", this.product_present_price);
            }
            return this;
        }

        /**
         * Kept under its own key, separate from referrer, so both can be set on one record.
         */
        public Builder resource_name_referrer(String resource_name_referrer) {
            this.resource_name_referrer = resource_name_referrer;
            map.put("resource_name_referrer", this.resource_name_referrer);
            return this;
        }

        /**
         * RecordAgent2FZ.collect passes its referrer argument here unchanged; nothing in this
         * builder fills it in from page state.
         */
        public Builder referrer(String referrer) {
            this.referrer = referrer;
            map.put("referrer", this.referrer);
            return this;
        }

        public Builder live_id(String live_id) {
            this.live_id = live_id;
            map.put("live_id", this.live_id);
            return this;
        }

        public Builder page_name(String page_name) {
            this.page_name = page_name;
            map.put("page_name", this.page_name);
            return this;
        }

        public Builder location_url(String location_url) {
            this.location_url = location_url;
            map.put("location_url", this.location_url);
            return this;
        }

        public Builder share_type(String share_type) {
            this.share_type = share_type;
            map.put("share_type", this.share_type);
            return this;
        }

        public Builder collect_desc(String collect_desc) {
            this.collect_desc = collect_desc;
            map.put("collect_desc", this.collect_desc);
            return this;
        }

        public ShareCollectEntity build() {
            return new ShareCollectEntity(this);
        }

        /**
         * Returns the builder's own map rather than a copy. Calling setters after buildMap() still
         * changes what the caller holds.
         */
        public Map<String, Object> buildMap() {
            return map;
        }
    }
}
