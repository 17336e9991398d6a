package com.ixletor.vstb.exposed.model.media;

import com.ixletor.core.config.exposed.util.PathBuilder;

/**
 * An enumeration of valid media formats.
 * 
 */
public enum MediaFormat
{
    /** An unknown media format. */
    UNKNOWN,
    /**
     * Media format is in PIFF (Protected Interoperable File Format by Microsoft) .piff. Implementations should make use of file extension to identify this, or other distinguishing characteristic. If there
     * is no such information associated with the media's source, use HLS, SMOOTHSTREAM, or DASH instead.
     */
    PIFF,
    /** Media format is in HLS (HTTP Live Streaming). Implementations should make use of file extension to identify this (.m3u8 and .m3u). */
    HLS,
    /** Media format is in SmoothStreaming. Implementations should make use of file extension to identify this (.ismv) or that .ism exists on the path. */
    SMOOTHSTREAM,
    /** Media format is in MP4. Implementations should make use of file extension to identify this (.mp4). */
    MP4,
    /** Media format is in Dynamic Adaptive Streaming over HTTP (DASH). Implementations should make use of file extension to identify this (.mpd). */
    MPEGDASH;

    /**
     * Returns the {@link MediaFormat} for a particular stream URL.
     * 
     * @param streamURL Stream URL
     * @return {@link MediaFormat}
     */
    public static MediaFormat getMediaFormatTypeFromUrl( String streamURL )
    {
        MediaFormat mediaFormat = MediaFormat.UNKNOWN;

        // Extension matching ignores case, so "LIVE.M3U8" gives HLS. A null extension gives
        // UNKNOWN, and unlisted extensions also give UNKNOWN.
        String fileExt = PathBuilder.getFileExtension( streamURL );
        if ( fileExt != null )
        {
            if ( fileExt.equalsIgnoreCase( "m3u8" ) || fileExt.equalsIgnoreCase( "m3u" ) )
            {
                mediaFormat = MediaFormat.HLS;
            }
            else if ( fileExt.equalsIgnoreCase( "mpd" ) )
            {
                mediaFormat = MediaFormat.MPEGDASH;
            }
            else if ( fileExt.equalsIgnoreCase( "mp4" ) )
            {
                mediaFormat = MediaFormat.MP4;
            }
            else if ( fileExt.equalsIgnoreCase( "piff" ) )
            {
                mediaFormat = MediaFormat.PIFF;
            }
            else if ( fileExt.equalsIgnoreCase( "ismv" ) || new PathBuilder( streamURL ).doesPathContainExtension( "ism" ) )
            {
                mediaFormat = MediaFormat.SMOOTHSTREAM;
            }
        }

        return mediaFormat;
    }
}
