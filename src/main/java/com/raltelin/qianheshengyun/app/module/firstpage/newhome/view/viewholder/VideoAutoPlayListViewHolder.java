/*
 * Caches the views of an auto-playing video list row: the outer layout, an edge view, a section
 * header and a nested BaseRecyclerView for the videos. The header's background shape is also
 * configured while the holder is created.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

public class VideoAutoPlayListViewHolder extends RecyclerView.ViewHolder {

    public HomePageSectionView sectionView;
    public BaseRecyclerView mRecyclerView;
    public View modeVideoPlayEdge;
    public LinearLayout mModelVideoPlayListLayout;


    public VideoAutoPlayListViewHolder(View itemView) {
        super(itemView);
        mModelVideoPlayListLayout = itemView.findViewById(R.id.layout_model_video_auto_play_list);
        modeVideoPlayEdge = itemView.findViewById(R.id.view_modeVideoAutoPlayListEdge);
        sectionView = itemView.findViewById(R.id.video_auto_play_list_section);
        mRecyclerView = itemView.findViewById(R.id.id_video_auto_play_recycler_view);
        // This must come after sectionView is assigned; being in the constructor, it runs once per
        // holder rather than on each bind.
        sectionView.setBackgroundShape(true);
    }
}
