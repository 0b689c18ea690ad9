package com.dalsaza.libs.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;

public class ImageUtil {

	private static final String TAG = "ImageUtil";

	/**
	 * 照片的旋转角度（0、90、180、270），读不到时为 0
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Mirrored and transposed orientations fall to the default and report 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			LogUtils.e(TAG, "readPictureDegree " + e.getMessage());
			return 0;
		}
	}

	/**
	 * 把图片旋转 angle 度
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// For 0 degrees the same instance comes back. Otherwise a new bitmap is returned and the
		// input is left untouched.
		if (bitmap == null || angle == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 转成 ARGB_8888 格式的副本（模糊等处理需要）
	 */
	public static Bitmap RGB565toARGB888(Bitmap bitmap) {
		// Always a new mutable copy, even if the source is already ARGB_8888. bitmap must not be
		// null.
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * 按图片宽高比设置 imageView 的大小，宽度为图片宽度的 dp 值，不超过 limitMaxWidth
	 */
	public static void setBitmap(Bitmap bitmap, Context context, int limitMaxWidth, ImageView imageView) {
		if (bitmap == null || imageView == null || bitmap.getWidth() == 0) {
			return;
		}
		int width = DensityUtil.dip2px(context, bitmap.getWidth());
		// A limitMaxWidth of 0 or less means no cap.
		if (limitMaxWidth > 0 && width > limitMaxWidth) {
			width = limitMaxWidth;
		}
		// Integer division: a 300x200 bitmap capped to width 500 gets height 500 * 200 / 300 =
		// 333.
		int height = width * bitmap.getHeight() / bitmap.getWidth();
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// Without layout params only the bitmap is set, and the view keeps its size.
		if (params != null) {
			params.width = width;
			params.height = height;
			imageView.setLayoutParams(params);
		}
		imageView.setImageBitmap(bitmap);
	}
}
