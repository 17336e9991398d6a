// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.net.NetworkInfo;

import java.util.Vector;

/** Told how the download queue and its items progress. */
public interface DownloadListener {
    void onDownloadComplete(Episode episode);

    void onDownloadFailed(Episode episode, QPError error);

    void onDownloadAutoPaused(QPError error);

    void onDownloadProgressUpdate(QueueItem queueItem);

    void onDownloadQueueUpdate(Vector<QueueItem> downloadQueue);

    void onDownloadQueueInterrupted(QPError error);

    void onDownloadInterrupted(QueueItem queueItem, QPError error);

    /** Asked when the network changes while items are queued: true stops the queue so the user can be asked. */
    boolean shouldInterruptQueueToPromptUser(NetworkInfo newNetwork);

    void onEpisodeNotQueued(Episode episode, QPError error);
}
