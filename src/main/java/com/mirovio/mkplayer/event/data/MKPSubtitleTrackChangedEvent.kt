package com.mirovio.mkplayer.event.data

import com.mirovio.mkplayer.config.track.Subtitles

/**
 * This event is fired when the subtitle track gets changed while playing
 *
 * @param oldSubtitleTrack Old subtitle track
 * @param newSubtitleTrack New subtitle track
 */
class MKPSubtitleTrackChangedEvent(
    val oldSubtitleTrack: Subtitles?,
    val newSubtitleTrack: Subtitles?
) : MKPlayerEvent<Any>()
