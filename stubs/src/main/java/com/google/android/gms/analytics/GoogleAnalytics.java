// Stand-in for Google Analytics for Android (com.google.android.gms.analytics): the registry serves
// play-services-analytics 17.0.0, but it pins play-services-analytics-impl, which is not served, so it
// does not resolve. A plain stand-in: trackers keep the hits they are given; nothing is dispatched.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private boolean dryRun;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    /** A tracker set up from the given XML configuration resource. */
    public Tracker newTracker(int configResId) {
        Log.d("GoogleAnalytics(stand-in)", "newTracker from resource " + configResId + (dryRun ? " (dry run)" : ""));
        return new Tracker(configResId);
    }
}
