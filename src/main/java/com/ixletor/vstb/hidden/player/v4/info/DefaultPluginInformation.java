/*
 * Answers the plugin queries from the two plugins and the player given at construction, asking
 * them again on each call.
 */
package com.ixletor.vstb.hidden.player.v4.info;

import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

/**
 * Which player and DRM agent plugins play a controller's item: their ids and versions, and the
 * player's render mode.
 */
public class DefaultPluginInformation implements PluginInformation {

    private final DRMAgentPluginInterface agentPlugin;
    private final PlayerPluginInterface playerPlugin;
    private final PlayerInterface player;

    public DefaultPluginInformation(DRMAgentPluginInterface agentPlugin, PlayerPluginInterface playerPlugin, PlayerInterface player) {
        this.agentPlugin = agentPlugin;
        this.playerPlugin = playerPlugin;
        this.player = player;
    }

    @Override
    public String getPlayerName() {
        // The name and version come from the plugin's id and version, and are null whenever that
        // plugin was passed as null.
        return playerPlugin != null ? playerPlugin.getId() : null;
    }

    @Override
    public String getPlayerVersion() {
        return playerPlugin != null ? playerPlugin.getVersion() : null;
    }

    @Override
    public String getAgentName() {
        return agentPlugin != null ? agentPlugin.getId() : null;
    }

    @Override
    public String getAgentVersion() {
        return agentPlugin != null ? agentPlugin.getVersion() : null;
    }

    @Override
    @PlayerInterface.RenderMode
    public int getPlayerRenderMode() {
        // Unlike the plugin getters this has no null check, so it needs a non-null player.
        return player.getRenderMode();
    }
}
