package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Stand-in for the Banner library's image loader interface (com.youth.banner 1.4.x), which the registry does not serve. */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T view);

    /** The view for one page, or null for the banner's own ImageView. */
    T createImageView(Context context);
}
