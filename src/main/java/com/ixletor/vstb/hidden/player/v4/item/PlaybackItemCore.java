/*
 * Holds what is needed to play one media item: an authorization object, playback properties, an
 * optional explicit URL, an agent context and an agent extension. Each value is set and read on
 * its own, with no checks; the only logic is that the playback URL falls back to the authorization
 * object's content URL when none has been set.
 */
package com.ixletor.vstb.hidden.player.v4.item;

import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.PlaybackAgentExtension;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

public class PlaybackItemCore {

    private MediaAuthorizationObject mediaAuthorizationObject;
    private MediaPlaybackProperties mediaPlaybackProperties;
    private String playbackUrl;
    /**
     * Kept as a plain Object and never inspected here, so callers must cast it back to the type
     * they stored.
     */
    private Object agentContext;

    private PlaybackAgentExtension agentExtension;

    public MediaAuthorizationObject getMediaAuthorizationObject() {
        return mediaAuthorizationObject;
    }

    public void setMediaAuthorizationObject(MediaAuthorizationObject mediaAuthorizationObject) {
        this.mediaAuthorizationObject = mediaAuthorizationObject;
    }

    public String getPlaybackUrl() {
        // A non-null explicit URL always wins over the authorization object's; with neither set,
        // null is returned.
        if (playbackUrl == null && mediaAuthorizationObject != null) {
            return mediaAuthorizationObject.getContentUrl();
        }
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        // Passing null brings back the fallback to the authorization object's content URL.
        this.playbackUrl = playbackUrl;
    }

    public MediaPlaybackProperties getMediaPlaybackProperties() {
        return mediaPlaybackProperties;
    }

    public void setMediaPlaybackProperties(MediaPlaybackProperties mediaPlaybackProperties) {
        this.mediaPlaybackProperties = mediaPlaybackProperties;
    }

    /**
     * Returns the agent context.
     *
     * @return the object which represents the agent context
     */
    public Object getAgentContext() {
        return agentContext;
    }

    /**
     * Sets the agent context.
     *
     * @param agentContext the object which represents the agent context
     */
    public void setAgentContext(Object agentContext) {
        this.agentContext = agentContext;
    }


    public PlaybackAgentExtension getAgentExtension() {
        return agentExtension;
    }

    public void setAgentExtension(PlaybackAgentExtension agentExtension) {
        this.agentExtension = agentExtension;
    }
}
