package com.mirovio.mkplayer.model

/**
 * CANCELING covers both removal and cancelation, and SUSPENDED covers pauses by the user and by
 * the download queue alike.
 */
enum class MKPOfflineState {
    /**
     * State is initializing.
     */
    INITIALIZING,

    /**
     * Content download or all content download options are downloaded.
     */
    DOWNLOADED,

    /**
     * Current download is in progress.
     */
    DOWNLOADING,

    /**
     * Download has been paused by user or download queue.
     */
    SUSPENDED,

    /**
     * Content or any of its download options has NOT been downloaded and was not requested to download yet.
     */
    NOT_DOWNLOADED,

    /**
     *  A removal or cancelation task was previously requested and is currently being executed.
     */
    CANCELING,

    /**
     * Content state can not be determined.
     */
    UNKNOWN;
}
