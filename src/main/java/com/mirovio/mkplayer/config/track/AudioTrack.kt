/*
 * Audio track type that adds nothing to the track fields it inherits.
 */
package com.mirovio.mkplayer.config.track

class AudioTrack : BaseTrack()
