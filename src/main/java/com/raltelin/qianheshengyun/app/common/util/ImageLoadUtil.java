package com.raltelin.qianheshengyun.app.common.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltelin.qianheshengyun.app.R;

/**
 * 加载网络图片到 ImageView（加载中和失败时显示默认图）
 */
public class ImageLoadUtil {

    public static void displayImage(String url, ImageView imageView) {
        // A null view is ignored rather than throwing.
        if (imageView == null) {
            return;
        }
        // The same default icon covers both loading and failure. Glide ties the request to the
        // view's context.
        Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.defaulticon_mid)
                .error(R.drawable.defaulticon_mid).into(imageView);
    }
}
