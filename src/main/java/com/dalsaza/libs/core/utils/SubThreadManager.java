package com.dalsaza.libs.core.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：fetchData 把任务交给工作线程执行
 */
public class SubThreadManager {

	private static final SubThreadManager INSTANCE = new SubThreadManager();

	/**
	 * Three workers, and further tasks wait in an unbounded queue. The pool is never shut down.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

	public static SubThreadManager getInstance() {
		return INSTANCE;
	}

	public void fetchData(Runnable runnable) {
		mExecutor.execute(runnable);
	}
}
