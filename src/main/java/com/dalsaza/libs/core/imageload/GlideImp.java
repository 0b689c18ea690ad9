package com.dalsaza.libs.core.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalsaza.libs.core.utils.ImageUtil;

/**
 * ImageLoadFrame 的 Glide 实现；cacheIconResId 大于 0 时作为占位图和失败图
 */
public class GlideImp implements ImageLoadFrame {

	private static GlideImp instance;

	private int mCacheIconResId;

	private GlideImp() {
	}

	/**
	 * Lazily created. synchronized so two threads get the same instance.
	 */
	public static synchronized GlideImp getInstance() {
		if (instance == null) {
			instance = new GlideImp();
		}
		return instance;
	}

	@Override
	public void init(Context applicationContext, int cacheIconResId) {
		// Only the res id is kept. It serves the overloads that take no cacheIconResId.
		mCacheIconResId = cacheIconResId;
	}

	private RequestBuilder<Drawable> request(RequestManager manager, String uri, int cacheIconResId) {
		RequestBuilder<Drawable> builder = manager.load(uri);
		// 0 or less means no placeholder and no error image.
		if (cacheIconResId > 0) {
			builder = builder.placeholder(cacheIconResId).error(cacheIconResId);
		}
		return builder;
	}

	/**
	 * 以 Bitmap 加载，结果交给 listener，imageView 不为空时同时显示
	 */
	private void loadBitmap(RequestManager manager, final String uri, final ImageView imageView, final ImageLoadListener listener) {
		// The Bitmap path sets no placeholder or error image. A CustomTarget without size loads
		// the original size.
		manager.asBitmap().load(uri).into(new CustomTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				// Set only on success. On failure the view keeps what it showed.
				if (imageView != null) {
					imageView.setImageBitmap(resource);
				}
				if (listener != null) {
					listener.onLoadingComplete(uri, imageView, resource);
				}
			}

			@Override
			public void onLoadFailed(Drawable errorDrawable) {
				if (listener != null) {
					listener.onLoadingFailed(uri, imageView, "Glide load failed");
				}
			}

			@Override
			public void onLoadCleared(Drawable placeholder) {
			}
		});
	}

	@Override
	public void loadImage(Activity context, String uri, ImageView imageView) {
		// Glide.with(Activity) ties the request to the activity's lifecycle. Uses the default res
		// id from init.
		request(Glide.with(context), uri, mCacheIconResId).into(imageView);
	}

	@Override
	public void loadImage(Activity context, String uri, ImageView imageView, int cacheIconResId, boolean cacheInpExact) {
		request(Glide.with(context), uri, cacheIconResId).into(imageView);
	}

	@Override
	public void loadImage(Activity context, String uri, ImageView imageView, int cacheIconResId) {
		request(Glide.with(context), uri, cacheIconResId).into(imageView);
	}

	@Override
	public void loadImage(Context context, String uri, ImageView imageView, int cacheIconResId) {
		request(Glide.with(context), uri, cacheIconResId).into(imageView);
	}

	@Override
	public void loadImage(Activity context, String uri, ImageView imageView, ImageLoadListener listener) {
		loadBitmap(Glide.with(context), uri, imageView, listener);
	}

	@Override
	public void loadImage(Activity context, String uri, ImageView imageView, int cacheIconResId, ImageLoadListener listener) {
		loadBitmap(Glide.with(context), uri, imageView, listener);
	}

	@Override
	public void loadDynamicSizingImage(final Activity context, final ImageView ivIntro, String uri, int cacheIconResId, final int limitMaxWidth) {
		loadBitmap(Glide.with(context), uri, null, new ImageLoadListener() {
			@Override
			public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
				// Sizing is left to ImageUtil. On failure ivIntro is left unchanged.
				ImageUtil.setBitmap(loadedImage, context, limitMaxWidth, ivIntro);
			}

			@Override
			public void onLoadingFailed(String imageUri, Object view, String failReason) {
			}
		});
	}

	@Override
	public void downLoadImage(Activity context, String uri, ImageLoadListener listener) {
		// No view, so the listener gets null as view.
		loadBitmap(Glide.with(context), uri, null, listener);
	}

	@Override
	public void clearCache(Activity currentActivity) {
		// Clears Glide's memory cache only; the disk cache stays. Glide requires the main thread
		// here.
		Glide.get(currentActivity).clearMemory();
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView) {
		// Fragment overloads tie the request to the fragment's lifecycle instead of the
		// activity's.
		request(Glide.with(fragment), uri, mCacheIconResId).into(imageView);
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView, int cacheIconResId) {
		request(Glide.with(fragment), uri, cacheIconResId).into(imageView);
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView, int cacheIconResId, boolean cacheInpExact) {
		request(Glide.with(fragment), uri, cacheIconResId).into(imageView);
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView, ImageLoadListener listener) {
		loadBitmap(Glide.with(fragment), uri, imageView, listener);
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView, int cacheIconResId, ImageLoadListener listener) {
		loadBitmap(Glide.with(fragment), uri, imageView, listener);
	}
}
