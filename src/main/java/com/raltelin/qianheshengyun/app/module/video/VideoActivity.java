/*
 * Plays a video full screen in landscape. It reads the URL, player type, column id, product number
 * and an optional resume position from the launching Intent, and creates a MediaPlayManager
 * lazily. Playback is gated by network type: on wifi it plays directly, on mobile data it asks for
 * confirmation, and with no usable network it shows a toast, unless a resume position was given.
 * Player buttons close the screen, buy the product or open live interaction. For live streams,
 * buying posts a request and then jumps to a product list or a detail page. The lifecycle pairs a
 * connectivity receiver between onResume and onPause, pauses and restarts playback, and closes the
 * player on destroy after reporting watch time.
 */
package com.raltelin.qianheshengyun.app.module.video;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.JumpTools;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.entity.requestentity.GetLivingGoodsRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.LiveProductResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;
import com.raltelin.qianheshengyun.app.receiver.ConnectionChangeReceiver;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class VideoActivity extends BaseActivity implements ConnectionChangeReceiver.MyConnectChangeReceiver{


    private  static final String TAG =  VideoActivity.class.getSimpleName();


    /**
     * Resume offset handed to MediaPlayManager.switchVideoProgress; 0 is treated as no offset. It
     * keeps its old value across onNewIntent when the new Intent lacks "curPosition".
     */
    int curPosition = 0;//上一次播放的时间

    private AudioManager mAudioManager;//媒体音量

    /**
     * Maximum STREAM_MUSIC level, read once in onCreate and used by setVolume as the divisor for
     * the percentage shown on the view.
     */
    private int max;

    /**
     * Replaced by a new instance on every onResume.
     */
    private ConnectionChangeReceiver myConnectionReceiver;


    //直播 (the system property "tv.live.url" points it at another server, e.g. a local one in tests)
    private String URL_LIVE_M3U8 = System.getProperty("tv.live.url", "http://203.0.113.10:8134/hls-live/livepkgr/_definst_/liveevent/channel.m3u8");

    private VideoPlayView videoPlayView;

    private Timer mTimer;
    /**
     * Set by getIntentData from the "type" extra. It picks the live flag given to MediaPlayManager
     * and what the buy button does.
     */
    private VideoPlayView.VideoType type;
    private String videoUrl;
    private String goodsNum;
    /**
     * 播放管理
     */
    private MediaPlayManager mediaPlayManager;


    /**
     * 首页电视ID
     */
    private String mColumnId = "";

    /**
     * Built in initListener and used by getLiveProduct to match the play-TV response.
     */
    private RequestListener requestListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int option = getResources().getConfiguration().orientation;
        if(option == Configuration.ORIENTATION_PORTRAIT){
            finish();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Window window =getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // SYSTEM_UI_FLAG_IMMERSIVE exists only from KITKAT on, so older devices only hide the
            // navigation bar.
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        window.setAttributes(attrs);
        setContentView(R.layout.activity_video);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        max = mAudioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        setSwipeBackEnable(false);
        // The order matters. initListener and initData both use videoPlayView from initView.
        // initListener must also come before initData, so that requestListener exists before any
        // buy request is made.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtils.i(TAG,"onNewIntent");
        // Re-reads every extra into the fields, which may itself create and start a player. An
        // existing player is then pointed at the new URL.
        getIntentData(intent);
        if(mediaPlayManager!=null){
            mediaPlayManager.setUrl(videoUrl);
        }
        super.onNewIntent(intent);
    }

    private void initView() {
        if (videoPlayView == null) {
            videoPlayView = (VideoPlayView)findViewById(R.id.video_view);
        }
    }


    private void initListener() {
        videoPlayView.setVideoPlayBtnCallBack(new VideoPlayView.VideoPlayViewBtnCallBack() {
            @Override
            public void onRightTopClickListener(View view) {
                // Sets the shared flag and sends the current progress (0 when there is no player)
                // on RxBus before closing. setIsForeCLosed is called before finish.
                SPUtil.putBoolean("HJY_SCORLLER_CONTROL", "isControl", true);
                RxBus.getInstance().send(20123, new RxBusBaseMessage(102,mediaPlayManager ==null ?0:mediaPlayManager.getCurVideoProgress()));
                if(mediaPlayManager!=null){
                    mediaPlayManager.setIsForeCLosed(true);
                }
                finish();
            }

            @Override
            public void onRightBuyBottomClickListener(View view) {
                immediatelyBuy(type);
            }

            @Override
            public void onRightFullBottomClickListener(View view) {}

            @Override
            public void onLeftBottomClickListener(View view) {
                // Toggles play and pause through the network check in controlPlay.
                controlPlay();
            }

            @Override
            public void onClickLiveReactListener() {
                RecordAgent.recode_click(VideoActivity.this, "2086");
                IntentUtils.jumpLiveReactActivity(VideoActivity.this, videoUrl);
                // Null-checked like the top-right button, since a player may not exist yet.
                if(mediaPlayManager!=null){
                    mediaPlayManager.setIsForeCLosed(true);
                }
               finish();
            }

        });

        requestListener = new RequestListener(){
            @Override
            public void onHttpRequestSuccess(String urlPath, HttpContext response) {
                super.onHttpRequestSuccess(urlPath, response);
                // The listener is shared, so only a response whose path matches the play-TV
                // endpoint is handled here.
                if((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetPlayTVData").equals(urlPath)){
                    if(response!=null&&response.getResponseObject()!=null){
                        LiveProductResponseEntity getLiveProduct = (LiveProductResponseEntity) response.getResponseObject();
                        if(getLiveProduct.getResultCode() == 1){//请求成功
                            String video_product_code = getLiveProduct.getProductCode();

                            //暂停播放
                            if(mediaPlayManager!=null&&mediaPlayManager.isPlayling()){
                                mediaPlayManager.pause();
                            }
                            // With more than one live product, for example num 3, it opens the
                            // column's list; with num 1 or 0 it opens the detail page for the
                            // returned product code.
                            if (getLiveProduct.num > 1){//直播商品列表页
                                JumpTools.jumpTvList(VideoActivity.this, mColumnId, HomePageSectionView.class.getName());
                            } else {//直播商品详情页
                                JumpTools.jumpGoodstails(VideoActivity.this, VideoActivity.class.getSimpleName(), video_product_code, "", "");
                            }

                            // The screen closes after either jump. On a failed result code it
                            // stays open and only shows the server's message.
                            finish();
                        }else{//请求失败，Toast 提示
                            showToast(getLiveProduct.getResultMessage());
                        }
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String urlPath, HttpContext response) {
                super.onHttpRequestComplete(urlPath, response);
            }
        };
    }

    private void initData() {
        getIntentData(getIntent());
    }

    private void getIntentData(Intent intent){
        mColumnId = intent.getStringExtra("columnId");
        goodsNum = intent.getStringExtra("goodsNum");
        // The default -1, and any value other than 1, 2 or 3, falls through to LIVE_M3U8 in the
        // switch below.
        int intType = intent.getIntExtra("type", -1);
        videoUrl = intent.getStringExtra("url");
        // true显示立即购买，false不显示，默认显示
        videoPlayView.setIsShowBuyRightNow(intent.getBooleanExtra("isShowRightNowBuy",true));
        LogUtils.i(TAG,"url=" + videoUrl);
        LogUtils.i(TAG,"intType=" + intType);
        switch (intType) {
            case 1:
                type = VideoPlayView.VideoType.LIVE_M3U8;
                break;
            case 2:
                type = VideoPlayView.VideoType.NET_VOD;
                break;
            case 3:
                type = VideoPlayView.VideoType.NATIVE_VIDEO;
                break;
            default:
                type = VideoPlayView.VideoType.LIVE_M3U8;
         }
        // Only live streams push their type to the view. For the other types the view keeps
        // whatever type it already had.
        if(type == VideoPlayView.VideoType.LIVE_M3U8){
            videoPlayView.setType(type,true);
        }
        if(TextUtils.isEmpty(videoUrl)){
            if(type == VideoPlayView.VideoType.LIVE_M3U8){
            }
        }
        // If the "curPosition" extra is present, even when it is 0, controlPlaySpecial is used,
        // which plays on mobile data without asking. Without that extra, controlPlay prompts on
        // mobile data.
        if(intent.hasExtra("curPosition")){
            curPosition =  intent.getIntExtra("curPosition", 0);
            if(!TextUtils.isEmpty(videoUrl)){
                controlPlaySpecial();
            }
        }else{
            if(!TextUtils.isEmpty(videoUrl)){
                controlPlay();
            }

        }
        // Runs after playback was started. It does nothing when curPosition is 0 or when no player
        // exists yet, for example while the mobile-data dialog is waiting for an answer.
        switchVideoProgress();
    }

    /**
     * 切换 视频播放进度
     */
    private void switchVideoProgress(){
        if(curPosition==0){
            return;
        }
        if(mediaPlayManager!=null){
            mediaPlayManager.switchVideoProgress(curPosition);
        }
    }


    /**
     * 控制播放问题
     */
    private void controlPlay(){
        // The network type string is compared against "wifi", "2G", "3G", "4G" and "unknown". Any
        // other value is treated as no network.
        String currentNetType =   NetUtil.getCurrentNetworkType(this);
        if("wifi".equals(currentNetType)){
            if(mediaPlayManager==null){
                // The first call on wifi only creates the player and does not call play(). Later
                // calls toggle between pause and play.
                initMediaPlay();
            }else{
                if(mediaPlayManager.isPlayling()){
                    mediaPlayManager.pause();
                }else if(!mediaPlayManager.isPlayling()){
                    mediaPlayManager.play();
                }

            }
        }else if("2G".equals(currentNetType)||"3G".equals(currentNetType)||"4G".equals(currentNetType)||"unknown".equals(currentNetType)){//移动网络
            // On mobile data an existing player is paused, and the dialog decides whether to go
            // on.
            if(mediaPlayManager!=null){
                mediaPlayManager.pause();
            }
            showNetChangeDialog(currentNetType);
        }else{
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
        }
    }


    /**
     * 视频有进度，任何可用网络下都继续播放
     */
    private void controlPlaySpecial(){
        // Same toggle as controlPlay, but any known network type, mobile data included, plays
        // without the confirmation dialog.
        String currentNetType =   NetUtil.getCurrentNetworkType(this);
        if("wifi".equals(currentNetType)||"2G".equals(currentNetType)||
                "3G".equals(currentNetType)||"4G".equals(currentNetType)||"unknown".equals(currentNetType)){
            if(mediaPlayManager==null){
                initMediaPlay();
            }else{
                if(mediaPlayManager.isPlayling()){
                    mediaPlayManager.pause();
                }else if(!mediaPlayManager.isPlayling()){
                    mediaPlayManager.play();
                }
            }
        }else{
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
        }
    }

    private MediaPlayManager initMediaPlay(){
        // The last argument is true only for live streams. Each call replaces mediaPlayManager
        // with a new instance, so callers only call this when the field is null.
        if (type == VideoPlayView.VideoType.LIVE_M3U8) {
            mediaPlayManager = new MediaPlayManager(VideoActivity.this, videoPlayView,type,videoUrl,true);
        } else {
            mediaPlayManager = new MediaPlayManager(VideoActivity.this, videoPlayView,type, videoUrl,false);

        }
        Log.i("TAG","============链接:"+videoUrl);
        return mediaPlayManager;
    }

    /**
     * The parameter shadows the field of the same name. NATIVE_VIDEO does nothing. NET_VOD opens
     * the product detail only when goodsNum is set, but closes the screen in both cases. LIVE_M3U8
     * asks the server which product is live.
     */
    private void immediatelyBuy(VideoPlayView.VideoType type){
        switch (type){
            case NATIVE_VIDEO:
                break;
            case NET_VOD:
                //点击进入商品详情
                if(!TextUtils.isEmpty(goodsNum)){
                    IntentUtils.jumpGoodsDetail(VideoActivity.this,goodsNum);
                }
                finish();
                break;
            case LIVE_M3U8:
                getLiveProduct();
                break;
            default:
                break;
        }
    }


    /**
     * 直播间商品
     */
    private void getLiveProduct(){
        HttpHelper httpHelper = new HttpHelper(this);
        GetLivingGoodsRequestEntity request = new GetLivingGoodsRequestEntity();
        // columnId is sent as an empty string, never null, when the Intent gave none.
        if (!TextUtils.isEmpty(mColumnId)) {
            request.columnId = mColumnId;
        } else {
            request.columnId = "";
        }
        RequestParams getRequestParams = JYHttpHandler.getRequest(this, request, "com_cmall_familyhas_api_ApiForGetPlayTVData");
        // The reply goes to requestListener, which recognises it by this same path string.
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetPlayTVData", getRequestParams, LiveProductResponseEntity.class, requestListener);

    }


    /**
     * 跳进商品详情
     *
     * @param productCode
     */
    private void gotoProductActivity(String productCode) {
        // Builds an Intent carrying goodsNum and posts an OPEN_GOODS_DETAIL task to the
        // product-detail manager on EventSubBus.
        Intent intent = new Intent();
        //商品编号
        intent.putExtra("goodsNum", productCode);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(VideoActivity.class.getSimpleName(), intent, productCode);

        ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", this, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
    }



    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The receiver is registered on the application context, so it must be unregistered in
        // onPause to stay paired with this registration.
        registerReceiver();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        LogUtils.i(TAG,"onRestart");
        if(mediaPlayManager!=null){
            // The surface flag is cleared before play() when returning from the background.
            mediaPlayManager.isSurfaceDestroyed = false;
            mediaPlayManager.play();
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        unRegisterReceiver();
        if(mediaPlayManager!=null){
            mediaPlayManager.pause();
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy but before the player is closed, so getTime still reads from
        // a live manager. If the back key already released the player, the reported time is 0.
        umengVideoTime();
        videoPlayView = null;
        if(mediaPlayManager!=null){
            // Pauses before close, then drops the reference so later code sees no player.
            mediaPlayManager.pause();
            mediaPlayManager.close();
            mediaPlayManager = null;
            Log.i(VideoActivity.class.getSimpleName(),"closed");
        }

    }


    private void  umengVideoTime(){
        int time = 0;
        if(mediaPlayManager!=null){
            time= mediaPlayManager.getTime();
        }
            // Reports the video URL as an event attribute and the playback time as the event's
            // numeric value.
            Map<String,String> map=new HashMap<String,String>();
            map.put("40",videoUrl);
            MobclickAgent.onEventValue(this,"1877",map,time);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current system level is read and moved by one step. The view and the player are
        // updated through setVolume. Returning true consumes the key, so the system does not
        // adjust the volume itself.
        int curvol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setVolume(curvol - 1);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                setVolume(curvol + 1);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Closing and clearing the player here means onDestroy skips pause and close for
                // it.
                if(mediaPlayManager!=null){
                    mediaPlayManager.close();
                    mediaPlayManager = null;
                }
                finish();
                return true;
        }
        return false;
    }

       private void setVolume (int curvol){
            // 设置音量
            if(max!=0){
                // Integer percentage of the maximum; for example max 15 and curvol 8 gives 800/15
                // = 53.
                int newVolume = (curvol * 100)/max;
                videoPlayView.setVoiceProgress(newVolume);
            }
            if(mediaPlayManager!=null){
                mediaPlayManager.setVolume(curvol);
            }
        }


    /**
     * 显示 换成非wifi网络Dialog
     */
    private void showNetChangeDialog(final String currentNetType){
        // "Continue" creates a player if none exists yet and plays it. "Cancel" closes the screen.
        final JYDialog jyDialog = new JYDialog(this, null, false, true);
        jyDialog.setTitleIsVisible(false);
        jyDialog.setContent("当前为" + currentNetType + "网络，继续播放可能产生超额流量费");
        jyDialog.setLeftButtonTextColor(getResources().getColor(R.color.color_d10e4c));

        jyDialog.setLeftButtonTextStyle();
        jyDialog.setOkText("继续播放", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("正在使用" + currentNetType + "网络");
                if(mediaPlayManager==null){
                    initMediaPlay().play();
                }else{
                    mediaPlayManager.play();
                }
                jyDialog.dismiss();
            }
        }).setCancelText("取消播放", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.dismiss();
                finish();
            }
        }).show();

    }


    /**
     * 注册广播
     */
    private void registerReceiver() {
        IntentFilter connectReceiver = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        myConnectionReceiver = new ConnectionChangeReceiver();
        getApplicationContext().registerReceiver(myConnectionReceiver, connectReceiver);
        // The listener is attached right after registration, so connectivity broadcasts call
        // onConnectChange on this activity.
        myConnectionReceiver.setMyConnectionChangeReceiver(this);//注册一Receiver对象
    }

    /**
     * 注销广播
     */
    private void unRegisterReceiver() {
        if (myConnectionReceiver != null) {
            getApplicationContext().unregisterReceiver(myConnectionReceiver);
        }
    }

    @Override
    public void onConnectChange(boolean connectState) {
        if (connectState) {//网络连接状态true
            // On reconnect it re-checks only if playing and not on wifi, so switching to mobile
            // data pauses playback and shows the prompt.
            if (mediaPlayManager != null && mediaPlayManager.isPlayling()
                    && !"wifi".equals(NetUtil.getCurrentNetworkType(this))) {
                controlPlay();
            }
        } else {//网络连接状态false
            // Losing the connection only shows a toast; playback is not paused here.
            ToastUtils.showToast(this, getResources().getString(R.string.net_exception));
        }
    }

}
