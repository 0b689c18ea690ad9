package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.raltelin.qianheshengyun.app.entity.RecommendTitleEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.fragment.FloatNavigationFragment;

import java.util.List;

/**
 * The floating navigation pages at the end of a home channel, one per recommendation column.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    private final List<RecommendTitleEntity> mTitles;
    private final List<FloatNavigationFragment> mFragments;

    public HomePagerAdapter(FragmentManager fm, List<RecommendTitleEntity> titles, List<FloatNavigationFragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
