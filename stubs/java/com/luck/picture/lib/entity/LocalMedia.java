package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stand-in for the app's fork of PictureSelector's LocalMedia (com.luck.picture.lib 2.x), which the
 * registry does not serve: one picked or shown picture or video (path or URL, MIME type string),
 * with the fork's marks for a Tencent-cloud video and its cover.
 */
public class LocalMedia implements Serializable {

    private String path;
    private String pictureType;
    private int mimeType;
    private long duration;
    private int width;
    private int height;
    private boolean checked;
    private boolean compressed;
    private boolean cut;
    private int num;
    private int position;
    private boolean txVideo;
    private String txVideoImagePath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTxVideo(boolean txVideo) {
        this.txVideo = txVideo;
    }

    public void setTxVideoImagePath(String txVideoImagePath) {
        this.txVideoImagePath = txVideoImagePath;
    }
}
