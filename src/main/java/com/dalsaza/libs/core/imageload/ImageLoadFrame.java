package com.dalsaza.libs.core.imageload;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * 图片加载框架的统一接口（Universal Image Loader 或 Glide 实现）
 */
public interface ImageLoadFrame {

	/**
	 * cacheIconResId is the default image for overloads that take none.
	 */
	void init(Context applicationContext, int cacheIconResId);

	void loadImage(Activity context, String uri, ImageView imageView);

	void loadImage(Activity context, String uri, ImageView imageView, int cacheIconResId, boolean cacheInpExact);

	void loadImage(Activity context, String uri, ImageView imageView, int cacheIconResId);

	void loadImage(Context context, String uri, ImageView imageView, int cacheIconResId);

	/**
	 * Listener overloads hand the loaded Bitmap to the listener.
	 */
	void loadImage(Activity context, String uri, ImageView imageView, ImageLoadListener listener);

	void loadImage(Activity context, String uri, ImageView imageView, int cacheIconResId, ImageLoadListener listener);

	/**
	 * 按图片宽高比显示，宽度不超过 limitMaxWidth
	 */
	void loadDynamicSizingImage(Activity context, ImageView ivIntro, String uri, int cacheIconResId, int limitMaxWidth);

	/**
	 * Loads without showing. The listener gets null as view.
	 */
	void downLoadImage(Activity context, String uri, ImageLoadListener listener);

	/**
	 * How much is cleared depends on the implementation.
	 */
	void clearCache(Activity currentActivity);

	/**
	 * Loading follows the fragment's lifecycle, not its activity's.
	 */
	void loadImage(Fragment fragment, String uri, ImageView imageView);

	void loadImage(Fragment fragment, String uri, ImageView imageView, int cacheIconResId);

	void loadImage(Fragment fragment, String uri, ImageView imageView, int cacheIconResId, boolean cacheInpExact);

	void loadImage(Fragment fragment, String uri, ImageView imageView, ImageLoadListener listener);

	void loadImage(Fragment fragment, String uri, ImageView imageView, int cacheIconResId, ImageLoadListener listener);
}
