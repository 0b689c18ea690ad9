package com.ixveLor.image;

import java.io.File;
import java.util.List;

/**
 * 图片压缩进度回调
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(List<File> files);

    void onError(Throwable e);
}
