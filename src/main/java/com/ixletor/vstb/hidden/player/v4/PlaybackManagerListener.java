package com.ixletor.vstb.hidden.player.v4;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

/**
 * Hears of the plugins a {@link PlaybackManager} registers and of the playback it shuts down.
 */
public interface PlaybackManagerListener
{
    void onDrmAgentPluginRegistered(DRMAgentPluginInterface drmAgentPluginInterface);

    void onDrmAgentPluginUnregistered(DRMAgentPluginInterface drmAgentPluginInterface);

    void onPlayerPluginRegistered(PlayerPluginInterface playerPluginInterface);

    void onPlayerPluginUnregistered(PlayerPluginInterface playerPluginInterface);

    void onPlayerShutdownCompleted(PlaybackItem playbackItem);
}
