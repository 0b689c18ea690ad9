/*
 * Picks one ImageLoadFrame by the LOAD_FRAME value, initializes it and hands it out through
 * getFrame, which returns null until init has run.
 */
package com.dalsaza.libs.core.imageload;

import android.content.Context;

import com.dalsaza.libs.core.utils.LogUtils;

/**
 * 媒体加载管理类
 * 
 */
public class ImageLoadManager {

	private static ImageLoadManager instance;

	private static final String TAG = "ImageLoadManager";
	private ImageLoadFrame frame;

	private ImageLoadManager() {
	}

	public static ImageLoadManager getInstance() {
		if (instance == null) {
			synchronized (ImageLoadManager.class) {
				if (instance == null) {
					instance = new ImageLoadManager();
				}
			}
		}
		return instance;
	}

	public void init(Context applicationContext, int cacheIconRes,LOAD_FRAME load_frame) {
		switch (load_frame) {
		case GLIDE:
			frame = GlideImp.getInstance();
			LogUtils.i(TAG, "glide");
			break;
		case IMAGELOAD:
			frame = ImageLoadImp.getInstance();
			LogUtils.i(TAG, "imageLoad");
			break;
		default:
			break;
		}
		// The chosen frame receives the application context and the placeholder id; a later init
		// call replaces the stored frame.
		frame.init(applicationContext, cacheIconRes);
	}

	public ImageLoadFrame getFrame() {
		return frame;
	}

	public enum LOAD_FRAME {
		GLIDE, IMAGELOAD
	}

}
