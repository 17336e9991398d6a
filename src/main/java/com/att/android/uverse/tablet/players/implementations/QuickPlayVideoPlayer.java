/*
 * Adapts a vendor playback controller to the IVideoPlayer interface so screens can drive video
 * playback and hear about it. init builds an HLS catalog item for a video id, creates the
 * controller, styles captions, installs touch handling and wires the controller, ad and network
 * listeners together with a session reporter. Controller, ad, network and touch callbacks become
 * IVideoPlayerListener notifications, handed with a main-looper handler to ReferenceUtils for a
 * set of weakly held listeners. Start, stop, error and timed-metadata events also go to the
 * external report listener. The caption on/off flag and language live in fields and are reapplied
 * by setupVisualText when tracks change, when playback is prepared, or when either setting changes
 * after preparation.
 */
package com.att.android.uverse.tablet.players.implementations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.caches.SearchTextSummaryPresentationModelCache;
import com.att.android.uverse.tablet.event.NetworkStateChangedEvent;
import com.att.android.uverse.tablet.players.implementations.enums.PlaybackBufferingState;
import com.att.android.uverse.tablet.players.implementations.enums.PlaybackNetworkType;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayer;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerExternalReportListener;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerListener;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.quickplay.QPPlaybackControllerListenerHub;
import com.att.android.uverse.tablet.quickplay.QuickPlayManager;
import com.att.android.uverse.tablet.quickplay.analytics.QPPlaybackSessionReporter;
import com.att.android.uverse.tablet.quickplay.analytics.ReportingAgent;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.util.ReferenceUtils;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.ixletor.att.TrackOption;
import com.ixletor.att.playback.ATTPlaybackController;
import com.ixletor.att.playback.ATTPlaybackControllerListener;
import com.ixletor.att.playback.ATTPlaybackSessionEventListener;
import com.ixletor.att.playback.ATTPlayer;
import com.ixletor.att.playback.ATTRenderingView;
import com.ixletor.att.playback.ad.AdController;
import com.ixletor.att.playback.ad.AdErrorInfo;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.model.media.MediaContainerDescriptor;
import com.ixletor.vstb.exposed.model.media.MediaFormat;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackViewSurfaceRenderer;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTag;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagText;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;
import com.ixletor.vstb.openvideoservice.exposed.catalog.model.ContentType;
import com.ixletor.vstb.openvideoservice.exposed.player.v4.item.PlaybackOpenVideoCatalogItem;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import roboguice.RoboGuice;

public class QuickPlayVideoPlayer implements IVideoPlayer {

    public static final String TAG = "QuickPlayVideoPlayer";

    /**
     * Null until init runs; init replaces it with a new controller whenever a different video id
     * is requested, so most control methods check it for null first.
     */
    ATTPlaybackController attPlaybackController;

    /**
     * Created in init, so setClosedCaptionsEnabled needs init to have run before it is called.
     */
    private QPPlaybackSessionReporter sessionReporter;

    /**
     * Set as the controller's single listener; playbackListener and the session reporter both
     * register through it, so both see every controller callback.
     */
    private QPPlaybackControllerListenerHub attPlaybackListenerHub;

    @Inject
    private ReportingAgent _reportingAgent;

    @Inject
    private QuickPlayManager quickPlayManager;

    @Inject
    private LiveAppSettingsManager liveAppSettingsManager;

    @Inject
    private StreamingPermissionManager streamingPermissionsManager;

    @Inject
    private SearchTextSummaryPresentationModelCache cache;

    /**
     * Receives init, onStart, onStop, onError and onTimedEvent calls alongside the listener
     * notifications.
     */
    IVideoPlayerExternalReportListener videoPlayerExternalReportListener;

    /**
     * Listeners are held weakly, so this player never keeps a screen alive; the set is made
     * synchronized in the constructor.
     */
    Set<WeakReference<IVideoPlayerListener>> videoPlayerListeners;

    /**
     * Main-looper handler passed with every notification to
     * ReferenceUtils.cleanAndNotifyListeners.
     */
    Handler uiThread;

    /**
     * Read by setupVisualText; while false, any active text and closed-caption tracks are turned
     * off.
     */
    private boolean isVisualTextEnabled = false;

    /**
     * Matched case-insensitively against a track's languageCode; a null value makes
     * setupVisualText pick the TEXT track flagged as default.
     */
    private String visualCCLanguage = "en-us";

