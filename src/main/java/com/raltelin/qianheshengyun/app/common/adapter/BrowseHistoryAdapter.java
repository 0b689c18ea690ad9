/*
 * Renders browsing-history products into goodslist_item rows with the main image, a label picture,
 * a sales status badge, the name with an optional classification tag image, and a struck-through
 * market price beside the selling price. onViewAttach hands each entry and its reused row to
 * setHistoryProductInfo, which looks up the child views through ViewHolder and fills them. The
 * context is cast to Activity for image and label loading, so the adapter must be built with an
 * Activity.
 */
package com.raltelin.qianheshengyun.app.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.LableUtils;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.GetBrowseHistory;

import java.util.List;

public class BrowseHistoryAdapter extends BasePagingFrameAdapter<GetBrowseHistory> {

    private Context mContext;

    public BrowseHistoryAdapter(Context context, List<GetBrowseHistory> list) {
        super(context, list);
        mContext = context;

    }

    /**
     * Every view it touches is set in all branches, so a reused row never keeps state from the
     * entry it showed before.
     */
    private void setHistoryProductInfo(GetBrowseHistory browseHistory, View convertView) {
        ImageView iv_goodslistitem_goodsicon = ViewHolder.get(convertView, R.id.iv_goodslistitem_goodsicon);
        ImageView iv_goodslistitem_overseas_purchase = ViewHolder.get(convertView, R.id.iv_goodslistitem_overseas_purchase);
        ImageView sales_status_logo = ViewHolder.get(convertView, R.id.sales_status);
        TextView tv_sales_status = ViewHolder.get(convertView, R.id.tv_sales_status);
        TextView tv_goodslist_goodsname = ViewHolder.get(convertView, R.id.tv_goodslist_goodsname);
        PriceTextView tv_goodslistitem_normalprice = ViewHolder.get(convertView, R.id.tv_goodslistitem_normalprice);
        PriceTextView tv_goodslistitem_vipuserprice = ViewHolder.get(convertView, R.id.tv_goodslistitem_vipuserprice);
        TextView tv_sales_volume = ViewHolder.get(convertView, R.id.tv_sales_volume);
        // The sales volume field of the shared item layout is always hidden in this list.
        tv_sales_volume.setVisibility(View.GONE);

        ImageLoadManager.getInstance().getFrame().loadImage((Activity) mContext, browseHistory.getMainpicUrl(),
                iv_goodslistitem_goodsicon, R.drawable.bg_loading_index);

        // The value 40 is passed unchanged to LableUtils together with the entry's label picture
        // data.
        LableUtils.setLablePic((Activity) mContext, browseHistory.labelsPic, iv_goodslistitem_overseas_purchase, 40);

        // There are three cases. The first status code shows the first badge text, and any status
        // other than the on-shelf code, null included, shows the off-shelf text. Only the on-shelf
        // code hides both badge views.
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
        // With a non-empty classification tag, TextImgRankUtils draws the name together with the
        // tag image. Otherwise the plain name is set.
        if(!TextUtils.isEmpty(browseHistory.getProClassifyTag())) {
            TextImgRankUtils textImgRankUtils = new TextImgRankUtils();
            textImgRankUtils.loadLableImage((Activity) mContext, browseHistory.getProClassifyTag(), browseHistory.getProductName(), tv_goodslist_goodsname);
        }else{
            tv_goodslist_goodsname.setText(browseHistory.getProductName());
        }
        //市场价
        tv_goodslistitem_normalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_goodslistitem_normalprice.setTextContent(browseHistory.getMarketPrice());
        // Both prices are passed as the entry's raw price strings to the PriceTextView setter.
        tv_goodslistitem_vipuserprice.setTextContent(browseHistory.getSellPrice());
    }

    @Override
    protected View onViewCreate(int position, LayoutInflater mInflater, ViewGroup viewGroup) {
        // The row is inflated against the parent but not attached, because the list attaches rows
        // itself.
        return mInflater.inflate(R.layout.goodslist_item, viewGroup, false);
    }

    @Override
    protected void onViewAttach(int position, GetBrowseHistory browseHistory, View view) {
        //获取浏览历史商品基本信息
        setHistoryProductInfo(browseHistory, view);
    }

}
