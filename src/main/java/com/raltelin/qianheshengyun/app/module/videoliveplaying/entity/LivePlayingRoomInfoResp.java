package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

import com.raltelin.library.common.entity.BaseResponse;

/**
 * One live room's details (ApiForGetLiveRoomInfo): the role of the caller ("0" anchor), the
 * live SDK signature and stream addresses, and the room's featured product.
 */
public class LivePlayingRoomInfoResp extends BaseResponse {

    /**
     * Compare with "0" as text; per this class, "0" marks the anchor.
     */
    private String anchorOrUser;
    private String avatar;
    private String groupId;
    private String hbTaskCode;
    private String liveBackgroundPicture;
    private String liveFileUrl;
    private String liveFunctions;
    /**
     * The address viewers play from.
     */
    private String livePullUrl;
    /**
     * The address the anchor streams to.
     */
    private String livePushUrl;
    private String liveRoomId;
    /**
     * Status comes as text; compare it as a string.
     */
    private String liveStatus;
    private String liveTitle;
    private String nickName;
    private String productCode;
    /**
     * Prices come as text, formatted by the server; parse them before doing any arithmetic.
     */
    private String productMarketPrice;
    private String productName;
    private String productPicture;
    private String productPrice;
    /**
     * As text, in whatever format the server sends.
     */
    private String startTime;
    private String userAvatar;
    private String userNickName;
    /**
     * The signature the live SDK needs to log the caller in.
     */
    private String userSig;

    /**
     * Any value other than "0", null included, is not the anchor role.
     */
    public String getAnchorOrUser() {
        return anchorOrUser;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHbTaskCode() {
        return hbTaskCode;
    }

    public String getLiveBackgroundPicture() {
        return liveBackgroundPicture;
    }

    public String getLiveFileUrl() {
        return liveFileUrl;
    }

    public String getLiveFunctions() {
        return liveFunctions;
    }

    public String getLivePullUrl() {
        return livePullUrl;
    }

    public String getLivePushUrl() {
        return livePushUrl;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductMarketPrice() {
        return productMarketPrice;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicture() {
        return productPicture;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserSig() {
        return userSig;
    }
}
