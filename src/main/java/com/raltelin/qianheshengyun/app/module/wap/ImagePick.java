package com.raltelin.qianheshengyun.app.module.wap;

/**
 * 网页选图的结果：所选图片的地址
 */
public class ImagePick {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
