/*
 * Binds a list of video items into cards sized for a two-column grid, each showing a title, a
 * cover image, a nickname, an avatar and a praise count. onCreateViewHolder inflates the card and
 * attaches a long-press handler. onBindViewHolder sizes the cover box from the item's
 * height-to-width ratio and clamps it to a fixed range. It then loads the images with Glide and
 * switches the card between its normal and ad layouts. Clicks and long presses go to a single
 * optional OnItemClickListener, which is read on every event, so it can be set or replaced after
 * the adapter is attached.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DisplayUtil;
import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListContentEntity;

import java.util.List;

/**
 * 智能视频列表适配器
 */
public class SmartVideoAdapter<T> extends RecyclerView.Adapter<SmartVideoAdapter.MyViewHolder> {
    private Context mContext;
    private boolean scaled;
    /**
     * The list passed to the constructor is kept by reference, not copied, so changes to it show
     * in the adapter once it is notified.
     */
    private List<T> mDataList;

    /**
     * Optional callback; while it is null, clicks and long presses do nothing.
     */
    OnItemClickListener onItemClickListener;


    public SmartVideoAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mDataList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.i(SmartVideoAdapter.class.getSimpleName(), "创建....");
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_smart_video, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // This is attached once per inflated view rather than on each bind, because the long-press
        // callback needs only the view and no position.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongItemClick(view);
                }
                // Returns true even when no listener is set, which consumes the long press so that
                // a normal click does not also fire after it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor was given a null list.
        return mDataList.size();
    }

    public void setOnViewItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LogUtils.i(SmartVideoAdapter.class.getSimpleName(), "处理....");
        // Every element must be a VideoPersonCenterListContentEntity whatever T is; any other
        // element type fails here with a ClassCastException.
        final VideoPersonCenterListContentEntity videoInfoEntity = (VideoPersonCenterListContentEntity) mDataList.get(position);
        //显示内容
        holder.tv_content.setText(videoInfoEntity.getVideoTitle());
        //设置主图
        //设置最小高度140dp
        //最大高度240dp
        int mMinHeight = DensityUtil.dip2px(mContext, 140);
        int mMaxHeight = DensityUtil.dip2px(mContext, 240);
        //两列的统一宽度，屏幕宽度减去三个间距后平分
        int mWidth = (DisplayUtil.getScreenWidth() - DensityUtil.dip2px(mContext, 4) * 3) / 2;
        //根据返回的宽高，算出比例
        double imageHeight = Double.longBitsToDouble(videoInfoEntity.getHeight());
        // Both dimensions are the entity's long values with their bits reinterpreted as doubles,
        // not numeric conversions of them.
        double imageWidth = Double.longBitsToDouble(videoInfoEntity.getWidth());
        // A zero width makes this ratio Infinity or NaN; the int cast below turns those into
        // Integer.MAX_VALUE or 0, which land in the max-height or min-height branch.
        double heightToWidth = imageHeight / imageWidth;
        // Card height at the shared column width. Example: on a 1080px screen with the 4dp gap at
        // 12px, mWidth is (1080 - 3*12) / 2 = 522, and a 600x900 picture gives a ratio of 1.5, so
        // mHeight is 783.
        int mHeight = (int) (mWidth * heightToWidth);
        //高度，加载后的高度
        int height;
        // Set to 1 only when the height is clamped to the maximum; it later makes the ad image
        // center-cropped as well.
        int isBigPIC = 0;
        RelativeLayout.LayoutParams mParams;
        // Too tall: the box is clamped to the maximum and the picture is center-cropped to fill
        // it, so the excess height is cut off. Continuing the example, if 240dp is 720px, then 783
        // exceeds it and the card is 720px tall.
        if (mHeight > mMaxHeight) {
            mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMaxHeight);
            height = mMaxHeight;
            isBigPIC = 1;
            Glide.with(AppApplication.instance)
                    .load(videoInfoEntity.getVideoPic())
                    .placeholder(R.drawable.icon_default)
                    .override(mWidth, mMaxHeight)
                    .error(R.drawable.icon_default)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.iv_video);

        } else if (mHeight < mMinHeight) {
            // Too short: the box is raised to the minimum and fitCenter shows the whole picture
            // inside it instead of cropping.
            mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMinHeight);
            height = mMinHeight;
            Glide.with(AppApplication.instance)
                    .load(videoInfoEntity.getVideoPic())
                    .placeholder(R.drawable.icon_default)
                    .override(mWidth, height)
                    .error(R.drawable.icon_default)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.iv_video);
        } else {
            // Within range: the box takes the computed height, so the picture keeps its own ratio.
            mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
            height = mHeight;
            Glide.with(AppApplication.instance)
                    .load(videoInfoEntity.getVideoPic())
                    .placeholder(R.drawable.icon_default)
                    .override(mWidth, height)
                    .error(R.drawable.icon_default)
                    .fitCenter()
                    .dontAnimate()
                    .into(holder.iv_video);
        }
        LogUtils.i("xxxxxxxxxxxxxxxxxxxx", String.valueOf(heightToWidth));
        // This is applied before the ad check, so the box keeps its computed height even when the
        // ad branch hides it.
        holder.rl_main_pic.setLayoutParams(mParams);
        //用户昵称
        holder.tv_nick_name.setText(videoInfoEntity.getNickName());
        //是否显广告
        if ("Y".equals(videoInfoEntity.getIsAd())) {
            // Ad rows show only the ad image, sized to the box the cover would have used, and hide
            // the text area and the cover.
            holder.iv_ad.setVisibility(View.VISIBLE);
            holder.rl_content.setVisibility(View.GONE);
            holder.rl_main_pic.setVisibility(View.GONE);
            //设置广告背景
            if (isBigPIC != 0) {
                // Matches the cover's scaling: center-crop when the box was clamped to the maximum
                // height, fitCenter otherwise.
                Glide.with(AppApplication.instance)
                        .load(videoInfoEntity.getAdPic())
                        .placeholder(R.drawable.icon_default)
                        .error(R.drawable.icon_default)
                        .centerCrop()
                        .override(mWidth, height)
                        .dontAnimate()
                        .into(holder.iv_ad);
            } else {
                Glide.with(AppApplication.instance)
                        .load(videoInfoEntity.getAdPic())
                        .placeholder(R.drawable.icon_default)
                        .error(R.drawable.icon_default)
                        .fitCenter()
                        .override(mWidth, height)
                        .dontAnimate()
                        .into(holder.iv_ad);
            }
        } else {
            // Both branches set all three visibilities because holders are recycled; without this,
            // a row reused after an ad would keep the ad layout.
            holder.iv_ad.setVisibility(View.GONE);
            holder.rl_content.setVisibility(View.VISIBLE);
            holder.rl_main_pic.setVisibility(View.VISIBLE);
        }
        //用户头像
        Glide.with(AppApplication.instance)
                .load(videoInfoEntity.getHeadPic())
                .placeholder(R.drawable.personal_picture)
                .error(R.drawable.personal_picture)
                .into(holder.iv_head);
        //点赞数
        holder.tv_praise_num.setText(videoInfoEntity.getPraiseNum() + "");

        // The listener is replaced on every bind and captures the position passed in, so the
        // callback receives the index this holder was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Setting this listener, even though it does nothing, makes the praise count clickable, so
        // taps on it are handled here and never reach the item click listener.
        holder.tv_praise_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so any recycled holder can be reused at any position.
        return 1;
    }

    /**
     * onLongItemClick receives only the pressed view, while onItemClick receives the view and the
     * bound position.
     */
    public interface OnItemClickListener {
        void onLongItemClick(View view);

        void onItemClick(View view, int position);
    }

    /**
     * Each child view is looked up once, when the row is created, and binds then use the stored
     * references.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_nick_name;
        TextView tv_praise_num;
        ImageView iv_video;
        CircularImageView iv_head;
        RelativeLayout rl_main_pic;
        RelativeLayout rl_content;
        ImageView iv_ad;

        public MyViewHolder(View view) {
            super(view);
            tv_content = (TextView) ViewHolder.get(view, R.id.tv_content);
            iv_video = ViewHolder.get(view, R.id.iv_video);
            tv_praise_num = ViewHolder.get(view, R.id.tv_praise_num);
            tv_nick_name = ViewHolder.get(view, R.id.tv_nick_name);
            iv_head = ViewHolder.get(view, R.id.iv_head);
            rl_main_pic = ViewHolder.get(view, R.id.rl_main_pic);
            rl_content = ViewHolder.get(view, R.id.rl_content);
            iv_ad = ViewHolder.get(view, R.id.iv_ad);

        }
    }
}
