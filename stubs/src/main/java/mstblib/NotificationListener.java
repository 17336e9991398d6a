// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.content.Context;

/**
 * The download listener the library creates itself, by the class name set under
 * ATTLibraryManager.KEY_NOTIFICATION_LISTENER_CLASS_NAME, to post notifications; it is given the
 * application context first.
 */
public interface NotificationListener extends DownloadListener {
    void setContext(Context context);
}
