/*
 * Turns a list of VideoPersonCenterListContentEntity items into full-screen video pages inflated
 * from item_video_play. Each full bind sizes and loads the cover thumbnail with Glide, loads the
 * avatar, sets the title and counters, and queues the video URL with PreloadManager. Taps on
 * close, like, comment, share, avatar, linked goods and follow go to the single
 * OnClickVideoFunListener together with the bound position. A payload bind refreshes only the
 * praise state, the counters and the follow icon, whose visibility depends on setIsSelf. Detaching
 * a page removes its preload task by the URL its holder stored, and hides the goods bar and the
 * follow icon.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListContentEntity;
import com.raltelin.qianheshengyun.app.module.videorecord.util.cache.PreloadManager;
import com.raltelin.qianheshengyun.app.module.videorecord.videoplay.TikTokView;
import com.raltelin.qianheshengyun.app.module.videorecord.view.VideoTitleExpanableText;

import java.util.List;

/**
 * @description: 点击视频播放的adapter
 */
public class VideoPlayListItemAdapter extends RecyclerView.Adapter<VideoPlayListItemAdapter.VideoHolder> {

    private static final String TAG = "VideoPlayListItemAdapte";
    /**
     * Kept as the same list the constructor received, not a copy; getItemCount and both binds read
     * it directly, so callers that change it must notify the adapter.
     */
    private List<VideoPersonCenterListContentEntity> videos;
    private Activity context;

    /**
     * 是否是自己的视频，是则不显示关注图标
     */
    private boolean isSlef;

    private String memberCode;


    public void setOnClickVideoFunListener(OnClickVideoFunListener onClickVideoFunListener) {
        this.onClickVideoFunListener = onClickVideoFunListener;
    }

    public void setIsSelf(boolean isSlef) {
        this.isSlef = isSlef;
    }

    /**
     * May be null; every click handler checks it first, so taps do nothing until a listener is
     * set.
     */
    public OnClickVideoFunListener onClickVideoFunListener;

