package com.raltelin.qianheshengyun.app.module.interactivetv.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.raltelin.qianheshengyun.app.module.person.photo.ClipImageLayout;

/**
 * 直播封面裁剪区：在图片裁剪区上盖一层 CropSquareBorderView 方框，clip() 取方框里的正方形
 */
public class ClipRoomBgLayout extends ClipImageLayout {

    public ClipRoomBgLayout(Context context, AttributeSet attrs) {
        // Appended after any children the superclass already added, so the square border is drawn
        // over them and covers the whole layout.
        super(context, attrs);
        addView(new CropSquareBorderView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
