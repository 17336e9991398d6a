/*
 * Turns SDK calls into HTTP requests against the configured service, and turns the service's
 * answers into data events for the app. Network calls hand request a path, an optional form body,
 * a callback and the error to report on failure. request runs these one at a time on a single
 * worker thread, appends the anvack and access level, and feeds the parsed JSON answer to the
 * callback. Every data event, errors included, is posted to the main thread through fireData, and
 * so are the player actions, which need the view thread. Configuration fields may be replaced
 * while requests are queued; each request reads them when it runs.
 */
package com.jalvilix.datalayer.fox;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalvilix.androidsdk.data.JalvilixConfig;
import com.jalvilix.androidsdk.data.JalvilixCoreSDK;
import com.jalvilix.androidsdk.player.JalvilixControlBarUI;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.util.AnvtLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The data layer behind JalvilixSDK: MVPD authentication, feeds, the user object and play URLs
 * from the data-layer service named by the JalvilixConfig, and playback in the player UI.
 * Requests run on a worker thread; results reach the data listener on the main thread as
 * SDKDataEvents (ERROR with the SDKError in the bundle's "error").
 */
public class JalvilixBaseSDK {

    private static final String TAG = "JalvilixBaseSDK";

    /**
     * Volatile so that a write made by close on one thread is seen by reads on another thread.
     */
    protected volatile boolean mActive;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs queued requests one after another, in the order they were submitted.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final Context mContext;
    private final JalvilixSDK.JalvilixDataEventListener mDataListener;
    private final JalvilixCoreSDK.JalvilixVideoEventListener mVideoListener;
    private String mAnvack;
    private String mAccessLevel;
    private JSONObject mParams;
    private JalvilixConfig mConfig;
    private ArrayList<?> mWhiteList;
    private String mSelectedProvider;
    private JalvilixPlayerUI mPlayerUI;
    private JalvilixControlBarUI mControlBarUI;

    protected JalvilixBaseSDK(Context context, JalvilixSDK.JalvilixDataEventListener dataEventListener,
                              JalvilixCoreSDK.JalvilixVideoEventListener videoEventListener, String anvack,
                              String accesslevel, JSONObject params, JalvilixConfig config) {
        mContext = context;
        mDataListener = dataEventListener;
        mVideoListener = videoEventListener;
        mAnvack = anvack;
        mAccessLevel = accesslevel;
        mParams = params;
        mConfig = config;
        mActive = true;
        // Posted like every other event, so it reaches the listener on the main thread rather than
        // from inside this constructor.
        fireData(JalvilixSDK.SDKDataEvent.SDK_READY, new Bundle());
    }

    public boolean close() {
        mActive = false;
        if (mPlayerUI != null) mPlayerUI.stop();
        // shutdown lets requests that are already queued finish, but refuses new ones.
        mWorker.shutdown();
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    // ---------------------------------------------------------------- MVPD authentication

    public void setWhiteList(ArrayList whiteList) {
        mWhiteList = whiteList;
    }

    public void setSelectedProvider(String provider) {
        mSelectedProvider = provider;
    }

    /**
     * Answers ADOBE_AUTHENTICATED (with the MVPD id) or ADOBE_NOT_AUTHENTICATED.
     */
    public void checkAuthN() {
        // A missing authenticated field reads as false and a missing mvpd as an empty string. The
        // same bundle goes with both events, the check response first.
        request("GET", "/authn", null, new Result() {
            @Override
            public void done(JSONObject answer) {
                Bundle bundle = new Bundle();
                bundle.putString("mvpd", answer.optString("mvpd"));
                fireData(JalvilixSDK.SDKDataEvent.CHECK_AUTHN_RESP, bundle);
                fireData(answer.optBoolean("authenticated") ? JalvilixSDK.SDKDataEvent.ADOBE_AUTHENTICATED
                        : JalvilixSDK.SDKDataEvent.ADOBE_NOT_AUTHENTICATED, bundle);
            }
        }, JalvilixSDK.SDKError.ADOBE_GENERIC);
    }

    /**
     * Without a selected provider the app is asked to pick one (ADOBE_NEED_PICKER, with the white
     * list); otherwise the provider is signed in.
     */
    public boolean login() {
        // With no provider chosen, nothing is sent. The white list entries go out as strings, or
        // as an empty list when no white list was set, and the call still returns true.
        if (mSelectedProvider == null) {
            Bundle bundle = new Bundle();
            ArrayList<String> providers = new ArrayList<>();
            if (mWhiteList != null) for (Object p : mWhiteList) providers.add(String.valueOf(p));
            bundle.putStringArrayList("providers", providers);
            fireData(JalvilixSDK.SDKDataEvent.ADOBE_NEED_PICKER, bundle);
            return true;
        }
        // The provider goes URL-encoded in a form body; for example, "a b" is sent as
        // provider=a+b.
        request("POST", "/login", "provider=" + encode(mSelectedProvider), new Result() {
            @Override
            public void done(JSONObject answer) {
                Bundle bundle = new Bundle();
                bundle.putString("mvpd", answer.optString("mvpd"));
                fireData(JalvilixSDK.SDKDataEvent.ADOBE_AUTHENTICATED, bundle);
            }
        }, JalvilixSDK.SDKError.ADOBE_GENERIC);
        return true;
    }

    public boolean logout() {
        // An empty form rather than null, so request still treats the call as having a body and
        // sets the form content type.
        request("POST", "/logout", "", new Result() {
            @Override
            public void done(JSONObject answer) {
                fireData(JalvilixSDK.SDKDataEvent.ADOBE_LOGGED_OUT, new Bundle());
            }
        }, JalvilixSDK.SDKError.ADOBE_GENERIC);
        return true;
    }

    // ---------------------------------------------------------------- data

    /**
     * Answers MCP_FEED_READY with the feed's entries (bundle "entries", one Bundle each, which
     * Entry rebuilds).
     */
    public boolean getFeed(final String feedName) {
        request("GET", "/feeds/" + encode(feedName), null, new Result() {
            @Override
            public void done(JSONObject answer) {
                Bundle bundle = new Bundle();
                bundle.putString("feedName", feedName);
                ArrayList<Bundle> entries = new ArrayList<>();
                JSONArray items = answer.optJSONArray("entries");
                // Entries that are not JSON objects are skipped; a missing array gives an empty
                // list.
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) entries.add(toBundle(item));
                }
                bundle.putParcelableArrayList("entries", entries);
                fireData(JalvilixSDK.SDKDataEvent.MCP_FEED_READY, bundle);
            }
        }, JalvilixSDK.SDKError.FEED_FAILED_NETWORK);
        return true;
    }

    public boolean getUserObject(String geozip) {
        Bundle bundle = new Bundle();
        bundle.putString("geozip", geozip);
        return getUserObjectWithParams(bundle);
    }

    /**
     * Answers USER_OBJECT_READY with the user object (bundle "user", JSON text).
     */
    public boolean getUserObjectWithParams(Bundle bundle) {
        StringBuilder query = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The first key opens the query with ? and the rest join with &. A geozip of 10001
            // gives ?geozip=10001, and request then appends its own parameters with &. A null
            // value is written as the text null.
            query.append(query.length() == 0 ? "?" : "&").append(encode(key)).append('=').append(encode(String.valueOf(bundle.get(key))));
        }
        request("GET", "/user" + query, null, new Result() {
            @Override
            public void done(JSONObject answer) {
                Bundle user = new Bundle();
                user.putString("user", answer.toString());
                fireData(JalvilixSDK.SDKDataEvent.USER_OBJECT_READY, user);
            }
        }, JalvilixSDK.SDKError.PLATFORM_GETSELF_FAILED);
        return true;
    }

    public boolean updateConfig(JSONObject jsonObject) {
        // Replaces the parameters outright, null included.
        mParams = jsonObject;
        return true;
    }

    public boolean updateConfig(String anvack, String accesslevel, JSONObject newParams, JalvilixConfig newConfig) {
        // The key and access level are always replaced, null included, while null parameters or
        // config keep the old values. A null key or level is later sent as an empty value.
        mAnvack = anvack;
        mAccessLevel = accesslevel;
        if (newParams != null) mParams = newParams;
        if (newConfig != null) mConfig = newConfig;
        return true;
    }

    // ---------------------------------------------------------------- playback

    public boolean initPlayer(Context context, JalvilixPlayerUI playerUI, JalvilixControlBarUI controlBarUI) {
        mPlayerUI = playerUI;
        mControlBarUI = controlBarUI;
        // Reports whether a player view was given; a null one makes isPlayerInitialized false and
        // makes autoplay skip playing.
        return playerUI != null;
    }

    public boolean isPlayerInitialized() {
        return mPlayerUI != null;
    }

    /**
     * Resolves the content's play URL (PLAY_URL_READY) and, with autoplay, plays it. Content the
     * viewer is not entitled to gives ERROR NEED_AUTHENTICATION.
     */
    public boolean playMPXContent(String guid, final boolean autoplay) {
        resolveAndPlay("/content/" + encode(guid), autoplay);
        return true;
    }

    public boolean playWithCallsign(String callsign) {
        resolveAndPlay("/channels/" + encode(callsign), true);
        return true;
    }

    /**
     * Stops the video in the player.
     */
    public boolean stopVideo() {
        // Returns false when there is no player, so the stop action is not sent.
        if (!isPlayerInitialized()) return false;
        sendAction(Action.STOP_VIDEO);
        return true;
    }

    protected void sendAction(Action action) {
        if (action == Action.STOP_VIDEO && mPlayerUI != null) {
            // Posted because the VideoView must be driven from the main thread; VIDEO_STOPPED is
            // reported after the stop.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPlayerUI.stop();
                    if (mVideoListener != null) mVideoListener.onVideoEvent(JalvilixCoreSDK.VideoEvent.VIDEO_STOPPED, new Bundle());
                }
            });
        }
    }

    private void resolveAndPlay(String path, final boolean autoplay) {
        request("GET", path, null, new Result() {
            @Override
            public void done(JSONObject answer) {
                // A missing url field gives an empty string, and PLAY_URL_READY is still fired
                // with it.
                final String url = answer.optString("url");
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                fireData(JalvilixSDK.SDKDataEvent.PLAY_URL_READY, bundle);
                if (autoplay && mPlayerUI != null) {
                    // Playback is moved to the main thread, and VIDEO_LOADED follows the play call
                    // with the same URL.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPlayerUI.play(url);
                            Bundle loaded = new Bundle();
                            loaded.putString("url", url);
                            if (mVideoListener != null) mVideoListener.onVideoEvent(JalvilixCoreSDK.VideoEvent.VIDEO_LOADED, loaded);
                        }
                    });
                }
            }
        }, JalvilixSDK.SDKError.PLATFORM_ERROR);
    }

    // ---------------------------------------------------------------- service access

    private interface Result {
        void done(JSONObject answer);
    }

    private void request(final String method, final String path, final String form, final Result result,
                         final JalvilixSDK.SDKError networkError) {
        // Without a configured service, the call fails at once with a configuration error and
        // nothing is queued.
        if (mConfig == null) {
            fireError(JalvilixSDK.SDKError.UPDATE_CONFIG_FAILED, "No service configured");
            return;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection c = null;
                try {
                    // Paths that already carry a query, such as those from
                    // getUserObjectWithParams, get the SDK parameters after & instead of ?.
                    String sep = path.contains("?") ? "&" : "?";
                    // JalvilixConfig strips a trailing slash from the service URL, so paths
                    // starting with / join without a double slash. For example, /feeds/news
                    // becomes <service>/feeds/news?anvack=…&accesslevel=….
                    URL url = new URL(mConfig.getServiceUrl() + path + sep + "anvack=" + encode(mAnvack)
                            + "&accesslevel=" + encode(mAccessLevel));
                    c = (HttpURLConnection) url.openConnection();
                    c.setRequestMethod(method);
                    // Both timeouts are in milliseconds, ten seconds each.
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    // A null form sends no body; any non-null form, even an empty one, turns on
                    // output and sets the form content type.
                    if (form != null) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        try (OutputStream out = c.getOutputStream()) {
                            out.write(form.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int status = c.getResponseCode();
                    // Authorization failures are reported as NEED_AUTHENTICATION, whatever error
                    // the caller passed.
                    if (status == 401 || status == 403) {
                        fireError(JalvilixSDK.SDKError.NEED_AUTHENTICATION, "HTTP " + status + " for " + path);
                        return;
                    }
                    if (status < 200 || status >= 300) {
                        fireError(networkError, "HTTP " + status + " for " + path);
                        return;
                    }
                    String body = read(c.getInputStream());
                    // An empty body becomes an empty object, so the callback reads its defaults
                    // instead of failing to parse.
                    result.done(body.isEmpty() ? new JSONObject() : new JSONObject(body));
                } catch (Exception e) {
                    AnvtLog.e(TAG, path + ": " + e);
                    fireError(networkError, String.valueOf(e.getMessage()));
                } finally {
                    // Runs on every path, including the early returns for error statuses.
                    if (c != null) c.disconnect();
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        // The stream is closed when reading ends, whether or not reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) != -1) out.write(buf, 0, n);
            // The body is decoded as UTF-8 only after all bytes are read, so a multi-byte
            // character split across reads is decoded whole.
            return out.toString("UTF-8");
        }
    }

    private static String encode(String s) {
        try {
            // A null string is encoded as empty. Every Java platform must support UTF-8, so the
            // catch below is not reached in practice.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Bundle toBundle(JSONObject item) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = item.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = item.opt(key);
            // Every number is stored as a long, so 2.7 becomes 2.
            if (value instanceof Number) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof JSONArray) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(((JSONArray) value).optString(i));
                bundle.putStringArrayList(key, list);
            } else if (value != null) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        return bundle;
    }

    private void fireError(JalvilixSDK.SDKError error, String message) {
        Bundle bundle = new Bundle();
        // The name of the enum constant goes in error, and the text goes in message.
        bundle.putString("error", error.name());
        bundle.putString("message", message);
        fireData(JalvilixSDK.SDKDataEvent.ERROR, bundle);
    }

    private void fireData(final JalvilixSDK.SDKDataEvent event, final Bundle bundle) {
        // Without a data listener, events are dropped.
        if (mDataListener == null) return;
        // Posting keeps every listener call on the main thread, whichever thread fired the event.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mDataListener.onDataEvent(event, bundle, mContext);
            }
        });
    }
}
