// Stand-in for the Nielsen App SDK (com.nielsen.app.sdk.AppSdk), which no package registry here
// serves. A measurement SDK: this plain stand-in measures nothing and sends nothing; it keeps what
// it is given (config, metadata, play state, playhead, ID3 tags, opt-out calls) and logs each call.
package com.nielsen.app.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppSdk {
    private static final String TAG = "AppSdk(stand-in)";
    /** Event code sent to the notifier once start-up has finished. */
    private static final int EVENT_STARTUP_COMPLETE = 2001;

    private final Context context;
    private final JSONObject config;
    private final IAppNotifier notifier;
    private final List<JSONObject> metadata = new ArrayList<>();
    private final List<String> id3Tags = new ArrayList<>();
    private String playingContent;
    private long playheadPosition;
    private String optOutCall;

    public AppSdk(Context context, JSONObject config, IAppNotifier notifier) {
        this.context = context;
        this.config = config;
        this.notifier = notifier;
        Log.d(TAG, "created with config " + config);
        if (notifier != null && isValid()) {
            // Start-up ends after the constructor has returned, as with an SDK that starts in the
            // background.
            new Handler(Looper.getMainLooper()).post(() ->
                    notifier.onAppSdkEvent(System.currentTimeMillis(), EVENT_STARTUP_COMPLETE, "startup complete"));
        }
    }

    /** Valid when it was given a context and a config naming an app id. */
    public boolean isValid() {
        return context != null && config != null && config.optString("appid", "").length() > 0;
    }

    public void loadMetadata(JSONObject meta) {
        metadata.add(meta);
        Log.d(TAG, "loadMetadata " + meta);
    }

    public void play(String content) {
        playingContent = content;
        Log.d(TAG, "play " + content);
    }

    public void stop() {
        Log.d(TAG, "stop " + playingContent);
        playingContent = null;
    }

    public void sendID3(String tag) {
        id3Tags.add(tag);
        Log.d(TAG, "sendID3 " + tag);
    }

    public void setPlayheadPosition(long position) {
        playheadPosition = position;
    }

    /** The stand-in has no opt-out page: null, as before the SDK has one. */
    public String userOptOutURLString() {
        return null;
    }

    public void userOptOut(String callString) {
        optOutCall = callString;
        Log.d(TAG, "userOptOut " + callString);
    }
}
