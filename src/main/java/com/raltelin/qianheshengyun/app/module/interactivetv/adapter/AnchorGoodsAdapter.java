/*
 * Binds RoomGoods entries to grid cells, each with a square picture, an optional stock-status tag,
 * the name and the price. Each cell's size is fixed once in onViewCreate, and its content is
 * filled in onViewAttach. A tap anywhere on a cell passes that position's RoomGoods to the
 * listener set through setGoodsClickListenter, and taps are ignored while none is set.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BaseFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.RoomGoods;

import java.util.List;

/**
 * 直播间主播商品类
 */

public class AnchorGoodsAdapter extends BaseFrameAdapter<RoomGoods> {
    /**
     * Optional; while null, cell taps do nothing.
     */
    private AnchorGoodsClickListenter anchorGoodsClickListenter;

    public void setGoodsClickListenter(AnchorGoodsClickListenter anchorGoodsClickListenter) {
        this.anchorGoodsClickListenter = anchorGoodsClickListenter;
    }

    public AnchorGoodsAdapter(Context context, List<RoomGoods> beans) {
        super(context, beans);
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater,
                                ViewGroup parent) {
        View view = inflater.inflate(R.layout.anchor_goods_item, parent, false);
        // If 4dp converts to 12px on a 1080px-wide screen, each square is (1080 - 12) / 2 = 534px.
        int width = (DeviceUtils.getWindowWidth(getContext()) - DensityUtil.dip2px(getContext(), 4)) / 2;
        ImageView imagePic = (ImageView)ViewHolder.get(view, R.id.anchor_goods_item_pic);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        imagePic.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected void onViewAttach(final int position, RoomGoods goods, View rootView) {
        ImageView imageGoodsPic = (ImageView) ViewHolder.get(rootView, R.id.anchor_goods_item_pic);
        ImageView imageSalesStatus = (ImageView) ViewHolder.get(rootView, R.id.anchor_goods_item_sales_status_pic);
        TextView tvSalesStatus = (TextView) ViewHolder.get(rootView, R.id.anchor_goods_item_sales_status);
        TextView tvGoodsName = (TextView) ViewHolder.get(rootView, R.id.anchor_goods_item_name);
        PriceTextView tvGoodsPrice = (PriceTextView) ViewHolder.get(rootView, R.id.anchor_goods_item_price);
        if (goods != null) {
            // The image is only requested when a picture URL exists; the context must be an
            // Activity for this cast.
            if (goods.productPic != null) {
                ImageLoadManager.getInstance().getFrame().loadImage((Activity)getContext(),
                        goods.productPic, imageGoodsPic, R.drawable.default_half_with_bg);
            }
            // An empty or null stock flag hides both the status icon and its text; any other value
            // is shown as-is.
            if (TextUtils.isEmpty(goods.flagStock)) {
                imageSalesStatus.setVisibility(View.GONE);
                tvSalesStatus.setVisibility(View.GONE);
            } else {
                tvSalesStatus.setText(goods.flagStock);
                imageSalesStatus.setVisibility(View.VISIBLE);
                tvSalesStatus.setVisibility(View.VISIBLE);
            }
            // String concatenation turns a null name into the text "null" rather than throwing.
            tvGoodsName.setText("" + goods.productName);
            tvGoodsPrice.setTextContent(goods.sellPrice);
        }
        // The click listener is attached even when goods is null, and it fetches the item again by
        // position at click time.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View bv) {
                if (anchorGoodsClickListenter != null) {
                    anchorGoodsClickListenter.onGoodsClick(getItem(position));
                }
            }
        });
    }

    public interface AnchorGoodsClickListenter {
        /**
         * Receives the whole RoomGoods object, not just a code.
         */
        void onGoodsClick(RoomGoods goodsCode);
    }
}
