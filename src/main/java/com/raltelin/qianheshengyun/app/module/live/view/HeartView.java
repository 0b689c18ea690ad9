/*
 * ImageView that shows one heart bitmap, either decoded straight from a drawable or built by
 * createColoredBitmap. There, an overlay image is tinted with a color and drawn centered on a
 * background image. The decoded sources, Paint and Canvas are static and shared by all instances,
 * so the bitmaps have to be built on one thread.
 */
package com.raltelin.qianheshengyun.app.module.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.raltelin.qianheshengyun.app.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 飞舞的点赞view
 */
@NBSInstrumented
public class HeartView extends ImageView {


	/**
	 * Per-instance ids. They start at heart0 and heart1 for every new view, and createColoredBitmap
	 * decodes from them.
	 */
	private int overlayResId = R.drawable.heart0;
	private int backgroundResId = R.drawable.heart1;
	/**
	 * Static caches shared by all HeartViews. They are decoded once and reused until a view asks
	 * for other ids.
	 */
	private static Bitmap overlayBitmap;
	private static Bitmap backgroundBitmap;
	/**
	 * Ids the static caches were decoded from; createColoredBitmap compares against them.
	 */
	private static int cachedOverlayResId;
	private static int cachedBackgroundResId;
	/**
	 * Shared by every instance; createColoredBitmap sets a color filter on it and clears it again
	 * before returning.
	 */
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private static final Canvas canvas = new Canvas();

	public HeartView(Context context) {
		super(context);
	}

	public HeartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDrawable(int drawableId) {
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), drawableId);
		Drawable drawable = new BitmapDrawable(getResources(), bitmap);
		setImageDrawable(drawable);
	}

	public void setColor(int color) {
		Bitmap bitmap = createColoredBitmap(color);
		Drawable drawable = new BitmapDrawable(getResources(), bitmap);
		setImageDrawable(drawable);
	}

	/**
	 * The overlay is the part that takes the color; the background is drawn untinted beneath it.
	 */
	public void updateColor(int color, int overlayId, int backgroundId) {
		overlayResId = overlayId;
		backgroundResId = backgroundId;
		setColor(color);
	}
	public Bitmap createColoredBitmap(int color) {
		// A source is decoded again only when its cache is empty or holds another id, so views
		// that keep switching ids decode again each time.
		if(overlayBitmap == null || overlayResId != cachedOverlayResId){
			overlayBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), overlayResId);
			cachedOverlayResId = overlayResId;
		}
		if(backgroundBitmap == null || backgroundResId != cachedBackgroundResId){
			backgroundBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), backgroundResId);
			cachedBackgroundResId = backgroundResId;
		}
		Bitmap mask = overlayBitmap;
		Bitmap body = backgroundBitmap;
		// The output takes the background's size.
		int maskWidth = body.getWidth();
		int maskHeight = body.getHeight();
		Bitmap bitmap = createBitmap(maskWidth, maskHeight);
		// Callers get null when the bitmap could not be allocated.
		if (null == bitmap)
			return null;
		canvas.setBitmap(bitmap);
		canvas.drawBitmap(body, 0, 0, paint);
		// SRC_ATOP paints the color only where the overlay has alpha, so the overlay's shape turns
		// solid color.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		// Centered: a 60x50 overlay on a 100x90 background is drawn at (20, 20).
		canvas.drawBitmap(mask,
				(maskWidth - mask.getWidth()) / 2.0f,
				(maskHeight - mask.getHeight()) / 2.0f, paint);
		// Cleared so the next background draw on the shared paint is not tinted.
		paint.setColorFilter(null);
		// Detaches the result so the shared canvas keeps no reference to it.
		canvas.setBitmap(null);
		return bitmap;
	}

	private static Bitmap createBitmap(int width, int height) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
