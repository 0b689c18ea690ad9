/*
 * Opens a WeChat mini program named by the programID and path query parameters of the launch link,
 * then closes. onCreate copies both values into fields and calls openMiniWeChat. That method
 * builds a launch request whose mini program type follows the app's current environment, sends it
 * through the WeChat open SDK and finishes. With no link data the activity closes at once.
 */
package com.raltelin.qianheshengyun.app.module.ea;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过链接参数打开微信小程序
 */

public class EAWeChatMiniActivity extends BaseActivity {

    // 小程序应用名称
    private String programID;

    // 小程序路径
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_push);


        Intent i = getIntent();
        //获取URL参数
        Uri uri = i.getData();
        if(uri != null) {
            // A missing parameter yields null, and the value is passed to the request unchanged.
            programID = uri.getQueryParameter("programID");
            path = uri.getQueryParameter("path");
            openMiniWeChat();
        } else {
            finish();
        }
    }

    /**
     * 打开微信小程序
     */
    private void openMiniWeChat() {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        // 拉起微信小程序的开发版、体验版、正式版
        if(AppEnvironmentCompareUtils.getCurVersion() == 1) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
        } else if(AppEnvironmentCompareUtils.getCurVersion() == 2){
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }

        req.userName = programID; // 填小程序原始id
        req.path = path;  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页

        iwxapi.sendReq(req);//打开小程序

        // The activity finishes right after sending and does not wait for any answer from WeChat.
        finish();
    }
}
