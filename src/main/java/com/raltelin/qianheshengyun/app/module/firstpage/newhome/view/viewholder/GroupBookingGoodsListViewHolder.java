/*
 * Holds the views of a group-buying goods module: an outer linear layout, a section header, a
 * nested list and an edge view. The fields and the ids they are found by carry video-play names,
 * so any layout inflated for this holder must define those ids.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

/**
 * 拼团的ViewHolder;
 */
public class GroupBookingGoodsListViewHolder extends RecyclerView.ViewHolder {

    public View modeVideoPlayEdge;
    public LinearLayout mModelVideoPlayListLayout;
    public HomePageSectionView sectionView;
    public BaseRecyclerView mRecyclerView;

    public GroupBookingGoodsListViewHolder(View view) {
        super(view);
        mModelVideoPlayListLayout = (LinearLayout) view.findViewById(R.id.layout_model_video_play_list);
        modeVideoPlayEdge = view.findViewById(R.id.view_modeVideoPlayListEdge);
        sectionView = (HomePageSectionView) view.findViewById(R.id.video_play_list_section);
        mRecyclerView = (BaseRecyclerView) view.findViewById(R.id.id_video_play_recycler_view);
    }
}
