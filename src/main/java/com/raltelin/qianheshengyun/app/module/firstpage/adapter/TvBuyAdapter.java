/*
 * Shows TV-shopping rows as cards with a picture, name, price and a time badge. The badge reads
 * the start time as hours:minutes, or "直播中" (live now) when the row has a TV video url. The
 * context is cast to Activity in the constructor and used for image loading and resources, so an
 * Activity must be passed. Clicks go only to the listener given to setOnItemClickLitener. It is
 * read at bind time, so it should be set before rows are bound.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;

import java.util.List;

public class TvBuyAdapter extends RecyclerView.Adapter<TvBuyAdapter.ViewHolder> {

    private List<HomeRowContentEntity> mList;
    private LayoutInflater mInflater;
    /**
     * Comes from casting the constructor's context; a non-Activity context throws
     * ClassCastException there.
     */
    private Activity acticity;


    /**
     * Captured during each bind, so a listener set later reaches a row only once that row is bound
     * again.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public TvBuyAdapter(Context context, List<HomeRowContentEntity> list) {
        mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.acticity = (Activity) context;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.model_tv_buy_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Child views are looked up once here rather than in the ViewHolder constructor.
        viewHolder.mGoodsPic = (ImageView) view.findViewById(R.id.model_tv_buy_item_goods_pic);
        viewHolder.mGoodsTime = (TextView) view.findViewById(R.id.model_tv_buy_item_time);
        viewHolder.mGoodsPrice = (PriceTextView) view.findViewById(R.id.model_tv_buy_item_price);
        viewHolder.mGoodsName = (TextView) view.findViewById(R.id.model_tv_buy_item_goods_name);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A null entry returns early, before any view is filled and before a click listener is
        // set.
        if (mList == null || mList.size() <= 0 || mList.get(position) == null) {
            return;
        }
        final HomeRowContentEntity homeRowContentEntity = mList.get(position);
        HomeGoodsEntity product = homeRowContentEntity.getProductInfo();
        // Without product info, the picture, name, price and badge are left as they were.
        if (product != null) {
            //设置主图片
            ImageLoadManager.getInstance().getFrame().loadImage(acticity, product.getMainpicUrl(), viewHolder.mGoodsPic, R.drawable.bg_loading_index);
            //设置商品名称
            viewHolder.mGoodsName.setText(product.getProductName());
            //设置价格
            viewHolder.mGoodsPrice.setTextContent(product.getSellPrice());
            // An empty video url means the row is a scheduled slot, shown with its start time and
            // a clock icon on a translucent dark background.
            if (TextUtils.isEmpty(homeRowContentEntity.getVideoUrlTV())) {
                viewHolder.mGoodsTime.setText(TimeUtils.getDate(homeRowContentEntity.getStartTime(), DateStyle.HH_MM));
                Drawable nav_up = acticity.getResources().getDrawable(R.drawable.tv_time);
                // setCompoundDrawables draws the icon only within bounds already set on it, so the
                // bounds are set to the drawable's minimum size first.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                viewHolder.mGoodsTime.setCompoundDrawables(nav_up, null, null, null);
                viewHolder.mGoodsTime.setBackgroundColor(acticity.getResources().getColor(R.color.color_dialog_99000000));
            } else {
                // The icon is cleared here, so a recycled view does not keep the clock from an
                // earlier scheduled row.
                viewHolder.mGoodsTime.setCompoundDrawables(null, null, null, null);
                viewHolder.mGoodsTime.setText("直播中");
                viewHolder.mGoodsTime.setBackgroundColor(acticity.getResources().getColor(R.color.color_d10e4c));
            }

        }
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position, homeRowContentEntity);
                }
            });

        }
    }

    public interface OnItemClickLitener {
        /**
         * Receives the whole item view, the position at bind time and that row's entity.
         */
        void onItemClick(View view, int position, HomeRowContentEntity entity);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mGoodsPic;
        TextView mGoodsTime;
        PriceTextView mGoodsPrice;
        TextView mGoodsName;

        public ViewHolder(View view) {
            super(view);
        }

    }

}
