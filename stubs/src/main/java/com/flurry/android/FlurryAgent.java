// Stand-in for Flurry's analytics agent (com.flurry.android.FlurryAgent). The registry serves
// com.flurry.android:analytics 12.1.0 and 13.1.0, but neither has the FlurryAgent.init(Context, String)
// the tablet app calls, and the real agent reports to the vendor's servers. A plain stand-in: it
// keeps the settings and the events it is given and logs them; nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent(stand-in)";

    private static String apiKey;
    private static String userId;
    private static long continueSessionMillis;
    private static boolean captureUncaughtExceptions;
    private static boolean reportLocation;
    private static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String key) {
        apiKey = key;
        Log.d(TAG, "init, user " + userId + ", session continues for " + continueSessionMillis + " ms");
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
        Map<String, String> copy = parameters == null ? new HashMap<>() : new HashMap<>(parameters);
        events.add(new AbstractMap.SimpleEntry<>(eventId, copy));
        Log.d(TAG, "logEvent " + eventId + " " + parameters);
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized void setContinueSessionMillis(long millis) {
        continueSessionMillis = millis;
    }

    public static synchronized void setCaptureUncaughtExceptions(boolean capture) {
        captureUncaughtExceptions = capture;
    }

    public static synchronized void setReportLocation(boolean report) {
        reportLocation = report;
    }
}
