/*
 * Collects the attributes of a video-play tracking event through a chained Builder. Each setter
 * stores its argument in a Builder field and also writes it into a shared HashMap, under a key
 * equal to the setter's name. The data can then leave either as a VideoPlay via build() or as the
 * key/value map via buildMap(). Only keys whose setters were called appear in the map, and the two
 * price setters also skip the key when given an empty string.
 */
package com.raltelin.qianheshengyun.app.common.util.recordagent.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are created only through Builder.build(), because the constructor is private.
 */
public class VideoPlay {

    /**
     * 声明对象成员变量
     */
    private String product_id;//产品ID
    private String product_name;//产品名字
    private String product_first;//产品一级分类
    private String product_second;//产品二级分类
    private String product_third;//产品三级分类
    private boolean is_live;//是否直播
    private String play_time;//播放时间
    private double tv_price;//TV端直播价格
    private double phone_price;//手机端直播价格
    private String compere;//主持人名字
    private String resource_id;//视频id
    private String resource_name;//视频名称
    private String resource_type;//资源类型（对应目录中埋点名称)
    private String page_name;//页面名称
    private double video_duration;//视频时长

    /**
     * 构造函数
     * @param builder
     */
    private VideoPlay(Builder builder) {

        // Copies every Builder field as it stands when build() runs. Fields whose setters were
        // never called keep Java defaults: null for strings, false for is_live, and 0.0 for the
        // prices and duration.
        product_id = builder.product_id;
        product_name = builder.product_name;
        product_first = builder.product_first;
        product_second = builder.product_second;
        product_third = builder.product_third;
        is_live = builder.is_live;
        play_time = builder.play_time;
        tv_price = builder.tv_price;
        phone_price = builder.phone_price;
        compere = builder.compere;
        resource_id = builder.resource_id;
        resource_name = builder.resource_name;
        resource_type = builder.resource_type;
        page_name = builder.page_name;
        video_duration = builder.video_duration;
    }


    public static final class Builder {

        private String product_id;//产品ID
        private String product_name;//产品名字
        private String product_first;//产品一级分类
        private String product_second;//产品二级分类
        private String product_third;//产品三级分类
        private boolean is_live;//是否直播
        private String play_time;//播放时间
        private double tv_price;//TV端直播价格
        private double phone_price;//手机端直播价格
        private String compere;//主持人名字
        private String resource_id;//视频id
        private String resource_name;//视频名称
        private String resource_type;//资源类型（对应目录中埋点名称)
        private String page_name;//页面名称
        private double video_duration;//视频时长

        /**
         * Keys match the setter names, and a HashMap keeps no insertion order. Calling a setter
         * twice overwrites the earlier entry. Null strings passed to setters are stored as null
         * values.
         */
        private Map<String, Object> map = new HashMap<>();//给Map赋值


        public Builder() {

        }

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

        public Builder is_live(boolean is_live) {
            this.is_live = is_live;
            map.put("is_live", this.is_live);
            return this;
        }

        public Builder play_time(String play_time) {
            this.play_time = play_time;
            map.put("play_time", this.play_time);
            return this;
        }

        /**
         * Takes the price as text and converts it. A null or empty string leaves the field
         * unchanged and adds no tv_price entry. Non-numeric text makes Double.parseDouble throw
         * NumberFormatException out of this call. Example: "19.9" stores the Double 19.9 under
         * tv_price.
         */
        public Builder tv_price(String tv_price) {
            if(!TextUtils.isEmpty(tv_price)) {
                this.tv_price = Double.parseDouble(tv_price);
                map.put("tv_price", this.tv_price);
            }
            return this;
        }

        /**
         * Same parsing and empty-string rule as tv_price, writing under phone_price.
         */
        public Builder phone_price(String phone_price) {
            if(!TextUtils.isEmpty(phone_price)) {
                this.phone_price = Double.parseDouble(phone_price);
                map.put("phone_price", this.phone_price);
            }
            return this;
        }

        public Builder compere(String compere) {
            this.compere = compere;
            map.put("compere", this.compere);
            return this;
        }

        public Builder resource_id(String resource_id) {
            this.resource_id = resource_id;
            map.put("resource_id", this.resource_id);
            return this;
        }

        public Builder resource_name(String resource_name) {
            this.resource_name = resource_name;
            map.put("resource_name", this.resource_name);
            return this;
        }

        public Builder resource_type(String resource_type) {
            this.resource_type = resource_type;
            map.put("resource_type", this.resource_type);
            return this;
        }

        public Builder page_name(String page_name) {
            this.page_name = page_name;
            map.put("page_name", this.page_name);
            return this;
        }

        /**
         * Unlike the prices this takes a number directly, so even 0.0 is written into the map.
         */
        public Builder video_duration(double video_duration) {
            this.video_duration = video_duration;
            map.put("video_duration", video_duration);
            return this;
        }


        /**
         * 不用传map了
         * @return
         */
        public VideoPlay build(){return new VideoPlay(this);}


        /**
         * 用map后要返回map
         * @return
         */
        public Map<String, Object> buildMap(){
            // Returns the Builder's own map, not a copy. Setter calls made after this still change
            // what the caller holds, and a Builder reused for several events accumulates keys from
            // all of them.
            return map;
        }
    }
}
