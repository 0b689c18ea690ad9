/*
 * Plays the first video of a banner item on a SurfaceView, using the item's first bitmap as a
 * cover and showing its parsed content text. addVideoView must run first: it stores the item and
 * views in fields and registers the surface callback. When the surface is created, that callback
 * calls playVideo to build a MediaPlayer and prepare it asynchronously. Once preparation finishes
 * the cover is hidden and playback starts, and size reports from the player call changeVideoSize.
 * Destroying the surface releases the player and clears the field, which the click handler checks
 * before toggling pause.
 */
package com.obtaren.easdk.banner;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obtaren.easdk.R;
import com.obtaren.easdk.db.TableBannerBean;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.view.collect.ActivityLifeManager;

import java.io.IOException;

/**
 * @description:横幅视频banner view
 */
public class BannerVideoView {

    private static final String TAG = "BannerVideoView";
    private RelativeLayout viewLayout;
    private ImageView imageView;
    private TableBannerBean item;
    private SurfaceView surfaceView;
    /**
     * Set by playVideo and cleared when the surface is destroyed; shared with the click handler
     * and changeVideoSize.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    public void addVideoView(FrameLayout bannerLayout, TableBannerBean item){
        this.item = item;
        //设置Banner的布局文件
        View view = LayoutInflater.from(ActivityLifeManager.getInstance().getActivity()).inflate(R.layout.ea_banner_up_text_down_video, bannerLayout, false);
        imageView = view.findViewById(R.id.ea_video_picture);
        // The item must carry at least one bitmap, and the first one stays as the cover until the
        // player is prepared.
        imageView.setImageBitmap(item.getBitmap().get(0));

        surfaceView = view.findViewById(R.id.surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
        surfaceHolder = surfaceView.getHolder();
        //设置surfaceHolder的类型
        surfaceHolder.setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS );
        // Playback follows the surface life cycle: each creation starts a new player and each
        // destruction releases it.
        surfaceHolder.addCallback(new SurfaceCallback());

        TextView text = view.findViewById(R.id.ea_text);
        // The content string is parsed as JSON into BannerContentBean, and only its text is shown.
        BannerContentBean contentBean = JSON.parseObject(item.getContent(), BannerContentBean.class);
        text.setText(contentBean.getText());

        // The view is added on top of any existing children of bannerLayout; nothing is removed
        // first.
        bannerLayout.addView(view);
        viewLayout = view.findViewById(R.id.video_layout);

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "view is onclick");
                // mediaPlayer is null before the surface is created and after it is destroyed, so
                // a click then does nothing.
                if(mediaPlayer == null){
                    return;
                }
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                }else {
                    mediaPlayer.start();
                }
            }
        });
    }

    /**
     * Fits the whole video inside the current surface size while keeping its aspect ratio,
     * enlarging or shrinking it. A 640x360 video on a 320x320 surface gives ratios 2.0 and 1.125;
     * the larger wins and the surface becomes 320x180, and a 160x90 video gives 0.5 and the same
     * 320x180. A surface not yet measured, with width or height 0, yields 0x0.
     */
    public void changeVideoSize() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

//根据视频的属性调整surfaceView 的RelativeLayout.LayoutParams

        int surfaceWidth = surfaceView.getWidth();

        int surfaceHeight = surfaceView.getHeight();

//根据视频的比例及surfaceView 的宽度减出合适的高度

        float max;

        // Both orientations use the measured surface sides when computing the ratio.
        if (ActivityLifeManager.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

//竖屏模式下按视频宽度计算放大倍数值

            max = Math.max((float) videoWidth / (float) surfaceWidth,(float) videoHeight / (float) surfaceHeight);

        } else{

//横屏模式下按视频高度计算放大倍数值

            max = Math.max(((float) videoWidth/(float) surfaceWidth),(float) videoHeight/(float) surfaceHeight);

        }
//视频宽高分别/最大倍数值 计算出放大后的视频尺寸



        videoWidth = (int) Math.ceil((float) videoWidth/max);

        videoHeight = (int) Math.ceil((float) videoHeight/max);

//无法直接设置视频尺寸，将计算出的视频尺寸设置到surfaceView 让视频自动填充。

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth,videoHeight);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, viewLayout.getId());
        // These params replace the ones from the layout XML, so only the computed size and
        // vertical centering apply.
        surfaceView.setLayoutParams(layoutParams);

    }

    //自定义回调类实现了SurfaceHolder接口中的surfaceCreated等回调方法，用于回调SurfaceView的一些状态变化
    private class SurfaceCallback implements SurfaceHolder.Callback{

        /**
         * Each creation runs playVideo, so a surface created again starts a fresh player from the
         * beginning.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            LogUtils.i(TAG, "surfaceCreated");

            playVideo();
        }
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
        /**
         * A released player cannot be reused, which is why the next surface creation builds a new
         * one.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            LogUtils.i(TAG, "surfaceDestroyed");
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Reads the first video URL of the item's resource, so the resource must list at least one
     * video. An IOException from setDataSource is logged, prepareAsync is skipped and the cover
     * stays visible.
     */
    public void playVideo() {
        LogUtils.i(TAG, "playVideo-url = "+item.getResourceBean().getVideo().get(0).getUrl());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        //设置音频流的类型
        mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
        //设置视频变化的监听器
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                //修改当前类布局尺寸
                changeVideoSize();
            }
        });

        //设置媒体资源的准备定义监听器
    /*接口回调,也就是说，调用者需要自己实现调用者接口中规定的方法，调用者有着主控制权，而被调用者像是个工具处于被动的位置
        这里，监听事件的处理者是mediaPlayer，mediaPlayer处于被动位置，需要调用者实现OnPreparedListener接口中的onPrepared方法来设置自己的处理逻辑
*/
        mediaPlayer.setOnPreparedListener( new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                LogUtils.i(TAG, "onPrepared");
                //设置当前播放的位置
                mediaPlayer.seekTo( 0 );
                // The cover gives way to the surface only now, so it stays visible while the
                // stream buffers.
                imageView.setVisibility( View.INVISIBLE );
                surfaceView.setVisibility( View.VISIBLE );

                //将当前SurfaceHolder传递给mediaPlayer用于显示画面
                mediaPlayer.setDisplay( surfaceHolder );
                //播放时保持屏幕常亮
                mediaPlayer.setScreenOnWhilePlaying( true );
                surfaceHolder.setKeepScreenOn( true );
                mediaPlayer.start();

            }
        } );
        mediaPlayer.setOnErrorListener( new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.i(TAG, "onError: "+what+"; extra:"+extra);
                // Returning false marks the error as unhandled, which sends the player on to its
                // completion callback; none is registered here.
                return false;
            }
        } );

        mediaPlayer.setOnBufferingUpdateListener( new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) { //0-100
                LogUtils.i(TAG, "onBufferingUpdate : "+percent);
            }
        } );

        //parse函数可以对本地和网络视频资源路径进行转换
        Uri uri=Uri.parse(item.getResourceBean().getVideo().get(0).getUrl());
        try{
            mediaPlayer.setDataSource(ActivityLifeManager.getInstance().getActivity(), uri );

            mediaPlayer.prepareAsync();
        }catch(IOException e){
            LogUtils.e(TAG, "playVideo", e);
        }
    }

}
