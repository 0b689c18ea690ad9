/*
 * Holds an SDK version string and an HttpOsBean; the constructor fills both with defaults, so a
 * new instance starts with neither field null.
 */
package com.obtaren.easdk.bean;

public class HttpBaseBean {

    private String sdkVersion;
    private HttpOsBean os;

    public HttpBaseBean() {
        setSdkVersion("2.2.6.2");
        setOs(new HttpOsBean());
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public HttpOsBean getOs() {
        return os;
    }

    public void setOs(HttpOsBean os) {
        this.os = os;
    }

}
