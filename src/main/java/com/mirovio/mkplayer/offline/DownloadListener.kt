package com.mirovio.mkplayer.offline

/**
 * Action to be initiated in the host application when the download progresses or acts complete
 */
interface DownloadListener {

    /**
     * Notifier function for the completion of the download
     */
    fun notifyDownloadFinished(contentId: String)

    /**
     * Notifier function for the progress of download
     */
    fun notifyDownloadProgress(contentId: String, progress: Float)

    /**
     * Notifier function for download cancelling or cancelled
     */
    fun notifyDownloadCancelled(contentId: String)

    /**
     * Notifier function for suspending download
     */
    fun notifyDownloadSuspended(contentId: String)

    /**
     * Notifier to resume back download
     */
    fun notifyDownloadResumed(contentId: String)

    /**
     * Notification for the initialized content
     */
    fun notifyInitialized(contentId: String)

    /**
     * Notifier for the renewed license.
     */
    fun notifyOfflineLicenseRenewed(contentId: String)

    /**
     * Notifier for any exceptions triggered from the SDK
     */
    fun notifyOfflineError(contentId: String, code: Int?, message: String?)
}
