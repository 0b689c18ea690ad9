/*
 * An EditText whose right compound drawable acts as a clear button. The button shows only while
 * the field has focus and non-blank text, and tapping it clears the text. The view can also paint
 * a title string over its content. Focus and text listeners, attached once during construction,
 * keep the drawable's visibility in step and forward each edit stage to EditTextChange with a
 * stored position index. Touch releases go to RightButttonClick with the same index.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditableEditText extends EditText {


	/**
	 * 当前位置
	 */
	private int position = 0;
	/**
	 * Title painted by onDraw; when it is empty nothing is drawn.
	 */
	private String name = "";

	/**
	 * Captured at construction, so the drawable can be put back after it has been removed from the
	 * compound drawables.
	 */
	private Drawable mRightDrawable;
	private boolean isHasFocus;
	private EditTextChange editTextChange;
	private RightButttonClick rightButttonClick;

	/**
	 * Both setters write the same position field, so the last call decides the index that either
	 * listener receives.
	 */
	public void setEditTextChange(EditTextChange editTextChange,int p) {
		this.editTextChange = editTextChange;
		this.position = p;
	}
	public void setRightButttonClick(RightButttonClick rightButttonClick,int p) {
		this.rightButttonClick = rightButttonClick;
		this.position = p;
	}

	private boolean isTextWatcher = true;
	/**
	 * Only the flag changes here. The listeners are attached in init during construction, while
	 * the flag still holds its initial value of true.
	 */
	public void setTextWatcher(boolean isTextWatcher){
		this.isTextWatcher = isTextWatcher;
	}
	private int textSize = 40;
	private int textColor = 0xff333333;

	/** 绘制画笔 */
	private Paint mPaint;
	public EditableEditText(Context context) {
		super(context);
		init();
	}

	public EditableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight
		mRightDrawable = getCompoundDrawables()[2];
		if(isTextWatcher) {
			// 设置焦点改变的监听
			this.setOnFocusChangeListener(new FocusChangeListenerImpl());
			// 添加TextChangedListener
			this.addTextChangedListener(new TextWatcherImpl());
		}
		// 初始化清除按钮为不可见
		this.isVisibleRightDrawable(false);
	}

	/**
	 * Replaces only the right slot and keeps the left, top and bottom drawables that are set at
	 * the time.
	 */
	protected void isVisibleRightDrawable(boolean isVisible) {
		if (isVisible) {
			this.setCompoundDrawables(this.getCompoundDrawables()[0],
					this.getCompoundDrawables()[1], mRightDrawable,
					this.getCompoundDrawables()[3]);
		} else {
			this.setCompoundDrawables(this.getCompoundDrawables()[0],
					this.getCompoundDrawables()[1], null,
					this.getCompoundDrawables()[3]);
		}
	}

    public void setLeftTitle(String name){
		this.name = name;
	}


	public void setLeftTitleSize(int textSize) {
		this.textSize = textSize;
	}


	public void setLeftTitleColor(int textColor) {
		this.textColor = textColor;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if(!TextUtils.isEmpty(name)){
			mPaint = new Paint();
			mPaint.setTextSize(textSize);
			mPaint.setAntiAlias(true);
			mPaint.setColor(textColor);
			// Drawn at fixed pixel coordinates: x 60, baseline y 90. textSize is taken as pixels
			// (default 40), and the default colour is dark grey.
			canvas.drawText(name, 60, 90, mPaint);
		}
	}


	private class FocusChangeListenerImpl implements OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			isHasFocus = hasFocus;
			if (isHasFocus) {
				// Whitespace-only text counts as empty, so "  " hides the button and "a" shows it.
				boolean isVisible = EditableEditText.this.getText()
						.toString().trim().length() >= 1;
				EditableEditText.this.isVisibleRightDrawable(isVisible);
			} else
				EditableEditText.this.isVisibleRightDrawable(false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The strip runs from where the total right padding begins to where the plain right
			// padding begins. For example, width 500, padding 10 and total right padding 60 accept
			// x between 440 and 490. When the drawable is removed, the two paddings match and the
			// strip is empty.
			boolean isInnerWidth = (event.getX() > (this.getWidth() - this
					.getTotalPaddingRight()))
					&& (event.getX() < (this.getWidth() - this
							.getPaddingRight()));
			if (isInnerWidth){
				//如果有需要内部点击情况处理就写到这里
				this.setText("");
			}
			// Fires on every release, wherever the touch lands.
			if(rightButttonClick!=null){
				rightButttonClick.clickListener(position);
			}
		}
		return super.onTouchEvent(event);
	}
	private class TextWatcherImpl implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(editTextChange!=null){
				editTextChange.changing(position);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			if(editTextChange!=null){
				editTextChange.beforeChange(position);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			boolean isVisible = EditableEditText.this.getText().toString()
					.trim().length() >= 1;
			// Without focus the button stays hidden, even when text is set from code.
			if (isHasFocus)
				EditableEditText.this.isVisibleRightDrawable(isVisible);
			if(editTextChange!=null){
				editTextChange.afterChange(position);
			}
		}

	}

	public interface EditTextChange {
		void changing(int position);//输入中
		void beforeChange(int position);//输入前
		void afterChange(int position);//输入后
	}

	public interface RightButttonClick {
		void clickListener(int position);
	}

}
