package com.obmelia.drmagent.v2;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Class encapsulating an entry cached in the DRMAgent.
 */
public class DRMCacheInfo {

    /**
     * Computes the stored size for a cache entry. It receives the cache name, not the URI.
     */
    public interface CalculateCachedSizeCallback {
        public long calculate(String contentId);
    }

    private URI mURI;
    private final String mCacheName;
    private DRMCacheState mDRMCacheState;
    private long mDurationCached;
    private long mDuration;
    /**
     * Boxed so that null means not yet calculated; getCachedDataSize fills it in.
     */
    private Long mCachedDataSize;
    private long mLastWrite;
    private long mLastRead;
    private DRMContent.VideoQualityLevel mCachedVideoQualityLevel;
    private List<DRMContent.AudioTrack> mCachedAudioTracks;
    private List<DRMContent.SubtitleTrack> mCachedSubtitleTracks;

    /**
     * Must be non-null by the time getCachedDataSize is called, as it is dereferenced there.
     */
    private CalculateCachedSizeCallback mCalculateCachedSizeCallback;

    public DRMCacheInfo(URI drmURI,
                        String cacheName,
                        DRMCacheState drmCacheState,
                        DRMContent.VideoQualityLevel cachedVideoQualityLevel,
                        List<DRMContent.AudioTrack> cachedAudioTracks,
                        List<DRMContent.SubtitleTrack> cachedSubtitleTracks,
                        long duration,
                        long durationCached,
                        long lastRead,
                        long lastWrite,
                        CalculateCachedSizeCallback cachedSizeCallback) {
        // Lists are stored as given, not copied, and the getters return them directly, so outside
        // changes show through.
        mCacheName = cacheName;
        mDRMCacheState = drmCacheState;
        mDurationCached = durationCached;
        mLastRead = lastRead;
        mLastWrite = lastWrite;
        mURI = drmURI;
        mCachedVideoQualityLevel = cachedVideoQualityLevel;
        mCachedAudioTracks = cachedAudioTracks;
        mCachedSubtitleTracks = cachedSubtitleTracks;
        mDuration = duration;
        mCalculateCachedSizeCallback = cachedSizeCallback;
    }

    /**
     * Returns the state of the DRM cache data.
     *
     * @return State of the DRMCacheState.
     */
    public DRMCacheState getDRMCacheState() {
        return mDRMCacheState;
    }

    /**
     * Returns the size of the cached data in this entry.
     *
     * @param useCachedValue Indicates whether a previously calculated value may be returned instead of
     *                       calculating it again.
     * @return The size of the cached data.
     */
    public long getCachedDataSize(boolean useCachedValue) {
        // The first call always runs the callback, since no value is stored yet. Later calls reuse
        // the stored value only when asked to.
        if(useCachedValue && mCachedDataSize != null) {
            return mCachedDataSize;
        }

        // A recalculation overwrites the stored value, which can also change the results of equals
        // and hashCode for this entry.
        mCachedDataSize = mCalculateCachedSizeCallback.calculate(mCacheName);
        return mCachedDataSize;
    }

    /**
     * Returns the duration of the cached data.
     *
     * @return The cached duration.
     */
    public long getDurationCached() {
        return mDurationCached;
    }

    /**
     * Returns the time when the entry was last read.
     *
     * @return Time when the entry was last read.
     */
    public long getLastRead() {
        return mLastRead;
    }

    /**
     * Returns the time when the entry was last written.
     *
     * @return Time when the entry was last written.
     */
    public long getLastWrite() {
        return mLastWrite;
    }

    /**
     * Returns the URI of the DRM package.
     *
     * @return The DRM package URI.
     */
    public URI getURI() {
        return mURI;
    }

    /**
     * Returns the video quality level of the cached content.
     *
     * @return The video quality level of the cached content.
     */
    public DRMContent.VideoQualityLevel getCachedVideoQualityLevel() {
        return mCachedVideoQualityLevel;
    }

    /**
     * Returns the audio tracks of the cached content.
     *
     * @return The audio tracks of the cached content.
     */
    public List<DRMContent.AudioTrack> getCachedAudioTracks() {
        return mCachedAudioTracks;
    }

