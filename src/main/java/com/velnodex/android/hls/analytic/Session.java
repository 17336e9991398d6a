/*
 * Holds the shared state of one stream's ad analytics session, for subclasses in this package that
 * supply the playback mode and the way tracking URLs are sent. The settings come from a
 * SessionProperties built by chained calls. The current break, advert, play state and buffering
 * flag are read and written only in synchronized methods, so the report methods, accessors and
 * shutdown never interleave. Each report of the current advert goes first to pingUrl and then to a
 * snapshot of the registered listeners. shutdown stops the scheduled executor, unhooks the
 * player-state listener and drops every analytic listener.
 */
package com.velnodex.android.hls.analytic;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.hls.player.PlayerState;
import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * An ad analytics session of one stream: the ad breaks read from VAST, the advert and break
 * being played, the player's state, and the listeners told of ad events. Subclasses follow
 * the stream's timed metadata (SessionLive).
 */
public abstract class Session {

    /** Runs the sessions' start-up work. */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Only INITIALISED makes isInitialised true; both other values read as not initialised.
     */
    public enum State {
        NOT_INITIALISED,
        INITIALISED,
        NO_ANALYTICS
    }

    public enum PlaybackMode {
        LIVE,
        VOD
    }

    /**
     * The settings of a session: the stream URLs, which URLs belong to the ad-insertion server
     * (CSM), timeouts in milliseconds, the target duration of the stream's segments in
     * milliseconds and the user agent.
     */
    public static class SessionProperties {
        /**
         * The primary URL is the only required setting; every other field keeps the default below
         * unless a chained setter replaces it.
         */
        private final String mPrimaryUrl;
        private String mSecondaryUrl;
        private final List<String> mCsmUrlPatterns = new ArrayList<>();
        private String mUserAgent = "Velnodex-Android-SDK";
        /**
         * Default timeouts are 5000 ms for connect, 5000 ms for read and 15000 ms for a whole
         * request; the target duration defaults to 6000 ms.
         */
        private int mConnectTimeout = 5000;
        private int mReadTimeout = 5000;
        private int mRequestTimeout = 15000;
        private int mTargetDuration = 6000;

        public SessionProperties(String primaryUrl) {
            mPrimaryUrl = primaryUrl;
        }

        public SessionProperties secondaryUrl(String url) {
            mSecondaryUrl = url;
            return this;
        }

        /**
         * Text that a URL of the ad-insertion server contains (e.g. a host name); null entries
         * are dropped.
         */
        public SessionProperties csmUrlPatterns(String... patterns) {
            // Calls add to the list rather than replace it, and duplicates are kept. Empty strings
            // are skipped as well as nulls, and passing a null array throws NullPointerException.
            for (String p : patterns) {
                if (p != null && !p.isEmpty()) mCsmUrlPatterns.add(p);
            }
            return this;
        }

        public SessionProperties userAgent(String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        public SessionProperties connectTimeout(int millis) {
            mConnectTimeout = millis;
            return this;
        }

        public SessionProperties readTimeout(int millis) {
            mReadTimeout = millis;
            return this;
        }

        public SessionProperties requestTimeout(int millis) {
            mRequestTimeout = millis;
            return this;
        }

        public SessionProperties targetDuration(int millis) {
            mTargetDuration = millis;
            return this;
        }

        /**
         * Enables the library's debug log lines of the given YoLog flags.
         */
        public SessionProperties addDebugFlags(int flags) {
            // The flags go straight to YoLog and are not kept in these properties.
            YoLog.addDebugFlags(flags);
            return this;
        }

        public String getPrimaryUrl() {
            return mPrimaryUrl;
        }

        public String getSecondaryUrl() {
            return mSecondaryUrl;
        }

        public List<String> getCsmUrlPatterns() {
            // The unmodifiable list is a live view, so patterns added later through csmUrlPatterns
            // show up in it; callers cannot modify it.
            return Collections.unmodifiableList(mCsmUrlPatterns);
        }

        public String getUserAgent() {
            return mUserAgent;
        }

        public int getConnectTimeout() {
            return mConnectTimeout;
        }

        public int getReadTimeout() {
            return mReadTimeout;
        }

        public int getRequestTimeout() {
            return mRequestTimeout;
        }

        public int getTargetDuration() {
            return mTargetDuration;
        }
    }

    /**
     * The synchronized wrapper guards single calls only; iterating over the breaks needs a
     * synchronized block on this list.
     */
    final List<AdBreak> mAdBreaks = Collections.synchronizedList(new ArrayList<AdBreak>());
    PolicyHandler mPolicyHandler;
    /**
     * Set to null by shutdown, so code that schedules on it afterwards must check for null.
     */
    ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();

