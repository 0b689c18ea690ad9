package com.dalsaza.libs.core.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtil {

	private static final String TAG = "FileUtil";

	/**
	 * 外部存储是否可用
	 */
	public static boolean isSdCard() {
		// Storage mounted read-only counts as unavailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 读文件全部内容，读不到时为空串
	 */
	public static String getString(String path) {
		try {
			// A missing file and an empty file both yield an empty string.
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LogUtils.e(TAG, "getString " + e.getMessage());
			return "";
		}
	}

	/**
	 * 把 content 写入 path（覆盖），需要时创建目录
	 */
	public static boolean saveString(String content, String path) {
		return saveInfo2File(new File(path), content);
	}

	public static boolean saveInfo2File(File file, String content) {
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				// If the directories can't be made, the write below throws and false is returned.
				parent.mkdirs();
			}
			// Replaces any existing content. java.nio.file needs Android API 26 or later.
			Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			LogUtils.e(TAG, "saveInfo2File " + e.getMessage());
			return false;
		}
	}

	/**
	 * 以 JPEG 保存图片到 path
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 90. JPEG keeps no alpha, so transparency is lost. The stream is closed on
			// every path.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			LogUtils.e(TAG, "saveBitmap " + e.getMessage());
			return false;
		}
	}
}
