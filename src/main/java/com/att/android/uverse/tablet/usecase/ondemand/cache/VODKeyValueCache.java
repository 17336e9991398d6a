/*
 * Maps string keys to lists in a plain HashMap; nothing here synchronizes access.
 */
package com.att.android.uverse.tablet.usecase.ondemand.cache;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.List;

@Singleton
public class VODKeyValueCache<T> {
    protected HashMap<String, List<T>> cache;

    public VODKeyValueCache() {
        cache = new HashMap<String, List<T>>();
    }

    /**
     * Putting under an existing key replaces the earlier list. get returns null for a key that was
     * never cached.
     */
    public void cache(String key, List<T> list) {
        cache.put(key, list);
    }

    public List<T> get(String key) {
        return cache.get(key);
    }

    public void clear() {
        cache.clear();
    }
}
