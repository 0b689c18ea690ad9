/*
 * Builds a bottom-anchored dialog with two tappable text rows, a content row and a cancel row.
 * Construction inflates the layout once and fills both rows. showSheet then wraps that layout in a
 * new Dialog, wires each row to report 0 or 1 to the caller's OnActionSheetSelected and dismiss,
 * and shows it. Tapping outside cancels the dialog, which reaches only the optional
 * OnCancelListener, not the selection callback.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.library.utils.MyPreferences;
import com.raltelin.qianheshengyun.app.R;

public class ActionSheet {

	private TextView mContent;

	private TextView mCancel;

	private LinearLayout layout;

	private String firstContent;
	private String secondContent;
	private Context context;

  public static ActionSheet getInstance(Context context) {
    return new ActionSheet(context, null, null);
  }

  public static ActionSheet getInstance(Context context, String firstContent, String secondContent) {
    return new ActionSheet(context, firstContent, secondContent);
  }

	private ActionSheet(Context context, String firstContent, String secondContent) {
		this.firstContent = firstContent;
		this.secondContent = secondContent;
		this.context = context;
		initView();
	}

	private void initView () {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
			// A minimum width far larger than any screen makes the sheet stretch to the full width
			// the dialog window allows.
			layout.setMinimumWidth(10000);
			mContent = (TextView) layout.findViewById(R.id.content);
			mCancel = (TextView) layout.findViewById(R.id.dialog_cancel);
			setText();
	}

	/**
	 * The content row falls back in order: the given first text, then the service number stored in
	 * preferences, then a fixed default. The cancel row keeps the layout's own text unless a
	 * non-empty second text is given.
	 */
	private void setText() {
		if (!TextUtils.isEmpty(firstContent)) {
			mContent.setText(firstContent);
		}else {
			String tel = MyPreferences.getServiceTel(context.getApplicationContext());
			if (!TextUtils.isEmpty(tel)) {
				mContent.setText(tel);
			}else {
				mContent.setText("400 555 0100");
			}
		}

		if (!TextUtils.isEmpty(secondContent)) {
			mCancel.setText(secondContent);
		}
	}

	/**
	 * The callback runs before dismissal, so it sees the dialog still showing; 0 means the content
	 * row and 1 the cancel row.
	 */
	private void setListener(final OnActionSheetSelected actionSheetSelected, final Dialog dlg) {
		mContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(0);
				dlg.dismiss();
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(1);
				dlg.dismiss();
			}
		});
	}

	public Dialog showSheet(OnActionSheetSelected actionSheetSelected, DialogInterface.OnCancelListener listener) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);

		setListener(actionSheetSelected, dlg);
		WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog

		if (listener != null) {
			dlg.setOnCancelListener(listener);
		}

		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}

	public interface OnActionSheetSelected {
		public void onClick(int whichButton);
	}
}
