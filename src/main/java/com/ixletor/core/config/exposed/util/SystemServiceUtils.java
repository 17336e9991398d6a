/*
 * Wraps Context.getSystemService with one static getter per service. Each getter passes the
 * matching Context constant and casts the returned Object to that service's manager type, so
 * callers need no cast of their own. The getters keep no state, so each call depends only on the
 * context passed in, which must not be null.
 */
package com.ixletor.core.config.exposed.util;

import android.app.UiModeManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.accessibility.CaptioningManager;

/**
 * Typed access to the system services the library uses.
 */
public final class SystemServiceUtils {

    /**
     * Private because the class holds only static getters and is never instantiated.
     */
    private SystemServiceUtils() {
    }

    /**
     * A null from getSystemService passes through the cast unchanged, so this getter and every
     * other one here can hand null back to the caller instead of throwing.
     */
    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static CaptioningManager getCaptioningManager(Context context) {
        return (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
    }

    /**
     * Uses the fully qualified type because LocationManager is not among the imports.
     */
    public static android.location.LocationManager getLocationManager(Context context) {
        return (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static PowerManager getPowerManager(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static UiModeManager getUiModeManager(Context context) {
        return (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
    }
}
