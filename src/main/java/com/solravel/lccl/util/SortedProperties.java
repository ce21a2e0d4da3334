/*
 * Each call copies the current keys or entries into a new TreeSet ordered by the key's toString,
 * so callers walking these views see key order.
 */
package com.solravel.lccl.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Properties that list and store their entries in key order.
 */
public class SortedProperties extends Properties {

    @Override
    public synchronized Enumeration<Object> keys() {
        // Built from the sorted keySet below, so it follows the same order.
        return Collections.enumeration(keySet());
    }

    @Override
    public Set<Object> keySet() {
        // Keys with equal text, such as Integer 1 and String "1", count as one here and only one
        // is kept.
        final Set<Object> keys = new TreeSet<>(Comparator.comparing(Object::toString));
        keys.addAll(super.keySet());
        return keys;
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        // The set is a copy, so removing from it leaves the properties unchanged.
        final Set<Map.Entry<Object, Object>> entries = new TreeSet<>(Comparator.comparing(e -> e.getKey().toString()));
        entries.addAll(super.entrySet());
        return entries;
    }
}
