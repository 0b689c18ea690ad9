package com.dalsaza.libs.core.utils.loginfo;

import com.dalsaza.libs.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 调试信息记录：保留最近的消息和请求日志（各最多 MAX_SIZE 条），同时写入 LogUtils
 */
public class LogWatcher {

	private static final String TAG = "LogWatcher";
	private static final int MAX_SIZE = 100;
	private static final LogWatcher INSTANCE = new LogWatcher();

	private final LinkedList<String> mMessages = new LinkedList<String>();
	private final LinkedList<String> mRequestInfos = new LinkedList<String>();

	public static LogWatcher getInstance() {
		return INSTANCE;
	}

	public void putMessage(String message) {
		// Every entry goes to LogUtils, even after the buffer has dropped it.
		LogUtils.d(TAG, message);
		add(mMessages, message);
	}

	public void putRequestInfo(String info) {
		LogUtils.d(TAG, info);
		add(mRequestInfos, info);
	}

	public List<String> getMessages() {
		synchronized (mMessages) {
			// The copy is taken under the list's lock, so callers may iterate it while others add.
			return new ArrayList<String>(mMessages);
		}
	}

	public List<String> getRequestInfos() {
		synchronized (mRequestInfos) {
			return new ArrayList<String>(mRequestInfos);
		}
	}

	private static void add(LinkedList<String> list, String value) {
		synchronized (list) {
			list.addLast(value);
			// Each list keeps at most MAX_SIZE entries, dropping the oldest first.
			if (list.size() > MAX_SIZE) {
				list.removeFirst();
			}
		}
	}
}
