package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 两个按钮的提示框（链式设置文字和按钮），show 时才建立对话框
 */
public class MessageDialog {

    /**
     * Used as the dialog's context at show time.
     */
    private final Activity activity;
    private CharSequence message;
    private boolean cancelable = true;
    private CharSequence negativeText;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    private AlertDialog dialog;

    private MessageDialog(Activity activity) {
        this.activity = activity;
    }

    public static MessageDialog create(Activity activity) {
        return new MessageDialog(activity);
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MessageDialog setNegativeText(CharSequence text) {
        negativeText = text;
        return this;
    }

    public MessageDialog setNegativeListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
        return this;
    }

    public MessageDialog setPositiveText(CharSequence text) {
        positiveText = text;
        return this;
    }

    public MessageDialog setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    /**
     * Each call builds a new AlertDialog from the current settings. A button whose text is null is
     * left out. Only the last dialog shown is kept for dismiss.
     */
    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        dialog = builder.show();
        return dialog;
    }

    /**
     * Does nothing before show. After several shows, only the most recent dialog is closed.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
