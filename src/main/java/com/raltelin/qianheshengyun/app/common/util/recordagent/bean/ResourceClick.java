/*
 * Describes a click on a resource slot, carrying page, slot, product, price and activity data and
 * built through a fluent Builder. Each setter saves its value in a builder field and also puts it
 * into a HashMap, which buildMap() returns as a property map. build() copies the fields into a
 * ResourceClick that has getters only. Most map keys match the setter names, but url writes
 * "$url", and activityPnm and ygActivityName write the activity_id and activity_name keys. The
 * price setters take strings and parse them to double, skipping empty input.
 */
package com.raltelin.qianheshengyun.app.common.util.recordagent.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Made Serializable; every field is a String or a double, so default serialization covers the
 * whole object.
 */
public class ResourceClick implements Serializable {

    private String url;

    private String location_url;

    public String getUrl() {
        return url;
    }

    public String getLocation_url() {
        return location_url;
    }


    private String resource_rank_name;

    public String getResource_rank_name() {
        return resource_rank_name;
    }

    private String page_name;

    public String getPage_name() {
        return page_name;
    }

    private String navigation_name;

    public String getNavigation_name() {
        return navigation_name;
    }

    private String resource_id;

    public String getResource_id() {
        return resource_id;
    }

    private String resource_name;

    public String getResource_name() {
        return resource_name;
    }
    private String resource_type;

    public String getResource_type() {
        return resource_type;
    }

    private String location;

    public String getLocation() {
        return location;
    }

    private String resource_rank;

    public String getResource_rank() {
        return resource_rank;
    }

    private String product_id;

    public String getProduct_id() {
        return product_id;
    }

    private String product_name;

    public String getProduct_name() {
        return product_name;
    }
    private String product_type;

    public String getProduct_type() {
        return product_type;
    }

    /**
     * The price fields stay 0.0 when the matching builder setter was never called or got an empty
     * or null string.
     */
    private double tv_price;

    public double getTv_price() {
        return tv_price;
    }

    private double phone_price;

    public double getPhone_price() {
        return phone_price;
    }
    private double product_original_price;

    public double getProduct_original_price() {
        return product_original_price;
    }

    private double product_present_price;

