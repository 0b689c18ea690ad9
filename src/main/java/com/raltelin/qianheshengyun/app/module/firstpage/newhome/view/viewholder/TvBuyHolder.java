/*
 * Caches a TV-programme item: area and channel texts, a programme list with a "more" text and a
 * column name, an AutoHeightViewPager with indicator points, a title row, an online block, and top
 * and bottom edge views. RightTwoTvBuyHolder repeats these fields with the same ids and adds
 * preview slots, so binding code for the common fields can be shared.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;

public class TvBuyHolder extends RecyclerView.ViewHolder{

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
    public View view_modeTvBuyBottom;
    public View view_modeTvBuyTop;


    public TvBuyHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        ll_pop = (LinearLayout)itemView.findViewById(R.id.ll_pop);
        tv_area = (TextView)itemView.findViewById(R.id.tv_area);
        tv_channel = (TextView)itemView.findViewById(R.id.tv_channel);
        modeTvBuyEdge = itemView.findViewById(R.id.view_modeTvBuyEdge);
        ll_programme = (LinearLayout)itemView.findViewById(R.id.ll_programme);
        tv_more = (TextView)itemView.findViewById(R.id.tv_more);
        tv_columnName = (TextView)itemView.findViewById(R.id.tv_columnName);
        // AutoHeightViewPager is in the firstpage module. The height it takes comes from that
        // class, not from this holder.
        mAutoScrollViewPager = itemView.findViewById(R.id.viewpager_hometitle);
        mLayoutPoint = itemView.findViewById(R.id.ll_goodsdetail_points);
        ll_title = itemView.findViewById(R.id.ll_title);
        ll_tv_online = itemView.findViewById(R.id.ll_tv_online);
        // The name reads as a TextView, but the field is a RelativeLayout container.
        tv_mode = itemView.findViewById(R.id.tv_mode);

        // The top and bottom edge views are kept apart, so the spacing above and below can differ.
        view_modeTvBuyBottom = itemView.findViewById(R.id.view_modeTvBuyBottom);
        view_modeTvBuyTop = itemView.findViewById(R.id.view_modeTvBuyTop);
    }
}
