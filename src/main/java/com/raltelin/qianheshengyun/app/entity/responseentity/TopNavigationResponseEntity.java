/*
 * Response for the top navigation bar: a scrollSwitch string and a list of HomeNavListBeanEntity
 * entries, both behind getters and setters.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

public class TopNavigationResponseEntity extends BaseResponse {
    private String scrollSwitch;
    private List<HomeNavListBeanEntity> homeNavList;

    public String getScrollSwitch() {
        return scrollSwitch;
    }

    public void setScrollSwitch(String scrollSwitch) {
        this.scrollSwitch = scrollSwitch;
    }

    public List<HomeNavListBeanEntity> getHomeNavList() {
        return homeNavList;
    }

    public void setHomeNavList(List<HomeNavListBeanEntity> homeNavList) {
        this.homeNavList = homeNavList;
    }

    /**
     * Prints only homeNavList; scrollSwitch is left out, so logs of this object do not show it.
     */
    @Override
    public String toString() {
        return "TopNavigationResponseEntity{" +
                "homeNavList=" + homeNavList +
                '}';
    }
}
