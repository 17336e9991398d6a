package com.ixletor.vstb.plugin.media.player.v4;

import android.content.Context;
import android.view.ViewGroup;

import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.PluginInterface;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

import java.util.List;

/**
 * A plugin that makes players.
 */
public interface PlayerPluginInterface extends PluginInterface {

    /**
     * Told whether the requested player was created.
     */
    interface PlayerPluginInterfaceListener {

        void onPlayerCreated(PlayerInterface player);

        void onPlayerCreationFailed(PluginPlayerErrorInfo errorInfo);
    }

    /**
     * Creates a player for the item in the given view group and hands it to the listener.
     */
    void requestPlayer(Context context, PlaybackItem playbackItem, ViewGroup videoViewParent, PlayerPluginInterfaceListener listener);

    List<MediaFormat> getSupportedFormats();

    int getNumberOfSimultaneousPlayerInstancesAllowed();

    boolean isNativePlayer();
}
