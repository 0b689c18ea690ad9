/*
 * Caches the views of a one-line item: a HomePageSectionView header, an icon, a label and a detail
 * text, a separate touch view and an edge view. All lookups run once at construction, so binding
 * code can set text, images and click handlers directly on these fields.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.HomePageSectionView;

public class OneLineADViewHolder extends RecyclerView.ViewHolder{

    public ImageView mImageview;

    public HomePageSectionView sectionView;

    public View modeOneLinesADEdge;
    public View mTouchView;
    public TextView mLableTextView;
    public TextView mDetailTextView;
    public LinearLayout mModelFiveViewLayout;

    public OneLineADViewHolder(View itemView) {
        super(itemView);
        // 与布局文件绑定在一起，查找子控件
        mImageview = (ImageView)itemView.findViewById(R.id.imageview_icon);
        sectionView = itemView.findViewById(R.id.view_section);
        modeOneLinesADEdge = itemView.findViewById(R.id.view_modeOneLinesADEdge);
        // This is a view of its own, separate from the icon and texts, so a click handler can
        // target it.
        mTouchView = itemView.findViewById(R.id.view_touch);
        mLableTextView = itemView.findViewById(R.id.textview_label);
        mDetailTextView = itemView.findViewById(R.id.textview_detail);
        // The field name and the layout id name differ. The id is used as written.
        mModelFiveViewLayout = (LinearLayout)itemView.findViewById(R.id.item_model_one_layout);
    }
}
