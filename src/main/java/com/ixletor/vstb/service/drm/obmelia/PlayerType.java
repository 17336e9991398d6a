package com.ixletor.vstb.service.drm.obmelia;

import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

/**
 * Used to track DRM PlayerType.
 */
public enum PlayerType {
    UNKNOWN("UNKNOWN"),
    XOPLAYER("XOPLAYER"),
    NEXPLAYER("NEXPLAYER");
    
    private final String pluginPlayerId;
    
    PlayerType(String playerId) {
        pluginPlayerId = playerId;
    }
    
    public String getPluginPlayerId() {
        return pluginPlayerId;
    }
    
    /**
     * Get the PlayerType based on the playerPlugin's ID string, or <code>UNKNOWN</code> if the PlayerType cannot be determined.
     * @param playerPlugin The player plugin
     * @return The PlayerType for the given playerPlugin.
     */
    public static PlayerType getPlayerType(PlayerPluginInterface playerPlugin) {
        // NEXPLAYER matches any id that contains its name, for example "NEXPLAYER_2". XOPLAYER
        // needs an exact match. The NEXPLAYER test runs first, so it takes precedence.
        if (playerPlugin.getId().indexOf(NEXPLAYER.getPluginPlayerId()) != -1) {
            return NEXPLAYER;
        }
        if (playerPlugin.getId().equals(XOPLAYER.getPluginPlayerId())) {
            return XOPLAYER;
        }
        return UNKNOWN;
    }
}
