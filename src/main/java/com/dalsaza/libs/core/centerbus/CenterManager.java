/*
 * Base type for handlers that receive the Params that CenterBus delivers to them.
 */
package com.dalsaza.libs.core.centerbus;

/**
 * 消息处理器定义，与activity fragment 等相关联。
 */
public abstract class CenterManager {
	public static final String TAG = "CenterManager";
	public abstract void onEvent(Params params);
}
