/*
 * Caches the views of a section item with a left-side header (HomePageSectionViewLeft), an edge
 * view and a nested BaseRecyclerView. The adapter fills them when binding.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionViewLeft;

public class OneColumnMutiCrowsViewHolder extends RecyclerView.ViewHolder{


    public LinearLayout mModelVideoPlayListLayout;


    public HomePageSectionViewLeft sectionView;


    public View modeVideoPlayEdge;

   public BaseRecyclerView mRecyclerView;

    public OneColumnMutiCrowsViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        mModelVideoPlayListLayout = itemView.findViewById(R.id.layout_model_video_play_list);
        // This header type differs from the HomePageSectionView used by the other holders. Unlike
        // OneColumnCommentListViewHolder, no setBackgroundShape call is made here.
        sectionView = itemView.findViewById(R.id.video_play_list_section);
        modeVideoPlayEdge = itemView.findViewById(R.id.view_modeVideoPlayListEdge);
        mRecyclerView = itemView.findViewById(R.id.id_video_play_recycler_view);
    }
}
