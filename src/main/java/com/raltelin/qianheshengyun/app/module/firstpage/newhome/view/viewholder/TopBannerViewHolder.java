/*
 * Caches a top banner: a RelativeLayout wrapper, an edge view, an AutoScrollViewPager and a
 * LinearLayout for its indicator points.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;

public class TopBannerViewHolder extends RecyclerView.ViewHolder{

    public RelativeLayout mLayoutAuto;

    public View modeTopEdge;

    public LinearLayout mViewPageIntercepet;


    public AutoScrollViewPager mAutoScrollViewPager;


    public TopBannerViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        mLayoutAuto = (RelativeLayout) itemView.findViewById(R.id.auto_layout);
        modeTopEdge = itemView.findViewById(R.id.view_modeTopEdge);
        mAutoScrollViewPager = (AutoScrollViewPager)itemView.findViewById(R.id.viewpager_hometitle);
        // This id is ll_goodsdetail_points, the same indicator id the TV-buy holders map to
        // mLayoutPoint, so it holds the pager's page points.
        mViewPageIntercepet = (LinearLayout)itemView.findViewById(R.id.ll_goodsdetail_points);
    }
}
