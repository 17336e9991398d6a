package com.ixletor.vstb.exposed.download;

import com.ixletor.core.config.exposed.error.ErrorInfo;

/**
 * An interface for listening to the state change of a {@link IDownloadTask}.
 */
public interface IDownloadTaskListener {

    /**
     * Called when the download is started.
     */
    void onStarted();

    /**
     * Called when the download is stopped.
     */
    void onStopped();

    /**
     * Called when further progress is made within the download.
     *
     * @param progress Download progress within range [0, 1].
     */
    void onProgress(float progress);

    /**
     * Called when the download is finished.
     */
    void onFinished();

    /**
     * Called when the download is purged.
     */
    void onPurged();

    /**
     * Called with an ErrorInfo object when an error occurs while downloading.
     */
    void onError(ErrorInfo errorInfo);

}
