/*
 * Holds the buffer settings for a single media type, with a forward duration.
 */
package com.mirovio.mkplayer.config.buffer

import com.mirovio.mkplayer.config.MKConfiguration

public class MKPBufferMediaTypeConfiguration(
    forwardDuration: Double
) : MKConfiguration() {
    /**
     * This property can be null even though the constructor requires a value, so callers may clear
     * it later.
     */
    public var forwardDuration: Double? = forwardDuration
}
