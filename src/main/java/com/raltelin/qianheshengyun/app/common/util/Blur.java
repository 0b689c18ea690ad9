package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊（用作头部背景）：对 ARGB_8888 图片做水平、竖直两遍盒式模糊，返回新图，原图不变
 */
public class Blur {

    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        // The blur works on a copy, so sentBitmap is unchanged. A radius below 1 returns the copy
        // unblurred.
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The horizontal pass writes into tmp, then the vertical pass writes back into pix: w
        // lines of h pixels, each pixel w apart.
        boxPass(pix, tmp, w, h, radius, 1, w);
        boxPass(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向求每个像素前后 radius 个像素的平均：lines 条线，每条 len 个像素，
     * step 是线内相邻像素的下标差，lineStep 是相邻两条线的下标差
     */
    private static void boxPass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                // The window is clipped at the edges and divided by its real size n; for example,
                // radius 2 at i=0 averages 3 pixels.
                int from = Math.max(0, i - radius);
                int to = Math.min(len - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = from; k <= to; k++) {
                    int c = in[base + k * step];
                    // >>> keeps alpha unsigned; >> would make it negative for alpha above 127.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
