/*
 * Binds each comment media item to a grid cell that shows either a still image or an inline video
 * player, chosen by whether the item's small picture info carries a video id. Video cells get a
 * thumbnail first. They become playable only after UrlParser resolves the "ccvid:"-prefixed id to
 * a URL. Tapping an image or a video stops every playing video and sets the "isOpenVolume"
 * preference. It then opens a full-screen preview of the whole list, built by convertData and
 * starting at the tapped position; a video tap also sends an RxBus event.
 */
package com.raltelin.qianheshengyun.app.module.product.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.entity.PicAllInfo;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;
import com.kf5.sdk.system.utils.SPUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片
 */
public class ProductCommenGridViewImgAdapter extends BasePagingFrameAdapter<PicAllInfo> {
    /**
     * The context is stored per instance, and the casts to Activity below depend on that
     * context being an Activity.
     */
    private Context mContext;
    /**
     * Preview theme passed to PictureSelector on every tap.
     */
    int themeId = R.style.picture_default_style;
    /**
     * The full list is kept so that a tap on any cell can preview all items, not only the one
     * being bound.
     */
    private List<PicAllInfo> mImgList;

    public ProductCommenGridViewImgAdapter(Context context, List<PicAllInfo> imglist
                                            ) {
        super(context, imglist);
        mContext = context;
       mImgList = imglist;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.adapter_productcommentlist_img, parent, false);
    }

    /**
     * Called on each bind with the item at position. The click listeners set here replace those
     * left from an earlier bind of the same view.
     */
    @Override
    protected void onViewAttach(final int position, final PicAllInfo mImg, View view) {
        final JCVideoPlayerStandard videoPlayer = ViewHolder.get(view, R.id.videoPlayer);

        ImageView img_commentphoto = ViewHolder.get(view, R.id.img_commentphoto);
        if(mImg.getSmallPicInfo()!=null){
            // An empty or null video id means a plain image, so the image view is shown and the
            // player is hidden.
            if(TextUtils.isEmpty(mImg.getSmallPicInfo().getCcvid())){
                img_commentphoto.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, mImg.getSmallPicInfo().getPicUrl(), img_commentphoto, R.drawable.default_half_with_bg);
            }else{
                img_commentphoto.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                // A status of 1 loads the picture URL as a cropped thumbnail. Any other status
                // shows a fixed video background icon, fitted to the center.
                if (mImg.getSmallPicInfo().getStatus() == 1) {
                    videoPlayer.setThumbImageScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, mImg.getSmallPicInfo().getPicUrl(), videoPlayer.thumbImageView, R.drawable.default_half_with_bg);
                } else {
                    videoPlayer.setThumbImageScaleType(ImageView.ScaleType.FIT_CENTER);
                    videoPlayer.thumbImageView.setImageResource(R.drawable.icon_ccvid_video_bg);
                }
            }
        }
        videoPlayer.setVideoClickListener(new JCVideoPlayerStandard.VideoClickListener() {
            @Override
            public void onVideoClick() {
                JCVideoPlayer.releaseAllVideos();
                SPUtils.putBoolean("isOpenVolume",true);
                // The preview starts at this cell's position, which matches the converted list
                // because convertData keeps mImgList's order one to one.
                PictureSelector.create((Activity) mContext).themeStyle(themeId).openExternalPreview(position, convertData(mImgList));
                RxBus.getInstance().send(20002, new RxBusBaseMessage(123, ""));
            }
        });
        // Repeats the video test from above, so URL resolution runs only for cells that show the
        // player.
        if(mImg.getSmallPicInfo()!=null && !TextUtils.isEmpty(mImg.getSmallPicInfo().getCcvid())){
            UrlParser.parserUrl(mContext, "ccvid:"+mImg.getSmallPicInfo().getCcvid(), new UrlParser.ParserHandler() {
                @Override
                public void onParser(String url) {
                    // An empty resolved URL leaves the player without a source, with only its
                    // thumbnail set.
                    if (!TextUtils.isEmpty(url)) {
                        videoPlayer.setUp(url, 2, "", "", "", "");
                        videoPlayer.setAllControlsVisible(View.INVISIBLE,View.INVISIBLE,View.VISIBLE,View.INVISIBLE,View.VISIBLE,View.VISIBLE,View.INVISIBLE);
                        videoPlayer.setIsShowPlayButton(0);
                        videoPlayer.setNeedResetSize(true);
                    }
                }
            });

        }
        // Does the same as the video tap, but sends no RxBus event.
        img_commentphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JCVideoPlayer.releaseAllVideos();
                SPUtils.putBoolean("isOpenVolume",true);
                PictureSelector.create((Activity) mContext).themeStyle(themeId).openExternalPreview(position, convertData(mImgList));
            }

        });
    }

    /**
     * Maps each item's big picture info to a LocalMedia entry in list order. The path is the big
     * picture URL. The picture type is "ccvid:" plus the id for videos and "image/jpeg" otherwise;
     * for example, a video "abc" followed by a photo gives "ccvid:abc" and then "image/jpeg".
     * Every entry gets the same fixed values: mime type 0, size 1080 by 1920, duration 0, and not
     * compressed, cut or checked.
     */
    private List<LocalMedia> convertData(List<PicAllInfo> mImgList){
        List<LocalMedia> convertData=new ArrayList<>();
        for (PicAllInfo mImgInfo:mImgList) {
            LocalMedia mLocalmedia=new LocalMedia();
            mLocalmedia.setPath(mImgInfo.getBigPicInfo().getPicUrl());
            if(!TextUtils.isEmpty(mImgInfo.getBigPicInfo().getCcvid())){
                mLocalmedia.setPictureType("ccvid:"+mImgInfo.getBigPicInfo().getCcvid());
            }else{
                mLocalmedia.setPictureType("image/jpeg");
            }
            mLocalmedia.setMimeType(0);
            mLocalmedia.setNum(1);
            mLocalmedia.setCompressed(false);
            mLocalmedia.setCut(false);
            mLocalmedia.setChecked(false);
            mLocalmedia.setDuration(0);
            mLocalmedia.setWidth(1080);
            mLocalmedia.setHeight(1920);
            mLocalmedia.setPosition(0);
            convertData.add(mLocalmedia);
        }
        return convertData;
    }

    /**
     * Collects the big picture URLs in list order, and returns an empty list when mImgList is null
     * or empty.
     */
    private ArrayList<String> getBigPicList() {
        ArrayList<String> fileList = new ArrayList<>();
        if (mImgList != null && mImgList.size() > 0) {
            for (PicAllInfo mImg : mImgList) {
                fileList.add(mImg.getBigPicInfo().getPicUrl());
            }
        }
        return fileList;
    }


}
