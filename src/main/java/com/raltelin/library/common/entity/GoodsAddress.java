package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 保存在本地的收货地区和收货人
 */
public class GoodsAddress implements Serializable {

    /**
     * Each level has a name and an ID side by side: pro/proID, city/cityID, district/districtID.
     * Set both together, or the saved name and ID will disagree.
     */
    private String pro;
    private String proID;
    private String city;
    private String cityID;
    private String district;
    private String districtID;
    /**
     * name and num describe the consignee, not the area. num is a string, so leading zeros are
     * kept.
     */
    private String name;
    private String num;
    private String addressDetail;

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getProID() {
        return proID;
    }

    public void setProID(String proID) {
        this.proID = proID;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictID() {
        return districtID;
    }

    public void setDistrictID(String districtID) {
        this.districtID = districtID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
