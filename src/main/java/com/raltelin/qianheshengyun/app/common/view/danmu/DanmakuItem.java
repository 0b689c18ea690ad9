package com.raltelin.qianheshengyun.app.common.view.danmu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * 文字弹幕：从 startX（通常是控件宽度）出发向左移动，垂直居中
 */
public class DanmakuItem implements IDanmakuItem {

    private final Context context;
    private final String content;
    private final int startX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float baseStep;
    private float speedFactor = 1f;
    private float x;

    public DanmakuItem(Context context, String content, int startX) {
        this.context = context;
        this.content = content == null ? "" : content;
        this.startX = startX;
        this.x = startX;
        // Moves 3dp per frame when the factor is 1. At density 2 that is 6px per frame.
        baseStep = 3 * context.getResources().getDisplayMetrics().density;
        setTextSize(14);
        paint.setColor(0xFF333333);
    }

    @Override
    public void setTextSize(int sizeSp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void setTextColor(int colorRes) {
        paint.setColor(context.getResources().getColor(colorRes));
    }

    @Override
    public void setSpeedFactor(float factor) {
        speedFactor = factor;
    }

    @Override
    public void doDraw(Canvas canvas) {
        // ascent is negative, so this baseline centres the text vertically in the canvas.
        float y = (canvas.getHeight() - paint.ascent() - paint.descent()) / 2f;
        canvas.drawText(content, x, y, paint);
        // Each draw moves the text one step, so the speed follows the frame rate.
        x -= baseStep * speedFactor;
    }

    @Override
    public boolean isOut() {
        // True once the right end of the text has passed x = 0.
        return x + paint.measureText(content) < 0;
    }

    @Override
    public void reset() {
        x = startX;
    }

}
