/*
 * Binds group-buying product rows for the paging list adapter that the list screen uses.
 * onViewCreate inflates the row layout. Each time a row is shown, onViewAttach fills it from the
 * entity's product info: name (with a classification label image when there is one), group count,
 * sell and mark prices, and a rounded square picture. Tapping a row records an event with the
 * product code and opens the product detail screen.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DensityUtils;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;

import java.util.List;

public class GroupBuyingListAdapter extends BasePagingFrameAdapter<HomeRowContentEntity> {

    private Context mContext;
    private List<HomeRowContentEntity> list;

    public GroupBuyingListAdapter(Context context, List<HomeRowContentEntity> data) {
        super(context, data);
        mContext = context;
        list = data;
    }

    @Override
    protected View onViewCreate(int min, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(com.raltelin.qianheshengyun.app.R.layout.item_group_buying, parent, false);
    }

    @Override
    protected void onViewAttach(int position, HomeRowContentEntity item, View rowView) {
        // Views are fetched through the ViewHolder helper on every attach rather than being kept
        // in a holder class.
        ImageView iv_product = ViewHolder.get(rowView, com.raltelin.qianheshengyun.app.R.id.iv_product);

        PriceTextView tv_groupbuy_price = ViewHolder.get(rowView, com.raltelin.qianheshengyun.app.R.id.tv_groupbuy_price);
        PriceTextView tv_product_price = ViewHolder.get(rowView, com.raltelin.qianheshengyun.app.R.id.tv_product_price);
        TextView tv_product_name = ViewHolder.get(rowView, com.raltelin.qianheshengyun.app.R.id.tv_product_name);
        TextView tv_groupbuying_num = ViewHolder.get(rowView, com.raltelin.qianheshengyun.app.R.id.tv_groupbuying_num);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The product code is read when the row is tapped and is used both in the event
                // record under "2012" and as the goodsNum extra.
                RecordAgent.recode_5004(mContext, "2012", item.getProductInfo().getProductCode());
                Intent intent = new Intent(mContext, BaseProductDetailActivity.class);
                intent.putExtra("goodsNum", item.getProductInfo().getProductCode());
                mContext.startActivity(intent);
            }
        });
        // Concatenating with an empty string turns the value into text before it is set.
        tv_groupbuying_num.setText("" + item.getManyCollage());
        String tag = item.getProductInfo().getProClassifyTag();
        // A non-empty classification tag makes TextImgRankUtils put the label image and the name
        // into the same TextView; otherwise the plain name is set.
        if (!TextUtils.isEmpty(tag)) {
            TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
            textImgRankUtils.loadLableImage((Activity) mContext, tag, item.getProductInfo().getProductName(), tv_product_name);
        } else {
            tv_product_name.setText(item.getProductInfo().getProductName());
        }
        // The sell price is drawn at 12, 18 and 18dp with the flag false; the mark price below
        // uses 12dp for all three with the flag true.
        tv_groupbuy_price.setPriceText(item.getProductInfo().getSellPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18), false);
        tv_product_price.setPriceText(item.getProductInfo().getMarkPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);
        // The picture is requested with the application instance as Glide's context, resized to
        // 133dp square and rounded by GlideRoundTransform with a value of 5.
        Glide.with(AppApplication.instance).load(item.getProductInfo().getMainpicUrl()).placeholder(com.raltelin.qianheshengyun.app.R.drawable.icon_groupbuying_product_bg).override(DensityUtils.dp2px(mContext, 133), DensityUtils.dp2px(mContext, 133)).transform(new GlideRoundTransform(mContext, 5)).into(iv_product);
    }
}
