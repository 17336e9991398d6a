// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import java.io.File;

/** An episode of a series: a content item with an expiry date; a downloaded one knows its file. */
public class Episode extends Content {
    private long expiryDate;
    private File file;
    private boolean previouslyViewedByUser;
    private long sizeInBytes;
    private long durationInSeconds;

    public Episode(long id, String contextPath) {
        super(id, contextPath);
    }

    /** When the downloaded episode expires, in milliseconds since the epoch (its media's Expires); 0 if not known. */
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

    File getFile() {
        return file;
    }

    /** Records the downloaded media: its file, size, playing time and expiry (ms since the epoch). */
    void setDownloaded(File file, long sizeInBytes, long durationInSeconds, long expiryDate) {
        this.file = file;
        this.sizeInBytes = sizeInBytes;
        this.durationInSeconds = durationInSeconds;
        this.expiryDate = expiryDate;
    }
}
