/*
 * Default callbacks for the update state chain, each of which only reloads the stored UpdateInfo,
 * so subclasses that call super first act on the latest saved info. The constructor keeps the
 * activity and the dialog callback for subclasses and loads the info once. mActivity must be
 * non-null at construction, because its application context is used for the read.
 */
package com.raltelin.qianheshengyun.app.entity.update.stateoper;

import android.app.Activity;

import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.qianheshengyun.app.common.view.UpdateDialog;
import com.raltelin.qianheshengyun.app.entity.update.UpdateStatusOper;
import com.raltelin.qianheshengyun.app.module.update.UpdateController;

/**
 * 坐标：com.raltelin.qianheshengyun.app.entity.update.stateoper.BaseUpdateStatusOper
 */
public class BaseUpdateStatusOper implements UpdateStatusOper {
    protected Activity mActivity;
    protected UpdateInfo mUpdateInfo;
    protected JYDialog mDialog;
    protected UpdateDialog.IUpdateDialog mUpdateDialogOper;


    public BaseUpdateStatusOper(Activity activity, UpdateDialog.IUpdateDialog oper) {
        mActivity = activity;
        mUpdateDialogOper = oper;
        getUpdateInfo();
    }

    /**
     * Reads through the UpdateController singleton with the application context, and replaces
     * mUpdateInfo on each call.
     */
    public void getUpdateInfo() {
        mUpdateInfo = UpdateController.getInstance().getUpdateFromSharePre(mActivity.getApplicationContext());
    }

    @Override
    public void onNoRecentlyRelease() {
        getUpdateInfo();
    }

    @Override
    public void onUpdateNote() {
        getUpdateInfo();
    }

    @Override
    public void onUpdateMust() {
        getUpdateInfo();
    }

    @Override
    public void onUpdateNoNote() {
        getUpdateInfo();
    }

    @Override
    public void onOthers() {
        getUpdateInfo();
    }
}
