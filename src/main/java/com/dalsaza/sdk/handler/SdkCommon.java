package com.dalsaza.sdk.handler;

import com.dalsaza.sdk.common.utils.LogHelper;
import com.dalsaza.sdk.common.utils.ThreadPoolUtil;

/**
 * EventController 用到的事件类型、日志和后台执行
 */
public final class SdkCommon {

	/**
	 * Holds only nested helpers and is never instantiated.
	 */
	private SdkCommon() {
	}

	public static final class EventTypes {
		public static final String DEFAULT = "default";
		public static final String START = "start";
		public static final String DURATION = "duration";
		public static final String END = "end";
	}

	public static final class Logger {
		public static void log(String message) {
			LogHelper.log(message);
		}
	}

	public static final class TaskExecutor {
		/**
		 * Hands the runnable to ThreadPoolUtil.start and does not run it inline here.
		 */
		public static void execute(Runnable runnable) {
			ThreadPoolUtil.start(runnable);
		}
	}
}
