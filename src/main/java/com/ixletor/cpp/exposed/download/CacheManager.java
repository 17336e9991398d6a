package com.ixletor.cpp.exposed.download;

import com.ixletor.cpp.internal.download.CacheMediaItemListener;

import java.util.List;

/**
 * The native core's cache of media items, found by their remote URL.
 */
public interface CacheManager {

    void purgeAllCachedItems();

    void purgeCachedItem(String remoteUrl);

    List<CachedMediaItem> getCachedMediaItems();

    CachedMediaItem getCachedMediaItem(String remoteUrl);

    void requestCacheMediaItem(String remoteUrl, CacheMediaItemListener cacheMediaItemListener);
}
