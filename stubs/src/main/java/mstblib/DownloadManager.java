// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The download queue, kept in memory. Its items are fetched one at a time, the first queued item
 * first, on a background thread: the library asks the app's token retriever (the class named under
 * ATTPropertyKeys.KEY_TOKEN_RETRIEVER_CLASS_NAME) for a download token, which the app's server hands
 * out as the location of the item's media, and fetches it over HTTP into the library's storage
 * folder at BYTES_PER_SECOND (one block a second, timed on the main looper's clock). Each block is
 * reported as DOWNLOADING with its percentage; a fetched item is reported COMPLETE, joins the
 * downloaded episodes (UserContentManager) and leaves the queue. Pausing or cancelling an item stops
 * its transfer and drops what it had fetched (a resumed item starts again); a failed item stays
 * FAILED until it is retried. Every change of the queue is reported to the listener and to the
 * library's notification listener, each report holding copies of the items as they stood then.
 */
public final class DownloadManager {
    /** Error code reported when content is queued while the library is not started. */
    static final int ERROR_LIBRARY_NOT_STARTED = 2;
    /** Error code reported when a queued item could not be fetched. */
    static final int ERROR_DOWNLOAD_FAILED = 5;
    /** The library's download bandwidth. */
    static final int BYTES_PER_SECOND = 1024;
    /** The token retriever's delivery type for a download. */
    private static final int DELIVERY_DOWNLOAD = 1;

    private static final Vector<QueueItem> queue = new Vector<>();
    private static final List<DownloadListener> notificationListeners = new ArrayList<>();
    private static DownloadListener listener;
    private static boolean servicePaused;
    /** The thread fetching the item being downloaded, while there is one. */
    private static Thread downloader;
    private static Handler clock;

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

    /** Copies of the queue's items, first item first. */
    public static synchronized Vector<QueueItem> getDownloadQueue() {
        Vector<QueueItem> copy = new Vector<>();
        for (QueueItem item : queue) {
            copy.add(item.copy());
        }
        return copy;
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
        startNextDownload();
        final Vector<QueueItem> snapshot = getDownloadQueue();
        for (DownloadListener l : listeners()) {
            Callbacks.post(() -> l.onDownloadQueueUpdate(new Vector<>(snapshot)));
        }
    }

    /** Starts fetching the first queued item, unless an item is being fetched or the service is paused. */
    private static synchronized void startNextDownload() {
        if (downloader != null || servicePaused) {
            return;
        }
        for (QueueItem item : queue) {
            if (item.getStatus() == QueueItem.Status.QUEUED) {
                item.setStatus(QueueItem.Status.DOWNLOADING);
                item.setPercentDownloaded(0);
                downloader = new Thread(() -> download(item), "mstblib-download");
                downloader.setDaemon(true);
                downloader.start();
                return;
            }
        }
    }

    private static void download(QueueItem item) {
        Episode episode = item.getEpisode();
        File file = new File(UserContentManager.storageFolder(), episode.getId() + ".media");
        QPError error = null;
        boolean fetched = false;
        try {
            String location = downloadLocation(episode);
            if (location == null) {
                error = new QPError(ERROR_DOWNLOAD_FAILED, "Download not authorized", "no download token for content " + episode.getId());
            } else {
                fetched = fetch(item, new URL(location), file);
            }
        } catch (IOException | InterruptedException e) {
            error = new QPError(ERROR_DOWNLOAD_FAILED, "Download failed", "content " + episode.getId() + ": " + e);
        }
        final QueueItem report;
        synchronized (DownloadManager.class) {
            downloader = null;
            boolean current = isCurrent(item);
            if (current && error == null && fetched) {
                item.setStatus(QueueItem.Status.COMPLETE);
                item.setPercentDownloaded(100);
                queue.remove(item);
            } else if (current) {
                item.setStatus(QueueItem.Status.FAILED);
            }
            report = item.copy();
        }
        if (report.getStatus() == QueueItem.Status.COMPLETE) {
            UserContentManager.addEpisode(episode);
        } else {
            file.delete();
        }
        for (DownloadListener l : listeners()) {
            if (report.getStatus() == QueueItem.Status.COMPLETE) {
                Callbacks.post(() -> l.onDownloadProgressUpdate(report));
                Callbacks.post(() -> l.onDownloadComplete(episode));
            } else if (report.getStatus() == QueueItem.Status.FAILED) {
                final QPError failure = error;
                Callbacks.post(() -> l.onDownloadFailed(episode, failure));
            }
        }
        queueChanged();
    }

    /** The media's location, from the app's token retriever; null when it gives none. */
    private static String downloadLocation(Episode episode) {
        String className = ATTLibraryManager.getProperty(ATTPropertyKeys.KEY_TOKEN_RETRIEVER_CLASS_NAME);
        Context context = ATTLibraryManager.getAppContext();
        if (className == null || context == null) {
            return null;
        }
        try {
            VODTokenRetriever retriever = (VODTokenRetriever) Class.forName(className).getDeclaredConstructor().newInstance();
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return retriever.getVODToken(new VODTokenRequestData(episode.getId(), DELIVERY_DOWNLOAD,
                    connectivity.getActiveNetworkInfo()), context);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /** Fetches the media into the file, a block a second; false when the item stopped being downloaded first. */
    private static boolean fetch(QueueItem item, URL location, File file) throws IOException, InterruptedException {
        HttpURLConnection connection = (HttpURLConnection) location.openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + location);
            }
            long length = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] block = new byte[BYTES_PER_SECOND];
                while (done < length) {
                    if (done > 0 && !waitASecond(item)) {
                        return false;
                    }
                    int filled = 0;
                    for (int n; filled < block.length && (n = in.read(block, filled, block.length - filled)) > 0; ) {
                        filled += n;
                    }
                    if (filled == 0) {
                        throw new IOException("media ended after " + done + " of " + length + " bytes");
                    }
                    out.write(block, 0, filled);
                    done += filled;
                    if (!progress(item, 100.0 * done / length)) {
                        return false;
                    }
                }
            }
            item.getEpisode().setDownloaded(file, done, connection.getHeaderFieldLong("Content-Duration", 0),
                    connection.getExpiration());
            return true;
        } finally {
            connection.disconnect();
        }
    }

    /** Reports the item's progress; false when it is no longer being downloaded. */
    private static boolean progress(QueueItem item, double percent) {
        final QueueItem report;
        synchronized (DownloadManager.class) {
            if (!isCurrent(item)) {
                return false;
            }
            item.setPercentDownloaded(percent);
            report = item.copy();
        }
        for (DownloadListener l : listeners()) {
            Callbacks.post(() -> l.onDownloadProgressUpdate(report));
        }
        return true;
    }

    /** Waits a second of the main looper's clock; false as soon as the item is no longer being downloaded. */
    private static boolean waitASecond(QueueItem item) throws InterruptedException {
        CountDownLatch second = new CountDownLatch(1);
        synchronized (DownloadManager.class) {
            if (clock == null) {
                clock = new Handler(Looper.getMainLooper());
            }
            clock.postDelayed(second::countDown, 1000);
        }
        while (!second.await(100, TimeUnit.MILLISECONDS)) {
            if (!isCurrent(item)) {
                return false;
            }
        }
        return isCurrent(item);
    }

    private static synchronized boolean isCurrent(QueueItem item) {
        return queue.contains(item) && item.getStatus() == QueueItem.Status.DOWNLOADING;
    }
}
