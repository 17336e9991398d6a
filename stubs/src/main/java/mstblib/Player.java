// Stand-in for the QuickPlay STB player library (mstblib), the phone app's VOD catalog, download and
// streaming library, which is not in the tree and which no package registry here serves (the set-top-box
// SDK in com.ixletor is a different, instance-based API). A plain stand-in written from the phone app's calls.
package mstblib;

import android.util.Log;

/**
 * Streams content into the app's media controller. The stand-in decodes and draws nothing: it
 * keeps which content is playing and reports start and finish to the listener.
 */
public final class Player {
    private static PlayerListener listener;
    private static Content playing;
    private static QPMediaController mediaController;

    private Player() {
    }

    public static synchronized void setListener(PlayerListener playerListener) {
        listener = playerListener;
    }

    public static void playFromLastPausePoint(Content content, QPMediaController controller) {
        final PlayerListener target;
        synchronized (Player.class) {
            playing = content;
            mediaController = controller;
            target = listener;
        }
        Log.d("mstblib(stand-in)", "play content " + content.getId());
        if (target != null) {
            Callbacks.post(target::onPlayerStart);
        }
    }

    public static void stopPlayback() {
        final PlayerListener target;
        synchronized (Player.class) {
            if (playing == null) {
                return;
            }
            playing = null;
            mediaController = null;
            target = listener;
        }
        if (target != null) {
            Callbacks.post(target::onPlayerFinish);
        }
    }
}
