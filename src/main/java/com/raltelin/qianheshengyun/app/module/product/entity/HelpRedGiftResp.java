/*
 * Carries a help red bag invitation response on top of BaseResponse: a count, tip and value text,
 * an invitation title, description, link and picture, a type string and a list of avatar strings.
 * Each value is only stored and returned, with no checks or conversions.
 */
package com.raltelin.qianheshengyun.app.module.product.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

public class HelpRedGiftResp extends BaseResponse {
    /**
     * This is the only numeric field, and it reads 0 until set, while the string fields and the
     * list read null.
     */
    private int helpNum;
    private String endTimeTips;
    private String helpRedBagValue;
    private String inviteTitle;
    private String inviteDesc;
    private String inviteUrl;
    private String invitePicurl;
    private String helpRedBagType;
    private List<String> avatarList;

    public int getHelpNum() {
        return helpNum;
    }

    public void setHelpNum(int helpNum) {
        this.helpNum = helpNum;
    }

    public String getEndTimeTips() {
        return endTimeTips;
    }

    public void setEndTimeTips(String endTimeTips) {
        this.endTimeTips = endTimeTips;
    }

    public String getHelpRedBagValue() {
        return helpRedBagValue;
    }

    public void setHelpRedBagValue(String helpRedBagValue) {
        this.helpRedBagValue = helpRedBagValue;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public String getInviteDesc() {
        return inviteDesc;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public String getInvitePicurl() {
        return invitePicurl;
    }

    public void setInvitePicurl(String invitePicurl) {
        this.invitePicurl = invitePicurl;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object;
     * setAvatarList likewise keeps the caller's list reference.
     */
    public List<String> getAvatarList() {
        return avatarList;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public String getHelpRedBagType() {
        return helpRedBagType;
    }

    public void setHelpRedBagType(String helpRedBagType) {
        this.helpRedBagType = helpRedBagType;
    }
}
