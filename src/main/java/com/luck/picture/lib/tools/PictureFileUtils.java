package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PictureFileUtils {

    /**
     * 删除选图、拍照、裁剪留在应用图片目录中的缓存文件
     */
    public static void deleteCacheDirFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir can return null when external storage is unavailable, and listFiles
        // returns null when the directory cannot be read. Either case ends quietly.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only files directly in the directory are deleted; subdirectories stay. A failed
            // delete is ignored.
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
