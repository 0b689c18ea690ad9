/*
 * Builds a bottom action sheet dialog from the actionsheet_edit_comment layout, relabelling its
 * two upper buttons as "change to positive review" and "delete review". A caller gets a new
 * instance from getInstance, then calls showSheet with a click listener and an optional cancel
 * listener. Each of the three buttons reports its index to the listener (0 change, 1 delete, 2
 * cancel) and then dismisses the dialog. The inflated layout belongs to the instance and becomes
 * the content of the dialog that showSheet creates.
 */
package com.raltelin.qianheshengyun.app.module.evaluation;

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

/**
 * 编辑已评价
 */
public class EditCommentActionSheet {

    private Context context;
    private LinearLayout layout;
    private TextView mCameraTv;
    private TextView mPhotoAlbumTv;
    private TextView mCancel;

    /**
     * Private, so that getInstance is the only way to build one. Each call builds a fresh sheet
     * and layout.
     */
    private EditCommentActionSheet(Context context) {
        super();
        this.context = context;
        initView();
    }

    public static EditCommentActionSheet getInstance(Context context) {
        return new EditCommentActionSheet(context);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (LinearLayout) inflater.inflate(
                R.layout.actionsheet_edit_comment, null);

        // A minimum width far larger than any screen makes the sheet stretch across the full
        // dialog width.
        layout.setMinimumWidth(10000);

        mCameraTv = (TextView) layout.findViewById(R.id.tv_camera);
        mPhotoAlbumTv = (TextView) layout.findViewById(R.id.tv_photoalbum);
        mCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        mCameraTv.setText("改为好评");
        mPhotoAlbumTv.setText("删除评价");
    }

    /**
     * The listener must not be null. It is called before dismiss, so it runs while the dialog is
     * still showing.
     */
    private void setListener(final PhotosActionSheetListener listener,
                             final Dialog dialog) {
        // 改为好评
        mCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPhotosActionSheetClick(0);
                dialog.dismiss();
            }
        });
        // 删除评价
        mPhotoAlbumTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onPhotosActionSheetClick(1);
                dialog.dismiss();
            }
        });
        // 取消按钮
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPhotosActionSheetClick(2);
                dialog.dismiss();
            }
        });
    }

    /**
     * A touch outside the sheet cancels the dialog and reaches only cancel_listener. It does not
     * report index 2 to the click listener.
     */
    public Dialog showSheet(PhotosActionSheetListener listener,
                            DialogInterface.OnCancelListener cancel_listener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheet);
        setListener(listener, dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        // Bottom gravity anchors the sheet to the lower edge of the screen.
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        if (cancel_listener != null) {
            dialog.setOnCancelListener(cancel_listener);
        }
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * which is 0 for change to positive review, 1 for delete review and 2 for the cancel button.
     */
    public interface PhotosActionSheetListener {
        void onPhotosActionSheetClick(int which);
    }
}
