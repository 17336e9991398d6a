package com.ixletor.vstb.exposed.model.media.playlist;

import org.json.JSONObject;

/**
 * Common base functionality supported by all variants of a playlist/manifest. 
 *
 */
public interface MediaTrackVariant {
    
    /**
     * Returns the id of this stream variant, if specified.
     * This value is abstracted from either a stream variant specific attribute (e.g. {@code PROGRAM-ID})
     * or from standardized attributes.
     * @return if specified, the id of this stream variant, otherwise null
     */
    Integer getId();

    /**
     * Returns the name of this stream variant, if specified.
     * This value is abstracted from either a stream variant specific attribute (e.g. {@code NAME})
     * or from standardized attributes.
     * @return if specified, the name of this stream variant, otherwise null
     */
    String getName();
    
    /**
     * Returns the bandwidth value of this variant, if specified.
     * This value is abstracted from either a stream variant specific attribute (e.g. {@code BANDWIDTH})
     * or from standardized attributes.
     * @return if specified, the bandwidth value of this variant, otherwise null
     */
    Integer getBandwidth();
    
    /**
     * Returns the comma-separated list of codec types of this variant, if specified.
     * This value is abstracted from either a stream variant specific attribute (e.g. {@code CODECS})
     * or from standardized attributes.
     * @return if specified, the comma-separated list of codec types of this variant, otherwise null
     */
    String getCodecsDescription();

    /**
     * Returns the content URI of this variant, as specified in the media playlist.
     * This value is abstracted from the raw content of the variant (e.g. the URI line after the basic attributes)
     * or from standardized attributes.
     * @return if specified, the content URI of this variant, otherwise null
     */
    String getUri();
    
    /**
     * Returns the set of raw attributes read in this stream variant. 
     * @return the set of raw attributes read in this stream variant
     */
    JSONObject getAttributes();
}
