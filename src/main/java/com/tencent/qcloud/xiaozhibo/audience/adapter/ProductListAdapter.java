/*
 * Binds a list of product entries into RecyclerView rows, each showing an image, a row of tag
 * chips, a sold-out label, a name, a sale price and an optional market price. Rows are inflated
 * and given click and long-click handlers once in onCreateViewHolder, then refilled for each
 * position in onBindViewHolder. onBindViewHolder casts every list element to LivePlayingProduct,
 * so the list must hold only that type. The listener set through setOnViewItemClickListener is
 * read at click time, so it can be set or replaced after rows already exist.
 */
package com.tencent.qcloud.xiaozhibo.audience.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.tencent.qcloud.xiaozhibo.R;
import com.tencent.qcloud.xiaozhibo.audience.entity.LivePlayingProduct;
import com.tencent.qcloud.xiaozhibo.view.FluidLayoutLive;
import com.tencent.qcloud.xiaozhibo.view.PriceTextViewLive;

import java.util.List;

/**
 * 功能简述:商品列表适配器
 */
public class ProductListAdapter<T> extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Stored by reference, not copied, so later changes to the caller's list reach the adapter
     * once the caller notifies it.
     */
    private List<T> mDataList;
    /**
     * Package-visible and may be null; both handlers check it before calling, so clicks with no
     * listener set do nothing.
     */
    OnItemClickListener onItemClickListener;

    public ProductListAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtils.i(ProductListAdapter.class.getSimpleName(),"创建....");
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_videoplaying_product_live, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        // Handlers are attached once per created row, not on every bind, and they pass the clicked
        // row view rather than a position, so the listener has to tell which item was hit from the
        // view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongItemClick(v);
                }
                // Returns true even when no listener is set, so a long press is always consumed
                // and no plain click follows it.
                return true;
            }
        });
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * @description 暴露点击事件回调方法
     */
    public void setOnViewItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LogUtils.i(ProductListAdapter.class.getSimpleName(),"处理....");
        // Each element must be a LivePlayingProduct; this cast is what ties the generic list to
        // that type.
        LivePlayingProduct livePlayingProduct = (LivePlayingProduct) mDataList.get(position);
        // 加载商品图片
        Glide.with(mContext)
                .load(livePlayingProduct.getMainpicUrl())
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default)
                .centerCrop()
                .into(holder.iv_goods);
        // Recycled rows still hold the previous item's chips, so they are cleared first; without
        // this, tags from several products would pile up in one row.
        holder.fluidlayout_tag.removeAllViews();
        holder.fluidlayout_tag.setGravity(Gravity.CENTER);

        // 添加商品标签
        for (String tag : livePlayingProduct.getTagList()) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(10);
            // Padding of 3 dp left and right and 1 dp top and bottom is converted to pixels for
            // the current screen density.
            textView.setPadding(DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 1),
                    DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 1));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_ff5510));
            textView.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
            textView.setText(tag);
            FluidLayoutLive.LayoutParams layoutParams = new FluidLayoutLive.LayoutParams(
                    FluidLayoutLive.LayoutParams.WRAP_CONTENT,
                    FluidLayoutLive.LayoutParams.WRAP_CONTENT);
            // Each chip gets 2 dp on both sides and none above or below, so two adjacent chips sit
            // 4 dp apart.
            int margin = DensityUtil.dip2px(mContext, 2);
            layoutParams.setMargins(margin, 0, margin, 0);// 设置间距
            holder.fluidlayout_tag.addView(textView, layoutParams);
        }

        // An alpha of 150 out of 255 leaves the sold-out label's background about 59 percent
        // opaque.
        holder.tv_sales_status.getBackground().setAlpha(150);
        // 没货标识处理
        if (!"有货".equals(livePlayingProduct.getStockNum())) {
            // Any stock value other than the exact in-stock string, including null, counts as sold
            // out; the literal is the receiver of equals, so a null value cannot throw.
            holder.tv_sales_status.setText("抢光了");
            holder.tv_sales_status.setVisibility(View.VISIBLE);
        } else {
            // Must be hidden explicitly, or a recycled row that last showed a sold-out item would
            // keep the label.
            holder.tv_sales_status.setVisibility(View.GONE);
        }

        // 商品标题
        holder.tv_goods_name.setText(livePlayingProduct.getProductName());
        // 营销价格
        holder.ptv_sale_price.setPriceText(livePlayingProduct.getSellPrice(),
                DensityUtil.dip2px(mContext, 13),DensityUtil.dip2px(mContext, 17), DensityUtil.dip2px(mContext, 17), false);
        // TextUtils.isEmpty treats null and an empty string alike, so the market price is hidden
        // in both cases; it is made visible again for recycled rows that do have a value.
        if (TextUtils.isEmpty(livePlayingProduct.getMarkPrice())) {
            holder.ptv_market_price.setVisibility(View.GONE);
        } else {
            holder.ptv_market_price.setVisibility(View.VISIBLE);
            // 市场价
            holder.ptv_market_price.setPriceText(livePlayingProduct.getMarkPrice(),
                    DensityUtil.dip2px(mContext, 13), DensityUtil.dip2px(mContext, 13),  DensityUtil.dip2px(mContext, 13), true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type means every row shares one layout, and onCreateViewHolder ignores
        // viewType.
        return 1;
    }

    //定义点击事件接口
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onLongItemClick(View view);
    }

    /**
     * Looks up each child view once per inflated row, so each bind reuses these references instead
     * of searching the view tree.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sales_status;// 状态
        ImageView iv_goods;// 商品图
        TextView tv_goods_name;// 商品名称
        FluidLayoutLive fluidlayout_tag;// 多标签
        PriceTextViewLive ptv_sale_price;// 售价
        PriceTextViewLive ptv_market_price;// 市场价

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_sales_status = (TextView) ViewHolder.get(itemView, R.id.tv_sales_status);
            iv_goods = (ImageView) ViewHolder.get(itemView, R.id.iv_goods);
            tv_goods_name = (TextView) ViewHolder.get(itemView, R.id.tv_goods_name);
            fluidlayout_tag = (FluidLayoutLive) ViewHolder.get(itemView, R.id.fluidlayout_tag);
            ptv_sale_price = (PriceTextViewLive) ViewHolder.get(itemView, R.id.ptv_sale_price);
            ptv_market_price = (PriceTextViewLive) ViewHolder.get(itemView, R.id.ptv_market_price);
        }
    }
}
