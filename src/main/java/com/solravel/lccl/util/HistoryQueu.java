/*
 * A blocking queue that keeps only the newest maxSize elements. add and put evict the oldest
 * elements until there is room before inserting.
 */
package com.solravel.lccl.util;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HistoryQueu<T> extends LinkedBlockingQueue<T> {

    private static final long serialVersionUID = 1L;

    private final int maxSize;

    public HistoryQueu(int maxSize) {
        super(maxSize);
        this.maxSize = maxSize;
        // The assert runs only with -ea. A non-positive size already makes super(maxSize) throw.
        assert maxSize > 1;
    }

    @Override
    public boolean add(T e) {
        while (size() >= maxSize) {
            poll();
        }
        try {
            // If another thread refills the queue, offer waits up to 1 second. On a timeout or an
            // interrupt it returns false instead of throwing.
            return super.offer(e, 1, TimeUnit.SECONDS);
        } catch (InterruptedException e1) {
            return false;
        }
    }

    @Override
    public void put(T e) throws InterruptedException {
        while (size() >= maxSize) {
            poll();
        }
        super.put(e);
    }

    /**
     * getLast walks the whole queue to reach the tail and returns null when the queue is empty.
     */
    public T getLast(){
        Iterator<T> it = iterator();
        T last = null;
        while (it.hasNext()) {
            last = it.next();
        }
        return last;
    }
}
