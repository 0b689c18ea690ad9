/*
 * Computes the directory path, a hot subfolder inside an app-private directory, where hot-fix
 * configuration files are downloaded and later read.
 */
package com.raltelin.library.hot;

import android.content.Context;

import java.io.File;

public class FilePathUtils {

    /**
     * 获得保存路径
     */
    public static String getSavePath(Context context){
        String savePath = context.getDir("huijiayou", Context.MODE_PRIVATE).getAbsolutePath();
        File dir = new File(savePath+"/hot");
        return dir.getAbsolutePath();
    }



}
