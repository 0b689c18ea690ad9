package com.raltelin.qianheshengyun.app.module.leavemsg.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音音量条：按 setVolume 的音量（0-100）画出高低不同的竖线
 */
public class VoiceLineView extends View {

    private static final int LINE_COUNT = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFD10E4C);
    }

    public void setVolume(int volume) {
        // Clamped to 0-100, so the tallest bar never exceeds the view height and never goes
        // negative.
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bars and gaps are equally wide: 8 bars and 8 gaps split the width into 16 steps, e.g.
        // 320 px gives 20 px each.
        float step = getWidth() / (float) (LINE_COUNT * 2);
        float maxHeight = getHeight() * volume / 100f;
        for (int i = 0; i < LINE_COUNT; i++) {
            // 越靠右的线越高
            float h = Math.max(2f, maxHeight * (i + 1) / LINE_COUNT);
            float left = i * 2 * step;
            // Each bar is centred vertically; the 2 px minimum height keeps all bars visible at
            // volume 0.
            canvas.drawRect(left, (getHeight() - h) / 2, left + step, (getHeight() + h) / 2, paint);
        }
    }
}
