package com.ixletor.vstb.exposed.download.v3.media;

import com.ixletor.core.config.exposed.concurrent.FutureCallbackListener;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.download.v3.core.DownloadQueueState;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaCacheItem;
import com.ixletor.vstb.exposed.download.v3.media.core.MediaDownloadRequestInformation;
import com.ixletor.vstb.exposed.download.v3.media.item.MediaDownloadItem;

/**
 * Downloads media for playback without a network.
 */
public interface MediaDownloadManager {

    /**
     * Asks the download plugin what can be downloaded of an item: its tracks and sizes.
     */
    void requestMediaDownloadDetails(MediaDownloadItem mediaDownloadItem,
                                     FutureListener<MediaDownloadRequestInformation> listener);

    void startDownloadQueue(FutureCallbackListener<Void> listener);

    void stopDownloadQueue(FutureCallbackListener<Void> listener);

    DownloadQueueState getDownloadQueueState();

    int getNumberOfActiveDownloads();

    /**
     * Removes the item's downloaded media and its record.
     *
     * @param listener told of the outcome; may be null.
     */
    void removeItem(MediaCacheItem item, FutureListener<MediaCacheItem> listener);
}
