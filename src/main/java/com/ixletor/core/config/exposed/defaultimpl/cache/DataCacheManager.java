package com.ixletor.core.config.exposed.defaultimpl.cache;

/**
 * The data cache a network manager is given while the library runs offline: the cache it uses
 * and how many entries it keeps.
 */
public class DataCacheManager {

    private final CacheManager cacheManager;
    private final int maxEntries;

    /**
     * @param cacheManager the started cache, or null when none could be started.
     */
    public DataCacheManager(CacheManager cacheManager, int maxEntries) {
        this.cacheManager = cacheManager;
        this.maxEntries = maxEntries;
    }
}
