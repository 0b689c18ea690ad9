/*
 * Holds the home page payload returned with a base response: a system time string, trial title
 * names and models, recommended items, a top three column block, a cache duration and a maybe-love
 * string. Fields are read and replaced only through getters and setters. Those accessors hand back
 * the stored list or object itself, so a caller who edits a returned list changes this response.
 * The class is serializable, so its contents can be written out whole.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeTopThreeColumnEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeModelEntityResponse extends BaseResponse implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 3650551316118394577L;

    /**
     * Starts as an empty string rather than null, so reading it before any set gives "".
     */
    private String sysTime = "";

    /**
     * 新品试用名称列表。
     */
    private List<String> titleNameList;
    /**
     * 新品试用model
     */
    private List<HomeModelEntity> columnList = new ArrayList<HomeModelEntity>();

    /**
     * 首页精品推荐实体
     */
    private List<HomeRecommend> homeRecommendList = new ArrayList<HomeRecommend>();


    /**
     * Like sysTime, columnList and homeRecommendList, this starts as a fresh non-null object;
     * titleNameList and maybeLove have no initializer and stay null until set.
     */
    private HomeTopThreeColumnEntity topThreeColumn = new HomeTopThreeColumnEntity();
    /**
     * 本次返回缓存时间
     */
    private int resultCache = 300;
    /**
     * 猜你喜欢
     */
    private String maybeLove;

    public List<String> getTitleNameList() {
        return titleNameList;
    }

    public void setTitleNameList(List<String> titleNameList) {
        this.titleNameList = titleNameList;
    }

    public int getResultCache() {
        return resultCache;
    }

    /**
     * Accepts any int without a range check; the default of 300 is kept only when this is never
     * called.
     */
    public void setResultCache(int resultCache) {
        this.resultCache = resultCache;
    }

    public String getMaybeLove() {
        return maybeLove;
    }

    public void setMaybeLove(String maybeLove) {
        this.maybeLove = maybeLove;
    }

    @Override
    public String toString() {
        // Joins all seven fields; lists print through their elements' own toString.
        return "HomeModelEntityResponse{" +
                "sysTime='" + sysTime + '\'' +
                ", titleNameList=" + titleNameList +
                ", columnList=" + columnList +
                ", homeRecommendList=" + homeRecommendList +
                ", topThreeColumn=" + topThreeColumn +
                ", resultCache=" + resultCache +
                ", maybeLove='" + maybeLove + '\'' +
                '}';
    }

    public HomeTopThreeColumnEntity getTopThreeColumn() {
        return topThreeColumn;
    }

    public void setTopThreeColumn(HomeTopThreeColumnEntity topThreeColumn) {
        this.topThreeColumn = topThreeColumn;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public List<HomeModelEntity> getColumnList() {
        return columnList;
    }

    /**
     * Replaces the default empty list; passing null makes getColumnList return null.
     */
    public void setColumnList(List<HomeModelEntity> columnList) {
        this.columnList = columnList;
    }

    public List<HomeRecommend> getHomeRecommendList() {
        return homeRecommendList;
    }

    public void setHomeRecommendList(List<HomeRecommend> homeRecommendList) {
        this.homeRecommendList = homeRecommendList;
    }


}
