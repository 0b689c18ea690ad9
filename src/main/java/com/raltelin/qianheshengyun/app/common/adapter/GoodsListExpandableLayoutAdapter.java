/*
 * Supplies the rows of one expandable order block: a fixed header, one content view per SKU in the
 * list given to the constructor, and a footer showing the freight. The expandable layout asks
 * getContentViewCount for the row count and getContentView for each position, passing back
 * recycled views that are rebound field by field. Each content row shows a picture, a title, the
 * price, the quantity, either two property lines or an alert, at most one authority logo, and the
 * gifts. Titles with tag pictures are filled in later by image-download callbacks. Those callbacks
 * check the item tag on the title view and share the lableDrawable field.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadListener;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.VerticalImageSpan;
import com.raltelin.library.common.entity.GiftInfoEnity;
import com.raltelin.library.common.entity.GoodsPropertyEntity;
import com.raltelin.library.common.entity.PlusModelAuthorityLogo;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BaseViewHolder;
import com.raltelin.qianheshengyun.app.common.view.OrderExpandableLayoutBaseAdapter;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.module.order.utils.RemoveZeroUtils;

import java.util.List;

/**
 * 订单可展开view的适配器，提供大订单下子view的数据，即“商品列表”
 */

public class GoodsListExpandableLayoutAdapter implements OrderExpandableLayoutBaseAdapter {

    private static final String TAG = "GoodsListExpandableLayoutAdapter";
    private List<SkuGoodsInfoEntity> mSkuGoodsList;
    /**
     * Shipping cost shown in the footer. A negative value means no footer and zero shows the
     * free-shipping text.
     */
    private double freight;
    /**
     * Cast to Activity for every image load, so the adapter must be built with an Activity context
     * or the cast throws.
     */
    private Context mContext;
    /**
     * Shared by all rows and both download callbacks. Each completed download replaces it, while
     * spans already set keep the drawable they were built with.
     */
    private Drawable lableDrawable = null;


    public GoodsListExpandableLayoutAdapter(Context context, List<SkuGoodsInfoEntity> skuGoodsList, double freight) {
        mSkuGoodsList = skuGoodsList;
        this.freight = freight;
        mContext = context;
    }

    @Override
    public int getContentViewCount() {
        // A null list is reported as zero rows.
        return mSkuGoodsList != null ? mSkuGoodsList.size() : 0;
    }

    @Override
    public View getHeaderView(Context context, View convertView) {

        // The header binds no data, so a passed-in view is returned unchanged.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_order_sale_header_item, null);
        }

