package com.ixletor.vstb.exposed.model.media;

import org.json.JSONObject;

/**
 * An interface that contains information about the media.
 * 
 */
public interface MediaDescription
{
    /**
     * A user-friendly name associated with this media.
     * 
     * @return Media Name.
     */
    public String getName();

    /**
     * Media category.
     * 
     * @return {@link MediaType}
     */
    public MediaType getMediaType();

    /**
     * Extended media attributes.
     * 
     * @return Extended attributes.
     */
    public JSONObject getExtendedAttributes();
}
