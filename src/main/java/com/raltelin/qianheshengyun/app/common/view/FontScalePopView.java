/*
 * Builds a full-screen, focusable popup from a layout and turns it grayscale when a stored
 * preference flag is set. It has a close icon and a settings icon. The constructor inflates and
 * wires everything once, and `show` then centers the popup over a given anchor view. Tapping
 * settings dismisses the popup and then tells the `Callback` with `true`. Tapping close only
 * dismisses it.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;

public class FontScalePopView {

    private PopupWindow popupWindow;
    private View view;
    private Activity activity;

    public FontScalePopView(Activity activity,Callback callback) {
        this.activity = activity;
        init(activity,callback);
    }

    public void init(Activity activity,Callback callback){
        view = LayoutInflater.from(activity).inflate(R.layout.fontscale_popwindow,null);
        // The gray filter is applied to the content view before the `PopupWindow` wraps it, so the
        // popup is drawn gray from its first frame.
        setPageGray(view);
        LinearLayout llBg = (LinearLayout) view.findViewById(R.id.ll_root_auto_video);
        ImageView ivGo = (ImageView) view.findViewById(R.id.iv_close);
        ImageView ivSetting = (ImageView) view.findViewById(R.id.iv_setting_fontscale);
        // An alpha of 180 out of 255 makes the root background partly transparent, so the activity
        // shows through behind the content.
        llBg.getBackground().setAlpha(180);

        //关闭按钮监听事件
        ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //去设置监听事件
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The callback runs only after dismissal and always receives `true`. The close
                // path never calls it.
                callback.success(true);
            }
        });
        // The last argument makes the popup focusable from the start, so it takes key events such
        // as back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.update();
    }

    /**
     * 开关打开时将弹窗页面置灰
     * @param view 弹窗view
     */
    public void setPageGray(View view) {
        // Only the exact stored value "Y" turns gray on. A missing key falls back to the given
        // default and so leaves the popup in normal colors.
        if (TextUtils.equals("Y", SPUtil.getString("HOME_PAGE_IS_GRAY",""))) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // A saturation of 0 maps every color to its gray level.
            cm.setSaturation(0);   //设置饱和度
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            // With a hardware layer the color filter on the paint is applied to the whole view
            // subtree when the layer is composited.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            // A null paint leaves the layer with no color filter.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public interface Callback {
        void success(boolean isSetting);
    }

    public void show(View view){
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
        popupWindow.setFocusable(true);
        // After showing the popup, this makes the host activity's decor view visible.
        activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
    }

}
