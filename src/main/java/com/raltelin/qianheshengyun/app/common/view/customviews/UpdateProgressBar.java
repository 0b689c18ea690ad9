/*
 * Draws a percentage string over a standard ProgressBar. Each setProgress call rebuilds the string
 * from progress and max, and onDraw paints it centred after the bar itself is drawn.
 */
package com.raltelin.qianheshengyun.app.common.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 检查更新进度条
 */
public class UpdateProgressBar extends ProgressBar {
    private Paint mPaint;
    private String text_progress;

    public UpdateProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public UpdateProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setTextProgress(progress);
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // text_progress is assigned only in setTextProgress, so drawing relies on setProgress
        // having been called first.
        mPaint.getTextBounds(text_progress, 0, text_progress.length(), rect);
        // Text bounds are measured from the origin on the baseline, so subtracting their centre
        // puts the text's middle at the view's middle: width 300 and bounds 1..41 give x = 150 -
        // 21 = 129; the same step on y pushes the baseline below centre.
        int x = getWidth() / 2 - rect.centerX();
        int y = getHeight() / 2 - rect.centerY();
        canvas.drawText(text_progress, x, y, mPaint);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);
    }

    private void setTextProgress(int progress) {
        // The percentage is truncated: progress 37 of max 200 gives 18.5, shown as "18%". With max
        // 0 the float division gives Infinity or NaN, which the int cast turns into
        // Integer.MAX_VALUE or 0.
        text_progress = String.valueOf((int) (progress * 1.0f / getMax() * 100)) + "%";
    }
}
