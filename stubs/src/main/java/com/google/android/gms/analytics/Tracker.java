// Stand-in for Google Analytics' Tracker (see GoogleAnalytics in this package): keeps the hits it
// is sent and logs them; nothing is dispatched.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final int configResId;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public synchronized void send(Map<String, String> hit) {
        hits.add(new HashMap<>(hit));
        Log.d("Tracker(stand-in)", "hit " + hit);
    }
}
