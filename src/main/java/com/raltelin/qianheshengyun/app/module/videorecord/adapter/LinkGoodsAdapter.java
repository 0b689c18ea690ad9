/*
 * Binds a list of chosen Item goods into rows showing image, name, a selling price and a
 * struck-through reference price, each with a delete button. The adapter only renders. Row taps
 * and delete taps are passed as positions to an ItemOperationListener, which is left to change the
 * list and notify the adapter. A null list is shown as empty.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.adapter;

import android.content.Context;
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
 * 已选商品列表Adapter
 */
public class LinkGoodsAdapter extends RecyclerView.Adapter<LinkGoodsAdapter.LinkGoodsViewHolder> {

    private List<Item> datas;
    private Context context;

    /**
     * Optional; when null, row taps and delete taps are ignored.
     */
    public ItemOperationListener itemOperationListener;

    public void setItemOperationListener(ItemOperationListener itemOperationListener) {
        this.itemOperationListener = itemOperationListener;
    }

    public LinkGoodsAdapter(Context context, List<Item> datas) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes show after a notify call.
        this.datas = datas;
    }

    @Override
    public LinkGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_link_goods_selected, parent, false);
        return new LinkGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinkGoodsViewHolder holder, final int position) {
        Item item = datas.get(position);
        holder.tv_goodsName.setText(item.getProductName());
        String currentPrice = item.getCurrentPrice();
        String skuPrice = item.getSkuPrice();
        // Visibility is set in both branches because holders are reused: a price hidden for one
        // item must be shown again for the next.
        if (!TextUtils.isEmpty(currentPrice)) {
            holder.tv_sellPrice.setPriceText(currentPrice, DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 18), DensityUtil.dip2px(context, 18), false);
            holder.tv_sellPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sellPrice.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(skuPrice)) {
            holder.tv_marketPrice.setVisibility(View.VISIBLE);
            holder.tv_marketPrice.setPriceText(skuPrice, DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 13), DensityUtil.dip2px(context, 13), true);
            // Paint.setFlags replaces the paint's whole flag set with the strike-through flag,
            // marking this as the former price.
            holder.tv_marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.tv_marketPrice.setVisibility(View.GONE);
        }

        // Rows with no image URL get the default icon directly. Otherwise Glide shows that icon
        // while loading and on error, so a reused row never keeps the previous item's picture.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Glide.with(context).load(item.getImgUrl()).error(R.drawable.defaulticon_mid).placeholder(R.drawable.defaulticon_mid).into(holder.iv_icon);
        } else {
            holder.iv_icon.setImageResource(R.drawable.defaulticon_mid);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOperationListener != null) {
                    // Passes the position this row was bound with.
                    itemOperationListener.clickItem(position);
                }
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemOperationListener != null) {
                    itemOperationListener.deleteItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Caches the row's child views, which are looked up once per inflated row.
     */
    public static class LinkGoodsViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_icon, iv_delete;
        public TextView tv_goodsName;
        public PriceTextView tv_sellPrice, tv_marketPrice;

        public LinkGoodsViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_goodslistitem_goodsicon);
            tv_goodsName = (TextView) itemView.findViewById(R.id.tv_goodslist_goodsname);
            tv_sellPrice = (PriceTextView) itemView.findViewById(R.id.tv_goodslistitem_vipuserprice);
            tv_marketPrice = (PriceTextView) itemView.findViewById(R.id.tv_goodslistitem_normalprice);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Both callbacks receive the bound adapter position of the tapped row.
     */
    public interface ItemOperationListener {
        void clickItem(int position);

        void deleteItem(int position);
    }
}
