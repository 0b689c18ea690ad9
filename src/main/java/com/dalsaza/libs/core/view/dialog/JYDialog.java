package com.dalsaza.libs.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalsaza.core.library.R;

/**
 * 通用提示框：标题、内容，左边确定（ok）按钮，右边取消（cancel）按钮。
 * 按钮的点击监听由调用方给出；没有给监听时点击只关闭对话框。
 */
public class JYDialog extends Dialog {

	private final TextView mTitleView;
	private final TextView mContentView;
	private final Button mOkButton;
	private final Button mCancelButton;

	public JYDialog(Context context, String title, boolean cancelable) {
		this(context, title, cancelable, false);
	}

	/**
	 * @param landscape 横屏时对话框宽度不变，只是调用方用来区分
	 */
	public JYDialog(Context context, String title, boolean cancelable, boolean landscape) {
		super(context, R.style.dialog);
		setContentView(R.layout.jy_dialog);
		setCancelable(cancelable);
		// One flag controls both back-key cancel and cancel on touching outside.
		setCanceledOnTouchOutside(cancelable);
		// The layout must contain these four ids. A missing one fails on the calls below.
		mTitleView = (TextView) findViewById(R.id.jy_dialog_title);
		mContentView = (TextView) findViewById(R.id.jy_dialog_content);
		mOkButton = (Button) findViewById(R.id.jy_dialog_ok);
		mCancelButton = (Button) findViewById(R.id.jy_dialog_cancel);
		// This is the default for both buttons, so a button without a listener only closes the
		// dialog.
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		mOkButton.setOnClickListener(dismiss);
		mCancelButton.setOnClickListener(dismiss);
		// A String argument picks this class's setTitle, which fills the title view.
		setTitle(title);
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence). A non-String CharSequence goes to Dialog's method
	 * and sets the window title instead of this view.
	 */
	public JYDialog setTitle(String title) {
		mTitleView.setText(title);
		// An empty or null title hides the view. setTitleIsVisible can override this afterwards.
		mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		return this;
	}

	public JYDialog setTitleIsVisible(boolean visible) {
		mTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public JYDialog setContent(CharSequence content) {
		mContentView.setText(content);
		return this;
	}

	public JYDialog setContentAble(boolean able) {
		mContentView.setVisibility(able ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Shows the message centred in the content area (every caller passes the message text).
	 */
	public JYDialog setContentGravity(String content) {
		mContentView.setGravity(Gravity.CENTER);
		mContentView.setText(content);
		return this;
	}

	public JYDialog setOkText(String text, View.OnClickListener listener) {
		mOkButton.setText(text);
		if (listener != null) {
			// A given listener replaces the dismiss default, so it must call dismiss itself to
			// close the dialog. Null keeps whatever listener was set before.
			mOkButton.setOnClickListener(listener);
		}
		return this;
	}

	public JYDialog setCancelText(String text, View.OnClickListener listener) {
		mCancelButton.setText(text);
		if (listener != null) {
			mCancelButton.setOnClickListener(listener);
		}
		return this;
	}

	public JYDialog setShowOk(boolean show) {
		mOkButton.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public JYDialog setShowCancle(boolean show) {
		mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * Left is the ok button, right the cancel button.
	 */
	public JYDialog setLeftButtonTextColor(int color) {
		mOkButton.setTextColor(color);
		return this;
	}

	public JYDialog setRightButtonTextColor(int color) {
		mCancelButton.setTextColor(color);
		return this;
	}

	public JYDialog setLeftButtonTextStyle() {
		mOkButton.setTypeface(Typeface.DEFAULT_BOLD);
		return this;
	}

	public JYDialog setRightButtonTextStyle() {
		mCancelButton.setTypeface(Typeface.DEFAULT_BOLD);
		return this;
	}
}
