/*
 * An image button that can be dragged inside its parent and glides to the nearest side edge on
 * release. A gesture without movement counts as a click and goes to the listener stored by the
 * overridden setOnClickListener. onTouchEvent keeps the raw screen coordinates of the previous
 * event in lastX and lastY. It uses the parent size read on ACTION_DOWN to keep the button inside
 * the parent while moving. While a drag is in progress the events are consumed instead of reaching
 * the base button.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageButton;

import com.raltelin.qianheshengyun.app.AppApplication;

public class DragFloatActionButton extends AppCompatImageButton {

    /**
     * Raw screen coordinates of the previous touch event; each move shifts the button by the
     * difference from them.
     */
    private int lastX;
    private int lastY;
    private long startTime;
    private boolean isDrag;
    private int screenWidthHalf;
    private int screenWidth;
    private int screenHeight;
    private int statusHeight;
    private int height;
    private Context mContext;

    private int parentWidth;
    private int parentHeight;

    private View.OnClickListener mListener = null;

    public DragFloatActionButton(Context context) {
        super(context);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * Screen size and status bar height are read once, at construction.
     */
    private void init() {
        screenWidth = getScreenWidth(getContext());
        screenWidthHalf = screenWidth / 2;
        screenHeight = getScreenHeight(getContext());
        statusHeight = getStatusHeight(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: //0
                startTime = System.currentTimeMillis();
                setPressed(true);
                isDrag = false;
                lastX = rawX;
                lastY = rawY;

                // The parent size is re-read on every down. Without a parent, the values from an
                // earlier gesture (0 at first) remain.
                if (getParent() != null) {
                    ViewGroup mViewViewGroup = (ViewGroup) this.getParent();
                    parentHeight = mViewViewGroup.getHeight();
                    parentWidth = mViewViewGroup.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE: //2
                // With no known parent size, a move is not treated as a drag and is left to the
                // base button.
                if (parentHeight <= 0 || parentWidth == 0) {
                    isDrag = false;
                    return (isDrag || super.onTouchEvent(event));
                }

                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // 未发生位移时不视为拖动
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance == 0) {
                    return (isDrag || super.onTouchEvent(event));
                }
                isDrag = true;
                float x = getX() + dx;
                float y = getY() + dy;
                //检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                // This clamp tests the new y, so the button stays inside the parent vertically.
                y = y < 0 ? 0 : y + getHeight() > parentHeight ? parentHeight - getHeight() : y;
                setX(x);
                setY(y);
                // The reference point is updated only after moving, so the next delta is measured
                // from this event.
                lastX = rawX;
                lastY = rawY;
                Log.e("aa", "getY=" + getY() + ";getHeight()=" + getHeight() + ";parentHeight=" + parentHeight);
                break;
            case MotionEvent.ACTION_UP: //1
            case MotionEvent.ACTION_CANCEL: //3
                // A gesture that never moved counts as a click and goes to the stored listener. On
                // ACTION_CANCEL no click is fired.
                if (!isDrag) {
                    if (mListener != null && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        mListener.onClick(this);
                    }
                } else {

                    // Side choice uses the raw release x against half the parent width. Moving
                    // right animates by the remaining gap: a 1080 px parent, 150 px button and x
                    // 600 give 330.
                    if (rawX >= parentWidth / 2) {
                        //靠右吸附
                        this.animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .xBy(parentWidth - getWidth() - getX()).start();
                    } else {
                        //靠左吸附
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        oa.setInterpolator(new DecelerateInterpolator());
                        oa.setDuration(500);
                        oa.start();
                    }

                }
                break;
        }
        // Returning true during a drag consumes the event; otherwise the base button handles it,
        // for pressed state and the like.
        return (isDrag || super.onTouchEvent(event));
    }

    /**
     * 设置点击回调
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is kept here and not passed to the base View, so a click is delivered only
        // by the ACTION_UP branch of onTouchEvent.
        this.mListener = listener;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕状态栏高度
     */
    private int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * dp转换成px
     */
    private int dip2px(int dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.0 gives 20.5, truncated to 20.
        float density = AppApplication.instance.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }


}
