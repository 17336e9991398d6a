/*
 * Strategy for one playback item: from maps of the available DRM agent and player plugins, it
 * returns the DRM agent and the player to use.
 */
package com.ixletor.vstb.exposed.player.v4.selector;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.Map;

/**
 * Picks the player and the DRM agent for a playback item.
 */
public interface PlayerSelector {

    DRMAgentPluginInterface selectDRMAgent( PlaybackItem playbackItem, Map< String, DRMAgentPluginInterface > allDRMAgents );

    PlayerPluginInterface selectPlayer( PlaybackItem playbackItem, Map< String, PlayerPluginInterface > allPlayers );
}
