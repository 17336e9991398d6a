/*
 * Describes cache status: a lifecycle enum, EPG download progress as current and maximum values, a
 * channel-populated flag and listener registration.
 */
package com.att.android.uverse.database;

public interface CacheState {
    
    public enum DatabaseState {
        UNAVAILABLE,
        NOT_DOWNLOADED,
        DOWNLOADING,
        DOWNLOADED,
        DOWNLOADING_UPDATE
    }
    
    public int getCurrentEpgDownloadMax();

    public int getCurrentEpgDownloadProgress();

    public void setChannelCachePopulated(boolean populated);
    
    public void addCacheStateListener(BaseCacheStateListener listener);
    public void removeCacheStateListener(BaseCacheStateListener listener);

}
