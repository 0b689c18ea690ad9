/*
 * Caches a large TV-programme item: area and channel texts, a programme list with a "more" entry,
 * an AutoHeightViewPager with indicator points, an online block, two preview slots with images,
 * titles and clocks, a CardView container, and top and bottom edge views. It extends the field set
 * of TvBuyHolder and reuses the same view ids for the shared fields, so binding code written for
 * one maps onto the other. Every lookup runs once in the constructor.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;

public class RightTwoTvBuyHolder extends RecyclerView.ViewHolder{

    public LinearLayout ll_pop;
    public TextView tv_area;
    public TextView tv_channel;
    public View modeTvBuyEdge;
    public LinearLayout ll_programme;
    public TextView tv_more;
    public TextView tv_columnName;
    public AutoHeightViewPager mAutoScrollViewPager;
    public LinearLayout mLayoutPoint;
    public LinearLayout ll_title;
    public LinearLayout ll_tv_online;
    public RelativeLayout tv_mode;
    public LinearLayout ll_lastTwoProgramme;
    /**
     * The fields from here through ll_clockFirst come in first and second pairs. Each pair is an
     * image, a container, a title and a clock, one pair per preview slot, so both slots must be
     * updated together.
     */
    public ImageView iv_first;
    public ImageView iv_second;
    public LinearLayout ll_first;
    public LinearLayout ll_second;
    public TextView tv_first;
    public TextView tv_second;
    public TextView tv_clockSecond;
    public TextView tv_clockFirst;
    public LinearLayout ll_clockSecond;
    public LinearLayout ll_clockFirst;
    public LinearLayout ll_container;
    public CardView cardView;

    public View view_modeTvBuyBottom;
    public View view_modeTvBuyTop;


    public RightTwoTvBuyHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        ll_pop = (LinearLayout)itemView.findViewById(R.id.ll_pop);
        tv_area = (TextView)itemView.findViewById(R.id.tv_area);
        tv_channel = (TextView)itemView.findViewById(R.id.tv_channel);
        modeTvBuyEdge = itemView.findViewById(R.id.view_modeTvBuyEdge);
        ll_programme = (LinearLayout)itemView.findViewById(R.id.ll_programme);
        tv_more = (TextView)itemView.findViewById(R.id.tv_more);
        tv_columnName = (TextView)itemView.findViewById(R.id.tv_columnName);
        // The pager id is the same one TopBannerViewHolder and TvBuyNewViewHolder use, so each
        // layout must define it with the view type its holder expects.
        mAutoScrollViewPager = itemView.findViewById(R.id.viewpager_hometitle);
        mLayoutPoint = itemView.findViewById(R.id.ll_goodsdetail_points);
        ll_title = itemView.findViewById(R.id.ll_title);
        ll_tv_online = itemView.findViewById(R.id.ll_tv_online);
        // The name reads as a TextView, but the field is a RelativeLayout container.
        tv_mode = itemView.findViewById(R.id.tv_mode);
        ll_lastTwoProgramme = itemView.findViewById(R.id.ll_lastTwoProgramme);
        iv_first = itemView.findViewById(R.id.iv_first);
        iv_second = itemView.findViewById(R.id.iv_second);
        ll_first = itemView.findViewById(R.id.ll_first);
        ll_second = itemView.findViewById(R.id.ll_second);
        tv_first = itemView.findViewById(R.id.tv_first);
        tv_second = itemView.findViewById(R.id.tv_second);
        tv_clockSecond = itemView.findViewById(R.id.tv_clockSecond);
        tv_clockFirst = itemView.findViewById(R.id.tv_clockFirst);
        ll_clockSecond = itemView.findViewById(R.id.ll_clockSecond);
        ll_clockFirst = itemView.findViewById(R.id.ll_clockFirst);
        ll_container = itemView.findViewById(R.id.ll_container);
        cardView = itemView.findViewById(R.id.cardView);

        // The top and bottom edge views are separate, so spacing above and below this item can be
        // set on its own.
        view_modeTvBuyBottom = itemView.findViewById(R.id.view_modeTvBuyBottom);
        view_modeTvBuyTop = itemView.findViewById(R.id.view_modeTvBuyTop);



    }
}
