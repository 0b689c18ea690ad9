/*
 * Shows transient text by adding one shared TextView directly to the WindowManager as a toast-type
 * window and removing it after a delay. getInstance builds the singleton, the TextView and the
 * window parameters once under a class lock. Show calls store text, duration and position in
 * instance fields and send message 0 to mHandler. Handling that message attaches the view and
 * schedules message 1 after mTime milliseconds, and message 1 detaches it. If adding the window
 * fails, a system Toast with the same text is shown instead.
 */
package com.dalsaza.libs.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

public class WindowToast {

    private static final String TAG = WindowToast.class.getSimpleName();
    private static WindowToast instance;

    /**
     * These durations are milliseconds used as the removal delay, unlike Toast's length flags;
     * LONG_TIME also decides the length of the fallback Toast.
     */
    public static int LONG_TIME = 2000;
    public static int SHORT_TIME = 1000;

    /**
     * WindowManager的具体操作，加item,减item
     * <p>
     * layoutParams window的具体属性设置
     */
    private static WindowManager windowManager;
    private static TextView textView;
    private static WindowManager.LayoutParams layoutParams;
    private static Context mContext;
    /**
     * 显示的位置，居中，底部
     */
    private TYPE mType;
    private String mText;
    private int mTime;

    public static enum TYPE {
        BOTTOM, CENTER
    }

    private WindowToast() {
    }

    public static WindowToast getInstance(Context context) {
        if (instance == null) {
            synchronized (WindowToast.class) {
                if (instance == null) {
                    instance = new WindowToast();
                    mContext = context.getApplicationContext();
                    windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    textView = new TextView(context);
                    textView.setTextSize(14);
                    textView.setMaxWidth(DeviceUtil.getWindowWidth(context) * 4 / 5);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundColor(Color.parseColor("#bb000000"));
                    textView.setPadding(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 12));
                    textView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Both read back WRAP_CONTENT from the params set just above, so the window
                    // wraps the text.
                    int windowW = textView.getLayoutParams().width;
                    int windowH = textView.getLayoutParams().height;
                    layoutParams = new WindowManager.LayoutParams();
                    //----1----设置window type 为toast类型的窗口
                    layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    //----2----设置图片格式，作用是效果为背景透明
                    layoutParams.format = PixelFormat.RGBA_8888;
                    //----3----不抢占焦点，窗口外的触摸事件交给下层窗口
                    layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    //----4----window的宽高
                    layoutParams.width = windowH;
                    layoutParams.height = windowW;

                }

            }

        }
        return instance;
    }

    /**
     * Created without a Looper argument while the singleton is constructed, so it binds to the
     * looper of the thread making the first getInstance call, which must have one; all showing and
     * hiding then happen on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    switch (mType) {
                        case BOTTOM:
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            layoutParams.y = DensityUtil.dip2px(mContext, 50);
                            break;
                        case CENTER:
                            layoutParams.gravity = Gravity.CENTER;
                            break;
                        default:
                            break;
                    }
                    // A view may be added to the window manager only once, so a toast still on
                    // screen is detached before being re-added with the new text.
                    if (textView.getParent() != null) {
                        windowManager.removeView(textView);
                    }
                    textView.setText(mText);
                    try {
                        windowManager.addView(textView, layoutParams);
                    } catch (Exception e) {
                        Log.w(TAG, "addView failed", e);
                        // Fallback used when the window cannot be added; for example, an mTime of
                        // 2000 or more maps to LENGTH_LONG and 1000 maps to LENGTH_SHORT.
                        Toast.makeText(mContext, mText, mTime >= LONG_TIME ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                    }
                    // Scheduled even when addView failed; message 1 then finds no parent and does
                    // nothing.
                    mHandler.sendEmptyMessageDelayed(1, mTime);
                    break;

                case 1:
                    if (textView.getParent() != null) {
                        windowManager.removeView(textView);
                    }
                    break;
            }
        }

        ;
    };

    public void showWindowToast(String text, int time, TYPE type) {
        // Empty text is ignored, and nothing is shown before getInstance has set up the window
        // manager and the view.
        if (windowManager == null || textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        mText = text;
        mTime = time;
        mType = type;
        // Only a message is sent here, so callers on any thread reach the view through the
        // handler's thread.
        mHandler.sendEmptyMessage(0);
    }

    public void showWindowToast(String text) {
        showWindowToast(text, SHORT_TIME, TYPE.BOTTOM);
    }

    public void showCenterWindowToast(String text) {
        showWindowToast(text, SHORT_TIME, TYPE.CENTER);
    }

    public void showLongCenterWindowToast(String text) {
        showWindowToast(text, LONG_TIME, TYPE.CENTER);
    }

    public void showLongWindowToast(String text) {
        showWindowToast(text, LONG_TIME, TYPE.BOTTOM);
    }
}
