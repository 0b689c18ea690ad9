package com.raltelin.library.hot.entity;

import java.io.Serializable;

/**
 * 热更新配置各部分的公共字段：数据版本，同版本的数据只处理一次
 */
public class BaseHotData implements Serializable {

    /**
     * Starts at 0 until set, like any int field.
     */
    private int dataVersion;

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    @Override
    public String toString() {
        return "BaseHotData{dataVersion=" + dataVersion + "}";
    }
}
