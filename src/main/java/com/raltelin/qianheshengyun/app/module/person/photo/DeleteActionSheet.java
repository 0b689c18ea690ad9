/*
 * Bottom-anchored dialog with a delete option and a cancel option. getInstance builds a fresh
 * instance that inflates the sheet layout, and showSheet wraps that layout in a Dialog, wires both
 * buttons to the caller's listener and shows it. Delete reports 0 and cancel reports 1, each then
 * dismissing the dialog; tapping outside instead cancels it and calls the optional cancel
 * listener.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

public class DeleteActionSheet {

    private TextView mDeleteTv;
    private TextView mCancel;
    private LinearLayout layout;
    private Context context;

    private DeleteActionSheet(Context context) {
        this.context = context;
        initView();
    }

    public static DeleteActionSheet getInstance(Context context) {
        // Each call creates a new sheet with its own inflated layout; nothing is shared between
        // calls.
        return new DeleteActionSheet(context);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layout = (LinearLayout) inflater.inflate(
                R.layout.actionsheet_delete, null);
        // An oversized minimum width makes the sheet stretch across the full width the dialog
        // window allows.
        layout.setMinimumWidth(10000);

        mDeleteTv = (TextView) layout.findViewById(R.id.tv_delete);
        mCancel = (TextView) layout.findViewById(R.id.tv_cancel);
    }

    /**
     * The listener is called without a null check, so it must not be null when either button is
     * pressed.
     */
    private void setListener(final PhotosDeleteActionSheetListener listener, final Dialog dlg) {

        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete is reported as 0 before the dialog closes.
                listener.onPhotosDeleteActionSheetClick(0);
                dlg.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotosDeleteActionSheetClick(1);
                dlg.dismiss();
            }
        });
    }


    public Dialog showSheet(PhotosDeleteActionSheetListener listener, DialogInterface.OnCancelListener cancelListener) {
        final Dialog dlg = new Dialog(context,
                R.style.ActionSheet);
        // Buttons are wired before showing so each click can both notify the listener and dismiss
        // this specific dialog.
        setListener(listener, dlg);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();

        lp.x = 0;
        final int cMakeBottom = -1000;
        // A large negative y offset combined with bottom gravity keeps the sheet at the bottom
        // edge of the screen.
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        // The cancel listener fires only on cancellation, such as an outside tap, not on the
        // button-driven dismiss calls.
        if (cancelListener != null) {
            dlg.setOnCancelListener(cancelListener);
        }

        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    public interface PhotosDeleteActionSheetListener {
        /**
         * Receives 0 for delete and 1 for cancel.
         */
        void onPhotosDeleteActionSheetClick(int currentSelect);
    }

}
