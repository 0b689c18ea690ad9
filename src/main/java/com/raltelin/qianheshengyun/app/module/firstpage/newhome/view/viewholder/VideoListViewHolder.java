/*
 * Caches the views of a video list row: an outer layout, an edge view, a section header and a
 * nested BaseRecyclerView holding the videos, all found by id in the constructor.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

public class VideoListViewHolder extends RecyclerView.ViewHolder {

    public HomePageSectionView sectionView;
    public BaseRecyclerView mRecyclerView;
    public View modeVideoPlayEdge;
    public LinearLayout mModelVideoPlayListLayout;


    /**
     * Unlike VideoAutoPlayListViewHolder, no background shape is set on the section header here,
     * so it keeps whatever its layout defines.
     */
    public VideoListViewHolder(View itemView) {
        super(itemView);
        mModelVideoPlayListLayout = itemView.findViewById(R.id.layout_model_video_play_list);
        modeVideoPlayEdge = itemView.findViewById(R.id.view_modeVideoPlayListEdge);
        sectionView = itemView.findViewById(R.id.video_play_list_section);
        mRecyclerView = itemView.findViewById(R.id.id_video_play_recycler_view);
    }
}
