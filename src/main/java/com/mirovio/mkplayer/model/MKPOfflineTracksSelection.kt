package com.mirovio.mkplayer.model

/**
 * Class defining offline track selection for audio and subtitles.
 */
class MKPOfflineTracksSelection(audio: List<MKPOfflineAudioTrack>? = null, text: List<MKPOfflineTextTrack>? = null) {

    /**
     * No-argument form: both audioTracks and textTracks start null and can be set later through
     * the var properties.
     */
    constructor() : this(audio = null, text = null)

    /**
     * The audio track(s) for offline selection.
     */
    var audioTracks: List<MKPOfflineAudioTrack>? = audio
    /**
     * The subtitle track(s) for offline selection.
     */
    var textTracks: List<MKPOfflineTextTrack>? = text
}