    private final SessionProperties mProperties;
    /**
     * Copy-on-write lets listeners be added or removed while a notification loop is running over
     * an earlier snapshot.
     */
    private final CopyOnWriteArrayList<AnalyticEventListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the state is set by package code, possibly on the start-up executor, and
     * read from other threads through getState.
     */
    private volatile State mState = State.NOT_INITIALISED;
    private PlaybackState mPlaybackState = PlaybackState.STOPPED;
    private boolean mBuffering;
    private boolean mInAdBreak;
    private AdBreak mCurrentAdBreak;
    private Advert mCurrentAdvert;
    private String mAnalyticsUrl;
    private String mScheme;
    private String mHostNode;
    /**
     * -1 means no port has been set.
     */
    private int mPort = -1;
    private String mSessionId;
    private String mQueryString;
    private String mPlayerUrl;
    private boolean mFailover;
    private EventSource<PlayerState> mPlayerStateSource;
    private EventListener<PlayerState> mPlayerStateListener;
    /**
     * Volatile because the event source's thread writes it while other threads read it through
     * getLastPlayerState.
     */
    private volatile PlayerState mLastPlayerState;

    /**
     * Package-private, so only subclasses in this package create sessions.
     */
    Session(SessionProperties properties) {
        mProperties = properties;
    }

    abstract PlaybackMode getPlaybackMode();

    /**
     * Sends a tracking report of the advert.
     */
    abstract void pingUrl(Advert advert, String eventType, String url, SessionProperties properties, int trackingTime);

    public SessionProperties getSessionProperties() {
        return mProperties;
    }

    public State getState() {
        return mState;
    }

    void setState(State state) {
        mState = state;
    }

    public boolean isInitialised() {
        return mState == State.INITIALISED;
    }

    public void setPolicyHandler(PolicyHandler policyHandler) {
        mPolicyHandler = policyHandler;
    }

    public void addAnalyticListener(AnalyticEventListener listener) {
        // addIfAbsent makes a second registration of the same listener a no-op, so each listener
        // gets each event once; null is ignored.
        if (listener != null) mListeners.addIfAbsent(listener);
    }

