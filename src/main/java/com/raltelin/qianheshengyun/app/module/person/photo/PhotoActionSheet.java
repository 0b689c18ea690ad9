/*
 * Bottom action sheet offering camera, album and cancel, which report 0, 1 or 2 to the caller's
 * listener. Before reporting camera or album it requests CAMERA or WRITE_EXTERNAL_STORAGE through
 * RxPermissions. Until a grant flag is stored in SPUtil, a tap first shows an explanation popup
 * and dismisses the sheet, and the popup's button then starts the request. A grant reports the
 * choice, dismisses the dialog and stores the flag so later taps skip the popup; a refusal shows a
 * toast or a PermissionUtil dialog instead.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.Manifest;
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

import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.TransformUtils;
import com.raltelin.library.permission.PermissionUtil;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.popup.PermissionPopup;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PhotoActionSheet {

    private TextView mCameraTv, mPhotoAlbumTv;
    private TextView mCancel;
    private Context context;
    private LinearLayout layout;

    private PhotoActionSheet(Context context) {
        this.context = context;
        initView();
    }

    public static PhotoActionSheet getInstance(Context context) {
        return new PhotoActionSheet(context);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layout = (LinearLayout) inflater.inflate(
                R.layout.actionsheet_photo, null);
        // An oversized minimum width makes the sheet fill the dialog's full width.
        layout.setMinimumWidth(10000);

        mCameraTv = (TextView) layout.findViewById(R.id.tv_camera);
        mPhotoAlbumTv = (TextView) layout.findViewById(R.id.tv_photoalbum);
        mCancel = (TextView) layout.findViewById(R.id.tv_cancel);
    }

    private void obtainPermission(final PhotosActionSheetListener listener, final Dialog dlg) {
        // With no Activity behind the context no request is possible, so the camera choice is
        // reported directly.
        if (TransformUtils.getActivity(context) != null) {
            RxPermissions rxPermissions = new RxPermissions(TransformUtils.getActivity(context));
            rxPermissions
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                openCamera(listener,dlg,0);
                                // The flag only skips the explanation popup; the permission
                                // request still runs on every tap, so a later revocation is still
                                // caught.
                                SPUtil.putBoolean("isGetCameraPermissions", true);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.showToast(context, context.getResources().getString(R.string.please_open_camera_permission));
                            } else {
                                PermissionUtil.showPermissionDialog(context, context.getResources().getString(R.string.camera_need_permission), false);
                            }
                        }
                    });
        } else {
            openCamera(listener,dlg,0);
        }
    }

    private void obtainReadWritePermission(final PhotosActionSheetListener listener, final Dialog dlg) {

        //读取内存卡权限
        if (TransformUtils.getActivity(context) != null) {
            RxPermissions rxPermissions = new RxPermissions(TransformUtils.getActivity(context));
            rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                // The album choice goes through openCamera too, reporting 1.
                                openCamera(listener,dlg,1);
                                SPUtil.putBoolean("isGetReadWritePermissions", true);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.showToast(context, context.getResources().getString(R.string.please_open_storage_permission));
                            } else {
                                PermissionUtil.showPermissionDialog(context, context.getResources().getString(R.string.storage_permission_name), false);
                            }
                        }
                    });
        } else {
            // With no Activity behind the context, the album choice is reported without a request.
            openCamera(listener,dlg,1);
        }
    }


    private void setListener(final PhotosActionSheetListener listener, final Dialog dlg) {

        mCameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SPUtil.getBoolean("isGetCameraPermissions", false)) {
                    new XPopup.Builder(context)
                            .dismissOnTouchOutside(false)//点击外部是否关闭，默认true
                            .asCustom(new PermissionPopup(context, "优选购需要申请摄像头权限", "优选购需申请摄像头拍摄权限以便您能通过拍照上传头像。拒绝或取消授权不影响使用其他服务", "我知道了").setOnClickListener(new PermissionPopup.TargetClickListener() {
                                @Override
                                public void onTargetClickListener() {
                                    obtainPermission(listener,dlg);
                                }
                            }))
                            .show();
                    // The sheet closes at once while the popup stays open, but listener and dlg
                    // are captured, so a later grant still reports the choice.
                    dlg.dismiss();
                } else {
                    obtainPermission(listener,dlg);
                }
            }
        });

        mPhotoAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SPUtil.getBoolean("isGetReadWritePermissions", false)) {
                    new XPopup.Builder(context)
                            .dismissOnTouchOutside(false)//点击外部是否关闭，默认true
                            .asCustom(new PermissionPopup(context, "优选购需要申请图片读写权限", "优选购需申请图片读写权限以便您能通过图片上传头像。拒绝或取消授权不影响使用其他服务", "我知道了").setOnClickListener(new PermissionPopup.TargetClickListener() {
                                @Override
                                public void onTargetClickListener() {
                                    obtainReadWritePermission(listener,dlg);
                                }
                            }))
                            .show();
                    dlg.dismiss();
                } else {
                    obtainReadWritePermission(listener,dlg);
                }
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports 2 without any permission step.
                listener.onPhotosActionSheetClick(2);
                dlg.dismiss();
            }
        });
    }

    /**
     * Reports i to the listener and closes the sheet: 0 for camera and 1 for album.
     */
    private void openCamera(PhotosActionSheetListener listener,Dialog dlg,int i){
        listener.onPhotosActionSheetClick(i);
        dlg.dismiss();
    }

    public Dialog showSheet(PhotosActionSheetListener listener, DialogInterface.OnCancelListener cancelListener) {
        final Dialog dlg = new Dialog(context,
                R.style.ActionSheet);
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
        // The cancel listener fires on outside taps; button dismissals do not trigger it.
        if (cancelListener != null) {
            dlg.setOnCancelListener(cancelListener);
        }

        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    public interface PhotosActionSheetListener {
        /**
         * Receives 0 for camera, 1 for album and 2 for cancel; a camera or album choice arrives
         * only after its permission is granted.
         */
        void onPhotosActionSheetClick(int current);
    }

}
