package com.raltelin.qianheshengyun.app.common.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音输入时的水波：几层正弦波叠在水位线上。waterLevelRatio 为水位（0 底 1 顶），
 * amplitudeRatio 为振幅占高度的比例，waveLengthRatio 为一个波长占宽度的比例，waveShiftRatio 为水平相位（0-1）
 */
public class WaveView extends View {

    private final List<ItemWave> waves = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float amplitudeRatio = 0.05f;
    private float waterLevelRatio = 0.5f;
    private float waveLengthRatio = 1f;
    private float waveShiftRatio = 0f;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The elements are copied into the view's own list, so later changes to the caller's list
     * don't show. Null clears every layer. Layers are drawn in list order, later ones on top.
     */
    public void setWaveColor(List<ItemWave> list) {
        waves.clear();
        if (list != null) {
            waves.addAll(list);
        }
        invalidate();
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        this.waveLengthRatio = waveLengthRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Screen y grows downward. On a 200 px view, a ratio of 0.5 puts the line at y 100, and a
        // ratio of 1 puts it at the top.
        float level = h * (1 - waterLevelRatio);
        // At least 1 px, so a zero or negative ratio never divides by zero.
        float waveLength = Math.max(1f, w * waveLengthRatio);
        for (int i = 0; i < waves.size(); i++) {
            ItemWave wave = waves.get(i);
            // For example, h 200, ratio 0.05 and factor 2 give a 20 px amplitude.
            float amplitude = h * amplitudeRatio * wave.getAmplitudeFactor();
            // Each layer is shifted by an equal share of a cycle. With 3 layers the shifts are 0,
            // 1/3 and 2/3 of 2π, so the crests don't line up.
            double shift = 2 * Math.PI * (waveShiftRatio + i / (float) Math.max(1, waves.size()));
            path.reset();
            // The path starts at the bottom left and closes along the bottom edge, so everything
            // below the curve is filled.
            path.moveTo(0, h);
            // The curve is sampled every 4 px. The last sample may fall short of w, and lineTo(w,
            // h) covers the gap.
            for (int x = 0; x <= w; x += 4) {
                path.lineTo(x, (float) (level + amplitude * Math.sin(2 * Math.PI * x / waveLength + shift)));
            }
            path.lineTo(w, h);
            path.close();
            paint.setColor(wave.getColor());
            canvas.drawPath(path, paint);
        }
    }
}
