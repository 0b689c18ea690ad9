package com.lzj.pass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for the PayPassView library's dialog (com.lzj.pass.dialog), which the registry does not
 * serve: a PayPassView shown at the bottom of the screen as soon as the dialog is made.
 */
public class PayPassDialog {

    private final Dialog dialog;
    private final PayPassView payPassView;

    public PayPassDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        payPassView = new PayPassView(context);
        dialog.setContentView(payPassView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public PayPassView getPayViewPass() {
        return payPassView;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
