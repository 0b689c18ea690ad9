package com.dalsaza.libs.core.download;

/**
 * 下载进度回调，在主线程调用
 */
public interface DownLoadListener {

	/**
	 * Called once per task, before the first attempt.
	 */
	void onDownLoadStart(DownLoadTask task);

	void onDownLoadUpdated(DownLoadTask task, long finishedSize, long totalSize);

	void onDownLoadPaused(DownLoadTask task);

	void onDownLoadResumed(DownLoadTask task);

	void onDownLoadSuccessed(DownLoadTask task);

	void onDownLoadCanceled(DownLoadTask task);

	void onDownLoadFailed(DownLoadTask task);

	/**
	 * Called before each attempt after the first, so at most getReTryTimes() times per task.
	 */
	void onDownLoadRetry(DownLoadTask task);
}
