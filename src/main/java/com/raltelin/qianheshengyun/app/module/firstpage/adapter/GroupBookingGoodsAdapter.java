/*
 * Binds group-buy home-row entries to cards inflated from item_group_buying. onBindViewHolder
 * reads each HomeRowContentEntity and its product info to fill in several parts of the card: the
 * name (with an optional classify-tag image), the group size, the sell and mark prices, a rounded
 * main picture, corner labels, a progress row with a sold-out overlay, an invite-new badge and a
 * cut-price tag. Each optional view is set to visible or gone on every bind because holders are
 * recycled. Item clicks go to a listener registered through setOnRecyclerItemClickListener.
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
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.SeckillGoodsProgressView;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.TagListADInfoBean;
import com.raltelin.qianheshengyun.app.module.firstpage.GroupAdapterHomeFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeFragment;

import java.util.List;

/**
 * Keeps the caller's list reference as passed, so later changes to that list reach the screen only
 * after the caller notifies the adapter.
 */
public class GroupBookingGoodsAdapter extends RecyclerView.Adapter<GroupBookingGoodsAdapter.MyViewHolder> {

    //上下文
    private Context mContext;

    /**
     * getItemCount treats a null list as empty, but binding reads getProductInfo() on every entry
     * without a null check.
     */
    private List<HomeRowContentEntity> mList;
    /**
     * Stays null until setOnRecyclerItemClickListener is called, and clicks are ignored while it
     * is null.
     */
    private RecyclerItemClickListener mRecyclerItemClickListener;
    /**
     * Its activity is the context Glide uses for the main picture.
     */
    private GroupAdapterHomeFragment mGroupAdapterHomeFragment;
    //加载布局
    private LayoutInflater mInflater;
    private HomeFragment mHomeFragment;

