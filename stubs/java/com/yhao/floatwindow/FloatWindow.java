package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FloatWindow (com.yhao.floatwindow), which the registry does not serve. A window
 * built here floats over the app's own screens (not over the desktop, so no overlay permission is
 * needed and the permission listener hears success): its view sits on top of each resumed
 * Activity, sized and placed by the given screen ratios. It can be dragged; on release it slides
 * to the nearer side edge, with the given margins, duration and interpolator.
 */
public class FloatWindow {

    private static final Map<String, Window> sWindows = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static IFloatWindow get(String tag) {
        return sWindows.get(tag);
    }

    public static void destroy(String tag) {
        Window window = sWindows.remove(tag);
        if (window != null) {
            window.destroy();
        }
    }

    public static class Builder {
        private final Application app;
        private View view;
        private int widthType = Screen.width;
        private float widthRatio;
        private int heightType = Screen.width;
        private float heightRatio;
        private int xType = Screen.width;
        private float xRatio;
        private int yType = Screen.height;
        private float yRatio;
        private int slideLeftMargin;
        private int slideRightMargin;
        private long duration = 300;
        private TimeInterpolator interpolator;
        private ViewStateListener stateListener;
        private PermissionListener permissionListener;
        private String tag = "default_float_window_tag";

        Builder(Context context) {
            app = (Application) context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            widthType = screenType;
            widthRatio = ratio;
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            heightType = screenType;
            heightRatio = ratio;
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            xType = screenType;
            xRatio = ratio;
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            yType = screenType;
            yRatio = ratio;
            return this;
        }

        /**
         * moveType is ignored in this stub and a released drag always slides to the nearer side;
         * FloatWindow also has its active, inactive and back move types.
         */
        public Builder setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            this.slideLeftMargin = slideLeftMargin;
            this.slideRightMargin = slideRightMargin;
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public Builder setViewStateListener(ViewStateListener listener) {
            stateListener = listener;
            return this;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            permissionListener = listener;
            return this;
        }

        /**
         * The flag is ignored in this stub, so the window never shows over the desktop; in
         * FloatWindow, true keeps it there.
         */
        public Builder setDesktopShow(boolean show) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * A window already built under this tag is replaced in this stub, unlike FloatWindow,
         * which throws IllegalArgumentException for a tag already added.
         */
        public void build() {
            destroy(tag);
            sWindows.put(tag, new Window(this));
            if (permissionListener != null) {
                permissionListener.onSuccess();
            }
        }

        int size(int type, float ratio) {
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            return (int) ((type == Screen.width ? dm.widthPixels : dm.heightPixels) * ratio);
        }
    }

    static class Window implements IFloatWindow, Application.ActivityLifecycleCallbacks {
        private final Builder builder;
        private final int width;
        private final int height;
        private int x;
        private int y;
        private boolean visible = true;
        private Activity host;

        Window(Builder builder) {
            this.builder = builder;
            width = builder.size(builder.widthType, builder.widthRatio);
            height = builder.size(builder.heightType, builder.heightRatio);
            x = builder.size(builder.xType, builder.xRatio);
            y = builder.size(builder.yType, builder.yRatio);
            builder.view.setOnTouchListener(new DragListener());
            builder.app.registerActivityLifecycleCallbacks(this);
        }

        private void attachTo(Activity activity) {
            detach();
            host = activity;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(builder.view, lp);
            builder.view.setX(x);
            builder.view.setY(y);
            builder.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        private void detach() {
            if (builder.view.getParent() != null) {
                ((ViewGroup) builder.view.getParent()).removeView(builder.view);
            }
            host = null;
        }

        @Override
        public void show() {
            visible = true;
            builder.view.setVisibility(View.VISIBLE);
            if (builder.stateListener != null) {
                builder.stateListener.onShow();
            }
        }

        @Override
        public void hide() {
            visible = false;
            builder.view.setVisibility(View.GONE);
            if (builder.stateListener != null) {
                builder.stateListener.onHide();
            }
        }

        void destroy() {
            builder.app.unregisterActivityLifecycleCallbacks(this);
            detach();
            if (builder.stateListener != null) {
                builder.stateListener.onDismiss();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            attachTo(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == host) {
                detach();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        /** Drags the view; a touch that does not move is left to the view's click listener. */
        private class DragListener implements View.OnTouchListener {
            private float downX;
            private float downY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                            return false;
                        }
                        dragging = true;
                        v.setX(x + dx);
                        v.setY(y + dy);
                        if (builder.stateListener != null) {
                            builder.stateListener.onPositionUpdate((int) v.getX(), (int) v.getY());
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!dragging) {
                            return false;
                        }
                        y = (int) v.getY();
                        slideToEdge(v);
                        return true;
                    default:
                        return false;
                }
            }

            private void slideToEdge(final View v) {
                int parentWidth = ((View) v.getParent()).getWidth();
                int target = v.getX() + width / 2f < parentWidth / 2f
                        ? builder.slideLeftMargin : parentWidth - width - builder.slideRightMargin;
                ValueAnimator animator = ValueAnimator.ofFloat(v.getX(), target);
                animator.setDuration(builder.duration);
                if (builder.interpolator != null) {
                    animator.setInterpolator(builder.interpolator);
                }
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        v.setX((Float) animation.getAnimatedValue());
                        if (builder.stateListener != null) {
                            builder.stateListener.onPositionUpdate((int) v.getX(), y);
                        }
                    }
                });
                animator.addListener(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        x = (int) v.getX();
                        if (builder.stateListener != null) {
                            builder.stateListener.onMoveAnimEnd();
                        }
                    }
                });
                if (builder.stateListener != null) {
                    builder.stateListener.onMoveAnimStart();
                }
                animator.start();
            }
        }
    }
}
