package com.luck.picture.lib.config;

/** Stand-in for the app's fork of PictureSelector's media types (com.luck.picture.lib 2.x), which the registry does not serve. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Pictures and videos together. */
    public static int ofAll() {
        return 0;
    }

    /** The PictureConfig.TYPE_* of a MIME type such as "video/mp4"; pictures for anything else. */
    public static int getMimeType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return PictureConfig.TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return PictureConfig.TYPE_AUDIO;
        }
        return PictureConfig.TYPE_IMAGE;
    }
}
