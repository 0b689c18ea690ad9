/*
 * Displays LinkGoodsSelectBean goods as cards with a centre-cropped image, a row of tag labels
 * built in code, name, sale price and an optional reference price. Tapping a card records the
 * source page in the shared RecordAgent2FZ instance and then opens the goods detail screen for
 * that product code. Nothing is reported back to a listener; the adapter works only from the list
 * and context given to its constructor.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.event.IntentUtils;
import com.raltelin.qianheshengyun.app.module.videorecord.bean.LinkGoodsSelectBean;
import com.tencent.qcloud.xiaozhibo.view.FluidLayoutLive;
import com.tencent.qcloud.xiaozhibo.view.PriceTextViewLive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowLinkGoodsAdapter extends RecyclerView.Adapter<ShowLinkGoodsAdapter.ShowLinkGoodsViewHolder> {

    private Context mContext;
    /**
     * May be null, in which case no rows are shown.
     */
    private List<LinkGoodsSelectBean> list;

    public ShowLinkGoodsAdapter(Context context, List<LinkGoodsSelectBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ShowLinkGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_videoplaying_product_live, parent, false);
        return new ShowLinkGoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShowLinkGoodsViewHolder viewHolder, int position) {
        final LinkGoodsSelectBean livePlayingProduct = list.get(position);
        // Glide shows the default icon while loading and when the load fails.
        Glide.with(mContext).load(livePlayingProduct.getImgUrl()).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).centerCrop().into(viewHolder.iv_goods);

        // Holders are recycled, so old tag views are cleared first; otherwise tags from items
        // bound earlier would pile up in this layout.
        viewHolder.fluidlayout_tag.removeAllViews();
        viewHolder.fluidlayout_tag.setGravity(Gravity.CENTER);
        // The tag list must be non-null; an empty list leaves the tag row with no children.
        List<String> tag = livePlayingProduct.getTagList();
        for (String s : tag) {
            TextView textView = new TextView(mContext);
            textView.setTextSize(10);
            textView.setPadding(DensityUtil.dip2px(mContext,3),DensityUtil.dip2px(mContext,1),DensityUtil.dip2px(mContext,3),DensityUtil.dip2px(mContext,1));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_ff5510));
            textView.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
            textView.setText(s);
            // Each tag gets wrap-content size and 2dp margins on each side, so neighbouring tags
            // sit 4dp apart inside the fluid layout.
            FluidLayoutLive.LayoutParams layoutParams = new FluidLayoutLive.LayoutParams(FluidLayoutLive.LayoutParams.WRAP_CONTENT, FluidLayoutLive.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtil.dip2px(mContext, 2);
            layoutParams.setMargins(margin, 0, margin, 0);
            viewHolder.fluidlayout_tag.addView(textView, layoutParams);
        }

        // The sales status label is hidden for every item in this list.
        viewHolder.tv_sales_status.setVisibility(View.GONE);


        viewHolder.tv_goods_name.setText(livePlayingProduct.getProductName());
        // The sale price is always shown; string concatenation turns the value into text for
        // setPriceText.
        viewHolder.ptv_sale_price.setPriceText("" + livePlayingProduct.getCurrentPrice(), DensityUtil.dip2px(mContext,13), DensityUtil.dip2px(mContext,17), DensityUtil.dip2px(mContext,17), false);

        // The reference price is hidden when null or empty and shown again otherwise, because a
        // recycled card may carry the previous item's visibility.
        if (TextUtils.isEmpty(livePlayingProduct.getSkuPrice())) {
            viewHolder.ptv_market_price.setVisibility(View.GONE);
        } else {
            viewHolder.ptv_market_price.setVisibility(View.VISIBLE);
            viewHolder.ptv_market_price.setPriceText("" + livePlayingProduct.getSkuPrice(), DensityUtil.dip2px(mContext,13), DensityUtil.dip2px(mContext,13), DensityUtil.dip2px(mContext,13), true);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录来源页面后跳转商品详情
                Map<String, Object> fromPageResourceMsg = new HashMap<>();
                // The map is handed to RecordAgent2FZ before the jump, so it is already set when
                // the detail screen opens.
                fromPageResourceMsg.put("$url", "VideoPlayListActivity");
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(fromPageResourceMsg);
                // Uses the bean captured at bind time, so the product code is the one shown on
                // this card.
                IntentUtils.jumpGoodsDetail(mContext, livePlayingProduct.getProductCode());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Fields are package-private and filled once per inflated card through ViewHolder.get.
     */
    public static class ShowLinkGoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_name, tv_sales_status;
        FluidLayoutLive fluidlayout_tag;
        PriceTextViewLive ptv_sale_price, ptv_market_price;

        public ShowLinkGoodsViewHolder(View itemView) {
            super(itemView);
            tv_sales_status = ViewHolder.get(itemView, R.id.tv_sales_status);
            iv_goods = ViewHolder.get(itemView, R.id.iv_goods);
            tv_goods_name = ViewHolder.get(itemView, R.id.tv_goods_name);
            fluidlayout_tag = ViewHolder.get(itemView, R.id.fluidlayout_tag);
            ptv_sale_price = ViewHolder.get(itemView, R.id.ptv_sale_price);
            ptv_market_price = ViewHolder.get(itemView, R.id.ptv_market_price);
        }
    }
}
