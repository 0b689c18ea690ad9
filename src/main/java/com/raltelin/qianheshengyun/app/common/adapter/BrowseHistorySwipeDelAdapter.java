/*
 * Renders browsing-history products into swipeable item_collection_del rows, each with a delete
 * button revealed by swiping. onViewAttach passes the entry, the row and the position to
 * setHistoryProductInfo. That method fills in the image, status badge, name, text tags, prices and
 * corner labels, then wires a row tap to clickItem and the delete button to delGoods. setTags and
 * getTagView build the small text-tag views from the entry's tag list. The context is cast to
 * Activity, so the adapter must be built with an Activity.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.GetBrowseHistory;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistorySwipeDelAdapter extends BasePagingFrameAdapter<GetBrowseHistory> {

    private Context mContext;
    /**
     * Created once from the context and used to inflate the tag views on each bind.
     */
    private final LayoutInflater mLayoutInflater;
    /**
     * Public and possibly null. Row taps and delete taps both do nothing until a listener is set.
     */
    public OnItemClickListener onItemClickListener;
    private List<GetBrowseHistory> mList;

    public BrowseHistorySwipeDelAdapter(Context context, List<GetBrowseHistory> list) {
        super(context, list);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * position is captured by the click listeners created here, so it must be the adapter position
     * of browseHistory.
     */
    private void setHistoryProductInfo(GetBrowseHistory browseHistory, View convertView, final int position) {
        ImageView iv_goodslistitem_goodsicon = ViewHolder.get(convertView, R.id.iv_goodslistitem_goodsicon);
        ImageView iv_goodslistitem_overseas_purchase = ViewHolder.get(convertView, R.id.iv_goodslistitem_overseas_purchase);
        ImageView sales_status_logo = ViewHolder.get(convertView, R.id.sales_status);
        ImageView iv_topRight = ViewHolder.get(convertView, R.id.iv_topRight);
        ImageView iv_bottomLeft = ViewHolder.get(convertView, R.id.iv_bottomLeft);
        ImageView iv_bottomRight = ViewHolder.get(convertView, R.id.iv_bottomRight);
        RelativeLayout rl_icon = ViewHolder.get(convertView, R.id.rl_icon);//icon父控件
        LinearLayout ll_label = ViewHolder.get(convertView, R.id.ll_label);//下端标签父控件
        ImageView iv_indicator = ViewHolder.get(convertView, R.id.iv_indicator);//指示器

        TextView tv_sales_status = ViewHolder.get(convertView, R.id.tv_sales_status);
        TextView tv_goodslist_goodsname = ViewHolder.get(convertView, R.id.tv_goodslist_goodsname);
        PriceTextView tv_goodslistitem_normalprice = ViewHolder.get(convertView, R.id.tv_goodslistitem_normalprice);
        PriceTextView tv_goodslistitem_vipuserprice = ViewHolder.get(convertView, R.id.tv_goodslistitem_vipuserprice);
        RelativeLayout rl_itemRoot = ViewHolder.get(convertView, R.id.rl_itemRoot);//根布局
        RelativeLayout rlGroupCount = ViewHolder.get(convertView, R.id.rl_groupCount);//成团人数
        TextView tvGroupNum = ViewHolder.get(convertView, R.id.tv_groupNum);//成团人数

        Button btnDelete = ViewHolder.get(convertView, R.id.btnDelete);//删除按钮

        GoodsListTags goodsListTag = ViewHolder.get(convertView, R.id.goods_list_tag);
        // Final so that the delete listener can close this row's swipe menu after it reports the
        // delete.
        final SwipeMenuLayout swipeDel = ViewHolder.get(convertView, R.id.swipeDel);

        ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, browseHistory.getMainpicUrl(),
                iv_goodslistitem_goodsicon, R.drawable.bg_loading_index);

        // Same three-way status check as the plain history list. The first code shows the first
        // badge text, anything other than the on-shelf code shows the off-shelf text, and only the
        // on-shelf code hides the badge.
        if ("4497471600050002".equals(browseHistory.getProductStatus())) {//抢光了
            tv_sales_status.setText("抢光了");
            sales_status_logo.setVisibility(View.VISIBLE);
            tv_sales_status.setVisibility(View.VISIBLE);
        } else if (!"4497153900060002".equals(browseHistory.getProductStatus())) {//4497153900060002 上架
            tv_sales_status.setText("下架");
            sales_status_logo.setVisibility(View.VISIBLE);
            tv_sales_status.setVisibility(View.VISIBLE);
        } else {
            sales_status_logo.setVisibility(View.GONE);
            tv_sales_status.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(browseHistory.getProClassifyTag())) {
            TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
            textImgRankUtils.loadLableImage((Activity) mContext, browseHistory.getProClassifyTag(), browseHistory.getProductName(), tv_goodslist_goodsname);
        } else {
            tv_goodslist_goodsname.setText(browseHistory.getProductName());
        }
        btnDelete.setText("删除");
        // The tags come from the entry's tag list and are laid out in list mode, not detail mode.
        setTags(mLayoutInflater, browseHistory.getTagInfoList(), goodsListTag, false);
        //商品类型
        String productType = browseHistory.getProductType();
        // The product type picks the price style. For the one listed type code only the selling
        // price is set. Any other non-empty type shows the group-buying price and the SKU price at
        // pixel sizes converted from 12, 16 and 14 dp. An empty type hides the normal price.
        if (!TextUtils.isEmpty(productType)) {
            if ("4497472000050002".equals(productType)) {
                tv_goodslistitem_vipuserprice.setTextContent(browseHistory.getSellPrice());
            } else {
                tv_goodslistitem_vipuserprice.setPriceText(browseHistory.getGroupBuyingPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 16), DensityUtil.dip2px(mContext, 16),false);
                tv_goodslistitem_normalprice.setPriceText(browseHistory.getSkuPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14),true);
            }
        } else {
            tv_goodslistitem_normalprice.setVisibility(View.GONE);
            tv_goodslistitem_vipuserprice.setTextContent(browseHistory.getSellPrice());
        }

        // Passing 0 for both specs means unspecified with no limit, so the icon container reports
        // the size it wants before layout. CornerLableUtil uses that size to fit the corner
        // labels.
        rl_icon.measure(0, 0);
        CornerLableUtil.setColumnLabels((Activity) mContext, browseHistory.getLabelsInfo(), ll_label, iv_indicator,
                rl_icon.getMeasuredWidth(), rl_icon.getMeasuredHeight());

        // This check runs after the product type branch and decides the final visibility of the
        // normal price. A non-empty SKU price shows it, even if an empty type hid it above, and an
        // empty SKU price hides it.
        if (!TextUtils.isEmpty(browseHistory.getSkuPrice())) {
            tv_goodslistitem_normalprice.setVisibility(View.VISIBLE);
            tv_goodslistitem_normalprice.setPriceText(browseHistory.getSkuPrice(), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 14), DensityUtil.dip2px(mContext, 14),true);

        } else {
            tv_goodslistitem_normalprice.setVisibility(View.GONE);
        }
        // A fresh listener on every bind keeps the captured position in step with the reused row.
        rl_itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.clickItem(position);
                }
            }
        });
        //删除按钮
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener is told first and then the swipe menu is closed at once. With
                    // no listener set, the menu stays open.
                    onItemClickListener.delGoods(position);
                    swipeDel.quickClose();
                }
            }
        });
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater mInflater, ViewGroup viewGroup) {
        return mInflater.inflate(R.layout.item_collection_del, viewGroup, false);
    }

    @Override
    protected void onViewAttach(final int position, GetBrowseHistory browseHistory, View view) {
        //获取浏览历史商品基本信息
        setHistoryProductInfo(browseHistory, view, position);
    }

    /**
     * 动态添加商品标签布局
     * isToDetail 是否是详情页标签
     */
    public void setTags(LayoutInflater mInflater, List<TagListInfoBean> mList, GoodsListTags mLabels, boolean isToDetail) {
        if (null != mList && mList.size() > 0) {
            List<View> tags_list = getTagView(mInflater, mList);
            mLabels.setTags(tags_list, isToDetail);
            mLabels.setVisibility(View.VISIBLE);
        } else {
            mLabels.setVisibility(View.INVISIBLE);
        }
    }

    /***
     *
     * 设置标签及显示效果
     */
    private List<View> getTagView(LayoutInflater mInflater, List<TagListInfoBean> mList) {
        // Tags with an empty or null name are skipped. The result can therefore be empty even for
        // a non-empty input, and setTags still shows the container in that case.
        List<View> views = new ArrayList<>();
        for (int index = 0; index < mList.size(); index++) {
            TagListInfoBean tagListInfoBean = mList.get(index);
            if (!TextUtils.isEmpty(tagListInfoBean.name)) {
                // Inflated without a parent, because GoodsListTags places the returned views
                // itself.
                View view = mInflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView textView = (TextView) view.findViewById(R.id.textview_label);

                // Only style "1" gets the orange look. A null or any other style falls back to
                // red.
                if ("1".equals(tagListInfoBean.style)) { //橙色文字 边框
                    textView.setBackgroundResource(R.drawable.special_price_sales_tag_tv_orange_card);
                    textView.setTextColor(Color.parseColor("#a37b3a"));
                } else { //红色文字 边框
                    textView.setBackgroundResource(R.drawable.special_price_sales_tag_tv);
                    textView.setTextColor(Color.parseColor("#ff5510"));
                }

                textView.setText(tagListInfoBean.name);
                views.add(view);
            }
        }
        return views;
    }

    /**
     * clickItem reports a row tap and delGoods reports a delete button tap, each with the bound
     * position.
     */
    public interface OnItemClickListener {
        void clickItem(int position);

        void delGoods(int position);
    }
}
