/*
 * Caches the child views of a section item that shows a HomePageSectionView header over a nested
 * BaseRecyclerView. The lookups run once in the constructor, and RecyclerView reuses the holder
 * for later binds.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

public class OneColumnCommentListViewHolder extends RecyclerView.ViewHolder{

    public LinearLayout mModelVideoPlayListLayout;

    public View modeVideoPlayEdge;

    public HomePageSectionView sectionView;

    public BaseRecyclerView mRecyclerView;

    public OneColumnCommentListViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        mModelVideoPlayListLayout = itemView.findViewById(R.id.layout_model_one_column_common_list);
        modeVideoPlayEdge = itemView.findViewById(R.id.view_modeVideoAutoPlayListEdge);
        sectionView = itemView.findViewById(R.id.video_auto_play_list_section);
        mRecyclerView = itemView.findViewById(R.id.id_video_auto_play_recycler_view);
        // This runs once per holder, so every later bind keeps this setting. If the layout lacks
        // the section id, findViewById returns null and this call throws.
        sectionView.setBackgroundShape(true);
    }
}
