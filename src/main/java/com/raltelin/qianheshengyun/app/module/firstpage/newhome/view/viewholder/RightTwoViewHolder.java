/*
 * Caches a HomePageSectionView header, an edge view and a main LinearLayout for a two-item
 * recommendation block.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

public class RightTwoViewHolder extends RecyclerView.ViewHolder{


    public LinearLayout mLayoutMain;

    public HomePageSectionView sectionView;

    public View modeRightTwoEdge;

    public RightTwoViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        mLayoutMain = (LinearLayout) itemView.findViewById(R.id.ll_right_twoitems_recommend);
        sectionView = itemView.findViewById(R.id.view_section);
        modeRightTwoEdge = itemView.findViewById(R.id.view_modeRightTwoEdge);
    }
}
