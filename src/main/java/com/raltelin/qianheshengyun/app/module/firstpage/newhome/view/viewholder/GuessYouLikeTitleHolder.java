/*
 * Builds a title row for a recommendation list and sets its fixed content at creation: the
 * section's name text and the visible left and right title images.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.qianheshengyun.app.R;

public class GuessYouLikeTitleHolder extends RecyclerView.ViewHolder {

    public View mHomePageSectionView;
    public ImageView iv_title_left;
    public ImageView iv_title_right;

    public GuessYouLikeTitleHolder(View view) {
        super(view);
        mHomePageSectionView = view.findViewById(R.id.maybelove_section);
        iv_title_left = (ImageView) view.findViewById(R.id.iv_title_left);
        iv_title_right = (ImageView) view.findViewById(R.id.iv_title_right);
        // The title text sits inside the section view, so it is searched there rather than in the
        // whole item. Because it is set in the constructor, binding does not need to touch it.
        TextView tv_title = mHomePageSectionView.findViewById(R.id.textview_section_name);
        tv_title.setText("猜你喜欢");
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_right.setVisibility(View.VISIBLE);

    }
}
