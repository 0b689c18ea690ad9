/*
 * Caches the views of a large-picture list module: an edge view, a section header, a nested list,
 * and a "look more" row with its button.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

/**
 * 此处复用自动播放视频
 */
public class GroupBuyingBigPicListViewHolder extends RecyclerView.ViewHolder {

    public View modeVideoPlayEdge;
    public HomePageSectionView sectionView;
    public BaseRecyclerView mRecyclerView;
    public LinearLayout ll_lookMore;
    public Button btn_lookMore;

    public GroupBuyingBigPicListViewHolder(View view) {
        super(view);
        modeVideoPlayEdge = view.findViewById(R.id.view_modeVideoAutoPlayListEdge);
        sectionView = (HomePageSectionView) view.findViewById(R.id.video_auto_play_list_section);

        // setBackgroundShape(true) runs once, when the holder is created, not on each bind, so the
        // setting carries over to every position this holder is reused for. It needs the section
        // lookup above to have found a view, or this call throws NullPointerException.
        sectionView.setBackgroundShape(true);
        ll_lookMore = view.findViewById(R.id.ll_lookMore);
        btn_lookMore = view.findViewById(R.id.btn_lookMore);
        mRecyclerView = (BaseRecyclerView) view.findViewById(R.id.id_video_auto_play_recycler_view);
    }
}
