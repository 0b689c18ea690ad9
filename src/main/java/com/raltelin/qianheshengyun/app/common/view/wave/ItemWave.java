package com.raltelin.qianheshengyun.app.common.view.wave;

/**
 * 一层波浪：颜色和振幅倍数（数大的浪高）
 */
public class ItemWave {

    private final int color;
    /**
     * Multiplies the view's amplitudeRatio. A factor of 0 draws a flat layer at the water level.
     */
    private final int amplitudeFactor;

    public ItemWave(int color, int amplitudeFactor) {
        this.color = color;
        this.amplitudeFactor = amplitudeFactor;
    }

    public int getColor() {
        return color;
    }

    public int getAmplitudeFactor() {
        return amplitudeFactor;
    }
}
