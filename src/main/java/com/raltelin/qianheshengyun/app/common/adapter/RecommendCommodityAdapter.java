/*
 * Shows recommended products two per row in a paged list, where each row item carries a left and a
 * right product. For each half it sizes the image to half the window width, binds name, prices,
 * picture and corner labels, and hides the half when it has no product. A click records statistics
 * and then posts an OPEN_GOODS_DETAIL task with the product code to the PRODUCT_DETAIL_MANAGER bus
 * channel. The statistics event code depends on fragmentFlag, which callers set through
 * setFragmentName. The tag helpers build tag views from strings for a GoodsListTags view.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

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

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.CornerLableUtil;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.module.order.ConfirmReceiptSuccessedActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderResultFragmentOfSuccess;
import com.raltelin.qianheshengyun.app.module.order.utils.RecommendedUtils;
import com.raltelin.qianheshengyun.app.module.search.SearchDataFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明 ： 推荐商品适配器
 */
public class RecommendCommodityAdapter extends BasePagingFrameAdapter<RecommendedUtils.GridItemBean> {
    private Context mContext;
    /**
     * Starts empty, so unless setFragmentName is called, clicks fall through to the last
     * event-code branch.
     */
    private String  fragmentFlag = "";

    public RecommendCommodityAdapter(Context context, List<RecommendedUtils.GridItemBean> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.recommend_commodity_item, null);
    }

    @Override
    protected void onViewAttach(final int position, RecommendedUtils.GridItemBean item, View view) {

        View view_left = view.findViewById(R.id.recommend_commodity_view_left);
        View view_right = view.findViewById(R.id.recommend_commodity_view_right);

        // Index 0 is the left half and index 1 is the right half, and they pair with dataArr by
        // index.
        View leftView[] = {view_left, view_right};

        RecommendProduce dataArr[] = {item.leftItem, item.rightItem};

        int columui = 2;

        for (int i = 0; i < columui; i++) {

            final View itemView = leftView[i];

            final RecommendProduce good = dataArr[i];

            ImageView goodsIcon = (ImageView) ViewHolder.get(itemView, R.id.iv_goodslistitem_goodsicon);

            TextView goodsNmae = (TextView) ViewHolder.get(itemView, R.id.tv_goodslist_goodsname);

            PriceTextView vipPrice = (PriceTextView) ViewHolder.get(itemView, R.id.tv_goodslistitem_vipuserprice);

            PriceTextView normalPrice = (PriceTextView) ViewHolder.get(itemView, R.id.tv_goodslistitem_normalprice);

            TextView tv_groupNum = (TextView) ViewHolder.get(itemView, R.id.tv_groupNum);

            RelativeLayout rl_groupCount = (RelativeLayout) ViewHolder.get(itemView, R.id.rl_groupCount);

            RelativeLayout rl_tags = (RelativeLayout) ViewHolder.get(itemView, R.id.rl_tags);

            LinearLayout ll_label = (LinearLayout) ViewHolder.get(itemView, R.id.ll_label);

            ImageView iv_indicator = (ImageView) ViewHolder.get(itemView, R.id.iv_indicator);

            RelativeLayout rl_icon = (RelativeLayout) ViewHolder.get(itemView, R.id.rl_icon);

            // The tag area is always hidden in this adapter.
            rl_tags.setVisibility(View.GONE);
            RelativeLayout priceLayout = (RelativeLayout) ViewHolder.get(itemView, R.id.rl_price);

            /***
             * 设置商品图片的长高
             */
            int viewSpace = DensityUtil.dip2px(getContext(), 4);
            // Each image is a square covering half of the window width minus a 4dp gap. For
            // example, on a 1080px-wide window where 4dp is 12px, the side is (1080 - 12) / 2 =
            // 534px.
            int windowWidth = DeviceUtils.getWindowWidth(getContext());
            int split = windowWidth - viewSpace;
            split = split / 2;
            goodsIcon.setLayoutParams(new RelativeLayout.LayoutParams(split, split));

            if (good != null) {
                itemView.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(good.proClassifyTag)){
                    TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
                    // A classification tag is drawn as an image in front of the name. The cast
                    // requires the adapter's context to be an Activity.
                    textImgRankUtils.loadLableImage((Activity) mContext, good.proClassifyTag, good.productNameString, goodsNmae);
                } else {
                    goodsNmae.setText(good.productNameString);
                }

                String assistPrice = good.getProductPrice();
                String marketPrice = good.getMarket_price();

                if (!TextUtils.isEmpty(assistPrice)) {
                    // The current price is drawn with 13/18/18dp sizes and false as the last
                    // argument. The market price uses 13dp throughout with true. An empty price
                    // hides its view.
                    vipPrice.setPriceText(assistPrice, DensityUtil.dip2px(getContext(), 13),
                            DensityUtil.dip2px(getContext(), 18), DensityUtil.dip2px(getContext(), 18), false);
                    vipPrice.setVisibility(View.VISIBLE);
                } else {
                    vipPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(marketPrice)) {

                    normalPrice.setVisibility(View.VISIBLE);
                    normalPrice.setPriceText(marketPrice, DensityUtil.dip2px(getContext(), 13),
                            DensityUtil.dip2px(getContext(), 13), DensityUtil.dip2px(getContext(), 13), true);
                } else {
                    normalPrice.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(good.mainpic_url)) {
                    ImageLoadManager.getInstance().getFrame()
                            .loadImage((Activity) getContext(), good.mainpic_url, goodsIcon, R.drawable.bg_loading_index);
                } else {
                    goodsIcon.setImageResource(R.drawable.bg_loading_index);
                }

                // Measuring with unspecified size specs gives the icon area a measured width and
                // height before layout. These values size the corner labels.
                rl_icon.measure(0,0);

                CornerLableUtil.setColumnLabels((Activity)mContext, good.getLabelsInfo(), ll_label, iv_indicator, rl_icon.getMeasuredWidth(), rl_icon.getMeasuredHeight());
            }  else {
                // INVISIBLE rather than GONE keeps the empty half's space, so a lone left product
                // keeps its half width.
                itemView.setVisibility(View.INVISIBLE);
            }

            final int finalI = i;
            // The listener is set for empty halves too, but the good != null check makes those
            // taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (good != null) {
                        //中台统计
                        RecordAgent.onEvent(getContext(),"");

                        Intent intent = new Intent();
                        intent.putExtra("goodsNum", good.procuctCode);
                        DgUtils.clickRecResult(good.recommendId, good.procuctCode);
                        // Picks the statistics event code by which screen set fragmentFlag. The
                        // last argument is 1 when the product has a recommendId, otherwise 0.
                        if (fragmentFlag.equals(OrderResultFragmentOfSuccess.class.getName())) {
                            if (!TextUtils.isEmpty(good.recommendId)) {
                                // The rank counts products across rows: 2 * row + half + 1. Row 0
                                // left is 1, row 0 right is 2, and row 3 right is 8.
                                RecordAgent.onEventMeybeLove(getContext(), "1880", (2*position)+finalI+1, 1);
                            } else {
                                RecordAgent.onEventMeybeLove(getContext(), "1880", (2*position)+finalI+1, 0);
                            }
                        } else if (fragmentFlag.equals(ConfirmReceiptSuccessedActivity.class.getName())) {
                            if (!TextUtils.isEmpty(good.recommendId)) {
                                RecordAgent.onEventMeybeLove(getContext(), "1997", (2*position)+finalI+1, 1);
                            } else {
                                RecordAgent.onEventMeybeLove(getContext(), "1997", (2*position)+finalI+1, 0);
                            }
                        } else {
                            if (!TextUtils.isEmpty(good.recommendId)) {
                                RecordAgent.onEventMeybeLove(getContext(), "1879", (2*position)+finalI+1, 1);
                            } else {
                                RecordAgent.onEventMeybeLove(getContext(), "1879", (2*position)+finalI+1, 0);
                            }
                        }

                        // Sends a resource-click record with fixed page and resource names, the
                        // same rank, and the product's code, prices and name.
                        RecordAgent2FZ.getInstance().resourceClick(mContext,
                                new ResourceClick.Builder()
                                        .page_name("支付结果")
                                        .resource_name("支付结果页打折专区_点击")
                                        .resource_rank((2*position)+finalI+1+"")
                                        .product_id(good.getProcuctCode())
                                        .product_present_price(good.getProductPrice())
                                        .product_original_price(good.getMarket_price())
                                        .product_name(good.getProductNameString())
                                        .url(RecommendCommodityAdapter.class.getSimpleName())
                                        .buildMap());

                        // Wraps the product code in an intent and posts it on the bus, which is
                        // what opens the product detail page.
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(SearchDataFragment.class.getName(), intent, good.procuctCode);

                        ProductParams productParams = new ProductParams(
                                "PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", getContext(), null);
                        productParams.setDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
                    }
                }
            });

        }

    }


    /**
     * Turns each non-empty string into an inflated tag TextView and skips null or empty entries. A
     * null list gives an empty result.
     */
    private List<View> getTagView(LayoutInflater inflater, List<String> list){
        List<View> listFind = new ArrayList<View>();
        if (list == null) return listFind;

        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (!TextUtils.isEmpty(str)) {
                View view  = inflater.inflate(R.layout.item_goods_tag_tv, null);
                TextView textView = (TextView) view.findViewById(R.id.textview_label);
                textView.setText(str);
                listFind.add(view);
            }
        }
        return listFind;
    }

    /**
     * Only a non-empty list updates and shows viewTag. A null or empty list leaves the view as it
     * was.
     */
    public void setTags(GoodsListTags viewTag, LayoutInflater inflater, List<String> list, boolean isCenterAlign) {
        if (list != null && list.size() > 0) {
            viewTag.setTags(getTagView(inflater, list), isCenterAlign);
            viewTag.setVisibility(View.VISIBLE);
        }
    }

    public void setFragmentName(String fragmentFlag) {
        this.fragmentFlag = fragmentFlag;
    }
}
