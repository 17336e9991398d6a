package com.ixletor.vstb.exposed.model.media;

import com.ixletor.vstb.exposed.model.media.drm.DRMType;

/**
 * An interface that represents the information about the media item.
 * 
 */
public interface MediaItem
{
    /** Core's VSTB plugin Id */
    public static final String VSTB_PLUGIN_ID = "vstb";

    /**
     * Gets whether this media item is DRM-protected.
     * 
     * @return true if protected, else false
     */
    public boolean isProtected();

    /**
     * The owning plugin identifier.
     * 
     * @return Plugin ID.
     * @see #VSTB_PLUGIN_ID
     */
    public String getPluginId();

    /**
     * The unique identifier to locate the media.
     * 
     * @return Media ID.
     */
    public String getId();

    /**
     * Gets the media description information.
     * 
     * @return {@link MediaDescription}
     */
    public MediaDescription getMediaDescription();

    /**
     * Source / location of the streams. All streams must be for one particular source and not mixed.
     * 
     * @return {@link MediaSource}
     */
    public MediaSource getMediaSource();

    /**
     * Returns the {@link DRMType} for the media item. It is expected that all media stream URLs associated with this {@code MediaItem} have the same {@link DRMType}.
     * 
     * @return {@link DRMType}
     */
    public DRMType getDRMType();

    /**
     * Returns the {@link MediaFormat} for the media item. It is expected that all media stream URLs associated with this {@code MediaItem} have the same {@link MediaFormat}.
     * 
     * @return {@link MediaFormat}
     */
    public MediaFormat getMediaFormat();

    /**
     * Returns the {@link MediaContainerDescriptor} for the media item. Please use this instead of two separate calls to {@link #getDRMType()} and {@link #getMediaFormat()}
     * 
     * @return The {@link MediaContainerDescriptor} for the media.
     */
    public MediaContainerDescriptor getMediaContainerDescriptor();

    /**
     * Gets the event reporting media ID for the media item.
     * 
     * @return String
     */
    public String getEventMediaId();

    /**
     * Gets the event reporting source for the media item.
     * 
     * @return String
     */
    public String getEventMediaSource();
}
