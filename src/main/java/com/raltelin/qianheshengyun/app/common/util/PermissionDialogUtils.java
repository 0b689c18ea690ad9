/*
 * Shows an explanatory popup before a permission-dependent action, then hands control back through
 * TipListener. Each method reads its own boolean flag from SPUtil: camera, read/write,
 * record-audio or contacts. When the flag is false, it builds a PermissionPopup through XPopup,
 * and the callback runs only after the popup's button is clicked. When the flag is true, it calls
 * tipComplete() at once with no popup. These methods only read the flags and never write them, and
 * the listener must be non-null because it is dereferenced on both paths.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.app.Activity;

import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.popup.PermissionPopup;
import com.lxj.xpopup.XPopup;

public class PermissionDialogUtils {


    /**
     * Uses PermissionPopup's single-argument constructor, so the title and body text come from
     * that class.
     */
    public void showTakePhotoDialog(Activity context, final TipListener tipListener){
        // Both camera overloads read the same key, so one stored value controls whether either of
        // them shows a popup.
        boolean isGetCameraPermissions = SPUtil.getBoolean("isGetCameraPermissions",false);
        if (!isGetCameraPermissions){
            // Touching outside the popup does not dismiss it, so the user has to press the button
            // that triggers the callback.
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(context).setOnClickListener(new PermissionPopup.TargetClickListener() {
                        @Override
                        public void onTargetClickListener() {
                            tipListener.tipComplete();
                        }
                    }))
                    .show();
        }else {
            // Flag already set, so the callback runs synchronously before this method returns.
            tipListener.tipComplete();
        }
    }

    /**
     * The caller provides only the body text; the title and button label are fixed camera strings.
     */
    public void showTakePhotoDialog(Activity context, String contentTxt, final TipListener tipListener){
        boolean isGetCameraPermissions = SPUtil.getBoolean("isGetCameraPermissions",false);
        if (!isGetCameraPermissions){
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(context, "惠家有需要申请摄像头权限", contentTxt, "我知道了")
                            .setOnClickListener(new PermissionPopup.TargetClickListener() {
                            @Override
                            public void onTargetClickListener() {
                                tipListener.tipComplete();
                            }
                        }))
                    .show();
        }else {
            tipListener.tipComplete();
        }
    }

    public void showReadWriteDialog(Activity context, final TipListener tipListener){
        // Despite the variable name, this reads the read/write key, and each method reads a
        // different key.
        boolean isGetCameraPermissions = SPUtil.getBoolean("isGetReadWritePermissions",false);
        if (!isGetCameraPermissions){

            new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(context, "惠家有需要申请读写权限",
                            "惠家有需申请读写权限以便您正常保存图片。拒绝或取消授权不影响使用其他服务", "我知道了")
                            .setOnClickListener(new PermissionPopup.TargetClickListener() {
                                @Override
                                public void onTargetClickListener() {
                                    tipListener.tipComplete();
                                }
                            }))
                    .show();
        }else {
            tipListener.tipComplete();
        }
    }

    public void showSoundRecordingDialog(Activity context, final TipListener tipListener){
        // Reads the record-audio flag; the body text refers to voice search.
        boolean isGetCameraPermissions = SPUtil.getBoolean("isGetRecordAudioPermissions",false);
        if (!isGetCameraPermissions){
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(context, "惠家有需要申请麦克风权限",
                            "惠家有需申请麦克风权限以便您能正常使用语音搜索功能。拒绝或取消授权不影响使用其他服务", "我知道了")
                            .setOnClickListener(new PermissionPopup.TargetClickListener() {
                                @Override
                                public void onTargetClickListener() {
                                    tipListener.tipComplete();
                                }
                            }))
                    .show();
        }else {
            tipListener.tipComplete();
        }
    }


    public void showReadContactsDialog(Activity context, final TipListener tipListener){
        // Reads the contacts flag; the body text refers to adding shipping addresses.
        boolean isGetCameraPermissions = SPUtil.getBoolean("isGetReadContactsPermissions",false);
        if (!isGetCameraPermissions){
            new XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .asCustom(new PermissionPopup(context, "惠家有需要申请联系人权限",
                            "惠家有需申请联系人权限以便您能正常添加收货地址功能。拒绝或取消授权不影响使用其他服务", "我知道了")
                            .setOnClickListener(new PermissionPopup.TargetClickListener() {
                                @Override
                                public void onTargetClickListener() {
                                    tipListener.tipComplete();
                                }
                            }))
                    .show();
        }else {
            tipListener.tipComplete();
        }
    }

    /**
     * Callback that tells the caller it may continue, either immediately or after the popup button
     * is pressed.
     */
    public interface TipListener{
        void tipComplete();
    }


}
