package com.obmelia.drmagent.v2.download;

import com.obmelia.drmagent.v2.DRMCacheInfo;
import com.obmelia.drmagent.v2.DRMCacheState;
import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.DRMError;

import java.net.URI;
import java.util.List;
import java.util.UUID;

/**
 * Downloads content for offline use and reports what is cached.
 */
public interface DownloadManager {
    /** Told the progress of a download. */
    interface DownloadEventListener {
        void started(DRMContent content, int percentage, int urlsDownloaded, int totalUrlsToDownload);

        void segmentDownloaded(DRMContent content, int totalSize, int writtenSize, int segmentIndex, int downloaded);

        void error(DRMContent content, DRMError error);

        void complete(DRMContent content, int totalDownloadedBytes, int totalSize);

        void stopped(DRMContent content, int totalDownloadedBytes, int totalSize, int urlsToDownload);
    }

    /** Starts downloading the content; returns the download's id. */
    UUID download(DRMContent content);

    /** Stops a download; false when there is no such download. */
    boolean cancelDownload(UUID downloadId);

    DRMCacheState getCacheState(URI uri);

    List<DRMCacheInfo> retrieveDRMCacheInfo();

    void clearCachedData(URI uri);
}
