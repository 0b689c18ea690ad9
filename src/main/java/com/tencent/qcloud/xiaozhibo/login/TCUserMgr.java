package com.tencent.qcloud.xiaozhibo.login;

import android.text.TextUtils;

import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the live SDK's user manager: holds the member signed into the live room and the
 * room's details the shop server returned. The SDK sign-in itself is not rebuilt: it succeeds
 * when a user id and the server's signature are given, and fails otherwise.
 */
public class TCUserMgr {

    /**
     * One eager instance, so the room details are shared by every screen; the fields are not
     * synchronized.
     */
    private static final TCUserMgr INSTANCE = new TCUserMgr();

    private String userId;
    private String userSig;
    private String nickName;
    private String avatar;
    private String pusherHead;
    private String groupId;
    private String pullUrl;
    private String pushUrl;
    private String liveFunctions;
    private String liveStatus;
    private String liveRoomId;
    private String startTime;
    private String liveTitle;

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    public void loginInternal(String userId, String userSig, TCHTTPMgr.Callback callback) {
        // A null or empty id or signature fails with -1 and leaves earlier stored values
        // untouched.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            if (callback != null) {
                callback.onFailure(-1, "直播登录失败");
            }
            return;
        }
        // Stored before the callback runs, so the callback can already read getUserId.
        this.userId = userId;
        this.userSig = userSig;
        if (callback != null) {
            JSONObject data = new JSONObject();
            try {
                // The success data carries only "userid".
                data.put("userid", userId);
            } catch (JSONException e) {
                // a literal key never fails
            }
            callback.onSuccess(data);
        }
    }

    /**
     * The callback is never invoked; the value is only stored.
     */
    public void setNickName(String nickName, TCHTTPMgr.Callback callback) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar, TCHTTPMgr.Callback callback) {
        this.avatar = avatar;
    }

    public void setPusherHead(String pusherHead) {
        this.pusherHead = pusherHead;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setLiveFunctions(String liveFunctions) {
        this.liveFunctions = liveFunctions;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getLiveTitle() {
        return liveTitle;
    }
}
