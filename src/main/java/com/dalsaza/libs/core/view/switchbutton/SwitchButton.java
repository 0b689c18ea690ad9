package com.dalsaza.libs.core.view.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param animate 是否带动画地切换
	 */
	public void setChecked(boolean checked, boolean animate) {
		setChecked(checked);
		if (!animate) {
			// The change listener fires either way; without animate only the thumb's move is
			// skipped.
			jumpDrawablesToCurrentState();
		}
	}
}
