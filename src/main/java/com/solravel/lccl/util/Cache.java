/*
 * Keeps entries in insertion order under the cache's lock. Expired entries are removed only when
 * get meets them, and add re-inserts a key at the end so it counts as the newest.
 */
package com.solravel.lccl.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small map whose entries expire after a time to live; when full, the oldest entry is dropped.
 */
public class Cache<K, V> {

    private final long timeToLiveMillis;
    private final int maxSize;
    private final Map<K, Entry<V>> entries = new LinkedHashMap<>();

    /**
     * A value together with the absolute time, in milliseconds, after which it is no longer
     * returned.
     */
    private static final class Entry<V> {
        final V value;
        final long expires;

        Entry(V value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    public Cache(long timeToLiveMillis, int maxSize) {
        this.timeToLiveMillis = timeToLiveMillis;
        this.maxSize = maxSize;
    }

    public synchronized V get(K key) {
        final Entry<V> entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        // The test is strict, so with an expiry of 1500 a get at 1500 still returns the value and
        // a get at 1501 removes it.
        if (entry.expires < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized void add(K key, V value) {
        // Removing first moves a re-added key to the newest place and keeps the replaced entry
        // from causing an eviction.
        entries.remove(key);
        if (entries.size() >= maxSize) {
            // The first key of the LinkedHashMap is the oldest insertion; expired entries still
            // count toward the size.
            final Iterator<K> oldest = entries.keySet().iterator();
            oldest.next();
            oldest.remove();
        }
        entries.put(key, new Entry<>(value, System.currentTimeMillis() + timeToLiveMillis));
    }

    public synchronized void remove(K key) {
        entries.remove(key);
    }

    public synchronized void clear() {
        entries.clear();
    }
}
