/*
 * Binds home-page row entries into single-column product rows, each showing a rounded product
 * image, a name that may carry a classify-tag image, tag chips, sell and marked prices, corner
 * labels and a member level. onBindViewHolder reads each entry's product info and fills a cached
 * MyViewHolder, and the tag chips are built by setTags and getTagView. Clicks on a whole row go to
 * OnItemClickListener with the bound position. The context is cast to Activity when binding, so
 * the adapter needs an Activity context.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;

import java.util.ArrayList;
import java.util.List;

public class OneColumnMutiCrowsGoodsAdapter extends RecyclerView.Adapter<OneColumnMutiCrowsGoodsAdapter.MyViewHolder> {

    /**
     * Cast to Activity for the name-label and corner-label helpers, so passing a non-Activity
     * context fails at bind time.
     */
    private Context mContext;
    private List<HomeRowContentEntity> mList;
    private LayoutInflater mInflater;
    private RecyclerItemClickListener mRecyclerItemClickListener;
    /**
     * Supplies the host activity that Glide image loads are tied to.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    private HomeNavListBeanEntity mHomeNavListBean;

    /**
     * May stay null; row clicks are then ignored.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OneColumnMutiCrowsGoodsAdapter(Context mContext, List<HomeRowContentEntity> mList, GroupAdapterHomeFragment groupAdapterHomeFragment, HomeNavListBeanEntity mHomeNavListBean) {
        this.mContext = mContext;
        this.mList = mList;
        this.mGroupAdapterHomeFragment = groupAdapterHomeFragment;
        this.mHomeNavListBean = mHomeNavListBean;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        return new MyViewHolder(mInflater.inflate(R.layout.item_one_column_muti_rows, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        HomeRowContentEntity rowContentEntity = mList.get(position);

        // Only the first row gets the top divider, and other rows hide it so recycled holders
        // don't keep one.
        if (position == 0) {
            holder.view_divide_top.setVisibility(View.VISIBLE);
        } else {
            holder.view_divide_top.setVisibility(View.GONE);
        }

        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.clickItem(position);
                }
            }
        });

        // The last row hides its bottom divider; with three entries, position 2 hides it and
        // positions 0 and 1 show it.
        holder.view_divide.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        // A row without product info only hides the member level.
        if (rowContentEntity.getProductInfo() == null) {
            holder.tv_level.setVisibility(View.GONE);
            return;
        }
        String proClassifyTag = rowContentEntity.getProductInfo().getProClassifyTag();
        // With a classify tag, TextImgRankUtils writes the name, with the tag's image, into
        // tv_product_name; otherwise the name is set as plain text.
        if (!TextUtils.isEmpty(proClassifyTag)) {
            new TextImgRankUtils().loadLableImage((Activity) mContext, proClassifyTag, rowContentEntity.getProductInfo().getProductName(), holder.tv_product_name);
        } else {
            holder.tv_product_name.setText(rowContentEntity.getProductInfo().getProductName());
        }

        List<String> tags = rowContentEntity.getProductInfo().getTagList();
        // A null or empty tag list hides the chip container; setTags never hides it, so the hiding
        // has to happen here.
        if (tags != null && tags.size() > 0) {
            holder.tags.setVisibility(View.VISIBLE);
            setTags(holder.tags, mInflater, tags, false);
        } else {
            holder.tags.setVisibility(View.GONE);
        }

        // Sizes are given in dp and turned into pixels: the sell price uses 12, 18 and 18 dp with
        // false as the last flag.
        holder.tv_groupbuy_price.setPriceText(rowContentEntity.getProductInfo().getSellPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18), false);

        // An empty or null marked price hides that view. Otherwise it is drawn at 12 dp for all
        // three sizes, with true as the last flag.
        if (!TextUtils.isEmpty(rowContentEntity.getProductInfo().getMarkPrice())) {
            holder.tv_product_price.setPriceText(rowContentEntity.getProductInfo().getMarkPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 12), true);
            holder.tv_product_price.setVisibility(View.VISIBLE);
        } else {
            holder.tv_product_price.setVisibility(View.GONE);
        }
        // While the image loads, the placeholder is shown, and GlideRoundTransform with a value of
        // 5 rounds the result.
        RequestBuilder<Drawable> bitmapRequestBuilder = Glide.with(mGroupAdapterHomeFragment.getActivity()).load(rowContentEntity.getProductInfo().getMainpicUrl())
                .placeholder(R.drawable.icon_groupbuying_product_bg);
        RequestBuilder<Drawable> d = bitmapRequestBuilder.transform(new GlideRoundTransform(mContext, 5));
        d.into(holder.iv_product);
        // measure(0, 0) measures with an UNSPECIFIED spec in both directions, which gives the
        // layout's own wanted size before any layout pass. That width and height are what the
        // corner labels are sized from.
        holder.relativeLayout.measure(0, 0);

        CornerLableUtil.setColumnLabels((Activity) mContext, rowContentEntity.getProductInfo().getLabelsInfo(), holder.ll_label, holder.iv_indicator, holder.relativeLayout.getMeasuredWidth(), holder.relativeLayout.getMeasuredHeight());

        String showMemberLevel = rowContentEntity.getProductInfo().getMemberLevel();
        if (!TextUtils.isEmpty(showMemberLevel)) {
            holder.tv_level.setVisibility(View.VISIBLE);
            // A colon is appended to the level, so "Gold" is shown as "Gold:".
            holder.tv_level.setText(showMemberLevel + ":");
        } else {
            holder.tv_level.setVisibility(View.GONE);
        }
    }

    /**
     * 给标签设置内容
     */
    public void setTags(GoodsListTags tagsView, LayoutInflater layoutInflater, List<String> lables, boolean setWidth) {
        // Acts only on a non-empty list: it replaces the chips and shows the container, but it
        // leaves the container's visibility alone when there are no labels.
        if (lables != null && lables.size() > 0) {
            tagsView.setTags(getTagView(layoutInflater, lables), setWidth);
            tagsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据lables动态生成标签View
     */
    private List<View> getTagView(LayoutInflater layoutInflater, List<String> lables) {
        // A null label list yields an empty list rather than an error.
        List<View> views = new ArrayList<View>();
        if (lables == null) {
            return views;
        }
        for (int i = 0; i < lables.size(); i++) {
            String text = lables.get(i);
            // Null or empty strings are skipped, so the result can be shorter than the input;
            // ["A", "", "B"] gives two chip views.
            if (!TextUtils.isEmpty(text)) {
                // Inflated with no parent, so the chip's root layout params aren't applied;
                // GoodsListTags places the views.
                View goodsTags = layoutInflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView tv = ((TextView) goodsTags.findViewById(R.id.textview_label));
                tv.setText(text);
                views.add(goodsTags);
            }

        }
        return views;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding does no further findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_product;
        PriceTextView tv_groupbuy_price;
        PriceTextView tv_product_price;
        TextView tv_goto_group_buy;
        TextView tv_product_name;
        View view_divide;
        GoodsListTags tags;
        View view_divide_top;
        RelativeLayout relativeLayout;
        LinearLayout ll_label;
        ImageView iv_indicator;
        TextView tv_level;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_groupbuy_price = (PriceTextView) itemView.findViewById(R.id.tv_groupbuy_price);
            tv_product_price = (PriceTextView) itemView.findViewById(R.id.tv_product_price);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_goto_group_buy = itemView.findViewById(R.id.tv_goto_group_buy);
            view_divide = itemView.findViewById(R.id.view_divide);
            tags = itemView.findViewById(R.id.goods_list_tag);
            view_divide_top = itemView.findViewById(R.id.view_divide_top);
            relativeLayout =  itemView.findViewById(R.id.relativeLayout);
            ll_label = itemView.findViewById(R.id.ll_label);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
            tv_level = itemView.findViewById(R.id.tv_level);
        }
    }

    /**
     * Receives the adapter position the row had when it was bound.
     */
    public interface OnItemClickListener {
        public void clickItem(int position);
    }


    public void setOnRecyclerItemClickListener(RecyclerItemClickListener onRecyclerItemClickListener) {
        this.mRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public interface RecyclerItemClickListener {
        public void onItemClick(View view, int pos, HomeRowContentEntity itemData);
    }
}
