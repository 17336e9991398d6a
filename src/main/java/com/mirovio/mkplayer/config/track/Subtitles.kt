package com.mirovio.mkplayer.config.track

/**
 * The subtitle track of the stream.
 */
class Subtitles : BaseTrack()
