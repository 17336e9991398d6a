package com.ixletor.vstb.plugin.core.download;

import com.ixletor.core.config.exposed.concurrent.GenericFutureListener;
import com.ixletor.vstb.plugin.PluginInterface;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.util.List;

/**
 * The core interface of a downloader plugin: the status and removal of its cache items.
 */
public interface DownloadPluginInterface extends PluginInterface {

    /**
     * @param cacheItem The cache item to query status of
     * @param listener A listener to be provided the cache item status from the plugin when available
     */
    void requestCachedItemStatus(CacheItemPluginInterface cacheItem,
                                 GenericFutureListener<CacheItemPluginStatusInterface, PluginDownloaderErrorInfo> listener);

    /**
     * @param cacheItem The cache item to remove
     * @param listener A listener to be given the removed item
     */
    void removeCachedItem(CacheItemPluginInterface cacheItem,
                          GenericFutureListener<CacheItemPluginInterface, PluginDownloaderErrorInfo> listener);

    /**
     * @param items The cache items to remove
     * @param listener A listener to be informed when they are removed
     */
    void removeAllCachedItems(List<CacheItemPluginInterface> items, GenericFutureListener<Void, PluginDownloaderErrorInfo> listener);
}
