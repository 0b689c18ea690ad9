/*
 * Plugin section of the hot-update payload: a versioned list of PluginFilter rules, each pairing
 * device-match conditions with plugins to fetch in a forced or silent mode.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 插件信息结构体
 */

public class PluginData extends BaseHotData implements Serializable {

    private List<PluginFilter> pluginFilterList;

    public List<PluginFilter> getPluginFilterList() {
        return pluginFilterList;
    }

    public void setPluginFilterList(List<PluginFilter> pluginFilterList) {
        this.pluginFilterList = pluginFilterList;
    }

    @Override
    public String toString() {
        return "PluginData{" +
                "pluginFilterList=" + pluginFilterList +
                "} " + super.toString();
    }
}
