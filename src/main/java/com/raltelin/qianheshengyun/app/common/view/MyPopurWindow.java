package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * ClassName: MyPopurWindow <br/>
 * Function: 封装popurwindow. <br/>
 */
public class MyPopurWindow {
	
	private Context mContext;
	private View mContentView;
	private PopupWindow mWindow;
	private View mAnchorView;
	
	/**
	 * Creates a new instance of MyPopurWindow.
	 */
	public MyPopurWindow(Context context, View contentView, View view) {
		
		mContext = context;
		mContentView = contentView;
		mAnchorView = view;
		
		mWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mWindow.setOutsideTouchable(true); // 设置窗口外部区域是否可以点击
		mWindow.setFocusable(true); // 设置窗口是否可以获得焦点
		// Outside touches dismiss the window only when it has a background drawable.
		mWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
	}

	/**
	 * dismiss:窗口取消.
	 */
	public void dismiss() {
		mWindow.dismiss();
	}

	/**
	 * isShowing:判断是否已经显示.
	 *
	 * @return boolean
	 */
	public boolean isShowing() {
		return mWindow.isShowing();
	}

	/**
	 * setOnDismissListener:设置取消事件监听器.
	 *
	 * @param listener
	 */
	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		mWindow.setOnDismissListener(listener);
	}

	/**
	 * show: 显示窗口.
	 */
	public void show() {
		
		// Calling show again while the window is visible does nothing.
		if (mWindow.isShowing()) {
			return;
		}
		
		// Without an anchor the window is centred over the activity that shows it.
		if (mAnchorView == null) {
			if (mContext instanceof Activity) {
				mWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
			}
			return;
		}
		
		int offset = 0;
		// The offset is always zero or negative. If the content is wider than the anchor, it
		// shifts left by half the difference. Example: content 200 px and anchor 100 px give an
		// offset of -50.
		offset = (mWindow.getContentView().getMeasuredWidth() / 2 - mAnchorView.getWidth() / 2);
		if (offset > 0) offset = -offset;
		mWindow.showAsDropDown(mAnchorView, offset, 0);
	}
}
