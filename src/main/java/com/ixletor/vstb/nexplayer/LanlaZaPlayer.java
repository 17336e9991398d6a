package com.ixletor.vstb.nexplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorCode;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;

import java.util.Collections;
import java.util.List;

/**
 * The player plugin of the NexPlayer engine. The engine's native libraries are not in the tree,
 * so this plugin offers no format and every player request fails as not supported.
 */
public class LanlaZaPlayer implements PlayerPluginInterface {

    public static final String PLUGIN_ID = "NEXPLAYER";

    public String getId() {
        return PLUGIN_ID;
    }

    /**
     * "Unknown" while no engine is loaded.
     */
    public String getVersion() {
        return "Unknown";
    }

    public void requestPlayer(Context context, PlaybackItem playbackItem, ViewGroup videoViewParent,
            PlayerPluginInterface.PlayerPluginInterfaceListener listener) {
        CoreManager.aLog().w("NexPlayer engine not available - cannot create a player for " + playbackItem);
        listener.onPlayerCreationFailed(new PluginPlayerErrorInfo.Builder(PluginPlayerErrorCode.PLUGIN_PLAYER_NOT_SUPPORTED)
                .setErrorDescription("NexPlayer engine not available").build());
    }

    public List<MediaFormat> getSupportedFormats() {
        return Collections.emptyList();
    }

    public int getNumberOfSimultaneousPlayerInstancesAllowed() {
        return 1;
    }

    public boolean isNativePlayer() {
        return false;
    }
}
