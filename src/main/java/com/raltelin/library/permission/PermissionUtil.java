package com.raltelin.library.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.dalsaza.libs.core.view.dialog.JYDialog;

/**
 * 权限被拒后提示用户到应用信息页授权
 */
public class PermissionUtil {

    /**
     * @param permissionName 权限名称，例如 "存储"
     * @param allowCancel    是否显示“取消”按钮
     */
    public static void showPermissionDialog(final Context context, String permissionName, boolean allowCancel) {
        final JYDialog dialog = new JYDialog(context, null, allowCancel);
        // For example, "存储" gives "存储权限，请到 “应用信息 -> 权限” 中授予！".
        dialog.setContent(permissionName + "权限，请到 “应用信息 -> 权限” 中授予！");
        dialog.setTitleIsVisible(false);
        dialog.setRightButtonTextColor(Color.parseColor("#d10e4c"));
        dialog.setRightButtonTextStyle();
        if (allowCancel) {
            dialog.setOkText("取消", null);
        } else {
            dialog.setShowOk(false);
        }
        // Opens this app's details page. NEW_TASK lets this work when context is not an Activity.
        // Without allowCancel this is the only button shown.
        dialog.setCancelText("去授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dialog.dismiss();
            }
        }).show();
    }
}
