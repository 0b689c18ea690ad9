/*
 * Top-level hot-update payload that the handler chain walks. Each handler reads only its own
 * section (cache, image-loader switch or AndFix patch) and treats a null section as nothing to do.
 * HotInfo also carries its own data version through BaseHotData.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;

/**
 * 整体的热更新实体
 */

public class HotInfo extends BaseHotData implements Serializable {

    /**
     * A null value here makes AndFixHandler pass straight on to the next handler without touching
     * its stored version.
     */
    private AndFixData andFixData;

    /**
     * A null value here makes CacheHandler skip to the next handler, leaving its stored version as
     * it was.
     */
    private CacheData cacheData;

    private SwitchImageLoaderFrameData switchImageLoaderFrameData;

    private PluginData pluginData;

    public AndFixData getAndFixData() {
        return andFixData;
    }

    public void setAndFixData(AndFixData andFixData) {
        this.andFixData = andFixData;
    }

    public CacheData getCacheData() {
        return cacheData;
    }

    public void setCacheData(CacheData cacheData) {
        this.cacheData = cacheData;
    }

    public SwitchImageLoaderFrameData getSwitchImageLoaderFrameData() {
        return switchImageLoaderFrameData;
    }

    public void setSwitchImageLoaderFrameData(SwitchImageLoaderFrameData switchImageLoaderFrameData) {
        this.switchImageLoaderFrameData = switchImageLoaderFrameData;
    }

    public PluginData getPluginData() {
        return pluginData;
    }

    public void setPluginData(PluginData pluginData) {
        this.pluginData = pluginData;
    }

    @Override
    public String toString() {
        return "HotInfo{" +
                "andFixData=" + andFixData +
                ", cacheData=" + cacheData +
                ", switchImageLoaderFrameData=" + switchImageLoaderFrameData +
                ", pluginData=" + pluginData +
                "} " + super.toString();
    }
}