        return convertView;
    }

    @Override
    public View getFooterView(Context context, View convertView) {
        // Negative freight returns null instead of a footer view.
        if (freight < 0) {
            return null;
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_order_sale_foot_item, null);
        }
        TextView v_freight = (TextView) convertView.findViewById(R.id.textview_freight);
        // Plain double concatenation: a freight of 8.5 reads 运费：8.5 and a freight of 10 reads
        // 运费：10.0.
        String fmt = "运费：" + freight;
        v_freight.setText(freight == 0 ? "免运费" : fmt);
        return convertView;
    }

    @Override
    public View getContentView(Context context, int position, View convertView) {


        if (convertView == null) {
            convertView = View.inflate(context, R.layout.goods_list_item, null);
        }
        ImageView iv_orderlistitem_goodsicon = BaseViewHolder.get(convertView, R.id.iv_orderlistitem_goodsicon);
        TextView tv_orderlistitem_goodsname = BaseViewHolder.get(convertView, R.id.tv_orderlistitem_goodsname);
        PriceTextView tv_orderlistitem_goodsprice = BaseViewHolder.get(convertView, R.id.tv_orderlistitem_goodsprice);
        TextView order_tv_number = BaseViewHolder.get(convertView, R.id.order_tv_number);
        TextView order_tv_style = BaseViewHolder.get(convertView, R.id.order_tv_style);
        TextView order_tv_size = BaseViewHolder.get(convertView, R.id.order_tv_size);
        TextView orderItemAlert = ViewHolder.get(convertView, R.id.order_item_alert);
        View deliver = ViewHolder.get(convertView, R.id.item_deliver);
        LinearLayout viewTags = (LinearLayout) BaseViewHolder.get(convertView, R.id.view_tags);
        LinearLayout ll_giveaway = (LinearLayout) BaseViewHolder.get(convertView, R.id.ll_giveaway);

        // Indexes the list with no bounds check, so position must be below getContentViewCount.
        SkuGoodsInfoEntity item = mSkuGoodsList.get(position);
        if (item != null) {
            // Records which item this title view is now bound to. The download callbacks compare
            // this tag with their own item to find out whether the view was recycled in the
            // meantime.
            tv_orderlistitem_goodsname.setTag(R.id.tv_orderlistitem_goodsname, item);
            //货品图片
            if (!TextUtils.isEmpty(item.getPic_url())) {
                ImageLoadManager.getInstance().getFrame()
                        .loadImage((Activity) mContext, item.getPic_url(), iv_orderlistitem_goodsicon, R.drawable
                                .bg_loading_index);
            } else {
                iv_orderlistitem_goodsicon.setImageResource(R.drawable.bg_loading_index);
            }

            /**************是否展示原商品名称有两个逻辑第一个AB逻辑，第二个是否今即购商品**************/
            if (TextUtils.isEmpty(item.getProClassifyTag()) && TextUtils.isEmpty(item.getJjgFlagPic())) {

                // No tag picture: the raw name is set at once. In the other three branches the
                // title is only set when a download callback returns.
                tv_orderlistitem_goodsname.setText(item.getSku_name());

            } else if (!TextUtils.isEmpty(item.getProClassifyTag()) && TextUtils.isEmpty(item.getJjgFlagPic())) {
                //展示活动标签
                loadLableImageMulti((Activity) mContext, item.getProClassifyTag(), item.getSku_name
                        (), tv_orderlistitem_goodsname, item, false);

            } else if (TextUtils.isEmpty(item.getProClassifyTag()) && !TextUtils.isEmpty(item.getJjgFlagPic())) {
                //展示今即购标签
                loadLableImageMulti((Activity) mContext, item.getJjgFlagPic(), item.getSku_name
                        (), tv_orderlistitem_goodsname, item, false);

            } else if (!TextUtils.isEmpty(item.getProClassifyTag()) && !TextUtils.isEmpty(item.getJjgFlagPic())) {
                //先加载活动标签，再加载今即购标签

                loadLableImageMulti((Activity) mContext, item.getProClassifyTag(), item.getSku_name
                        (), tv_orderlistitem_goodsname, item, true);

            }
            // Price text by case: integral 0 gives ¥ plus the price after
            // RemoveZeroUtils.removeZero. Price 0 with integral 200 gives 200积分. Both set give ¥,
            // the price, + and then 200积分.
            if (item.getIntegral() == 0) {
                tv_orderlistitem_goodsprice.setText("¥" + RemoveZeroUtils.removeZero(item.getSku_price() + ""));
            } else {
                if (item.getSku_price() == 0) {
                    tv_orderlistitem_goodsprice.setText(item.getIntegral() + "积分");
                } else {
                    tv_orderlistitem_goodsprice.setText("¥" + RemoveZeroUtils.removeZero(item.getSku_price() + "") + "+" + item.getIntegral() + "积分");
                }
            }
            //商品数量
            order_tv_number.setText("x " + item.getSku_num());

            // With an alert shown, the style and size views are hidden. Rows without an alert set
            // them back to VISIBLE.
            if (TextUtils.isEmpty(item.alert)) {
                orderItemAlert.setVisibility(View.GONE);
                order_tv_style.setVisibility(View.VISIBLE);
                order_tv_size.setVisibility(View.VISIBLE);
                // Both lines are cleared before the properties are applied, so a row with fewer
                // properties does not keep the text of a previous row.
                order_tv_style.setText("");
                order_tv_size.setText("");
                // The style color is set again on every bind that has no alert.
                order_tv_style.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                //商品属性
                List<GoodsPropertyEntity> propLi = item.getSku_property();
                if (propLi != null) {
                    if (propLi.size() > 0) {
                        // The first property fills the style line and every later one overwrites
                        // the size line. With 颜色:红, 尺码:L and 版本:X, the row shows 颜色 : 红 and 版本 :
                        // X.
                        for (int i = 0; i < propLi.size(); i++) {
                            GoodsPropertyEntity prop = propLi.get(i);
                            if (i == 0) {
                                order_tv_style.setText(prop.getPropertyKey() + " : " + prop.getPropertyValue());
                            } else {
                                order_tv_size.setText(prop.getPropertyKey() + " : " + prop.getPropertyValue());
                            }
                        }
                    }
                }
            } else {
                orderItemAlert.setVisibility(View.VISIBLE);
                orderItemAlert.setText(item.alert);
                order_tv_style.setVisibility(View.GONE);
                order_tv_size.setVisibility(View.GONE);
            }


            // Cleared on every bind so that logo views do not pile up in a recycled row.
            viewTags.removeAllViews();
            if (item.getAuthorityLogo() != null && item.getAuthorityLogo().size() > 0) {
                // Only the first logo entry is shown. A null first entry adds nothing.
                PlusModelAuthorityLogo plusModelAuthorityLogo = item.getAuthorityLogo().get(0);
                if (plusModelAuthorityLogo != null) {
                    View viewTag = View.inflate(context, R.layout.item_goods_tag_seven_day, null);
                    ImageView ivSevenDayPic = (ImageView) viewTag.findViewById(R.id.iv_seven_day_pic);
                    TextView tvSevenDayDetail = (TextView) viewTag.findViewById(R.id.tv_seven_day_detail);
                    //移动基础权益logo
                    if (!TextUtils.isEmpty(plusModelAuthorityLogo.getLogoPic())) {
                        ImageLoadManager.getInstance().getFrame()
                                .loadImage((Activity) mContext, plusModelAuthorityLogo.getLogoPic(), ivSevenDayPic, R
                                        .drawable
                                        .bg_loading_index);
                    } else {
                        ivSevenDayPic.setImageResource(R.drawable.bg_loading_index);
                    }
                    //补充内容
                    if (!TextUtils.isEmpty(plusModelAuthorityLogo.getLogoContent())) {
                        // Empty content leaves the newly inflated detail text as the layout
                        // defines it.
                        tvSevenDayDetail.setText(plusModelAuthorityLogo.getLogoContent());
                    }
                    // A 10 dp wide, full-height spacer added after the logo view.
                    View view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 10f),
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    viewTags.addView(viewTag);
                    viewTags.addView(view);

                }
            }

            // Gift rows are rebuilt from scratch on each bind, one inflated view per gift.
            ll_giveaway.removeAllViews();
            List<GiftInfoEnity> giftList = item.getGiftList();
            if (giftList != null && giftList.size() > 0) {
                for (int i = 0; i < giftList.size(); i++) {
                    View viewTag = View.inflate(context, R.layout.item_goods_giveway_tag, null);
                    TextView tvTag = (TextView) viewTag.findViewById(R.id.tv_tag);
                    // Only the first gift row shows the tag label. Later rows use INVISIBLE, which
                    // keeps the label's space in the layout instead of removing it.
                    if (i == 0) {
                        tvTag.setVisibility(View.VISIBLE);
                    } else {
                        tvTag.setVisibility(View.INVISIBLE);
                    }

                    TextView tvTagDescribe = (TextView) viewTag.findViewById(R.id.tv_tag_describe);
                    tvTagDescribe.setText(giftList.get(i).getSku_name());

                    ll_giveaway.addView(viewTag);
                }
                // With no gifts the whole container is hidden rather than left empty.
                ll_giveaway.setVisibility(View.VISIBLE);
            } else {
                ll_giveaway.setVisibility(View.GONE);
            }

            // The last position hides the deliver view.
            if (position == mSkuGoodsList.size() - 1) {
                //最后一个隐藏发货
                deliver.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * 请求服务器获取标签图片
     *
     * @param activity          加载标签图片
     * @param tagsPath          标签path
     * @param productName       商品名称
     * @param tv_AboutGoodsName 显示textView 控件
     * @param isloadNextTag     是否加载下一个标签
     */
    private void loadLableImageMulti(Activity activity, String tagsPath, final String productName, final TextView
            tv_AboutGoodsName, final SkuGoodsInfoEntity skuGoodsInfo, final boolean isloadNextTag) {
        // Callbacks for a view now bound to another item do nothing.
        ImageLoadManager.getInstance().getFrame().downLoadImage(activity, tagsPath, new ImageLoadListener() {
            // On failure the title falls back to the plain name. An empty name leaves the view's
            // text untouched.
            @Override
            public void onLoadingFailed(String url, Object view, String
                    msg) {
                if (tv_AboutGoodsName.getTag(R.id.tv_orderlistitem_goodsname) != skuGoodsInfo) {
                    return;
                }
                if (!TextUtils.isEmpty(productName)) {
                    tv_AboutGoodsName.setText(new SpannableString(productName));
                }
            }

            @Override
            public void onLoadingComplete(String imgUrl, Object view,
                                          Bitmap loadedImage) {
                if (tv_AboutGoodsName.getTag(R.id.tv_orderlistitem_goodsname) != skuGoodsInfo) {
                    return;
                }
                lableDrawable = new BitmapDrawable(loadedImage);
                // Only the width-to-height ratio matters because the two divisions by 3 cancel. An
                // intrinsic size of 90 x 30 gives 30 / 10 * 15 = 45 dp wide and 15 dp high.
                float jjg_scale_w = lableDrawable.getIntrinsicWidth() / 3.0f;
                float jjg_scale_h = lableDrawable.getIntrinsicHeight() / 3.0f;
                //标签宽高等比例压缩
                float lableImg_W = jjg_scale_w / jjg_scale_h * 15;
                lableDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, lableImg_W), DensityUtil
                        .dip2px(activity, 15));

                //是否加载下一个标签
                SpannableString spannable;
                // Each placeholder is six characters. [活动标签] covers indices 0 to 6, then a space,
                // then [自营标签] covers 7 to 13. With a second tag to load, this picture covers the
                // second placeholder and the next load puts the jjg picture over the first.
                // Otherwise it covers the only placeholder.
                if (isloadNextTag) {
                    spannable = new SpannableString("[活动标签] [自营标签] " + productName);
                    VerticalImageSpan imageSpan = new VerticalImageSpan(lableDrawable);
                    spannable.setSpan(imageSpan, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    spannable = new SpannableString("[活动标签] " + productName);
                    VerticalImageSpan imageSpan = new VerticalImageSpan(lableDrawable);
                    spannable.setSpan(imageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // The caller passes isloadNextTag as true only when both tags are non-empty. In
                // that case the jjg picture path and the half-built text are handed on, and the
                // title is not set until that second load returns.
                if (!TextUtils.isEmpty(skuGoodsInfo.getProClassifyTag()) && isloadNextTag) {
                    //再加载今即购标签
                    loadLableImage(activity, skuGoodsInfo.getJjgFlagPic(), productName
                            , tv_AboutGoodsName, spannable, skuGoodsInfo);
                } else {
                    // Single-tag case: the finished text with one picture is set now.
                    tv_AboutGoodsName.setText(spannable);
                }
            }

        });
    }


    /**
     * This is the second half of the chained load: base is the two-placeholder text that
     * loadLableImageMulti built, owner the item the view was bound to when it started. Callbacks for
     * a view now bound to another item do nothing.
     */
    private void loadLableImage(Activity activity, String tagsPath, final String productName, final TextView
            tv_AboutGoodsName, final SpannableString base, final Object owner) {
        ImageLoadManager.getInstance().getFrame().downLoadImage(activity, tagsPath, new ImageLoadListener() {
            @Override
            public void onLoadingFailed(String url, Object view, String
                    msg) {
                // If the second picture fails, the title falls back to the plain name, which also
                // drops the first picture.
                if (tv_AboutGoodsName.getTag(R.id.tv_orderlistitem_goodsname) != owner) {
                    return;
                }
                if (!TextUtils.isEmpty(productName)) {
                    tv_AboutGoodsName.setText(new SpannableString(productName));
                }
            }

            @Override
            public void onLoadingComplete(String imgUrl, Object view,
                                          Bitmap loadedImage) {
                if (tv_AboutGoodsName.getTag(R.id.tv_orderlistitem_goodsname) != owner) {
                    return;
                }
                lableDrawable = new BitmapDrawable(loadedImage);
                float jjg_scale_w = lableDrawable.getIntrinsicWidth() / 3.0f;
                float jjg_scale_h = lableDrawable.getIntrinsicHeight() / 3.0f;
                //标签宽高等比例压缩
                float lableImg_W = jjg_scale_w / jjg_scale_h * 15;
                // Same 15 dp height and ratio-based right edge as the first picture, but the left
                // edge is 5 dp. For the 45 dp example, the bounds run from 5 dp to 45 dp.
                lableDrawable.setBounds(DensityUtil.dip2px(activity, 5f), 0, DensityUtil.dip2px(activity, lableImg_W),
                        DensityUtil.dip2px(activity, 15));

                VerticalImageSpan imageSpan = new VerticalImageSpan(lableDrawable);
                // Covers indices 0 to 6, the first placeholder, which the first picture left
                // without a span.
                base.setSpan(imageSpan, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_AboutGoodsName.setText(base);
            }

        });
    }


}
