package com.dalsaza.libs.core.download;

/**
 * 下载设置：默认保存目录和失败后的重试次数
 */
public class DownLoadConfig {

	private final String dlSavePath;
	private final int reTryTimes;

	/**
	 * Values are copied at build(), so later Builder calls don't change this config.
	 */
	private DownLoadConfig(Builder builder) {
		dlSavePath = builder.dlSavePath;
		reTryTimes = builder.reTryTimes;
	}

	public String getDLSavePath() {
		return dlSavePath;
	}

	public int getReTryTimes() {
		return reTryTimes;
	}

	public static class Builder {
		private String dlSavePath;
		/**
		 * Unset fields give a null save path and 0 retries, meaning a single attempt.
		 */
		private int reTryTimes;

		public Builder setDLSavePath(String dlSavePath) {
			this.dlSavePath = dlSavePath;
			return this;
		}

		public Builder setReTryTimes(int reTryTimes) {
			this.reTryTimes = reTryTimes;
			return this;
		}

		public DownLoadConfig build() {
			return new DownLoadConfig(this);
		}
	}
}
