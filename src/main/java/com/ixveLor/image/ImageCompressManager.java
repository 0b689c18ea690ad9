/*
 * Stores image files and an optional listener through chained setters. launch then hands whatever
 * is stored at that moment to a new ImageCompressTask and starts it, so load and
 * setCompressListener must come first. Each launch call starts a separate task.
 */
package com.ixveLor.image;

import java.io.File;
import java.util.List;

public class ImageCompressManager {
    private List<File> imageFiles;
    private OnCompressListener compressListener;

    public ImageCompressManager() {
    }

    public ImageCompressManager launch() {
        Preconditions.checkNotNull(Integer.valueOf(android.R.attr.path), "the image file cannot be null, please call .load() before this method!");

        ImageCompressTask task = new ImageCompressTask(imageFiles, compressListener);
        task.execute();
        return this;
    }

    public ImageCompressManager load(List<File> imageFiles) {
        this.imageFiles = imageFiles;
        return this;
    }

    public ImageCompressManager setCompressListener(OnCompressListener compressListener) {
        this.compressListener = compressListener;
        return this;
    }
}
