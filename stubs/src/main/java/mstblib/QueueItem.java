// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

/** An item of the download queue: the episode, how far it has got and where it stands. */
public class QueueItem {

    public enum Status { QUEUED, DOWNLOADING, PAUSED, FAILED, INTERRUPTED, COMPLETE, CANCELLED }

    private final Episode episode;
    private volatile Status status = Status.QUEUED;
    private volatile double percentDownloaded;

    QueueItem(Episode episode) {
        this.episode = episode;
    }

    public Episode getEpisode() {
        return episode;
    }

    public long getContentId() {
        return episode.getId();
    }

    public String getCategoryContextPath() {
        return episode.getContextPath();
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    /** 0 to 100. */
    public double getPercentDownloaded() {
        return percentDownloaded;
    }

    void setPercentDownloaded(double percentDownloaded) {
        this.percentDownloaded = percentDownloaded;
    }

    /** The item as it stands now, for a report. */
    QueueItem copy() {
        QueueItem copy = new QueueItem(episode);
        copy.status = status;
        copy.percentDownloaded = percentDownloaded;
        return copy;
    }
}
