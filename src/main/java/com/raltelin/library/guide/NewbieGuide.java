package com.raltelin.library.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导浮层：盖在整个页面上的半透明遮罩，把要说明的 view 挖空显示（矩形或圆形），
 * 在最后一个高亮 view 旁放指示图，下方放说明文字和“我知道了”按钮。
 * 点按钮（或 setEveryWhereTouchable(true) 时点任意处）关闭。
 */
public class NewbieGuide {

    public static final int SHAPE_RECT = 0;
    public static final int SHAPE_CIRCLE = 1;

    public interface OnGuideChangedListener {
        void onShowed();

        void onRemoved();
    }

    /**
     * One cut-out in the mask. The view's position and size are read on every draw, so the hole
     * follows the view if it moves.
     */
    private static class HighLight {
        final View view;
        final int shape;
        /**
         * 挖空区域是否沿用 view 的圆角风格（圆形时用内切圆，矩形时带圆角）
         */
        final boolean conformToStyle;

        HighLight(View view, int shape, boolean conformToStyle) {
            this.view = view;
            this.shape = shape;
            this.conformToStyle = conformToStyle;
        }
    }

    private final Activity mActivity;
    private final List<HighLight> mHighLights = new ArrayList<HighLight>();
    private final GuideLayout mLayout;
    private boolean mEveryWhereTouchable = true;
    private OnGuideChangedListener mListener;

    public NewbieGuide(Activity activity) {
        mActivity = activity;
        mLayout = new GuideLayout(activity);
    }

    /**
     * Order matters: the last view added is the anchor for the indicator image and the message
     * box.
     */
    public void addHighLightView(View view, int shape, boolean conformToStyle) {
        mHighLights.add(new HighLight(view, shape, conformToStyle));
    }

    public NewbieGuide setEveryWhereTouchable(boolean everyWhereTouchable) {
        mEveryWhereTouchable = everyWhereTouchable;
        return this;
    }

    public void setOnGuideChangedListener(OnGuideChangedListener listener) {
        mListener = listener;
    }

    /**
     * 指示图，位置相对最后一个高亮 view 的左下角偏移 (offsetX, offsetY)
     */
    public NewbieGuide addIndicateImg(int resId, int offsetX, int offsetY) {
        // The position is computed once, here. Call this after the anchor view has been laid out,
        // or it sits at the top-left. Negative results are clamped to 0.
        ImageView image = new ImageView(mActivity);
        image.setImageResource(resId);
        int[] anchor = anchor();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.max(0, anchor[0] + offsetX);
        params.topMargin = Math.max(0, anchor[1] + offsetY);
        mLayout.addView(image, params);
        return this;
    }

    /**
     * 说明文字和“我知道了”按钮，纵向位置相对最后一个高亮 view 的下边偏移 offsetY
     */
    public NewbieGuide addMsgAndKnowTv(String msg, int offsetY) {
        LinearLayout box = new LinearLayout(mActivity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView text = new TextView(mActivity);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        box.addView(text);
        Button know = new Button(mActivity);
        know.setText("我知道了");
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        box.addView(know);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Computed once at call time, like the indicator image. Only the vertical position depends
        // on the anchor, and the box spans the full width.
        params.topMargin = Math.max(0, anchor()[1] + offsetY);
        mLayout.addView(box, params);
        return this;
    }

    /**
     * The parent check stops a second add, which the framework rejects for a view that already has
     * a parent. It also means onShowed fires only once per actual show.
     */
    public void show() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        if (mLayout.getParent() == null) {
            decor.addView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mListener != null) {
                mListener.onShowed();
            }
        }
    }

    /**
     * Safe to call repeatedly, from the button and from a touch on the layout. onRemoved fires
     * only when the layout was actually attached.
     */
    public void remove() {
        ViewGroup parent = (ViewGroup) mLayout.getParent();
        if (parent != null) {
            parent.removeView(mLayout);
            if (mListener != null) {
                mListener.onRemoved();
            }
        }
    }

    /**
     * 最后一个高亮 view 左下角在屏幕上的位置
     */
    private int[] anchor() {
        int[] location = new int[2];
        if (!mHighLights.isEmpty()) {
            View view = mHighLights.get(mHighLights.size() - 1).view;
            view.getLocationInWindow(location);
            location[1] += view.getHeight();
        }
        return location;
    }

    private class GuideLayout extends FrameLayout {

        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context) {
            super(context);
            // FrameLayout skips onDraw unless this is cleared.
            setWillNotDraw(false);
            // CLEAR needs an offscreen bitmap so that it makes the mask transparent. On a hardware
            // layer it would leave black holes instead of showing the page beneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB3000000);
            int[] self = new int[2];
            getLocationInWindow(self);
            for (HighLight highLight : mHighLights) {
                int[] location = new int[2];
                highLight.view.getLocationInWindow(location);
                RectF rect = new RectF(location[0] - self[0], location[1] - self[1],
                        location[0] - self[0] + highLight.view.getWidth(), location[1] - self[1] + highLight.view.getHeight());
                if (highLight.shape == SHAPE_CIRCLE) {
                    // For a 200x100 view, conformToStyle gives radius 50, the inscribed circle.
                    // Otherwise the radius is 100, which covers the whole view.
                    float radius = highLight.conformToStyle ? Math.min(rect.width(), rect.height()) / 2
                            : Math.max(rect.width(), rect.height()) / 2;
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mClearPaint);
                } else {
                    // For a 200x100 view, conformToStyle gives a corner radius of 25, otherwise
                    // square corners.
                    float corner = highLight.conformToStyle ? Math.min(rect.width(), rect.height()) / 4 : 0;
                    canvas.drawRoundRect(rect, corner, corner, mClearPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && mEveryWhereTouchable) {
                remove();
            }
            // Always consumes the touch, so the page beneath never receives it. This holds even
            // when everywhere-touchable is off and only the button closes the guide.
            return true;
        }
    }
}
