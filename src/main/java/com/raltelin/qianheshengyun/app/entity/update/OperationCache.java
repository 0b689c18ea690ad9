/*
 * Serializable holder that pairs a string key with a minTime/maxTime pair of longs and an
 * AllMatchAppInfos payload. It has only getters and setters, and none of them checks the two times
 * against each other, so callers must keep minTime and maxTime in the order they expect.
 */
package com.raltelin.qianheshengyun.app.entity.update;

import com.raltelin.library.hot.entity.AllMatchAppInfos;

import java.io.Serializable;

public class OperationCache implements Serializable {
	private String key;
	private long minTime;
	private long maxTime;
	private AllMatchAppInfos allMatchAppInfos;

	public long getMaxTime() {
		return maxTime;
	}

	public long getMinTime() {
		return minTime;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMinTime(long minTime) {
		this.minTime = minTime;
	}

	public void setMaxTime(long maxTime) {
		this.maxTime = maxTime;
	}

	public AllMatchAppInfos getAllMatchAppInfos() {
		return allMatchAppInfos;
	}

	public void setAllMatchAppInfos(AllMatchAppInfos allMatchAppInfos) {
		this.allMatchAppInfos = allMatchAppInfos;
	}
}
