/*
 * Holds a single list in memory until it is replaced or cleared.
 */
package com.att.android.uverse.tablet.usecase.ondemand.cache;

import com.google.inject.Singleton;

import java.util.List;

@Singleton
public class VODCache<T> {
    protected List<T> cache;

    public void cache(List<T> cache) {
        this.cache = cache;
    }

    public List<T> get() {
        return cache;
    }

    /**
     * Returns at once when nothing is cached. Otherwise it empties the stored list, which is the
     * same object given to cache, so the caller's list is emptied too.
     */
    public void clear() {
        if(cache == null) {
            return;
        }

        cache.clear();
        cache = null;
    }
}
