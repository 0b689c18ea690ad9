/*
 * Loads small label images into ImageViews, hiding the view with GONE when the URL is null or
 * empty and showing it otherwise. One path uses the shared ImageLoadManager frame. The two rounded
 * paths call Glide directly with a placeholder, a centre crop and a GlideRoundTransform built with
 * 5, and the last one also resizes the view to fit the loaded image.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.raltelin.qianheshengyun.app.R;

public class LableUtils {

    public static final int MAX_SIZE_60 = 60;
    public static final int MAX_SIZE_40 = 40;
    public static final int MAX_SIZE_24 = 24;
    public static final int MAX_SIZE_22 = 22;

    /**
     * 加载角标图片，地址为空时隐藏
     *
     * @param actx
     * @param urlLable
     * @param ivLable
     * @param maxSize
     */
    public static void setLablePic(Activity actx, String urlLable, ImageView ivLable, int maxSize) {
        // GONE is used rather than INVISIBLE, so an absent label takes no layout space.
        if (TextUtils.isEmpty(urlLable)) {
            ViewUtil.setViewVisibility(View.GONE, ivLable);
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, ivLable);
            ImageLoadManager.getInstance().getFrame().loadDynamicSizingImage(actx, ivLable, urlLable, 0, maxSize);

        }
    }

    /**
     * 圆角
     *
     * @param actx
     * @param urlLable
     * @param ivLable
     * @param maxSize
     */
    public static void setRoundLablePic(Activity actx, String urlLable, ImageView ivLable, int maxSize) {
        if (TextUtils.isEmpty(urlLable)) {
            ViewUtil.setViewVisibility(View.GONE, ivLable);
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, ivLable);
            // Glide.with(actx) ties the request to the Activity's lifecycle. The transforms run in
            // the order given, so cropping happens before the rounding step.
            Glide.with(actx)
                    .load(urlLable)
                    .placeholder(R.drawable.icon_groupbuying_product_bg)
                    .transform(new CenterCrop(), new GlideRoundTransform(actx, 5))
                    .into(ivLable);
        }
    }

    /**
     * 圆角，按容器宽度调整尺寸
     *
     * @param actx
     * @param urlLable
     * @param mImageView
     * @param parentWidth
     * @param index
     */
    public static void setRoundLablePicSize(Activity actx, String urlLable, final ImageView mImageView, final int parentWidth, final int index) {
        if (TextUtils.isEmpty(urlLable)) {
            ViewUtil.setViewVisibility(View.GONE, mImageView);
        } else {
            ViewUtil.setViewVisibility(View.VISIBLE, mImageView);
            // Loading into a CustomTarget instead of the view lets the size be set by hand once
            // the drawable arrives. The no-argument CustomTarget asks Glide for the original image
            // size.
            Glide.with(actx)
                    .load(urlLable)
                    .placeholder(R.drawable.icon_groupbuying_product_bg)
                    .transform(new CenterCrop(), new GlideRoundTransform(actx, 5))
                    .into(new CustomTarget<Drawable>() {
                        // Nothing is released here, so the view keeps showing its last drawable.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            //宽度超过容器三分之一时，按比例缩放到容器宽度的三分之一
                            int maxWidth = parentWidth;
                            int intrinsicWidth = resource.getIntrinsicWidth();
                            int intrinsicHeight = resource.getIntrinsicHeight();

                            // The width limit is a third of parentWidth using integer division,
                            // and the height is scaled by the same ratio. For example, parentWidth
                            // 900 and a 600×200 image give 300×100, while a 240-wide image keeps
                            // its own size.
                            if (intrinsicWidth > maxWidth / 3) {
                                intrinsicHeight = (int) ((double) intrinsicHeight / (double) intrinsicWidth * (maxWidth / 3));
                                intrinsicWidth = maxWidth / 3;
                            }
                            // The cast requires the ImageView's parent to be a RelativeLayout; any
                            // other kind of LayoutParams throws ClassCastException.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                            layoutParams.width = intrinsicWidth;
                            layoutParams.height = intrinsicHeight;
                            mImageView.setLayoutParams(layoutParams);
                            mImageView.setImageDrawable(resource);
                        }
                    });
        }
    }

}
