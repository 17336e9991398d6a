package com.ixletor.vstb.service.database;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

public interface PlaybackBookmarkRecord
  {

    PlaybackItem getPlaybackItem();

    /**
     * Returns the resume time of the item.
     *
     * @return the latest resume time.
     */
    long getResumeTime();

    /**
     * Returns the time when the item was last checked for ads.
     *
     * @return the time when the item was last checked for ads
     */
    long getAdCheckTime();

    boolean getHasWatched();

  }
