/*
 * Decides when the splash screen shows the update dialog. An optional update shows a cancelable
 * dialog only when no user-operation time is stored, or when the interval from that time to now
 * exceeds the stored operation count. A mandatory update skips that check and shows a
 * non-cancelable dialog. Both paths run the base handling first, build a fresh dialog, and mark
 * the splash activity as loaded just before showing it, provided the activity is alive and the
 * dialog is not null.
 */
package com.raltelin.qianheshengyun.app.entity.update.stateoper;

import android.text.TextUtils;

import dialog.UpdateDialog;

import helper.DateUtil;
import helper.UpdateInfoStore;

import com.raltelin.qianheshengyun.app.common.view.UpdateView;
import com.raltelin.qianheshengyun.app.module.SplashActivity;

/**
 * 闪屏版本更新状态操作类
 *
 */

public class SplashUpdateStatusOper extends BaseUpdateStatusOper {

	public SplashUpdateStatusOper(SplashActivity activity, UpdateView.UpdateDialogOper updateDialogOper) {
		super(activity, updateDialogOper);
	}

	@Override
	public void onUpdateNote() {
		super.onUpdateNote();
		mDialog = getUpdateDialog(true);
		// 升级计算
		if (TextUtils.isEmpty(mUpdateInfo.getTimeUserOper())
				|| DateUtil.getInterval(mUpdateInfo.getTimeUserOper(),
						DateUtil.getCurrentTime()) > mUpdateInfo
						.getUserOperCount()) {
			// 弹出更新对话框
			if (mActivity != null && !mActivity.isFinishing() && mDialog != null) {
				((SplashActivity) mActivity).setHasLoaded(true);//表示弹窗已加载
				mDialog.show();
			}

			// When the count reaches 4, the stored operation record is reset and persisted, so the
			// next check starts over.
			if (mUpdateInfo.getUserOperCount() == 4) {
				mUpdateInfo.resetUserOperation();
				UpdateInfoStore.getInstance().save(mActivity, mUpdateInfo);
			}
		}

	}

	@Override
	public void onUpdateMust() {
		super.onUpdateMust();
		mDialog = getUpdateDialog(false);
		if (mActivity != null && !mActivity.isFinishing() && mDialog != null) {
			((SplashActivity) mActivity).setHasLoaded(true);//表示弹窗已加载
			mDialog.show();
		}
	}

	private UpdateDialog getUpdateDialog(boolean canCancel) {
		return new UpdateView(mActivity, mUpdateDialogOper).createDialog(mUpdateInfo, canCancel, false);
	}

}
