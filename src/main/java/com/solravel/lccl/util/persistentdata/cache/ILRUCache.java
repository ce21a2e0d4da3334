/*
 * Keyed cache of Closeable values, with an optional time-to-live per insert, explicit release,
 * removal that can throw IOException, and a value listing.
 */
package com.solravel.lccl.util.persistentdata.cache;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;

public interface ILRUCache<K, V extends Closeable> {

    void put(K key, V value, long millisToLive);

    void put(K key, V value);

    V get(K key);

    void release(K key);

    V remove(K key) throws IOException;

    void removeAll() throws IOException;

    int size();

    Collection<V> getValues();
}
