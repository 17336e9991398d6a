package com.ixletor.vstb.exposed.player.v4.selector;

import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * Decides whether an item may play over the current network and what to do when the network changes.
 */
public interface PlaybackControllerRefreshActionSelector {

    boolean allowPlaybackOverNetwork( PlaybackItem playbackItem, NetworkStatus networkStatus );

    PlaybackRefreshAction shouldPerformRefreshAction( PlaybackItem playbackItem, NetworkStatus networkStatus );
}
