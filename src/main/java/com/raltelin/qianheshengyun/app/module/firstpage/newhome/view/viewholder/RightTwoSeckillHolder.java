/*
 * Caches an item pairing an AutoScrollViewPager with two ImageViews, a LinearLayout of page
 * indicator points and an edge view.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.autoviewpager.AutoScrollViewPager;

public class RightTwoSeckillHolder extends RecyclerView.ViewHolder{

    public View view_modeNotificationEdge;
    public AutoScrollViewPager viewPager;
    public ImageView iv_first;
    public ImageView iv_second;
    public LinearLayout ll_points;

    public RightTwoSeckillHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        view_modeNotificationEdge = itemView.findViewById(R.id.view_modeNotificationEdge);
        // This pager scrolls automatically. Binding code is expected to start and stop it, and to
        // keep ll_points in step with its pages.
        viewPager = (AutoScrollViewPager)itemView.findViewById(R.id.viewpager);
        iv_first = (ImageView)itemView.findViewById(R.id.iv_first);
        iv_second = (ImageView)itemView.findViewById(R.id.iv_second);
        // This indicator container is filled per page by binding code. It holds no children by
        // itself.
        ll_points = (LinearLayout)itemView.findViewById(R.id.ll_points);
    }
}
