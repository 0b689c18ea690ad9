/*
 * Wires a ListView to a "back to top" button. init installs a scroll listener that fades and
 * slides the button in once the list is scrolled past three window heights, and out again below
 * that. It also installs a click handler that calls the caller's listener and then jumps the list
 * to its first item. Both helpers replace any scroll or click listener already set on these views.
 */
package com.dalsaza.libs.core.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.ViewUtil;

/**
 * listview上回到顶部按钮控制类
 */
public class TapTopView {

	/** 按钮显示的滚动高度为多少屏*/
	private static final int SCROLL_WINDOWHEIGHT_COUNT = 3;
	
	/** 动画时间*/
	private static final int ANIMATION_DURATION_TIME = 500;
	
	
	/**
	 * listener must be non-null, since the click handler calls it directly.
	 */
	public static void init(ListView listView, View tapView, ViewListener listener) {
		listViewScroll(listView, tapView);
		topViewClick(listView, tapView, listener);
	}
	
	
	/**
	 * 按钮点击事件
	 * @param listView
	 * @param tapView
	 */
	private static void topViewClick(final ListView listView, View tapView, final ViewListener listener) {
		tapView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				
				//延迟滚动到顶部位置
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.setSelection(0);
					}
				}, 100);
			}
		});
	}
	
	/**
	 * 列表滚动事件
	 * @param listView
	 * @param tapTopView
	 */
	private static void listViewScroll(final ListView listView, final View tapTopView) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With a 1920 px window the button appears once this exceeds 5760 px.
				int scrollY = ViewUtil.getScrollY(listView);
				// The "item" used for animation height is the list itself, not a row.
				View itemView = view;

				if (scrollY > (DeviceUtil.getWindowHeight(listView.getContext()) * SCROLL_WINDOWHEIGHT_COUNT)) {
					startShowTapViewAnimation(tapTopView, itemView);
				} else {
					startHideTapViewAnimation(tapTopView, itemView);
				}
			}
		});

	}
	
	
	/**
	 * 显示按钮动画
	 * @param tapView
	 * @param itemView
	 */
	public static void startShowTapViewAnimation(View tapView, View itemView) {
		// The visibility check keeps repeated onScroll calls from restarting the animation on
		// every frame.
		if (tapView.getVisibility() != View.VISIBLE) {
			AnimationSet animaitonSet = new AnimationSet(true);
			animaitonSet.setDuration(ANIMATION_DURATION_TIME);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			int measureHeight = itemView.getMeasuredHeight();
			// 如果itemView的高度小于topView的高度，则使用全屏的高度
			int height = (measureHeight <= tapView
					.getMeasuredHeight()) ? DeviceUtil
					.getWindowHeight(tapView.getContext()) : measureHeight;
			// Slides vertically from height pixels below the resting place up to it while fading
			// in; x stays fixed.
			TranslateAnimation upDownTranslate = new TranslateAnimation(
					1.0f, 1.0f, (height), 1.0f);

			animaitonSet.addAnimation(alphaAnimation);
			animaitonSet.addAnimation(upDownTranslate);

			tapView.startAnimation(animaitonSet);
			tapView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏按钮动画
	 * @param tapView
	 * @param itemView
	 */
	public static void startHideTapViewAnimation(View tapView, View itemView) {
		// The GONE check makes this run only once per hide, even though onScroll fires
		// continuously.
		if (tapView.getVisibility() != View.GONE) {
			AnimationSet animaitonSet = new AnimationSet(true);
			animaitonSet.setDuration(ANIMATION_DURATION_TIME);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

			int measureHeight = itemView.getMeasuredHeight();
			// 如果itemView的高度小于topView的高度，则使用全屏的高度
			int height = (measureHeight <= tapView
					.getMeasuredHeight()) ? DeviceUtil
					.getWindowHeight(tapView.getContext()) : measureHeight;
			// Mirror of the show animation: fades out while moving down by height pixels.
			TranslateAnimation upDownTranslate = new TranslateAnimation(
					1.0f, 1.0f, 1.0f, (height));

			animaitonSet.addAnimation(alphaAnimation);
			animaitonSet.addAnimation(upDownTranslate);
			tapView.startAnimation(animaitonSet);
			tapView.setVisibility(View.GONE);
		}
	}
	
	public static interface ViewListener{
		public  void onClick(View view);
	} 
}
