package com.ixletor.vstb.exposed.download;

/**
 * The representation of a download process.
 */
public interface IDownloadTask {

    /**
     * Gets the unique id of this task.
     *
     * @return The id for this Task.
     */
    String getUniqueId();

    /**
     * Gets the overall progress of the download within the range [0, 1].
     *
     * @return The progress fraction.
     */
    float getProgress();

    /**
     * @return If the download is presently started.
     */
    boolean isStarted();

    /**
     * Begins the download.
     */
    void start();

    /**
     * Stops (pauses) the download.
     */
    void stop();

    /**
     * Purges the download.
     */
    void purge();

    /**
     * @return Whether the download is finished.
     */
    boolean isFinished();

    /**
     * Creates a playback session for the downloaded content.
     *
     * @return A playback session for the downloaded content.
     */
    IDownloadPlaybackSession makePlaybackSession();

}
