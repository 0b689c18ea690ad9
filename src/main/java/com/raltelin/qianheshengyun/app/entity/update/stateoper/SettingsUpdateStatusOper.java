/*
 * Settings-screen reaction to the update chain. onNoRecentlyRelease and onOthers show a toast, and
 * the other three callbacks show the update dialog. Each override first refreshes mUpdateInfo
 * through super, then skips the UI when the activity is null or finishing. onUpdateNoNote reuses
 * onUpdateNote and onOthers reuses onNoRecentlyRelease, so both of those reload the info twice.
 */
package com.raltelin.qianheshengyun.app.entity.update.stateoper;

import android.app.Activity;

import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.UpdateDialog;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.stateoper.SettingsUpdateStatusOper
 */
public class SettingsUpdateStatusOper extends BaseUpdateStatusOper {
    public SettingsUpdateStatusOper(Activity activity, UpdateDialog.IUpdateDialog oper) {
        super(activity, oper);
    }

    @Override
    public void onNoRecentlyRelease() {
        super.onNoRecentlyRelease();
        if (null != mActivity && !mActivity.isFinishing()) {
            ToastUtils.showToast(mActivity, mActivity.getApplicationContext().getString(R.string.settings_release));
        }
    }

    @Override
    public void onUpdateNote() {
        super.onUpdateNote();
        if (null != mActivity && !mActivity.isFinishing()) {
            // true keeps the lower button, unlike the must-update path below, which passes false.
            showUpdateDialog(true);
        }
    }

    @Override
    public void onUpdateMust() {
        super.onUpdateMust();
        if (null != mActivity && !mActivity.isFinishing()) {
            showUpdateDialog(false);
        }
    }

    @Override
    public void onUpdateNoNote() {
        super.onUpdateNoNote();
        onUpdateNote();
    }

    @Override
    public void onOthers() {
        super.onOthers();
        onNoRecentlyRelease();
    }

    /**
     * Builds a fresh UpdateDialog on each call, around the stored callback and the info just
     * reloaded.
     */
    private void showUpdateDialog(boolean haveLowerButton) {
        new UpdateDialog(mActivity, mUpdateDialogOper).showVersionUpdateDialog(mUpdateInfo, haveLowerButton);
    }
}
