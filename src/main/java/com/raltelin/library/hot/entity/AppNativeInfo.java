/*
 * Snapshot of the running app and device (app version, channel, model, logged-in user id and an
 * SDK version number). Each handler builds one per run and passes it to VersionVerify to test its
 * filters against.
 */
package com.raltelin.library.hot.entity;

import android.content.Context;

import com.dalsaza.libs.core.utils.AppUtils;
import com.raltelin.library.utils.LoginUtils;

import java.io.Serializable;

/**
 * 当前设备信息
 */

public class AppNativeInfo implements Serializable{

    private String version;
    private String channel;
    private String model;
    private String uid;
    /**
     * Filled from AppUtils.getSDKVersionInt in getAppNativeInfo, so it holds the platform SDK
     * level, not a version code of the app.
     */
    private int dversioncode;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDversioncode() {
        return dversioncode;
    }

    public void setDversioncode(int dversioncode) {
        this.dversioncode = dversioncode;
    }

    public AppNativeInfo() {
    }

    public AppNativeInfo(String version, String channel, String model, String uid, int dversioncode) {
        this.version = version;
        this.channel = channel;
        this.model = model;
        this.uid = uid;
        this.dversioncode = dversioncode;
    }

    /**
     * Reads every field fresh from AppUtils and LoginUtils on each call and caches nothing, so
     * each handler in one chain makes its own snapshot.
     */
    public static AppNativeInfo getAppNativeInfo(Context context){
        AppNativeInfo appNativeInfo=new AppNativeInfo();
        appNativeInfo.setChannel(AppUtils.getChannel(context));
        appNativeInfo.setModel(AppUtils.getModelVersion());
        // The uid comes from the stored login record, so it reflects whichever user is logged in
        // at the moment of the call.
        appNativeInfo.setUid(LoginUtils.getLoginMsg(context).getUserId());
        appNativeInfo.setVersion(AppUtils.getAppVersion(context));
        appNativeInfo.setDversioncode(AppUtils.getSDKVersionInt());
        return appNativeInfo;
    }

    @Override
    public String toString() {
        return "AppNativeInfo{" +
                "version='" + version + '\'' +
                ", channel='" + channel + '\'' +
                ", model='" + model + '\'' +
                ", uid='" + uid + '\'' +
                ", dversioncode=" + dversioncode +
                '}';
    }
}
