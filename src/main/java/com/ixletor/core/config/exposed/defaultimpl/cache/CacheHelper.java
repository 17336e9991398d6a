package com.ixletor.core.config.exposed.defaultimpl.cache;

import android.content.Context;

/**
 * A helper class for encapsulating the process of acquiring the {@link CacheManager} instance.
 * The cache is started once, when the helper is first created, so users can call {@link #tryGetCache()} to obtain a cache instance.
 */
public final class CacheHelper {

    private CacheManager mCache = null;

    private static CacheHelper sInstance;


    private CacheHelper(Context context) {
        initCache(context);
    }

    /**
     * Synchronized so that only one helper is created. Only the first caller's context is used,
     * and later contexts are ignored.
     */
    public static synchronized CacheHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CacheHelper(context);
        }
        return sInstance;
    }

    /**
     * Get a reference to the cache.
     * @return a cache instance, or null if the cache could not be started
     */
    public final CacheManager tryGetCache() {
        // Stays null for the whole process if neither storage location could be started.
        return mCache;
    }

    /**
     * Start the cache. Try the external storage first and fall back to internal storage if external storage is not available.
     */
    private void initCache(Context context) {

        // CacheManager is a shared singleton, so this starts the same instance other code may use.
        final CacheManager cache = CacheManager.getInstance();
        try {
            cache.start(context, new CacheConfiguration.Builder().setStorageLocation(CacheConfiguration.StorageLocation.EXTERNAL).build());
        } catch (MediaUnavailableException e_external) {
            // external storage is unavailable, fall back to the internal storage
            try {
                cache.start(context, new CacheConfiguration.Builder().setStorageLocation(CacheConfiguration.StorageLocation.INTERNAL).build());
            } catch (MediaUnavailableException e_internal) {
                // no storage available, leave the cache disabled
                return;
            }
        }

        // Set only after a successful start, so a failed start leaves mCache null.
        mCache = cache;
    }
}
