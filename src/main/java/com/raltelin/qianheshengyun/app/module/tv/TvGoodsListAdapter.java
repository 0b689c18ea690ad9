/*
 * Binds TV schedule products to list rows, drawing a timeline header only when a row's play and
 * end times differ from the row before. Each row gets a status prefix, colour and icon for
 * playing, upcoming or played. It also shows the product image, the name with an optional
 * classification label, sale and struck-through market prices, monthly sales, tags, a stock status
 * and a video marker. onViewCreate stores the inflater that onViewAttach later hands to
 * getTagView, so tag views need a row to have been created first.
 */
package com.raltelin.qianheshengyun.app.module.tv;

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
import com.dalsaza.libs.core.utils.ColorUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TextImgRankUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.GoodsListTags;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;

import java.util.ArrayList;
import java.util.List;

public class TvGoodsListAdapter extends BasePagingFrameAdapter<TodayProduct> {


    /**
     * Set by onViewCreate and reused for tag layouts; null until a row has been created.
     */
    private LayoutInflater inflater;

    private Context context;

    public TvGoodsListAdapter(Context context,
                              List<TodayProduct> contents) {
        super(context, contents);
        this.context = context;

    }

    @Override
    protected View onViewCreate(int position, LayoutInflater inflater,
                                ViewGroup parent) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.item_tv, parent, false);
    }

    @Override
    protected void onViewAttach(int position, TodayProduct item, View view) {

        View layout_goods = ViewHolder.get(view, R.id.layout_goods);
        View v_line = ViewHolder.get(view, R.id.v_line);
        ImageView goodsIcon = (ImageView) ViewHolder.get(view, R.id.iv_goodslistitem_goodsicon);
        TextView goodsName = (TextView) ViewHolder.get(view, R.id.tv_goodslist_goodsname);
        PriceTextView tv_goodslistitem_vipuserprice = (PriceTextView) ViewHolder.get(view, R.id.tv_goodslistitem_vipuserprice);
        PriceTextView tv_goodslistitem_normalprice = (PriceTextView) ViewHolder.get(view, R.id.tv_goodslistitem_normalprice);
        ImageView salesStatusIcon = (ImageView) ViewHolder.get(view, R.id.sales_status);
        ImageView hasVideo = (ImageView) ViewHolder.get(view, R.id.has_video);
        TextView salesStatusText = (TextView) ViewHolder.get(view, R.id.tv_sales_status);
        GoodsListTags goodsListTag = ViewHolder.get(view, R.id.goods_list_tag);
        TextView tvSalesVolume = (TextView) ViewHolder.get(view, R.id.tv_sales_volume);

        ViewGroup vgTimeLive = ViewHolder.get(view, R.id.vg_time_live);
        View vTimeLineTop = ViewHolder.get(view, R.id.v_timeLine_top);
        TextView rbTimeLineIcon = ViewHolder.get(view, R.id.rb_timeLine_icon);
        TextView rbTimePlay = ViewHolder.get(view, R.id.rb_time_play);
        // The bottom view and the upcoming tag are hidden on every bind because rows are reused;
        // showWillPlayTag turns the tag back on when needed.
        ViewHolder.get(view, R.id.view_bottom).setVisibility(View.GONE);
        TextView tvWillTag = ViewHolder.get(view, R.id.tv_will_live_tag);
        tvWillTag.setVisibility(View.GONE);

        // A row in the same time slot as the previous one joins that group: bordered background,
        // divider line and no timeline header.
        if (equalToFront(position, item)) {
            vgTimeLive.setVisibility(View.GONE);
            rbTimePlay.setVisibility(View.GONE);

            layout_goods.setBackgroundResource(R.drawable.drawable_border_tv_list);
            v_line.setVisibility(View.VISIBLE);
            if (item.getPlayStatus() == TodayProduct.WILLPLAY) {
                // 即将播放标签显示
                showWillPlayTag(item, tvWillTag);
            }
        } else {
            vgTimeLive.setVisibility(View.VISIBLE);
            rbTimePlay.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.GONE);
            layout_goods.setBackgroundResource(0);
            // The first row hides the timeline segment above its icon with INVISIBLE, keeping its
            // space so the icon stays aligned with the other rows.
            if (position == 0) {
                vTimeLineTop.setVisibility(View.INVISIBLE);
            } else {
                vTimeLineTop.setVisibility(View.VISIBLE);
            }

            String typeTime = "";

            if (item.getPlayStatus() == TodayProduct.PLAYING) {
                //  是否直播
                rbTimePlay.setTextColor(context.getResources().getColor(R.color.color_d10e4c));
                rbTimeLineIcon.setBackgroundResource(R.drawable.icon_tv_live);

                typeTime = "正在直播   ";
            } else if (item.getPlayStatus() == TodayProduct.WILLPLAY) {
                rbTimePlay.setTextColor(ColorUtils.getColor(context, R.color.color_ff5050));
                rbTimeLineIcon.setBackgroundResource(R.drawable.icon_tv_will_live);
                // Only the upcoming case recolours the sale price.
                tv_goodslistitem_vipuserprice.setTextColor(ColorUtils.getColor(context, R.color.color_ff5050));

                // 即将播放标签显示
                showWillPlayTag(item, tvWillTag);
                typeTime = "即将播出   ";
            } else {
                rbTimePlay.setTextColor(context.getResources().getColor(R.color.text_color_999999));
                rbTimeLineIcon.setBackgroundResource(R.drawable.icon_tv_lived);
                typeTime = "播出时间   ";
            }
            // The label is the status prefix, including its trailing spaces, followed by start and
            // end times each formatted with HH_MM and joined by a dash.
            String time = TimeUtils.StringToString(item.getPlayTime(), DateStyle.HH_MM) + "-" + TimeUtils.StringToString(item.getEndTime(), DateStyle.HH_MM);
            rbTimePlay.setText(typeTime + time);
            layout_goods.setBackgroundResource(R.drawable.bg_tv_live);

        }

        if (item.getProductPic() != null && !"".equals(item.getProductPic())) {
            // getContext() is cast to Activity, as is context for the label call below, so the
            // adapter must be created with an Activity.
            ImageLoadManager.getInstance().getFrame().loadImage((Activity) getContext(), item.getProductPic(), goodsIcon, R.drawable.bg_loading_index);
        } else {
            goodsIcon.setImageResource(R.drawable.bg_loading_index);
        }
        // With a classification tag, TextImgRankUtils sets the name together with the label image;
        // otherwise the name is set as plain text.
        if (!TextUtils.isEmpty(item.getProClassifyTag())) {
            new TextImgRankUtils().loadLableImage((Activity) context, item.getProClassifyTag(), item.getName(), goodsName);
        } else {
            goodsName.setText(item.getName());
        }
        tv_goodslistitem_vipuserprice.setTextContent(item.getSalePrice());
        tv_goodslistitem_normalprice.setTextContent(item.getMarkPrice());
        // setFlags replaces all paint flags with strike-through alone, marking the market price as
        // the old price.
        tv_goodslistitem_normalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Text is 月销, the count, then 件; e.g. a count of 35 gives 月销35件.
        tvSalesVolume.setText("月销" + item.getSaleNum() + "件");

        // Tags appear if either list has entries. getTagView still skips blank strings, so lists
        // holding only blanks give a visible but empty tag area.
        if ((item.getActivityList() != null && item.getActivityList().size() > 0) || (
                item.getOtherShow() != null && item.getOtherShow().size() > 0)) {
            List<View> tags = getTagView(
                    inflater, item.getActivityList(), item.getOtherShow());
            goodsListTag.setTags(tags, false);
            goodsListTag.setVisibility(View.VISIBLE);
        } else {
            goodsListTag.setVisibility(View.GONE);
        }


        // An empty flag or 有货 hides both stock markers; any other flag text is shown as it is next
        // to the icon.
        if (TextUtils.isEmpty(item.getFlagStock()) || "有货".equals(item.getFlagStock())) {
            salesStatusIcon.setVisibility(View.GONE);
            salesStatusText.setVisibility(View.GONE);
        } else {
            salesStatusIcon.setVisibility(View.VISIBLE);
            salesStatusText.setVisibility(View.VISIBLE);
            salesStatusText.setText(item.getFlagStock());

        }

        // Only the value 1 shows the video marker.
        if (item.getHasVideo() == 1) {
            hasVideo.setVisibility(View.VISIBLE);
        } else {
            hasVideo.setVisibility(View.GONE);
        }

    }

    /**
     * Makes the tag visible with the play time formatted by MM_DD_CN, followed by 播出.
     */
    private void showWillPlayTag(TodayProduct item, TextView tvWillTag) {
        tvWillTag.setVisibility(View.VISIBLE);
        String time = TimeUtils.StringToString(item.getPlayTime(), DateStyle.MM_DD_CN);
        tvWillTag.setText(time + "播出");
    }

    /**
     * 是否与上一条的播出时间相同
     */
    private boolean equalToFront(int position, TodayProduct item) {
        // Row 0 has no predecessor and positions at or past getCount() are rejected, so both
        // return false. If the previous item has the same play and end time strings, e.g. both
        // 20:00 and 21:00, the result is true.
        if (position > 0 && position < getCount()) {
            TodayProduct todayProduct = getItem(position - 1);
            // Null previous times become empty strings so equals is safe to call. Together with
            // the isEmpty check, two items that both lack a play time are never grouped.
            String upPlayTime = todayProduct.getPlayTime() == null ? "" : todayProduct.getPlayTime();
            String upEndTime = todayProduct.getEndTime() == null ? "" : todayProduct.getEndTime();
            if (upPlayTime.equals(item.getPlayTime()) && upEndTime.equals(item.getEndTime()) && !TextUtils.isEmpty(upPlayTime)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 特卖信息标签
     */
    private List<View> getTagView(LayoutInflater inflater, List<String> activityList,
                                  List<String> otherShowTagList) {

        // Activity tags come first with the special-price layout, then other tags with the plain
        // tag layout; blank entries in either list are skipped.
        List<View> tagViews = new ArrayList<View>();

        if (activityList != null && activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                String tag = activityList.get(i);
                if (!TextUtils.isEmpty(tag)) {
                    // Inflated with no parent, so the views are handed to GoodsListTags detached
                    // and the root's layout attributes are not applied.
                    View specialPriceView = inflater.inflate(R.layout.item_goods_tag_special_price, null);
                    TextView tvSpecialIcon = specialPriceView.findViewById(R.id.textview_label);
                    tvSpecialIcon.setText(tag);
                    tagViews.add(specialPriceView);
                }
            }
        }

        if (otherShowTagList != null && otherShowTagList.size() > 0) {
            for (int j = 0; j < otherShowTagList.size(); j++) {
                String otherTag = otherShowTagList.get(j);
                if (!TextUtils.isEmpty(otherTag)) {
                    View specialPriceView = inflater.inflate(R.layout.item_goods_tag, null);
                    TextView tvSpecialIcon = specialPriceView.findViewById(R.id.textview_label);
                    tvSpecialIcon.setText(otherTag);
                    tagViews.add(specialPriceView);
                }
            }
        }


        return tagViews;
    }

}
