package com.dalsaza.libs.core.download;

/**
 * 一个下载任务：地址、保存目录（文件名取地址的最后一段）、总大小
 */
public class DownLoadTask {

	private String id;
	private String url;
	private String dlSavePath;
	/**
	 * Set from Content-Length when a download starts. 0 before that, -1 when unknown.
	 */
	private long dlTotalSize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDlSavePath() {
		return dlSavePath;
	}

	public void setDlSavePath(String dlSavePath) {
		this.dlSavePath = dlSavePath;
	}

	public long getDlTotalSize() {
		return dlTotalSize;
	}

	public void setDlTotalSize(long dlTotalSize) {
		this.dlTotalSize = dlTotalSize;
	}
}
