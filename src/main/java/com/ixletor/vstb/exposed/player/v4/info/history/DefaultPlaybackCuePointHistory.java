/*
 * Holds the cue point history of one playback item: the item, and one record per cue point with
 * its user hit and view counts. The nested record class builds that list from cue points, copying
 * each point's id and counts at the time of the call.
 */
package com.ixletor.vstb.exposed.player.v4.info.history;

import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Default {@link PlaybackCuePointHistory}.
 */
public class DefaultPlaybackCuePointHistory implements PlaybackCuePointHistory
{
    /**
     * Marked transient, so serialization that honors the modifier leaves the item out while the
     * records are kept.
     */
    private final transient PlaybackItem playbackItem;
    private final List<CuePointRecord> cuePointRecords;

    public DefaultPlaybackCuePointHistory(PlaybackItem playbackItem, List<CuePointRecord> cuePointRecords)
    {
        this.playbackItem = playbackItem;
        // The list is stored as given, so later changes the caller makes to it show through
        // getCuePointRecords().
        this.cuePointRecords = cuePointRecords;
    }

    @Override
    public PlaybackItem getPlaybackItem()
    {
        return this.playbackItem;
    }

    @Override
    public List<CuePointRecord> getCuePointRecords()
    {
        return this.cuePointRecords;
    }

    /**
     * Default {@link CuePointRecord}, holding a cue point's user counts.
     */
    public static class DefaultCuePointRecord implements CuePointRecord
    {
        private final String id;
        private final int hitCount;
        private final int viewCount;

        public DefaultCuePointRecord(String id, int hitCount, int viewCount)
        {
            this.id = id;
            this.hitCount = hitCount;
            this.viewCount = viewCount;
        }

        /**
         * @param cuePoints the cue points
         * @return one record per cue point, with its user hit and view counts
         */
        public static List<CuePointRecord> getCuePointRecords(List<CuePoint> cuePoints)
        {
            List<CuePointRecord> records = new ArrayList<CuePointRecord>();
            // Records follow the order of the cue points, and an empty list gives an empty list.
            // The counts are ints copied here, so later changes on a cue point do not alter its
            // record.
            for (CuePoint cuePoint : cuePoints)
            {
                records.add(new DefaultCuePointRecord(cuePoint.getId(), cuePoint.getUserHitCount(), cuePoint.getUserViewCount()));
            }
            return records;
        }

        @Override
        public String getId()
        {
            return this.id;
        }

        @Override
        public int getHitCount()
        {
            return this.hitCount;
        }

        @Override
        public int getViewCount()
        {
            return this.viewCount;
        }
    }
}
