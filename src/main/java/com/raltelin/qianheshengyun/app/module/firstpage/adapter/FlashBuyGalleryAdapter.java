/*
 * Shows product cards from HomeRowContentEntity rows, with an optional trailing see-all footer.
 * getItemCount decides whether the footer exists: it needs six or more products and a non-empty
 * showmoreLinkvalue. getItemViewType marks any position past the content as the footer, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the name, image, prices
 * and corner labels of product cards and attaches a click handler to every row. That handler
 * routes in-range positions to onItemClick and the footer to onMoreItemClick, so
 * setOnItemClickListener must be called before any row is tapped.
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

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;

import java.util.List;

public class FlashBuyGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //数据集合
    private List<HomeRowContentEntity> mList;
    // 尾部个数
    private int mBottomCount = 1;
    /**
     * 一般的数据类型
     */
    private static final int ITEM_TYPE_CONTENT = 1;
    /**
     * 尾部
     */
    private static final int ITEM_TYPE_BOTTOM = ITEM_TYPE_CONTENT + 1;
    private LayoutInflater mInflater;
    private Activity activity;
    private String showmoreLinkvalue;
    /**
     * Recomputed by each getItemCount call.
     */
    private boolean showMore = false;
    /**
     * Passed to the image loader with every picture load.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;

    public FlashBuyGalleryAdapter(Context context, List<HomeRowContentEntity> mList,
                                  String showmoreLinkvalue, GroupAdapterHomeFragment mGroupAdapterHomeFragment) {
        mInflater = LayoutInflater.from(context);
        this.mList = mList;
        this.showmoreLinkvalue = showmoreLinkvalue;
        // The context must be an Activity; it is cast here and later used for dp conversion and
        // label setup.
        this.activity = (Activity) context;
        this.mGroupAdapterHomeFragment = mGroupAdapterHomeFragment;
    }

    public int getContentItemCount() {
        // Number of product rows, footer excluded; mList must not be null here.
        return mList.size();
    }

    //区分View
    @Override
    public int getItemViewType(int position) {
        //判断是否为最后一条
        int contentItemCount = getContentItemCount();
        // With six products and the footer shown, positions 0 to 5 are content and position 6 is
        // the footer. When the footer is hidden, no position reaches contentItemCount, so every
        // row is content.
        if (mBottomCount != 0 && position >= contentItemCount) {
            return ITEM_TYPE_BOTTOM;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    //显示查看更多时，总数多一个尾部
    @Override
    public int getItemCount() {
        int count;
        // For example, five products give five items and no footer, while six products with a link
        // give seven items.
        if (getContentItemCount() >= 6 && !TextUtils.isEmpty(showmoreLinkvalue)) {
            showMore = true;
            count = getContentItemCount() + mBottomCount;

        } else {
            showMore = false;
            count = getContentItemCount();
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            return new ContentViewHolder(mInflater.inflate(R.layout.item_flash_buy_gallery, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            return new BottomViewHolder(mInflater.inflate(R.layout.item_footer_gallery, parent, false));
        }
        return null;
    }

    //关联数据
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // An empty or null list binds nothing and attaches no click handler.
        if (mList == null || mList.size() <= 0) {
            return;
        }

        if (holder instanceof ContentViewHolder) {
            HomeRowContentEntity registerUser = mList.get(position);
            HomeGoodsEntity productInfo = registerUser.getProductInfo();
            // If the row has no product info, the card is left with whatever a recycled holder
            // last showed.
            if (productInfo != null) {
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                contentViewHolder.tv_productName.setText(productInfo.getProductName());
                ImageLoadManager.getInstance().getFrame()
                        .loadImage(mGroupAdapterHomeFragment, productInfo.getMainpicUrl(), contentViewHolder.mGoodsImg, R.drawable.bg_loading_index);
                // The sell price uses sizes of 12, 17 and 18 dp with false as the last flag; the
                // market price below uses 12 dp for all three with true.
                contentViewHolder.mGoodsPrice.setPriceText(productInfo.getSellPrice(), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 17), DensityUtil.dip2px(activity, 18), false);
                // Visibility is set on both branches because holders are reused across rows with
                // and without a market price.
                if (TextUtils.isEmpty(productInfo.getMarkPrice())) {
                    contentViewHolder.tv_marketPrice.setVisibility(View.GONE);
                } else {
                    contentViewHolder.tv_marketPrice.setVisibility(View.VISIBLE);
                    contentViewHolder.tv_marketPrice.setPriceText(productInfo.getMarkPrice(), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 12), true);
                }


                //设置标签
                ((ContentViewHolder) holder).rl_icon.measure(0, 0);

                // measure(0, 0) passes UNSPECIFIED specs, so the icon container reports its wanted
                // size before layout. setColumnLabels receives that size as the width and height
                // for placing the labels.
                int w = ((ContentViewHolder) holder).rl_icon.getMeasuredWidth();
                int h = ((ContentViewHolder) holder).rl_icon.getMeasuredHeight();
                CornerLableUtil.setColumnLabels(activity, productInfo.getLabelsInfo(),
                        ((ContentViewHolder) holder).ll_label,
                        ((ContentViewHolder) holder).iv_indicator,
                        w, h);//产品栏位标签


            }
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).footView.setText("\u67E5\u770B\u66F4\u591A");
            ((BottomViewHolder) holder).footViewEnglish.setText("SEE ALL");
        }
        //监听在绑定数据之后
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //计算当前正确位置
                int layoutPosition = holder.getLayoutPosition();
                // The position is read at tap time, not captured at bind time, so it reflects
                // where the row sits now. The footer's position equals mList.size(), so it falls
                // to onMoreItemClick.
                if (layoutPosition >= 0 && layoutPosition < mList.size()) {
                    mOnItemClickListener.onItemClick(holder.itemView, layoutPosition, mList.get(layoutPosition));
                } else {
                    mOnItemClickListener.onMoreItemClick(layoutPosition);
                }
            }
        });
    }


    //-----------各个Holder-----------
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView mGoodsImg;
        public PriceTextView mGoodsPrice;
        public PriceTextView tv_marketPrice;
        TextView tv_productName;
        LinearLayout ll_label;
        ImageView iv_indicator;
        public RelativeLayout rl_icon;

        public ContentViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_layout);
            rl_icon = itemView.findViewById(R.id.rl_icon);
            mGoodsImg = (ImageView) itemView.findViewById(R.id.imageview_goodsimg);
            mGoodsPrice = (PriceTextView) itemView.findViewById(R.id.textview_goodsprice);
            tv_marketPrice = itemView.findViewById(R.id.tv_marketPrice);
            ll_label = itemView.findViewById(R.id.ll_label);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
            tv_productName = itemView.findViewById(R.id.tv_productName);
        }
    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        private TextView footView;

        private TextView footViewEnglish;

        public BottomViewHolder(View itemView) {
            super(itemView);
            footView = (TextView) itemView.findViewById(R.id.tv_footer);
            footViewEnglish = (TextView) itemView.findViewById(R.id.tv_footer_english);
        }
    }


    //----------单击事件---------
    private OnItemClickListener mOnItemClickListener;

    /**
     * 添加回调接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callbacks for taps on product rows and on the see-all footer.
     */
    public interface OnItemClickListener {
        /**
         * 正常的item点击事件
         */
        void onItemClick(View itemView, int pos, HomeRowContentEntity bean);

        /**
         * 查看更多
         */
        void onMoreItemClick(int pos);

        /**
         * 滚动显示
         */
        void onScrolled(View itemView, int pos);
    }
}
