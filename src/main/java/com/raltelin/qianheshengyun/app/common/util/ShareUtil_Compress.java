/*
 * Wraps a third-party share call and writes raw bytes to a file on external storage; the two
 * methods share nothing but the log tag.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.dalsaza.libs.core.utils.LogUtils;
import com.umeng.share.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtil_Compress {

	private static final String TAG = "ShareUtil_Compress";
	public static final String file = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/share.png";


	/**
	 * 三方分享压缩图片
	 * @param context
	 * @param shareContent
	 * @param targetUrl
	 * @param title
	 * @param share_media
	 */
	public static void shareCompressPic(Context context, String shareContent,
                                        String targetUrl, String title,
                                        String img, SHARE_MEDIA share_media) {
		// The context is cast to Activity, so an application or service context throws
		// ClassCastException.
		ShareUtils.share((Activity) context, shareContent, targetUrl, title, img, share_media);
	}

	/**
	 * 文件复制
	 * @param targetPath
	 * @param imgBytes
	 */
	public static void copy(String targetPath, byte[] imgBytes) {
		try {
			// Writes only while external storage is mounted, replacing any file at targetPath;
			// otherwise the failure is only logged, and an IOException is printed, not thrown.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				FileOutputStream fos = new FileOutputStream(targetPath);
				fos.write(imgBytes);
				LogUtils.e(TAG, "copy:success，" + targetPath);
				fos.close();
			} else {
				LogUtils.e(TAG, "copy:fail, " + targetPath);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
