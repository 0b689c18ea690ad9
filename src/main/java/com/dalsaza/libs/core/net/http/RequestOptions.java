package com.dalsaza.libs.core.net.http;

/**
 * 请求附带的选项：调用方的标记对象、超时（毫秒），以及搜索页用到的页码和是否是新搜索
 */
public class RequestOptions {

	private Object tag;

	private int timeout;

	/**
	 * Public fields, read and set directly; page defaults to 0.
	 */
	public int page;

	public boolean isDoSearch;

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
}
