/*
 * Generic one-slot holder: cache replaces the stored value, get returns it or null, and clear
 * resets it.
 */
package com.att.android.uverse.tablet.caches;

import android.support.annotation.Nullable;

import com.google.inject.Singleton;

@Singleton
public class SinglePresentationModelCache<T> {
    private T t = null;

    public void cache(T t) {
        this.t = t;
    }

    @Nullable
    public T get() {
        return t;
    }

    public void clear() {
        t = null;
    }
}
