package com.mirovio.mkplayer.config

/**
 * Only VOD_DOWNLOAD_AND_PLAY signals an intent to download as well as stream.
 */
enum class MKPRightsMode {
    /**
     * Used to indicate the purpose of Streaming or Live.
     */
    LIVE,

    /**
     * Used to indicate Video On Demand when the intent is to stream media.
     */
    VOD_STREAMING,

    /**
     * Used to indicate Video On Demand when the intent is to stream and/or download media.
     */
    VOD_DOWNLOAD_AND_PLAY
}
