package com.apptentive.android.sdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Apptentive in-app feedback SDK (com.apptentive.android.sdk.Apptentive), which
 * is not served on Maven Central. It contacts no server: it records the registration and the
 * events engaged. engage answers false (no interaction shown) unless an interaction was set up for
 * the event with setInteraction.
 */
public class Apptentive {
    private static String apiKey;
    private static final List<String> engagedEvents = Collections.synchronizedList(new ArrayList<String>());
    private static final Set<String> interactions = Collections.synchronizedSet(new HashSet<String>());

    public static void register(Application application, String apiKey) {
        Apptentive.apiKey = apiKey;
    }

    public static boolean engage(Context context, String event) {
        engagedEvents.add(event);
        return interactions.contains(event);
    }

    public static void setInteraction(String event) {
        interactions.add(event);
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static List<String> getEngagedEvents() {
        return engagedEvents;
    }
}
