/*
 * Shows update UI on the splash screen by overriding the optional and forced update callbacks of
 * BaseUpdateStatusOper. Both callbacks mark the activity, cast to NewSplashActivity, as needing an
 * update, then open an UpdateDialog. When the remind count is "0", an optional update is shown
 * only once, guarded by a stored isFirstStart flag.
 */
package com.raltelin.qianheshengyun.app.module.init;

import android.app.Activity;

import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.UpdateDialog;
import com.raltelin.qianheshengyun.app.entity.update.stateoper.BaseUpdateStatusOper;
import com.raltelin.qianheshengyun.app.module.update.UpdateController;

/**
 * 说明：闪屏页检测更新时，UI的处理放在这个类里面
 */
public class SplashUpdateStatusOper extends BaseUpdateStatusOper {

    public SplashUpdateStatusOper(Activity mActivity, UpdateDialog.IUpdateDialog mUpdateDialogOper) {
        super(mActivity, mUpdateDialogOper);
    }

    @Override
    public void onUpdateNote() {
        super.onUpdateNote();
        //说明首次安装
        if ("0".equals(mUpdateInfo.getRemindCounts())) {
            //首次安装升级还是要提示用户一次
            if (SPUtil.getBoolean("HJY_APP", "isFirstStart", true)) {
                showUpdateUI();
            }
            // The flag is cleared after the first check whether or not the dialog showed, so later
            // starts skip the prompt while the remind count stays "0".
            SPUtil.setValue("HJY_APP", "isFirstStart", false);
        } else {
            showUpdateUI();
        }
    }

    /**
     * 展示检测更新UI
     */
    private void showUpdateUI() {
        // Skips the UI for a missing or finishing activity. The cast requires mActivity to be a
        // NewSplashActivity.
        if (null != mActivity && !mActivity.isFinishing()) {
            ((NewSplashActivity) mActivity).setIsNeedUpdate(true);
            showUpdateDialog(true);
        }
        // After four user operations the counter is reset and saved, even when the dialog was
        // skipped.
        if (mUpdateInfo.getUserOperCount() == 4) {
            mUpdateInfo.resetUserOperation();
            UpdateController.getInstance().saveUpdateInfo(mActivity, mUpdateInfo);
        }
    }

    @Override
    public void onUpdateMust() {
        super.onUpdateMust();
        //对于强制更新的弹框，不管是不是首次启动都需要提示用户
        if (null != mActivity && !mActivity.isFinishing()) {
            ((NewSplashActivity) mActivity).setIsNeedUpdate(true);
            // Passing false hides the cancel button, so a forced update cannot be dismissed that
            // way.
            showUpdateDialog(false);
        }
    }

    /**
     * 显示升级dialog
     *
     * @param isShowCancel 是否显示取消按钮
     */
    private void showUpdateDialog(boolean isShowCancel) {
        UpdateDialog dialog = new UpdateDialog(mActivity, mUpdateDialogOper);
        dialog.showVersionUpdateDialog(mUpdateInfo, isShowCancel);
    }

}
