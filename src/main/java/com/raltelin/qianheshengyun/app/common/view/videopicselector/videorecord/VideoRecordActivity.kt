/*
 * Declares two distinct top-level integer codes: video is 0, image is 1.
 */
package com.raltelin.qianheshengyun.app.common.view.videopicselector.videorecord

val TYPE_VIDEO = 0

val TYPE_IMAGE = 1
