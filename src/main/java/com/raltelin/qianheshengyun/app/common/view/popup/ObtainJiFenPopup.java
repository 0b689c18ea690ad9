/*
 * Shows a centered popup offering points, stretched to fill the screen. onCreate raises the
 * maximum height to the device's real screen height and clears the left, right and bottom margins.
 * The content area and the close icon each call their method on the GetIntegralListener from
 * setGetIntegralClick and then dismiss. The context must be an Activity, because the screen height
 * is read from its window manager.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ObtainJiFenPopup extends CenterPopupView {
    public GetIntegralListener listener;
    /**
     * Kept for getPhoneScreenHeight, which casts it to Activity.
     */
    public Context context;

    public ObtainJiFenPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        // Replaces the library's height limit with the full screen height in pixels, e.g. 2400 on
        // a 1080x2400 display.
        popupInfo.maxHeight = getPhoneScreenHeight(context);
        // The cast requires FrameLayout params; only three margins are reset and the top margin is
        // kept.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.bottomMargin = 0;
        // Setting the params again makes the margin change take effect.
        setLayoutParams(layoutParams);

        LinearLayout ll_content_layout = findViewById(R.id.ll_content_layout);
        ImageView iv_close = findViewById(R.id.iv_close);
        ll_content_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap does nothing until a listener is set; when one is set, its callback
                // runs before dismiss.
                if (listener != null) {
                    listener.onGetIntegralListener();
                    dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // onClosePopup lets the caller react to the close before the popup is
                    // dismissed.
                    listener.onClosePopup();
                    dismiss();
                }
            }
        });
    }

    /**
     * 获取积分按钮的监听
     *
     * @param listener 监听器的实例
     */
    public ObtainJiFenPopup setGetIntegralClick(GetIntegralListener listener) {
        // Returns this for chaining; the field is read at tap time.
        this.listener = listener;
        return this;
    }

    /**
     * 获取按钮
     * 关闭按钮
     */
    public interface GetIntegralListener {
        void onGetIntegralListener();
        void onClosePopup();
    }
    /**
     * Throws ClassCastException when the context is not an Activity, such as an application
     * context.
     */
    public static int getPhoneScreenHeight(Context context) {
        Activity activity = (Activity) context;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the full display including system bars, so heightPixels can be
        // larger than the app window height.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_layout_obtain_jifen;
    }
}
