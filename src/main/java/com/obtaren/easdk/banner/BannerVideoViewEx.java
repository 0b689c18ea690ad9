/*
 * Shows a banner video in a VideoView with a MediaController, an optional cover bitmap and a text
 * styled by BannerManager.setTextStyle. addVideoView sets up the cover, the first video URL of the
 * resource, a screen-sized layout and the listeners, then adds the view to the container. Taps on
 * the layout or on the video go to onClickEvent, which toggles play and pause. The controller
 * stays invisible until the first start, and the cover returns when playback completes.
 */
package com.obtaren.easdk.banner;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obtaren.easdk.R;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.view.collect.ActivityLifeManager;

public class BannerVideoViewEx {

    private static final String TAG = "BannerVideoViewEx";
    private RelativeLayout viewLayout;
    private ImageView imageView;
    /**
     * Both this and videoView are set by addVideoView and read by onClickEvent, so a click can
     * only follow addVideoView.
     */
    private MediaController mediaController;
    private VideoView videoView;

    public void addVideoView(FrameLayout bannerLayout, Bitmap bitmap, BannerResourceBean bannerResourceBean, String style){
        //设置Banner的布局文件
        View view = LayoutInflater.from(ActivityLifeManager.getInstance().getActivity()).inflate(R.layout.ea_banner_up_text_down_video_ex, bannerLayout, false);
        imageView = view.findViewById(R.id.ea_video_picture);
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }else {
            // With no bitmap the cover is hidden up front, and the completion and click handlers
            // leave it alone.
            imageView.setVisibility(View.INVISIBLE);
        }

        videoView = view.findViewById(R.id.video_view);

        mediaController = new MediaController(ActivityLifeManager.getInstance().getActivity());
        videoView.setMediaController(mediaController);
        // show(0) keeps the controller up with no timeout; making it invisible leaves it attached
        // but unseen until onClickEvent reveals it on the first start.
        mediaController.show(0);
        mediaController.setVisibility(View.INVISIBLE);

        Uri uri=Uri.parse(bannerResourceBean.getVideo().get(0).getUrl());
        videoView.setVideoURI(uri);
        // Type 2 takes the screen-sized branch of setVideoViewLayoutParams.
        setVideoViewLayoutParams(2);

        TextView text = view.findViewById(R.id.ea_text);
        //显示第一帧
        videoView.seekTo(1);
        //设置错误捕捉，如不设置，播放出错误时将没有任何提示
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.i(TAG, "onError: "+what+"; extra:"+extra);
                videoView.stopPlayback();
                // Returning true marks the error as handled, so VideoView skips its own error
                // handling and the completion listener.
                return true;
            }
        });

        //设置播放状态的监听
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtils.i(TAG, "view is onCompletion");

                //播放完成时再次显示封面图片
                if (bitmap != null) {
                    imageView.setVisibility(View.VISIBLE);
                }

            }
        });
        //开始渲染视频时清除背景色
        videoView.setOnPreparedListener( new MediaPlayer.OnPreparedListener(){
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if(what==android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                            // Color 0 is fully transparent, so any background from the layout
                            // shows only until the first video frame is drawn.
                            videoView.setBackgroundColor( 0);

                        }
                        return true;
                    }
                });
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener(){
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    }
                });
            }
        });

        BannerManager.setTextStyle(style, text);

        // Added without clearing bannerLayout, so earlier children stay beneath this view.
        bannerLayout.addView(view);
        viewLayout = view.findViewById(R.id.video_layout);

        viewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "viewLayout is onclick");
                onClickEvent(bitmap);
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "videoView is onclick");
                onClickEvent(bitmap);
            }
        });

    }

    /**
     * Hides the cover on every tap, also when pausing, so the paused frame stays in view; starting
     * also makes the video focusable and reveals the controller.
     */
    private void onClickEvent(Bitmap bitmap){
        LogUtils.i(TAG, "viewLayout is onclick");
        if (bitmap != null) {
            imageView.setVisibility(View.INVISIBLE);
        }
        if(videoView.isPlaying()){
            videoView.pause();
        }else {
            videoView.start();
            videoView.setFocusable(true);
            mediaController.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param videoType
     * 设置视频适应屏幕尺寸
     */
    public void setVideoViewLayoutParams(int videoType){
        // Type 1 fills the parent; any other value uses the screen size less 50 pixels each way,
        // centered, so a 1080x1920 display gives a 1030x1870 view. Either way these params replace
        // the ones from the layout XML.
        if(1 == videoType){
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoView.setLayoutParams(layoutParams);
        }else{
            DisplayMetrics dm = new DisplayMetrics();

            //获取屏幕信息
            ActivityLifeManager.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int height = dm.heightPixels-50;
            int width = dm.widthPixels-50;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//设置相对根布局居中
            videoView.setLayoutParams(layoutParams);
        }
    }

}
