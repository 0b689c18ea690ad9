/*
 * Shows a two-button confirm dialog and passes which button was pressed, together with a
 * caller-given action string, to one listener held in a static field. The ok button reports index
 * 1 and the cancel button index 2, and both then dismiss the dialog. With no listener set, either
 * button only closes the dialog.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import android.app.Activity;
import android.view.View;

import com.dalsaza.libs.core.view.dialog.JYDialog;

public class DialogUtils {

    public static void showConfirmDialog(final Activity activity, String title, String ok, String cancel, String content, final String action) {
        final JYDialog myDialog = new JYDialog(activity, null, true);
        myDialog.setContent(content);
        myDialog.setTitle(title);
        myDialog.setOkText(ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClickListener != null) {
                    mDialogClickListener.onDialogClick(action, 1);
                }
                myDialog.dismiss();
            }
        }).setCancelText(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogClickListener != null)
                    mDialogClickListener.onDialogClick(action, 2);
                myDialog.dismiss();
            }
        }).show();
    }

    /**
     * Static, so one listener serves every showConfirmDialog call until it is replaced, even
     * though setmDialogClickListener is an instance method.
     */
    private static DialogClickListener mDialogClickListener;

    public void setmDialogClickListener(DialogClickListener mDialogClickListener) {
        DialogUtils.mDialogClickListener = mDialogClickListener;
    }

    public interface DialogClickListener {
        void onDialogClick(String action, int index);
    }

}
