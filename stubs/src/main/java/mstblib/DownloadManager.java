// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The download queue, kept in memory. The stand-in has no content server, so queued items are
 * never fetched: they wait in the queue, in order, until they are cancelled, paused or moved.
 * Every change of the queue is reported to the listener and to the library's notification listener.
 */
public final class DownloadManager {
    /** Error code reported when content is queued while the library is not started. */
    static final int ERROR_LIBRARY_NOT_STARTED = 2;

    private static final Vector<QueueItem> queue = new Vector<>();
    private static final List<DownloadListener> notificationListeners = new ArrayList<>();
    private static DownloadListener listener;
    private static boolean servicePaused;

    private DownloadManager() {
    }

    public static synchronized void setListener(DownloadListener downloadListener) {
        listener = downloadListener;
    }

    static synchronized void addNotificationListener(DownloadListener notificationListener) {
        notificationListeners.add(notificationListener);
    }

    static synchronized void removeNotificationListener(DownloadListener notificationListener) {
        notificationListeners.remove(notificationListener);
    }

    /** A copy of the queue, first item first. */
    public static synchronized Vector<QueueItem> getDownloadQueue() {
        return new Vector<>(queue);
    }

    public static synchronized boolean isDownloadServicePaused() {
        return servicePaused;
    }

    public static void queueContentForDownload(Content content) {
        final Episode episode = content.asEpisode();
        synchronized (DownloadManager.class) {
            if (!ATTLibraryManager.isStarted()) {
                final QPError error = new QPError(ERROR_LIBRARY_NOT_STARTED, "Library not started",
                        "content " + content.getId() + " was not queued");
                for (DownloadListener l : listeners()) {
                    Callbacks.post(() -> l.onEpisodeNotQueued(episode, error));
                }
                return;
            }
            if (find(content.getId()) == null) {
                queue.add(new QueueItem(episode));
            }
        }
        queueChanged();
    }

    public static void cancelDownload(Content content) {
        boolean removed;
        synchronized (DownloadManager.class) {
            removed = queue.remove(find(content.getId()));
        }
        if (removed) {
            queueChanged();
        }
    }

    public static void pauseDownload(QueueItem item) {
        setStatus(item, QueueItem.Status.PAUSED, QueueItem.Status.QUEUED, QueueItem.Status.DOWNLOADING);
    }

    public static void resumeDownload(QueueItem item) {
        setStatus(item, QueueItem.Status.QUEUED, QueueItem.Status.PAUSED);
    }

    public static void retryFailedDownload(Episode episode) {
        QueueItem item;
        synchronized (DownloadManager.class) {
            item = find(episode.getId());
        }
        if (item != null) {
            setStatus(item, QueueItem.Status.QUEUED, QueueItem.Status.FAILED);
        }
    }

    public static void moveToTop(QueueItem item) {
        boolean moved;
        synchronized (DownloadManager.class) {
            QueueItem queued = find(item.getContentId());
            moved = queued != null && queue.indexOf(queued) > 0;
            if (moved) {
                queue.remove(queued);
                queue.add(0, queued);
            }
        }
        if (moved) {
            queueChanged();
        }
    }

    /** Resumes the paused items and the queue itself. */
    public static void resumeAllDownloads() {
        boolean changed = false;
        synchronized (DownloadManager.class) {
            servicePaused = false;
            for (QueueItem item : queue) {
                if (item.getStatus() == QueueItem.Status.PAUSED) {
                    item.setStatus(QueueItem.Status.QUEUED);
                    changed = true;
                }
            }
        }
        if (changed) {
            queueChanged();
        }
    }

    private static void setStatus(QueueItem item, QueueItem.Status to, QueueItem.Status... from) {
        boolean changed = false;
        synchronized (DownloadManager.class) {
            QueueItem queued = find(item.getContentId());
            if (queued != null) {
                for (QueueItem.Status status : from) {
                    if (queued.getStatus() == status) {
                        queued.setStatus(to);
                        changed = true;
                        break;
                    }
                }
            }
        }
        if (changed) {
            queueChanged();
        }
    }

    private static QueueItem find(long contentId) {
        for (QueueItem item : queue) {
            if (item.getContentId() == contentId) {
                return item;
            }
        }
        return null;
    }

    private static synchronized List<DownloadListener> listeners() {
        List<DownloadListener> all = new ArrayList<>(notificationListeners);
        if (listener != null) {
            all.add(listener);
        }
        return all;
    }

    private static void queueChanged() {
        final Vector<QueueItem> snapshot = getDownloadQueue();
        for (DownloadListener l : listeners()) {
            Callbacks.post(() -> l.onDownloadQueueUpdate(new Vector<>(snapshot)));
        }
    }
}
