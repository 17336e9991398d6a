package com.obmelia.drmagent.v2.internal.hls.playlist;

/**
 * What an entry of an HLS master playlist is: a variant stream (#EXT-X-STREAM-INF) or an
 * alternative rendition (#EXT-X-MEDIA) of the given TYPE.
 */
public enum HlsMediaType {
    VARIANT,
    AUDIO,
    VIDEO,
    SUBTITLES,
    CLOSED_CAPTIONS
}
