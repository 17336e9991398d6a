// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.os.Handler;
import android.os.Looper;

/** Listener calls are made on the main thread, after the call that caused them has returned. */
final class Callbacks {
    private static Handler handler;

    private Callbacks() {
    }

    static synchronized void post(Runnable callback) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(callback);
    }
}
