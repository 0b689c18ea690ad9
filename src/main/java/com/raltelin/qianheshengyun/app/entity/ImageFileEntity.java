/*
 * Public-field record of one image file plus a selected flag.
 */
package com.raltelin.qianheshengyun.app.entity;

public class ImageFileEntity {
    public String id;
    public String displayName;
    public String data;
    public boolean select;
}
