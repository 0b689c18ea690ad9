/*
 * Renders search results as rows of goods with image, name, selling price, struck-through
 * reference price and a select toggle styled from each Item's select flag. Tapping the toggle does
 * not change the Item itself. The adapter reports the position and the opposite of the current
 * flag to an OnItemSelectListener. The row's style changes only after that listener updates the
 * flag and the adapter rebinds the row.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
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
import com.raltelin.qianheshengyun.app.entity.Item;

import java.util.List;

/**
 * 搜索出来的商品列表Adapter
 */
public class SearchLinkGoodsAdapter extends RecyclerView.Adapter<SearchLinkGoodsAdapter.LinkGoodsViewHolder> {

    private List<Item> datas;
    private Context context;

    /**
     * Set through setItemOperationListener; when null, taps on the toggle do nothing.
     */
    public OnItemSelectListener onItemSelectListener;

    public void setItemOperationListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public SearchLinkGoodsAdapter(Context context, List<Item> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public LinkGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_link_goods, parent, false);
        return new LinkGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkGoodsViewHolder holder, final int position) {
        Item item = datas.get(position);
        holder.tv_goodsName.setText(item.getProductName());
        String currentPrice = item.getCurrentPrice();
        String skuPrice = item.getSkuPrice();
        // Visibility is written in both branches so a recycled row does not keep the previous
        // item's price state.
        if (!TextUtils.isEmpty(currentPrice)) {
            holder.tv_sellPrice.setPriceText(currentPrice, DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 18), DensityUtil.dip2px(context, 18), false);
            holder.tv_sellPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sellPrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(skuPrice)) {
            holder.tv_marketPrice.setVisibility(View.VISIBLE);
            holder.tv_marketPrice.setPriceText(skuPrice, DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 13), true);
            holder.tv_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_marketPrice.setVisibility(View.GONE);
        }

        // Without a URL the default icon is set straight away; with one, Glide uses the same icon
        // as placeholder and error image.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Glide.with(context).load(item.getImgUrl()).error(R.drawable.defaulticon_mid).placeholder(R.drawable.defaulticon_mid).into(holder.iv_icon);
        } else {
            holder.iv_icon.setImageResource(R.drawable.defaulticon_mid);
        }

        // Captured at bind time, so the click below reports the state the row showed when it was
        // bound.
        final boolean select = item.isSelect();
        // Background and text colour are both set in each branch so a reused holder shows only
        // this item's state.
        if (select) {
            holder.tv_select.setBackgroundResource(R.drawable.shape_link_goods_selected);
            holder.tv_select.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            holder.tv_select.setBackgroundResource(R.drawable.shape_link_goods_unselect);
            holder.tv_select.setTextColor(Color.parseColor("#ff6100"));
        }
        holder.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemSelectListener != null) {
                    // For an unselected item at position 2 this calls selectItem(2, true), asking
                    // for it to be selected.
                    onItemSelectListener.selectItem(position, !select);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return datas == null ? 0 : datas.size();
    }

    public static class LinkGoodsViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_icon;
        public TextView tv_goodsName, tv_select;
        public PriceTextView tv_sellPrice, tv_marketPrice;

        public LinkGoodsViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_goodslistitem_goodsicon);
            tv_goodsName = (TextView) itemView.findViewById(R.id.tv_goodslist_goodsname);
            tv_sellPrice = (PriceTextView) itemView.findViewById(R.id.tv_goodslistitem_vipuserprice);
            tv_marketPrice = (PriceTextView) itemView.findViewById(R.id.tv_goodslistitem_normalprice);
            tv_select = (TextView) itemView.findViewById(R.id.tv_select);
        }
    }

    /**
     * selectStatus is the requested new state, not the current one.
     */
    public interface OnItemSelectListener {
        void selectItem(int position, boolean selectStatus);
    }
}
