package com.mirovio.mkplayer.config.buffer

import com.mirovio.mkplayer.config.MKConfiguration

/**
 * Buffer configuration of the MKPlayer.
 *
 * @property audioAndVideo The buffer settings applied to audio and video, by default a
 *           [MKPBufferMediaTypeConfiguration] with a forward duration of 50.0
 */
public class MKPBufferConfiguration(
    public var audioAndVideo: MKPBufferMediaTypeConfiguration? = MKPBufferMediaTypeConfiguration(50.0),
) : MKConfiguration()
