package com.ixletor.vstb.plugin.core.download;

import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

/**
 * The core interface for a plugin to perform downloads.
 */
public interface DownloadTaskPluginInterface
{
    /**
     * Represents a listener for downloads in progress
     */
    public interface DownloaderTaskPluginListener
    {
        /**
         * Called when the download has resumed/started
         *
         */
        public void onActive();
        /**
         * Called when chunks of data have been downloaded
         *
         * @param byteLength the number of bytes that have been downloaded thus far.
         * @param percentage the percentage of completion for a download.
         */
        public void onProgressUpdated(long byteLength,
                                      float percentage);
        /**
         * Called when the download task is suspended
         */
        public void onSuspeneded();

        /**
         * Called when the download is complete
         */
        public void onComplete();
        
        /**
         * Called when the downloader determines the content is resumable.
         */
        public void onResumable();
        
        
        /**
         * Called when the download partial content is available for playback
         */
        public void onPartialContentAvailable();

        /**
         * Called when the task is not active anymore.
         */
        public void onNotActive(PluginDownloaderErrorInfo errorInfo);
        /**
         * Called when the download task is cancelled.
         *
         */
        public void onCancelled();
    }

    /**
     * Sets the downloader plugin task listener
     *
     * @param listener the listener for callbacks
     */
    public void setListener(DownloaderTaskPluginListener listener);

    /**
     * Get the assigned listener for callbacks
     *
     * @return a listener
     */
    public DownloaderTaskPluginListener getListener();

    /**
     * Tells the downloader to start or resume downloading.
     */
    public void start();

    /**
     * Suspends the download.
     */
    public void pause();

    /**
     * Cancels the download operation.
     */
    public void cancel();

    /**
     * Cleans up any associated data
     */
    public void cleanup();

    /**
     * Gets how many bytes have been downloaded
     *
     * @return how many bytes have been downloaded
     */
    public long getCachedBytes();

    /**
     * Gets the download progress
     *
     * @return the download progress
     */
    public float getProgress();
}
