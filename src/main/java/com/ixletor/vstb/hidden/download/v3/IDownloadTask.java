package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.vstb.exposed.download.v3.core.CacheItem;

/**
 * A download task as the queue's listeners see it.
 */
public interface IDownloadTask
{
  CacheItem getCacheItem();

  String getUserId();
}
