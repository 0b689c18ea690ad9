/*
 * Handles bus events addressed to "UpdateManager" and dispatches them by function name.
 * "UpdataState" reports the saved upgrade state, "CheckUpdata" runs a network check, and "release"
 * drops the controller singleton. Both reports map upgradeSelect to one of three settings strings
 * and return it through the Params callback inside an Intent extra named "UpdataState". The
 * network check registers its result listener on the controller before sending the request.
 */
package com.raltelin.qianheshengyun.app.module.update;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.UpdateDialog;
import com.raltelin.qianheshengyun.app.common.view.UpdatePupWindow;
import com.raltelin.qianheshengyun.app.entity.update.stateoper.SettingsUpdateStatusOper;

/**
 * @ClassName: UpdateManager
 * @Description:更新管理类
 */
public class UpdateManager extends CenterManager {

    @Override
    public void onEvent(Params prams) {
        // Null params, other managers and unknown function names are ignored.
        if (prams == null) {
            return;
        }
        if (!"UpdateManager".equals(prams.getKeyManager())) {
            return;
        }
        if ("UpdataState".equals(prams.getKeyFunction())) {
            obtainUpdateInfo(prams);
        } else if ("CheckUpdata".equals(prams.getKeyFunction())) {
            checkUpData(prams);
        } else if ("release".equals(prams.getKeyFunction())) {
            release();
        }
    }

    private void release() {
        LogUtils.i("CenterManager", "Updata release");
        UpdateController.release();
    }

    private void checkUpData(final Params params) {
        LogUtils.i("CenterManager", "Updata checkUpData");
        // Replaces any listener already registered on the singleton, so only the latest check
        // receives the reply.
        UpdateController.getInstance().setOnUpdateInfoListener(new UpdateController.UpdateInfomation() {

            @Override
            public void onNetError() {
                // Shows the network-error toast using the caller's context.
                ToastUtils.showToast(params.getContext(), params.getContext().getApplicationContext().getString(R.string.net_exception));
            }

            @Override
            public void getUpdateInfo(UpdateInfo updateInfo) {
                // An empty select maps to the request string, "3" or "0" to the already-new
                // string, and any other value to the note string; for example, "1" gives the note.
                // The reply is sent under key "UpdataState".
                String type = updateInfo.getUpgradeSelect();
                Intent intent = new Intent();
                if (TextUtils.isEmpty(type)) {
                    intent.putExtra("UpdataState", params.getContext().getApplicationContext().getResources().getString(R.string.settings_check_update_request));
                } else if (!"3".equals(type) && !"0".equals(type)) {
                    intent.putExtra("UpdataState", params.getContext().getApplicationContext().getString(R.string.settings_check_update_note));
                } else {
                    intent.putExtra("UpdataState", params.getContext().getApplicationContext().getString(R.string.settings_check_update_already_new));
                }
                Log.i("CenterManager", "updateMethod=" + type);
                Log.i("CenterManager", intent.getStringExtra("UpdataState"));
                params.getDataBusCallBack().DataBack("UpdataState", intent);
            }
        });
        // Runs the state machine and requests a cancelable update without init and without a hot
        // listener, so no hot file is downloaded; the context must be an Activity.
        UpdateController.getInstance().getUpdateFromNet((Activity) params.getContext(), true, true, false, new SettingsUpdateStatusOper((Activity) params.getContext(), getUpdateStatusOper(params)), null);
    }

    /**
     * Dialog callbacks that SettingsUpdateStatusOper invokes when the user acts on an update
     * prompt.
     */
    private UpdateDialog.IUpdateDialog getUpdateStatusOper(final Params params) {
        return new UpdateDialog.IUpdateDialog() {

            @Override
            public void onNowUpdate(UpdateInfo updateInfo) {
                // 将升级选项重置后保存
                updateInfo.resetUserOperation();
                // saveUpdateInfo may reset the user operation again when the select is not "2".
                UpdateController.getInstance().saveUpdateInfo(params.getContext().getApplicationContext(), updateInfo);
            }

            @Override
            public void onLoading(String percent, boolean isCancleable) {
                // A new popup is built on every progress call, cancelable only as isCancleable
                // allows. It is shown 100dp above the focused view, and not shown at all when
                // nothing has focus.
                UpdatePupWindow mUpdatepupwindow = new UpdatePupWindow((Activity) params.getContext(), percent, !isCancleable);
                mUpdatepupwindow.setTouchable(true);
                mUpdatepupwindow.setOutsideTouchable(isCancleable);
                mUpdatepupwindow.setFocusable(false);
                mUpdatepupwindow.setCancelVisiable(View.GONE);
                LogUtils.i("CenterManager", "onLoading");
                View view = ((Activity) params.getContext()).getWindow().getCurrentFocus();
                if (view != null) {
                    mUpdatepupwindow.showAsDropDown(view, 0, -DensityUtil.dip2px(params.getContext(), 100));
                }


            }

            // Choosing to update later needs no action here.
            @Override
            public void onNextUpdate(UpdateInfo updateInfo) {

            }
        };
    }

    private void obtainUpdateInfo(Params params) {
        LogUtils.i("CenterManager", "Updata obtainUpdateInfo");
        // Uses only stored info, with no network call, and needs getUpdateFromSharePre to return
        // an object.
        String type = UpdateController.getInstance().getUpdateFromSharePre(params.getContext()).getUpgradeSelect();
        Intent intent = new Intent();
        if (TextUtils.isEmpty(type)) {
            intent.putExtra("UpdataState", params.getContext().getApplicationContext().getResources().getString(R.string.settings_check_update_request));
        } else if (!"3".equals(type) && !"0".equals(type)) {
            intent.putExtra("UpdataState", params.getContext().getApplicationContext().getString(R.string.settings_check_update_note));
        } else {
            intent.putExtra("UpdataState", params.getContext().getApplicationContext().getString(R.string.settings_check_update_already_new));
        }
        Log.i("CenterManager", "obtainUpdateInfo=" + intent.getStringExtra("UpdataState"));
        // Uses the same mapping as checkUpData, but the result goes back under key "CheckUpdata".
        params.getDataBusCallBack().DataBack("CheckUpdata", intent);
    }


}
