// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts and stops the library and holds its properties. On start the library creates the
 * notification listener named under KEY_NOTIFICATION_LISTENER_CLASS_NAME, gives it the
 * application context and lets it follow the download queue.
 */
public final class ATTLibraryManager {
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_FILE_STORAGE_PATH = "fileStoragePath";
    public static final String KEY_LOGGING_ENABLED = "loggingEnabled";
    public static final String KEY_ENCODING_PROFILE_ID = "encodingProfileId";
    public static final String KEY_NOTIFICATION_LISTENER_CLASS_NAME = "notificationListenerClassName";
    public static final String KEY_ALLOW_DOWNLOAD_OVER_WIFI = "allowDownloadOverWifi";
    public static final String KEY_ALLOW_DOWNLOAD_OVER_CELLULAR = "allowDownloadOverCellular";
    public static final String KEY_ALLOW_STREAMING_OVER_WIFI = "allowStreamingOverWifi";
    public static final String KEY_ALLOW_STREAMING_OVER_CELLULAR = "allowStreamingOverCellular";
    public static final String KEY_ASK_UI_BEFORE_DOWNLOADING = "askUiBeforeDownloading";
    public static final String ENCODING_PROFILE_LOW_RES = "lowRes";
    public static final String ENCODING_PROFILE_HIGH_RES = "highRes";

    private static final String TAG = "mstblib(stand-in)";
    private static final String VERSION = "stand-in";
    /** Error code reported when the notification listener named in the properties cannot be created. */
    static final int ERROR_BAD_NOTIFICATION_LISTENER = 1;

    private static final Map<String, String> properties = new HashMap<>();
    private static Context appContext;
    private static LibraryListener libraryListener;
    private static NotificationListener notificationListener;
    private static boolean started;

    private ATTLibraryManager() {
    }

    public static synchronized void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public static synchronized String getProperty(String key) {
        return properties.get(key);
    }

    public static String getVersionInfo() {
        return VERSION;
    }

    public static void start(Context context, ServerPropertyIds serverPropertyIds, LibraryListener listener) {
        final QPError error;
        synchronized (ATTLibraryManager.class) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            libraryListener = listener;
            error = createNotificationListener();
            started = error == null;
        }
        if (listener != null) {
            Callbacks.post(() -> {
                if (error == null) {
                    listener.onLibraryStarted();
                } else {
                    listener.onLibraryError(error);
                }
            });
        }
    }

    public static void stop() {
        stop(true);
    }

    public static void stop(boolean stopService) {
        final LibraryListener listener;
        synchronized (ATTLibraryManager.class) {
            if (!started) {
                return;
            }
            started = false;
            listener = libraryListener;
            DownloadManager.removeNotificationListener(notificationListener);
            notificationListener = null;
        }
        Log.d(TAG, "stopped" + (stopService ? " with its service" : ""));
        if (listener != null) {
            Callbacks.post(listener::onLibraryStopped);
        }
    }

    static synchronized boolean isStarted() {
        return started;
    }

    static synchronized Context getAppContext() {
        return appContext;
    }

    private static QPError createNotificationListener() {
        String className = properties.get(KEY_NOTIFICATION_LISTENER_CLASS_NAME);
        if (className == null) {
            return null;
        }
        try {
            NotificationListener created = (NotificationListener) Class.forName(className).getDeclaredConstructor().newInstance();
            created.setContext(appContext);
            DownloadManager.removeNotificationListener(notificationListener);
            notificationListener = created;
            DownloadManager.addNotificationListener(created);
            return null;
        } catch (ReflectiveOperationException | ClassCastException e) {
            return new QPError(ERROR_BAD_NOTIFICATION_LISTENER, "Notification listener cannot be created", className + ": " + e);
        }
    }
}
