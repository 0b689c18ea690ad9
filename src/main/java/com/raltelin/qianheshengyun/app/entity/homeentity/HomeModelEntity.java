/*
 * Models one home-page column: its type, name, time range, show-more link, optional share data,
 * and the content rows and recommended goods it displays. getRowType overrides the base-class hook
 * and derives the template index from columnType through changeModelTypeToNumber, so one entity
 * class can be drawn with different row templates. Most text fields start as empty strings and
 * both lists as empty ArrayLists, so a partly filled instance can be read without null checks
 * until a setter stores null.
 */
package com.raltelin.qianheshengyun.app.entity.homeentity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：首页实体 HomeModelEntity extends BaseModelEntity 用于多种模板条目
 */
public class HomeModelEntity extends BaseModelEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startTime = "";
    /**
     * 栏目查看更多链接值
     */
    private String showmoreLinkvalue = "";
    /**
     * 栏目查看更多标题
     */
    private String showmoreTitle = "";
    /**
     * 栏目类型
     */
    private String columnType = "";
    /**
     * 栏目名称
     */
    private String columnName = "";
    /**
     * 栏目是否显示查看更多
     */
    private String isShowmore = "";
    /**
     * 栏目结束时间
     */
    private String endTime= "";
    /**
     * 栏目查看更多链接类型0：表示内链，1表示外链
     */
    private String showmoreLinktype = "";


    /**
     * 当前系统时间
     */
    private String sysTime;


    /**
     * 内容实体列表
     */
    private List<HomeRowContentEntity> contentList = new ArrayList<HomeRowContentEntity>();
    /**
     * 每月推荐 大家都在买模板使用
     */
    private List<HomePageMaybeLoveEntity> homePageMaybeLoveEntitys = new ArrayList<HomePageMaybeLoveEntity>();
    /**
     * 栏目是否支持分享信息
     */
    private String isShare="";
    /**
     * 分享内容标题
     */
    private String shareTitle;
    /**
     * 分享内容链接
     */
    private String shareLink;
    /**
     * 分享内容图片
     */
    private String sharePic;
    /**
     * 分享内容简介
     */
    private String shareContent;



    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public int getRowType() {
        // The index is recomputed on every call from columnType, so changing columnType through
        // its setter also changes the template chosen.
        return changeModelTypeToNumber();
    }

    public List<HomePageMaybeLoveEntity> getHomePageMaybeLoveEntitys() {
        return homePageMaybeLoveEntitys;
    }

    public void setHomePageMaybeLoveEntitys(List<HomePageMaybeLoveEntity> homePageMaybeLoveEntitys) {
        this.homePageMaybeLoveEntitys = homePageMaybeLoveEntitys;
    }
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getShowmoreLinkvalue() {
        return showmoreLinkvalue;
    }

    public void setShowmoreLinkvalue(String showmoreLinkvalue) {
        this.showmoreLinkvalue = showmoreLinkvalue;
    }

    public String getShowmoreTitle() {
        return showmoreTitle;
    }

    public void setShowmoreTitle(String showmoreTitle) {
        this.showmoreTitle = showmoreTitle;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }
    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
    public String getIsShowmore() {
        return isShowmore;
    }

    public void setIsShowmore(String isShowmore) {
        this.isShowmore = isShowmore;
    }
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getShowmoreLinktype() {
        return showmoreLinktype;
    }

    public void setShowmoreLinktype(String showmoreLinktype) {
        this.showmoreLinktype = showmoreLinktype;
    }

    public List<HomeRowContentEntity> getContentList() {
        return contentList;
    }

    public void setContentList(List<HomeRowContentEntity> contentList) {
        // The given list is stored as is, so passing null replaces the empty-list default and
        // getContentList then returns null.
        this.contentList = contentList;
    }
    public String getSysTime() {

        return sysTime;
    }

    public void setSysTime(String sysTime) {

        this.sysTime = sysTime;
    }

    /** 函数功能描述 : 栏目转换成枚举类类型的数字，放在getRowType里面返回 */
    private int changeModelTypeToNumber() {
        // A null, empty or unknown columnType keeps this default 0, the same result as the first
        // code below.
        int modelType = 0;
        // With 14 enum values, i runs from 1 to 13 and builds the codes "4497471600010001" through
        // "4497471600010013". A match sets the result to i - 1, so "4497471600010003" gives 2, and
        // results range from 0 to 12. The codes are distinct, so at most one matches.
        for (int i = 1; i < EmployeeRowTypes.values().length; i++) {
            String demoCode = "44974716000" + String.valueOf((10000 + i));
            if (demoCode.equals(columnType)) {
                modelType = i - 1;
            }
        }
        return modelType;
    }

    @Override
    public String toString() {
        // Both lists are printed through their elements' own toString, so the output grows with
        // the column's content.
        return "HomeModelEntity [startTime=" + startTime + ", showmoreLinkvalue=" + showmoreLinkvalue + ", showmoreTitle=" + showmoreTitle + ", columnType="
                + columnType + ", columnName=" + columnName + ", isShowmore=" + isShowmore + ", endTime=" + endTime + ", showmoreLinktype=" + showmoreLinktype
                + ", sysTime=" + sysTime + ", contentList=" + contentList + ", homePageMaybeLoveEntitys=" + homePageMaybeLoveEntitys + ", isShare=" + isShare
                + ", shareTitle=" + shareTitle + ", shareLink=" + shareLink + ", sharePic=" + sharePic + ", shareContent=" + shareContent + "]";
    }
    

   
}
