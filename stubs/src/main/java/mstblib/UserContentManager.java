// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.util.Vector;

/**
 * The downloaded episodes on this device and the storage they take: DownloadManager adds each
 * episode it has fetched; removing one deletes its file and tells the listener before it returns
 * (the app reads its list of downloaded episodes again right after). Free space comes from the device.
 */
public final class UserContentManager {
    private static final Vector<Episode> availableEpisodes = new Vector<>();
    private static UserContentListener listener;

    private UserContentManager() {
    }

    public static synchronized void setListener(UserContentListener userContentListener) {
        listener = userContentListener;
    }

    /** A copy of the downloaded episodes. */
    public static synchronized Vector<Episode> getAvailableEpisodes() {
        return new Vector<>(availableEpisodes);
    }

    static synchronized void addEpisode(Episode episode) {
        availableEpisodes.add(episode);
    }

    public static void removeEpisode(Episode episode) {
        final UserContentListener target;
        final long id = episode.getId();
        synchronized (UserContentManager.class) {
            boolean removed = false;
            for (int i = availableEpisodes.size() - 1; i >= 0; i--) {
                if (availableEpisodes.get(i).getId() == id) {
                    File file = availableEpisodes.remove(i).getFile();
                    if (file != null) {
                        file.delete();
                    }
                    removed = true;
                }
            }
            target = removed ? listener : null;
        }
        if (target != null) {
            target.onEpisodeRemoved(id);
        }
    }

    /** Bytes taken by the downloaded episodes. */
    public static long getTotalBytesUsedByApplication() {
        long total = 0;
        for (Episode episode : getAvailableEpisodes()) {
            total += episode.getSizeInBytes();
        }
        return total;
    }

    /** Free bytes where the library stores its files (ATTLibraryManager.KEY_FILE_STORAGE_PATH, else the app's files folder). */
    public static long getBytesRemainingOnCard() {
        File folder = storageFolder();
        if (folder == null) {
            return 0;
        }
        return new StatFs(folder.getAbsolutePath()).getAvailableBytes();
    }

    /** Playing time of the downloaded episodes, in seconds. */
    public static long getTotalDurationOfVideosInSeconds() {
        long total = 0;
        for (Episode episode : getAvailableEpisodes()) {
            total += episode.getDurationInSeconds();
        }
        return total;
    }

    /** Playing time that still fits in the free space, at the rate of the videos already downloaded; 0 while there are none. */
    public static long getSecondsRemainingOnCard() {
        long bytesUsed = getTotalBytesUsedByApplication();
        long seconds = getTotalDurationOfVideosInSeconds();
        if (bytesUsed <= 0 || seconds <= 0) {
            return 0;
        }
        return (long) (getBytesRemainingOnCard() * ((double) seconds / bytesUsed));
    }

    static File storageFolder() {
        String path = ATTLibraryManager.getProperty(ATTLibraryManager.KEY_FILE_STORAGE_PATH);
        if (path != null) {
            File folder = new File(path);
            if (folder.isDirectory() || folder.mkdirs()) {
                return folder;
            }
        }
        Context context = ATTLibraryManager.getAppContext();
        return context == null ? null : context.getFilesDir();
    }
}
