package com.mirovio.mkplayer.config

/**
 * Download configuration to be used for downloading asset
 */
class MKPDownloadConfiguration(

    /**
     * The video bitrate to use for the download, -1 when not set.
     */
    var videoBitrate: Int = -1,
) : MKConfiguration()
