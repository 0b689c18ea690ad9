/*
 * Holds the views of one home-page list row, namely a section header, a ClipViewPager and an edge
 * view. Each is found by id once, when the holder is created, so binding code can reach them
 * through the public fields without searching the layout again.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ClipViewPager;

public class TvOnlineViewHolder extends RecyclerView.ViewHolder{

    public ClipViewPager mViewPager;
    public HomePageSectionView mHomePageSectionView;
    public View  modeTvBuyEdge;


    public TvOnlineViewHolder(@NonNull View itemView) {
        super(itemView);
        modeTvBuyEdge = itemView.findViewById(R.id.view_modeTvOnlineEdge);
        mHomePageSectionView = itemView.findViewById(R.id.tv_online_section);
        mViewPager = itemView.findViewById(R.id.tv_onlne_clipviewpager);
    }
}
