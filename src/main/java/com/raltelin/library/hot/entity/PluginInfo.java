/*
 * Describes one plugin listed in a PluginFilter: where to download it, its name, a numeric version
 * code and its package name. It is a plain serializable bean with no validation, so any field may
 * arrive null or zero from the payload.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;

public class PluginInfo implements Serializable {

    private String pluginurl;
    private String pluginname;
    /**
     * Left at 0 unless set, as an int field is when the object is constructed.
     */
    private int pluginVersionCode;
    private String pluginPackName;

    public String getPluginurl() {
        return pluginurl;
    }

    public void setPluginurl(String pluginurl) {
        this.pluginurl = pluginurl;
    }

    public String getPluginname() {
        return pluginname;
    }

    public void setPluginname(String pluginname) {

        this.pluginname = pluginname;
    }

    public int getPluginVersionCode() {
        return pluginVersionCode;
    }

    public void setPluginVersionCode(int pluginVersionCode) {
        this.pluginVersionCode = pluginVersionCode;
    }

    public String getPluginPackName() {
        return pluginPackName;
    }

    public void setPluginPackName(String pluginPackName) {
        this.pluginPackName = pluginPackName;
    }


    @Override
    public String toString() {
        return "PluginInfo{" +
                "pluginurl='" + pluginurl + '\'' +
                ", pluginname='" + pluginname + '\'' +
                ", pluginVersionCode=" + pluginVersionCode +
                '}';
    }
}
