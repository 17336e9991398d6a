package com.mirovio.mkplayer.config.track

/**
 * Open base shared by AudioTrack and Subtitles; every field is mutable and may be null.
 */
@Suppress("unused")
open class BaseTrack {
    /**
     * The id of the track.
     */
    var id: String? = null

    /**
     * The url of the track.
     */
    var url: String? = null

    /**
     * The user-facing label of the track in the track selection.
     */
    var label: String? = null

    /**
     * Flag to indicate if the audio track should be loaded as default audio track if multiple available
     */
    var isDefault: Boolean? = false

    /**
     * The language of the track.
     */
    var language: String? = null

    var codec: String? = null
}
