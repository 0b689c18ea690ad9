/*
 * Shows a product title in a TextView with a label image drawn in front of it. Each method resets
 * the shared drawable field, starts a download through the image loader, then at once sets the
 * text using either a bundled placeholder or, if the callback has already run, the downloaded
 * bitmap. When the download completes, the callback rebuilds the same text with the bitmap,
 * overwriting whatever was shown. The two methods differ only in sizing: loadLableImage keeps the
 * image's aspect ratio at 15 dp tall, while loadLableImageScale forces 40×20 dp.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.dalsaza.libs.core.imageload.ImageLoadListener;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.view.VerticalImageSpan;
import com.raltelin.qianheshengyun.app.R;

public class TextImgRankUtils {

	/**
	 * Shared by both methods on the same instance; a new call resets it, but a download still
	 * pending from an earlier call can set it again when that callback completes.
	 */
	private Drawable lableDrawable = null;

	public void loadLableImage(final Activity activity, String lable, final String title, final TextView tv) {
		lableDrawable = null;
		ImageLoadManager.getInstance().getFrame().downLoadImage(activity, lable, new ImageLoadListener() {
			@Override
			public void onLoadingComplete(String imageUri, Object extra, Bitmap bitmap) {

				// This is stored on the instance and cleared at the start of each call, so the else
				// branch only sees a bitmap loaded by this call.
				lableDrawable = new BitmapDrawable(bitmap);
				float intrinsicWidth = lableDrawable.getIntrinsicWidth() / 3f;
				float intrinsicHeight = lableDrawable.getIntrinsicHeight() / 3f;
				// The division by 3 cancels out, so the width is just the image's aspect ratio
				// times 15 dp; a 90×30 bitmap gives 3 × 15 = 45 dp wide by 15 dp tall.
				float result = (intrinsicWidth / intrinsicHeight) * 15;
				lableDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, result), DensityUtil.dip2px(activity, 15));
				SpannableString sb = new SpannableString("[商品标签] " + title);
				VerticalImageSpan span = new VerticalImageSpan(lableDrawable);
				// Characters 0 to 6 are exactly the bracketed prefix, which the span draws as the
				// image, so only the space and the title show as text; changing the prefix string
				// would need a matching end index.
				sb.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(sb);

			}

			// On failure nothing is redrawn, so the placeholder set below stays in the TextView.
			@Override
			public void onLoadingFailed(String imageUri, Object extra, String message) {

			}
		});
		// Until the label image has been downloaded, show the placeholder label
		if (lableDrawable == null) {
			// The placeholder uses the same aspect-ratio rule as the downloaded image, so the
			// label keeps a 15 dp height whichever drawable is shown.
			Drawable statusDrawable = activity.getResources().getDrawable(R.drawable.bg_msg_haiwaigou_none);
			float intrinsicWidth = statusDrawable.getIntrinsicWidth() / 3f;
			float intrinsicHeight = statusDrawable.getIntrinsicHeight() / 3f;
			float result = (intrinsicWidth / intrinsicHeight) * 15;
			statusDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, result), DensityUtil.dip2px(activity, 15));
			SpannableString sb = new SpannableString("[商品标签] " + title);
			VerticalImageSpan span = new VerticalImageSpan(statusDrawable);
			sb.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(sb);
		} else {
			// This sizing matches the callback, so the label looks the same either way.
			float intrinsicWidth = lableDrawable.getIntrinsicWidth() / 3f;
			float intrinsicHeight = lableDrawable.getIntrinsicHeight() / 3f;
			float result = (intrinsicWidth / intrinsicHeight) * 15;
			lableDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, result), DensityUtil.dip2px(activity, 15));
			SpannableString sb = new SpannableString("[商品标签] " + title);
			VerticalImageSpan span = new VerticalImageSpan(lableDrawable);
			sb.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(sb);
		}

	}


	/**
	 * Same flow as loadLableImage, but every image, placeholder or downloaded, is stretched to
	 * 40×20 dp regardless of its own proportions.
	 */
	public void loadLableImageScale(final Activity activity, String lable, final String title, final TextView tv) {
		lableDrawable = null;
		ImageLoadManager.getInstance().getFrame().downLoadImage(activity, lable, new ImageLoadListener() {
			@Override
			public void onLoadingComplete(String imageUri, Object extra, Bitmap bitmap) {

				lableDrawable = new BitmapDrawable(bitmap);
				float intrinsicWidth = lableDrawable.getIntrinsicWidth();
				float intrinsicHeight = lableDrawable.getIntrinsicHeight();
				lableDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, 40), DensityUtil.dip2px(activity, 20));

				SpannableString sb = new SpannableString("[商品标签] " + title);
				VerticalImageSpan span = new VerticalImageSpan(lableDrawable);

				sb.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(sb);

			}

			@Override
			public void onLoadingFailed(String imageUri, Object extra, String message) {

			}
		});
		// Until the label image has been downloaded, show the placeholder label
		if (lableDrawable == null) {
			Drawable statusDrawable = activity.getResources().getDrawable(R.drawable.bg_msg_haiwaigou_none);
			float intrinsicWidth = statusDrawable.getIntrinsicWidth();
			float intrinsicHeight = statusDrawable.getIntrinsicHeight();
			statusDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, 40), DensityUtil.dip2px(activity, 20));
			SpannableString sb = new SpannableString("[商品标签] " + title);
			VerticalImageSpan span = new VerticalImageSpan(statusDrawable);
			sb.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(sb);
		} else {
			float intrinsicWidth = lableDrawable.getIntrinsicWidth();
			float intrinsicHeight = lableDrawable.getIntrinsicHeight();
			lableDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, 40), DensityUtil.dip2px(activity, 20));
			SpannableString sb = new SpannableString("[商品标签] " + title);
			VerticalImageSpan span = new VerticalImageSpan(lableDrawable);
			sb.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(sb);
		}

	}
}
