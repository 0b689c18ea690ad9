package com.dalsaza.libs.core.imageload;

import android.graphics.Bitmap;

/**
 * 图片加载结果回调；view 为显示图片的控件，纯下载时为 null
 */
public interface ImageLoadListener {

	void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage);

	/**
	 * failReason is a readable message. view follows the same rule as in onLoadingComplete.
	 */
	void onLoadingFailed(String imageUri, Object view, String failReason);
}
