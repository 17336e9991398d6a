package com.ixletor.vstb.exposed.download;

import com.ixletor.vstb.exposed.player.v4.item.PlaybackCacheItem;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * An implementation of the {@link IDownloadPlaybackSession} interface for creating {@link PlaybackItem}s from a
 * {@link DownloadTask} instance.
 *
 */
public class DownloadPlaybackSession implements IDownloadPlaybackSession {

    //==============================================
    // Internal
    //==============================================

    private DownloadTask task;

    //==============================================
    // Constructor(s)
    //==============================================

    DownloadPlaybackSession(DownloadTask task) {
        this.task = task;
    }

    //==============================================
    // Override/Implement Superclass/Interface Methods
    //==============================================

    @Override
    public void dispose(){

    }

    @Override
    public PlaybackItem makePlaybackItem(){
        // Built fresh on each call from the task's latest cache item. That item is replaced
        // whenever the download manager reports an event for it.
        return new PlaybackCacheItem(task.getCacheItem());
    }

}