    //构造方法
    public GroupBookingGoodsAdapter(Context context, List<HomeRowContentEntity> list, GroupAdapterHomeFragment groupAdapterHomeFragment) {
        mContext = context;
        mList = list;
        mGroupAdapterHomeFragment = groupAdapterHomeFragment;
        // The inflater is built once from the constructor context and reused for every holder.
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item layout params suited to the
        // parent, while RecyclerView itself does the attaching.
        View view = mInflater.inflate(R.layout.item_group_buying, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HomeRowContentEntity entity = mList.get(position);
        // A new listener is set on every bind so the captured position and entity match the row
        // this recycled holder now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRecyclerItemClickListener != null) {
                    mRecyclerItemClickListener.onItemClick(view, position, entity);
                }
            }
        });
        // With a non-empty classify tag, TextImgRankUtils draws the name together with a label
        // image and needs an Activity, so mContext must be one here; otherwise the plain name is
        // set.
        String proClassifyTag = entity.getProductInfo().getProClassifyTag();
        if (!TextUtils.isEmpty(proClassifyTag)) {
            TextImgRankUtils imgRankUtils = new TextImgRankUtils();
            imgRankUtils.loadLableImage((Activity) mContext,
                    proClassifyTag, entity.getProductInfo().getProductName(), holder.tv_product_name);
        } else {
            holder.tv_product_name.setText(entity.getProductInfo().getProductName());
        }
        //几人成团
        holder.tv_groupbuying_num.setText(entity.getManyCollage() + "人团");
        //拼团价格
        holder.tv_groupbuy_price.setPriceText(entity.getProductInfo().getSellPrice(),
                DensityUtil.dip2px(mContext, 12),
                DensityUtil.dip2px(mContext, 18),
                DensityUtil.dip2px(mContext, 18), false);
        //原价
        holder.tv_product_price.setPriceText(entity.getProductInfo().getMarkPrice(),
                DensityUtil.dip2px(mContext, 12),
                DensityUtil.dip2px(mContext, 12),
                DensityUtil.dip2px(mContext, 12), true);
        LogUtils.e("url", entity.getProductInfo().getMainpicUrl());
      // Loads the main picture with a placeholder and a rounded-corner transform, tied to the
      // fragment's activity rather than mContext.
      Glide.with(mGroupAdapterHomeFragment.getActivity())
              .load(entity.getProductInfo().getMainpicUrl())
              .placeholder(R.drawable.icon_groupbuying_product_bg)
              .transform(new GlideRoundTransform(mContext, 5))
              .into(holder.iv_product);
        //测量布局长宽  先测量父容器

        holder.relativeLayout.measure(0, 0);
        // The measure(0, 0) call above passes UNSPECIFIED specs, so the layout reports its own
        // wanted size; the labels are placed from that width and height, and the invite-new margin
        // below reuses the same width.
        CornerLableUtil.setColumnLabels((Activity) mContext, entity.getProductInfo().getLabelsInfo(),
                holder.ll_label, holder.iv_indicator,holder.relativeLayout.getMeasuredWidth(),holder.relativeLayout.getMeasuredHeight());

        // Hides the divider on the last row only; every other row sets it back to visible in case
        // the holder was last used for the final row.
        if (position == mList.size() - 1) {
            holder.view_divide.setVisibility(View.GONE);
        } else {
            holder.view_divide.setVisibility(View.VISIBLE);
        }
        // rateOfProgress is a percent string. For example, "75" shows the row with the bar at 75
        // and the text "75%", while a value Integer.parseInt rejects, such as "75.5", lands in the
        // catch and hides the row.
        String rateOfProgress = entity.rateOfProgress;
        if (!TextUtils.isEmpty(rateOfProgress)) {
            try {
                holder.ll_progress.setVisibility(View.VISIBLE);
                holder.progressView.setProgress(Integer.parseInt(rateOfProgress));
                holder.tv_progress.setText(rateOfProgress + "%");

            } catch (Exception e) {
                holder.ll_progress.setVisibility(View.GONE);

            }

        } else {
            holder.ll_progress.setVisibility(View.GONE);
        }
        // The sold-out overlay shows only for the exact string "100"; values like "100.0" or "
        // 100" leave it hidden.
        if (!TextUtils.isEmpty(rateOfProgress) && "100".equals(rateOfProgress)) {
            holder.rl_sellState.setVisibility(View.VISIBLE);
        } else {
            holder.rl_sellState.setVisibility(View.GONE);
        }
        // Only this one collageType code shows the invite-new badge and moves it up; any other or
        // empty value hides it.
        String collageType = entity.collageType;
        if (!TextUtils.isEmpty(collageType)) {
            if ("4497473400050002".equals(collageType)) {
                holder.tv_invite_new.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tv_invite_new.getLayoutParams();
                // The margin is one seventh of the container's measured width plus 2dp, e.g. 350px
                // wide gives 50 + 2dp.
                int width = holder.relativeLayout.getMeasuredWidth();
                layoutParams.bottomMargin = (int)(width * 0.14285714285714285) + DensityUtil.dip2px(mContext,2);
                holder.tv_invite_new.setLayoutParams(layoutParams);
            } else {
                holder.tv_invite_new.setVisibility(View.GONE);
            }
        } else {
            holder.tv_invite_new.setVisibility(View.GONE);
        }
        // Only the first element of getTagForImg is used; a null list, an empty list or a null
        // first element hides the whole cut-price tag.
        List<TagListADInfoBean> tagListADInfoBeanList = entity.getProductInfo().getTagForImg();
        if (tagListADInfoBeanList!=null&&tagListADInfoBeanList.size() > 0 && tagListADInfoBeanList.get(0) != null) {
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

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mList == null ? 0 : mList.size();
    }


    public void setOnRecyclerItemClickListener(RecyclerItemClickListener recyclerItemClickListener) {
        mRecyclerItemClickListener = recyclerItemClickListener;
    }

    /**
     * Receives the clicked item view, the adapter position captured at bind time, and the entity
     * bound to that row.
     */
    public interface RecyclerItemClickListener {
        void onItemClick(View view, int position, HomeRowContentEntity mItem);
    }

    /**
     * Looks up the item's child views once per inflated layout so binding does not search the view
     * tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_product;
        PriceTextView tv_groupbuy_price;
        PriceTextView tv_product_price;
        TextView tv_product_name;
        TextView tv_goto_group_buy;
        TextView tv_groupbuying_num;
        View view_divide;
        RelativeLayout relativeLayout;
        LinearLayout ll_progress;
        SeckillGoodsProgressView progressView;
        TextView tv_progress;
        LinearLayout ll_label;
        ImageView iv_indicator;
        RelativeLayout rl_sellState;
        TextView tv_invite_new;
        LinearLayout ll_cut_price_tag;
        ImageView iv_cut_price_tag_logo;
        TextView tv_cut_price_tag;


        public MyViewHolder(View itemView) {
            super(itemView);
            iv_product = (ImageView) itemView.findViewById(R.id.iv_product);
            tv_groupbuy_price = (PriceTextView) itemView.findViewById(R.id.tv_groupbuy_price);
            tv_product_price = (PriceTextView) itemView.findViewById(R.id.tv_product_price);
            tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
            tv_goto_group_buy = (TextView) itemView.findViewById(R.id.tv_goto_group_buy);
            tv_groupbuying_num = (TextView) itemView.findViewById(R.id.tv_groupbuying_num);
            view_divide = itemView.findViewById(R.id.view_divide);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout);
            ll_progress = (LinearLayout) itemView.findViewById(R.id.ll_progress);
            progressView = (SeckillGoodsProgressView) itemView.findViewById(R.id.progressView);
            tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            ll_label = (LinearLayout) itemView.findViewById(R.id.ll_label);
            iv_indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
            rl_sellState = (RelativeLayout) itemView.findViewById(R.id.rl_sellState);
            tv_invite_new = (TextView) itemView.findViewById(R.id.tv_invite_new);
            ll_cut_price_tag = (LinearLayout) itemView.findViewById(R.id.ll_cut_price_tag);
            iv_cut_price_tag_logo = (ImageView) itemView.findViewById(R.id.iv_cut_price_tag_logo);
            tv_cut_price_tag = (TextView) itemView.findViewById(R.id.tv_cut_price_tag);
        }
    }
}
