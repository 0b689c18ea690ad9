/*
 * Builds the path of fix.txt in a huijiayou folder on external storage when FileUtil reports an SD
 * card, otherwise in the app's private huijiayou directory, which getDir creates if needed.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.os.Environment;

import com.dalsaza.libs.core.utils.FileUtil;

import java.io.File;

public class FilePathUtils {

	
	public static String getFixPath(Context context){
		String fix_url = null;
		if(FileUtil.isSdCard()){
			fix_url = Environment.getExternalStorageDirectory() + "/huijiayou/fix.txt";
		} else {
			File huijiayou = context.getDir("huijiayou", Context.MODE_PRIVATE);
			fix_url = huijiayou.getAbsolutePath() + "/fix.txt";
		}
		return fix_url;
	}
	
}
