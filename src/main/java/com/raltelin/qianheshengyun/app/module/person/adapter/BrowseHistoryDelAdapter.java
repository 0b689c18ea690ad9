/*
 * Shows browse-history products in a RecyclerView where each row has a swipe-to-reveal delete
 * button. The adapter reads the caller's list at bind time. It fills each row with an image, a
 * label picture, the name or a tag-prefixed name, two prices and a status overlay. Row taps and
 * delete taps go to an optional OnItemClickListener together with the bind-time position. The
 * adapter itself never changes the list.
 */
package com.raltelin.qianheshengyun.app.module.person.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.GetBrowseHistory;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * @des 浏览记录适配器
 */

public class BrowseHistoryDelAdapter extends RecyclerView.Adapter<BrowseHistoryDelAdapter.BrowseHistoryDelViewHolder> {
    private static final String TAG = BrowseHistoryDelAdapter.class.getSimpleName();

    /**
     * Held by reference, not copied, so edits the caller makes to this list appear after a notify
     * call. A null list is treated as empty by getItemCount.
     */
    private final List<GetBrowseHistory> mGetBrowseHistory;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Optional. While it is null, taps on a row and on its delete button do nothing.
     */
    public OnItemClickListener onItemClickListener;

    //设置点击事件
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BrowseHistoryDelAdapter(Context ctx, List<GetBrowseHistory> historyInfo) {
        mContext = ctx;
        mGetBrowseHistory = historyInfo;
        // The inflater is taken from the given context once and reused for every row.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public BrowseHistoryDelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_collection_del, parent, false);
        BrowseHistoryDelViewHolder holder = new BrowseHistoryDelViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BrowseHistoryDelViewHolder holder, final int position) {

        final GetBrowseHistory goodsInfo = mGetBrowseHistory.get(position);
        // A null entry skips all binding, so the holder keeps whatever its views and listeners
        // held before.
        if (goodsInfo != null) {
            LogUtils.e("onBindViewHolder",goodsInfo.getProductName());
            // The context is cast to Activity here and in the label calls below, so the adapter
            // needs an Activity context. bg_loading_index shows until the image loads.
            ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, goodsInfo.getMainpicUrl(),
                    holder.iv_goodsicon, R.drawable.bg_loading_index);
            /* 海淘标签 */
            LableUtils.setLablePic((Activity) mContext,goodsInfo.labelsPic,holder.iv_purchase,40);

            // The status picks the overlay. The first compared code shows 抢光了. Any status other
            // than the second code, null included, shows 下架. Only the second code hides both
            // overlay views.
            if ("4497471600050002".equals(goodsInfo.getProductStatus())) {
                holder.sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setText("抢光了");
            } else if (!"4497153900060002".equals(goodsInfo.getProductStatus())) {
                holder.sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setVisibility(View.VISIBLE);
                holder.tv_sales_status.setText("下架");
            } else {
                holder.sales_status.setVisibility(View.GONE);
                holder.tv_sales_status.setVisibility(View.GONE);
            }

            // 是否需要加标签内容
            if (!TextUtils.isEmpty(goodsInfo.getProClassifyTag())) {
                // A non-empty classify tag lets TextImgRankUtils draw the tag image together with
                // the product name into the name view; otherwise the plain name is set.
                TextImgRankUtils util = new TextImgRankUtils();
                util.loadLableImage((Activity) mContext, goodsInfo.getProClassifyTag(), goodsInfo.getProductName(), holder.tv_goodsname);
            } else {
                holder.tv_goodsname.setText(goodsInfo.getProductName());
            }

            //价格
            holder.mTextMarketPrice.setTextContent(goodsInfo.getMarketPrice());
            // Both prices are handed to PriceTextView as they come from the entity, with no empty
            // check here.
            holder.mTextProductPrice.setTextContent(goodsInfo.getSellPrice());

            // The handler captures the position from this bind and reports it to clickItem; the
            // adapter does no navigation itself.
            holder.rl_itemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.clickItem(position);
                    }
                }
            });

            //删除
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete is forwarded, and the swipe menu closed with quickClose, only
                    // when a listener is set. Removing the item is left to delGoods.
                    if (onItemClickListener != null) {
                        onItemClickListener.delGoods(position);
                        holder.swipeDel.quickClose();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mGetBrowseHistory == null ? 0 : mGetBrowseHistory.size();
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    public class BrowseHistoryDelViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_goodsicon;
        public TextView tv_goodsname;
        public PriceTextView mTextProductPrice,mTextMarketPrice;//折扣价格
        public ImageView iv_select;
        public RelativeLayout rl_itemRoot;
        public Button btnDelete;
        public SwipeMenuLayout swipeDel;
        public TextView tv_priceDown;
        public LinearLayout ll_priceDown;
        public ImageView sales_status,iv_purchase;
        public TextView tv_sales_status;

        public BrowseHistoryDelViewHolder(View itemView) {
            super(itemView);

            iv_goodsicon = (ImageView) itemView.findViewById(R.id.iv_goodslistitem_goodsicon);
            iv_purchase = (ImageView) itemView.findViewById(R.id.iv_goodslistitem_overseas_purchase);
            tv_goodsname = (TextView) itemView.findViewById(R.id.tv_goodslist_goodsname);
            sales_status = (ImageView) itemView.findViewById(R.id.sales_status);
            tv_sales_status = (TextView) itemView.findViewById(R.id.tv_sales_status);
            mTextProductPrice = (PriceTextView) itemView.findViewById(R.id.tv_goodslistitem_vipuserprice);
            mTextMarketPrice = (PriceTextView) itemView.findViewById(R.id.tv_goodslistitem_normalprice);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            rl_itemRoot = (RelativeLayout) itemView.findViewById(R.id.rl_itemRoot);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            swipeDel = (SwipeMenuLayout) itemView.findViewById(R.id.swipeDel);
            tv_priceDown = (TextView) itemView.findViewById(R.id.tv_priceDown);
            ll_priceDown = (LinearLayout) itemView.findViewById(R.id.ll_priceDown);

        }
    }

    /**
     * Both callbacks receive the position from bind time. clickItem is for a row tap and delGoods
     * is for the delete button.
     */
    public interface OnItemClickListener {
        void clickItem(int position);

        void delGoods(int position);
    }
}
