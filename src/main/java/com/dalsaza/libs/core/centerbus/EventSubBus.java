/*
 * Singleton facade over CenterBus. register and unregister add or remove a keyed CenterManager.
 * postTask forwards a Params, routed either by an explicit key or by the Params' own manager key.
 */
package com.dalsaza.libs.core.centerbus;

/**
 * 发布订阅类
 */
public class EventSubBus {
	private static EventSubBus mEventSubBus;

	public static EventSubBus getInstance() {
		if (mEventSubBus == null) {
			synchronized (EventSubBus.class) {
				if (mEventSubBus == null) {
					mEventSubBus = new EventSubBus();
				}
			}
		}
		return mEventSubBus;
	}

	public void register( String key,CenterManager manager) {
		CenterBus.getInstance().AddManager(key, manager);
	}

	public void unregister(String key) {
		CenterBus.getInstance().DelManager(key);
	}

	public void postTask(String key, Params task) {
		CenterBus.getInstance().post(key, task);
	}
	
	public void postTask( Params task) {
		CenterBus.getInstance().post(task);
	}
}
