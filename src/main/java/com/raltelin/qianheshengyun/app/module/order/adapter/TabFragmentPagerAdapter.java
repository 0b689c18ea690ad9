/*
 * Serves a fixed list of fragments to a pager and uses the tag at the same index as each page's
 * title.
 */
package com.raltelin.qianheshengyun.app.module.order.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> listFragment;
	private ArrayList<String> tags;

	public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list, ArrayList<String> tags) {
		super(fm);
		this.listFragment = list;
		this.tags = tags;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Tags are matched by index, so the tags list needs at least as many entries as there are
		// fragments, or a title lookup throws.
		return tags.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return listFragment.get(position);
	}

	@Override
	public int getCount() {
		return listFragment.size();
	}
}
