/*
 * Image button that makes its background fully transparent and registers a click listener on
 * itself during construction; it keeps a public ButtonState, starting at CLOSE, and an optional
 * StateListener with open, close and disable callbacks.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class OrderWGSMoneySwhichButton extends ImageButton {
	
	public ButtonState state = OrderWGSMoneySwhichButton.ButtonState.CLOSE;
	
	public OrderWGSMoneySwhichButton(Context context,AttributeSet attrs) {
		super(context,attrs);
		initButton();
	}
	
	public OrderWGSMoneySwhichButton(Context context, AttributeSet attrs , int defStyle){
		super(context,attrs,defStyle);
		initButton();
	}
	
	private void initButton(){
		// Alpha 0 hides the background drawable while the image content stays visible.
		getBackground().setAlpha(00);
		this.setOnClickListener(new ButtonClickListener(this));
	}


	/**
	 * Null until setWGSSwhichButtonListenter is called.
	 */
	OrderWGSMoneySwhichButton.StateListener listener;
	
	/**
	 * 设置状态回调接口
	 */
	public void setWGSSwhichButtonListenter(OrderWGSMoneySwhichButton.StateListener listener){
		this.listener = listener;
	}
	
	/**
	 * 状态回调
	 *
	 */
	public interface StateListener{
		
		public void onOpen();
		public void onClose();
		public void onDisable();
	}
	
	public enum ButtonState{
		
		OPEN,CLOSE,DISABLE
	}
}
