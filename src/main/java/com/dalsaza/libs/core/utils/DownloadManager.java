/*
 * Fetches a URL with an HTTP GET into a local file, overwriting it, and drives a progress dialog
 * with the number of bytes written so far. The file is returned only when the server answers 200
 * and no exception is thrown; otherwise the result is null.
 */
package com.dalsaza.libs.core.utils;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
	/**
	 * @Description 供外部调用的方法
	 * @Return 已下载完的文件对象
	 */
	public static File download(String downloadUrl, String localPath, ProgressDialog progressDialog) {
		File file = null;
		try {
			URL url = new URL(downloadUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(5000);
			int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// 在已知整个文件的大小的情况下将文件的大小设置为进度条的最大值
				int length = connection.getContentLength();
				progressDialog.setMax(length);
				InputStream is = connection.getInputStream();
				file = new File(localPath);
				FileOutputStream fos = new FileOutputStream(file, false);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					// 每写一次的过程中将当前的进度值赋给进度条
					Thread.sleep(30);
					// Runs after a 30 ms pause per chunk and sets the running total, so after
					// three full 1024-byte reads the progress is 3072.
					progressDialog.setProgress(total);
				}
				is.close();
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception, including one after part of the file was written, the caller gets
			// null.
			file = null;
		}
		return file;
	}
}
