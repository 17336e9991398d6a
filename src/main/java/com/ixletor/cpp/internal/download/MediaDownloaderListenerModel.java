/*
 * Base MediaDownloaderListener whose every callback only writes its name and arguments to the
 * error log. Subclasses override only the events they handle, as the listener in
 * CachedMediaItemImpl does for progress, finish and failure, and inherit logging for the rest,
 * including the playlist events.
 */
package com.ixletor.cpp.internal.download;

import android.util.Log;

import com.ixletor.cpp.exposed.error.CoreError;

public class MediaDownloaderListenerModel implements MediaDownloaderListener {

    private static final String LOG_TAG = "MediaDownloaderListener";

    @Override
    public void onPlaylistDownloaded() {
        Log.e(LOG_TAG, "onPlaylistDownloaded");
    }

    @Override
    public void onPlaylistDownloadFailed(CoreError coreError) {
        Log.e(LOG_TAG, "onPlaylistDownloadFailed(" + coreError + ")");
    }

    @Override
    public void onDownloadProgress(int downloadedSize, int totalSize) {
        Log.e(LOG_TAG, "onDownloadProgress(" + downloadedSize + ", " + totalSize + ")");
    }

    @Override
    public void onDownloadFinished() {
        Log.e(LOG_TAG, "onDownloadFinished()");
    }

    @Override
    public void onDownloadFailed(CoreError coreError) {
        Log.e(LOG_TAG, "onDownloadFailed(" + coreError + ")");
    }
}
