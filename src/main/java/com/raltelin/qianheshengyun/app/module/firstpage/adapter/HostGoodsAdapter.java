/*
 * Lists hosts as cards showing an avatar, a name and a follow state, and highlights one chosen
 * card. selectPosition holds the chosen index, or -1 for none. A card tap stores the tapped
 * position, rebinds every card so borders and padding match the new choice, then tells the
 * OnItemClickListener. A tap on the follow area only forwards the bound position to onClickCare
 * and leaves the selection unchanged. Neither tap does anything while no listener is set.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.HostProductBean;

import java.util.List;

public class HostGoodsAdapter extends RecyclerView.Adapter<HostGoodsAdapter.HostGoodsViewHolder> {

    private List<HostProductBean> hostProductBeanList;
    private Context context;

    /**
     * Stays -1 until the first card tap made while a listener is set; after that it holds an
     * adapter position.
     */
    private int selectPosition = -1;//选中的position

    public HostGoodsAdapter(Context context, List<HostProductBean> hostProductBeanList) {
        this.context = context;
        this.hostProductBeanList = hostProductBeanList;
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HostGoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_programme_host, viewGroup, false);
        return new HostGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HostGoodsViewHolder holder, final int position) {
        HostProductBean bean = hostProductBeanList.get(position);

        LogUtils.e("isCare", bean.getIs_focus()+"--------"+selectPosition);
        //选中逻辑
        int pading = DensityUtil.dip2px(context, 2);

        // Example with 2dp = 6px at density 3 and selection 2: card 2 gets 6px on all sides, cards
        // 0 and 1 get -6px at the bottom, and cards from 3 on get -6px at the top. Each unselected
        // card's negative side therefore faces the chosen one. With no selection, card 0 has full
        // padding and every later card gets -6px at the top.
        if (selectPosition != -1){
            if (position == selectPosition){
                holder.rl_root.setBackgroundResource(R.drawable.shape_goods_border_select);
                holder.tv_hostName.setBackgroundResource(R.drawable.shape_tv_host_select);
                holder.rl_root.setPadding(pading, pading, pading, pading);
            }else {
                if (position < selectPosition){
                    holder.rl_root.setPadding(pading, pading, pading, -pading);

                }else {
                    holder.rl_root.setPadding(pading, -pading, pading, pading);
                }
                holder.rl_root.setBackgroundResource(R.drawable.shape_goods_border_unselect);
                holder.tv_hostName.setBackgroundResource(R.drawable.shape_tv_host_unselect);
            }
        }else {
            holder.rl_root.setBackgroundResource(R.drawable.shape_goods_border_unselect);
            holder.tv_hostName.setBackgroundResource(R.drawable.shape_tv_host_unselect);
            if (position == 0){
                holder.rl_root.setPadding(pading, pading, pading, pading);
            }else {
                holder.rl_root.setPadding(pading, -pading, pading, pading);
            }
        }
        if (bean != null){
            // A null or empty URL shows the default host icon directly; otherwise Glide shows that
            // icon while loading and on failure.
            if (bean.getHostPic()==null||"".equals(bean.getHostPic())){
                holder.iv_icon.setImageResource(R.drawable.icon_hoster);
            }else {
                Glide.with(context)
                        .load(bean.getHostPic())
                        .placeholder(R.drawable.icon_hoster)
                        .error(R.drawable.icon_hoster) // 占位图：加载失败显示的图片
                        .into(holder.iv_icon);
            }
            String hostName = bean.getHostName();
            // A two-character name gets a space between its characters, so "AB" becomes "A B";
            // names of any other length are shown as given.
            if (!TextUtils.isEmpty(hostName) && hostName.length()==2){
                hostName = hostName.substring(0,1)+" "+hostName.substring(1,2);
            }
            holder.tv_hostName.setText(hostName);
            // 0 表示未关注
            if (bean.getIs_focus() == 0){
                holder.iv_careState.setBackgroundResource(R.drawable.icon_care_hoster);
            }else {
                holder.iv_careState.setBackgroundResource(R.drawable.icon_cared_hoster);
            }
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv_icon.getLayoutParams();
        // The avatar is a square a quarter of the screen width, for example 270px on a 1080px
        // screen.
        layoutParams.width = ScreenUtils.getScreenWidth(context)/4;
        layoutParams.height = ScreenUtils.getScreenWidth(context)/4;
        holder.iv_icon.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    // The highlight uses the holder's current adapter position, but the listener
                    // receives the position captured when the card was bound.
                    selectPosition = holder.getAdapterPosition();
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        holder.ll_liveState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onClickCare(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        if (hostProductBeanList==null || hostProductBeanList.size()==0){
            return 0;
        }else {
            return hostProductBeanList.size();
        }
    }

    /**
     * Caches the card's avatar, root layout, name, follow icon and follow area, found once per
     * inflated view.
     */
    public static class HostGoodsViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        RelativeLayout rl_root;
        TextView tv_hostName;
        ImageView iv_careState;
        LinearLayout ll_liveState;

        public HostGoodsViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            rl_root = itemView.findViewById(R.id.rl_root);
            tv_hostName = itemView.findViewById(R.id.tv_hostName);
            iv_careState = itemView.findViewById(R.id.iv_careState);
            ll_liveState = itemView.findViewById(R.id.ll_liveState);
        }
    }

    /**
     * onItemClick comes after the selection has been stored and a full refresh requested;
     * onClickCare comes from the follow area alone.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
        void onClickCare(int position);
    }
}