    public double getProduct_present_price() {
        return product_present_price;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    private String product_first;
    public String getProduct_first() {
        return product_first;
    }

    private String product_second;

    public String getProduct_second() {
        return product_second;
    }

    private String product_third;

    public String getProduct_third() {
        return product_third;
    }
    private String activity_id;

    public String getActivity_id() {
        return activity_id;
    }

    private String activity_name;

    public String getActivity_name() {
        return activity_name;
    }

    private String sliding_type;

    public String getSliding_type() {
        return sliding_type;
    }

    /**
     * Takes the builder's fields as they stand at build time. activityPnm and ygActivityName only
     * change the map, so the object's activity_id and activity_name come from the activity_id and
     * activity_name setters alone.
     */
    private ResourceClick(Builder builder) {
        page_name = builder.page_name;
        navigation_name = builder.navigation_name;
        resource_id = builder.resource_id;
        resource_name = builder.resource_name;
        resource_type = builder.resource_type;
        location = builder.location;
        resource_rank = builder.resource_rank;
        product_id = builder.product_id;
        product_name = builder.product_name;
        product_type = builder.product_type;
        tv_price = builder.tv_price;
        phone_price = builder.phone_price;
        product_original_price = builder.product_original_price;
        product_present_price = builder.product_present_price;
        desc = builder.desc;
        product_first = builder.product_first;
        product_second = builder.product_second;
        product_third = builder.product_third;
        activity_id = builder.activity_id;
        activity_name = builder.activity_name;
        url = builder.url;
        location_url = builder.location_url;
        sliding_type = builder.sliding_type;
    }

    /**
     * Serializable like the outer class. The shown setters put only String, Double or null values
     * into the map, all of which serialize.
     */
    public static final class Builder implements Serializable {
        private String page_name;
        private String navigation_name;
        private String resource_id;
        private String resource_name;

        private String resource_type;
        private String location;
        private String resource_rank;

        private String product_id;
        private String product_name;
        private String product_type;
        private double tv_price;
        private double phone_price;
        private double product_original_price;
        private double product_present_price;
        private String desc;
        private String product_first;
        private String product_second;
        private String product_third;
        private String activity_id;
        private String activity_name;
        private String resource_rank_name;
        private String url;
        private String location_url;
        private String sliding_type;

        /**
         * Each setter that ran adds a key. A null String argument still adds a key mapped to null,
         * except in the price setters, which skip null and empty input. buildMap hands out this
         * instance itself.
         */
        private HashMap<String, Object> map = new HashMap<String, Object>();

        public Builder page_name(String page_name) {
            this.page_name = page_name;
            map.put("page_name", page_name);
            return this;
        }

        public Builder navigation_name(String navigation_name) {
            this.navigation_name = navigation_name;
            map.put("navigation_name", navigation_name);
            return this;
        }

        public Builder resource_id(String resource_id) {
            this.resource_id = resource_id;
            map.put("resource_id", resource_id);
            return this;
        }

        public Builder resource_name(String resource_name) {
            this.resource_name = resource_name;
            map.put("resource_name", resource_name);
            return this;
        }

        public Builder resource_type(String resource_type) {
            this.resource_type = resource_type;
            map.put("resource_type", resource_type);
            return this;
        }

        public Builder location(String location) {
            this.location = location;
            map.put("location", location);
            return this;
        }

        public Builder resource_rank(String resource_rank) {
            this.resource_rank = resource_rank;
            map.put("resource_rank", resource_rank);
            return this;
        }

        public Builder product_id(String product_id) {
            this.product_id = product_id;
            map.put("product_id", product_id);
            return this;
        }

        public Builder product_name(String product_name) {
            this.product_name = product_name;
            map.put("product_name", product_name);
            return this;
        }

        public Builder product_type(String product_type) {
            this.product_type = product_type;
            map.put("product_type", product_type);
            return this;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so neither one adds a key or changes the
         * field. Any other text goes to Double.parseDouble, which trims whitespace (" 9.90 " gives
         * 9.9) and throws NumberFormatException on text such as "9.9元".
         */
        public Builder tv_price(String tv_price) {
            if (!TextUtils.isEmpty(tv_price)) {
                this.tv_price = Double.parseDouble(tv_price);
                // Boxed to Double in the map, so the string "12" appears as 12.0.
                map.put("tv_price", this.tv_price);
            }
            return this;
        }


        /**
         * Same rule as tv_price: an empty argument leaves any earlier phone_price in place instead
         * of clearing it.
         */
        public Builder phone_price(String phone_price) {
            if (!TextUtils.isEmpty(phone_price)) {
                this.phone_price = Double.parseDouble(phone_price);
                map.put("phone_price", this.phone_price);
            }
            return this;
        }

        /**
         * Parsed the same way as tv_price; a second call with "" keeps the first price in both the
         * field and the map.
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

        public Builder desc(String desc) {
            this.desc = desc;
            map.put("desc", desc);
            return this;
        }

        public Builder product_first(String product_first) {
            this.product_first = product_first;
            map.put("product_first", product_first);
            return this;
        }

        public Builder product_second(String product_second) {
            this.product_second = product_second;
            map.put("product_second", product_second);
            return this;
        }

        public Builder product_third(String product_third) {
            this.product_third = product_third;
            map.put("product_third", product_third);
            return this;
        }

        public Builder activity_id(String activity_id) {
            this.activity_id = activity_id;
            map.put("activity_id", activity_id);
            return this;
        }

        public Builder activity_name(String activity_name) {
            this.activity_name = activity_name;
            map.put("activity_name", activity_name);
            return this;
        }

        public Builder resource_rank_name(String resource_rank_name) {
            this.resource_rank_name = resource_rank_name;
            map.put("resource_rank_name", resource_rank_name);
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            // Unlike every other key here this one starts with "$", so readers of the map must
            // look up "$url". The field and getter keep the plain name url.
            map.put("$url", url);
            return this;
        }

        public Builder location_url(String location_url) {
            this.location_url = location_url;
            map.put("location_url", location_url);
            return this;
        }

        public Builder sliding_type(String sliding_type) {
            this.sliding_type = sliding_type;
            map.put("sliding_type", sliding_type);
            return this;
        }

        /* 以下参数写入 activity_id / activity_name 键 */
        private String activityPnm;
        /**
         * Writes the activity_id key without touching the activity_id field. Whichever of
         * activity_id() or activityPnm() runs last decides the map value.
         */
        public Builder activityPnm(String activityPnm) {
            this.activityPnm = activityPnm;
            map.put("activity_id", activityPnm);
            return this;
        }

        private String ygActivityName;

        /**
         * Same pattern for activity_name: only the map entry changes, and the later of
         * activity_name() and ygActivityName() wins there.
         */
        public Builder ygActivityName(String ygActivityName) {
            this.ygActivityName = ygActivityName;
            map.put("activity_name", ygActivityName);
            return this;
        }

        public ResourceClick build() {
            return new ResourceClick(this);
        }

        /**
         * Returns the live map, so a map taken before further setter calls still receives their
         * keys.
         */
        public HashMap<String, Object> buildMap() {
            return map;
        }
    }

}
