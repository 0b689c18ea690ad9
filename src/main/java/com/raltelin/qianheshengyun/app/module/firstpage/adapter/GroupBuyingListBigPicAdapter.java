/*
 * Binds group-buy entries to large-picture cards inflated from item_group_buy_list_big_pic. For
 * each HomeRowContentEntity, onBindViewHolder sizes the picture box from the screen width, loads
 * the ad picture and lays out corner labels against the same box. It then shows or hides the sales
 * count, saving, single and group prices, group-size badge, description tips, invite-new badge and
 * cut-price tag. Clicks go to the OnItemClickListener set through setOnItemClickListener. The
 * contentEntity field is overwritten on each bind, so the click handler keeps its own final copy
 * of the entry.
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

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.LabelsInfoBean;
import com.raltelin.qianheshengyun.app.entity.TagListADInfoBean;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class GroupBuyingListBigPicAdapter extends RecyclerView.Adapter<GroupBuyingListBigPicAdapter.MyViewHolder> {
    //加载布局

    private LayoutInflater mInflater;

    //上下文
    private Context mContext;

    private RecyclerItemClickListener mRecyclerItemClickListener;
    private HomeModelEntity data;
    /**
     * Holds the caller's list as passed, so getItemCount and binding see the caller's changes once
     * it notifies the adapter.
     */
    private final List<HomeRowContentEntity> contentList;
    /**
     * Reassigned at the start of every bind, so it only ever holds the most recently bound entry;
     * click handling must not read it later.
     */
    private HomeRowContentEntity contentEntity;


    /**
     * Replaces any earlier listener; the listener is read when a click happens, so setting it
     * after binding still takes effect.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives the adapter position captured at bind time and the entry bound to that row.
     */
    public interface OnItemClickListener {
        void clickItem(int position, HomeRowContentEntity contentEntity);
    }

    /**
     * Public, so it can also be assigned directly; while it is null, clicks do nothing.
     */
    public OnItemClickListener onItemClickListener;

    //构造方法
    public GroupBuyingListBigPicAdapter(HomeModelEntity data, Context context, List<HomeRowContentEntity> contentList) {
        this.data = data;
        mContext = context;
        this.contentList = contentList;
        // The inflater is built once from the constructor context and reused for every holder.
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item layout params suited to the
        // parent, while RecyclerView does the attaching.
        View view = mInflater.inflate(R.layout.item_group_buy_list_big_pic, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry skips every step below, so that holder keeps the views from its previous
        // bind.
        contentEntity = contentList.get(position);
        if (contentEntity != null) {
            HomeGoodsEntity infoEntity = contentEntity.getProductInfo();
            // The picture, name, sales, saving, prices, labels and click listener are bound only
            // when product info exists.
            if (infoEntity != null) {

                // The picture box spans the screen width minus 20dp, with height set to that width
                // times a fixed factor. For example, on a 1080px screen where 20dp is 60px, it is
                // 1020 wide and (int)(1020 × 0.563…) = 574 high. The same two numbers go to
                // CornerLableUtil so the labels line up with the picture.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rl_icon.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20);
                params.height = (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20)) * 0.5630498533724341);
                holder.rl_icon.setLayoutParams(params);

                // Loads adPicUrl, not the main picture URL, with no placeholder.
                Glide.with(mContext)
                        .load(infoEntity.adPicUrl)
                        .into(holder.iv_icon);

                holder.tv_productName.setText(infoEntity.getProductName());


                int salesNums = infoEntity.getSalesNums();

                // A count of zero hides the badge; any other count, for example 12, is shown as
                // "已拼12件".
                if (salesNums == 0) {
                    holder.tv_groupNum.setVisibility(View.GONE);
                } else {
                    holder.tv_groupNum.setVisibility(View.VISIBLE);
                    holder.tv_groupNum.setText("已拼" + salesNums + "件");
                }

                // A null or empty saving hides its row; otherwise the string is shown unchanged.
                String saveValue = infoEntity.getSaveValue();
                if (TextUtils.isEmpty(saveValue)) {

                    holder.ll_save.setVisibility(View.GONE);

                } else {
                    //展示数据

                    holder.ll_save.setVisibility(View.VISIBLE);
                    holder.tv_saveValue.setText(saveValue);

                }

                // The mark price fills the single-buy row and the sell price fills the group row,
                // both with the same size arguments; each row hides when its price string is
                // empty.
                String markPrice = infoEntity.getMarkPrice();
                if (!TextUtils.isEmpty(markPrice)) {
                    holder.ll_tvSingle.setVisibility(View.VISIBLE);
                    holder.tv_singleBuyPrice.setPriceText(markPrice,
                            DensityUtil.dip2px(mContext, 12),
                            DensityUtil.dip2px(mContext, 18),
                            DensityUtil.dip2px(mContext, 18), false);

                } else {
                    holder.ll_tvSingle.setVisibility(View.GONE);
                }

                String sellPrice = infoEntity.getSellPrice();
                if (!TextUtils.isEmpty(sellPrice)) {
                    holder.ll_groupPrice.setVisibility(View.VISIBLE);
                    holder.tv_groupPrice.setPriceText(sellPrice,
                            DensityUtil.dip2px(mContext, 12),
                            DensityUtil.dip2px(mContext, 18),
                            DensityUtil.dip2px(mContext, 18), false);

                } else {
                    holder.ll_groupPrice.setVisibility(View.GONE);

                }
                //刷新标签
                CornerLableUtil.setColumnLabels((Activity) mContext, infoEntity.getLabelsInfo(),
                        holder.ll_label, holder.iv_indicator,
                        ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20),
                        (int) ((ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20)) * 0.5630498533724341));


                // Captured in a final local because the contentEntity field changes on later
                // binds; setting the listener again on each bind keeps recycled holders reporting
                // their current row.
                final HomeRowContentEntity clickedEntity = contentEntity;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.clickItem(position, clickedEntity);
                        }

                    }
                });



            }
            // A single label whose position equals this code is enough to hide the group-size
            // badge; the loop still walks the whole list.
            boolean labelGroup = false;//是否有该位置的标签，有则不显示几人团标签
            // With no product info, the label list counts as absent, so only manyCollage decides
            // whether the badge shows.
            List<LabelsInfoBean> labelsInfo = infoEntity != null ? infoEntity.getLabelsInfo() : null;
            if (labelsInfo != null) {
                for (int j = 0; j < labelsInfo.size(); j++) {
                    String labelPosition = labelsInfo.get(j).getLabelPosition();
                    if (!TextUtils.isEmpty(labelPosition)) {
                        if ("449748430005".equals(labelPosition)) {
                            labelGroup = true;
                        }
                    }
                }
            }
            if (!labelGroup) {
                // A non-empty manyCollage is shown as the raw string.
                String manyCollage = contentEntity.getManyCollage();
                if (!TextUtils.isEmpty(manyCollage)) {
                    holder.ll_groupCount.setVisibility(View.VISIBLE);
                    holder.tv_groupCount.setText(manyCollage);
                } else {
                    holder.ll_groupCount.setVisibility(View.GONE);

                }
            } else {
                holder.ll_groupCount.setVisibility(View.GONE);
            }
            // A non-empty description is wrapped in brackets, so "abc" is shown as "[ abc ]".
            String description = contentEntity.getDescription();
            if (!TextUtils.isEmpty(description)) {
                holder.tv_tips.setVisibility(View.VISIBLE);
                holder.tv_tips.setText("[ " + description + " ]");
            } else {
                holder.tv_tips.setVisibility(View.GONE);
            }
            // Every row gets a 10dp bottom gap except the last, which gets 0; both branches assign
            // the margin so recycled holders are reset.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.ll_root.getLayoutParams();
            if (position == contentList.size() - 1) {
                layoutParams.bottomMargin = 0;
            } else {
                layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 10);
            }
            holder.ll_root.setLayoutParams(layoutParams);

            // Only this one collageType code shows the invite-new badge; its margin is left as the
            // layout defines it.
            String collageType = contentEntity.collageType;
            if (!TextUtils.isEmpty(collageType)) {
                if ("4497473400050002".equals(collageType)) {
                    holder.tv_invite_new.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_invite_new.setVisibility(View.GONE);
                }
            } else {
                holder.tv_invite_new.setVisibility(View.GONE);
            }
            // Only the first tag is used; null product info, a null or empty list, or a null first
            // element hides the whole cut-price tag.
            List<TagListADInfoBean> tagListADInfoBeanList = infoEntity != null ? infoEntity.getTagForImg() : null;
            if (tagListADInfoBeanList != null && tagListADInfoBeanList.size() > 0 && tagListADInfoBeanList.get(0) != null) {
                TagListADInfoBean adInfoBean = tagListADInfoBeanList.get(0);
                holder.ll_cut_price_tag.setVisibility(View.VISIBLE);
                // A null imgUrl hides only the logo, while the tag text from ads is still set.
                if (adInfoBean.imgUrl == null) {
                    holder.iv_cut_price_tag_logo.setVisibility(View.GONE);
                }else{
                    holder.iv_cut_price_tag_logo.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(adInfoBean.imgUrl).into(holder.iv_cut_price_tag_logo);
                }
                holder.tv_cut_price_tag.setText(adInfoBean.ads);
            } else {
                holder.ll_cut_price_tag.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return contentList == null ? 0 : contentList.size();
    }


    public void setOnRecyclerItemClickListener(RecyclerItemClickListener recyclerItemClickListener) {
        mRecyclerItemClickListener = recyclerItemClickListener;
    }

    public interface RecyclerItemClickListener {
        void onItemClick(View view, int position, HomeRowContentEntity mItem);
    }

    /**
     * Looks up the item's child views once per inflated layout so binding does not search the view
     * tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_productName;
        TextView tv_tips;
        RelativeLayout rl_icon;
        LinearLayout ll_root;
        TextView tv_groupNum;
        LinearLayout ll_label;
        ImageView iv_indicator;
        TextView tv_saveValue;
        LinearLayout ll_tvSingle;
        LinearLayout ll_groupPrice;
        PriceTextView tv_singleBuyPrice;
        PriceTextView tv_groupPrice;
        LinearLayout ll_save;
        LinearLayout ll_groupCount;
        TextView tv_groupCount;
        TextView tv_invite_new;
        LinearLayout ll_cut_price_tag;
        ImageView iv_cut_price_tag_logo;
        TextView tv_cut_price_tag;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_productName = (TextView) itemView.findViewById(R.id.tv_productName);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            rl_icon = itemView.findViewById(R.id.rl_icon);
            // The root is found by the id ll_root_auto_video, and its LinearLayout params carry
            // the per-row bottom margin set during binding.
            ll_root = itemView.findViewById(R.id.ll_root_auto_video);
            tv_groupNum = itemView.findViewById(R.id.tv_groupNum);
            ll_label = itemView.findViewById(R.id.ll_label);
            iv_indicator = itemView.findViewById(R.id.iv_indicator);
            tv_saveValue = itemView.findViewById(R.id.tv_saveValue);
            ll_tvSingle = itemView.findViewById(R.id.ll_tvSingle);
            ll_groupPrice = itemView.findViewById(R.id.ll_groupPrice);
            tv_singleBuyPrice = itemView.findViewById(R.id.tv_singleBuyPrice);
            tv_groupPrice = itemView.findViewById(R.id.tv_groupPrice);
            ll_save = itemView.findViewById(R.id.ll_save);
            ll_groupCount = itemView.findViewById(R.id.ll_groupCount);
            tv_groupCount = itemView.findViewById(R.id.tv_groupCount);
            tv_invite_new = itemView.findViewById(R.id.tv_invite_new);
            ll_cut_price_tag = (LinearLayout) itemView.findViewById(R.id.ll_cut_price_tag);
            iv_cut_price_tag_logo = (ImageView) itemView.findViewById(R.id.iv_cut_price_tag_logo);
            tv_cut_price_tag = (TextView) itemView.findViewById(R.id.tv_cut_price_tag);
        }
    }
}
