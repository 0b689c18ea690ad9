/*
 * Keeps up to a fixed number of objects as a stack of weak references, so pooled objects can still
 * be garbage collected while they wait. put pushes onto the top slot and get pops from it; both
 * are synchronized on the pool and both move the shared curPointer index. clearPool empties every
 * slot and resets the index.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.view;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public final class SimpleWeakObjectPool<T> {

    private int size;
    private WeakReference<T>[] objsPool;
    /**
     * Index of the top occupied slot; -1 means the pool is empty.
     */
    private int curPointer = -1;

    public SimpleWeakObjectPool(int size) {
        this.size = size;
        objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, size);
    }

    public SimpleWeakObjectPool() {
        this(50);
    }

    /**
     * Pops the newest entry. The result can be null even when the pool is not empty, because the
     * referent may already have been collected.
     */
    public synchronized T get() {
        if (curPointer == -1 || curPointer > objsPool.length) {
            return null;
        }
        T t = objsPool[curPointer].get();
        objsPool[curPointer] = null;
        curPointer--;
        return t;
    }

    public synchronized boolean put(T t) {

        // Refuses the push once curPointer is on the last slot; with the default size of 50, a put
        // while the pointer is 49 returns false.
        if (!(curPointer == -1 || curPointer < objsPool.length - 1)) {
            return false;
        }
        curPointer++;
        objsPool[curPointer] = new WeakReference<T>(t);
        return true;
    }

    public void clearPool() {
        for (int i = 0; i < objsPool.length; i++) {
            // 未使用的槽位为null
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    /**
     * Returns the capacity given to the constructor, not the number of entries currently stored.
     */
    public int size() {
        return objsPool == null ? 0 : objsPool.length;
    }
}
