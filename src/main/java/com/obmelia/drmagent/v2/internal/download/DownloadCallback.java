package com.obmelia.drmagent.v2.internal.download;

import com.obmelia.drmagent.v2.DRMError;

/**
 * Told the progress of a download by the native core.
 */
public interface DownloadCallback {
    void onStarted(int percentage, int urlsDownloaded, int totalUrlToDownload);

    void onSegmentDownloaded(int totalSize, int writtenSize, int segmentIndex, int downloaded);

    void onError(DRMError error);

    void onComplete(int totalDownloadedBytes, int totalSize);

    void onStopped(int totalDownloadedBytes, int totalSize, int urlsToDownload);
}
