/*
 * Turns a string or a string resource into a message shown through the WindowToast singleton. The
 * overloads that take a duration place the toast at the bottom.
 */
package com.dalsaza.libs.core.view.toast;

import android.content.Context;

import com.dalsaza.libs.core.utils.WindowToast;

public class ToastUtils {
	
	public static void showMessage(Context context,String message){
		WindowToast.getInstance(context).showWindowToast(message);
	}
	
	public static void showMessageLong(Context context,String message){
		WindowToast.getInstance(context).showLongWindowToast(message);
	}
	
	/**
	 * This resource overload shows the resolved string through showLongWindowToast.
	 */
	public static void showMessage(Context context,int messageRes){
		WindowToast.getInstance(context).showLongWindowToast(context.getResources().getString(messageRes));
	}
	
	public static void showMessageLong(Context context ,int messageRes)
	{
		// Delegates to the duration overload with duration 1 and bottom placement.
		showMessage(context, messageRes,1);
	}
	
	
	public static void showMessage(Context context, String message, int duration) {
		
		 WindowToast.getInstance(context).showWindowToast(message, duration, WindowToast.TYPE.BOTTOM);
    }
	
	public static void showMessage(Context context, int messageRes, int duration){
		
		WindowToast.getInstance(context).showWindowToast(context.getResources().getString(messageRes), duration, WindowToast.TYPE.BOTTOM);
	}
}
