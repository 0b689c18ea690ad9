/*
 * Shows a home-page module's content rows as staggered-grid cards. When the module's show name
 * equals SHOW_NAME_COMMENT, it also adds one full-span header row in front of them. getItemCount
 * stores the show name in mShowName and returns the content count, plus one for the header in that
 * case. getItemViewType and onBindViewHolder use the same check to map adapter positions to
 * content indices. Each card shows a picture scaled to half the window width, the review text,
 * tags and two prices, and a tap opens CommentPicAndVideoActivity for the product and reports the
 * click to two analytics recorders.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.adapter;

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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.comment.CommentPicAndVideoActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.ModelSettingsUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    // 商品评价模块的展示名
    private static final String SHOW_NAME_COMMENT = "449746250001";

    private final Context mContext;
    /**
     * Every count, view type and bound value is read from this entity and its content list. It is
     * dereferenced without a null check, so it must be non-null whenever RecyclerView queries the
     * adapter.
     */
    private HomeModelEntity mHomeModelEntity;
    public static final int TYPE_HEADER = 0; // 头部type
    public static final int TYPE_ITEM = 1; // 内容type
    private final LayoutInflater mLayoutInflater;
    /**
     * Written by getItemCount and read by onBindViewHolder, so binding relies on RecyclerView
     * having asked for the item count first.
     */
    private String mShowName;
    /**
     * Supplies the navigation name for click reporting; its remark is used instead when the name
     * is empty.
     */
    private HomeNavListBeanEntity homeNavListBean;

    private List<HomeRowContentEntity> mDatas;

    public HomeCommentAdapter(Context mContext, HomeModelEntity mHomeModelEntity, HomeNavListBeanEntity homeNavListBean){
        this.mContext=mContext;
        this.mHomeModelEntity=mHomeModelEntity;
        this.homeNavListBean = homeNavListBean;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout follows the type from getItemViewType, and any other type value yields null.
        switch (viewType){
            case TYPE_HEADER:
                return new HomeCommentHeadViewHolder(mLayoutInflater.inflate(R.layout.item_home_comment_head, parent,
                        false));
            case TYPE_ITEM:
                return new HomeCommentViewHolder(mLayoutInflater.inflate(R.layout.item_home_comment, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 of a review module is a header; every position of any other module is an
        // item.
        if (SHOW_NAME_COMMENT.equals(mHomeModelEntity.getShowName()))
            if (position == 0)
                return TYPE_HEADER;
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        mShowName = mHomeModelEntity.getShowName();
        // With three content rows, a review module reports 4 (header plus 3) and other modules
        // report 3. A null list reports 0 in both cases, so no header appears either.
        if (SHOW_NAME_COMMENT.equals(mShowName))
            // 商品评价，比内容多出头部
            return (mHomeModelEntity.getContentList() == null) ? 0 : mHomeModelEntity.getContentList().size() + 1;
        else
            return (mHomeModelEntity.getContentList() == null) ? 0 : mHomeModelEntity.getContentList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Header holders fall through to the else branch.
        if(holder instanceof HomeCommentViewHolder){
            final int curPostion;
            //获取内容
            final List<HomeRowContentEntity> contentList = mHomeModelEntity.getContentList();
            final HomeRowContentEntity entity;
            // Converts the adapter position to a content index: in a review module, position 1 is
            // row 0 because position 0 is the header.
            if (SHOW_NAME_COMMENT.equals(mShowName)) {
                // 商品评价，因为在比内容多一个头部
                curPostion = position - 1;
                entity = contentList.get(curPostion);
            } else {
                curPostion = position;
                entity = contentList.get(position);
            }
            HomeCommentViewHolder commentViewHolder = (HomeCommentViewHolder) holder;
            int windowWidth = DeviceUtils.getWindowWidth(mContext);
            //商品图片
            int i = (windowWidth - DensityUtil.dip2px(mContext, 10f))/2;
            int height=  (int)(i  * ((double) entity.getPicOriginHeight() / entity.getPicOriginWidth()));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i, height);
            commentViewHolder.imageview_left.setLayoutParams(params);
            Glide.with(mContext).load(entity.getPicture()).into(commentViewHolder.imageview_left);

            //评价内容
            commentViewHolder.textview_goodsname_left.setText(entity.getProductInfo().getEvaluationContent());
            //标签
            List<String> tagList = entity.getProductInfo().getTagList();
            // Setting GONE explicitly stops a recycled card from keeping a tag row that was bound
            // for an earlier entity.
            if (tagList != null && tagList.size() > 0) {
                commentViewHolder.goods_list_tag.setVisibility(View.VISIBLE);
                setTags(commentViewHolder.goods_list_tag, LayoutInflater.from(mContext), tagList, false);
            } else {
                commentViewHolder.goods_list_tag.setVisibility(View.GONE);
            }
            //原价
            String markPrice = entity.getProductInfo().getMarkPrice();
            // Each price shows only when its text is non-empty. The mark price is drawn with 14dp
            // sizes and the flag true; the sell price uses 16dp sizes and false.
            if (!TextUtils.isEmpty(markPrice)) {
                commentViewHolder.textview_normalprice_left.setVisibility(View.VISIBLE);
                commentViewHolder.textview_normalprice_left.setPriceText(markPrice, DensityUtil.dip2px(mContext, 12),
                        DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14), true);
            } else {
                commentViewHolder.textview_normalprice_left.setVisibility(View.GONE);
            }
            //实际售价
            String sellPrice = entity.getProductInfo().getSellPrice();
            if (!TextUtils.isEmpty(sellPrice)) {
                commentViewHolder.textview_vipprice_left.setVisibility(View.VISIBLE);
                commentViewHolder.textview_vipprice_left.setPriceText(sellPrice, DensityUtil.dip2px(mContext, 12),
                        DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16), false);
            } else {
                commentViewHolder.textview_vipprice_left.setVisibility(View.GONE);
            }
            //设置事件
            commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,CommentPicAndVideoActivity.class);
                    intent.putExtra("productCode",entity.getProductInfo().getProductCode());
                    mContext.startActivity(intent);
                    // The raw adapter position, header included, is passed in both position slots,
                    // and the navigation name falls back to the remark when it is empty.
                    RecordAgent.collectAgent(mContext, "2072",
                            position,
                            mHomeModelEntity.getShowmoreLinktype(),
                            mHomeModelEntity.getShowmoreLinkvalue(),
                            mHomeModelEntity.getColumnType(),
                            mHomeModelEntity.getColumnName(),
                            TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName(),
                            position);
                    RecordAgent2FZ.getInstance().resourceClick(mContext,new ResourceClick.Builder()
                            .page_name("首页")
                            .resource_rank_name("商品评价_点击")
                            .resource_rank(String.valueOf(curPostion+1))
                            .location("1")
                            .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName())?homeNavListBean.getRemark():homeNavListBean.getNavName())
                            .resource_type(mHomeModelEntity.getColumnTypeName())
                            .product_id(entity.getProductInfo().getProductCode())
                            .product_present_price(entity.getProductInfo().getSellPrice())
                            .resource_id(mHomeModelEntity.getColumnID())
                            .resource_name(mHomeModelEntity.getColumnName())
                            .url(HomeCommentAdapter.class.getSimpleName())
                            .buildMap());
                }
            });
        } else {
            HomeCommentHeadViewHolder commentHeadViewHolder = (HomeCommentHeadViewHolder) holder;
            commentHeadViewHolder.mHomePageSectionView.setSectionName(mHomeModelEntity.getColumnName());
            //设置铺满
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) commentHeadViewHolder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            layoutParams.setFullSpan(true);
            // 设置模块背景
            commentHeadViewHolder.mHomePageSectionView.setBackGround(false);
            // 设置模块顶部边距
            ModelSettingsUtil.settingModelTopEdge(mHomeModelEntity, commentHeadViewHolder.view_margin);
            // 设置标题栏是否显示
            ModelSettingsUtil.settingModelTitleVisible(mHomeModelEntity, commentHeadViewHolder.mHomePageSectionView,
                    null, true);
        }
    }

    /**
     * Appends to the module's own content list rather than replacing it, so repeated calls grow
     * it. notifyDataSetChanged then rebinds every position, header included.
     */
    public void setDatas(List<HomeRowContentEntity> mDatas) {
        this.mDatas = mDatas;
        mHomeModelEntity.getContentList().addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Tag views are built first, but the widget receives them and is made visible only when the
     * string list has entries; otherwise it is left untouched.
     */
    public void setTags(GoodsListTags goodsTags, LayoutInflater layoutInflater, List<String> tagStrList, boolean isNeedAddLine) {
        List<View> viewTags = getTagView(layoutInflater, tagStrList);
        if (tagStrList != null && tagStrList.size() > 0) {
            goodsTags.setTags(viewTags, isNeedAddLine);
            goodsTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns each non-empty string into an inflated label. Null or empty strings are skipped, so
     * the result can be shorter than the input, and a null list gives an empty result.
     */
    private List<View> getTagView(LayoutInflater layoutInflater, List<String> tagString) {
        List<View> tagViews = new ArrayList<>();
        if (tagString == null) {
            return tagViews;
        }
        for (int i = 0; i < tagString.size(); i++) {
            String str = tagString.get(i);
            if (!(TextUtils.isEmpty(str))) {
                // Inflated with no parent, so the tag container decides how the label is laid out.
                View view = layoutInflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView textView = view.findViewById(R.id.textview_label);
                textView.setText(str);
                tagViews.add(view);
            }
        }
        return tagViews;

    }




    /**
     * Holds the card's picture, review text, tag row and both price views, looked up once when the
     * holder is created.
     */
    public static class HomeCommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageview_left;
        public TextView textview_goodsname_left;
        public GoodsListTags goods_list_tag;
        public PriceTextView textview_vipprice_left;
        public PriceTextView textview_normalprice_left;


        public HomeCommentViewHolder(View itemView) {
            super(itemView);
            imageview_left = (ImageView) itemView.findViewById(R.id.imageview_left);
            textview_goodsname_left = (TextView) itemView.findViewById(R.id.textview_goodsname_left);
            goods_list_tag = (GoodsListTags) itemView.findViewById(R.id.goods_list_tag);
            textview_vipprice_left = (PriceTextView) itemView.findViewById(R.id.textview_vipprice_left);
            textview_normalprice_left = (PriceTextView) itemView.findViewById(R.id.textview_normalprice_left);
        }
    }


    /**
     * Holds the section title view and the spacer view that ModelSettingsUtil adjusts for the
     * module's top edge.
     */
    public static class HomeCommentHeadViewHolder extends RecyclerView.ViewHolder {
        public HomePageSectionView mHomePageSectionView;
        public View view_margin;


        public HomeCommentHeadViewHolder(View itemView) {
            super(itemView);
            mHomePageSectionView = (HomePageSectionView) itemView.findViewById(R.id.homePageSectionView);
            view_margin = itemView.findViewById(R.id.view_margin);
        }
    }
}
