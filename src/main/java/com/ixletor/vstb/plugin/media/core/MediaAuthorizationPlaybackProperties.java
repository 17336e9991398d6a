package com.ixletor.vstb.plugin.media.core;

import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

/**
 * 
 * <p>
 * This interface provides the playback details for a particular asset contained within a {@link MediaAuthorizationObject}
 * </p>
 * 
 * @see MediaAuthorizationObject#getPlaybackProperties()
 * 
 */
public interface MediaAuthorizationPlaybackProperties extends MediaPlaybackProperties
{
}
