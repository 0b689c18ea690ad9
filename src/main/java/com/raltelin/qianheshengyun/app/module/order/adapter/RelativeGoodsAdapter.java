/*
 * Lists recommended products after payment and, once there are six or more, adds one footer row
 * after them. Content rows show a picture, a name and a price. A tap on any row is resolved at
 * click time. A product position records tracking events and opens the product detail screen. The
 * footer position records another event and opens a category search.
 */
package com.raltelin.qianheshengyun.app.module.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderPaySuccessRelativeGoodsResponse;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 推荐商品
 */

public class RelativeGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_BOTTOM = 2;

    /**
     * Number of footer rows added after the products; 0 would disable the footer in both
     * getItemViewType and getItemCount.
     */
    private int mBottomCount = 1;

    private LayoutInflater mInflater;
    private List<OrderPaySuccessRelativeGoodsResponse.CorrelationProduct> mList;
    private Activity activity;
    private boolean showMore = false;
    private String mCCategory;

    public RelativeGoodsAdapter(List<OrderPaySuccessRelativeGoodsResponse.CorrelationProduct> mList, Context context, String category) {
        mInflater = LayoutInflater.from(context);
        this.mList = mList;
        // The context must be an Activity, because it is cast here and later used to start screens
        // and load images.
        activity = (Activity) context;
        this.mCCategory = category;

    }

    public int getContentItemCount() {
        // Counts only the products, without the footer; a null list throws here.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int contentItemCount = getContentItemCount();

        // Any position past the products is the footer: with 8 products, position 8 is
        // ITEM_TYPE_BOTTOM.
        if ((mBottomCount != 0) && (position >= contentItemCount)) {
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // The footer appears only from six products: 8 products give 9 rows, while 5 products give
        // 5 rows and no footer.
        if (getContentItemCount() >= 6) {
            showMore = true;
            return getContentItemCount() + mBottomCount;
        }
        showMore = false;
        return getContentItemCount();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_CONTENT) {
            holder = new ContentViewHolder(mInflater.inflate(R.layout.item_relative_goods, parent, false));
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            holder = new BottomViewHolder(mInflater.inflate(R.layout.item_footer_gallery, parent, false));
        }
        // Returns null for any other view type, which getItemViewType never produces.
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With an empty list nothing is bound and no click listener is set.
        if (mList == null || mList.size() <= 0) {
            return;
        }
        if (holder instanceof ContentViewHolder) {
            final OrderPaySuccessRelativeGoodsResponse.CorrelationProduct mCorrelationProduct = mList.get(position);
            if (null != mCorrelationProduct) {
                ImageLoadManager.getInstance().getFrame().loadImage(activity, mCorrelationProduct.getProductPic(), ((ContentViewHolder) holder).mGoodsImg, R.drawable.bg_loading_index);
                if (TextUtils.isEmpty(mCorrelationProduct.getProductName())) {
                    ((ContentViewHolder) holder).mGoodsName.setText("");
                } else {
                    ((ContentViewHolder) holder).mGoodsName.setText(mCorrelationProduct.getProductName());
                }

                String price = mCorrelationProduct.getProductPrice();
                // Sizes are converted from dip before being passed to PriceTextView, so it
                // receives pixel values.
                int textSize = DensityUtil.dip2px(activity, 12);
                int overseasIconMarginLeft = DensityUtil.dip2px(activity, 16);
                int domesticIconWidth = DensityUtil.dip2px(activity, 16);
                ((ContentViewHolder) holder).mGoodsPrice.setPriceText(price, textSize, overseasIconMarginLeft, domesticIconWidth,false);

            }
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).footView.setText("查看更多");
            ((BottomViewHolder) holder).footViewEnglish.setText("more");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, so a row moved after binding still maps to its
                // current product.
                int adapterPosition = holder.getLayoutPosition();
                // Positions inside the list are products; the only row outside it is the footer,
                // which takes the else branch.
                if (adapterPosition >= 0 && adapterPosition < mList.size()) {
                    OrderPaySuccessRelativeGoodsResponse.CorrelationProduct correlationProduct = mList.get(adapterPosition);
                    if (correlationProduct != null) {
                        String productCode = correlationProduct.getProductCode();
                        RecordAgent.recode_5003(activity, "2060", productCode);

                        // The same map is stored as the source of the next page and sent as a
                        // click record, both before navigation.
                        HashMap<String, Object> resourcemap = new ResourceClick.Builder().page_name("支付结果")
                                .url(RelativeGoodsAdapter.class.getSimpleName())
                                .resource_name("支付结果页打折专区_点击")
                                .product_id(correlationProduct.getProductCode())
                                .product_name(correlationProduct.getProductName())
                                .product_present_price(correlationProduct.getProductPrice())
                                .buildMap();

                        RecordAgent2FZ.getInstance().setFromPageResourceMsg(resourcemap);
                        RecordAgent2FZ.getInstance().resourceClick(activity, resourcemap);

                        // Tracking happens even when the product code is empty, but the detail
                        // screen opens only when there is a code.
                        if (!TextUtils.isEmpty(productCode)) {
                            Intent intent = new Intent(activity, BaseProductDetailActivity.class);
                            intent.putExtra("goodsNum", productCode);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    // A footer tap is always recorded, but search opens only when a category was
                    // passed to the constructor.
                    RecordAgent.onEvent(activity, "2061");
                    if (!TextUtils.isEmpty(mCCategory)) {
                        Intent intent = new Intent(activity, SearchActivity.class);
                        intent.putExtra("categoryCode", mCCategory);
                        // Tells the search screen to open with an empty keyword, filtered by the
                        // category code alone.
                        intent.putExtra("searchKeyEmpty", true);
                        activity.startActivity(intent);
                    }

                }
            }
        });

    }


    /**
     * Views of one product row, looked up once for each inflated item_relative_goods layout.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView mGoodsImg;
        private PriceTextView mGoodsPrice;
        private TextView mGoodsName;
        private ImageView mGoodOverseasImg;

        public ContentViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_layout);
            mGoodsImg = (ImageView) itemView.findViewById(R.id.imageview_goodsimg);
            mGoodOverseasImg = (ImageView) itemView.findViewById(R.id.iv_overseas_purchase);
            mGoodsPrice = (PriceTextView) itemView.findViewById(R.id.textview_goodsprice);
            mGoodsName = (TextView) itemView.findViewById(R.id.textview_goodsname);
        }
    }

    /**
     * Views of the footer row, whose two labels are set again on each bind.
     */
    public static class BottomViewHolder extends RecyclerView.ViewHolder {

        private TextView footView;
        private TextView footViewEnglish;

        public BottomViewHolder(View itemView) {
            super(itemView);
            footView = (TextView) itemView.findViewById(R.id.tv_footer);
            footViewEnglish = (TextView) itemView.findViewById(R.id.tv_footer_english);
        }
    }
}
