/*
 * Holds app upgrade details (download URL, whether the upgrade is optional, version and prompt
 * text) plus bookkeeping about when updates were checked and how often the user acted on the
 * prompt. The string fields start as empty strings, and clearUpdate and resetUserOperation reset
 * them to empty strings rather than null. copyDate takes only the four upgrade fields from another
 * instance, while setUserOper adds one to the count and stamps the time.
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.utils.UpdateTimeHelper;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    private static final long serialVersionUID = 4284638154825216827L;
    private String appUrl = ""; // 升级的Url
    private String upgradeSelect = ""; // 可不可选 1为可不选 2为必须选
    private String appVersion = ""; // 如V13
    private String upgradeContent = ""; // 提示升级的内容信息
    private String timeRecoard = ""; // 最后一次检测更新的时间
    private String timeUserOper = ""; // 用户手动操作过的时间
    private boolean updataNextTime;
    private int userOperCount;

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

    @Override
    public String toString() {
        return "UpdateInfo [appUrl=" + appUrl + ", upgradeSelect=" + upgradeSelect + ", appVersion=" + appVersion + ", upgradeContent=" + upgradeContent + ", timeRecoard=" + timeRecoard
                + ", timeUserOper=" + timeUserOper + ", updataNextTime=" + updataNextTime + ", userOperCount=" + userOperCount + "]";
    }

    /**
     * Clears only the count and the operation timestamp; updataNextTime and the upgrade fields are
     * left untouched.
     */
    public void resetUserOperation() {
        setUserOperCount(0);
        setTimeUserOper("");
    }

    /**
     * Adds one to the count and stamps timeUserOper with today's date.
     */
    public void setUserOper() {
        setUserOperCount(getUserOperCount() + 1);
        setTimeUserOper(UpdateTimeHelper.getCurrentTime());
    }

    /**
     * Clears timeRecoard along with the four upgrade fields but keeps the user-operation count,
     * its timestamp and updataNextTime.
     */
    public void clearUpdate() {
        setAppUrl("");
        setAppVersion("");
        setTimeRecoard("");
        setUpgradeContent("");
        setUpgradeSelect("");
    }

    /**
     * Leaves timeRecoard, timeUserOper, updataNextTime and userOperCount as they were. A null
     * argument throws NullPointerException at the first getter call.
     */
    public void copyDate(UpdateInfo updateInfo) {
        this.setAppVersion(updateInfo.getAppVersion());
        this.setUpgradeContent(updateInfo.getUpgradeContent());
        this.setAppUrl(updateInfo.getAppUrl());
        this.setUpgradeSelect(updateInfo.getUpgradeSelect());

    }

}