    public VideoPlayListItemAdapter(Activity context, List<VideoPersonCenterListContentEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, final int position) {
        VideoPersonCenterListContentEntity video = videos.get(position);
        LogUtils.e("holder", video.getVideoUrl() + "-------------position ====" + position);
        // The cast requires the thumbnail's parent in item_video_play to be a RelativeLayout; any
        // other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                holder.thumb.getLayoutParams();
        int W = 0;
        int H = 0;
        // The target size starts as the full real screen, then one side is changed so the
        // thumbnail keeps the video's aspect ratio; the final W and H become both the thumbnail's
        // layout size and Glide's decode size.
        int mScreenWidth = ScreenUtils.getRealWidth(context);
        int mScreenHeight = ScreenUtils.getRealHeight(context);
        int myHeight = video.getHeight();
        int myWidth = video.getWidth();
        if (myHeight > myWidth) {
            W = mScreenWidth;
            H = mScreenHeight;
            int mHeight = myHeight;
            int mWidth = myWidth;

            holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Cross-multiplying compares aspect ratios without division and is true when the video
            // is relatively wider than the screen. Example: a 1080x1920 video on a 1080x2340
            // screen gives 2527200 > 2073600, so W = 2340*1080/1920 = 1316 and H = 1316*1920/1080
            // = 2339, a thumbnail wider than the screen that CENTER_CROP crops. A video narrower
            // than the screen ratio matches neither test and keeps the screen size.
            if (mWidth * mScreenHeight > mScreenWidth * mHeight) {
                W = (int) (H * (double) mWidth / mHeight);
                H = (int) (W * ((double) mHeight / mWidth));
            } else if (mWidth * mScreenHeight > mScreenWidth * mHeight) {
                H = (int) (W * (double) mHeight / mWidth);
                W = (int) (H * ((double) mWidth / mHeight));
            }
            RequestOptions options = new RequestOptions().centerCrop()
                    .override(W, H);

            Glide.with(context)
                    .load(video.getVideoPic())
                    .apply(options)
                    .into(holder.thumb);
        } else {
            // Width at least height. Example: a 1920x1080 video on a 1080x2340 screen gives
            // 1920*2340 = 4492800 > 1080*1080 = 1166400, so the second branch sets H =
            // 1080*1080/1920 = 607 and W = 607*1920/1080 = 1079, a 1079x607 box. Equal ratios
            // match neither test and leave the full screen size.
            W = mScreenWidth;
            H = mScreenHeight;
            int mHeight = myHeight;
            int mWidth = myWidth;

            //举例 例如视频窄边宽度为1080，按9:16计算，9/16 = 1080/height  height = 1920
            //屏幕高度宽度分别为7：12比例，即视频高度铺满屏幕，宽度不够，按比例往下拉伸，"不等比例
            holder.thumb.setScaleType(ImageView.ScaleType.FIT_XY);

            //用高度求宽度，
            // 根据比例：mWidth / mHeight = W / H

            if (mWidth * mScreenHeight < mScreenWidth * mHeight) {
                // For a video relatively narrower than the screen, this keeps the full height and
                // derives the width, then recomputes H from the truncated W so both sides come
                // from the same ratio.
                W = (int) (H * (double) mWidth / mHeight);
                H = (int) (W * ((double) mHeight / mWidth));
            } else if (mWidth * mScreenHeight > mScreenWidth * mHeight) {
                H = (int) (W * (double) mHeight / mWidth);
                W = (int) (H * ((double) mWidth / mHeight));
            }
            // There is no crop here: override only sets the decoded size, and FIT_XY stretches the
            // bitmap to exactly W by H.
            RequestOptions requestOptions = new RequestOptions().override(W, H);

            Glide.with(context)
                    .load(video.getVideoPic())
                    .apply(requestOptions)
                    .into(holder.thumb);
        }
        lp.width = W;
        lp.height = H;
        holder.thumb.setLayoutParams(lp);
        // The video URL is recorded here. onViewDetachedFromWindow uses it to cancel the preload of
        // the same video.
        holder.mVideoUrl = video.getVideoUrl();
        ImageLoadManager.getInstance()
                .getFrame()
                .loadImage(AppApplication.instance, video.getHeadPic(), holder.iv_headPic,
                        R.drawable.personal_picture);
        holder.videoTitle.setText(video.getVideoTitle());

        // Every full bind queues a preload, including repeated binds of the same item, and passes
        // the position along with the URL.
        PreloadManager.getInstance(holder.itemView.getContext())
                .addPreloadTask(video.getVideoUrl(), position);


        // Only the exact string "Y" counts as praised; null or any other value shows the
        // not-praised icon.
        if ("Y".equals(video.getIsPraise())) {
            holder.iv_like.setBackgroundResource(R.drawable.icon_add_praise);
        } else {
            holder.iv_like.setBackgroundResource(R.drawable.icon_cancel_praise);
        }
        // The empty-string prefix makes setText receive a String built from each count.
        holder.tv_praiseNum.setText("" + video.getPraiseNum());
        holder.tv_commentNum.setText("" + video.getCommentNum());
        holder.tv_shareNum.setText("" + video.getShareNum());
        // These listeners are re-created on each full bind and capture that bind's position;
        // payload binds don't replace them, so they report the position from the last full bind.
        holder.ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickVideoFunListener != null) {
                    onClickVideoFunListener.closeActivity();
                }
            }
        });
        holder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickVideoFunListener != null) {
                    // The like callback also gets the tapped ll_like view, and the follow callback
                    // below gets iv_care.
                    onClickVideoFunListener.clickLike(position, holder.ll_like);
                }
            }
        });
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickVideoFunListener != null) {
                    onClickVideoFunListener.clickComment(position);
                }
            }
        });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickVideoFunListener != null) {
                    onClickVideoFunListener.clickShare(position);
                }
            }
        });
        holder.iv_userHead_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickVideoFunListener != null) {
                    onClickVideoFunListener.clickHeadImg(position);
                }
            }
        });

        holder.ll_showGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看关联商品
                if (onClickVideoFunListener != null) {
                    onClickVideoFunListener.clickLinkGoods(position);
                }
            }
        });

        holder.iv_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注或取消关注
                if (onClickVideoFunListener != null) {
                    onClickVideoFunListener.clickCare(position, holder.iv_care);
                }
            }
        });

    }

    /**
     * 如果单独刷新点赞和关注，使用这个方法，防止刷新整个列表
     *
     * @param holder
     * @param position
     * @param payloads
     */
    @Override
    public void onBindViewHolder(VideoHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean an ordinary rebind, so the full bind runs. Any non-empty payload,
        // whatever its content, takes the partial path, which leaves the thumbnail, title, avatar,
        // preload and click listeners untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            VideoPersonCenterListContentEntity video = videos.get(position);
            if ("Y".equals(video.getIsPraise())) {
                holder.iv_like.setBackgroundResource(R.drawable.icon_add_praise);
            } else {
                holder.iv_like.setBackgroundResource(R.drawable.icon_cancel_praise);
            }
            holder.tv_praiseNum.setText("" + video.getPraiseNum());
            holder.tv_commentNum.setText("" + video.getCommentNum());
            holder.tv_shareNum.setText("" + video.getShareNum());

            String isCare = video.getIsCare();
            String mCode = video.getMemberCode();
            memberCode = mCode;
            // The follow icon is made visible, and its drawable and the holder's cared flag are
            // set from isCare ("Y" only). It is then hidden again if setIsSelf(true) was called.
            holder.iv_care.setVisibility(View.VISIBLE);
            if ("Y".equals(isCare)) {
                holder.iv_care.setBackgroundResource(R.drawable.icon_video_cared_user);
                holder.cared = true;
            } else {
                holder.iv_care.setBackgroundResource(R.drawable.icon_video_to_care_user);
                holder.cared = false;
            }

            if (isSlef) {
                holder.iv_care.setVisibility(View.GONE);
            } else {
                holder.iv_care.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull VideoHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // This uses the video URL stored at bind time, so later changes to the list do not
        // affect which preload task is removed.
        PreloadManager.getInstance(holder.itemView.getContext())
                .removePreloadTask(holder.mVideoUrl);

        // The full bind never touches these two views, so a reused holder starts with both hidden,
        // and the follow icon reappears only through a payload bind.
        holder.ll_floatGoods.setVisibility(View.GONE);
        holder.iv_care.setVisibility(View.GONE);
    }

    /**
     * Attach, recycle and detach from the RecyclerView only call the base class; the preload
     * cleanup lives in onViewDetachedFromWindow.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull VideoHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull VideoHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks up every child view once in the constructor. thumb is searched inside the TikTokView,
     * so item_video_play must nest iv_thumb within tiktok_View. The holder is set as the item
     * view's tag, so code holding only the view can reach it.
     */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumb, iv_care, iv_close;
        public TikTokView mTikTokView;
        public String mVideoUrl;
        public FrameLayout mPlayerContainer;
        public CircularImageView iv_headPic;
        public VideoTitleExpanableText videoTitle;
        ImageView iv_like, iv_comment;
        TextView tv_commentNum, tv_shareNum, tv_praiseNum;
        LinearLayout iv_userHead_ll, ll_close;
        /**
         * 喜欢，评论，分享
         */
        LinearLayout ll_like, ll_comment, ll_share;

        public LinearLayout ll_floatGoods, ll_showGoods;
        public TextView tv_recommendGoodsNum;
        /**
         * 底部推荐的商品
         */
        public ImageView iv_goodslistitem_goodsicon;
        public TextView tv_goodslist_goodsname;
        public PriceTextView tv_goodslistitem_vipuserprice, tv_goodslistitem_normalprice;


        /**
         * 判断是否关注了
         */
        public boolean cared;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            thumb = mTikTokView.findViewById(R.id.iv_thumb);
            iv_headPic = itemView.findViewById(R.id.iv_headPic);
            videoTitle = itemView.findViewById(R.id.videoTitle);

            //点赞
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_praiseNum = itemView.findViewById(R.id.tv_praiseNum);
            ll_like = itemView.findViewById(R.id.ll_like);

            //评论
            ll_comment = itemView.findViewById(R.id.ll_comment);
            iv_comment = itemView.findViewById(R.id.iv_comment);
            tv_commentNum = itemView.findViewById(R.id.tv_commentNum);

            //分享
            tv_shareNum = itemView.findViewById(R.id.tv_shareNum);
            ll_share = itemView.findViewById(R.id.ll_share);

            iv_userHead_ll = itemView.findViewById(R.id.iv_userHead_ll);
            mPlayerContainer = itemView.findViewById(R.id.container);
            iv_close = itemView.findViewById(R.id.iv_close);
            ll_close = itemView.findViewById(R.id.ll_close);

            //底部展示的商品
            ll_floatGoods = itemView.findViewById(R.id.ll_floatGoods);
            ll_showGoods = itemView.findViewById(R.id.ll_showGoods);
            iv_care = itemView.findViewById(R.id.iv_care);
            tv_recommendGoodsNum = itemView.findViewById(R.id.tv_recommendGoodsNum);

            //展示商品的信息
            iv_goodslistitem_goodsicon = itemView.findViewById(R.id.iv_goodslistitem_goodsicon);
            tv_goodslist_goodsname = itemView.findViewById(R.id.tv_goodslist_goodsname);
            tv_goodslistitem_vipuserprice = itemView.findViewById(R.id.tv_goodslistitem_vipuserprice);
            tv_goodslistitem_normalprice = itemView.findViewById(R.id.tv_goodslistitem_normalprice);
            itemView.setTag(this);
        }
    }

    /**
     * Implemented by the hosting screen; every method except closeActivity receives the adapter
     * position captured at the last full bind.
     */
    public interface OnClickVideoFunListener {
        /**
         * 点赞
         */
        void clickLike(int position, LinearLayout img_like);

        void clickComment(int position);

        void clickShare(int position);

        void clickHeadImg(int position);

        void closeActivity();

        /**
         * 链接跳到商品
         *
         * @param position
         */
        void clickLinkGoods(int position);

        /**
         * 按钮选择关注用户，还是取消关注
         *
         * @param position
         * @param care
         */
        void clickCare(int position, ImageView care);
    }

}
