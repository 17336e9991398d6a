package com.ixletor.cpp.exposed.download;

import com.ixletor.cpp.exposed.error.CoreError;

/**
 * Told how the download of a cached media item goes.
 */
public interface CachedMediaItemListener {

    void onDownloadStarted();

    void onDownloadProgressUpdated(float progress);

    void onDownloadStopped();

    void onDownloadCompleted();

    void onDownloadFailed(CoreError coreError);

    void onDownloadDeleted();
}
