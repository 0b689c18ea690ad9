/*
 * Binds a RecyclerView of live rooms. Each row shows a cover image, a title, a status badge chosen
 * from the room's status code, and a strip of product tiles rebuilt on every bind. Click and
 * long-click are wired once per view holder and passed to a single OnItemClickListener set from
 * outside; the listener gets the row view, not its position. Although the class is generic,
 * onBindViewHolder casts each element to LivePlayingRoom, so the list must hold only that type.
 * The list is kept by reference, so changes made by its owner show once the adapter is notified.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DisplayUtil;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.LivePlayingRoom;

import java.util.List;

public class LivePlayingAdapter<T> extends RecyclerView.Adapter<LivePlayingAdapter.MyViewHolder> {
    private boolean scaled;
    private Context mContext;
    private List<T> mDataList;

    public LivePlayingAdapter(Context mContext, List<T> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so all holders share one recycling pool.
        return 1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.i(LivePlayingAdapter.class.getSimpleName(), "创建....");
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_playing, parent, false);
        MyViewHolder holder = new MyViewHolder(convertView);
        // Listeners are attached here rather than in onBindViewHolder, so each recycled view gets
        // them once. A listener set later still works because onItemClickListener is read at click
        // time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view);
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongItemClick(view);
                }
                // Returns true even when no listener is set, so a long press never falls through
                // to the click handler.
                return true;
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list. Rows appear or vanish only after the owner
        // notifies the adapter.
        return mDataList.size();
    }

    /**
     * Caches the row's child views once per holder, so binding does no repeated lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_goods,ll_playing_status;
        TextView tv_title, tv_liveplaying_desp,tv_playing_status;
        RelativeLayout rl_main;
        ImageView iv_main_pic, iv_playing_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_goods = ViewHolder.get(itemView, R.id.ll_goods);
            tv_title = ViewHolder.get(itemView, R.id.tv_title);
            tv_liveplaying_desp = ViewHolder.get(itemView, R.id.tv_liveplaying_desp);
            iv_playing_status = ViewHolder.get(itemView, R.id.iv_playing_status);
            tv_playing_status = ViewHolder.get(itemView, R.id.tv_playing_status);
            ll_playing_status = ViewHolder.get(itemView, R.id.ll_playing_status);
            rl_main = ViewHolder.get(itemView, R.id.rl_main);
            iv_main_pic = ViewHolder.get(itemView, R.id.iv_main_pic);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns click forwarding off without an error.
     */
    public void setOnViewItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LogUtils.i(LivePlayingAdapter.class.getSimpleName(), "处理....");
        // Throws ClassCastException if the element is not a LivePlayingRoom.
        LivePlayingRoom livePlayingRoom = (LivePlayingRoom) mDataList.get(position);
        int width = DisplayUtil.getScreenWidth() - DensityUtil.dip2px(mContext, 10) * 2;
        int imgHeight = width * 7 / 16;
        Glide.with(AppApplication.instance).load(livePlayingRoom.getLiveCoverPicture())
                .placeholder(R.drawable.icon_default).error(R.drawable.icon_default).centerCrop().
                into(holder.iv_main_pic);
        holder.tv_title.setText(livePlayingRoom.getLiveTitle());
        // Three fixed status codes pick the badge icon, label, background and subtitle. The
        // subtitle is the start time for the first code and the viewer count for the other two.
        if ("449746320001".equals(livePlayingRoom.getLiveStatus())) {
            holder.iv_playing_status.setImageResource(R.drawable.icon_playing_notice);
            holder.tv_playing_status.setText("预告");
            holder.tv_liveplaying_desp.setText(livePlayingRoom.getStartTime() + "开播");
            holder.ll_playing_status.setBackground(mContext.getResources().getDrawable(R.drawable.blue_corners_bg_3));
        } else if ("449746320003".equals(livePlayingRoom.getLiveStatus())) {
            holder.iv_playing_status.setImageResource(R.drawable.icon_video_playing);
            holder.tv_playing_status.setText("直播中");
            holder.tv_liveplaying_desp.setText(livePlayingRoom.getLookNum() + "观看");
            holder.ll_playing_status.setBackground(mContext.getResources().getDrawable(R.drawable.orange_corners_bg_3));
        } else if ("449746320002".equals(livePlayingRoom.getLiveStatus())) {
            holder.iv_playing_status.setImageResource(R.drawable.icon_playing_back);
            holder.tv_playing_status.setText("回放");
            holder.tv_liveplaying_desp.setText(livePlayingRoom.getLookNum() + "观看");
            holder.ll_playing_status.setBackground(mContext.getResources().getDrawable(R.drawable.black_deep_corner_3));
        }

        // Recycled holders still hold the previous room's tiles, so the strip is cleared before it
        // is rebuilt.
        holder.ll_goods.removeAllViews();
        // Fits four square tiles and three 4dp gaps inside 10dp side padding. For example, on a
        // 1080px-wide screen at density 3: (1080 - 60 - 36) / 4 = 246px per tile.
        int createWidth = (DisplayUtil.getScreenWidth() - (DensityUtil.dip2px(mContext, 10) * 2) - (DensityUtil.dip2px(mContext, 4)) * 3) / 4;

        for (int i = 0; i < livePlayingRoom.getLiveProdList().size(); i++) {
            // Inflated with no parent, so the layout params below are set in code. rl_root gets
            // LinearLayout params because it is added to the LinearLayout ll_goods.
            View goods = LayoutInflater.from(mContext).inflate(R.layout.liveplaying_goods_layout, null);
            RelativeLayout.LayoutParams layoutParams;//定义2个layout布局对象
            ImageView iv_goods = (ImageView) goods.findViewById(R.id.iv_goods);
            RelativeLayout rl_root = (RelativeLayout) goods.findViewById(R.id.rl_root);
            PriceTextView ptv_price = (PriceTextView) goods.findViewById(R.id.ptv_price);
            LinearLayout ll_goods_num = (LinearLayout) goods.findViewById(R.id.ll_goods_num);
            TextView tv_goods_num = (TextView) goods.findViewById(R.id.tv_goods_num);
            View view_shadow = goods.findViewById(R.id.view_shadow);
            View view_place_hold = goods.findViewById(R.id.view_place_hold);
            layoutParams = new RelativeLayout.LayoutParams(createWidth, createWidth);
            rl_root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, createWidth));
            // A 30dp strip pinned to the bottom of the tile, as wide as the image.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(createWidth, DensityUtil.dip2px(mContext, 30));
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The fourth tile (i == 3) has no right gap and shows the room's total product count
            // over a placeholder instead of a price and shadow. Tiles 0 to 2 each get a 4dp right
            // gap, matching the three gaps in createWidth.
            if (i == 3) {
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams2.setMargins(0, 0, 0, 0);
                //显示总数量的
                ll_goods_num.setVisibility(View.VISIBLE);
                tv_goods_num.setText("" + livePlayingRoom.getLiveRoomProdNum());
                view_place_hold.setVisibility(View.VISIBLE);
                view_shadow.setVisibility(View.GONE);
                ptv_price.setVisibility(View.GONE);
            } else {
                layoutParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 4), 0);//4个参数按顺序分别是左上右下
                layoutParams2.setMargins(0, 0, DensityUtil.dip2px(mContext, 4), 0);//4个参数按顺序分别是左上右下
                ll_goods_num.setVisibility(View.GONE);
                view_place_hold.setVisibility(View.GONE);
                view_shadow.setVisibility(View.VISIBLE);
                ptv_price.setVisibility(View.VISIBLE);
            }
            ptv_price.setPriceText(livePlayingRoom.getLiveProdList().get(i).getSellPrice(),DensityUtil.dip2px(mContext,17),DensityUtil.dip2px(mContext,17),DensityUtil.dip2px(mContext,17),false);
            iv_goods.setLayoutParams(layoutParams);
            // The placeholder shares the image's square params, so it covers the image exactly.
            view_place_hold.setLayoutParams(layoutParams);
            view_shadow.setLayoutParams(layoutParams2);
            Glide.with(AppApplication.instance).load(livePlayingRoom.getLiveProdList().get(i).getMainpicUrl()).
                    placeholder(R.drawable.icon_default).error(R.drawable.icon_default).centerCrop().into(iv_goods);
            holder.ll_goods.addView(goods);
        }
    }

    /**
     * Gets the row's item view on tap and long press. Callers find the row from that view.
     */
    public interface OnItemClickListener {
        void onItemClick(View v);

        void onLongItemClick(View v);
    }
}
