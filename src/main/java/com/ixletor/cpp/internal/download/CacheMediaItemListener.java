package com.ixletor.cpp.internal.download;

import com.ixletor.cpp.exposed.download.CachedMediaItem;
import com.ixletor.cpp.exposed.error.CoreError;

/**
 * Answers a request for a cached media item.
 */
public interface CacheMediaItemListener {

    void onCacheItemReady(CachedMediaItem cachedMediaItem);

    void onCacheItemUnavailable(CoreError coreError);
}
