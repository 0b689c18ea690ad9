/*
 * Decodes an image file into a Bitmap downsampled to roughly fit a w by h box. A bounds-only pass
 * reads the size, a second decode applies an integer sample size, and createBitmap copies the
 * result; any exception is printed and yields null.
 */
package com.raltelin.qianheshengyun.app.module.person.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;

public class BitMapUtils {
    public static final Bitmap convertToBitmap(String path, int w, int h) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 设置为ture只获取图片大小
            opts.inJustDecodeBounds = true;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // 返回为空
            BitmapFactory.decodeFile(path, opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            float scaleWidth = 0.f, scaleHeight = 0.f;
            if (width > w || height > h) {
                // 缩放
                scaleWidth = ((float) width) / w;
                scaleHeight = ((float) height) / h;
            }
            opts.inJustDecodeBounds = false;
            float scale = Math.max(scaleWidth, scaleHeight);
            // Truncates the larger ratio: 1800x1400 into 600x700 gives ratios 3.0 and 2.0, so
            // inSampleSize is 3, while an image already inside the box keeps 0, which the decoder
            // treats as 1.
            opts.inSampleSize = (int) scale;

            WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory.decodeFile(path, opts));
            // If the decode fails and returns null, weak.get() is null, createBitmap throws, and
            // the catch below returns null.
            Bitmap bitmap = Bitmap.createBitmap(weak.get(), 0, 0, weak.get().getWidth(), weak.get()
                    .getHeight(), null, true);

            if (bitmap != null) {
                return bitmap;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
