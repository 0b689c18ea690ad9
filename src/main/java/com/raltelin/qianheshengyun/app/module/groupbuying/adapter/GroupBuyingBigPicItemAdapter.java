/*
 * Binds group-buying product rows for a RecyclerView in a large-picture layout: picture, name,
 * sold count, saving, single-buy and group prices, corner labels, group-count text, description,
 * type badge and a small tag. The image area is sized from the screen width each time a row is
 * bound, and each optional block is shown or hidden from the entity's fields. Taps open the
 * product detail screen through the handler set in onBindViewHolder, which replaces the forwarding
 * click handler set in onCreateViewHolder. Long clicks still reach the listener given to
 * setOnViewItemClickListener.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.dalsaza.libs.core.utils.ViewHolder;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.LabelsInfoBean;
import com.raltelin.qianheshengyun.app.entity.TagListADInfoBean;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

public class GroupBuyingBigPicItemAdapter<T> extends RecyclerView.Adapter<GroupBuyingBigPicItemAdapter.MyViewHolder> {

    /**
     * Kept by reference exactly as passed in; null means no rows.
     */
    private List<HomeRowContentEntity> mDataList;
    private Context mContext;
    /**
     * Receives the click and long-click forwarding set up at creation; null is allowed and is
     * checked before each call.
     */
    OnItemClickListener onItemClickListener;

    public GroupBuyingBigPicItemAdapter(Context context, List<HomeRowContentEntity> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    //定义自己的监听器
    public interface OnItemClickListener {
        //单击
        void onItemClick(View view);

        //长按
        void onLongItemClick(View view);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets the RecyclerView add the view itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_group_buy_big_pic, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        //此处为绑定主布局的点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onLongItemClick(v);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked to read from it.
        return mDataList == null ? 0 : mDataList.size();
    }

    //点击item的监听事件
    public void setOnViewItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; passing null turns forwarding off.
        onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Nothing is bound for a null entity.
        HomeRowContentEntity homeRowContentEntity = mDataList.get(position);
        if (homeRowContentEntity != null) {
            final HomeGoodsEntity productInfo = homeRowContentEntity.getProductInfo();
            if (productInfo != null) {
                //加载图片
                LinearLayout.LayoutParams itemLinearParams = (LinearLayout.LayoutParams) holder.rl_icon.getLayoutParams();
                itemLinearParams.width = ScreenUtils.getScreenWidth(mContext) -
                        DensityUtil.dip2px(mContext, 20);

                itemLinearParams.height = (int) ((ScreenUtils.getScreenWidth(mContext) -
                        DensityUtil.dip2px(mContext, 20)) *
                        0.5630498533724341);
                holder.rl_icon.setLayoutParams(itemLinearParams);
                // The mid default icon shows until the picture from adPicUrl arrives.
                Glide.with(mContext).load(productInfo.adPicUrl)
                        .placeholder(R.drawable.defaulticon_mid)
                        .into(holder.iv_icon);
                holder.tv_productName.setText(productInfo.getProductName());
                //已拼件数
                int salesNum = productInfo.getSalesNums();
                // A count of 0 hides the line instead of showing zero sold.
                if (salesNum == 0) {
                    holder.tv_groupNum.setVisibility(View.GONE);
                } else {
                    holder.tv_groupNum.setVisibility(View.VISIBLE);
                    holder.tv_groupNum.setText("已拼" + salesNum + "件");
                }
                //立省值
                String saveValue = productInfo.getSaveValue();
                // A null or empty saving value hides the whole saving block, label included.
                if (TextUtils.isEmpty(saveValue)) {
                    holder.ll_save.setVisibility(View.GONE);
                } else {
                    holder.ll_save.setVisibility(View.VISIBLE);
                    holder.tv_saveValue.setText(saveValue);
                }
                //单独购买
                String singleBuyPrice = productInfo.getMarkPrice();
                if (!TextUtils.isEmpty(singleBuyPrice)) {
                    holder.ll_tvSingle.setVisibility(View.VISIBLE);
                    // PriceTextView draws the price with pixel sizes converted from 12, 18 and
                    // 18dp; the group price below uses the same sizes.
                    holder.tv_singleBuyPrice.setPriceText(singleBuyPrice, DensityUtil.dip2px(mContext, 12),
                            DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18), false);
                } else {
                    holder.ll_tvSingle.setVisibility(View.GONE);
                }

                //拼团价格
                String sellPrice = productInfo.getSellPrice();
                if (!TextUtils.isEmpty(sellPrice)) {
                    holder.ll_groupPrice.setVisibility(View.VISIBLE);
                    holder.tv_groupPrice.setPriceText(sellPrice, DensityUtil.dip2px(mContext, 12),
                            DensityUtil.dip2px(mContext, 18), DensityUtil.dip2px(mContext, 18), false);
                } else {
                    holder.ll_groupPrice.setVisibility(View.GONE);
                }
                //加载标签
                CornerLableUtil.setColumnLabels((Activity) mContext, productInfo.getLabelsInfo(), holder
                                .ll_label,
                        holder.iv_indicator, ScreenUtils.getScreenWidth(mContext) -
                                DensityUtil.dip2px(mContext, 20), (int) ((ScreenUtils
                                .getScreenWidth(mContext) -
                                DensityUtil.dip2px(mContext, 20)) *
                                0.5630498533724341));
                //点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The product code is passed in the goodsNum extra when the detail screen
                        // is started; productInfo is final so that this listener can capture it.
                        Intent intent = new Intent(mContext,
                                BaseProductDetailActivity.class);
                        intent.putExtra("goodsNum", productInfo.getProductCode());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                // Without product info there is no product to open, so a tap does nothing.
                holder.tv_productName.setText("");
                Glide.with(mContext).clear(holder.iv_icon);
                holder.iv_icon.setImageResource(R.drawable.defaulticon_mid);
                holder.itemView.setOnClickListener(null);
            }

            //含位置为 449748430005 的标签时不显示参团人数
            List<LabelsInfoBean> labelsInfoBeans = productInfo != null ? productInfo.getLabelsInfo() : null;
            // The loop checks every label without stopping early. One match is enough to hide the
            // group-count block, and a null label list counts as no match.
            boolean tagIsExist = false;
            if (labelsInfoBeans != null) {
                for (int i = 0; i < labelsInfoBeans.size(); i++) {
                    String labelPosition = labelsInfoBeans.get(i).getLabelPosition();
                    if (!TextUtils.isEmpty(labelPosition) && "449748430005".equals(labelPosition)) {
                        tagIsExist = true;
                    }
                }
            }
            if (!tagIsExist) {
                // When no such label is present, the group-count text is shown exactly as the
                // entity gives it, or hidden when it is empty.
                String manyCollage = homeRowContentEntity.getManyCollage();
                if (!TextUtils.isEmpty(manyCollage)) {
                    holder.ll_groupCount.setVisibility(View.VISIBLE);
                    holder.tv_groupCount.setText(manyCollage);
                } else {
                    holder.ll_groupCount.setVisibility(View.GONE);
                }
            } else {
                holder.ll_groupCount.setVisibility(View.GONE);
            }
            //描述
            String des = homeRowContentEntity.getDescription();
            if (!TextUtils.isEmpty(des)) {
                holder.tv_tips.setVisibility(View.VISIBLE);
                // The description is wrapped in spaced brackets, so abc is shown as [ abc ].
                holder.tv_tips.setText("[ " + des + " ]");
            } else {
                holder.tv_tips.setVisibility(View.GONE);
            }
            //拼团类型标识
            String collageType = homeRowContentEntity.collageType;
            if (!TextUtils.isEmpty(collageType)) {
                // Only this one type value shows the invite badge; any other value, or an empty
                // one, hides it.
                if ("4497473400050002".equals(collageType)) {
                    holder.tv_invite_new.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_invite_new.setVisibility(View.GONE);
                }
            } else {
                holder.tv_invite_new.setVisibility(View.GONE);
            }

            //小标签
            List<TagListADInfoBean> littleLableList = productInfo != null ? productInfo.getTagForImg() : null;
            // Only the first tag is shown; a null list, an empty list or a null first entry hides
            // the whole tag block.
            if (littleLableList != null && littleLableList.size() > 0 && littleLableList.get(0) != null) {
                TagListADInfoBean tagBean = littleLableList.get(0);
                holder.ll_cut_price_tag.setVisibility(View.VISIBLE);
                //小标签图标后台如果给空，前台隐藏即可
                if (tagBean.imgUrl == null) {
                    holder.iv_cut_price_tag_logo.setVisibility(View.GONE);
                } else {
                    holder.iv_cut_price_tag_logo.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(tagBean.imgUrl).into(holder.iv_cut_price_tag_logo);
                }
                holder.tv_cut_price_tag.setText(tagBean.ads);
            } else {
                holder.ll_cut_price_tag.setVisibility(View.GONE);
            }

        }

    }

    //自定义ViewHolder
    public static class MyViewHolder extends RecyclerView.ViewHolder {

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

        /**
         * Every view is looked up once per holder, so binding does not search the view tree again;
         * the last three lookups use the ViewHolder helper instead of findViewById.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_productName = itemView.findViewById(R.id.tv_productName);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            rl_icon = itemView.findViewById(R.id.rl_icon);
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
            ll_cut_price_tag = ViewHolder.get(itemView, R.id.ll_cut_price_tag);
            iv_cut_price_tag_logo = ViewHolder.get(itemView, R.id.iv_cut_price_tag_logo);
            tv_cut_price_tag = ViewHolder.get(itemView, R.id.tv_cut_price_tag);
        }
    }
}
