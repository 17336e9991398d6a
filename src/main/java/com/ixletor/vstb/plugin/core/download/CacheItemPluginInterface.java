/*
 * Declares the view of a cache item given to download plugins. Most members are read-only getters
 * for identity, timing, state, URLs and sizes. Three get/set pairs are slots the plugin may write:
 * an opaque reference, a JSON attribute object and the local URL.
 */
package com.ixletor.vstb.plugin.core.download;

import com.ixletor.vstb.exposed.download.v3.core.CacheItem;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadStatus;

import org.json.JSONObject;

/**
 * A cache item as a download plugin sees it: its identity, files and the plugin's own data on it.
 */
public interface CacheItemPluginInterface extends CacheItem {

    DownloadStatus getDownloadStatus();

    String getUniqueId();

    String getUserId();

    long getDownloadStartTime();

    long getDownloadEndTime();

    long getDownloadDuration();

    CachedState getState();

    String getName();

    String getCacheId();

    long getLocalFileSize();

    JSONObject getExtendedAttributes();

    /**
     * Typed as Object, so a plugin can attach any state of its own and must cast it back when
     * reading it.
     */
    Object getPluginOpaqueReference();

    void setPluginOpaqueReference(Object pluginOpaqueReference);

    String getPluginId();

    /**
     * Unlike getExtendedAttributes, this JSON object has a setter.
     */
    JSONObject getPluginAttributes();

    void setPluginAttributes(JSONObject pluginAttributes);

    String getLocalUrl();

    void setLocalUrl(String localUrl);

    String getRemoteUrl();

    long getRemoteFileSize();
}
