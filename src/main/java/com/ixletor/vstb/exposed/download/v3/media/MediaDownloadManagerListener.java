/*
 * Declares the callbacks a listener implements to hear about the media download queue. These cover
 * the queue starting and stopping, the outcome of details requests and enqueue requests, and each
 * cache item's suspension, state changes, progress, failure, removal and purging. They also cover
 * file system failures, rights purges, authorization and licensing, and the result of a media
 * verification check.
 */
package com.ixletor.vstb.exposed.download.v3.media;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItemState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadRequest;

import java.util.List;

/**
 * Told of the media download queue, of each cached item's download, and of media checks.
 */
public interface MediaDownloadManagerListener {

    void onMediaDownloadQueueStarted();

    void onMediaDownloadQueueStopped();

    /**
     * Delivers the tracks, sizes and URL that MediaDownloadRequestInformation describes for the
     * item; the failure counterpart gets an ErrorInfo instead.
     */
    void onMediaDownloadDetailsRequestSucceeded(MediaDownloadItem item, MediaDownloadRequestInformation trackInfo);

    void onMediaDownloadDetailsRequestFailed(MediaDownloadItem item, ErrorInfo error);

    void onMediaDownloadRequestEnqueued(MediaDownloadRequest request, MediaCacheItem cacheItem);

    void onMediaDownloadRequestEnqueueFailed(MediaDownloadRequest request, ErrorInfo errorInfo);

    void onMediaDownloadSuspended(MediaCacheItem cacheItem, DownloadSuspendReason reason);

    void onMediaCacheItemStateChanged(MediaCacheItem cacheItem, CachedState newState);

    void onMediaDownloadFailed(MediaCacheItem cacheItem, ErrorInfo error);

    /**
     * Progress is given two ways at once: as a byte count and as a fraction.
     */
    void onMediaCacheItemDownloadProgressUpdated(MediaCacheItem cacheItem, long bytes, float fraction);

    void onMediaCacheItemRemoved(MediaCacheItem cacheItem);

    void onAllMediaCacheItemsRemoved();

    /**
     * Reports a batch of purged items as one list, where onMediaCacheItemPurged reports a single
     * item.
     */
    void onPluginContentPurged(List<MediaCacheItem> cacheItems);

    void onMediaCacheItemPurged(MediaCacheItem cacheItem);

    void onAllMediaCacheItemsPurged();

    void onMediaCacheItemFileSystemFailure(MediaCacheItem cacheItem, ErrorInfo errorInfo);

    void onMediaCacheItemRightsPurged(MediaCacheItem cacheItem);

    void onAllMediaCacheItemRightsPurged();

    void onMediaCacheItemAuthorized(MediaCacheItem cacheItem);

    void onMediaCacheLicenseRequested(MediaCacheItem cacheItem);

    /**
     * Carries the license state that was reached, as one of the MediaCacheItemState.LicenseState
     * values.
     */
    void onMediaCacheLicenseAcquired(MediaCacheItem cacheItem, MediaCacheItemState.LicenseState licenseState);

    void onMediaVerificationComplete(MediaVerificationResponse response);
}
