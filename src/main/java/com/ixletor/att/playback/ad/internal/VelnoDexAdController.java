package com.ixletor.att.playback.ad.internal;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ixletor.att.ATTLibraryConfiguration;
import com.ixletor.att.ATTLibraryManager;
import com.ixletor.att.playback.ad.AdController;
import com.ixletor.att.playback.ad.AdControllerAsyncActionListener;
import com.ixletor.att.playback.ad.AdErrorInfo;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkRequest;
import com.ixletor.core.config.exposed.network.NetworkResponse;
import com.ixletor.core.config.exposed.network.NetworkResponseListener;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationObject;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.nexplayer.exposed.NexPlayerCustomAttribute;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.velnodex.android.hls.analytic.LogAnalyticEventListener;
import com.velnodex.android.hls.analytic.Session;
import com.velnodex.android.hls.analytic.SessionFactory;
import com.velnodex.android.hls.analytic.SessionLive;
import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.hls.TimedMetadata;
import com.velnodex.hls.player.PlaybackState;
import com.velnodex.hls.player.PlayerState;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventSourceImpl;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VelnoDexAdController extends AdController {

    /**
     * Mean time to wait for a live session initialisation, before timing out.
     */
    private static final long LIVE_SESSION_CONNECTION_TIMEOUT = TimeUnit.SECONDS.toMillis(15);

    /**
     * The duration in milliseconds to use for the media segment length until any known are provided.
     */
    private static final long DEFAULT_SEGMENT_TARGET_DURATION = TimeUnit.MILLISECONDS.toMillis(6040);

    /**
     * The debug flags to enable all the debugging code in velnodex library.
     */
    private static final int VELNODEX_DEBUG_FLAGS = 0x0FFE;

    //<editor-fold desc="(MediaAuthObject param map) velnodex stream key definition">

    /**
     * The media auth param key for velnodex stream host.
     */
    private static final String MEDIA_AUTH_KEY_REPLACEMENT_STREAM_HOST = "replacementStreamHost";

    /**
     * The media auth param key for velnodex stream Id.
     */
    private static final String MEDIA_AUTH_KEY_REPLACEMENT_STREAM_ID = "replacementStreamId";

    /**
     * holds the key to determine when stream is manipulated from csm.
     */
    private static final String MEDIA_AUTH_KEY_MANIPULATED_STREAM = "manipulatedStream";

    /**
     * holds the key to determine when stream is manipulated from csm only out of home.
     */
    private static final String MEDIA_AUTH_KEY_MANIPULATED_STREAM_OOHOME = "manipulatedStreamOutHomeOnly";

    //</editor-fold>

    //<editor-fold desc="(ID3 tag more custom) velnodex id3 tag definition">
    private static final String ID3_TAG_YMID = "YMID";
    private static final String ID3_TAG_YSEQ = "YSEQ";
    private static final String ID3_TAG_YTYP = "YTYP";
    private static final String ID3_TAG_YDUR = "YDUR";
    private static final String ID3_TAG_YPRG = "YPRG";
    private static final String ID3_TAG_YCSP = "YCSP";

    /**
     * Joined with ";" and no trailing separator: "YMID;YCSP;YSEQ;YTYP;YDUR;YPRG".
     */
    private static final StringBuilder CUSTOM_METADATA_TAG_NAMES;

    static {
        CUSTOM_METADATA_TAG_NAMES = new StringBuilder();
        CUSTOM_METADATA_TAG_NAMES.append(ID3_TAG_YMID).append(";");
        CUSTOM_METADATA_TAG_NAMES.append(ID3_TAG_YCSP).append(";");
        CUSTOM_METADATA_TAG_NAMES.append(ID3_TAG_YSEQ).append(";");
        CUSTOM_METADATA_TAG_NAMES.append(ID3_TAG_YTYP).append(";");
        CUSTOM_METADATA_TAG_NAMES.append(ID3_TAG_YDUR).append(";");
        CUSTOM_METADATA_TAG_NAMES.append(ID3_TAG_YPRG);
    }

    //</editor-fold>


    private static final String QPARAM_TABLET = "d=android&d-class=tablet";
    private static final String QPARAM_PHONE = "d=android&d-class=phone";

    /**
     * Holds the instance of the Session. And the session is
     * null during idle state and is set during preparation
     */
    private SessionLive mLiveSession;

    /**
     * Holds a weak reference to the playback controller
     */
    private WeakReference<PlaybackController> mPlaybackController;

    /**
     * One listener instance is reused for every playback controller set through runtime params.
     */
    private final MainPlaybackControllerListener mainPlaybackControllerListener = new MainPlaybackControllerListener(this);

    /**
     * Holds the instance of Metadata Source for velnodex library
     */
    private EventSourceImpl<TimedMetadata> mMetadataSource;

    /**
     * Holds the instance of player state source for velnodex library
     */
    private EventSourceImpl<PlayerState> mPlayerStateSource;

    /**
     * Holds the instance of our analytics event listener that will get called
     * whenever advert break starts/stops etc
     */
    private LogAnalyticEventListener mAnalyticEventListener;

    private AdSession activeSession;
    /**
     * Yo space configuration from media auth object.
     */
    private VelnodexConfiguration configuration;

    @Override
    protected void onRuntimeParamChanged(String key, Object value) {
        switch (key) {
            case EXTENDED_PARAM_KEY_PLAYBACK_CONTROLLER:
                PlaybackController playbackController = (PlaybackController) value;
                if (playbackController != null) {
                    mPlaybackController = new WeakReference<>(playbackController);
                    // Tells the player which ID3 tag names to surface, so onTimedMetaDataAvailable
                    // receives the Velnodex tags.
                    playbackController.getPlaybackItem()
                            .setCustomPlayerAttribute(NexPlayerCustomAttribute.CUSTOM_META_TAGS.toString(),
                            CUSTOM_METADATA_TAG_NAMES.toString());
                    // Resets the remembered state to NOT_RUNNING so a state left over from a
                    // previous playback controller does not carry into this one.
                    mainPlaybackControllerListener.clear();
                    playbackController.addListener(mainPlaybackControllerListener);
                }
                break;
        }
    }

    //<editor-fold desc="Child/Child derived class implemented methods">

    @Override
    public boolean shouldWaitForPreparation() {
        return false;
    }



    @Override
    public List<CuePoint> selectCuePoints(final PlaybackController playbackController, final List<CuePoint> enforcedCuePoints,
                                          final List<CuePoint> reportedCuePoints, final boolean isUserSeeking) {
        // Velnodex does not do the selection of the cue points.
        return enforcedCuePoints;
    }

    @Override
    public List<CuePoint> getCuePoints() {
        // Velnodex does not do track any cuepoints
        return Collections.emptyList();
    }

    @Override
    public void prepare(final MediaAuthorizationObject authObj, final AdControllerAsyncActionListener listener) {
        // A second prepare while not IDLE rebuilds nothing and only completes the listener.
        if (getState() != AdState.IDLE) {
            CoreManager.aLog().w("Already Prepared state=[%s]", getState());
            listener.onComplete();
            return;
        }

        // The configuration is built on the UI handler because parseVelnodexConfig creates a
        // WebView, and Android requires WebViews to be created on the main thread.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                configuration = parseVelnodexConfig(authObj);
                // Returning null is the normal path for streams that are not to be manipulated.
                // The listener completes without a media auth override, and the controller is
                // released without reporting an error.
                if (configuration == null) {
                    CoreManager.aLog().w("Couldn't build configuration");
                    listener.onComplete();
                    shutDown(null);
                    return;
                }
                prepareLiveSession(authObj, listener);
            }
        });
    }

    @Override
    public void play() {
        //Velnodex ad controller does not implement this custom behavior.
    }

    @Override
    public void pause() {
        //Velnodex ad controller does not implement this custom behavior.
    }

    @Override
    public void stop() {
        //Velnodex ad controller does not implement this custom behavior.
    }

    @Override
    public void release() {
        shutDown(null);
    }

    @Override
    public FrameLayout getRenderingView() {
        // Not providing any views from Velnodex for now
        return null;
    }

    @Override
    public long getCurrentTime() {
        PlaybackController playbackController = getPlaybackController();
        // Returns 0 once the playback controller has been released or collected.
        return playbackController != null ? playbackController.getCurrentTime() : 0;
    }

    @Override
    public void seek(long millis) {
        //Velnodex ad controller does not implement this custom behavior.
    }

    @Override
    public long getDuration() {
        // This controller drives live sessions, so it reports an unbounded duration.
        return Long.MAX_VALUE;
    }

    @Override
    protected void shutDown(AdErrorInfo error) {
        // State moves to RELEASED first, then the session is torn down, and any error is reported
        // last.
        moveToSTate(AdState.RELEASED);
        shutdownVelnodexSession();
        if(error != null) {
            notifyError(error);
        }
    }

    @Override
    public void handleSessionStart(final AdSession adSession) {
        // The active session is read by the analytics listener when sending ad notifications.
        this.activeSession = adSession;
    }

    @Override
    public void handleSessionEnd(AdSession adSession) {
        this.activeSession = null;
    }

    @Override
    public void handleSessionAborted(AdSession adSession) {
        this.activeSession = null;
    }

    //</editor-fold>

    //<editor-fold desc="Private utility methods">

    private PlaybackController getPlaybackController() {
        return mPlaybackController != null ? mPlaybackController.get() : null;
    }

    /**
     * Parses out the velnodex key-values which
     * comes as extended attributes via media auth params.
     *
     * @param auth media auth response obj
     * @return built object of {@link VelnodexConfiguration}
     */
    private VelnodexConfiguration parseVelnodexConfig(final MediaAuthorizationObject auth) {
        JSONObject extendedAttribs = auth.getExtendedAttributes();
        boolean manipulatedStream = optJsonValueBool(extendedAttribs, MEDIA_AUTH_KEY_MANIPULATED_STREAM);
        boolean manipulatedStreamOutHomeOnly = optJsonValueBool(extendedAttribs, MEDIA_AUTH_KEY_MANIPULATED_STREAM_OOHOME);
        if (!manipulatedStream) {
            CoreManager.aLog().d("not a manipulated stream");
            return null;
        }

        String host;
        ATTLibraryConfiguration configuration = ATTLibraryManager.getInstance().getCurrentConfiguration();
        boolean isInHomeWifi = false;
        if (configuration != null) {
            isInHomeWifi = configuration.getPropertyForKey(ATTLibraryConfiguration.PROPERTY_IS_IN_HOME_WIFI, Boolean.valueOf(false)).booleanValue();
        }
        //check if we need manipulation of stream for out of home only, if yes, then don't manipulate
        if (manipulatedStreamOutHomeOnly && isInHomeWifi) {
            CoreManager.aLog().i("manipulate out of home only");
            return null;
        }
        VelnodexConfiguration Yospaceconfiguration = null;
        if (extendedAttribs.has(MEDIA_AUTH_KEY_REPLACEMENT_STREAM_HOST)
                && extendedAttribs.has(MEDIA_AUTH_KEY_REPLACEMENT_STREAM_ID)) {
            host = extendedAttribs.optString(MEDIA_AUTH_KEY_REPLACEMENT_STREAM_HOST);
            // A missing or non-numeric stream ID becomes -1, which the VelnodexConfiguration
            // constructor rejects, so the method returns null.
            int streamId = optJSONValueInt(extendedAttribs, MEDIA_AUTH_KEY_REPLACEMENT_STREAM_ID, -1);

            try {
                // The WebView is only used to read the platform's default user agent string for
                // the session requests.
                WebView view = new WebView(ATTLibraryManager.getInstance().getAppContext());
                String userAgent = view.getSettings().getUserAgentString();
                view.destroy();
                Yospaceconfiguration = new VelnodexConfiguration(host, streamId, auth.getContentUrl(), userAgent);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return Yospaceconfiguration;
    }

    /**
     * Creates the velnodex live session and triggers its start.
     *
     * @param prepareMediaAuthorizationObject The media authorization object of the stream to manipulate.
     * @param listener                        The listener to be notified
     */
    private void prepareLiveSession(final MediaAuthorizationObject prepareMediaAuthorizationObject,
                                    final AdControllerAsyncActionListener listener) {
        try {
            Session.SessionProperties sessionProperties = new Session.SessionProperties(configuration.streamURL);
            // Both the Velnodex domain and the configured host are passed as CSM URL patterns.
            sessionProperties.csmUrlPatterns("velnodex.com", configuration.streamHost);
            // 15 seconds, passed as 15000 ms.
            sessionProperties.connectTimeout((int) LIVE_SESSION_CONNECTION_TIMEOUT);
            // 6040 ms is used until the stream provides a known segment duration.
            sessionProperties.targetDuration((int) DEFAULT_SEGMENT_TARGET_DURATION);

            if (configuration.userAgent != null) {
                sessionProperties.userAgent(configuration.userAgent);
            }

            sessionProperties.addDebugFlags(VELNODEX_DEBUG_FLAGS);

            SessionFactory sessionFactory = SessionFactory.createForLiveWithThread(new LiveSessionEventListener(this, prepareMediaAuthorizationObject, listener), sessionProperties);
            // A null factory ends preparation with error 1006001.
            if (sessionFactory == null) {
                AdErrorInfo errorInfo = new AdErrorInfo.Builder(1006001)
                        .setErrorDescription("session factory creation failed. most probably because Server socket is not created")
                        .build();
                shutDown(errorInfo);
                listener.onComplete();
                return;
            }
            String resourceURL = sessionFactory.getPlayerUrl();
            CoreManager.aLog().d("velnodex Local URL = %s", resourceURL);
            // The local player URL from the factory is fetched once through the network manager
            // and the response is only logged. The session outcome arrives later through
            // LiveSessionEventListener.
            VelnodexLiveSessionStarter starter = new VelnodexLiveSessionStarter(resourceURL);
            starter.start();
        } catch (Exception e) {
            e.printStackTrace();
            shutDown(new AdErrorInfo.Builder(1006001)
                    .setErrorDescription("live session preparation failed")
                    .build());
            listener.onComplete();
        }
    }

    private void handleVelnodexSessionEvent(final Event<Session> e, final MediaAuthorizationObject prepareMediaAuthorizationObject,
                                           final AdControllerAsyncActionListener listener) {
        SessionLive sessionLive = (SessionLive) e.getPayload();

        // With a null auth object the listener is not completed here.
        if (null == listener || null == prepareMediaAuthorizationObject) {
            CoreManager.aLog().w("listener =%s (or) authObj is null", listener);
            return;
        }
        if (sessionLive == null) {
            CoreManager.aLog().d("Session Live is null");
            AdErrorInfo errorInfo = new AdErrorInfo
                    .Builder(1006001)
                    .setErrorDescription("Session Live is null")
                    .build();
            shutDown(errorInfo);
        } else if (!sessionLive.isInitialised()) {
            CoreManager.aLog().d("Session not initialized");
            sessionLive.shutdown();
            AdErrorInfo errorInfo = new AdErrorInfo
                    .Builder(1006004)
                    .setErrorDescription("Session Live is not initialized")
                    .build();
            shutDown(errorInfo);
        } else {
            String playerURL = new String(sessionLive.getPlayerUrl());
            if (playerURL.isEmpty()) {
                CoreManager.aLog().d("invalid Player URL obtained");
                AdErrorInfo errorInfo = new AdErrorInfo
                        .Builder(1006003)
                        .setErrorDescription("invalid player url obtained")
                        .build();
                shutDown(errorInfo);
            } else {
                CoreManager.aLog().d("velnodex playback URL = %s", playerURL);
                //since velnodex is the middleware, got to override the same in media auth object
                DefaultMediaAuthorizationObject overriddenMediaAuthObj = new DefaultMediaAuthorizationObject(prepareMediaAuthorizationObject);
                overriddenMediaAuthObj.setContentUrl(playerURL);
                listener.overrideMediaAuthorizationObject(overriddenMediaAuthObj);
                //start tracking the live session
                initVelnodexSession(sessionLive);
            }
        }

        // Every path past the null check completes the listener. On failures this happens after
        // shutDown; on success it happens after the media auth override, so the override is in
        // place before completion is reported.
        listener.onComplete();
    }

    private void initVelnodexSession(final SessionLive liveSession) {
        this.mLiveSession = liveSession;
        // Now init & then emit tick and state updates
        mMetadataSource = new EventSourceImpl<>();
        mPlayerStateSource = new EventSourceImpl<>();
        mLiveSession.setPlayerStateSource(mPlayerStateSource);
        mLiveSession.setTimedMetadataSource(mMetadataSource);
        // notify for advert details and also for sending raw vast xmls to plugin
        mAnalyticEventListener = new VelnodexAnalyticEventListener(VelnoDexAdController.this);
        mAnalyticEventListener
                .reportAdvertDetails(true)
                .reportRawVast(true);
        // add the analytics listener
        mLiveSession.addAnalyticListener(mAnalyticEventListener);
    }

    private void shutdownVelnodexSession() {
        CoreManager.aLog().d("Shutting down Analytics Session");
        // Calling this again after teardown only logs, since mLiveSession is then null.
        if (mLiveSession != null) {
            mLiveSession.removeAnalyticListener(mAnalyticEventListener);
            mLiveSession.shutdown();
            mPlayerStateSource.removeAllListeners();
            mMetadataSource.removeAllListeners();

            mMetadataSource = null;
            mPlayerStateSource = null;
            mLiveSession = null;
        } else {
            CoreManager.aLog().i("No active Live Session");
        }

        CoreManager.aLog().d("Shutdown completed");
    }

    //</editor-fold>

    //<editor-fold desc="Utility classes">

    /**
     * Holds the formatted data from Media Auth. Which directly
     * accounts the configuration data.
     */
    public static final class VelnodexConfiguration {

        /**
         * Indicates that this stream Id for whenever invalid stream is given
         */
        private static final int STREAM_ID_INVALID = -1;

        /**
         * Holds the velnodex CSM server address
         */
        public final String streamHost;

        /**
         * Holds the value of velnodex stream URL
         */
        public final String streamURL;

        /**
         * Stream ID indicates a unique asset id.
         */
        public final int streamID;

        /**
         * Holds the original stream url
         */
        public final String failOverURL;
        /**
         * Holds the value for HTTP request header "User-Agent".
         */
        public final String userAgent;

        /**
         * Builds the configuration, validating the host, the stream ID and the resulting stream URL.
         *
         * @param host        The CSM server
         * @param streamID    The Stream Id
         * @param failOverURL The original stream url
         * @param userAgent   The value for the "User-Agent" header
         */
        public VelnodexConfiguration(final String host, final int streamID, final String failOverURL, final String userAgent) {
            // Checks run in order: host, then stream ID, then the built URL. The first failure
            // throws IllegalArgumentException, which parseVelnodexConfig catches.
            if (!isCsmHost(host)) {
                throw new IllegalArgumentException("invalid host");
            }

            if (streamID == STREAM_ID_INVALID) {
                throw new IllegalArgumentException("invalid stream ID");
            }

            String url = getVideoUrl(host, streamID, null, getQueryParams());
            if (!isValidVelnodexCSMUrl(url)) {
                throw new IllegalArgumentException("invalid stream URL");
            }

            this.streamURL = url;
            this.streamHost = host;
            this.streamID = streamID;
            this.failOverURL = failOverURL;
            this.userAgent = userAgent;
        }

        /**
         * Constructs the backing video URL from the provided host and stream ID parameters. An optional session id can also be
         * provided to appended onto the URL in the form ';jsessionid={session id}'.
         *
         * @param host             the media manipulation host
         * @param streamId         the stream ID
         * @param sessionId        an optional session ID that can be appended
         * @param additionalParams addition query params.
         * @return the URL representing a backing video
         */
        private static String getVideoUrl(String host, Integer streamId, String sessionId, String additionalParams) {
            // For host H, stream 42, no session ID and phone params, the part after the scheme is
            // "H/csm/live/42.m3u8?yo.ac=true&d=android&d-class=phone".
            String videoUrl = "http://" + host + "/csm/live/" + streamId + ".m3u8";
            videoUrl += sessionId == null ? "" : ";jsessionid=" + sessionId;
            videoUrl += "?yo.ac=true";
            if (additionalParams != null) {
                videoUrl += "&" + additionalParams;
            }
            return videoUrl;
        }

        /**
         * Constructs the analytics url for a provided host and
         * session id.
         *
         * @param host             the media manipulation host
         * @param sessionId        an session ID that needs to be appended
         * @return the URL represting an analytics
         */
        private static String getAnalyticsUrl(String host, String sessionId) {
            String videoUrl = "http://" + host + "/csm/analytics;jsessionid=" + sessionId;
            return videoUrl;
        }

        /**
         * Determines if the given URL is a valid Velnodex CSM Manipulated URL.
         *
         * @param url the URl to test
         * @return true if the url is a CSM URL, otherwise false
         */
        private static boolean isValidVelnodexCSMUrl(final String url) {
            boolean isValid = false;
            CoreManager.aLog().d("csm_host_validation");
            try {
                // Parse host to validate that what is returned should be the expected CSM host
                String host = new URL(url).getHost();
                isValid = isCsmHost(host);
                if (!isValid) {
                    CoreManager.aLog().e("Invalid Velnodex CSM host: %s", host);
                }
            } catch (Throwable exception) {
                CoreManager.aLog().e("Invalid Velnodex CSM Url: %s", url);
            }

            return isValid;
        }

        /**
         * Determines if the provided host is a known Velnodex CSM host.
         *
         * @param host the host to test
         * @return true if the host is a CSM host, otherwise false
         */
        private static boolean isCsmHost(final String host) {
            // Accepts hosts starting with "csm-e" or "vod-e", or ending with "velnodex.com". Null
            // is rejected.
            return host != null &&
                    (host.startsWith("csm-e") || host.startsWith("vod-e") ||
                            host.endsWith("velnodex.com"));
        }

        /**
         * Obtain correct query parameters depending on what type of device the Android application is running on.
         *
         * @return query parameter determining what device playback is being performed upon (phone/tablet)
         */
        private static final String getQueryParams() {
            ATTLibraryConfiguration libraryConfiguration = ATTLibraryManager.getInstance().getCurrentConfiguration();
            String deviceType = libraryConfiguration != null
                    ? (String) libraryConfiguration.getPropertyForKey(ATTLibraryConfiguration.PROPERTY_DEVICE_TYPE) : null;
            // Only the exact value "androidTablet" selects tablet parameters. Anything else,
            // including a missing value, selects phone parameters.
            return ATTLibraryConfiguration.DEVICE_TYPE_TABLET.equals(deviceType) ? QPARAM_TABLET : QPARAM_PHONE;
        }
    }

    //</editor-fold>

    // Utils method
    private static boolean optJsonValueBool(final JSONObject object, final String key) {
        // A missing key, an empty string, "false" in any case and "0" count as false. Any other
        // text, such as "true", "1" or "yes", counts as true.
        String value = object.optString(key);
        return !(value.isEmpty() || value.equalsIgnoreCase("false") || value.equals("0"));
    }

    // another utils method
    private int optJSONValueInt(final JSONObject object, final String key, final int defaultValue) {
        String value = object.optString(key);
        // A missing or empty value gives defaultValue, and a value optInt cannot read as a number
        // also gives defaultValue.
        return value.isEmpty() ? defaultValue : object.optInt(key, defaultValue);
    }

    //<editor-fold desc="Velnodex utility classes">
    private static final class LiveSessionEventListener implements com.velnodex.util.event.EventListener<Session> {

        private final WeakReference<VelnoDexAdController> adCtrlWeakRef;
        private final MediaAuthorizationObject mediaAuthorizationObject;
        private final AdControllerAsyncActionListener listener;

        private LiveSessionEventListener(final VelnoDexAdController adController, final MediaAuthorizationObject mediaAuthorizationObject, final AdControllerAsyncActionListener listener) {
            this.adCtrlWeakRef = new WeakReference<VelnoDexAdController>(adController);
            this.mediaAuthorizationObject = mediaAuthorizationObject;
            this.listener = listener;

        }

        @Override
        public void handle(final Event<Session> e) {
            // The controller is held weakly so the session thread does not keep it alive. Once it
            // is collected, session events are dropped.
            VelnoDexAdController adController = adCtrlWeakRef.get();
            if(adController == null) {
                return;
            }
            adController.handleVelnodexSessionEvent(e, mediaAuthorizationObject, listener);
        }
    }

    /**
     * Issues a single GET to the local player URL and only logs the outcome.
     */
    private static final class VelnodexLiveSessionStarter implements NetworkResponseListener {

        private final String resourceURL;

        private VelnodexLiveSessionStarter(final String url) {
            this.resourceURL = url;
        }

        private void start() {
            NetworkRequest request = new NetworkRequest(this.resourceURL);
            request.setResponseListener(this);
            CoreManager.aNetworkManager().get(request);
        }


        @Override
        public void onFinished(NetworkRequest request, NetworkResponse response) {
            byte[] bytes = response.getResponseBytes();
            // log at most the first 12 bytes of the response
            String message = new String(bytes, 0, Math.min(12, bytes.length));
            CoreManager.aLog().d("response_success = %s", message);
        }

        @Override
        public void onDownloadProgress(NetworkRequest request, int bytesDownloadedSoFar, int totalBytesToBeDownloaded) {
            // ignore
        }

        @Override
        public void onUploadProgress(NetworkRequest request, int bytesUploadedSoFar, int totalBytesToBeUploaded) {
            // ignore
        }

        @Override
        public void onError(NetworkRequest request, NetworkErrorInfo errorInfo) {
            CoreManager.aLog().w("response_error = %s", errorInfo);
        }

        @Override
        public void onAborted(NetworkRequest request) {
            CoreManager.aLog().d("request_abort");
        }
    }

    /**
     * Turns Velnodex analytics callbacks into ad session and advert notifications on the
     * controller.
     */
    private static final class VelnodexAnalyticEventListener extends LogAnalyticEventListener {

        private List<Advert> mAdSessionAdverts;
        private long mAdvertBreakStartTime;
        /**
         * Holds the instance of the VelnoDexAdController
         */
        private final WeakReference<VelnoDexAdController> velnodexAdCtrlWeakRef;

        private VelnodexAnalyticEventListener(final VelnoDexAdController adController) {
            this.velnodexAdCtrlWeakRef = new WeakReference<VelnoDexAdController>(adController);
        }

        @Override
        public void onTrackingUrlCalled(final Advert advert, final String stringOne, final String stringTwo) {
            CoreManager.aLog().v("advert = %s, stringOne= %s, stringTwo= %s", advert, stringOne, stringTwo);

        }

        @Override
        public void onAdvertBreakStart(final AdBreak adBreak) {
            CoreManager.aLog().d("velnodex_break_start");
            final VelnoDexAdController adController = velnodexAdCtrlWeakRef.get();
            if (adController == null) {
                return;
            }
            // Start time kept for the duration reported in onAdvertBreakEnd.
            mAdvertBreakStartTime = System.currentTimeMillis();
            PlaybackController playbackController = adController.getPlaybackController();
            if (playbackController != null) {
                invalidateSubtitles(playbackController);
            }

            // send notifications
            if (adController.activeSession != null) {
                adController.notifyAdSessionStartEvent(adController.activeSession);
            }
        }

        @Override
        public void onAdvertBreakEnd(final AdBreak adBreak) {
            CoreManager.aLog().d("velnodex_break_end");
            final VelnoDexAdController adController = velnodexAdCtrlWeakRef.get();
            if (adController == null) {
                return;
            }
            long adSessionEndTime = System.currentTimeMillis();
            long duration = adSessionEndTime - mAdvertBreakStartTime;
            // Break duration is wall-clock time between the break callbacks, truncated to whole
            // seconds, so 30900 ms reports 30.
            long totalAdDurationInSeconds = TimeUnit.MILLISECONDS.toSeconds(duration);
            if (adController.activeSession != null) {
                adController.notifyAdSessionEndEvent(adController.activeSession, totalAdDurationInSeconds);
            }
        }

        @Override
        public void onAdvertStart(final Advert advert) {
            CoreManager.aLog().d("velnodex_break_ad_start");
            final VelnoDexAdController adController = velnodexAdCtrlWeakRef.get();
            if (adController == null) {
                return;
            }
            // Advert duration in milliseconds, truncated to whole seconds.
            long advertDurationInSeconds = TimeUnit.MILLISECONDS.toSeconds(advert.getDuration());
            PlaybackController playbackController = adController.getPlaybackController();
            if (playbackController != null) {
                invalidateSubtitles(playbackController);
            }

            // send notifications
            adController.notifyAdStartEvent(adController.activeSession, advertDurationInSeconds);
        }

        @Override
        public void onAdvertEnd(final Advert advert) {
            CoreManager.aLog().d("velnodex_break_ad_end");
            final VelnoDexAdController adController = velnodexAdCtrlWeakRef.get();
            if (adController == null) {
                return;
            }
            long advertDurationInSeconds = TimeUnit.MILLISECONDS.toSeconds(advert.getDuration());
            // send notifications
            adController.notifyAdEndEvent(adController.activeSession, advertDurationInSeconds);
        }

        @Override
        public void onVastReceived(final VastPayload vastPaylaod) {
            CoreManager.aLog().d("vastPaylaod= %s", vastPaylaod);
            if(vastPaylaod != null) {
                // A null payload keeps the adverts from the previous VAST.
                mAdSessionAdverts = vastPaylaod.getAdverts();
            }
        }

        /**
         * Sum of advert durations from the last VAST payload, in milliseconds; 0 when none has
         * arrived.
         */
        private long getAdSessionDuration() {
            long duration = 0;
            if (mAdSessionAdverts != null) {
                for (Advert advert : mAdSessionAdverts) {
                    duration += advert.getDuration();
                }
            }

            return duration;
        }

        /**
         * Called at every break start and every advert start.
         */
        private void invalidateSubtitles(final PlaybackController playbackController) {
            // Re-select the current subtitle track so that it gets re-initialized.
            SubtitleTrack subtitleTrack = playbackController.getSubtitleTrack();
            playbackController.setSubtitleTrack(null);
            playbackController.setSubtitleTrack(subtitleTrack);
        }
    }

    /**
     * Turns playback controller events into Velnodex player states and session calls.
     */
    private static final class MainPlaybackControllerListener extends PlaybackControllerListenerModel {

        private final WeakReference<VelnoDexAdController> velnodexAdCtrlWeakRef;
        PlaybackControllerState lastStateChange = PlaybackControllerState.NOT_RUNNING;

        private MainPlaybackControllerListener(final VelnoDexAdController adController) {
            this.velnodexAdCtrlWeakRef = new WeakReference<VelnoDexAdController>(adController);
        }
        private void clear() {
            lastStateChange = PlaybackControllerState.NOT_RUNNING;
        }

        @Override
        public void onStateChanged(final PlaybackControllerState playbackState) {
            VelnoDexAdController adCtlr = velnodexAdCtrlWeakRef.get();
            if(adCtlr == null) {
                return;
            }
            SessionLive sessionLive = adCtlr.mLiveSession;
            if (sessionLive == null) {
                return;
            }
            PlaybackController playbackController = adCtlr.mPlaybackController != null ? adCtlr.mPlaybackController.get() : null;
            // Viewed time cast to int seconds; 0 when the playback controller is gone.
            int progressInSeconds = playbackController != null ? (int) playbackController.getViewedTime() : 0;
            EventSourceImpl<PlayerState> playerStateSource = adCtlr.mPlayerStateSource;

            switch (playbackState) {
                case STARTED:
                    if (lastStateChange == PlaybackControllerState.PREPARED) {
                        // First "onPlaying". App is ready after Prepare
                        if (playerStateSource != null) {
                            playerStateSource.notify(new PlayerState(PlaybackState.PLAYING, progressInSeconds, false));
                        }
                        sessionLive.onPlaybackStart();
                    } else {
                        // Started from any other state
                        if (playerStateSource != null) {
                            playerStateSource.notify(new PlayerState(PlaybackState.PLAYING, progressInSeconds, false));
                        }
                        sessionLive.onPlaybackStart();
                    }
                    break;

                case PAUSED:
                    if (playerStateSource != null) {
                        playerStateSource.notify(new PlayerState(PlaybackState.PAUSED, progressInSeconds, false));
                    }
                    sessionLive.onPlaybackPause();
                    break;
            }
            // Every state is remembered, including ones not forwarded, so the buffering and
            // metadata checks see the latest state.
            lastStateChange = playbackState;
        }

        @Override
        public void onBufferingStateChanged(final boolean isBuffering) {
            // Buffering changes after PAUSED are dropped before any session lookup.
            if (lastStateChange == PlaybackControllerState.PAUSED) {
                CoreManager.aLog().d("ignoring buffering events in paused state");
                return;
            }
            VelnoDexAdController adCtlr = velnodexAdCtrlWeakRef.get();
            if(adCtlr == null) {
                return;
            }
            SessionLive sessionLive = adCtlr.mLiveSession;
            if (sessionLive == null) {
                return;
            }
            PlaybackController playbackController = adCtlr.mPlaybackController != null ? adCtlr.mPlaybackController.get() : null;
            int progressInSeconds = playbackController != null ? (int) playbackController.getViewedTime() : 0;
            EventSourceImpl<PlayerState> playerStateSource = adCtlr.mPlayerStateSource;

            if (isBuffering) {
                if (playerStateSource != null) {
                    playerStateSource.notify(new PlayerState(PlaybackState.BUFFERING_START, progressInSeconds, false));
                }
                sessionLive.onPlaybackBufferingStart();
            } else {
                if (playerStateSource != null) {
                    playerStateSource.notify(new PlayerState(PlaybackState.BUFFERING_END, progressInSeconds, false));
                }
                sessionLive.onPlaybackBufferingEnd();
            }
        }

        @Override
        public void onPlaybackProgress(final long timeInSeconds, final long durationInSeconds) {
            VelnoDexAdController adController = velnodexAdCtrlWeakRef.get();
            if(adController == null) {
                return;
            }
            // Progress is forwarded even without a live session; the first two arguments are
            // always 1.
            adController.notifyAdProgress(1,1,timeInSeconds, durationInSeconds);
        }

        @Override
        public void onPlaybackStopped(PlaybackStopReason reason, long playbackPositionInMillis) {
            VelnoDexAdController adCtlr = velnodexAdCtrlWeakRef.get();
            if(adCtlr == null) {
                return;
            }
            SessionLive sessionLive = adCtlr.mLiveSession;
            if (sessionLive == null) {
                return;
            }
            PlaybackController playbackController = adCtlr.mPlaybackController != null ? adCtlr.mPlaybackController.get() : null;
            int progressInSeconds = playbackController != null ? (int) playbackController.getViewedTime() : 0;
            EventSourceImpl<PlayerState> playerStateSource = adCtlr.mPlayerStateSource;

            if (playerStateSource != null) {
                playerStateSource.notify(new PlayerState(PlaybackState.STOPPED, progressInSeconds, false));
            }

            sessionLive.onPlaybackStop();

            // Detach the analytics listener once playback has stopped
            if (adCtlr.mAnalyticEventListener != null) {
                // Stopping detaches ad callbacks but leaves the session open;
                // shutdownVelnodexSession still shuts it down.
                sessionLive.removeAnalyticListener(adCtlr.mAnalyticEventListener);
            }
        }

        @Override
        public void onTimedMetaDataAvailable(MetaTagInformation metaTagsInformation) {
            CoreManager.aLog().d("%s", metaTagsInformation);
            VelnoDexAdController adCtlr = velnodexAdCtrlWeakRef.get();
            if(adCtlr == null) {
                return;
            }

            SessionLive sessionLive = adCtlr.mLiveSession;
            if (sessionLive == null) {
                return;
            }
            PlaybackController playbackController = adCtlr.mPlaybackController != null ? adCtlr.mPlaybackController.get() : null;
            boolean isBuffering = playbackController != null ? playbackController.isBuffering() : false;

            // Metadata is dropped only when paused and buffering together; paused alone still
            // processes it.
            if (lastStateChange == PlaybackControllerState.PAUSED && isBuffering) {
                //Skip processing metadata when the player is actually paused and buffering.
                CoreManager.aLog().d("Skipped processing metadata when player is paused and buffering");
                return;
            }

            List<MetaTag> tags = metaTagsInformation.getTags();
            String ymid = null, yseq = null, ytyp = null, ydur = null, yprg = null;
            TimedMetadata metadata = null;

            if (!(tags == null || tags.isEmpty())) {
                for (MetaTag id3Tag : tags) {
                    byte[] determineStreamTypeBytes = id3Tag.getExtendedAttributes();
                    // Tags without extended attributes are skipped.
                    if (determineStreamTypeBytes == null) {
                        CoreManager.aLog().e("getExtendedAttributes() for %s returns null", id3Tag);
                        continue;
                    }
                    String determineStreamType = new String(determineStreamTypeBytes);
                    CoreManager.aLog().d("ID3 metaTags are: %s", determineStreamType);

                    // Parsing tags carrying YMID/YSEQ/YTYP/YDUR
                    if (determineStreamType.contains(ID3_TAG_YMID) && determineStreamType.contains(ID3_TAG_YSEQ)
                            && determineStreamType.contains(ID3_TAG_YTYP) && determineStreamType.contains(ID3_TAG_YDUR)) {
                        String[] params = determineStreamType.split(",");
                        for (int i = 0; i < params.length; i++) {
                            String temp[] = params[i].trim().split("=");
                            switch (temp[0].trim()) {
                                case ID3_TAG_YMID:
                                    ymid = temp[1].trim();
                                    break;
                                case ID3_TAG_YSEQ:
                                    yseq = temp[1].trim();
                                    break;
                                case ID3_TAG_YTYP:
                                    ytyp = temp[1].trim();
                                    break;
                                case ID3_TAG_YDUR:
                                    ydur = temp[1].trim();
                                    break;
                            }
                        }
                    } else if (determineStreamType.contains(ID3_TAG_YPRG)) {
                        // Takes the text after the first "=" and before any second "=", trimmed.
                        yprg = determineStreamType.split("=")[1].trim();
                    }
                }

                EventSourceImpl<TimedMetadata> metadataSource = adCtlr.mMetadataSource;

                // A complete YMID/YSEQ/YTYP/YDUR set wins over YPRG. If neither is found, nothing
                // is sent to the session.
                if (ymid != null && yseq != null && ytyp != null && ydur != null) {
                    metadata = TimedMetadata.createFromId3Tags(ymid, yseq, ytyp, ydur);
                } else if (yprg != null) {
                    // Fallback to the YPRG tag
                    metadata = TimedMetadata.createFromId3Tags(yprg, 0.0f);
                }

                if (metadata != null) {
                    // metadataSource is non-null here because initVelnodexSession sets both event
                    // sources together with mLiveSession, shutdownVelnodexSession clears all three
                    // together, and sessionLive was checked above.
                    metadataSource.notify(metadata);
                }

                // Velnodex debug info
                String strMetadata = String.format("TimedMetadata: %s", metadata);
                CoreManager.aLog().d(strMetadata);
                return;
            }

            // Reached only when there are no tags.
            CoreManager.aLog().d("MetaTags are: %s", tags == null ? "null" : "empty");
        }
    }
    //</editor-fold>
}
