package com.raltelin.qianheshengyun.app.common.view.videopicselector.picselector;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 判断上传后的地址是图片还是视频（按扩展名）
 */
public class VideoUtils {

    private static final String[] PICTURE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    /**
     * A null or empty url is never a picture. Any suffix outside the list, videos included,
     * returns false.
     */
    public static boolean isPictrue(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Lowercasing lets "PHOTO.JPG" match, and cutting at '?' lets "a.png?w=100" still end in
        // ".png".
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String suffix : PICTURE_SUFFIXES) {
            if (path.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
