/*
 * Callback interface for the native media downloader, reporting playlist and media download
 * outcomes, progress as sizes, and failures as CoreError.
 */
package com.ixletor.cpp.internal.download;

import com.ixletor.cpp.exposed.error.CoreError;

/**
 * Told what the native media downloader does.
 */
public interface MediaDownloaderListener {

    void onPlaylistDownloaded();

    void onPlaylistDownloadFailed(CoreError coreError);

    void onDownloadProgress(int downloadedSize, int totalSize);

    void onDownloadFinished();

    void onDownloadFailed(CoreError coreError);
}
