/*
 * Callback for a tab switch, given the clicked view and its position.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.view.View;

/**
 * tab view 的切换接口
 */
public interface TabOnClickListener {
	void onClick(View view, int position);
}
