/*
 * Adapts the ImageLoadFrame calls to Universal Image Loader, which fetches, caches and decodes on
 * its own worker threads. init must run before any load call, because it sets imageLoader and the
 * default options, and every load method dereferences imageLoader. The view overloads that take an
 * Activity first ask isNeedLoad whether the view's tag already names the URI, and return early if
 * so. Overloads with a placeholder id build fresh options per call, while the others reuse the
 * options built from the id given to init; caller listeners get completion and failure after the
 * base listener has run.
 */
package com.dalsaza.libs.core.imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dalsaza.libs.core.utils.ImageUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadImp implements ImageLoadFrame {
	
	private static final String TAG = ImageLoadImp.class.getSimpleName();
	
	private DisplayImageOptions options;
	
	public static ImageLoadImp instance;

	private ImageLoader imageLoader;

	/**
	 * One instance is shared by the three overloads that take no caller listener; its anonymous
	 * subclass adds nothing, so it behaves as AnimateFirstDisplayListener.
	 */
	private ImageLoadingListener imageLoadingAvoidanceOfRepetitionListener = new AnimateFirstDisplayListener() {
	};

	private ImageLoadImp() {

	}

	/**
	 * Created lazily on the first call; the second null check inside the class lock stops two
	 * threads that both saw null from each building one.
	 */
	public static ImageLoadImp getInstance() {
		if (instance == null) {
			synchronized (ImageLoadImp.class) {
				if (instance == null) {
					instance = new ImageLoadImp();
				}
			}
		}
		return instance;
	}

	@Override
	public void init(Context applicationContext, int cacheIconResId) {
		// Workers run at Thread.NORM_PRIORITY - 2, that is 5 - 2 = 3, in a pool of 3 and take
		// tasks in FIFO order. The disk cache allows 50 * 1024 * 1024 = 52,428,800 bytes, with
		// files named by the MD5 of the URI. Only one decoded size per URI stays in the memory
		// cache. Downloads use a 5000 ms connect timeout and a 10000 ms read timeout.
		ImageLoaderConfiguration config =
				new ImageLoaderConfiguration.Builder(applicationContext)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(50 * 1024 * 1024)
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(2 * 1024 * 1024)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(new BaseImageDownloader(applicationContext, 5000, 10000))
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.build();
		
		// The options built here serve the listener overload without a resource id,
		// loadDynamicSizingImage and downLoadImage.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		options = getImageLoaderOptions(cacheIconResId);
		
		
	}

	@Override
	public void loadImage(Activity context, String uri, ImageView imageView) {
		if (!isNeedLoad(imageView, uri))
			return;
		// With no options given, the library uses the configuration's default,
		// DisplayImageOptions.createSimple(), not the options field.
		imageLoader.displayImage(uri, imageView);
	}

	@Override
	public void loadImage(Activity context, String uri, ImageView imageView, int cacheIconResId, boolean cacheInpExact) {
		if (!isNeedLoad(imageView, uri))
			return;
		// cacheInpExact becomes ImageViewAware's checkActualViewSize flag, which decides whether
		// the view's measured size is used to size the decoded bitmap.
		imageLoader.displayImage(uri, new ImageViewAware(imageView, cacheInpExact), getImageLoaderOptions(cacheIconResId), imageLoadingAvoidanceOfRepetitionListener);
	}

	@Override
	public void loadImage(Activity context, String uri, ImageView imageView, int cacheIconResId) {
		if (!isNeedLoad(imageView, uri)) {
			return;
		}
		imageLoader.displayImage(uri, imageView, getImageLoaderOptions(cacheIconResId), imageLoadingAvoidanceOfRepetitionListener);
	}
	
	@Override
	public void loadImage(Context context, String uri, ImageView imageView, int cacheIconResId) {
		// Unlike the Activity overloads, this one skips isNeedLoad, so it loads even when the
		// view's tag already equals uri.
		imageLoader.displayImage(uri, imageView, getImageLoaderOptions(cacheIconResId), imageLoadingAvoidanceOfRepetitionListener);
	}

	@Override
	public void loadImage(Activity context, final String uri, final ImageView imageView, final ImageLoadListener listener) {
		if (!isNeedLoad(imageView, uri))
			return;
		imageLoader.displayImage(uri, imageView, options, new AnimateFirstDisplayListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				// String.valueOf turns a missing cause into the text null, so such a failure reads
				// like "ImageLoader Type = NETWORK_DENIED Cause null".
				listener.onLoadingFailed(imageUri, view, "ImageLoader Type = " + failReason.getType() + " Cause " + String.valueOf(failReason.getCause()));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				listener.onLoadingComplete(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);
			}

		});
	}

	@Override
	public void loadImage(Activity context, String uri, ImageView imageView, int cacheIconResId, final ImageLoadListener listener) {
		if (!isNeedLoad(imageView, uri))
			return;
		// Forwards like the overload above, but with options built from cacheIconResId instead of
		// the init-time ones.
		imageLoader.displayImage(uri, imageView, getImageLoaderOptions(cacheIconResId), new AnimateFirstDisplayListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				listener.onLoadingFailed(imageUri, view, "ImageLoader Type = " + failReason.getType() + " Cause " + String.valueOf(failReason.getCause()));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				listener.onLoadingComplete(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);
			}

		});
	}

	@Override
	public void loadDynamicSizingImage(Activity context, final ImageView ivIntro, String uri, int cacheIconResId, final int limitMaxWidth) {
		if (!isNeedLoad(ivIntro, uri))
			return;
		// Once loaded, the bitmap and limitMaxWidth go to ImageUtil.setBitmap for the same view;
		// failures reach no caller.
		imageLoader.displayImage(uri, ivIntro, options, new AnimateFirstDisplayListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				ImageUtil.setBitmap(loadedImage, context, limitMaxWidth, (ImageView) view);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);
			}

		});
	}

	@Override
	public void downLoadImage(Activity context, String uri, final ImageLoadListener listener) {
		// No view is involved, so there is no isNeedLoad check, and the bitmap reaches the caller
		// only through listener.onLoadingComplete.
		imageLoader.loadImage(uri, options, new AnimateFirstDisplayListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				listener.onLoadingFailed(imageUri, view, "ImageLoader Type = " + failReason.getType() + " Cause " + String.valueOf(failReason.getCause()));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				listener.onLoadingComplete(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);
			}

		});

	}

	@Override
	public void clearCache(Activity currentActivity) {

	}
	
	private DisplayImageOptions getImageLoaderOptions(int cacheIconResId){
		// A zero or negative id sets only the loading image; the empty-URI and failure images are
		// added only for a positive id. Both branches subsample by whole factors, decode as
		// RGB_565 at 2 bytes per pixel instead of 4, cache in memory and on disk, and honour EXIF
		// orientation.
		if(cacheIconResId <= 0){
			return new DisplayImageOptions.Builder()
			  .showImageOnLoading(cacheIconResId)
			  .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			  .bitmapConfig(Bitmap.Config.RGB_565)
			  .cacheInMemory(true)
			  .cacheOnDisk(true)
			  .considerExifParams(true)
			  .build();
		}
		return new DisplayImageOptions.Builder()
		  .showImageOnLoading(cacheIconResId)
		  .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		  .bitmapConfig(Bitmap.Config.RGB_565)
		  .showImageForEmptyUri(cacheIconResId)
		  .showImageOnFail(cacheIconResId)
		  .cacheInMemory(true)
		  .cacheOnDisk(true)
		  .considerExifParams(true)
		  .build();
	}
	
	private boolean isNeedLoad(ImageView imageView, String uri) {
		// Returns false only when the tag is set and its string equals uri: tag "a.png" with uri
		// "a.png" skips the load, while a null tag, another tag or a null uri loads. imageView
		// must not be null.
		if (imageView.getTag() == null || !imageView.getTag().toString().equals(uri))
			return true;
		return false;
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView) {
		
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView, int cacheIconResId) {
		
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView, int cacheIconResId, boolean cacheInpExact) {
		
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView, ImageLoadListener listener) {
		
	}

	@Override
	public void loadImage(Fragment fragment, String uri, ImageView imageView, int cacheIconResId, ImageLoadListener listener) {
		
	}
	
}
