package com.ixletor.vstb.exposed.player.v4.info;

import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;

/**
 * Names and versions of the player and DRM agent a controller plays with.
 */
public interface PluginInformation {

    String getPlayerName();

    String getPlayerVersion();

    String getAgentName();

    String getAgentVersion();

    @PlayerInterface.RenderMode
    int getPlayerRenderMode();
}
