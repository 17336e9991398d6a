// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/** An episode of a series: a content item with an expiry date. */
public class Episode extends Content {
    private long expiryDate;
    private boolean previouslyViewedByUser;
    private long sizeInBytes;
    private long durationInSeconds;

    public Episode(long id, String contextPath) {
        super(id, contextPath);
    }

    /** When the episode expires, in seconds since the epoch; 0 if it does not. */
    public long getExpiryDate() {
        return expiryDate;
    }

    public long getSeriesId() {
        return getCategoryId();
    }

    public boolean isPreviouslyViewedByUser() {
        return previouslyViewedByUser;
    }

    long getSizeInBytes() {
        return sizeInBytes;
    }

    long getDurationInSeconds() {
        return durationInSeconds;
    }
}
