/*
 * Holds one playback item with its resume time, ad-check time and watched flag. Each value is set
 * once in the constructor and returned unchanged by its getter.
 */
package com.ixletor.vstb.service.database;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public class DefaultPlaybackBookmarkRecord implements PlaybackBookmarkRecord
{
    private final PlaybackItem playbackItem;
    private final long adCheckTime;
    private final long resumeTime;
    private final boolean hasWatched;

    /**
     * The parameter order is resumeTime then adCheckTime, the reverse of the field order. Both are
     * long, so a caller that swaps them still compiles.
     */
    public DefaultPlaybackBookmarkRecord(PlaybackItem playbackItem, long resumeTime, long adCheckTime, boolean hasWatched)
    {
        this.playbackItem = playbackItem;
        this.resumeTime = resumeTime;
        this.adCheckTime = adCheckTime;
        this.hasWatched = hasWatched;
    }

    @Override
    public PlaybackItem getPlaybackItem()
    {
        return playbackItem;
    }

    @Override
    public long getAdCheckTime()
    {
        return adCheckTime;
    }

    @Override
    public long getResumeTime()
    {
        return resumeTime;
    }

    @Override
    public boolean getHasWatched()
    {
        return hasWatched;
    }
}
