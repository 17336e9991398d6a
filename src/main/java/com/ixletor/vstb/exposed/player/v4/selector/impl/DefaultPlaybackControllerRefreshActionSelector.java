/*
 * Decides whether an item may play on the current network and which refresh action to take. Items
 * on the local file system play on any network. Streamed items follow the cellular and Wi-Fi
 * runtime switches in the library configuration, are refused when there is no network access, and
 * are allowed for any other status. No refresh action is ever requested.
 */
package com.ixletor.vstb.exposed.player.v4.selector.impl;

import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerRefreshActionSelector;

public class DefaultPlaybackControllerRefreshActionSelector implements PlaybackControllerRefreshActionSelector {

    @Override
    public boolean allowPlaybackOverNetwork( PlaybackItem playbackItem, NetworkStatus networkStatus ) {
        if( playbackItem.getMediaSource() == MediaSource.LOCAL_FILE_SYSTEM) {
            return true;
        }
        else {
            if( networkStatus == NetworkStatus.CELL_NETWORK_ACCESS )
                return LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean( LibraryConfiguration.RuntimeKey.ALLOW_3G_STREAMING );
            else if( networkStatus == NetworkStatus.WIFI_NETWORK_ACCESS )
                return LibraryManager.getInstance().getConfiguration().getRuntimeParameterBoolean( LibraryConfiguration.RuntimeKey.ALLOW_WIFI_STREAMING );
            else if( networkStatus == NetworkStatus.NO_NETWORK_ACCESS )
                return false;
            // Reached for statuses other than the three checked above, including null.
            return true;
        }
    }

    @Override
    public PlaybackRefreshAction shouldPerformRefreshAction( PlaybackItem playbackItem, NetworkStatus networkStatus ) {
        // NONE for every item and every network status.
        return PlaybackRefreshAction.NONE;
    }
}
