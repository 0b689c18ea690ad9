package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 插件实体类
 *
 */
public class PluginInfo implements Serializable{

    private static final long serialVersionUID = -7370670198324715231L;

    private String pluginName;//插件名称
    /**
     * An int, so versions compare numerically: 12 is greater than 9, even though "12" sorts before
     * "9" as text.
     */
    private int pluginVersionCode;//插件版本名
    private String pluginpath;//插件下载地址

    public String getPluginName() {
        return pluginName;
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    public int getPluginVersionCode() {
        return pluginVersionCode;
    }

    public void setPluginVersionCode(int pluginVersionCode) {
        this.pluginVersionCode = pluginVersionCode;
    }

    public String getPluginpath() {
        return pluginpath;
    }

    public void setPluginpath(String pluginpath) {
        this.pluginpath = pluginpath;
    }
}
