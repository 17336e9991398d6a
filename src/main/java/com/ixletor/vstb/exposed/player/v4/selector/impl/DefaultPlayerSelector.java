package com.ixletor.vstb.exposed.player.v4.selector.impl;

import android.text.TextUtils;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.selector.PlayerSelector;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.Map;

/**
 * Default implementation of PlayerSelector interface.
 * <p/>
 * Selection logic:
 * <ul>
 * <li>DRM agent: Return the first agent compatible with the playback item.
 * <li>Player: Return the player that downloaded a cached item if present. Otherwise, return the last non-native
 * player, or the first one on the list if all players are native.
 * </ul>
 */
public class DefaultPlayerSelector implements PlayerSelector {
    /**
     * Basic constructor
     */
    public DefaultPlayerSelector() {
    }

    /**
     * From the list of available agents, retrieve the first appropriate agent for the specified playback item.
     * <p>
     * This method will check:
     * <ul>
     * <li>If the playback item is playable directly from the physical disk, we will then pick the agent that downloaded the item initially.
     * <li>If the playback item is being streamed, we'll query the agents for their supported medias and return
     * the first agent that supports it.
     * </ul>
     *
     * @param playbackItem
     *            The item that will be played.
     * @param allDRMAgents
     *            The list of available DRMAgent plugins.
     * @return The first found compatible DRMAgent plugin instance, or <code>null</code> if none was found.
     */
    @Override
    public DRMAgentPluginInterface selectDRMAgent( PlaybackItem playbackItem, Map< String, DRMAgentPluginInterface > allDRMAgents ) {
        // Stays null when the map is empty or no agent matches.
        DRMAgentPluginInterface selectedAgent = null;

        for ( DRMAgentPluginInterface currentAgent : allDRMAgents.values() ) {
            // Cached items match the agent whose id equals the downloader plugin id. Streamed
            // items match on media container compatibility. Which match counts as "first" follows
            // the map's iteration order.
            if ( ( playbackItem != null ) &&
                    ( currentAgent != null ) &&
                    ( ( playbackItem instanceof PlaybackCacheItem ) ? TextUtils.equals( ((PlaybackCacheItem) playbackItem).getMediaCacheItem().getDownloaderPluginId(), currentAgent.getId() ) :
                    playbackItem.getMediaContainerDescriptor().isMediaFormatCompatible( currentAgent.getSupportedMediaContainers() ) ) ) {
                selectedAgent = currentAgent;
                break;
            }
        }

        CoreManager.aLog().d( "Selected Plugin:" + selectedAgent );

        return selectedAgent;
    }

    /**
     * From the list of available players, retrieve the first appropriate player for the provided item.
     * <p/>
     * The code is checking only if the item is from cache or not, to select the appropriate player.
     *
     * @param playbackItem  The item that will be played.
     * @param allPlayers
     *            The list of available player plugins.
     * @return A single compatible player plugin instance, or <code>null</code> if none was found.
     *
     */
    @Override
    public PlayerPluginInterface selectPlayer( PlaybackItem playbackItem, Map< String, PlayerPluginInterface > allPlayers ) {
        PlayerPluginInterface selectedPlayer = null;

        for ( PlayerPluginInterface currentPlayer : allPlayers.values() ) {
            // The player that downloaded a cached item wins at once and ends the scan.
            if ( ( playbackItem instanceof PlaybackCacheItem ) && TextUtils.equals( ((PlaybackCacheItem) playbackItem).getMediaCacheItem().getDownloaderPluginId(), currentPlayer.getId() ) ) {
                selectedPlayer = currentPlayer;
                break;
            }

            //  If we already have a player and the current one is native, don't select it
            if ( ( !currentPlayer.isNativePlayer() ) || ( selectedPlayer == null ) ) {
                selectedPlayer = currentPlayer;
            }
        }

        // Null only when the map is empty, since the first player is always taken when nothing is
        // selected yet.
        return selectedPlayer;
    }
}
