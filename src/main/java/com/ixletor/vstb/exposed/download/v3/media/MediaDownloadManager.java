package com.ixletor.vstb.exposed.download.v3.media;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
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
}
