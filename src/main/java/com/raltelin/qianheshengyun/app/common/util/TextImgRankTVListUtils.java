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

public class TextImgRankTVListUtils {


	private Drawable lableDrawable = null;

	public void loadLableImage(final Activity activity, String lable, final String title, final TextView tv) {
		lableDrawable = null;
		ImageLoadManager.getInstance().getFrame().downLoadImage(activity, lable, new ImageLoadListener() {

			@Override
			public void onLoadingFailed(String imageUri, Object extra, String message) {

			}

			@Override
			public void onLoadingComplete(String imageUri, Object extra, Bitmap bitmap) {

				// The field is cleared at the start of each call, so the check below sees a bitmap
				// only if a load has completed since then.
				lableDrawable = new BitmapDrawable(bitmap);
				float intrinsicWidth = lableDrawable.getIntrinsicWidth() / 3f;
				float intrinsicHeight = lableDrawable.getIntrinsicHeight() / 3f;
				// The divisions by 3 cancel in the ratio, so this keeps the image's aspect ratio
				// at a 15 dp height; a 90×30 bitmap gives 30/10×15 = 45 dp wide.
				float result = (intrinsicWidth / intrinsicHeight) * 15;
				lableDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, result), DensityUtil.dip2px(activity, 15));
				SpannableString sb = new SpannableString("[商品标签] " + title);
				VerticalImageSpan span = new VerticalImageSpan(lableDrawable);
				// "[商品标签]" is exactly six characters, so the span covers the bracketed tag and
				// leaves the space and title as plain text.
				sb.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tv.setText(sb);

			}
		});

		// Until the label image has been downloaded, show the placeholder label
		if (lableDrawable == null) {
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
			// Unlike the callback, a bitmap already loaded when this check runs is drawn at a fixed
			// 34×18 dp rather than at its own aspect ratio.
			lableDrawable.setBounds(0, 0, DensityUtil.dip2px(activity, 34), DensityUtil.dip2px(activity, 18));
			SpannableString sb = new SpannableString("[商品标签] " + title);
			VerticalImageSpan span = new VerticalImageSpan(lableDrawable);
			sb.setSpan(span, 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(sb);
		}


	}

}
