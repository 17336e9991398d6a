package com.ixletor.vstb.exposed.download.v3.core;

import com.ixletor.vstb.exposed.download.v3.item.DownloadItem;

/**
 * What a download request is made from.
 */
public interface DownloadRequestInformation {

    DownloadItem getItem();

    String getUrl();

    long getTotalBytes();
}
