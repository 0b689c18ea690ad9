package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新的圆环进度：progress 为 0-360 度的弧；startSpinning 后弧段一直转，stopSpinning/resetCount 清零
 */
public class RoundProgressBar extends View {

    private static final int SPIN_STEP = 10;
    private static final int SPIN_ARC = 90;

    /**
     * Public and also toggled by the progress setters. While it is true, onDraw keeps scheduling
     * frames.
     */
    public boolean isSpinning = false;
    private int progress = 0;
    private boolean showRound = true;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float width = 2 * context.getResources().getDisplayMetrics().density;
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.parseColor("#F03C3C"));
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    /** 是否画圆环（换成帧动画背景时关掉） */
    public void isShowRound(boolean showRound) {
        this.showRound = showRound;
        invalidate();
    }

    public synchronized void setProgress(int progress) {
        isSpinning = false;
        // Clamped to 0–360 degrees. Setting progress also stops spinning.
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void incrementProgress() {
        isSpinning = false;
        // Wraps from 360 back to 0, so there are 361 steps.
        progress = (progress + 1) % 361;
        invalidate();
    }

    /**
     * Leaves isSpinning as it is, so a spinning bar keeps turning from the top.
     */
    public void resetCount() {
        progress = 0;
        invalidate();
    }

    public void startSpinning() {
        isSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        isSpinning = false;
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showRound) {
            return;
        }
        float inset = barPaint.getStrokeWidth();
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // The full grey rim is drawn first, behind the red bar.
        canvas.drawArc(bounds, 360, 360, false, rimPaint);
        if (isSpinning) {
            // While spinning, progress is reused as the rotation angle. The 90-degree arc moves 10
            // degrees per frame, so a full turn takes 36 frames.
            canvas.drawArc(bounds, progress - 90, SPIN_ARC, false, barPaint);
            progress = (progress + SPIN_STEP) % 360;
            // The next frame is scheduled from onDraw itself. The loop stops only when isSpinning
            // is cleared or drawing stops.
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, -90, progress, false, barPaint);
        }
    }
}
