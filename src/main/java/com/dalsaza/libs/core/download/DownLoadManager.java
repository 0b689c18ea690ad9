package com.dalsaza.libs.core.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载：任务在工作线程中用 HttpURLConnection 下载到 保存目录/地址最后一段，
 * 失败时按设置重试，进度和结果在主线程回调
 */
public class DownLoadManager {

	private static final String TAG = "DownLoadManager";
	private static final DownLoadManager INSTANCE = new DownLoadManager();

	/**
	 * Two worker threads, so at most two downloads run at once. The rest queue.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Until init, there is no save path and 0 retries.
	 */
	private DownLoadConfig mConfig = new DownLoadConfig.Builder().build();

	public static DownLoadManager getInstance() {
		return INSTANCE;
	}

	/**
	 * null keeps the current config.
	 */
	public void init(DownLoadConfig config) {
		if (config != null) {
			mConfig = config;
		}
	}

	public void addDLTask(final DownLoadTask task, final DownLoadListener listener) {
		// The task's own save path wins. The config path only fills an empty one.
		if (TextUtils.isEmpty(task.getDlSavePath())) {
			task.setDlSavePath(mConfig.getDLSavePath());
		}
		// Read when the task is added, so a later init doesn't change this task's retries.
		final int retryTimes = mConfig.getReTryTimes();
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				post(new Runnable() {
					@Override
					public void run() {
						listener.onDownLoadStart(task);
					}
				});
				// retryTimes 2 gives up to 3 attempts. Only an IOException leads to a retry or to
				// onDownLoadFailed.
				for (int i = 0; i <= retryTimes; i++) {
					if (i > 0) {
						post(new Runnable() {
							@Override
							public void run() {
								listener.onDownLoadRetry(task);
							}
						});
					}
					try {
						download(task, listener);
						post(new Runnable() {
							@Override
							public void run() {
								listener.onDownLoadSuccessed(task);
							}
						});
						// Returning here means onDownLoadFailed is never sent after success.
						return;
					} catch (IOException e) {
						LogUtils.e(TAG, "download failed: " + task.getUrl() + " " + e.getMessage());
					}
				}
				post(new Runnable() {
					@Override
					public void run() {
						listener.onDownLoadFailed(task);
					}
				});
			}
		});
	}

	/**
	 * 下载后文件的位置
	 */
	public static File getTargetFile(DownLoadTask task) {
		String url = task.getUrl();
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return new File(task.getDlSavePath(), name);
	}

	private void download(final DownLoadTask task, final DownLoadListener listener) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
		try {
			// Any status other than 200, e.g. 206 or 304, counts as a failed attempt.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("http " + connection.getResponseCode());
			}
			// -1 when the server sends no length. Listeners then see a total of -1.
			task.setDlTotalSize(connection.getContentLengthLong());
			File target = getTargetFile(task);
			File parent = target.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			// FileOutputStream truncates, so every retry rewrites the file from byte 0.
			try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[8192];
				long finished = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					finished += read;
					// Copied into a final local, since the posted callback runs later on the main
					// thread.
					final long done = finished;
					// One main-thread post per read of up to 8192 bytes.
					post(new Runnable() {
						@Override
						public void run() {
							listener.onDownLoadUpdated(task, done, task.getDlTotalSize());
						}
					});
				}
			}
		} finally {
			connection.disconnect();
		}
	}

	private void post(Runnable runnable) {
		mMainHandler.post(runnable);
	}
}