    /**
     * Returns the duration of the cached content.
     *
     * @return The duration of the cache entry.
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * Returns the subtitle tracks of the cached content.
     *
     * @return The subtitle tracks of the cached content.
     */
    public List<DRMContent.SubtitleTrack> getCachedSubtitleTracks() {
        return mCachedSubtitleTracks;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DRMCacheInfo)) return false;

        DRMCacheInfo that = (DRMCacheInfo) o;

        // The lazily stored size takes part in equality, so an entry whose size was calculated no
        // longer equals an otherwise identical one where it was not. The cache name and the
        // callback are not compared.
        if (mCachedDataSize != null ? !mCachedDataSize.equals(that.mCachedDataSize) : that.mCachedDataSize != null)
            return false;
        if (mDuration != that.mDuration) return false;
        if (mDurationCached != that.mDurationCached) return false;
        if (mLastRead != that.mLastRead) return false;
        if (mLastWrite != that.mLastWrite) return false;
        if (mCachedAudioTracks != null ? !mCachedAudioTracks.equals(that.mCachedAudioTracks) : that.mCachedAudioTracks != null)
            return false;
        if (mCachedSubtitleTracks != null ? !mCachedSubtitleTracks.equals(that.mCachedSubtitleTracks) : that.mCachedSubtitleTracks != null)
            return false;
        if (mCachedVideoQualityLevel != null ? !mCachedVideoQualityLevel.equals(that.mCachedVideoQualityLevel) : that.mCachedVideoQualityLevel != null)
            return false;
        if (mDRMCacheState != that.mDRMCacheState) return false;
        if (mURI != null ? !mURI.equals(that.mURI) : that.mURI != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = mURI != null ? mURI.hashCode() : 0;
        result = 31 * result + (mDRMCacheState != null ? mDRMCacheState.hashCode() : 0);
        // Folds the 64-bit value into an int as Long.hashCode does. For 5000 the high half is
        // zero, giving 5000.
        result = 31 * result + (int) (mDurationCached ^ (mDurationCached >>> 32));
        result = 31 * result + (int) (mDuration ^ (mDuration >>> 32));
        result = 31 * result + (mCachedDataSize != null ? mCachedDataSize.hashCode() : 0);
        result = 31 * result + (int) (mLastWrite ^ (mLastWrite >>> 32));
        result = 31 * result + (int) (mLastRead ^ (mLastRead >>> 32));
        result = 31 * result + (mCachedVideoQualityLevel != null ? mCachedVideoQualityLevel.hashCode() : 0);
        result = 31 * result + (mCachedAudioTracks != null ? mCachedAudioTracks.hashCode() : 0);
        result = 31 * result + (mCachedSubtitleTracks != null ? mCachedSubtitleTracks.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DRMCacheInfo{" +
                "mURI=" + mURI +
                ", mDRMCacheState=" + mDRMCacheState +
                ", mDurationCached=" + mDurationCached +
                ", mDuration=" + mDuration +
                ", mCachedDataSize=" + mCachedDataSize +
                ", mLastWrite=" + mLastWrite +
                ", mLastRead=" + mLastRead +
                ", mCachedVideoQualityLevel=" + mCachedVideoQualityLevel +
                ", mCachedAudioTracks=" + mCachedAudioTracks +
                ", mCachedSubtitleTracks=" + mCachedSubtitleTracks +
                '}';
    }

    /**
     * Returns a download and play request for the cached content.
     *
     * @return the download and play request.
     */
    public DRMContent.DownloadAndPlayRequest getDownloadAndPlayRequest() {
        // The track lists are copied so changes to the request leave this entry untouched. Both
        // lists must be non-null, as the ArrayList copy constructor rejects null.
        final DRMContent.DownloadAndPlayRequest dapr = new DRMContent.DownloadAndPlayRequest();
        dapr.mAudioTracks = new ArrayList<DRMContent.AudioTrack>(mCachedAudioTracks);
        dapr.mSubtitleTracks = new ArrayList<DRMContent.SubtitleTrack>(mCachedSubtitleTracks);
        dapr.mVideoQualityLevel = mCachedVideoQualityLevel;
        // Only the video quality level is cached, so audio falls back to the default level.
        dapr.mAudioQualityLevel = DRMContent.DEFAULT_AUDIO_QUALITY_LEVEL;
        return dapr;
    }
}
