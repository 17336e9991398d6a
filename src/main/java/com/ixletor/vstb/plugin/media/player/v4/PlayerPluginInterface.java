package com.ixletor.vstb.plugin.media.player.v4;

import com.ixletor.vstb.plugin.PluginInterface;

/**
 * A plugin that makes players.
 */
public interface PlayerPluginInterface extends PluginInterface {
}
