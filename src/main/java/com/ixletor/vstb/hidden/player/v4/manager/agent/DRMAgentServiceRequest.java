/*
 * Read-only view of one DRM agent request. The tracker returns it from getRequest(), and the $7
 * runnable passes it to onDrmAgentReloadRequired.
 */
package com.ixletor.vstb.hidden.player.v4.manager.agent;

import android.content.Context;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentServiceCallbackHandler;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

public interface DRMAgentServiceRequest
{
    boolean getShouldPreRequestLicense();
    
    PlaybackItem getPlaybackItem();
    
    DRMAgentServiceCallbackHandler getDRMAgentCallbackService();
    
    PlayerPluginInterface getPlayerPluginInterface();
    
    Context getContext();
}
