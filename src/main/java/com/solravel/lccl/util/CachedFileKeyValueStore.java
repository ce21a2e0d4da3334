/*
 * Puts a small in-memory map in front of a persistent JSON key-value store. Writes and removals go
 * to both, reads try the map and then the store, and size and paging ask only the store. Every
 * method that touches the map is synchronized on the instance. Eviction removes whichever key the
 * HashMap iterates first, so the entries kept in the cache follow neither insertion order nor
 * access order.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This file storage comes with a caching system inside. <br>
 * Please keep in mind that you should use the cache size with care in order to avoid memory
 * issues.
 * The Key is always a String
 */
public class CachedFileKeyValueStore<T extends AbstractJsonExtensionRequest<?>>
{
    private final PerformanceJsonSerializableKeyValueStore<T> store;
    private final Map<String, T> cache = new HashMap<String, T>();
    private int maxCachedItems = 10;

    public CachedFileKeyValueStore(PerformanceJsonSerializableKeyValueStore<T> fileStorage)
    {
        this.store = fileStorage;
    }

    /**
     * test function
     */
    public static void main(String[] args)
    {
        PerformanceJsonSerializableKeyValueStore<Token> filestore = new PerformanceJsonSerializableKeyValueStore<Token>(
                new File("store4").getAbsoluteFile(), "authlist", Token.class);
        CachedFileKeyValueStore<Token> store = new CachedFileKeyValueStore<Token>(filestore);
        store.clear();
        System.out.println(store.size());
        for (int i = 0; i < 5000; i++)
        {
            Token t = new Token();
            t.setTokenCode(Integer.toHexString(i).toUpperCase());
            t.setParentCode("klqsdfqsdf");
            t.setExpirationDate(new Date());
            t.setTokenStatusCode(TokenStatusCode.ACCEPTED);
            store.put(t.getTokenCode(), t);
        }
        System.out.println(store.size());
        long start = System.currentTimeMillis();
        // Keys are the upper-case hex of 0 to 4999, so "2F" is the key written at i = 47.
        System.out.println(store.get("2F"));
        long time = System.currentTimeMillis() - start;
        System.out.println(time);

        start = System.currentTimeMillis();
        System.out.println(store.size());
        time = System.currentTimeMillis() - start;
        System.out.println(time);

        start = System.currentTimeMillis();
        System.out.println(store.remove("2F"));
        time = System.currentTimeMillis() - start;
        System.out.println(time);

        System.out.println(store.size());

        System.out.println(store.get("2F"));
    }

    public PerformanceJsonSerializableKeyValueStore<T> getStore()
    {
        return store;
    }

    public synchronized void put(String key, T object)
    {
        // Trimming runs before the new entry is added. With the default limit of 10, a full cache
        // therefore grows to 11, and the next put trims back to 10 first. Keys are stored exactly
        // as given, without trimming.
        forceSize();
        cache.put(key, object);
        this.store.add(key, object);
    }

    public synchronized void putAll(Map<String, T> m)
    {
        cache.putAll(m);
        forceSize();
        this.store.putAll(m);
    }

    private void forceSize()
    {
        // Removes arbitrary entries until the size is at most maxCachedItems; a limit of zero or
        // less empties the map.
        while (cache.size() > 0 && cache.size() > maxCachedItems)
        {
            this.cache.remove(cache.keySet().iterator().next());
        }
    }

    /**
     * Thread safe getter that will return a cached object if there is one, or otherwise it
     * will try to get it from file.
     */
    public synchronized T get(String key)
    {
        if (key == null)
            return null;
        // Lookup keys are trimmed, so a key put with surrounding spaces is found by neither get
        // nor remove. Null or blank keys return null without touching the store.
        key = key.trim();
        if (key.isEmpty())
            return null;
        T t = cache.get(key);
        if (t == null)
        {
            t = store.get(key);
        }
        if (t != null)
        {
            // A value read from the store is cached as well, after the trim makes room for it.
            forceSize();
            cache.put(key, t);
        }
        return t;
    }

    public synchronized T remove(String key)
    {
        if (key == null)
            return null;
        key = key.trim();
        if (key.isEmpty())
            return null;
        T t = cache.remove(key);
        store.remove(key);
        return t;
    }

    public synchronized void clear()
    {
        cache.clear();
        store.clear();
    }

    public int getMaxCachedItems()
    {
        return maxCachedItems;
    }

    public void setMaxCachedItems(int maxCachedItems)
    {
        this.maxCachedItems = maxCachedItems;
    }

    /**
     * Counts the entries in the store, not in the cache, and does not lock the instance.
     */
    public int size()
    {
        return store.size();
    }

    public boolean isEmpty()
    {
        return size() == 0;
    }

    public List<T> getValues(int index, int size)
    {
        return this.store.getValues(index, size);
    }
}
