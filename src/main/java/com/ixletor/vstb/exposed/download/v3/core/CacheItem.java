/*
 * Exposes read-only views of a cached download: its identifiers, owning user and plugin data,
 * remote and local URLs, cached state and download status.
 */
package com.ixletor.vstb.exposed.download.v3.core;

import org.json.JSONObject;

/**
 * A downloaded, or downloading, item.
 */
public interface CacheItem {

    String getId();

    String getUniqueId();

    String getCacheId();

    String getUserId();

    String getPluginId();

    JSONObject getPluginAttributes();

    String getRemoteUrl();

    String getLocalUrl();

    CachedState getState();

    DownloadStatus getDownloadStatus();
}
