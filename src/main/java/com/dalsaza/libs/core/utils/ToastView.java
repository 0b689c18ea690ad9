/*
 * Shows short or long toasts through one shared system Toast whose view is a single styled
 * TextView, placed either at the bottom or in the center. getInstance lazily builds the singleton,
 * the Toast and the TextView under a class lock from the first context supplied. Each show call
 * stores text, duration and position in instance fields. It applies them directly when
 * isRunInMainThread finds the caller's thread id equal to the one set by setmMainThreadId, and
 * otherwise posts the same steps to the main looper.
 */
package com.dalsaza.libs.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaza.core.library.R;

public class ToastView {

    private static final String TAG = ToastView.class.getSimpleName();
    private static ToastView instance;

    /**
     * Duration flags passed to Toast.setDuration.
     */
    public static int LONG_TIME = Toast.LENGTH_LONG;
    public static int SHORT_TIME = Toast.LENGTH_SHORT;

    private static Toast mToast;
    private static Context mContext;
    private static TextView textView;
    /**
     * 显示的位置，居中，底部
     */
    private TYPE mType;
    private String mText;
    private int mTime;
    /**
     * -1 matches no thread id, so until setmMainThreadId is called every show request goes through
     * the main-looper post.
     */
    private int mMainThreadId = -1;

    public static enum TYPE {
        BOTTOM, CENTER
    }

    private ToastView(Context context) {
        // The first context passed in is used only here.
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static ToastView getInstance(Context context) {
        if (instance == null) {
            synchronized (ToastView.class) {
                if (instance == null) {
                    mContext = context.getApplicationContext();
                    instance = new ToastView(context);
                    textView = new TextView(context);
                    textView.setTextSize(14);
                    // Caps the text width at four fifths of the window width; for example, a
                    // window 1080 px wide gives an 864 px maximum.
                    textView.setMaxWidth(DeviceUtil.getWindowWidth(context) * 4 / 5);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(R.drawable.toast_view_bg);
                    // Sets 20 dp horizontal and 12 dp vertical padding, converted to pixels using
                    // the first context's density.
                    textView.setPadding(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 12), DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 12));
                    textView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        }
        return instance;
    }

    public void setToast() {
        switch (mType) {
            case BOTTOM:
                // Bottom placement sits 50 dp above the bottom edge and is centered horizontally.
                mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(mContext, 50));
                break;
            case CENTER:
                mToast.setGravity(Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
        textView.setText(mText);
        mToast.setView(textView);
        mToast.setDuration(mTime);
        mToast.show();
    }

    public void showWindowToast(String text, int time, TYPE type) {
        // Empty or null text is dropped without showing anything.
        if (TextUtils.isEmpty(text) || textView == null) {
            return;
        }
        mText = text;
        mTime = time;
        mType = type;
        if (isRunInMainThread()) {
            setToast();
        } else {
            // The runnable reads mText, mTime and mType when it runs, not when it is posted, so a
            // later call that lands first changes what this post shows.
            new Handler(mContext.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    switch (mType) {
                        case BOTTOM:
                            mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dip2px(mContext, 50));
                            break;
                        case CENTER:
                            mToast.setGravity(Gravity.CENTER, 0, 0);
                            break;
                        default:
                            break;
                    }
                    textView.setText(mText);
                    mToast.setView(textView);
                    mToast.setDuration(mTime);
                    mToast.show();
                }
            });
        }

    }

    public void showWindowToast(String text) {
        showWindowToast(text, SHORT_TIME, TYPE.BOTTOM);
    }

    public void showCenterWindowToast(String text) {
        showWindowToast(text, SHORT_TIME, TYPE.CENTER);
    }

    public void showLongCenterWindowToast(String text) {
        showWindowToast(text, LONG_TIME, TYPE.BOTTOM);
    }

    public void setmMainThreadId(int mMainThreadId) {
        this.mMainThreadId = mMainThreadId;
    }

    public boolean isRunInMainThread() {
        // Compares the caller's Linux thread id, not its Looper, against the stored id.
        return android.os.Process.myTid() == mMainThreadId;
    }


    public void showLongWindowToast(String text) {
        showWindowToast(text, LONG_TIME, TYPE.BOTTOM);
    }
}
