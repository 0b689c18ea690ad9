/*
 * Builds loading dialogs as a LoadingAnimDialog in the TransparentDialog style and dismisses them.
 * Callers must show the returned dialog themselves.
 */
package com.raltelin.library.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalsaza.hjy.library.R;

/**
 * progressdialog工具类
 */
public class ProgressDialogUtils {


    public static ProgressDialog getProgressDialog(String msg, Context ctx, Boolean isBack) {
        if (ctx == null) {
            // A null context returns null, so callers must check the result before showing it.
            return null;
        }
        ProgressDialog progressDialog = new LoadingAnimDialog(ctx,R.style.TransparentDialog);
        progressDialog.setCancelable(isBack);
        return progressDialog;
    }


    public static void CloseProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Does nothing for a null dialog or one that is not currently showing.
            progressDialog.dismiss();
        }
    }


    public static ProgressDialog getProgressDialogs(Context context, Boolean isCancelable, int resId) {
        ProgressDialog progressDialog = new LoadingAnimDialog(context, R.style.TransparentDialog);
        progressDialog.setCancelable(isCancelable);
        // Here the same flag also controls dismissal by a touch outside the dialog.
        progressDialog.setCanceledOnTouchOutside(isCancelable);
        return progressDialog;
    }
}
