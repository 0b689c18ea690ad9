/*
 * Queue entry whose priority orders it in SynchronizedQueue, plus a status field with waiting and
 * done values.
 */
package com.dalsaza.libs.core.centerbus;

/**
 * 事件属性相关
 */
public abstract class PostTask {

	public int status;
	public int priority;
	public static final int TASK_STATUS_DONE = 1;
	public static final int TASK_STATUS_WAITING = 0;

}
