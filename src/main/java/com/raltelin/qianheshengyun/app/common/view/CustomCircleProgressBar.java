package com.raltelin.qianheshengyun.app.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 录音进度圆环：start(max, 毫秒) 后圆环在给定时间内走满，走满时回调 RecordMaxTimeListener；endAnim 提前停下
 */
public class CustomCircleProgressBar extends View {

    public interface RecordMaxTimeListener {
        void arravelMaxTime();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private float progress;
    private ValueAnimator animator;
    private RecordMaxTimeListener recordMaxTimeListener;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#F03C3C"));
    }

    public void setRecordMaxTimeListener(RecordMaxTimeListener listener) {
        recordMaxTimeListener = listener;
    }

    /**
     * Any running ring is cancelled first, so only one animator ever drives progress. max also
     * sets the full-circle value that onDraw divides by.
     */
    public void start(int max, long durationMillis) {
        endAnim();
        this.max = max;
        animator = ValueAnimator.ofFloat(0, max);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A cancelled ValueAnimator still reports onAnimationEnd. This flag keeps endAnim or a
            // restart from firing the max-time callback.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && recordMaxTimeListener != null) {
                    recordMaxTimeListener.arravelMaxTime();
                }
            }
        });
        animator.start();
    }

    public void endAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The ring is cleared at once, even when no animation was running.
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by the whole stroke width so the stroke, which is centred on the rect edge, is not
        // clipped at the view bounds.
        float inset = paint.getStrokeWidth();
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at 12 o'clock. For example, progress 30 of max 60 sweeps 180 degrees.
        // Math.max keeps a max of 0 or less from dividing by zero.
        canvas.drawArc(rect, -90, 360f * progress / Math.max(1, max), false, paint);
    }
}
