/*
 * Caches a compact TV-buy item: a HomePageSectionView header, an AutoHeightViewPager with
 * indicator points, a main LinearLayout, a RelativeLayout looked up by the tv_mode id, and an edge
 * view.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.module.firstpage.AutoHeightViewPager;

public class TvBuyNewViewHolder extends RecyclerView.ViewHolder{

    public View modeTvBuyEdge;
    public AutoHeightViewPager mAutoScrollViewPager;
    public HomePageSectionView sectionView;
    public LinearLayout mLayoutPoint;
    public LinearLayout ll_tv_buy_new;
    public RelativeLayout tv_mode;


    public TvBuyNewViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        modeTvBuyEdge = itemView.findViewById(R.id.view_modeTvBuyEdge);
        mAutoScrollViewPager = (AutoHeightViewPager) itemView.findViewById(R.id.viewpager_hometitle);
        // This is the same section id OneColumnCommentListViewHolder uses, but setBackgroundShape
        // is not called here, so this header keeps the layout's default background.
        sectionView = itemView.findViewById(R.id.video_auto_play_list_section);
        mLayoutPoint = itemView.findViewById(R.id.ll_goodsdetail_points);
        ll_tv_buy_new = itemView.findViewById(R.id.ll_tv_buy_new);
        tv_mode = itemView.findViewById(R.id.tv_mode);
    }
}
