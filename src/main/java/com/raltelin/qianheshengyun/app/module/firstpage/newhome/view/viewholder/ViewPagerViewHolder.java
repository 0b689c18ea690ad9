/*
 * Holds a ViewPager and its TabLayout from one row so an adapter can link the tabs to the pages
 * after binding.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.raltelin.qianheshengyun.app.R;

public class ViewPagerViewHolder extends RecyclerView.ViewHolder{
    public ViewPager viewPager;
    public TabLayout tab;

    public ViewPagerViewHolder(View itemView) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.view_pager);
        tab = itemView.findViewById(R.id.tab_layout);
    }
}
