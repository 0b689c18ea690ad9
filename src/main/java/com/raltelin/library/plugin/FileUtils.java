package com.raltelin.library.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Recursively copies an asset path into targetDir, keeping the same relative layout; a path
     * with no children is treated as a file. Returns false if any part could not be copied.
     */
    public static boolean deepFile(Context context, String path, String targetDir) {
        String[] list = null;
        boolean copied = true;
        try {
            list = context.getAssets().list(path);
            if (list.length > 0) {
                File file = new File(targetDir + "/" + path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String str : list) {
                    // path is extended for the child and trimmed back after, so each sibling
                    // starts from the same parent path.
                    path += "/" + str;
                    copied &= deepFile(context, path, targetDir);
                    path = path.substring(0, path.lastIndexOf('/'));
                }
            } else {
                InputStream is = context.getAssets().open(path);
                // Streams are closed only on success; an IOException mid-copy leaves them open and
                // the copy reports failure.
                FileOutputStream fos = new FileOutputStream(new File(targetDir +"/"+ path));
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                is.close();
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return copied;
    }

}