    /**
     * Turns controller state changes into listener calls, using the previous state to tell a first
     * start from a resume and to suppress a release event when nothing ran.
     */
    private ATTPlaybackControllerListener playbackListener = new ATTPlaybackControllerListener() {
        // Starts at NOT_RUNNING so that an initial NOT_RUNNING report sends no onPlaybackReleased.
        private PlaybackControllerState prevStateChange = PlaybackControllerState.NOT_RUNNING;

        @Override
        public void onStateChanged(final PlaybackControllerState playbackControllerState) {
            switch (playbackControllerState) {
                case PREPARING:
                    ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                            listener -> listener.onPlaybackPreparing());
                    break;
                case PREPARED:
                    ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                            listener -> listener.onPlaybackPrepared());
                    // The external start is reported here at PREPARED; a STARTED that directly
                    // follows PREPARED does not report it again. Example: PREPARED, STARTED,
                    // PAUSED, STARTED gives onStart, nothing, onStop, onStart.
                    videoPlayerExternalReportListener.onStart();
                    handleOnPrepared();
                    break;
                case STARTED:
                    // STARTED right after PREPARED is the first start; STARTED after any other
                    // state, such as PAUSED, counts as a resume.
                    if (prevStateChange == PlaybackControllerState.PREPARED) {
                        ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                                listener -> listener.onPlaybackStarted());
                    } else {
                        ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                                listener -> listener.onPlaybackResumed());
                        videoPlayerExternalReportListener.onStart();
                    }
                    break;
                case PAUSED:
                    ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                            listener -> listener.onPlaybackPaused());
                    videoPlayerExternalReportListener.onStop();
                    break;
                case FINISHED:
                    ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                            listener -> listener.onPlaybackFinished());
                    break;
                case NOT_RUNNING:
                    // Released is only sent when moving into NOT_RUNNING from some other state.
                    if (this.prevStateChange != PlaybackControllerState.NOT_RUNNING) {
                        ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                                listener -> listener.onPlaybackReleased());
                    }
                    break;
            }

            // Recorded after dispatch for every state, including any the switch ignores, so the
            // next call compares against the latest state.
            this.prevStateChange = playbackControllerState;
        }

        @Override
        public void onBufferingStateChanged(final boolean isBuffering) {
            // The current time is read inside the lambda, when each listener is notified; if the
            // controller is null at that point, that listener gets nothing.
            ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners, listener -> {
                if (attPlaybackController != null) {
                    listener.onPlaybackBuffering((int) attPlaybackController.getCurrentTime(),
                            isBuffering ? PlaybackBufferingState.STARTED : PlaybackBufferingState.STOPPED);
                }
            });
        }

        @Override
        public void onPlaybackStopped(PlaybackStopReason playbackStopReason, long currentTimeSec) {
            ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                    listener -> listener.onPlaybackStopped());
            videoPlayerExternalReportListener.onStop();
        }

        @Override
        public void onContextChanged(ATTPlayer.PlaybackContext playbackContext) {

        }

        @Override
        public void onTrackOptionsAvailabilityChanged() {
            // Track list changed, so the stored caption choice is applied again against the new
            // tracks.
            setupVisualText();
        }

        @Override
        public void onTrackOptionChanged(TrackOption trackOption) {

        }

        @Override
        public void onPlaybackProgress(long currentTime, long duration) {
            if (attPlaybackController == null) {
                return;
            }

            // Only progress from the main content context is forwarded, so time reported in other
            // contexts never moves the main progress shown to listeners.
            if (attPlaybackController.getCurrentPlaybackContext() == ATTPlayer.PlaybackContext.MAIN) {
                ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                        listener -> listener.onPlaybackProgress((int) currentTime, (int) duration));
            }
        }

        @Override
        public void onSeekingStateChanged(boolean b) {

        }

        @Override
        public void onVideoScaleModeChanged(VideoScalingMode videoScalingMode) {

        }

        @Override
        public void onError(final ErrorInfo errorInfo) {
            Log.w(TAG, "onError: " + errorInfo);

            ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                    listener -> listener.onPlaybackError(errorInfo));
            // Errors go to both the listeners and the external report listener.
            videoPlayerExternalReportListener.onError();
        }

        // Sends onVisualTextSupport(true) at most once, on the first TEXT track found, and sends
        // no false notice when there is none; it then applies the stored caption settings.
        private void handleOnPrepared() {
            if (attPlaybackController == null) {
                return;
            }

            List<TrackOption> availableTracks = attPlaybackController.getAvailableTracks();
            for (TrackOption trackOption : availableTracks) {
                if (trackOption.trackType == TrackOption.Type.TEXT) {
                    ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                            listener -> listener.onVisualTextSupport(true));
                    break;
                }
            }
            setupVisualText();
        }
    };

    private AdController.Listener adPlaybackListener = new AdController.Listener() {

        @Override
        public void onStateChanged(AdController.AdState oldState, AdController.AdState newState) {

            // Playing sends started; leaving PLAYING for any state except AD_VIDEO_PAUSED sends
            // finished. PLAYING to PAUSED sends nothing, PAUSED to PLAYING sends started again,
            // and PAUSED to another state sends no finished, because oldState must be PLAYING.
            if (newState == AdController.AdState.AD_VIDEO_PLAYING) {
                ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                        listener -> listener.onAdvertisementStarted());
            } else if (newState != AdController.AdState.AD_VIDEO_PAUSED && oldState == AdController.AdState.AD_VIDEO_PLAYING) {
                ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                        listener -> listener.onAdvertisementFinished());
            }

        }

        @Override
        public void onVideoAdProgress(int currentAdPosition, int numberOfAds, long adTimeSec, final long adDurationSec) {
            // Ad time and duration in seconds are truncated from long to int for the listeners.
            ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                    listener -> listener.onAdvertisementProgress((int) adTimeSec, (int) adDurationSec));
        }

        @Override
        public void onError(AdErrorInfo error) {

        }

        @Override
        public void onCuePointsModified(List<CuePoint> list) {

        }
    };

    private ATTPlaybackSessionEventListener playbackEventListener = new ATTPlaybackSessionEventListener() {
        @Override
        public void onPlaybackBufferedDurationChanged(BufferedRange bufferedRange) {

        }

        @Override
        public void onSeekRequested(long l) {

        }

        @Override
        public void onPlaybackURLObtained(String s) {

        }

        @Override
        public void onVariantChanged(VariantSessionInformation variantSessionInformation) {

        }

        // Only private-frame tags that carry text are forwarded, each as one onTimedEvent call in
        // tag order.
        @Override
        public void onTimedMetaDataAvailable(MetaTagInformation timedMetadata){
           List<MetaTag> metaTags = getMetaTagsByFrameType(timedMetadata, MetaTag.FrameType.META_TAG_PRIVATE_FRAME_TYPE);
            for (MetaTag tag : metaTags) {
                if (tag instanceof MetaTagText) {
                    videoPlayerExternalReportListener.onTimedEvent(((MetaTagText) tag).getText());
                }
            }
        }

        // Matches by comparing the frame type's toString with each tag's type string. It returns
        // the shared immutable empty list when the input is null or nothing matches, and allocates
        // an ArrayList on the first match. Callers must not add to the result.
        private List<MetaTag> getMetaTagsByFrameType(MetaTagInformation metaTagInformation, MetaTag.FrameType frameType) {
            List<MetaTag> list = Collections.emptyList();

            if (metaTagInformation == null) {
                return list;
            }

            if (frameType == null) {
                return list;
            }

            for (MetaTag metaTag : metaTagInformation.getTags()) {
                String type = metaTag.getType();

                if (frameType.toString().equals(type)) {
                    // True only while the list is still the empty list, so it is replaced once;
                    // later matches go into the same ArrayList.
                    if (!(list.size() > 0)) {
                        list = new ArrayList<MetaTag>();
                    }

                    list.add(metaTag);
                }

            }

            return list;
        }
    };

    private NetworkConnectivityListener networkConnectivityListener = new NetworkConnectivityListener() {
        // Starts as null, so the first change reports whatever the converter maps null to as the
        // previous network.
        private NetworkStatus prevNetworkStatus = null;

        @Override
        public void onNetworkStatusChanged(final NetworkStatus networkStatus) {
            final PlaybackNetworkType prevNetwork = QPEnumsConverter.getPlaybackNetworkType(this.prevNetworkStatus);
            final PlaybackNetworkType newNetwork = QPEnumsConverter.getPlaybackNetworkType(networkStatus);

            ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                    listener -> listener.onNetworkSwitch(prevNetwork, newNetwork));

            // Stored after notifying, so the next change reports this status as the previous one.
            prevNetworkStatus = networkStatus;
        }
    };

    public QuickPlayVideoPlayer(Context context, IVideoPlayerExternalReportListener videoPlayerExternalReportListener) {
        // Injection must come first, because quickPlayManager and streamingPermissionsManager are
        // injected fields used a few lines below.
        RoboGuice.getInjector(context).injectMembers(this);

        this.videoPlayerListeners = Collections.synchronizedSet(new HashSet<WeakReference<IVideoPlayerListener>>());
        this.uiThread = new Handler(Looper.getMainLooper());
        this.videoPlayerExternalReportListener = videoPlayerExternalReportListener;

        // Sets the in-home flag from the permission manager at construction;
        // onNetworkStateChangedEvent updates it later.
        quickPlayManager.setInHomeWifi(!streamingPermissionsManager.userOutOfHome());

        // Created once per player and kept across init calls; init adds playbackListener to it and
        // hands it to each new controller.
        attPlaybackListenerHub = new QPPlaybackControllerListenerHub();
    }

    @Override
    public View getView() {
        // Null before init.
        return (attPlaybackController != null) ? attPlaybackController.getRenderingView() : null;
    }

    @Override
    public void addVideoPlayerListener(IVideoPlayerListener videoPlayerListener) {
        // WeakReference does not override equals, so adding the same listener twice stores two
        // entries.
        this.videoPlayerListeners.add(new WeakReference<IVideoPlayerListener>(videoPlayerListener));
    }

    @Override
    public void removeVideoPlayerListener(IVideoPlayerListener videoPlayerListener) {
        ReferenceUtils.removeWeakReference(this.videoPlayerListeners, videoPlayerListener);
    }

    @Override
    public void removeVideoPlayerListeners() {
        ReferenceUtils.removeWeakReferences(this.videoPlayerListeners);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        // Before init there is no view, so the listener is dropped with only a warning. A listener
        // set here replaces the one installed by setupTouchListener, because a View holds a single
        // touch listener.
        if (attPlaybackController != null) {
            attPlaybackController.getRenderingView().setOnTouchListener(listener);
        } else {
            Log.w(TAG, "renderView is null");
        }
    }

    @Override
    public void setClosedCaptionsEnabled(boolean enabled) {
        // Kept so that a later setupVisualText call uses it even when the controller is not yet
        // prepared.
        isVisualTextEnabled = enabled;

        sessionReporter.setCCEnabled(isVisualTextEnabled);

        // Applied at once only when prepared; otherwise handleOnPrepared applies it when the
        // PREPARED state arrives.
        if (attPlaybackController != null && attPlaybackController.isPrepared()) {
            setupVisualText();
        }
    }

    @Override
    public void release() {
        // Detaches the controller and ad listeners and the network listener but keeps the
        // controller reference, so this needs init to have created a controller first.
        attPlaybackController.setListener(null);

        attPlaybackController.setAdListener(null);

        CoreManager.aNetworkManager().removeNetworkConnectivityListener(networkConnectivityListener);
    }

    @Override
    public void init(String videoId, boolean isLive, String channelName, String programTitle, boolean bingeMode, String caller, boolean pinOverride) throws IllegalStateException {
        Log.d(TAG, "init: id=" + videoId + ", isLive=" + isLive);

        // Stays empty when there is no cache or no current search string, and is passed to the
        // session reporter as content metadata.
        String searchTerm = "";

        if (cache != null && cache.getCurrentSerachedString() != null) {
            searchTerm = cache.getCurrentSerachedString();
        }

        Log.d(TAG, "cpName = " + caller + " channelName = " + channelName + " contentName = " + programTitle
                + " searchTerm = " + searchTerm + " bingeMode = " + bingeMode + " pinOverride = " + pinOverride);

        // Same video id as the current controller returns early; a different id falls through and
        // builds a new controller. Example: init("A") twice returns at the second call, while
        // init("B") afterwards replaces the controller.
        if (attPlaybackController != null && videoId.equals(attPlaybackController.getPlaybackItem().getId())) {
            Log.w(TAG, "Already initialzied");
            return;
        }

        ContentItem openVideoItem;

        // isLive only chooses the content type, VOD or VOD_LIVE; both use the same HLS descriptor
        // below.
        if (!isLive) {
            // open video item
            openVideoItem = new ContentItem(videoId, ContentType.VOD.getType());

        } else {

            // live item
            openVideoItem = new ContentItem(videoId, ContentType.VOD_LIVE.getType());
        }
        // Every item is described as HLS with an unknown DRM description.
        MediaContainerDescriptor mediaDescriptor = new MediaContainerDescriptor(MediaFormat.HLS, DRMDescription.unknownDrmDescription());
        PlaybackOpenVideoCatalogItem playbackItem = new PlaybackOpenVideoCatalogItem(openVideoItem, mediaDescriptor);

        attPlaybackController = new ATTPlaybackController(playbackItem);

        // Caption styling is taken from the user's preference right after the controller is
        // created.
        setCloseCaptionAttributes(attPlaybackController);

        setupTouchListener(ContextUtils.getAppContext());  // needed to access on TouchEvent

        // The cast assumes the controller's rendering view is an ATTRenderingView.
        ATTRenderingView renderingView = (ATTRenderingView) attPlaybackController.getRenderingView();

        // The debug overlay is turned off only when the video view is a surface renderer.
        if (renderingView != null && renderingView.getVideoRenderingView() instanceof PlaybackViewSurfaceRenderer) {
            Log.d(TAG, "disable debug overlay");

            ((PlaybackViewSurfaceRenderer) renderingView.getVideoRenderingView()).setDebugOverlayViewEnabled(false);
        }

        // Wiring goes through the hub so the session reporter, set up below on the same hub, also
        // receives controller callbacks.
        attPlaybackListenerHub.addListener(playbackListener);

        attPlaybackController.setListener(attPlaybackListenerHub);

        attPlaybackController.setAdListener(adPlaybackListener);

        // Registered on every init that builds a controller, and removed again in release.
        CoreManager.aNetworkManager().addNetworkConnectivityListener(networkConnectivityListener);

        // Built on the new controller, subscribed to the injected reporting agent, and listening
        // through the shared hub.
        sessionReporter = new QPPlaybackSessionReporter(attPlaybackController)
                .subscribeAgent(_reportingAgent)
                .setupListeners(attPlaybackListenerHub, null);

        sessionReporter.setContentMetaData(caller, channelName, programTitle, null, null, searchTerm, bingeMode, pinOverride);

        // The external report listener is initialised last, after the controller and reporter
        // exist.
        videoPlayerExternalReportListener.init();
    }

    @Override
    public void attachActivity(Activity activity) {
        if (attPlaybackController != null) {
            attPlaybackController.attachActivity(activity);
        } else {
            Log.w(TAG, "activity not attached. Please initialize Player");
        }
    }

    @Override
    public void detachActivity(Activity activity) {
        if (attPlaybackController != null) {
            attPlaybackController.detachActivity(activity);
        } else {
            Log.w(TAG, "activity not detached. Please initialize Player");
        }
    }

    @Override
    public void play() {
        if (attPlaybackController != null) {
            attPlaybackController.play();
        }
    }

    @Override
    public void resume() {
        if (attPlaybackController != null) {
            // Resume starts playback through the same controller call as play.
            attPlaybackController.play();
        }
    }

    @Override
    public void pause() {
        if (attPlaybackController != null) {
            attPlaybackController.pause();
        }
    }

    @Override
    public void stop() {
        if (attPlaybackController != null) {
            attPlaybackController.stop();
        }
    }

    @Override
    public void seek(int seconds) {
        if (attPlaybackController != null) {
            attPlaybackController.seek(seconds);
        }
    }

    /**
     * Returns the language codes of TEXT tracks in track order, keeping duplicates. Before init,
     * or when the controller returns no track list, it returns an empty array.
     */
    @Override
    public String[] getAvailableClosedCaptionLanguages() {
        if (attPlaybackController == null) {
            return new String[0];
        }

        List<TrackOption> availableTracks = attPlaybackController.getAvailableTracks();

        if (availableTracks != null) {
            List<String> ccList = new ArrayList<String>();

            for (TrackOption trackOption : availableTracks) {
                if (trackOption.trackType == TrackOption.Type.TEXT) {
                    ccList.add(trackOption.languageCode);
                }
            }

            // The list is copied into an array of exactly its size.
            String[] ccArray = new String[ccList.size()];

            for (int i = 0; i < ccList.size(); i++) {
                ccArray[i] = ccList.get(i);
            }

            return ccArray;
        }

        return new String[0];
    }

    @Override
    public void setCloseCaptionLanguage(String language) {
        // Stored even before preparation; a null value makes setupVisualText choose the default
        // TEXT track.
        this.visualCCLanguage = language;

        if (attPlaybackController != null && attPlaybackController.isPrepared()) {
            setupVisualText();
        }
    }

    /**
     * Seeks back from the current time and clamps at zero, returning the target. Example: at 100
     * s, rewind(30) seeks to 70 and returns 70, while rewind(120) seeks to 0 and returns 0. Before
     * init it returns 0 and does nothing.
     */
    @Override
    public int rewind(int timeInSeconds) {
        if (attPlaybackController == null) {
            return 0;
        }

        int currTime = (int) attPlaybackController.getCurrentTime();
        int targetPosition = 0;

        if (timeInSeconds <= currTime) {
            targetPosition = currTime - timeInSeconds;
        }

        attPlaybackController.seek(targetPosition);

        return targetPosition;
    }

    @Override
    public void skipForward(int timeInSeconds) {
        // The argument goes straight to seek, unlike rewind, which computes its target from the
        // current time.
        attPlaybackController.seek(timeInSeconds);
    }

    /**
     * Walks tracks in order while captions are on: a CLOSED_CAPTION track is selected and ends the
     * walk; a default TEXT track ends it when no language is set; a TEXT track matching the
     * language is selected and the walk goes on, so a later match or caption track is applied
     * after it. While off, active TEXT and CLOSED_CAPTION tracks are both disabled.
     */
    final void setupVisualText() {
        if (isVisualTextEnabled) {
            List<TrackOption> availableTracks = attPlaybackController.getAvailableTracks();

            for (TrackOption option : availableTracks) {
                if (option.trackType == TrackOption.Type.TEXT) {
                    if (visualCCLanguage == null && option.isDefault) {
                        attPlaybackController.setTrackOption(option);

                        return;
                    }

                    if (option.languageCode.equalsIgnoreCase(visualCCLanguage)) {
                        attPlaybackController.setTrackOption(option);
                    }
                } else if(option.trackType == TrackOption.Type.CLOSED_CAPTION){
                    attPlaybackController.setTrackOption(option);
                    return;
                }
            }
            return;
        }

        attPlaybackController.disableActiveTrackForType(TrackOption.Type.TEXT);
        attPlaybackController.disableActiveTrackForType(TrackOption.Type.CLOSED_CAPTION);
    }

    /**
     * On each touch it sends onVideoViewTouch for ACTION_DOWN only, forwards every event to
     * listeners, and then lets the superclass handle the event, returning its result. Pinch
     * gestures from the superclass become zoom notifications.
     */
    private void setupTouchListener(Context context) {
        if (attPlaybackController != null) {
            attPlaybackController.getRenderingView().setOnTouchListener(new CustomVideoViewTouchListener(context) {
                @Override
                public boolean onTouch(View v, final MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                                listener -> listener.onVideoViewTouch());
                    }
                    ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                            listener -> listener.onVideoTouchEvent(event));
                    return super.onTouch(v, event);
                }

                @Override
                public void onPinchToZoomOut() {
                    ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                            listener -> listener.onVideoViewPinchToZoomOut());
                }

                @Override
                public void onPinchToZoom() {
                    ReferenceUtils.cleanAndNotifyListeners(uiThread, videoPlayerListeners,
                            listener -> listener.onVideoViewPinchToZoom());
                }

            });
        }
    }

    @Subscribe
    public void onNetworkStateChangedEvent(NetworkStateChangedEvent networkStateChangedEvent) {
        // With no internet connection the in-home flag is left as it is.
        if(!streamingPermissionsManager.isInternetConnected()) {
            return;
        }

        if (quickPlayManager != null) {
            quickPlayManager.setInHomeWifi(!streamingPermissionsManager.userOutOfHome());
        }
    }

    private void setCloseCaptionAttributes(ATTPlaybackController playbackController) {
        if (playbackController == null) {
            Log.w(TAG, "Playback not started yet");
            return;
        }

        // Styles come from the user's stored closed-caption preference through the format adapter.
        QuickPlayEnhancedCCFormatAdapter format = new QuickPlayEnhancedCCFormatAdapter(
                liveAppSettingsManager.getClosedCaptionPreferenceFormat());
        final VisualTextStyleSelector overrideCCStyle = playbackController.getVisualTextStyleSelector();

        overrideCCStyle.setBackgroundColor(
                format.getBackgroundColor(),
                format.getBackgroundOpacity()
        );
        overrideCCStyle.setWindowColor(
                format.getWindowColor(),
                format.getWindowOpacity()
        );
        overrideCCStyle.setCharacterColor(
                format.getVisualTextColor(),
                format.getVisualTextOpacity()
        );
        overrideCCStyle.setCharacterEdgeAttributes(
                format.getVisualTextTextEdgeFlags()
        );
        // set all CC fonts to the typeface from the format adapter
        final Typeface typeface = format.getTypeface();
        // The same typeface fills all four font slots.
        overrideCCStyle.setFonts(typeface,typeface, typeface, typeface);
        overrideCCStyle.setCharacterScale(format.getVisualTextScale());
    }
}
