/*
 * Shared base for the one-key login screens. It offers a single lazily built loading dialog that
 * subclasses show and hide around SDK requests, plus short and long toasts and a dismissable alert
 * with one close button.
 */
package com.raltelin.qianheshengyun.app.module.onkeylogin.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.raltelin.qianheshengyun.app.module.onkeylogin.util.LoadingDialog;

/**
 * Base类activity
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingDialog dialog;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

    /**
     * Creates the dialog once per activity. Later show calls reuse the same instance, so its text
     * persists between calls.
     */
    private void getDialogInstance() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    public void showLoadingDialog(String text) {
        getDialogInstance();
        // Passing null keeps whatever text the dialog showed last.
        if (text != null) {
            dialog.setText(text);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissLoadingDialog() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastL(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A new builder and dialog are made on each call. The close button has a null listener, so
     * pressing it only dismisses the dialog.
     */
    protected void showAlertDialog(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setPositiveButton("关闭", null);
        dialog.show();
    }

    protected Context getContext() {
        return this;
    }
}
