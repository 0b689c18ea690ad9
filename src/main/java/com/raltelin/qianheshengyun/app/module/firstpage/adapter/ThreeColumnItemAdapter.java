/*
 * Binds product entries into grid cards, one card for each entry in the list given to the
 * constructor. Each bind fills in the tags, a stock badge, the name (with a classify-tag image
 * when one is present), prices chosen by product type, the picture and the corner labels. It also
 * sets a click that opens the product detail screen. The context is cast to Activity for image and
 * label loading, so the adapter must be built with an Activity. The list is stored by reference,
 * so callers that change it must notify the adapter.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.ThreeColumnListResponse;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ThreeColumnItemAdapter extends RecyclerView.Adapter<ThreeColumnItemAdapter.ThreeColumnItemViewHolder> {

    /**
     * Serves both as an Activity, through the casts in onBindViewHolder, and as the context that
     * starts the detail screen.
     */
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * May be null; getItemCount then reports 0, so no bind runs.
     */
    private final List<ThreeColumnListResponse.ContentBean> mContentList;

    public ThreeColumnItemAdapter(Context context, List<ThreeColumnListResponse.ContentBean> contentList) {
        this.mContext = context;
        this.mContentList = contentList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }


    @NonNull
    @Override
    public ThreeColumnItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.adapter_column_grid_layout, parent, false);
        return new ThreeColumnItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThreeColumnItemViewHolder holder, int position) {
        final ThreeColumnListResponse.ContentBean goods = mContentList.get(position);
        // A null entry is skipped entirely, and no view of the holder is touched for it.
        if (goods != null) {

            List<TagListInfoBean> tagInfoList = goods.getTagInfoList();
            if (tagInfoList != null && tagInfoList.size() > 0) {
                holder.tags.setVisibility(View.VISIBLE);
                setTags(holder.tags, mLayoutInflater, tagInfoList, false);
            } else {
                // Without tags, the tag view still gets a list holding one empty 10sp TextView
                // instead of being left as it was. Its visibility is not changed here.
                List<View> mList = new ArrayList<>();
                TextView mrecomment = new TextView(mContext);
                mrecomment.setTextSize(10);
                mList.add(mrecomment);
                holder.tags.setTags(mList, false);
            }

            // The badge is hidden when stockNum is empty or equals "有货" (in stock). Any other
            // stockNum text is shown as it is, next to the status icon.
            if (TextUtils.isEmpty(goods.stockNum) || "有货".equals(goods.stockNum)) {
                holder.iv_sales_status.setVisibility(View.GONE);
                holder.tv_sales_status.setVisibility(View.GONE);
            } else {
                holder.iv_sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setText(goods.stockNum);
            }

            // classify tag
            if (!TextUtils.isEmpty(goods.proClassifyTag)) {
                // With a classify tag, setting the name text is handed to TextImgRankUtils, along
                // with the tag, the name and the target view.
                new TextImgRankUtils().loadLableImage((Activity) mContext, goods.proClassifyTag, goods.productName, holder.goodsName);
            } else {
                holder.goodsName.setText(goods.productName);
            }

            // 商品价格
            final String productType = goods.productType;
            // An empty type shows only skuPrice. The one type code checked next shows only
            // currentPrice. Any other non-empty type shows groupBuyingPrice large, with skuPrice
            // struck through beside it.
            if (!TextUtils.isEmpty(productType)) {
                if ("4497472000050002".equals(productType)) {
                    // Sizes are given in dp and turned into pixels for the current screen density.
                    holder.vipPrice.setPriceText(goods.currentPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);
                    holder.normalPrice.setVisibility(View.GONE);
                } else {
                    final String collagePersonCount = goods.collagePersonCount; // 拼团商品
                    holder.normalPrice.setVisibility(View.VISIBLE);
                    holder.vipPrice.setPriceText(goods.groupBuyingPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);
                    holder.normalPrice.setPriceText(goods.skuPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), true);
                    // Strike-through marks skuPrice as the crossed-out original price next to the
                    // group price.
                    holder.normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                holder.vipPrice.setPriceText(goods.skuPrice, DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);
                holder.normalPrice.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(goods.imgUrl)) {
                // The image loads through the shared image loader with defaulticon_mid as
                // placeholder. An empty url sets the placeholder directly.
                ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, goods.imgUrl, holder.goodsIcon, R.drawable.defaulticon_mid);
            } else {
                holder.goodsIcon.setImageResource(R.drawable.defaulticon_mid);
            }

            // measure(0, 0) measures in UNSPECIFIED mode for both sides, so the icon box reports
            // its natural size. That width and height are passed on for laying out the corner
            // labels.
            holder.rl_icon.measure(0, 0);
            CornerLableUtil.setColumnLabels((Activity) mContext, goods.labelsInfo,
                    holder.ll_label, holder.iv_indicator,
                    holder.rl_icon.getMeasuredWidth(), holder.rl_icon.getMeasuredHeight());

            // Only the last card gets a 10dp bottom margin. The card's parent in the item layout
            // must be a LinearLayout, or this cast fails.
            if (position == (mContentList.size() - 1)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cardView.getLayoutParams();
                layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 10);
                holder.cardView.setLayoutParams(layoutParams);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read again by its bound position at click time, and its
                    // productCode is sent as the "goodsNum" extra.
                    Intent intent_good = new Intent(mContext, BaseProductDetailActivity.class);
                    intent_good.putExtra("goodsNum", mContentList.get(position).productCode);
                    mContext.startActivity(intent_good);
                }
            });
        }
    }

    /**
     * 设置商品标签
     */
    public void setTags(GoodsListTags view, LayoutInflater inflater, List<TagListInfoBean> tagListInfoBeanArrayList, boolean isTextViewTag) {
        // On a null or empty list nothing happens, so the view keeps its earlier tags and
        // visibility. Otherwise the tag views are built and the view is made visible.
        if (tagListInfoBeanArrayList != null && tagListInfoBeanArrayList.size() > 0) {
            view.setTags(getTagView(inflater, tagListInfoBeanArrayList), isTextViewTag);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 生成标签视图，跳过名称为空的标签
     */
    private List<View> getTagView(LayoutInflater inflater, List<TagListInfoBean> tagListInfoBeanArrayList) {
        // A null list gives an empty result. Because blank names are dropped, the result can be
        // shorter than the input; for example, three tags with one blank name give two views.
        List<View> mList = new ArrayList<View>();
        if (tagListInfoBeanArrayList == null) {
            return mList;
        }
        for (int i = 0; i < tagListInfoBeanArrayList.size(); i++) {

            TagListInfoBean tagListInfoBean = tagListInfoBeanArrayList.get(i);
            if (!TextUtils.isEmpty(tagListInfoBean.name)) {
                // Inflated without a parent, so the view stays detached until it is handed to
                // GoodsListTags.
                View view = inflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView mrecomment = (TextView) view.findViewById(R.id.textview_label);
                // Style "1" picks the orange card background with brown-gold text. Any other
                // style, null included, gets the default tag background with orange-red text.
                if ("1".equals(tagListInfoBean.style)) {
                    mrecomment.setBackgroundResource(R.drawable.special_price_sales_tag_tv_orange_card);
                    mrecomment.setTextColor(Color.parseColor("#a37b3a"));
                } else {
                    mrecomment.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
                    mrecomment.setTextColor(Color.parseColor("#ff5510"));
                }
                mrecomment.setText(tagListInfoBean.name);
                mList.add(view);
            }
        }
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mContentList == null ? 0 : mContentList.size();
    }

    //自定义ViewHolder
    public static class ThreeColumnItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView goodsIcon;
        TextView goodsName;
        PriceTextView vipPrice, normalPrice;
        ImageView iv_sales_status;
        TextView tv_sales_status;
        TextView tv_sales_volume;
        TextView tv_groupNum;
        RelativeLayout rl_groupCount;
        GoodsListTags tags;
        RelativeLayout rl_tags;
        RelativeLayout rl_price;
        CardView cardView;
        RelativeLayout rl_icon;
        LinearLayout ll_label;
        ImageView iv_indicator;

        /**
         * Each child is looked up once when the view is created, so binds reuse these references.
         */
        public ThreeColumnItemViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsIcon = itemView.findViewById(R.id.iv_goodslistitem_goodsicon);
            goodsName = itemView.findViewById(R.id.tv_goodslist_goodsname);
            vipPrice = itemView.findViewById(R.id.tv_goodslistitem_vipuserprice);
            normalPrice = itemView.findViewById(R.id.tv_goodslistitem_normalprice);
            iv_sales_status = itemView.findViewById(R.id.sales_status);
            tv_sales_status = itemView.findViewById(R.id.tv_sales_status);
            tv_sales_volume = itemView.findViewById(R.id.tv_sales_volume);
            tv_groupNum = itemView.findViewById(R.id.tv_groupNum);
            rl_groupCount = itemView.findViewById(R.id.rl_groupCount);
            rl_tags = itemView.findViewById(R.id.rl_tags);
            rl_price = itemView.findViewById(R.id.rl_price);
            tags = itemView.findViewById(R.id.goods_list_tag);
            cardView = itemView.findViewById(R.id.cardView);
            rl_icon = itemView.findViewById(R.id.rl_icon);
            ll_label = itemView.findViewById(R.id.ll_label);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
        }
    }
}
