/*
 * Scales ViewPager pages by how far each one sits from the centre, growing the centred page and
 * shrinking its neighbours.
 */
package com.dalsaza.libs.core.view;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

// 设置ViewPager滑动缩放效果
public class ScalePageTransformer implements ViewPager.PageTransformer {
	public final static float MIN_SCALE = 0.9f;
	public final static float MAX_SCALE = 1.1f;

	@Override
	public void transformPage(View view, float position) {
		if (position < -1) {
			position = -1;
		} else if (position > 1) {
			position = 1;
		}

		// After clamping, this is 1 at the centre and 0 at one full page away. Scale then runs
		// linearly from 0.9 to 1.1, so position 0.5 gives 1.0.
		float tempScale = position < 0 ? (1 + position) : (1 - position);

		float slope = (MAX_SCALE - MIN_SCALE) / 1;

		float scaleValue = MIN_SCALE + tempScale * slope;
		view.setScaleX(scaleValue);
		view.setScaleY(scaleValue);

		// 低于4.4的版本需要手动刷新父布局
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			view.getParent().requestLayout();
		}
	}
}
