package com.ixletor.vstb.exposed.download;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * A playback session for a completed download.
 */
public interface IDownloadPlaybackSession {

    /**
     * Creates the <code>PlaybackItem</code> for this session.
     *
     * @return The playback item.
     */
    PlaybackItem makePlaybackItem();

    /**
     * Releases this session once it is no longer needed.
     */
    void dispose();

}
