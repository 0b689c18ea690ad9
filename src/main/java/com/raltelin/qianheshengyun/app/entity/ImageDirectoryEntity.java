/*
 * Public-field holder of a directory's name, paths and image files.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.util.List;

public class ImageDirectoryEntity {
    public String name;
    public String path;
    public String filePath;
    public List<ImageFileEntity> files;
}
