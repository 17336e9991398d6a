/*
 * Lists the kinds of minor playback error, each tied to a fixed numeric code that getCode returns.
 */
package com.ixletor.vstb.exposed.player.v4.info.playback;

public enum PlaybackMinorErrorCode
{
    /**
     * Builders default to UNKNOWN, and errors read their code back by constant name, so renaming a
     * constant changes what is stored.
     */
    UNKNOWN(15900),
    VIDEO_LAG(15901),
    AUDIO_LAG(15902),
    CHUNK_DOWNLOAD_FAILURE(15903),
    UNSUPPORTED_TRACK(15904),
    UNSUPPORTED_FEATURE(15905),
    RETRY_NETWORK_LOAD_FAILURE(15906),
    AUDIOFOCUS_REQUEST_FAILURE(15907),;

    final int code;

    private PlaybackMinorErrorCode(int code)
    {
        this.code = code;
    }

    public final int getCode()
    {
        return this.code;
    }
}
