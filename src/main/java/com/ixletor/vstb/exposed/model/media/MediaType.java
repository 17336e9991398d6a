package com.ixletor.vstb.exposed.model.media;

/**
 * An enumeration of valid media categories.
 * 
 */
public enum MediaType
{
    /** An unknown media category. */
    UNKNOWN( "UNKNOWN" ),
    /** Represents an audio stream. */
    AUDIO( "AUDIO" ),
    /** Represents a live audio stream. */
    AUDIO_LIVE( "AUDIO_LIVE" ),
    /** Represents a downloaded audio stream. */
    AUDIO_DOWNLOAD( "AUDIO_DOWNLOAD" ),
    /** Represents a video stream. */
    VIDEO( "VIDEO" ),
    /** Represents a live video stream. */
    VIDEO_LIVE( "VIDEO_LIVE" ),
    /** Represents a downloaded video stream. */
    VIDEO_DOWNLOAD( "VIDEO_DOWNLOAD" ),
    /** Represents a text stream. */
    TEXT( "TEXT" ),
    /** Represents a metadata stream. */
    METADATA( "METADATA" );

    /**
     * toString() is final and returns this label, not name(). Renaming a constant leaves its
     * string form unchanged unless the label changes too.
     */
    private final String label;

    private MediaType( String label )
    {
        this.label = label;
    }

    /** {@inheritDoc} */
    @Override
    public final String toString()
    {
        return label;
    }
}
