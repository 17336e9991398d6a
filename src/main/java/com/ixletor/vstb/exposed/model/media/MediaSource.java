package com.ixletor.vstb.exposed.model.media;

/**
 * An enumeration of valid sources in which the history and streams are located.
 * 
 */
public enum MediaSource
{
    /** An unknown source. */
    UNKNOWN,
    /** Streams are on the local filesystem. */
    LOCAL_FILE_SYSTEM,
    /** Streams and history are located on a HTTP streaming server. */
    HTTP_STREAMING;
}
