/*
 * Pager adapter that serves pages from a fixed fragment list, with titles matched by position.
 * getCount uses the fragment list size, so titles needs at least that many entries or getPageTitle
 * throws for the higher positions.
 */
package com.raltelin.qianheshengyun.app.module.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 
 * @Description: 我的订单模块导航适配器类
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private ArrayList<String> titles;

	/**
	 * Both lists are kept by reference, so later changes to them by the caller show up in this
	 * adapter.
	 */
	public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

}
