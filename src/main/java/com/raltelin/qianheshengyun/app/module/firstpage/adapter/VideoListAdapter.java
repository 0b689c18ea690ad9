/*
 * Binds a vertical list of video rows. Each row shows a picture sized to the screen width, a play
 * button placed a third of the way down, and the product's name and price over the picture. Layout
 * sizes are computed once per created holder, while onBindViewHolder loads the picture and text,
 * shows or hides the product overlay and spacer, and attaches a click handler that reports the row
 * to the optional listener.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;

import java.util.List;

/**
 * Descriptions:视频列表
 */


public class VideoListAdapter extends
        RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private RecyclerItemClickListener mRecyclerItemClickListener;
    private List<HomeRowContentEntity> mList;
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    /**
     * Stores the given list reference, so later changes to that list show up once the adapter is
     * notified; the inflater is created once and reused for every holder.
     */
    public VideoListAdapter(Context context, List<HomeRowContentEntity> list, GroupAdapterHomeFragment groupAdapterHomeFragment) {
        mContext = context;
        this.mList = list;
        mGroupAdapterHomeFragment = groupAdapterHomeFragment;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public VideoListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets RecyclerView attach the view
        // itself.
        VideoListAdapter.MyViewHolder holder = new VideoListAdapter.MyViewHolder(mInflater.inflate(R.layout.item_video_list, parent, false));

        //重置布局：图片和商品信息宽为屏幕宽，高按宽的609/1080计算，播放按钮距顶部为高的1/3
        int windowWidth = DeviceUtil.getWindowWidth(mContext);
        // Multiplying before dividing keeps precision in integer math: a 720px-wide screen gives
        // 720*609/1080 = 406 high and a play-button offset of 406/3 = 135.
        int windowHeight = windowWidth * 609 / 1080;
        int playButtonTop = windowHeight / 3;
        holder.ivVideoPicture.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, windowHeight));
        holder.rlProductInformation.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, windowHeight));
        ViewUtil.setMargins(holder.ivPlayButton, 0, playButtonTop, 0, 0);

        return holder;
    }

    @Override
    public void onBindViewHolder(final VideoListAdapter.MyViewHolder holder, final int position) {
        // Binding does nothing when the list is null or empty.
        if (mList != null && mList.size() > 0) {
            HomeGoodsEntity goods = mList.get(position).getProductInfo();
            if (goods != null) {
                ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment, goods.getMainpicUrl(), holder.ivVideoPicture, R.drawable.bg_loading_index);
                holder.tvName.setText(goods.getProductName());
                holder.tvPrice.setPriceText(goods.getSellPrice(),
                        DensityUtil.dip2px(mContext, 13),
                        DensityUtil.dip2px(mContext, 17),
                        DensityUtil.dip2px(mContext, 17), false);
                // 复用的holder可能之前被隐藏，需恢复显示
                ViewUtil.setViewVisibility(View.VISIBLE, holder.rlProductInformation, holder.itemSpace);
            } else {
                // A row without product info hides both the overlay and the spacer, and the branch
                // above shows them again when a recycled holder is reused.
                ViewUtil.setViewVisibility(View.GONE, holder.rlProductInformation, holder.itemSpace);
            }

            // 如果为末尾内容，则不显示间隔区域
            if (position == (getItemCount() - 1)) {
                // This runs after the visibility above is set, so it overrides any restored spacer
                // on the last row.
                ViewUtil.setViewVisibility(View.GONE, holder.itemSpace);
            }

            // A listener is attached only if one was set before this bind; rows bound earlier keep
            // whatever handler they had.
            if (mRecyclerItemClickListener != null) {
                holder.ivVideoPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this holder was bound, along with
                        // that row's entity.
                        mRecyclerItemClickListener.onItemClick(holder.itemView, position, mList.get(position));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the row's views once, so binding avoids repeated findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivVideoPicture;
        ImageView ivPlayButton;
        RelativeLayout rlProductInformation;
        TextView tvName;
        PriceTextView tvPrice;
        View itemSpace; //间隔

        public MyViewHolder(View view) {
            super(view);
            ivVideoPicture = (ImageView) view.findViewById(R.id.iv_video_picture);
            ivPlayButton = (ImageView) view.findViewById(R.id.iv_play_button);
            rlProductInformation = (RelativeLayout) view.findViewById(R.id.rl_product_information);
            tvName = (TextView) view.findViewById(R.id.tv_product_name);
            tvPrice = (PriceTextView) view.findViewById(R.id.video_product_price);
            itemSpace = view.findViewById(R.id.view_item_space);
        }
    }

    /**
     * 设置item点击事件
     */
    public void setOnRecyclerItemClickListener(RecyclerItemClickListener recyclerItemClickListener) {
        // Set this before the rows are bound, since handlers are attached only during binding.
        mRecyclerItemClickListener = recyclerItemClickListener;
    }

    public interface RecyclerItemClickListener {
        void onItemClick(View view, int position, HomeRowContentEntity data);
    }

}
