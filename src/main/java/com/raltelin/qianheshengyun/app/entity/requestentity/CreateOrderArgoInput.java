/*
 * Serializable bundle of six order-origin strings read and written only through getters and
 * setters; it has no parent class, so it carries no api_key or token, and every field starts null
 * until set.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import java.io.Serializable;

public class CreateOrderArgoInput  implements Serializable {
    private String location;//Android 网购
    private String scan_referrer;   // 网购
    private String resource_rank;// 网购
    private String resource_name_referrer;// 1
    private String entrance;//= Android $入口
    private String order_type;//= 1$订单类型

    public String getLocation() {
        return location;
    }

    /**
     * Each setter stores the value as given, null or empty included, with no checks.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    public String getScan_referrer() {
        return scan_referrer;
    }

    public void setScan_referrer(String scan_referrer) {
        this.scan_referrer = scan_referrer;
    }

    public String getResource_rank() {
        return resource_rank;
    }

    public void setResource_rank(String resource_rank) {
        this.resource_rank = resource_rank;
    }

    public String getResource_name_referrer() {
        return resource_name_referrer;
    }

    public void setResource_name_referrer(String resource_name_referrer) {
        this.resource_name_referrer = resource_name_referrer;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getOrder_type() {
        return order_type;
    }

    /**
     * order_type is a plain string, not a number, so any code value passes through unchanged.
     */
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and an empty one as ''.
     */
    @Override public String toString() {
        return "CreateOrderArgoInput{" + "location='" + location + '\'' + ", scan_referrer='" + scan_referrer + '\'' + ", resource_rank='" + resource_rank
                + '\'' + ", resource_name_referrer='" + resource_name_referrer + '\'' + ", entrance='" + entrance + '\'' + ", order_type='" + order_type + '\'' + '}';
    }
}
