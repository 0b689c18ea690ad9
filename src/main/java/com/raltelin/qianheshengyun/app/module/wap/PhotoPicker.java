package com.raltelin.qianheshengyun.app.module.wap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 网页 <input type="file"> 的选图对话框：从相册选择（结果回到宿主页面的 onActivityResult），
 * 取消时调用 Callback.onFileChooserCancel
 */
public class PhotoPicker {

    /**
     * The host activity matches this code in onActivityResult.
     */
    public static final int REQUEST_CODE_ALBUM = 1201;

    private final Context context;
    private Callback callback;

    public interface Callback {
        void onFileChooserCancel();
    }

    /**
     * Must be an Activity, because show() casts it to start the album.
     */
    public PhotoPicker(Context context) {
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling rather than dismissing runs the cancel listener, so this
                        // button reports the same way as back or an outside touch.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Picking the album item does not cancel the dialog, so no cancel is
                        // reported then.
                        if (callback != null) {
                            callback.onFileChooserCancel();
                        }
                    }
                })
                .show();
    }
}
