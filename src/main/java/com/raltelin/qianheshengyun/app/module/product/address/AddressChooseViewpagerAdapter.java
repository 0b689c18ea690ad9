/*
 * A ViewPager adapter whose pages are the prebuilt views in a list; each view is added to the
 * container when shown and removed when destroyed.
 */
package com.raltelin.qianheshengyun.app.module.product.address;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 选择省市区ViewPager适配器
 * 
 */
class AddressChooseViewpagerAdapter extends PagerAdapter {

	/**
	 * The list is shared with the dialog, which appends or replaces pages and then calls
	 * notifyDataSetChanged, so getCount follows its current size.
	 */
	private List<View> mListViews;

	public AddressChooseViewpagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));// 删除页卡
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
		container.addView(mListViews.get(position), 0);// 添加页卡
		return mListViews.get(position);
	}

	@Override
	public int getCount() {
		return mListViews.size();// 返回页卡的数量
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so a page matches only its own view.
		return view == object;
	}
}
