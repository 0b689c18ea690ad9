package com.luck.picture.lib.config;

/** Stand-in for the app's fork of PictureSelector's constants (com.luck.picture.lib 2.x), which the registry does not serve. */
public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
