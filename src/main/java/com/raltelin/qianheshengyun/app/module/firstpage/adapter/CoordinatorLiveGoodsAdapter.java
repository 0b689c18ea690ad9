/*
 * Binds TodayProduct items into square thumbnail cells with a live-state badge and highlights one
 * selected cell. selectPosition is shared between binding, taps and setSelectPosition.
 * onBindViewHolder gives the selected position a bordered background and shifts the padding of the
 * others. A tap stores the tapped adapter position and rebinds every row before notifying the
 * listener. The context must be an Activity, because image loading casts it.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;

import java.util.List;

public class CoordinatorLiveGoodsAdapter extends RecyclerView.Adapter<CoordinatorLiveGoodsAdapter.CoordinatorLiveGoodsViewHolder> {

    private Context context;
    private List<TodayProduct> productList;
    /**
     * Index of the highlighted cell; it starts at 0, so the first cell is selected until a tap or
     * setSelectPosition changes it.
     */
    private int selectPosition;


    /**
     * item 点击监听回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public CoordinatorLiveGoodsAdapter(Context context, List<TodayProduct> dataList) {
        this.context = context;
        productList = dataList;
    }


    @Override
    public CoordinatorLiveGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_programme_coordinator_live_goods,
                parent, false);
        return new CoordinatorLiveGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CoordinatorLiveGoodsViewHolder holder, final int position) {


        TodayProduct todayProduct = productList.get(position);
        // Two dp converted to pixels, used as the padding unit around each cell's border.
        int id = DensityUtil.dip2px(context, 2);
        if (position == selectPosition) {
            holder.rl_root.setBackgroundResource(R.drawable.shape_goods_border_select);
            holder.rl_root.setPadding(id, id, id, id);
        } else {
            holder.rl_root.setBackgroundResource(R.drawable.shape_goods_border_unselect);
            // Unselected cells before the selection get a negative bottom padding and those after
            // it a negative top padding. For example, with selectPosition 3, cell 1 gets (2dp,
            // 2dp, 2dp, -2dp) and cell 5 gets (2dp, -2dp, 2dp, 2dp).
            if (position < selectPosition) {
                holder.rl_root.setPadding(id, id, id, -id);
            } else {
                holder.rl_root.setPadding(id, -id, id, id);
            }
        }

        if (todayProduct != null) {
            // A null or empty picture URL shows the default image directly, without calling the
            // loader.
            if (todayProduct.getProductPic() != null && !"".equals(todayProduct.getProductPic())) {
                ImageLoadManager.getInstance().getFrame()
                        .loadImage(((Activity) context), todayProduct.getProductPic(), holder.iv_icon, R.drawable.default_big_bg);
            } else {
                holder.iv_icon.setImageResource(R.drawable.default_big_bg);
            }

            // Playing and upcoming items share one badge background: upcoming ones show the play
            // time formatted as HH_MM, and any other status shows the ended badge.
            if (todayProduct.getPlayStatus() == TodayProduct.PLAYING) {
                holder.tv_liveState.setText("直播中");
                holder.ll_liveState.setBackgroundResource(R.drawable.shape_tv_live_livenow);
            } else if (todayProduct.getPlayStatus() == TodayProduct.WILLPLAY) {
                holder.tv_liveState.setText(TimeUtils.StringToString(todayProduct.getPlayTime(), DateStyle.HH_MM));
                holder.ll_liveState.setBackgroundResource(R.drawable.shape_tv_live_livenow);
            } else {
                //已结束
                holder.ll_liveState.setBackgroundResource(R.drawable.shape_tv_live_livenow_end);
                holder.tv_liveState.setText("已结束");
            }
        }

        // Both sides of the image are set to a quarter of the screen width; the cast needs the
        // image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv_icon.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context) / 4;
        params.height = ScreenUtils.getScreenWidth(context) / 4;
        holder.iv_icon.setLayoutParams(params);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, not even moving the highlight. The
                // listener receives the position captured when this holder was bound, while the
                // highlight uses the holder's current adapter position.
                if (onItemClickListener != null) {
                    selectPosition = holder.getAdapterPosition();
                    // A full rebind is needed so the previously selected cell loses its border as
                    // well.
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null or empty list yields zero items.
        return productList != null && productList.size() != 0 ? productList.size() : 0;
    }

    public static class CoordinatorLiveGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        RelativeLayout rl_root;
        TextView tv_liveState;
        LinearLayout ll_liveState;

        public CoordinatorLiveGoodsViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            rl_root = itemView.findViewById(R.id.rl_root);
            tv_liveState = itemView.findViewById(R.id.tv_liveState);
            ll_liveState = itemView.findViewById(R.id.ll_liveState);
        }
    }
}
