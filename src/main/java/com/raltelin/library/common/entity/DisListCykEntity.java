package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 橙卡优惠项：名称、金额、类型
 */
public class DisListCykEntity implements Serializable {

    /**
     * All three are strings. dis_price must be parsed before it is used in sums, and dis_type is
     * compared as text.
     */
    private String dis_name;
    private String dis_price;
    private String dis_type;

    public String getDis_name() {
        return dis_name;
    }

    public void setDis_name(String dis_name) {
        this.dis_name = dis_name;
    }

    public String getDis_price() {
        return dis_price;
    }

    public void setDis_price(String dis_price) {
        this.dis_price = dis_price;
    }

    public String getDis_type() {
        return dis_type;
    }

    public void setDis_type(String dis_type) {
        this.dis_type = dis_type;
    }
}
