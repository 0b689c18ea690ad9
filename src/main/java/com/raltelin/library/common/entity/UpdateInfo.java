/*
 * Holds the result of an app update check together with how the user has responded to it, and is
 * Serializable so it can be stored or passed as a whole. The update description fields are filled
 * from another instance by copyData and emptied by clearUpdate. The postpone counter and its time
 * are advanced by setUserOper and cleared by resetUserOperation. copyData and clearUpdate never
 * touch plugUrl, mdFive, timeUserOper or userOperCount, so these survive every refresh of the
 * update details.
 */
package com.raltelin.library.common.entity;

import com.raltelin.library.utils.UpdateTimeHelper;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    private static final long serialVersionUID = 4284638154825216827L;
    /**
     * The first five String fields start as empty strings, so they read as "" before anything is
     * set, while remindCounts, plugUrl and mdFive start as null.
     */
    private String appUrl = new String();
    private String upgradeSelect = new String();//更新状态
    private String appVersion = new String();
    private String upgradeContent = new String();//升级内容
    private String timeRecoard = new String();//记录更新检测时间
    private String timeUserOper = new String();//记录用户点击更新时间
    /**
     * Changed only through its setter; neither resetUserOperation nor clearUpdate clears it.
     */
    private boolean updataNextTime;//用户点击下次更新
    /**
     * Starts at 0, goes up by one in setUserOper and goes back to 0 in resetUserOperation.
     */
    private int userOperCount;//用户点击下次更新的次数
    /**
     * Kept as a String rather than a number; copyData copies it but clearUpdate leaves it as it
     * is.
     */
    private String remindCounts;//提醒升级的次数
    private String plugUrl;//插件下载地址
    private String mdFive;//插件MD5，如果有变化说明是新插件

    public String getMdFive() {
        return mdFive;
    }

    public void setMdFive(String mdFive) {
        this.mdFive = mdFive;
    }

    public String getPlugUrl() {
        return plugUrl;
    }

    public void setPlugUrl(String plugUrl) {
        this.plugUrl = plugUrl;
    }

    public String getTimeRecoard() {
        return timeRecoard;
    }

    public void setTimeRecoard(String timeRecoard) {
        this.timeRecoard = timeRecoard;
    }

    public String getTimeUserOper() {
        return timeUserOper;
    }

    public void setTimeUserOper(String timeUserOper) {
        this.timeUserOper = timeUserOper;
    }

    public boolean isUpdataNextTime() {
        return updataNextTime;
    }

    public void setUpdataNextTime(boolean updataNextTime) {
        this.updataNextTime = updataNextTime;
    }

    public int getUserOperCount() {
        return userOperCount;
    }

    public void setUserOperCount(int userOperCount) {
        this.userOperCount = userOperCount;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getUpgradeSelect() {
        return upgradeSelect;
    }

    public void setUpgradeSelect(String upgradeSelect) {
        this.upgradeSelect = upgradeSelect;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public String getRemindCounts() {
        return remindCounts;
    }

    public void setRemindCounts(String remindCounts) {
        this.remindCounts = remindCounts;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "appUrl='" + appUrl + '\'' +
                ", upgradeSelect='" + upgradeSelect + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", upgradeContent='" + upgradeContent + '\'' +
                ", timeRecoard='" + timeRecoard + '\'' +
                ", timeUserOper='" + timeUserOper + '\'' +
                ", updataNextTime=" + updataNextTime +
                ", userOperCount=" + userOperCount +
                ", remindCounts=" + remindCounts +
                ", plugUrl='" + plugUrl + '\'' +
                ", mdFive='" + mdFive + '\'' +
                '}';
    }

    /**
     * Empties the postpone record (count 0, time "") but leaves updataNextTime unchanged, so a
     * caller must reset that flag separately.
     */
    public void resetUserOperation() {
        setUserOperCount(0);
        setTimeUserOper("");
    }

    /**
     * Records one more postpone: a count of 2 becomes 3, and the time is taken from
     * UpdateTimeHelper.getCurrentTime(). The read and the write are separate calls, so two threads
     * calling this at once can lose a count.
     */
    public void setUserOper() {
        setUserOperCount(getUserOperCount() + 1);
        setTimeUserOper(UpdateTimeHelper.getCurrentTime());
    }

    /**
     * Sets the five update description fields to ""; remindCounts, plugin fields and the user's
     * postpone state are kept.
     */
    public void clearUpdate() {
        setAppUrl("");
        setAppVersion("");
        setTimeRecoard("");
        setUpgradeContent("");
        setUpgradeSelect("");
    }

    /**
     * Copies version, content, URL, select state and remindCounts from data; timeRecoard is not
     * copied, and a null data throws NullPointerException at the first getter.
     */
    public void copyData(UpdateInfo data) {
        setAppVersion(data.getAppVersion());
        setUpgradeContent(data.getUpgradeContent());
        setAppUrl(data.getAppUrl());
        setUpgradeSelect(data.getUpgradeSelect());
        setRemindCounts(data.getRemindCounts());
    }
}
