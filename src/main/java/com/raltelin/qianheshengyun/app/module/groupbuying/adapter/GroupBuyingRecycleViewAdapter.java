package com.raltelin.qianheshengyun.app.module.groupbuying.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;

import java.util.List;

/**
 * The rows of the group-buying list (ApiCollageDataList): picture, name, how many teams formed,
 * the group price and the usual price. Clicks go to the listener, which opens the product.
 */
public class GroupBuyingRecycleViewAdapter extends RecyclerView.Adapter<GroupBuyingRecycleViewAdapter.ViewHolder> {
    private final Context mContext;
    private final List<HomeRowContentEntity> mDataList;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onLongItemClick(View view);
    }

    public GroupBuyingRecycleViewAdapter(Context context, List<HomeRowContentEntity> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void setOnViewItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_buying, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onLongItemClick(v);
                return true;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeRowContentEntity item = mDataList.get(position);
        HomeGoodsEntity product = item == null ? null : item.getProductInfo();
        if (product == null) {
            return;
        }
        holder.tvName.setText(product.getProductName());
        holder.tvNum.setText("" + item.getManyCollage());
        holder.tvGroupPrice.setPriceText(product.getSellPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18), false);
        holder.tvPrice.setPriceText(product.getMarkPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);
        Glide.with(mContext).load(product.getMainpicUrl()).placeholder(R.drawable.icon_groupbuying_product_bg).into(holder.ivProduct);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivProduct;
        final TextView tvName, tvNum;
        final PriceTextView tvGroupPrice, tvPrice;

        ViewHolder(View view) {
            super(view);
            ivProduct = view.findViewById(R.id.iv_product);
            tvName = view.findViewById(R.id.tv_product_name);
            tvNum = view.findViewById(R.id.tv_groupbuying_num);
            tvGroupPrice = view.findViewById(R.id.tv_groupbuy_price);
            tvPrice = view.findViewById(R.id.tv_product_price);
        }
    }
}
