/*
 * Priority queue of PostTask objects backed by a Vector and kept sorted with the highest priority
 * first. addQueue inserts a task and wakes one waiting consumer; getQueue blocks while the queue
 * is empty.
 */
package com.dalsaza.libs.core.centerbus;

import java.util.Vector;

/**
 * 按优先级排序的阻塞队列，优先级高的先出
 */
public class SynchronizedQueue  {
    private final Vector<PostTask> queue = new Vector<PostTask>();
    private final String name;

    public SynchronizedQueue(String name) {
        this.name = name;
    }

    public synchronized void addQueue(PostTask task) {
        int i;
        boolean insert = false;
        for (i = 0; i < queue.size(); i++) {
            // A new task goes before the first element whose priority is less than or equal to its
            // own, so it lands ahead of older tasks with equal priority. For example, adding 5 to
            // [7,5,3] gives [7,5(new),5,3].
            if (task.priority >= queue.get(i).priority) {
                queue.insertElementAt(task, i);
                insert = true;
                break;
            }
        }
        if (!insert) {
            queue.addElement(task);
        }
        notify();
    }

    public synchronized PostTask getQueue() {
        if (queue.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // This second check returns null when the wait ended without a task, for example after an
        // interrupt, a spurious wake-up, or in the timed version a timeout.
        if (queue.isEmpty()) {
            return null;
        }
        PostTask ret = queue.elementAt(0);
        queue.removeElementAt(0);
        return ret;
    }

    public synchronized PostTask getQueue(long timeout) {
        if (queue.isEmpty()) {
            try {
                wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (queue.isEmpty()) {
            return null;
        }
        PostTask ret = queue.elementAt(0);
        queue.removeElementAt(0);
        return ret;
    }

    public int size() {
        return queue.size();
    }

    public boolean remove(PostTask task) {
        return queue.removeElement(task);
    }
}
