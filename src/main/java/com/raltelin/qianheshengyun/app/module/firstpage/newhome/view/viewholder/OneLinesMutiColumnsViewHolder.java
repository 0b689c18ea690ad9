/*
 * Caches a multi-column section: a HomePageSectionView header, an edge view, an outer LinearLayout
 * and a nested BaseRecyclerView. The adapter fills these when binding.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

public class OneLinesMutiColumnsViewHolder extends RecyclerView.ViewHolder{

    public BaseRecyclerView mRecyclerView;

    public LinearLayout mModelMultipleColumnLayout;

    public View modeMultipleColumnEdge;

    public HomePageSectionView modeMultipleColumnSection;

    public OneLinesMutiColumnsViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        mRecyclerView = (BaseRecyclerView)itemView.findViewById(R.id.id_modeMultipleColumn_recycler_view);
        mModelMultipleColumnLayout = (LinearLayout)itemView.findViewById(R.id.item_model_multiple_column_layout);
        modeMultipleColumnEdge =  itemView.findViewById(R.id.view_modeMultipleColumnEdge);
        modeMultipleColumnSection = itemView.findViewById(R.id.view_modeMultipleColumnSection);
    }
}
