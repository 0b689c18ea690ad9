/*
 * Holds the three views of a two-item recommendation module: the main row container, the section
 * header and an edge view. Each is looked up once at construction.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

public class LeftTwoViewHolder extends RecyclerView.ViewHolder {

    //第一整体的double cell
    public LinearLayout mLayoutMain;
    public HomePageSectionView sectionView;
    public View modeLeftTwoEdge;


    public LeftTwoViewHolder(View view) {
        super(view);
        // The main container is found by the id ll_left_twoitems_recommend, not by its field name.
        mLayoutMain = (LinearLayout) view.findViewById(R.id.ll_left_twoitems_recommend);
        sectionView = (HomePageSectionView) view.findViewById(R.id.view_section);
        modeLeftTwoEdge = view.findViewById(R.id.view_modeLeftTwoEdge);
    }
}
