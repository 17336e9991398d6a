package com.ixletor.cpp.exposed.download;

import java.util.List;

/**
 * A media item kept in the local cache, downloaded track by track by the native library.
 */
public interface CachedMediaItem {

    /**
     * How much of the item is in the cache.
     */
    enum CacheStatus {
        NONE,
        PARTIAL,
        COMPLETE
    }

    void setListener(CachedMediaItemListener listener);

    CachedMediaItemListener getListener();

    String getRemoteUrl();

    String getLocalUrl();

    CacheStatus getCacheStatus();

    long getCachedSize();

    float getProgress();

    List<MediaTrack> getCachedTracks();

    List<MediaTrack> getTracks();

    void start(List<MediaTrack> tracks);

    void start(MediaTrackType type, String trackId, String remoteSideloadUrl, String name, String language, int bitrate);

    void resume();

    void stop();

    void delete();

    void release();
}
