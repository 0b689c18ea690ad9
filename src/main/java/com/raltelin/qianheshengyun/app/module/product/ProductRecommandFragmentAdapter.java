package com.raltelin.qianheshengyun.app.module.product;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.raltelin.qianheshengyun.app.entity.RecommendProduce;

import java.util.List;

/**
 * Pages of the product page's "may be love" strip: one RecommandProductFragment a page, each
 * showing its chunk of six of the recommended products (the fragments read the products and the
 * page from their arguments).
 */
public class ProductRecommandFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public ProductRecommandFragmentAdapter(FragmentManager fm, List<Fragment> fragments, int pagerCount, List<RecommendProduce> products) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, so each list entry must be its own fragment for its own
        // page.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
