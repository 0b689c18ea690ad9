/*
 * Mutable record of device, app and network details held in public fields; only timeStamp is
 * numeric, and every other field starts as null.
 */
package com.dalsaza.sdk.model;

/**
 * Description : 设备信息对象
 */
public class DeviceModel {
    public String operators;
    public String os;
    public String os_version;
    public String deviceModel;
    public String screenResolution;
    public String timeZone;
    public long timeStamp;
    public String appId;
    public String appVersion;
    public String appChannel;
    public String sdkVersion;
    public String uuid;
    public String macAddress;
    public String userId;
    public String ip;
    public String netStatus;

}
