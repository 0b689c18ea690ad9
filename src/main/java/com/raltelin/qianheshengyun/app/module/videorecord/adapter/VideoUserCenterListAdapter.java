/*
 * Drives the video personal-center screen as a RecyclerView with a profile header at adapter
 * position 0 and one row per video after it. List rows map to list entries by subtracting one from
 * the adapter position, and every click callback reports that list index. The header entity and
 * the isOwn flag are shared state read during each bind. The header entity sets the header's
 * counters and also the avatar in every row. isOwn decides whether rows show review status and a
 * delete icon. A payload bind refreshes only a row's praise icon, praise count and comment count;
 * an empty payload falls back to the full bind.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterResponseEntity;
import com.raltelin.qianheshengyun.app.module.videorecord.VideoUserCenterActivity;

import java.util.List;

/**
 * 个人中心
 */

public class VideoUserCenterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VideoUserCenterListAdap";
    /**
     * Host activity, used for inflating layouts, looking up resources and loading images; the
     * header's back button calls finish() on it.
     */
    private VideoUserCenterActivity context;
    /**
     * Holds the caller's list reference, so changes the caller makes show up on the next bind.
     * List index i is drawn at adapter position i + 1.
     */
    private List<VideoPersonCenterListContentEntity> videoList;

    /**
     * Stays null until setHeadData is called; while null, header counters and row avatars are left
     * as the layout or recycled view had them.
     */
    private VideoPersonCenterResponseEntity videoPersonCenterResponseEntity;

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_CONTENT = 2;
    public static final int TYPE_EMPTY = 3;
    OnItemClickListener onItemClickListener;

    /**
     * Compared against "Y" in the full bind; a null or empty value takes its own branch that hides
     * the status label.
     */
    private String isOwn;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Every callback gets the list index (adapter position minus one), not the adapter position.
     */
    public interface OnItemClickListener {
        void clickItem(int pos);

        void clickHeadImg(int pos);

        void clickComment(int pos);

        void clickDelete(int pos);

        /**
         * The TextView is passed so the listener can update the praise count or icon in place.
         */
        void clickPraise(int pos, TextView view);

        void clickVideoState(int pos);
    }
    /**
     * A full refresh is used because the header and every list row read this entity's headPic.
     */
    public void setHeadData(VideoPersonCenterResponseEntity videoPersonCenterResponseEntity){
        this.videoPersonCenterResponseEntity = videoPersonCenterResponseEntity;
        notifyDataSetChanged();
    }

    /**
     * No notify call here, so the new value only affects rows bound after this call.
     */
    public void setIsOwn(String is){
        this.isOwn = is;

    }

    public VideoUserCenterListAdapter(VideoUserCenterActivity context, List<VideoPersonCenterListContentEntity> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than head or empty gets the list-row layout.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_user_center_head, parent, false);
            return new VideoUserCenterHeaderHolder(view);
        } else if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_user_center_empty, parent, false);
            return new VideoUserCenterEmptyHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_video_user_center_list, parent, false);
            return new VideoUserCenterListViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. With a null or empty list, every later position is the
        // empty type; otherwise it is a content row.
        if (position == 0) {
            return TYPE_HEAD;
        }else {
            if (videoList == null || videoList.size() == 0){
                return TYPE_EMPTY;
            }
        }
        return TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof VideoUserCenterHeaderHolder) {
            // The background keeps a 600:380 ratio to the screen width; for example, a width of
            // 1080 px gives int(1080 * 0.6333) = 684 px.
            int width = ScreenUtils.getScreenWidth(context);
            int height = (int) (width * (380.0 / 600.0));
            VideoUserCenterHeaderHolder holder = (VideoUserCenterHeaderHolder) viewHolder;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_bg.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            LogUtils.e("iv_bg",width + "----" + height);
            holder.iv_bg.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2=(RelativeLayout.LayoutParams) holder.iv_userHead_ll.getLayoutParams();
            // The avatar block sits 160/570 of the way down the background; with a height of 684
            // this gives 109440 / 570 = 192 px.
            layoutParams2.topMargin= (int) (height * (160.0 / 570.0));
            holder.iv_userHead_ll.setLayoutParams(layoutParams2);
            holder.iv_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context!=null)
                        context.finish();
                }
            });
            if (null != videoPersonCenterResponseEntity){
                // Appending "" makes the number a String. Calling TextView.setText with a bare int
                // would treat it as a string resource id.
                holder.tv_parise.setText(videoPersonCenterResponseEntity.praiseNum+"");
                holder.tv_fans.setText(videoPersonCenterResponseEntity.fansNum+"");
                holder.tv_care.setText(videoPersonCenterResponseEntity.careNum+"");
                holder.tv_visit.setText(videoPersonCenterResponseEntity.visitNum+"");
                holder.tv_nikeName.setText(videoPersonCenterResponseEntity.nickName);
                ImageLoadManager.getInstance().getFrame().loadImage(context,videoPersonCenterResponseEntity.headPic,holder.iv_headPic,R.drawable.personal_picture);
            }
        } else if (viewHolder instanceof VideoUserCenterListViewHolder) {
            // The header takes position 0, so adapter position 1 reads list index 0.
            final VideoPersonCenterListContentEntity videoListVO = videoList.get(position - 1);
            VideoUserCenterListViewHolder holder = (VideoUserCenterListViewHolder) viewHolder;
            holder.tv_name.setText(videoListVO.getNickName());
            holder.tv_comment_time.setText(videoListVO.getCreateTime());
            holder.tv_read_num.setText(videoListVO.getScanNum() + "观看");
            holder.tv_comment_num.setText(videoListVO.getCommentNum() + "");
            holder.tv_videoText.setText(videoListVO.getVideoTitle());
            if (null != videoPersonCenterResponseEntity){
                // Row avatars use the profile's headPic rather than any per-video field.
                ImageLoadManager.getInstance().getFrame().loadImage(context,videoPersonCenterResponseEntity.headPic,holder.iv_header,R.drawable.personal_picture);
            }
            ImageLoadManager.getInstance().getFrame().loadImage(context,videoListVO.getVideoPic(),holder.iv_videoThumb,R.drawable.default_big_bg);
            //根据宽高设置视频图片大小
            int videoHeight = videoListVO.getHeight();
            int videoWidth = videoListVO.getWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_videoThumb.getLayoutParams();
            // The thumbnail uses the raw video pixel size unless the height exceeds 400 dp. In
            // that case the height is capped and the width is scaled to keep the ratio. For
            // example, at density 3 the cap is 1200 px, and a 1080x1920 video becomes 1200 high
            // and int(1200 * 0.5625) = 675 wide.
            if(videoHeight>DensityUtil.dip2px(context, 400)){
                videoHeight = DensityUtil.dip2px(context, 400);
                videoWidth = (int) (videoHeight * ((double)videoListVO.getWidth()/videoListVO.getHeight()));
            }
            layoutParams.height = videoHeight;
            layoutParams.width = videoWidth;
            holder.iv_videoThumb.setLayoutParams(layoutParams);

            //审核状态
            if (!TextUtils.isEmpty(isOwn)){
                if ("Y".equals(isOwn)){
                    //审核状态：4497471600600001 审核中，
                    // 4497471600600002 审核不通过
                    if ("4497471600600001".equals(videoListVO.getStatus())){
                        holder.tv_video_state.setVisibility(View.VISIBLE);
                        holder.tv_video_state.setBackgroundResource(R.drawable.shape_video_check_state_checking);
                        holder.tv_video_state.setText("审核中");
                        // Clears a failed-review row's listener; unclickable, so a tap reaches rl_thumb and opens the video.
                        holder.tv_video_state.setOnClickListener(null);
                        holder.tv_video_state.setClickable(false);
                    }else if ("4497471600600002".equals(videoListVO.getStatus())){
                        holder.tv_video_state.setVisibility(View.VISIBLE);
                        holder.tv_video_state.setBackgroundResource(R.drawable.shape_video_check_state_fail);
                        holder.tv_video_state.setText("审核失败");
                        // The listener captures the bound position, so the index it reports is the
                        // one this row had when it was bound.
                        holder.tv_video_state.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = position -1;
                                if (onItemClickListener != null) {
                                    onItemClickListener.clickVideoState(pos);
                                }
                            }
                        });
                    }else {
                        // For any other status the label is hidden. Its earlier listener is not
                        // cleared in this branch.
                        holder.tv_video_state.setVisibility(View.GONE);
                    }

                    holder.iv_delete.setVisibility(View.VISIBLE);

                }else {
                    holder.tv_video_state.setVisibility(View.GONE);
                    holder.iv_delete.setVisibility(View.GONE);
                }
            }else {
                holder.tv_video_state.setVisibility(View.GONE);
            }
            /**
             * 是否点赞
             */
            Drawable drawable = null;
            // Only an exact "Y" counts as praised; null or any other value gets the default icon.
            if ("Y".equals(videoListVO.getIsPraise())) {
                 drawable = context.getResources().getDrawable(R.drawable.icon_praise_successed);

            }else {
                drawable = context.getResources().getDrawable(R.drawable.icon_praise_default);
            }
            //加载drawable资源 ,与text之间的间距
            // The icon goes on the left of the praise count with a 5 dp gap. The payload bind
            // repeats these steps so both paths render the same.
            holder.tv_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            holder.tv_praise.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));
            holder.tv_praise.setText(videoListVO.getPraiseNum() + "");

            // Each of these listeners reports position - 1 as fixed at bind time. A null listener
            // makes the tap do nothing.
            holder.rl_thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = position - 1;
                    if (onItemClickListener != null) {
                        onItemClickListener.clickItem(pos);
                    }
                }
            });

            holder.iv_userHead_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = position - 1;
                    if (onItemClickListener != null) {
                        onItemClickListener.clickHeadImg(pos);
                    }
                }
            });
            holder.tv_comment_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = position - 1;
                    if (onItemClickListener != null) {
                        onItemClickListener.clickComment(pos);
                    }
                }
            });

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = position - 1;
                    if (onItemClickListener != null) {
                        onItemClickListener.clickDelete(pos);
                    }
                }
            });

            holder.tv_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = position - 1;
                    if (onItemClickListener != null) {
                        // The holder's own praise view is handed over so the caller can update it
                        // directly.
                        onItemClickListener.clickPraise(pos,((VideoUserCenterListViewHolder) viewHolder).tv_praise);
                    }
                }
            });
        }

    }

    /**
     * Partial-refresh path, used when notifyItemChanged is called with a payload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else {
            // Only list rows react to a payload. Header and empty holders are left unchanged when
            // payloads are present.
            if (holder instanceof VideoUserCenterListViewHolder){
                VideoPersonCenterListContentEntity videoListVO = videoList.get(position - 1);
                //获取Drawable
                Drawable drawable = null;
                if ("Y".equals(videoListVO.getIsPraise())) {
                     drawable = context.getResources().getDrawable(R.drawable.icon_praise_successed);

                }else {
                    drawable = context.getResources().getDrawable(R.drawable.icon_praise_default);
                }
                //加载Drawable资源 ,与text之间的间距
                VideoUserCenterListViewHolder listViewHolder=((VideoUserCenterListViewHolder) holder);
                listViewHolder.tv_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                listViewHolder.tv_praise.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5));
                //设置TextView的内容
                listViewHolder.tv_praise.setText(videoListVO.getPraiseNum() + "");//点赞数量
                // Comment count is refreshed together with praise, so one payload notify covers
                // both counters.
                listViewHolder.tv_comment_num.setText(videoListVO.getCommentNum() + "");//评论数量

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 2 items: header plus the empty placeholder. A non-null list yields
        // its size plus the header, so an empty list gives 1.
        if (videoList == null) {
            return 2;
        }
        return videoList.size() + 1;
    }

    /**
     * Looks up the header's views once per inflated header so binds only set values and layout
     * params.
     */
    public static class VideoUserCenterHeaderHolder extends RecyclerView.ViewHolder {
        public CircularImageView iv_headPic;
        public ImageView iv_bg;
        public LinearLayout iv_userHead_ll;
        public ImageView iv_finish;
        public TextView tv_nikeName;
        public TextView tv_parise,tv_fans,tv_care,tv_visit;
        public VideoUserCenterHeaderHolder(View itemView) {
            super(itemView);
            iv_headPic = (CircularImageView) itemView.findViewById(R.id.iv_headPic);
            iv_bg=(ImageView) itemView.findViewById(R.id.iv_bg);
            iv_userHead_ll=(LinearLayout) itemView.findViewById(R.id.iv_userHead_ll);
            iv_finish=(ImageView)itemView.findViewById(R.id.iv_finish);
            tv_nikeName =(TextView) itemView.findViewById(R.id.tv_nikeName);
            tv_parise =(TextView) itemView.findViewById(R.id.tv_parise);
            tv_fans =(TextView) itemView.findViewById(R.id.tv_fans);
            tv_care =(TextView) itemView.findViewById(R.id.tv_care);
            tv_visit =(TextView) itemView.findViewById(R.id.tv_visit);
        }
    }

    /**
     * Caches every view a video row binds or attaches a click listener to.
     */
    public static class VideoUserCenterListViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_delete;
        public CircularImageView iv_header;
        public TextView tv_video_state;
        public LinearLayout ll_item;
        public TextView tv_comment_num,tv_videoText,tv_name,tv_comment_time,tv_read_num,tv_praise;
        public ImageView iv_videoThumb;
        public RelativeLayout rl_thumb;
        public CardView cardView;
        public LinearLayout iv_userHead_ll;
        public VideoUserCenterListViewHolder(View itemView) {
            super(itemView);
            iv_header=(CircularImageView) itemView.findViewById(R.id.iv_header);
            tv_video_state = itemView.findViewById(R.id.tv_video_state);
            tv_comment_num = (TextView) itemView.findViewById(R.id.tv_comment_num);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_videoText=(TextView) itemView.findViewById(R.id.tv_videoText);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            tv_comment_time=(TextView) itemView.findViewById(R.id.tv_comment_time);
            tv_read_num=(TextView) itemView.findViewById(R.id.tv_read_num);
            tv_praise=(TextView) itemView.findViewById(R.id.tv_praise);
            iv_videoThumb=(ImageView) itemView.findViewById(R.id.iv_videoThumb);
            rl_thumb=(RelativeLayout) itemView.findViewById(R.id.rl_thumb);
            cardView=(CardView) itemView.findViewById(R.id.cardView);
            iv_userHead_ll=(LinearLayout) itemView.findViewById(R.id.iv_userHead_ll);
        }
    }

    /**
     * The empty placeholder has no bound data; its layout is shown as inflated.
     */
    public static class VideoUserCenterEmptyHolder extends RecyclerView.ViewHolder {
        public VideoUserCenterEmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
