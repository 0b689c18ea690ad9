/*
 * Feeds a horizontal seckill product strip from a list of row entities, and adds one footer cell
 * ("查看更多"/"SEE ALL") only when there are at least six products and a non-empty more-link value.
 * getItemCount decides whether the footer exists. getItemViewType then treats any position past
 * the content as the footer, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills in the image, the prices and the corner labels, and reports each bound cell through
 * onScrolled. It also sets a click handler that sends content positions to onItemClick and other
 * positions to onMoreItemClick. The context passed in must be an Activity.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadFrame;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;

import java.util.List;

/**
 * 首页_秒杀横向列表，内容项加底部查看更多
 */

public class SeckillGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_BOTTOM = 2;

    private Activity activity;

    /**
     * Number of footer cells appended after the content; getItemViewType reports footers only
     * while this is nonzero.
     */
    private int mBottomCount = 1;
    private List<HomeRowContentEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    private boolean showMore = false;
    private String showmoreLinkvalue;//有就显示查看更多

    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public SeckillGalleryAdapter(Context context, List<HomeRowContentEntity> list, String showmoreLinkvalue, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.showmoreLinkvalue = showmoreLinkvalue;
        // The cast throws ClassCastException for a non-Activity context; activity is later used
        // for dp conversion and label building.
        this.activity = (Activity) context;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    //获取内容Item的数量
    public int getContentItemCount() {
        return mList.size();
    }

    //获取Item的类型
    @Override
    public int getItemViewType(int position) {

        int dataItemCount = getContentItemCount();
        // Example: with 8 products, positions 0 to 7 are content, and position 8, the single extra
        // item getItemCount allows, is the footer.
        if (mBottomCount != 0 && position >= dataItemCount) {
            //底部View
            return ITEM_TYPE_BOTTOM;
        }
        //内容View
        return ITEM_TYPE_CONTENT;
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // Example: 6 products with a non-empty link give 7 items (6 plus footer); 5 products, or a
        // null or empty link, give just 5 with no footer.
        if (getContentItemCount() >= 6 && !TextUtils.isEmpty(showmoreLinkvalue)) {
            showMore = true;
            return getContentItemCount() + mBottomCount;
        } else {
            showMore = false;
            return getContentItemCount();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            return new ContentViewHolder(mInflater.inflate(R.layout.item_seckill_gallery, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(mInflater.inflate(R.layout.item_footer_gallery_column_seckill, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // On an empty list nothing is bound, not even click handlers.
        if (mList != null && mList.size() > 0) {
            //内容布局
            if (holder instanceof ContentViewHolder) {
                // The position indexes mList directly, which works because content holders only
                // occur at positions below mList.size().
                HomeGoodsEntity homeGoodsEntity = this.mList.get(position).getProductInfo();
                if (homeGoodsEntity != null) {
                    // The host fragment given to the constructor is passed to the image frame
                    // along with the loading drawable and the target view.
                    ImageLoadManager.getInstance().getFrame().loadImage(mGroupAdapterHomeFragment, homeGoodsEntity.getMainpicUrl(), ((ContentViewHolder) holder).mGoodsImg, R.drawable.bg_loading_index);
                    ((ContentViewHolder) holder).mGoodsPrice.setPriceText(homeGoodsEntity.getSellPrice(), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 18), DensityUtil.dip2px(activity, 18), false);
                    //商品市场价
                    if (TextUtils.isEmpty(homeGoodsEntity.getMarkPrice())) {
                        ((ContentViewHolder) holder).tv_marketPrice.setVisibility(View.GONE);
                    } else {
                        ((ContentViewHolder) holder).tv_marketPrice.setVisibility(View.VISIBLE);
                        ((ContentViewHolder) holder).tv_marketPrice.setPriceText(homeGoodsEntity.getMarkPrice(), DensityUtil.dip2px(activity, 12),
                                DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 12), true);
                    }

                    ((ContentViewHolder) holder).rl_icon.measure(0, 0);
                    // rl_icon is measured with unspecified specs just before this call, so its
                    // measured size exists for sizing the labels even before layout has run.
                    CornerLableUtil.setColumnLabels(activity, homeGoodsEntity.getLabelsInfo(), ((ContentViewHolder) holder).ll_label, ((ContentViewHolder) holder).iv_indicator,
                            ((ContentViewHolder) holder).rl_icon.getMeasuredWidth(), ((ContentViewHolder) holder).rl_icon.getMeasuredHeight());// 标签

                }
            }
            //底部布局
            else if (holder instanceof BottomViewHolder) {
                ((BottomViewHolder) holder).footView.setText("查看更多");
                ((BottomViewHolder) holder).footViewEnglish.setText("SEE ALL");
            }
            //需要添加点击事件
            if (mOnItemClickListener != null) {
                // Called on every bind, so the listener hears about each cell as it is bound
                // during scrolling.
                mOnItemClickListener.onScrolled(holder.itemView, position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time.
                        // Any value outside 0 to mList.size() minus 1, including the footer at
                        // mList.size(), goes to onMoreItemClick.
                        int pos = holder.getLayoutPosition();
                        if (pos >= 0 && pos < mList.size()) {
                            mOnItemClickListener.onItemClick(holder.itemView, pos, mList.get(pos));
                        } else {
                            mOnItemClickListener.onMoreItemClick(pos);
                        }
                    }
                });
            }
        }
    }

    /**
     * Caches the views of item_seckill_gallery so binding does no repeated lookups.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView mGoodsImg;
        private PriceTextView mGoodsPrice, tv_marketPrice;
        private RelativeLayout rl_icon;
        LinearLayout ll_label;
        ImageView iv_indicator;

        public ContentViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rl_item_layout);

            rl_icon = itemView.findViewById(R.id.rl_icon);

            mGoodsImg = itemView.findViewById(R.id.imageview_goodsimg);
            mGoodsPrice = itemView.findViewById(R.id.textview_goodsprice);
            tv_marketPrice = itemView.findViewById(R.id.tv_marketPrice);

            ll_label = itemView.findViewById(R.id.ll_label);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        private TextView footView;
        private TextView footViewEnglish;

        public BottomViewHolder(View itemView) {
            super(itemView);
            footView = itemView.findViewById(R.id.tv_footer);
            footViewEnglish = itemView.findViewById(R.id.tv_footer_english);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callbacks for content taps, per-bind exposure and footer taps; the parameter spelling is
     * kept as declared.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion, HomeRowContentEntity homeRowContentEntity);

        void onScrolled(View view, int postion);

        void onMoreItemClick(int postion);
    }
}
