/*
 * Lays out the ad banners shown after a successful payment in one row. Each image's width comes
 * from the ad count and the screen width, and its height is scaled from the first ad's image
 * dimensions. Images load through Glide with rounded corners, and a tap is reported to the
 * listener with the row's position.
 */
package com.raltelin.qianheshengyun.app.module.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderResultResponse;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class OrderPaySuccessAdAdapter extends RecyclerView.Adapter<OrderPaySuccessAdAdapter.OrderPaySuccessAdViewHolder> {
    private final Context mContext;
    private final List<OrderResultResponse.AdverInfoDetailBean> mAds;

    /**
     * Optional; taps are ignored while it is null.
     */
    public OnClickAdListener onClickAdListener;

    public void setOnClickAdListener(OnClickAdListener onClickAdListener) {
        this.onClickAdListener = onClickAdListener;
    }

    public OrderPaySuccessAdAdapter(Context context, List<OrderResultResponse.AdverInfoDetailBean> ads) {
        mContext = context;
        mAds = ads;
    }

    @Override
    public OrderPaySuccessAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_pay_success_ad, parent, false);
        return new OrderPaySuccessAdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderPaySuccessAdViewHolder holder, final int position) {
        OrderResultResponse.AdverInfoDetailBean adverInfoDetailBean = mAds.get(position);
        if (adverInfoDetailBean != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iv_ad.getLayoutParams();
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 5);
            int size = mAds.size();
            int dp = 0;
            // Each count subtracts its own fixed dip total from the screen width and splits the
            // rest equally. For example, on a 1080-pixel-wide screen where 33 dip converts to 99
            // pixels, two ads get (1080 - 99) / 2 = 490 pixels each. Counts above four leave dp at
            // 0, which gives zero-size images.
            switch (size) {
                case 1:
                    dp = DensityUtil.dip2px(mContext, 26);
                    dp = ScreenUtils.getScreenWidth(mContext) - dp;
                    break;
                case 2:
                    dp = DensityUtil.dip2px(mContext, 33);
                    dp = (ScreenUtils.getScreenWidth(mContext) - dp) / 2;
                    break;
                case 3:
                    dp = DensityUtil.dip2px(mContext, 39);
                    dp = (ScreenUtils.getScreenWidth(mContext) - dp) / 3;
                    break;
                case 4:
                    dp = DensityUtil.dip2px(mContext, 46);
                    dp = (ScreenUtils.getScreenWidth(mContext) - dp) / 4;
                    break;
            }

            layoutParams.width = dp;
            // Every ad uses the first ad's aspect ratio, in integer pixels: with width 490,
            // imgHeight 150 and imgWidth 345, the height is 73500 / 345 = 213. An imgWidth of 0
            // throws ArithmeticException.
            int height = dp * mAds.get(0).imgHeight / mAds.get(0).imgWidth;
            layoutParams.height = height;
            holder.iv_ad.setLayoutParams(layoutParams);
            Glide.with(mContext).load(adverInfoDetailBean.imgUrl)
                    .placeholder(R.drawable.white)
                    .transform(new GlideRoundTransform(mContext, 5))
                    .into(holder.iv_ad);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickAdListener != null) {
                    // Sends the position captured when this row was bound, not one read at tap
                    // time.
                    onClickAdListener.clickAd(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mAds == null ? 0 : mAds.size();
    }

    public static class OrderPaySuccessAdViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_ad;

        public OrderPaySuccessAdViewHolder(View itemView) {
            super(itemView);
            iv_ad = itemView.findViewById(R.id.iv_ad);
        }
    }

    public interface OnClickAdListener {
        void clickAd(int position);
    }
}
