/*
 * Shows a full-screen popup for choosing between the default and an enlarged font scale. The
 * constructor builds everything at once: it reads the stored scale, fills the option that is
 * currently active, and wires the clicks. Only picking the other option reports back through
 * Callback. show can display the same built window again later.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsaza.libs.core.utils.SPUtilCore;
import com.raltelin.qianheshengyun.app.R;

public class EditFontScalePopView {

	private PopupWindow popWindow;
	private View view;

	private Context mContext;

	/**
	 * success gets true when the enlarged option is tapped while the stored value is "1". It gets
	 * false when the default option is tapped while the stored value is anything else.
	 */
	public interface Callback {
		void success(boolean curentChenageTo);
	}

	public void show(View v) {
		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

	}

	public EditFontScalePopView(Context context, Callback callback) {
		mContext = context;
		init(context, callback);
	}

	@SuppressLint("InflateParams")
	public void init(Context context, final Callback callback) {
		this.view = LayoutInflater.from(context).inflate(R.layout.edit_fontscale_pop_view, null);
		TextView mDefaultScaleTv = (TextView) view.findViewById(R.id.tv_fontscale_default);
		LinearLayout mBackgroundLl = (LinearLayout) view.findViewById(R.id.ll_background);
		TextView mBigScaleTv = (TextView) view.findViewById(R.id.tv_fontscale_big);

		// Alpha 180 out of 255 leaves the background layer partly see-through.
		mBackgroundLl.getBackground().setAlpha(180);

		// The value is read once here, so the highlight and the click rules follow the setting at
		// construction, not at later show calls. A missing entry counts as "1".
		final String fontscale = SPUtilCore.getString(context, "HJY_FONTSCALE", "fontscale", "1");

		// Any stored value other than exactly "1" is treated as the enlarged scale.
		if ("1".equals(fontscale)) {
			mDefaultScaleTv.setBackgroundResource(R.drawable.orange_corners_bg_20);
			mDefaultScaleTv.setTextColor(context.getResources().getColor(R.color.white));

			mBigScaleTv.setBackgroundResource(R.drawable.orange_stroke_bg_20);
			mBigScaleTv.setTextColor(context.getResources().getColor(R.color.color_f37121));
		} else {
			mBigScaleTv.setBackgroundResource(R.drawable.orange_corners_bg_20);
			mBigScaleTv.setTextColor(context.getResources().getColor(R.color.white));

			mDefaultScaleTv.setBackgroundResource(R.drawable.orange_stroke_bg_20);
			mDefaultScaleTv.setTextColor(context.getResources().getColor(R.color.color_f37121));
		}

		mDefaultScaleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Tapping the option that is already selected fires no callback and only closes
				// the popup.
				if (!"1".equals(fontscale)) {
					//点击了默认字体
					callback.success(false);
				}

				popWindow.dismiss();
			}
		});

		mBigScaleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(fontscale)) {
					//点击了放大字体
					callback.success(true);
				}

				popWindow.dismiss();
			}
		});

		popWindow = new PopupWindow(view,  LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		popWindow.setAnimationStyle(R.style.search_filter_pop_anni);
		popWindow.setOutsideTouchable(true);
		// The window is not focusable, so closing relies on the option clicks and the background
		// click.
		popWindow.setFocusable(false);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// popWindow.dismiss();会回调这个
			@Override
			public void onDismiss() {

			}
		});
		mBackgroundLl.setOnClickListener(new View.OnClickListener(){
			/**
			 * 点击背景关闭弹窗
			 */
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});

	}

}
