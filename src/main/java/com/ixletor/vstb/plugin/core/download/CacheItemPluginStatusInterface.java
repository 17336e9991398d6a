package com.ixletor.vstb.plugin.core.download;

import com.ixletor.vstb.exposed.download.v3.core.CacheFileState;

/**
 * What a download plugin reports of an item's file.
 */
public interface CacheItemPluginStatusInterface {

    CacheFileState getFileState();

    long getCachedFileSize();
}
