/*
 * Defines one shared integer constant, VIDEO_CROP_SUCCESS, for other classes to reference.
 */
package com.luck.picture.lib.tools;

public class RxBusConstant {

    public final static int VIDEO_CROP_SUCCESS = 20002;
}
