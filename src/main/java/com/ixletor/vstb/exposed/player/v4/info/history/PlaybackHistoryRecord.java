package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * The stored playback history of one item: where it resumes, where the ad checks restart, and
 * whether it was watched.
 */
public interface PlaybackHistoryRecord
{
    PlaybackItem getPlaybackItem();

    /**
     * @return the position, in milliseconds, playback resumes from
     */
    long getResumeTime();

    /**
     * @return the position, in milliseconds, ad checks restart from
     */
    long getAdCheckTime();

    long getDuration();

    boolean getHasWatched();
}
