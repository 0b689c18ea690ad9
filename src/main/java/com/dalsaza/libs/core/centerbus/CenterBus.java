/*
 * Routes Params events to CenterManager handlers registered under string keys in one shared map,
 * guarded by the instance lock. A post whose key matches a registered manager goes only to that
 * manager. An unknown key sends the event to every registered manager.
 */
package com.dalsaza.libs.core.centerbus;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据中转站
 */
public class CenterBus {

	private static final String TAG = "Bus";
	private static CenterBus mBus;
	private Map<Object, CenterManager> mManagers = new HashMap<Object, CenterManager>();
	private SynchronizedQueue Task_queue = new SynchronizedQueue(TAG);

	public static CenterBus getInstance() {
		if (mBus == null) {
			synchronized (CenterBus.class) {
				if (mBus == null) {
					mBus = new CenterBus();
				}
			}
		}
		return mBus;
	}

	public synchronized void AddManager(String key, CenterManager manager) {
		// A second registration under an existing key is ignored, and the first manager stays
		// until DelManager removes it.
		if (!mManagers.containsKey(key)) {
			mManagers.put(key, manager);
		}

	}

	public synchronized void DelManager(String key) {
		if (mManagers.containsKey(key)) {
			mManagers.remove(key);
		}
	}

	public void post(String key, Params params) {
		synchronized (this) {
			if (mManagers.containsKey(key)) {
				// Handlers run while the bus lock is held, so other threads' register, unregister
				// and post calls wait until the handler returns.
				mManagers.get(key).onEvent(params);
			} else {
				for (Object k : mManagers.keySet()) {
					mManagers.get(k).onEvent(params);
				}
			}
		}

	}

	public void post( Params params) {
		synchronized (this) {
			if (mManagers.containsKey(params.getKeyManager())) {
				mManagers.get(params.getKeyManager()).onEvent(params);
			} else {
				for (Object k : mManagers.keySet()) {
					mManagers.get(k).onEvent(params);
				}
			}
		}
	}

}
