package com.dalsaza.libs.core.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Each method returns a created but unshown dialog, so the caller must call show().
 */
public class DialogUtils {

	/**
	 * 创建复选框对话框 接口:
	 * DialogInterface.OnMultiChoiceClickListener{public abstract void onClick
	 * (int arg0,int arg1)}
	 * 
	 * @param iconId
	 * @param title
	 * @param itemsId
	 * @param checkedItems
	 * @param clickListener
	 * @param button2Name
	 * @param button2Listener
	 * @return
	 */
	public static Dialog createCheckBoxDialog(Context context, int iconId, String title, int itemsId, boolean checkedItems[], DialogInterface.OnMultiChoiceClickListener clickListener,
			String button2Name, DialogInterface.OnClickListener button2Listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);
		builder.setTitle(title);
		// checkedItems holds the initial state of each item and must be null or as long as the
		// items array. The listener gets the item index and the new checked state.
		builder.setMultiChoiceItems(itemsId, checkedItems, clickListener);
		// The single button goes in the positive slot, although its parameters are named button2.
		builder.setPositiveButton(button2Name, button2Listener);
		return builder.create();
	}

	/**
	 * 创建列表对话框 接口:DialogInterface.OnClickListener{public abstract void onClick
	 * (int arg0,int arg1)}
	 * 
	 * @param iconId
	 * @param title
	 * @param itemsId
	 * @param listener
	 * @return
	 */
	public static Dialog createListDialog(Context context, int iconId, String title, int itemsId, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);
		builder.setTitle(title);
		// Tapping an item closes the dialog and passes the item index as the second argument to
		// onClick.
		builder.setItems(itemsId, listener);
		return builder.create();
	}

	/**
	 * 创建普通对话框 接口:DialogInterface.OnClickListener{public abstract void onClick
	 * (int arg0,int arg1)}
	 * 
	 * @param iconId
	 * @param title
	 * @param msg
	 * @param button1Name
	 * @param listener
	 * @return
	 */
	public static Dialog createNormalDialog(Context context, int iconId, String title, String msg, String button1Name, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);
		builder.setTitle(title);
		builder.setMessage(msg);
		// This is the only button, so the dialog has no negative action.
		builder.setPositiveButton(button1Name, listener);
		return builder.create();
	}

	/**
	 * 创建单选按钮对话框 接口:OnClickListener{public abstract void onClick(int arg0,int
	 * arg1)}
	 * 
	 * @param iconId
	 * @param title
	 * @param itemsId
	 * @param listener1
	 * @param button2Name
	 * @param listener2
	 * @return
	 */
	public static Dialog createRadioDialog(Context context, int iconId, String title, int itemsId, DialogInterface.OnClickListener listener1, String button2Name,
			DialogInterface.OnClickListener listener2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(iconId);
		builder.setTitle(title);
		// The first item, index 0, is always preselected.
		builder.setSingleChoiceItems(itemsId, 0, listener1);
		builder.setPositiveButton(button2Name, listener2);
		return builder.create();
	}
}