    public void removeAnalyticListener(AnalyticEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * The listeners to tell of the named event.
     */
    List<AnalyticEventListener> getListeners(String eventName) {
        // The log line uses YoLog flag 256, the same flag as the advert-break logs.
        YoLog.d(256, Constant.getLogTag(), "notify " + eventName + " to " + mListeners.size() + " listener(s)");
        // Returns a copy, so callers loop over a fixed list even if listeners change meanwhile.
        return new ArrayList<>(mListeners);
    }

    /**
     * Follows the player's state changes; the latest is kept as the player's playhead.
     */
    public void setPlayerStateSource(EventSource<PlayerState> source) {
        // Unhooks the listener from any previous source first, so only the newest source updates
        // the playhead.
        if (mPlayerStateSource != null && mPlayerStateListener != null) {
            mPlayerStateSource.removeListener(mPlayerStateListener);
        }
        mPlayerStateSource = source;
        mPlayerStateListener = new EventListener<PlayerState>() {
            @Override
            public void handle(Event<PlayerState> event) {
                mLastPlayerState = event.getPayload();
            }
        };
        // source must not be null; the fields are already replaced before this call runs.
        source.addListener(mPlayerStateListener);
    }

    public PlayerState getLastPlayerState() {
        return mLastPlayerState;
    }

    /**
     * Whether the URL belongs to the ad-insertion server: it contains one of the CSM patterns,
     * or there are no patterns.
     */
    boolean isCsmUrl(String url) {
        // Null or empty URLs are never CSM URLs, even when no patterns are set.
        if (url == null || url.isEmpty()) return false;
        List<String> patterns = mProperties.getCsmUrlPatterns();
        // With no patterns every non-empty URL counts as CSM; with the pattern "csm", the text
        // "a/csm/b" matches and "a/b" does not.
        if (patterns.isEmpty()) return true;
        for (String pattern : patterns) {
            if (url.contains(pattern)) return true;
        }
        return false;
    }

    static boolean isHlsManifest(String manifest) {
        // trim lets leading blank lines or spaces come before the tag; null gives false.
        return manifest != null && manifest.trim().startsWith("#EXTM3U");
    }

    public String getAnalyticsUrl() {
        return mAnalyticsUrl;
    }

    void setAnalyticsUrl(String url) {
        mAnalyticsUrl = url;
    }

    public String getPlayerUrl() {
        return mPlayerUrl;
    }

    void setPlayerUrl(String url) {
        mPlayerUrl = url;
    }

    public String getScheme() {
        return mScheme;
    }

    void setScheme(String scheme) {
        mScheme = scheme;
    }

    public String getHostNode() {
        return mHostNode;
    }

    void setHostNode(String hostNode) {
        mHostNode = hostNode;
    }

    public int getPort() {
        return mPort;
    }

    void setPort(int port) {
        mPort = port;
    }

    public String getSessionId() {
        return mSessionId;
    }

    void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getQueryString() {
        return mQueryString;
    }

    void setQueryString(String queryString) {
        mQueryString = queryString;
    }

    public boolean isFailover() {
        return mFailover;
    }

    void setIsFailover(boolean failover) {
        mFailover = failover;
    }

    /**
     * These accessors share this object's lock with the report methods and shutdown, so none of
     * them sees a half-finished update.
     */
    public synchronized boolean isInAdBreak() {
        return mInAdBreak;
    }

    synchronized void setInAdBreak(boolean inAdBreak) {
        mInAdBreak = inAdBreak;
    }

    public synchronized AdBreak getCurrentAdBreak() {
        return mCurrentAdBreak;
    }

    synchronized void setCurrentAdBreak(AdBreak adBreak) {
        mCurrentAdBreak = adBreak;
    }

    public synchronized Advert getCurrentAdvert() {
        return mCurrentAdvert;
    }

    synchronized void setCurrentAdvert(Advert advert) {
        mCurrentAdvert = advert;
    }

    public synchronized PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    public synchronized boolean isPlaybackBuffering() {
        return mBuffering;
    }

    public synchronized void onPlaybackStart() {
        mPlaybackState = PlaybackState.PLAYING;
    }

    public synchronized void onPlaybackPause() {
        mPlaybackState = PlaybackState.PAUSED;
    }

    public synchronized void onPlaybackStop() {
        mPlaybackState = PlaybackState.STOPPED;
    }

    public synchronized void onPlaybackBufferingStart() {
        mBuffering = true;
    }

    public synchronized void onPlaybackBufferingEnd() {
        mBuffering = false;
    }

    /**
     * Reports the impression of the current advert.
     */
    synchronized void fireImpressionReport() {
        // getCurrentAdvert takes the same lock again, which Java's reentrant monitors allow.
        Advert advert = getCurrentAdvert();
        if (advert == null) return;
        // Every impression URL of the advert is reported with a tracking time of 0.
        for (String url : advert.getImpressionUrls()) {
            report(advert, "impression", url, 0);
        }
    }

    /**
     * Reports the tracking events of the current advert that are due at the given progress, in
     * milliseconds since the advert started, and have not been reported yet.
     */
    synchronized void fireAllDueTrackingReports(long progressMillis) {
        Advert advert = getCurrentAdvert();
        // Without a linear creative there are no tracking URLs to look up, so nothing is reported.
        if (advert == null || advert.getLinearCreative() == null) return;
        for (String event : advert.takeDueTrackingEvents(progressMillis)) {
            List<String> urls = advert.getLinearCreative().getTrackingUrls().get(event);
            for (String url : urls) {
                // The int cast keeps the progress exact up to Integer.MAX_VALUE ms, about 24.8
                // days; for example, 15000 ms gives a tracking time of 15000.
                report(advert, event, url, (int) progressMillis);
            }
        }
    }

    /**
     * The ping runs before the listeners are told, so an exception thrown by pingUrl means no
     * listener hears of that URL.
     */
    private void report(Advert advert, String eventType, String url, int trackingTime) {
        pingUrl(advert, eventType, url, mProperties, trackingTime);
        for (AnalyticEventListener listener : getListeners("tracking")) {
            listener.onTrackingUrlCalled(advert, eventType, url);
        }
    }

    /**
     * Stops the session's timers and player-state tracking and drops its listeners.
     */
    public synchronized void shutdown() {
        if (mExecutor != null) {
            // shutdownNow interrupts running tasks and drops queued ones; the null that follows
            // makes a second shutdown skip this step.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        if (mPlayerStateSource != null && mPlayerStateListener != null) {
            mPlayerStateSource.removeListener(mPlayerStateListener);
        }
        mPlayerStateSource = null;
        mPlayerStateListener = null;
        // After shutdown no listener hears of later events unless it is added again.
        mListeners.clear();
    }

    @Override
    public String toString() {
        // Calls the subclass's getPlaybackMode, so the mode shown is the one the concrete session
        // reports.
        return getClass().getSimpleName() + " [state: " + mState + ", mode: " + getPlaybackMode()
                + ", playerUrl: " + mPlayerUrl + ", analyticsUrl: " + mAnalyticsUrl + "]";
    }
}
