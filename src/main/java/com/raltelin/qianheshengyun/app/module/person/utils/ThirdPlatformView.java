package com.raltelin.qianheshengyun.app.module.person.utils;

/**
 * 第三方平台一项：图标、名称、类型和是否已绑定（"Y"/"N"）
 */
public class ThirdPlatformView {

    /**
     * The icon's drawable resource id; 0 while never set.
     */
    private int resId;
    private String index;
    /**
     * A string, so compare it with "Y"; it is not a boolean.
     */
    private String isbind;
    private String type;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
