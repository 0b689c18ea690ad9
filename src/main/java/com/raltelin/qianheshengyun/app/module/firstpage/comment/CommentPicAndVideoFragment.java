/*
 * Shows one comment attachment, either a picture in an ImageView or a video in a
 * JCVideoPlayerWindowStandard, chosen by the item's isVideo flag. onCreate reads the item that the
 * activity stored under picAndVideoData. onCreateView inflates the layout, and initView then picks
 * which view to show and loads it. For a video, UrlParser turns the ccvid into a playable URL in a
 * callback, and only then is the player set up. onPause releases videos through the static
 * JCVideoPlayer call.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.GoodsCommentInfoEntityResponse;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerWindowStandard;

/**
 * 评论图片切换页面
 */
public class CommentPicAndVideoFragment extends Fragment {
    private View mView;
    private GoodsCommentInfoEntityResponse.EvaluationImgBean mEvaluationImgBean;
    private String mType;
    private String mIsVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments mEvaluationImgBean stays null, and initView leaves the layout as
            // inflated.
            mEvaluationImgBean = (GoodsCommentInfoEntityResponse.EvaluationImgBean) arguments.getSerializable("picAndVideoData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_comment_pic_and_video, container, false);
        initView();
        return mView;
    }

    private void initView() {
        ImageView iv_pic = (ImageView) mView.findViewById(R.id.iv_pic);
        final JCVideoPlayerWindowStandard jc_video = (JCVideoPlayerWindowStandard) mView.findViewById(R.id.jc_video);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) jc_video.getLayoutParams();
        if (mEvaluationImgBean != null) {
            mIsVideo = mEvaluationImgBean.getIsVideo();//0为图片，1为视频
            // Values other than "0" and "1" match neither branch, so the layout's default
            // visibility stands and nothing is loaded.
            if ("0".equals(mIsVideo)) {
                iv_pic.setVisibility(View.VISIBLE);
                jc_video.setVisibility(View.GONE);
                Glide.with(getActivity())
                        .load(mEvaluationImgBean.getEvaluationImgUrl())
                        .placeholder(R.drawable.defaulticon_mid)
                        .into(iv_pic);
            } else if ("1".equals(mIsVideo)) {
                iv_pic.setVisibility(View.GONE);
                jc_video.setVisibility(View.VISIBLE);
                jc_video.setIsComment(true);
                // The image URL serves as the video's thumbnail, which is shown while the real
                // video URL is resolved.
                Glide.with(getActivity())
                        .load(mEvaluationImgBean.getEvaluationImgUrl())
                        .placeholder(R.drawable.defaulticon_mid)
                        .into(jc_video.thumbImageView);
                // The id gets the ccvid: prefix for UrlParser, and setUp runs only inside the
                // callback, so the player has no source until parsing returns.
                UrlParser.parserUrl(getActivity(), "ccvid:" + mEvaluationImgBean.getCcvid(), new UrlParser.ParserHandler() {
                    @Override
                    public void onParser(String url) {
                        LogUtils.e("TAG", "视频链接： " + url);
                        jc_video.setUp(url, 2, "");
                        jc_video.setIsComment(true);
                        jc_video.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        jc_video.setNeedResetSize(true);
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs whenever the fragment pauses, for example when the activity pauses; it is a
        // static call and is not tied to this fragment's player alone.
        JCVideoPlayer.releaseAllVideos();
    }
}
