/*
 * Fetches one live room's details from the server and, if the server accepts, logs the current
 * member into the live SDK's user manager and opens the matching live screen. getLiveRoomInfo
 * stores the activity and dialog in fields, then builds and posts the request. requestListener
 * reads those fields when the callbacks arrive, so they always belong to the most recent call.
 * Room data is copied into the TCUserMgr singleton before the screen starts, and the screen also
 * gets it through intent extras.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.qianheshengyun.app.ApplicationSettingController;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.LivePlayingRequest;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.LivePlayingRoomInfoResp;
import com.tencent.qcloud.xiaozhibo.anchor.TCCameraAnchorActivity;
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity;
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr;
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr;
import com.tencent.qcloud.xiaozhibo.playback.TCPlaybackActivity;

import org.json.JSONObject;

public class GetLivePlayingRoomInfoUtils {
    Activity mActivity;
    ProgressDialog mDialog;
    /**
     * Cover image given by the caller; the server reply does not supply it, and it is forwarded
     * unchanged as the "thumbPic" extra.
     */
    private String liveCoverPicture;

    public GetLivePlayingRoomInfoUtils(String liveCoverPicture){
        this.liveCoverPicture = liveCoverPicture;
    }

    /**
     * anchorOrUser is sent as given, while liveRoomId and fileId are set only when non-empty, so
     * null or "" leaves them out of the request. Without a network the method returns at once:
     * nothing is posted and the dialog is never shown.
     */
    public void getLiveRoomInfo(Activity mActivity, ProgressDialog mDialog, String anchorOrUser, String liveRoomId, String fileId) {
        // requestListener reads these fields later. A second call made before the first reply
        // arrives makes both replies use the second call's activity and dialog.
        this.mActivity = mActivity;
        this.mDialog = mDialog;
        if (!NetUtil.checkNetWork(mActivity)) {
            return;
        }
        HttpHelper httpHelper = new HttpHelper(mActivity);

        LivePlayingRequest request = new LivePlayingRequest();
        request.setAnchorOrUser(anchorOrUser);
        if (!TextUtils.isEmpty(liveRoomId)) {
            request.setLiveRoomId(liveRoomId);
        }

        if (!TextUtils.isEmpty(fileId)) {
            request.setFileId(fileId);
        }

        // The same API name builds the request envelope and is appended to ERP_URL to form the
        // endpoint, so the two must stay in step.
        RequestParams param = JYHttpHandler.getRequest(mActivity, request, "com_cmall_familyhas_api_ApiForGetLiveRoomInfo");
        String serviceUrl = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetLiveRoomInfo";
        httpHelper.doPost(serviceUrl, param, LivePlayingRoomInfoResp.class, requestListener);
    }

    /**
     * The dialog is shown when the request begins and closed on completion, whatever the outcome.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            if (mDialog != null) {
                mDialog.show();
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            ProgressDialogUtils.CloseProgressDialog(mDialog);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            super.onHttpRequestSuccess(url, httpContext);
            final LivePlayingRoomInfoResp responseEntity = (LivePlayingRoomInfoResp) httpContext.getResponseObject();
            if (responseEntity != null) {
                // A result code of 1 means accepted, and any other code shows the server's message
                // as a toast. A null response object does nothing.
                if (responseEntity.getResultCode() == 1) {
                    final TCUserMgr tcLoginMgr = TCUserMgr.getInstance();
                    // The logged-in member code becomes the SDK user id and the reply's userSig
                    // its signature, so callers must be logged in first, as the list fragment
                    // checks. The screen opens only after this login succeeds.
                    String userId = LoginUtils.getLoginMsg(mActivity).getMem_code();
                    tcLoginMgr.loginInternal(userId, responseEntity.getUserSig(), new TCHTTPMgr.Callback() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            // The singleton is filled before the intent is built because the
                            // user_id, user_nick and user_headpic extras below are read back from
                            // it.
                            tcLoginMgr.setNickName(responseEntity.getUserNickName(), null);
                            tcLoginMgr.setAvatar(responseEntity.getUserAvatar(), null);
                            tcLoginMgr.setPusherHead(responseEntity.getAvatar());
                            tcLoginMgr.setGroupId(responseEntity.getGroupId());
                            tcLoginMgr.setPullUrl(responseEntity.getLivePullUrl());
                            tcLoginMgr.setLiveFunctions(responseEntity.getLiveFunctions());
                            tcLoginMgr.setPushUrl(responseEntity.getLivePushUrl());
                            tcLoginMgr.setLiveStatus(responseEntity.getLiveStatus());
                            tcLoginMgr.setLiveRoomId(responseEntity.getLiveRoomId());
                            tcLoginMgr.setStartTime(responseEntity.getStartTime());
                            tcLoginMgr.setLiveTitle(responseEntity.getLiveTitle());
                            Intent intent;
                            // The screen is chosen from the reply, not the argument. anchorOrUser
                            // "0" opens the camera anchor screen. Otherwise a liveStatus equal to
                            // the fixed code below opens playback, and any other status opens the
                            // audience screen. For example, a reply with "1" and a different
                            // status goes to the audience screen.
                            if ("0".equals(responseEntity.getAnchorOrUser())) {
                                intent = new Intent(mActivity, TCCameraAnchorActivity.class);
                            } else {
                                if ("449746320002".equals(responseEntity.getLiveStatus())) {
                                    intent = new Intent(mActivity, TCPlaybackActivity.class);
                                } else {
                                    intent = new Intent(mActivity, TCAudienceActivity.class);
                                }
                            }
                            // All three screens receive the same extras, and play_url carries the
                            // live file URL.
                            intent.putExtra("play_url", responseEntity.getLiveFileUrl());
                            intent.putExtra("room_title", responseEntity.getLiveTitle());
                            intent.putExtra("user_id", TCUserMgr.getInstance().getUserId());
                            intent.putExtra("user_nick", TCUserMgr.getInstance().getNickname());
                            intent.putExtra("pusher_nick", responseEntity.getNickName());
                            intent.putExtra("user_headpic", TCUserMgr.getInstance().getAvatar());
                            intent.putExtra("cover_pic", responseEntity.getLiveBackgroundPicture());
                            intent.putExtra("thumbPic", liveCoverPicture);
                            // "enviroment" 指定 测试环境/生产环境
                            if (ApplicationSettingController.package_mode.equals(ApplicationSettingController.PackMode.BETA)) {
                                intent.putExtra("enviroment", "beta");
                            } else {
                                intent.putExtra("enviroment", "product");
                            }

                            intent.putExtra("productMarketPrice", responseEntity.getProductMarketPrice());
                            intent.putExtra("productPicture", responseEntity.getProductPicture());
                            intent.putExtra("productCode", responseEntity.getProductCode());
                            intent.putExtra("hbTaskCode", responseEntity.getHbTaskCode());
                            intent.putExtra("productPrice", responseEntity.getProductPrice());
                            intent.putExtra("productName", responseEntity.getProductName());
                            // Request code 102 lets the calling activity identify this screen's
                            // result in onActivityResult.
                            mActivity.startActivityForResult(intent, 102);

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });

                } else {
                    ToastUtils.showToast(mActivity, responseEntity.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            super.onHttpRequestFailed(url, httpContext);
        }
    };
}
