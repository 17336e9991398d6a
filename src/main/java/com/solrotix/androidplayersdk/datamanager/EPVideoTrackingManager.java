package com.solrotix.androidplayersdk.datamanager;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Video monitoring of the current playback: a session (the event being played and the player's
 * version), the player attached to it, and the errors reported during it.
 */
public final class EPVideoTrackingManager {
    private static Object sEvent;
    private static String sPlayerVersion;
    private static Object sPlayer;
    private static final List<String> sErrors = Collections.synchronizedList(new ArrayList<String>());

    private EPVideoTrackingManager() {
    }

    /** Starts a new monitoring session; the errors of the previous one are dropped. */
    public static synchronized void creatMonitoringSession(final Object event, final String playerVersion) {
        sEvent = event;
        sPlayerVersion = playerVersion;
        sErrors.clear();
        Log.d(ESPNPlayerSdk.SDKTAG, "monitoring session started, player " + playerVersion);
    }

    public static synchronized void attachMediaPlayer(final Object player) {
        sPlayer = player;
    }

    public static void reportError(final String error) {
        sErrors.add(error);
        Log.w(ESPNPlayerSdk.SDKTAG, "playback error: " + error);
    }
}
