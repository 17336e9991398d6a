package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * Default {@link PlaybackHistoryRecord}: an item once watched stays watched.
 */
public class DefaultPlaybackHistoryRecord implements PlaybackHistoryRecord
{
    private final transient PlaybackItem playbackItem;
    private final long adCheckTime;
    private final long resumeTime;
    private final long duration;
    private final boolean hasWatched;

    /**
     * @param existing the record stored so far, or null
     * @param playbackItem the item
     * @param adCheckTime the position ad checks restart from
     * @param resumeTime the position playback resumes from
     * @param duration the item's duration
     * @param watched whether this session counts the item as watched
     */
    public DefaultPlaybackHistoryRecord(PlaybackHistoryRecord existing, PlaybackItem playbackItem, long adCheckTime, long resumeTime, long duration, boolean watched)
    {
        this.playbackItem = playbackItem;
        this.adCheckTime = adCheckTime;
        this.resumeTime = resumeTime;
        this.duration = duration;
        this.hasWatched = watched || (existing != null && existing.getHasWatched());
    }

    @Override
    public PlaybackItem getPlaybackItem()
    {
        return this.playbackItem;
    }

    @Override
    public long getResumeTime()
    {
        return this.resumeTime;
    }

    @Override
    public long getAdCheckTime()
    {
        return this.adCheckTime;
    }

    @Override
    public long getDuration()
    {
        return this.duration;
    }

    @Override
    public boolean getHasWatched()
    {
        return this.hasWatched;
    }
}
