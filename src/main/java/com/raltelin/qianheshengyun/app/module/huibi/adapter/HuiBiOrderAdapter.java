/*
 * Shows a list of agent orders in a RecyclerView, one card per order. onCreateViewHolder inflates
 * the card and routes click and long-press to an optional listener. onBindViewHolder casts the
 * element at the position to ApiForQueryHbAgentOrderInfo, fills the header, totals and expected
 * income, then rebuilds a nested list of goods rows inside the card. The constructor stores the
 * caller's list itself and reads it on every count and bind, so changes to that list show only
 * after the usual notify calls.
 */
package com.raltelin.qianheshengyun.app.module.huibi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.OrderStateTransform;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;
import com.raltelin.qianheshengyun.app.module.huibi.entity.ApiForQueryHbAgentOrderInfo;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;

import java.util.List;

/**
 * The type parameter only affects storage: binding casts every element to
 * ApiForQueryHbAgentOrderInfo, so a list holding any other type fails with ClassCastException when
 * bound.
 */
public class HuiBiOrderAdapter<T> extends RecyclerView.Adapter<HuiBiOrderAdapter.MyViewHolder> {

    private Context mContext;
    private List<T> mDataList;

    public HuiBiOrderAdapter(Context mContext, List<T> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.i(HuiBiOrderAdapter.class.getSimpleName(), "创建....");
        // 创建子布局,返回当前ViewHolder
        View view = View.inflate(mContext, R.layout.item_huibi_order, null);
        MyViewHolder holder = new MyViewHolder(view);
        // The listener field is read when the click happens, not when the holder is built. A
        // listener set after the list is shown still gets clicks, and with none set the clicks are
        // ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongItemClick(v);
                }
                // Returning true consumes the long press, so the plain click handler does not also
                // fire for the same touch.
                return true;
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list passed to the constructor; a null list there makes this throw
        // NullPointerException.
        return mDataList.size();
    }

    OnItemClickListener onItemClickListener;

    public void setOnViewItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener, and passing null turns off click dispatch for all rows,
        // including those already shown.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        LogUtils.i(HuiBiOrderAdapter.class.getSimpleName(), "绑定....");
        // The type code then picks the badge text, color, background and icon. A code matching
        // neither branch leaves all four unchanged by this bind.
        ApiForQueryHbAgentOrderInfo bean = (ApiForQueryHbAgentOrderInfo) mDataList.get(position);

        // 绑定数据
        if ("4497471600610001".equals(bean.getTgz_type())) {
            holder.tv_order_type.setText("推广订单");
            holder.tv_order_type.setTextColor(mContext.getResources().getColor(R.color.color_light_blue));
            holder.tv_order_type.setBackgroundResource(R.drawable.light_blue_corners_bg_20);
            holder.iv_order_type.setImageResource(R.drawable.icon_share_type);
        } else if ("4497471600610002".equals(bean.getTgz_type())) {
            holder.tv_order_type.setText("买家秀订单");
            holder.tv_order_type.setTextColor(mContext.getResources().getColor(R.color.color_f37121));
            holder.tv_order_type.setBackgroundResource(R.drawable.light_orange_corners_bg_20);
            holder.iv_order_type.setImageResource(R.drawable.icon_buyershow_type);
        }

        holder.tv_order_creat_time.setText("下单时间：" + bean.getCreate_time());
        String order_status = bean.getOrder_status();
        // The raw status code is turned into a display name by OrderStateTransform, not shown as
        // is.
        String orderStateName = OrderStateTransform.getOrderStateName(order_status);
        holder.tv_order_status.setText(orderStateName);
        holder.tv_sale_price.setText("实付¥" + RemoveZeroUtils.removeZero(bean.getDue_money()));
        holder.tv_goods_num.setText("共" + bean.getTotal_product_number() + "件");
        // Sizes are given in dp and converted to pixels for the current screen: 14, 17 and 17
        // here, while each goods price below uses 14 for all three.
        holder.ptv_prospective_income.setPriceText(bean.getTgz_money(), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 17), DensityUtil.dip2px(mContext, 17), false);
        // Holders are reused across positions, so the previous order's goods rows are removed
        // first; without this a recycled card would show the old goods followed by the new ones.
        holder.ll_goodslist.removeAllViews();
        // One freshly inflated row per goods entry. getApiSellerList must not return null, and an
        // empty list leaves the goods area blank.
        for (int i = 0; i < bean.getApiSellerList().size(); i++) {
            View goodsView = LayoutInflater.from(mContext).inflate(R.layout.item_huibi_goods, null);
            View view_gap = goodsView.findViewById(R.id.view_gap);
            ImageView iv_goods = (ImageView) goodsView.findViewById(R.id.iv_goods);
            TextView tv_goods_name = (TextView) goodsView.findViewById(R.id.tv_goods_name);
            PriceTextView ptv_sale_price = (PriceTextView) goodsView.findViewById(R.id.ptv_sale_price);
            TextView tv_goodsStyle1 = (TextView) goodsView.findViewById(R.id.tv_goodsStyle1);
            TextView tv_goodsStyle2 = (TextView) goodsView.findViewById(R.id.tv_goodsStyle2);
            TextView tv_goods_num = (TextView) goodsView.findViewById(R.id.tv_goods_num);
            TextView tv_order_num = (TextView) goodsView.findViewById(R.id.tv_order_num);

            OrderGoodsInfoEntity orderGoodsInfoEntity = bean.getApiSellerList().get(i);
            // Loads through the application instance rather than mContext and shows icon_default
            // both while loading and when loading fails.
            Glide.with(AppApplication.instance).load(orderGoodsInfoEntity.getMainpic_url()).placeholder(R.drawable.icon_default).error(R.drawable.icon_default).centerCrop().into(iv_goods);
            tv_goods_name.setText(orderGoodsInfoEntity.getProduct_name());
            ptv_sale_price.setPriceText(orderGoodsInfoEntity.getSell_price(), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), false);
            tv_goods_num.setText("x" + orderGoodsInfoEntity.getProduct_number());
            // Every goods row repeats the same order code, taken from the parent order rather than
            // from the goods entry.
            tv_order_num.setText("订单号:" + bean.getOrder_code());

            List<OrderGoodsProperty> standardAndStyleList = orderGoodsInfoEntity.getStandardAndStyleList();
            // Only the first property goes to tv_goodsStyle1, and each later one overwrites
            // tv_goodsStyle2, so with three properties the row shows the first and the third. With
            // one property, or none, the untouched labels keep the text from the row layout.
            if (standardAndStyleList != null && standardAndStyleList.size() > 0) {
                for (int j = 0; j < standardAndStyleList.size(); j++) {
                    OrderGoodsProperty orderGoodsProperty = standardAndStyleList.get(j);
                    String standardAndStyleKey = orderGoodsProperty.getStandardAndStyleKey();
                    String standardAndStyleValue = orderGoodsProperty.getStandardAndStyleValue();
                    if (j == 0) {
                        tv_goodsStyle1.setText(standardAndStyleKey + " : " + standardAndStyleValue);
                    } else {
                        tv_goodsStyle2.setText(standardAndStyleKey + " : " + standardAndStyleValue);
                    }
                }
            }
            // The separator is hidden only under the last row: with three goods, rows 0 and 1 show
            // it and row 2 does not.
            if (i == bean.getApiSellerList().size() - 1) {
                view_gap.setVisibility(View.GONE);
            } else {
                view_gap.setVisibility(View.VISIBLE);
            }
            holder.ll_goodslist.addView(goodsView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant view type, so any holder can be rebound to any position.
        return 1;
    }

    /**
     * Caches the card's fixed views, found once when the holder is created. The goods rows are not
     * held here because their number changes per order and they are rebuilt on each bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_order_type;
        TextView tv_order_creat_time;
        TextView tv_order_status;
        LinearLayout ll_goodslist;
        PriceTextView ptv_prospective_income;
        TextView tv_sale_price;//实付¥
        TextView tv_goods_num;//共4件
        ImageView iv_order_type;


        public MyViewHolder(View itemView) {
            super(itemView);
            ll_goodslist = (LinearLayout) ViewHolder.get(itemView, R.id.ll_goodslist);
            tv_order_type = (TextView) ViewHolder.get(itemView, R.id.tv_order_type);
            tv_order_creat_time = (TextView) ViewHolder.get(itemView, R.id.tv_order_creat_time);
            tv_order_status = (TextView) ViewHolder.get(itemView, R.id.tv_order_status);
            ptv_prospective_income = (PriceTextView) ViewHolder.get(itemView, R.id.ptv_prospective_income);
            tv_sale_price = (TextView) ViewHolder.get(itemView, R.id.tv_sale_price);
            tv_goods_num = (TextView) ViewHolder.get(itemView, R.id.tv_goods_num);
            iv_order_type = (ImageView) ViewHolder.get(itemView, R.id.iv_order_type);
        }
    }

    /**
     * 子条目的点击接口
     */
    public interface OnItemClickListener {
        /**
         * Only the clicked card view is passed, with no position, so the receiver has to work out
         * which order was clicked itself.
         */
        void onItemClick(View v);

        void onLongItemClick(View v);
    }
}
