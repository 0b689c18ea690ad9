/*
 * One plugin rule: allMatchAppInfos selects the devices it applies to, PluginInfoList names the
 * plugins, and mode says how to download them.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;
import java.util.List;

public class PluginFilter implements Serializable {
    /**
     * Values for mode: FORCED_DOWNLOAD is 1 and SILENT_DOWNLOAD is 2, matching the inline note on
     * the field. These are plain ints rather than an enum, so any other number can also be stored.
     */
    public static int FORCED_DOWNLOAD = 1;
    public static int SILENT_DOWNLOAD = 2;

    private AllMatchAppInfos allMatchAppInfos;

    private List<PluginInfo> PluginInfoList;
    private int mode;//模式 1.强制更新，2，静默更

    public List<PluginInfo> getPluginInfoList() {
        return PluginInfoList;
    }

    public void setPluginInfoList(List<PluginInfo> pluginInfoList) {
        PluginInfoList = pluginInfoList;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public AllMatchAppInfos getAllMatchAppInfos() {
        return allMatchAppInfos;
    }

    public void setAllMatchAppInfos(AllMatchAppInfos allMatchAppInfos) {
        this.allMatchAppInfos = allMatchAppInfos;
    }

    @Override
    public String toString() {
        return "PluginFilter{" +
                "allMatchAppInfos=" + allMatchAppInfos +
                ", PluginInfoList=" + PluginInfoList +
                ", mode=" + mode +
                '}';
    }
}
