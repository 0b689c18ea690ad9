package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.raltelin.library.common.entity.UpdateInfo;

/**
 * 版本升级提示框：显示新版本号和升级说明，“立即更新”交给 IUpdateDialog.onNowUpdate 再 onLoading 显示下载进度，
 * 可取消时另有“下次再说”（IUpdateDialog.onNextUpdate）
 */
public class UpdateDialog {

    public interface IUpdateDialog {
        void onNextUpdate(UpdateInfo updateInfo);

        void onNowUpdate(UpdateInfo updateInfo);

        void onLoading(String title, boolean isCancelable);
    }

    private final Activity mActivity;
    private final IUpdateDialog mOper;
    private AlertDialog mDialog;

    public UpdateDialog(Activity activity, IUpdateDialog oper) {
        mActivity = activity;
        mOper = oper;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public void showVersionUpdateDialog(final UpdateInfo updateInfo, final boolean isShowCancel) {
        // A finishing activity cannot host a new dialog window, so nothing is shown then.
        if (mActivity == null || mActivity.isFinishing() || updateInfo == null) {
            return;
        }
        String version = updateInfo.getAppVersion();
        // Not cancelable by back or by touching outside. The user must pick a button, and without
        // isShowCancel the only one is 立即更新.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(TextUtils.isEmpty(version) ? "发现新版本" : "发现新版本 " + version)
                .setMessage(updateInfo.getUpgradeContent())
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOper != null) {
                            // The update is started before the progress view is asked for.
                            // isShowCancel also decides whether that view can be cancelled.
                            mOper.onNowUpdate(updateInfo);
                            mOper.onLoading("正在下载新版本", isShowCancel);
                        }
                    }
                });
        if (isShowCancel) {
            builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mOper != null) {
                        mOper.onNextUpdate(updateInfo);
                    }
                }
            });
        }
        // Each call builds a new dialog, and getDialog returns the latest one. It is null before
        // the first show.
        mDialog = builder.create();
        mDialog.show();
    }
}
