/*
 * Plays a live video from the "videoUrl" intent extra in an embedded 2:1 player that starts by
 * itself. A WebView below shows an interaction page whose link is read from SPUtil. The screen
 * also reports page properties for tracking and releases all video players when destroyed.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.obtaren.ANSAutoPageTracker;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.module.BaseFragmentActivity;
import com.kf5.sdk.system.utils.SPUtils;
import com.kf5.sdk.system.utils.ToastUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandardWithNoBtn;

import java.util.Map;

public class LiveReactActivity extends BaseFragmentActivity implements ANSAutoPageTracker {

    private String videoUrl;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_react);
        // Stores the volume flag as on before playback is set up.
        SPUtils.putBoolean("isOpenVolume", true);//开启声音
        videoUrl = getIntent().getStringExtra("videoUrl");
        // A missing or empty URL shows a toast and asks the activity to finish.
        if (TextUtils.isEmpty(videoUrl)){
            ToastUtil.showToast(this, "播放地址有误,请稍后再试。。。");
            finish();
        }
        JCVideoPlayerWindowStandardWithNoBtn videoPlayer = (JCVideoPlayerWindowStandardWithNoBtn) findViewById(R.id.jv_video);
        webView = (WebView) findViewById(R.id.webView);
        findViewById(R.id.tittle_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWebView();
        // Fixes the player's aspect ratio at 2:1 width to height.
        videoPlayer.widthRatio = 2;
        videoPlayer.heightRatio = 1;
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        videoPlayer.setUp(videoUrl, 0, "", "","","");
        // Simulates a tap on the start button so playback begins without user action.
        videoPlayer.startButton.performClick();
    }
    private  void initWebView() {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // Caching is off, so the page is fetched fresh on each load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The default is "", so nothing is loaded when no link has been stored.
        String liveInteractionLink = (String) SPUtil.get("liveInteractionLink", "");
        if (!TextUtils.isEmpty(liveInteractionLink)) {webView.loadUrl(liveInteractionLink);}
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players after the base class cleanup, so playback stops when the screen
        // closes.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Tracking properties are looked up by this class's simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(LiveReactActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}
