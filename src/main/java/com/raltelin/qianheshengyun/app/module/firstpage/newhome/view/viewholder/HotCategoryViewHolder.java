/*
 * Caches the views of a category module: two corner images, a section header, a container for
 * child views, an edge view and an outer layout.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

public class HotCategoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView mImageViewTopLeft, mImageViewTopRight;
    public LinearLayout childViewGroup;

    public HomePageSectionView sectionView;

    public View modeHotCateGoryEdge;

    public LinearLayout mModelNineViewLayout;

    public HotCategoryViewHolder(View view) {
        super(view);
        // Several ids differ from their field names. The images use imageview_left_botom and
        // imageview_right, and mModelNineViewLayout uses item_model_seven_layout, so search the
        // layout by these ids when editing.
        mImageViewTopLeft = (ImageView) view.findViewById(R.id.imageview_left_botom);
        mImageViewTopRight = (ImageView) view.findViewById(R.id.imageview_right);

        childViewGroup = (LinearLayout) view.findViewById(R.id.view_list_content);

        sectionView = (HomePageSectionView) view.findViewById(R.id.view_section);

        modeHotCateGoryEdge = view.findViewById(R.id.view_modeHotCateGoryEdge);

        mModelNineViewLayout = (LinearLayout) view.findViewById(R.id.item_model_seven_layout);



    }
}
