package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 请求公共参数 api_client：设备与应用信息
 */
public class ClientInfoEntity implements Serializable {

    /**
     * Every field is a string and stays null until it is set. Nothing here checks or fills in a
     * value, so an empty or null field passes through as it is.
     */
    private String channelId;
    /**
     * uniqid and mac are stored as given; this class derives neither of them.
     */
    private String uniqid;
    private String mac;
    private String os;
    private String os_info;
    private String from;
    private String screen;
    private String op;
    private String product;
    private String net_type;
    private String app_vision;
    private String useID;
    private String sqNum;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_info() {
        return os_info;
    }

    public void setOs_info(String os_info) {
        this.os_info = os_info;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public String getApp_vision() {
        return app_vision;
    }

    public void setApp_vision(String app_vision) {
        this.app_vision = app_vision;
    }

    public String getUseID() {
        return useID;
    }

    public void setUseID(String useID) {
        this.useID = useID;
    }

    public String getSqNum() {
        return sqNum;
    }

    public void setSqNum(String sqNum) {
        this.sqNum = sqNum;
    }
}
