/*
 * Image-loader switch section of the hot-update payload: a versioned list of rules tried in order.
 * The first matching rule with a non-empty frame name wins, and the data version is then stored so
 * the same version is not applied twice.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 切换图片加载框架
 */

public class SwitchImageLoaderFrameData extends BaseHotData implements Serializable {

    private List<SwitchImageLoaderFrame> switchImageLoaderFrameList;

    public List<SwitchImageLoaderFrame> getSwitchImageLoaderFrameList() {
        return switchImageLoaderFrameList;
    }

    public void setSwitchImageLoaderFrameList(List<SwitchImageLoaderFrame> switchImageLoaderFrameList) {
        this.switchImageLoaderFrameList = switchImageLoaderFrameList;
    }

    @Override
    public String toString() {
        return "SwitchImageLoaderFrameData{" +
                "switchImageLoaderFrameList=" + switchImageLoaderFrameList +
                "} " + super.toString();
    }
}
