/*
 * Collects static helpers for files on external storage: saving a bitmap as PNG and registering it
 * with the system gallery, reading a file into bytes, decoding a local image, deleting files one
 * by one or recursively, and counting a directory's entries. It also holds two small string and
 * toast helpers. The methods share no state beyond the public path fields, which are mutable
 * statics read at call time. Errors are mostly printed and reported as false or null, and some
 * methods report nothing, so callers must check the values that are returned.
 */
package com.raltelin.qianheshengyun.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dalsaza.libs.core.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveQRCodeUtils {

	/**
	 * 二维码图片存放位置
	 */
	public static String QRCODEURL = "/mnt/sdcard/HuiRalteLinPIC/myqrcode/";

	/**
	 * 推广图片存放位置
	 */
	public static String NATIVATION_PATH = "/pcdlist/nativation/";

	/**
	 * 广告推广图片存放位置
	 */
	public static String ADNATIVATION_PATH = "/pcdlist/adnativation/";

	/**
	 * Resolved once, when the class loads, and ends with a separator so that file names can be
	 * appended directly.
	 */
	public static String COMMENT_PATH = Environment.getExternalStorageDirectory().getPath() + "/comment/";

	/**
	 * 取安装目录,做为运行时目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getInstallFilesDir(Context context) {
		// Returns "" rather than null when there is no context or no app-specific external
		// directory is available, so callers must treat "" as no directory.
		if(context==null){
			return "";
		}
		if(context.getExternalFilesDir(null) == null){
			return "";
		}else{
			return context.getExternalFilesDir(null).getAbsolutePath();
		}
	}

	/**
	 * 保存图片到本地
	 */
	@SuppressWarnings("deprecation")
	public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
		// 首先保存图片
		File appDir = new File(Environment.getExternalStorageDirectory() + "/hjy");
		// mkdir creates only the last level, so the storage root must already exist; an existing
		// file with the same name is overwritten below.
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		File file = new File(appDir, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		// 其次把文件插入到系统图库
		try {
			// insertImage reads the file just written and adds a copy to the media store with
			// fileName as its title; if the file cannot be opened it throws FileNotFoundException,
			// which gives false.
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		// 最后通知图库更新
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// 通过File生成Uri
		Uri uri;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			uri = FileProvider.getUriForFile(context, "com.hjy.android.app.fileprovider", file);
		}else {
			uri = Uri.fromFile(file);
		}
		intent.setData(uri);
		// 通知图库更新
		context.sendBroadcast(intent);
		return true;
	}

	@SuppressWarnings("deprecation")
	public static boolean saveFileToGallery(Context context, String fileName) {
		// The folder is named after fileName and the image is looked up inside it under the same
		// name, e.g. "a.png" gives <external>/a.png/a.png; nothing is written here, so insertImage
		// needs that file to exist already.
		File appDir = new File(Environment.getExternalStorageDirectory(), fileName);
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		File file = new File(appDir, fileName);
		// 其次把文件插入到系统图库
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		// 最后通知图库更新
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// 通过File生成Uri
		Uri uri;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			uri = FileProvider.getUriForFile(context, "com.hjy.android.app.fileprovider", file);
		}else {
			uri = Uri.fromFile(file);
		}
		intent.setData(uri);
		// 通知图库更新
		context.sendBroadcast(intent);
		return true;
	}



	/**
	 * 批量删除文件
	 * 
	 * @param path
	 */
	public static void deleteFiles(String... path) {
		// Null or empty input does nothing; missing paths are skipped and a failed delete is
		// ignored.
		if (path == null || path.length == 0) {
			return;
		}
		for (int i = 0; i < path.length; i++) {
			File f = new File(path[i]);
			if (f.exists()) {
				f.delete();
			}
		}
	}

	/**
	 * 判断文件报是否存在
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean isExist(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * 读取文件内容
	 * 
	 * @param path
	 * @param filename
	 * @return
	 */
	public static byte[] readFile(String path, String filename) {
		FileInputStream fileInputStream = null;
		ByteArrayOutputStream bos = null;
		try {
			// The two parts are joined with no separator added, so path must end with one, e.g.
			// "/sdcard/a/" + "b.png".
			fileInputStream = new FileInputStream(path + filename);
			bos = new ByteArrayOutputStream();
			// The file is copied in 8 KB chunks until read returns -1; any exception is printed,
			// the streams are closed, and null is returned.
			byte[] b = new byte[1024 * 8];
			int len;
			while ((len = fileInputStream.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			return bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 删除二维码
	 * 
	 * @return
	 */
	public static void deleteQRCode() {
		File file = new File(QRCODEURL);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 字符串判断是否为空
	 * 
	 * @param param
	 * @return
	 */
	public static boolean isNull(String param) {
		// Besides null and "", the literal text "null" also counts as empty.
		if (null == param || "".equals(param) || "null".equals(param)) {
			return true;
		}
		return false;
	}

	/**
	 * toast
	 */
	public static void showInfo(Context context, String str) {
		ToastUtils.showToast(context, str);
	}

	/**
	 * 加载本地图片
	 * 
	 * @param url
	 * @return Bitmap
	 */
	public static Bitmap getLoacalBitmap(String url) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			// A stream that is not a decodable image gives null, as does a missing file; the
			// stream is closed in both cases.
			return BitmapFactory.decodeStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 保存到sd卡
	 * 
	 * @param bitmap
	 * @param picName
	 * @param directoryName
	 */
	public static void saveBitmapToSD(Bitmap bitmap, String picName, String directoryName) {
		String filePath = directoryName;
		BufferedOutputStream bos = null;
		try {
			File dir = new File(filePath);
			if (!dir.exists())
				dir.mkdirs();
			bos = new BufferedOutputStream(new FileOutputStream(new File(filePath, picName)), 2048);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bos != null) {
					bos.flush();
					bos.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Counts the entries directly inside dir, not bytes: a directory with three files and one
	 * subfolder gives 4, while a missing path or a plain file gives 0.
	 */
	public static int getFileSize(String dir) {
		File directory = new File(dir);
		int size = 0;
		if (!directory.isFile() && !directory.exists()) {
			return size;
		} else {
			// listFiles() is null for a plain file
			File[] files = directory.listFiles();
			size = files == null ? 0 : files.length;
		}
		return size;
	}

	/**
	 * 删除sd卡文件
	 * 
	 * @param file
	 */
	public static void deleteSdFile(File file) {
		// Works depth-first, deleting children before their directory because File.delete fails on
		// a non-empty directory; for a plain file, the later delete call simply returns false.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteSdFile(files[i]);
				}
			}
			file.delete();
		}
	}

}
