/*
 * Shows a list of images full screen in a swipeable pager, opening at a chosen position, with a
 * row of dots that marks the current page. The file list and start position come from the Intent,
 * and updatePoint adds one dot per entry. changePoint and the page-selected listener keep exactly
 * one dot enabled. Each page is an ImageDetailFragment that receives a click listener which
 * finishes the activity, so tapping a photo closes the viewer.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalsaza.libs.core.utils.DensityUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.fullscreenviewpager.ImageDetailFragment;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.ArrayList;

/**
 * 图片查看页面
 */
public class ImagePagerActivity extends BaseActivity {
	private ArrayList<String> fileList;
	private int pagerPosition;
	ViewPager viewPager;
	ImagePagerAdapter maAdapter;
	RelativeLayout viewLayout;
	LinearLayout pointGroup;
	View backbroundView; // 背景
	protected int oldPosition; // 当前所在的position

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fullscreen_viewpage);
		// If reading the extras throws, fileList stays null and pagerPosition 0, so the pager
		// shows no pages and no dots.
		try {
			fileList = getIntent().getStringArrayListExtra("fileList");
			pagerPosition = getIntent().getIntExtra("pagerPosition", 0);
		} catch (Exception e) {
		}
		viewLayout = (RelativeLayout) findViewById(R.id.fullscreenviewpager_layout);
		viewPager = (ViewPager) findViewById(R.id.fullscreenviewpager_viewpager);
		pointGroup = (LinearLayout) findViewById(R.id.fullscreenviewpager_pointlayout);
		backbroundView = findViewById(R.id.fullscreenviewpager_background);
		// 添加点
		if (fileList != null && fileList.size() > 0) {
			// Dots are added only for a non-empty list, so the later dot updates find no children
			// when there are no images.
			updatePoint(fileList);// 设定点
		}
		// Marks the starting dot before the pager exists; a position outside the list enables no
		// dot.
		changePoint(pagerPosition);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) { // 滑动后
				// The modulo maps the page onto a dot index; with 5 dots, page 7 would light dot
				// 2, and pages inside the list map to themselves.
				oldPosition = position;
				try {
					if (pointGroup.getChildCount() > 0) {
						int nowPoint = position % pointGroup.getChildCount();
						for (int i = 0; i < pointGroup.getChildCount(); i++) {
							if (i == nowPoint) {
								pointGroup.getChildAt(i).setEnabled(true);
							} else {
								pointGroup.getChildAt(i).setEnabled(false);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Every page shares this listener, so a tap on any photo closes the viewer.
		maAdapter = new ImagePagerAdapter(getSupportFragmentManager(), fileList, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		viewPager.setAdapter(maAdapter);
		// Runs after setAdapter so the starting page exists when the pager jumps to it.
		viewPager.setCurrentItem(pagerPosition);
	}

	private void updatePoint(ArrayList<String> fileList) {
		pointGroup.removeAllViews();
		// 添加点
		int pointSize = DensityUtil.dip2px(this, 14.0F);
		// All dots share one 14dp-square LayoutParams object, and the 10 left margin is in raw
		// pixels, not dp.
		FrameLayout.LayoutParams pointLayoutParams = new FrameLayout.LayoutParams(pointSize, pointSize);
		pointLayoutParams.leftMargin = 10;
		ImageView pointimageView;
		for (int i = 0; i < fileList.size(); i++) {// 添加新的点
			pointimageView = new ImageView(this);
			pointimageView.setBackgroundResource(R.drawable.point_background);
			pointimageView.setLayoutParams(pointLayoutParams);
			// Each dot starts disabled; changePoint or page selection enables exactly one.
			pointimageView.setEnabled(false);
			pointGroup.addView(pointimageView);
		}
	}

	/**
	 * The argument is the index of the dot to enable; every other dot is disabled.
	 */
	private void changePoint(int size) {
		try {
			if (pointGroup.getChildCount() > 0) {
				for (int i = 0; i < pointGroup.getChildCount(); i++) {
					if (i == size) {
						pointGroup.getChildAt(i).setEnabled(true);
					} else {
						pointGroup.getChildAt(i).setEnabled(false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The pager keeps fragments only for pages near the current one and saves the state of the
	 * rest, so pages may be rebuilt while swiping.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		public ArrayList<String> fileList;
		public View.OnClickListener mOnPhotoClickListener;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList, View.OnClickListener onPhotoClickListener) {
			super(fm);
			this.mOnPhotoClickListener = onPhotoClickListener;
			this.fileList = fileList;
		}
		@Override
		public int getCount() {
			// A missing list gives zero pages instead of failing.
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList.get(position);
			return ImageDetailFragment.newInstance(url, mOnPhotoClickListener, null);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page the system re-created after a rotation or a restore comes back without its
			// listener, as getItem is not called for it; hand it the listener again.
			ImageDetailFragment fragment = (ImageDetailFragment) super.instantiateItem(container, position);
			fragment.setOnClickListener(mOnPhotoClickListener);
			return fragment;
		}
	}
}
