package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import java.util.List;

/**
 * The stored hit and view counts of an item's cue points.
 */
public interface PlaybackCuePointHistory
{
    PlaybackItem getPlaybackItem();

    List<CuePointRecord> getCuePointRecords();

    /**
     * The counts of one cue point.
     */
    interface CuePointRecord
    {
        String getId();

        int getHitCount();

        int getViewCount();
    }
}
