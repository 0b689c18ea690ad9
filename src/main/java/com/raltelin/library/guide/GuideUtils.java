/*
 * Shows a full-window PopupWindow overlay once per preference key, and only when the installed app
 * version string is exactly 5.0.6. showFloatingLayer checks and sets the flag, and makePopupWindow
 * builds the window sized to the device window with the given background. A click on the content
 * dismisses the overlay through the shared mPopupWindowAbove field.
 */
package com.raltelin.library.guide;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.raltelin.library.utils.MyPreferences;

/**
 * <b>悬浮层的管理类</b><br/>
 */
public class GuideUtils {

    /**
     * Holds the most recently shown overlay, which dismissPopupWindow reads; a later show replaces
     * this reference.
     */
    private PopupWindow mPopupWindowAbove;

    /**
     * 显示悬浮层（仅在版本5.0.6且未显示过时）
     *
     * @param context
     * @param root          整个窗口的根Layout
     * @param layoutId      显示内容的布局
     * @param localVersion  悬浮层背景的资源ID
     * @param serverVersion 悬浮层显示标记的键
     */
    public void showFloatingLayer(Context context, View root, int layoutId, int localVersion, String serverVersion) {
        if (context == null) {
            return;
        }

        // A stored flag of 1 means the overlay was already shown. The flag is written right after
        // showing, so a second call with the same key does nothing.
        if (MyPreferences.getFloatingLayerFlag(context, serverVersion) != 1
                && AppUtils.getAppVersion(context).equals("5.0.6")) {
            mPopupWindowAbove = makePopupWindow(context, LayoutInflater.from(context).inflate(layoutId, null), localVersion);
            mPopupWindowAbove.showAtLocation(root, Gravity.NO_GRAVITY, 0, 0);
            MyPreferences.setFloatingLayerFlag(context, 1, serverVersion);
        }
    }

    /**
     * 创建全屏的悬浮层
     *
     * @param layoutId     显示内容的View
     * @param localVersion 背景的资源ID
     * @param context
     */
    private PopupWindow makePopupWindow(Context context, View layoutId, int localVersion) {
        // 初始化PopupWindow的布局
        PopupWindow popupWindow = new PopupWindow(context);

        popupWindow.setContentView(layoutId);
        // 设置PopupWindow的高
        popupWindow.setHeight(DeviceUtil.getWindowHeight(context));
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(localVersion));
        // 设置PopupWindow的宽
        popupWindow.setWidth(DeviceUtil.getWindowWidth(context));
        // Tapping anywhere on the content view dismisses the overlay.
        layoutId.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dismissPopupWindow();
            }
        });
        return popupWindow;
    }

    /**
     * 消失PopupWindow.
     */
    private void dismissPopupWindow() {
        if (mPopupWindowAbove.isShowing()) {
            mPopupWindowAbove.dismiss();
        }
    }
}
