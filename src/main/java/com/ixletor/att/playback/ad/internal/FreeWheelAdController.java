/*
 * Connects the FreeWheel ad SDK to the AdController lifecycle. prepare builds a configuration from
 * the nested extended ad attributes of the playback properties and hands back an authorization
 * object with an empty cue point list. It then posts submitAdRequest to the UI handler. When the
 * request completes, the preroll, midroll and postroll slots are sorted by time position and
 * published as cue points, and the state moves to ADS_PREPARED. AdSession callbacks then start cue
 * points and play their slots, while FreeWheel slot and ad events drive state changes and session,
 * ad and progress notifications. shutDown tears everything down and leaves the controller
 * RELEASED.
 */
package com.ixletor.att.playback.ad.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.ixletor.att.ATTLibraryManager;
import com.ixletor.att.playback.ATTRenderingView;
import com.ixletor.att.playback.ad.AdController;
import com.ixletor.att.playback.ad.AdControllerAsyncActionListener;
import com.ixletor.att.playback.ad.AdErrorInfo;
import com.ixletor.att.playback.ad.internal.freewheel.DefaultFreeWheelCuePoint;
import com.ixletor.att.playback.ad.internal.freewheel.FreeWheelFactory;
import com.ixletor.att.playback.ad.internal.freewheel.Utils;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.network.process.DefaultMediaAuthorizationObject;
import com.ixletor.vstb.exposed.player.model.ad.AdPlacement;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.DefaultMediaAuthorizationPlaybackProperties;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import tv.freewheel.ad.interfaces.IAdContext;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.IAdManager;
import tv.freewheel.ad.interfaces.IConstants;
import tv.freewheel.ad.interfaces.IEvent;
import tv.freewheel.ad.interfaces.IEventListener;
import tv.freewheel.ad.interfaces.ISlot;
import tv.freewheel.ad.request.config.AdRequestConfiguration;
import tv.freewheel.ad.request.config.SiteSectionConfiguration;
import tv.freewheel.ad.request.config.VideoAssetConfiguration;

/**
 * FreeWheel based {@link AdController} used internally by the ATT Ad Framework.
 */
public final class FreeWheelAdController extends AdController {

    /**
     * Appended to the numeric network ID to form the profile ID; network 12345 gives
     * "12345:att_android".
     */
    private static final String PROFILE_ID_SUFFIX = ":att_android";
    /**
     * Names the nested object inside the ad attributes; the four fw* keys below are read from it,
     * and getFreeWheelConfiguration builds nothing unless all four are present.
     */
    private static final String JSON_KEY_AD_EXTENDED_ATTRIBUTES = "extendedAttributes";
    private static final String JSON_KEY_AD_EXTENDED_ATTRIB_SERVER_URL = "fwServerDefault";
    private static final String JSON_KEY_AD_EXTENDED_ATTRIB_NETWORK_ID = "fwNetworkDefault";
    private static final String JSON_KEY_AD_EXTENDED_ATTRIB_SITE_SECTION_ID = "fwSiteSectionId";
    private static final String JSON_KEY_AD_EXTENDED_ATTRIB_ASSET_ID = "fwAssetId";
    /**
     * Key that handleFreeWheelEvent puts into an event's data map, so handleFreeWheelAdVideoEvent
     * can tell an impression from an impression end, since both arrive with a null target state.
     */
    private static final String FREEWHEEL_EVENT_TYPE_INTERNAL = "FREEWHEEL_EVENT_TYPE_INTERNAL";
    /**
     * Twenty minutes, which is 1,200,000 ms; the upper bound for the random asset duration used
     * when the content duration is unknown.
     */
    private static final double MAX_DURATION_OF_CONTENT = TimeUnit.MINUTES.toMillis(20);
    /**
     * 25,000 ms converted to whole seconds, giving 25.0; used as the timeout passed to
     * submitRequestWithConfiguration.
     */
    private static final double TIMEOUT_REQUEST_SECONDS = TimeUnit.MILLISECONDS.toSeconds(25 * 1000);
    /**
     * Held weakly, so the controller does not keep the view alive; getRenderingView returns null
     * once the view is collected.
     */
    private final WeakReference<ATTRenderingView> mRenderingView;
    /**
     * Set only through onRuntimeParamChanged; while it is null or cleared, submitAdRequest reports
     * "Invalid Activity Context" instead of sending a request.
     */
    private WeakReference<Activity> activityContext;
    /**
     * Obtained once in the constructor from FreeWheelFactory; access to it is bracketed by the
     * network ID lock and release in submitAdRequest and handleFreeWheelAdRequestComplete.
     */
    private final IAdManager mAdManager;
    /**
     * Created per request in submitAdRequest and disposed in releaseFreewheelAdContext; mConstants
     * comes from it, is cleared with it, and supplies every event type and info key this class
     * compares against.
     */
    private IAdContext mAdContext;
    private IConstants mConstants;
    private final FreeWheelEventListener freeWheelEventListener;
    /**
     * Starts as the immutable empty map and is replaced by a HashMap on the first successful
     * request; it holds PRE, MID and POST lists, each sorted by ascending time position.
     */
    private Map<AdPlacement, List<ISlot>> mAdSlots = Collections.emptyMap();
    /**
     * Set in handleSessionStart and cleared by cleanupCurrentSession; event handlers skip session
     * notifications while it is null.
     */
    private AdSession activeSession;
    /**
     * Set by AdSessionListener.onCuePointStarted; its slot is what playFreeWheelSlot plays.
     */
    private CuePoint activeCuePoint;
    /**
     * Set when FreeWheel reports a slot start and cleared at that slot's end or in cleanup;
     * AdProgressFetcher also reads it from the scheduled thread pool.
     */
    private ISlot activeSlot;
    /**
     * Null when never set, -1 when set to null, otherwise the supplied value; only a positive
     * value counts as a known VOD duration.
     */
    private Long contentDurationInMillis;
    private FreeWheelConfiguration freeWheelConfiguration;
    private final AdProgressFetcher adProgressFetcher;
    /**
     * Ad instance counter within the active slot, reset to 0 at slot start and in cleanup, and
     * reported as the position argument of notifyAdProgress.
     */
    private int slotAdInstancePosition;
    /**
     * Non-null only after a request has been submitted, meaning its callbacks are registered with
     * the Application; shutDown unregisters it and sets it back to null.
     */
    @Nullable
    private ActivityStateNotifier activityStateNotifier;

    /**
     * The event listener, the progress fetcher and later the session listener all hold this
     * controller weakly, so registering them with FreeWheel or a session does not keep it alive.
     */
    public FreeWheelAdController(final ATTRenderingView renderingView) {
        // The manager is requested with the application context, not an activity; the activity is
        // attached to each ad context separately.
        mAdManager = FreeWheelFactory.getInstance(ATTLibraryManager.getInstance().getAppContext().getApplicationContext());
        freeWheelEventListener = new FreeWheelEventListener(this);
        this.mRenderingView = new WeakReference<>(renderingView);
        adProgressFetcher = new AdProgressFetcher(this);
    }

    /**
     * Any state other than IDLE counts as already prepared: the listener completes without an
     * override and no request is posted.
     */
    @Override
    public void prepare(final MediaAuthorizationObject authorizationObject, final AdControllerAsyncActionListener listener) {
        CoreManager.aLog().i("");

        if (getState() != AdState.IDLE) {
            CoreManager.aLog().w("Already Prepared state=[%s]", getState());
            listener.onComplete();
            return;
        }

        final MediaAuthorizationPlaybackProperties playbackProperties = authorizationObject.getPlaybackProperties();
        // A null value throws before the listener hears anything, so the caller gets neither
        // onComplete nor an override.
        if (playbackProperties == null) {
            throw new IllegalArgumentException("playbackProperites cannot be null");
        }

        freeWheelConfiguration = getFreeWheelConfiguration(playbackProperties);
        // Without a configuration the listener is still completed first, so playback can go on
        // without ads; then shutDown moves the state to RELEASED and reports error 1006003.
        if (freeWheelConfiguration == null) {
            CoreManager.aLog().e("Unable to construct FreeWheel Configuration");
            listener.onComplete();
            shutDown(new AdErrorInfo.Builder(1006003)
                    .setErrorDescription("Unable to construct FreeWheel Configuration")
                    .build());
            return;
        }

        // Copies the properties and the authorization object and replaces the cue points with
        // getCuePoints(), which is always empty here; the real cue points are published later
        // through notifCuePointsModified.
        final DefaultMediaAuthorizationPlaybackProperties overriddenProps = new DefaultMediaAuthorizationPlaybackProperties(playbackProperties);
        final List<CuePoint> adCuePoints = getCuePoints();
        overriddenProps.setAdCuePoints(adCuePoints);

        final DefaultMediaAuthorizationObject overriddenAuthObj = new DefaultMediaAuthorizationObject(authorizationObject);
        overriddenAuthObj.setPlaybackProperties(overriddenProps);

        listener.overrideMediaAuthorizationObject(overriddenAuthObj);
        listener.onComplete();

        // The request runs on the UI handler after prepare has returned, which keeps
        // submitAdRequest on the main thread as its annotation requires.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                submitAdRequest();
            }
        });
    }

    @Override
    public void release() {
        // A null error makes shutDown release everything without calling notifyError.
        shutDown(null);//Not really an error case.
    }

    @Override
    public List<CuePoint> selectCuePoints(final PlaybackController playbackController, final List<CuePoint> cuePoints, final List<CuePoint> alreadyPlayedAdCuePoints, final boolean isMidSessionAdInsertion) {
        // The type of the first entry decides for the whole list, and only DYNAMIC cue points are
        // played; a mid-session insertion selects none.
        if (cuePoints.get(0).getType() == AdType.DYNAMIC) {
            if (isMidSessionAdInsertion) {
                return Collections.emptyList();
            }
            // Only the last pending cue point is returned; with three pending cue points, only the
            // third is played.
            if (cuePoints.size() > 0) {
                final CuePoint lastCuePoint = cuePoints.get(cuePoints.size() - 1);
                return Collections.singletonList(lastCuePoint);
            } else {
                return cuePoints;
            }
        } else {
            CoreManager.aLog().w("Freewheel doesn't support stiched in ADS");
            return Collections.emptyList();
        }
    }

    @Override
    public void handleSessionStart(final AdSession adSession) {
        // The session is managed as stitched-only and kept as activeSession. The state stays
        // AD_DATA_LOADING until the slot-start event moves it to AD_VIDEO_PLAYING.
        adSession.setManagementMode(AdSession.ManagementMode.MANAGED_STITCHED_ONLY);
        activeSession = adSession;
        moveToSTate(AdState.AD_DATA_LOADING);
        adSession.addListener(new AdSessionListener(this));
    }

    @Override
    public void handleSessionEnd(AdSession adSession) {
        // End and abort both return the state to ADS_PREPARED, so later cue points can still play.
        // cleanupCurrentSession stops any active slot but keeps mAdSlots and the ad context.
        moveToSTate(AdState.ADS_PREPARED);
        cleanupCurrentSession();
    }

    @Override
    public void handleSessionAborted(AdSession adSession) {
        moveToSTate(AdState.ADS_PREPARED);
        cleanupCurrentSession();
    }

    @Override
    public void play() {
        // The state check only logs. The slot resumes whenever one is active, and the ad context
        // is first told the activity is RESUMED.
        if (getState() != AdState.AD_VIDEO_PAUSED) {
            CoreManager.aLog().w("command called in invalid state [%s]", getState());
        }

        if (activeSlot != null) {
            mAdContext.setActivityState(IConstants.ActivityState.RESUMED);
            activeSlot.play();
        }
    }

    @Override
    public void pause() {
        if (getState() != AdState.AD_VIDEO_PLAYING) { // states are changed internally.
            CoreManager.aLog().w("command called in invalid state [%s]", getState());
        }
        //pause the adslot irrespective of state.
        if (activeSlot != null) {
            activeSlot.pause();
        }
    }

    @Override
    public void stop() {
        if (activeSlot != null) {
            activeSlot.stop();
        }
    }

    /**
     * A no-op; the ad slot's playhead is never moved.
     */
    @Override
    public void seek(long positionMillis) {
        //seeking during an ad is not supported.
    }

    @Override
    public long getCurrentTime() {
        // The slot reports its playhead in seconds, which goes through Utils.secondsToMillis; 0 is
        // returned when no slot is active.
        if (activeSlot != null) {
            final double playHeadTime = activeSlot.getPlayheadTime();
            return Utils.secondsToMillis(playHeadTime);
        }
        return 0;
    }

    @Override
    public long getDuration() {
        // The total duration of the whole active slot, which may span several ads, not of the
        // current ad instance.
        if (activeSlot != null) {
            return Utils.secondsToMillis(activeSlot.getTotalDuration());
        }
        return 0;
    }

    @Override
    public boolean shouldWaitForPreparation() {
        return true;
    }

    @Override
    public FrameLayout getRenderingView() {
        final ATTRenderingView renderingView = mRenderingView.get();
        if (renderingView != null) {
            return renderingView.getAdVideoRenderingView();
        }
        return null;
    }

    /**
     * Always empty; prepare puts this list into the overridden authorization object, and real cue
     * points follow the ad request.
     */
    @Override
    public List<CuePoint> getCuePoints() {
        return Collections.emptyList();
    }

    @Override
    protected void onRuntimeParamChanged(final String key, final Object value) {
        // A new activity is pushed to the ad context and to the notifier if they already exist, so
        // a replaced activity keeps being tracked; a null value clears the reference.
        switch (key) {
            case EXTENDED_PARAM_KEY_ACTIVITY_CONTEXT: {
                if (value != null) {
                    activityContext = new WeakReference<Activity>((Activity) value);
                } else {
                    activityContext = null;
                }
                if (mAdContext != null) {
                    mAdContext.setActivity((Activity) value);//set the activity Context.
                }
                if (activityStateNotifier != null) {
                    activityStateNotifier.setActiveActivity((Activity) value);
                }

            }
            break;
            // The value is read only when submitAdRequest builds the request, so a duration set
            // after that does not change the request already sent.
            case EXTENDED_PARAM_KEY_MAIN_CONTENT_DURATION: {
                if (value != null) {
                    contentDurationInMillis = (Long) value;//can be -1.
                } else {
                    contentDurationInMillis = -1L;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Order: callbacks are unregistered, the session is aborted, the state becomes RELEASED, and
     * cue points are cleared. The session and ad context are released next, and any error is
     * reported last, once the state is already RELEASED.
     */
    @Override
    protected void shutDown(AdErrorInfo errorInfo) {
        //clear all the resources.
        if (activityStateNotifier != null) {
            final Application application = (Application) ATTLibraryManager.getInstance().getAppContext();
            application.unregisterActivityLifecycleCallbacks(activityStateNotifier);
            activityStateNotifier = null;
        }
        if (activeSession != null) {
            activeSession.abortSession();
        }
        moveToSTate(AdState.RELEASED);
        notifCuePointsModified(Collections.<CuePoint>emptyList());
        cleanupCurrentSession();
        releaseFreewheelAdContext();
        if (errorInfo != null) {
            notifyError(errorInfo);
        }
    }

    /**
     * An existing ad context means a request was already made. Outside IDLE this shuts down with
     * error 1006002; in IDLE it just returns.
     */
    @MainThread
    private void submitAdRequest() {
        CoreManager.aLog().i("requesting ads...");

        if (mAdContext != null) {
            CoreManager.aLog().w("ad context already exists ");
            if (getState() != AdState.IDLE) {
                shutDown(new AdErrorInfo.Builder(1006002)
                        .setErrorDescription("prepare called in invalid state: " + getState())
                        .build());
            }
            return;
        }
        // The lock on this network ID is released in handleFreeWheelAdRequestComplete, whether the
        // request succeeds or fails, or below when no request is submitted.
        FreeWheelFactory.lockAdMgrWithNetworkID(freeWheelConfiguration.networkID);
        // A fresh context is created for each request, and its constants supply the event type
        // names used for registering and dispatching.
        mAdContext = mAdManager.newContext();
        mConstants = mAdContext.getConstants();

        // Create an ad request configuration instance.
        final AdRequestConfiguration adRequestConfig = new AdRequestConfiguration(freeWheelConfiguration.adServerURL, freeWheelConfiguration.profileID);

        // initialize a SiteSectionConfiguration instance for ad request
        final SiteSectionConfiguration siteSectionConfig = new SiteSectionConfiguration(freeWheelConfiguration.siteSectionID, IConstants.IdType.CUSTOM);

        // set network id for the site section
        siteSectionConfig.setNetworkId(freeWheelConfiguration.networkID);

        // add the siteSectionConfiguration to ad request
        adRequestConfig.setSiteSectionConfiguration(siteSectionConfig);

        /**
         If you have accurate value on main content's total duration for VOD use case, then
         pass in VOD duration in seconds through adRequestConfig
         */

        double durationSeconds;

        // 5,400,000 ms gives 5400.0 seconds. Null, 0 or -1 use a random value in [0, 1200) seconds
        // instead; nextDouble 0.25 gives 300 seconds.
        if (contentDurationInMillis != null && contentDurationInMillis > 0) {
            durationSeconds = contentDurationInMillis.longValue() / 1000.0;
        } else {
            CoreManager.aLog().w("Using Random Duration, as contentDuration is unknown");
            //the duration is unknown, so the video asset config is built with a variable duration.
            durationSeconds = new Random().nextDouble() * MAX_DURATION_OF_CONTENT / 1000.0;
        }

        CoreManager.aLog().i("mainContentDuration = %s", contentDurationInMillis);
        // initialize a VideoAssetConfiguration instance
        final VideoAssetConfiguration videoAssetConfig;
        // The same positivity test picks the duration type: EXACT for a known duration, VARIABLE
        // for the random one.
        if (contentDurationInMillis != null && contentDurationInMillis > 0) {
            //vod asset.
            videoAssetConfig = new VideoAssetConfiguration(freeWheelConfiguration.assetID, IConstants.IdType.CUSTOM, durationSeconds, IConstants.VideoAssetDurationType.EXACT, IConstants.VideoAssetAutoPlayType.UNATTENDED);
        } else {
            //live asset
            videoAssetConfig = new VideoAssetConfiguration(freeWheelConfiguration.assetID, IConstants.IdType.CUSTOM, durationSeconds, IConstants.VideoAssetDurationType.VARIABLE, IConstants.VideoAssetAutoPlayType.UNATTENDED);
        }

        // set network id for the video asset
        videoAssetConfig.setNetworkId(freeWheelConfiguration.networkID);

        // add videoAssetConfiguration to ad request configuration
        adRequestConfig.setVideoAssetConfiguration(videoAssetConfig);
        // Listeners are added before the request is submitted, so the request-complete event
        // cannot arrive unheard; releaseFreewheelAdContext removes these same ten types, so keep
        // both lists in step.
        mAdContext.addEventListener(mConstants.EVENT_REQUEST_COMPLETE(), freeWheelEventListener);
        // add event listeners
        mAdContext.addEventListener(mConstants.EVENT_SLOT_STARTED(), freeWheelEventListener);
        mAdContext.addEventListener(mConstants.EVENT_SLOT_ENDED(), freeWheelEventListener);
        mAdContext.addEventListener(mConstants.EVENT_AD_PAUSE(), freeWheelEventListener);
        mAdContext.addEventListener(mConstants.EVENT_AD_RESUME(), freeWheelEventListener);
        mAdContext.addEventListener(mConstants.EVENT_AD_BUFFERING_START(), freeWheelEventListener);
        mAdContext.addEventListener(mConstants.EVENT_AD_BUFFERING_END(), freeWheelEventListener);
        mAdContext.addEventListener(mConstants.EVENT_AD_IMPRESSION(), freeWheelEventListener);
        mAdContext.addEventListener(mConstants.EVENT_AD_IMPRESSION_END(), freeWheelEventListener);
        mAdContext.addEventListener(mConstants.EVENT_ERROR(), freeWheelEventListener);

        // get an player activity instance
        final Activity activity;
        // activityContext itself is null when never set or when set to null, and the referent may
        // already be collected.
        if (activityContext != null) {
            activity = activityContext.get();
        } else {
            activity = null;
        }

        // Without a live activity, no request is submitted, the network ID lock is released and
        // the error is reported. The state is not changed here.
        if (activity == null) {
            // mAdContext stays set here with its listeners registered, so a later submitAdRequest
            // returns early until releaseFreewheelAdContext runs.
            FreeWheelFactory.releaseAdMgrForNetworkID(freeWheelConfiguration.networkID);
            notifyError(new AdErrorInfo.Builder(1006003).setErrorDescription("Invalid Activity Context").build());
            return;
        }
        // set the activity
        mAdContext.setActivity(activity);
        // The outcome arrives asynchronously as EVENT_REQUEST_COMPLETE through
        // freeWheelEventListener, which ends in handleFreeWheelAdRequestComplete.
        mAdContext.submitRequestWithConfiguration(adRequestConfig, TIMEOUT_REQUEST_SECONDS);
        final Application application = (Application) ATTLibraryManager.getInstance().getAppContext();
        // The notifier is bound weakly to this context and seeded with the current activity,
        // because lifecycle callbacks only report transitions that happen after registration.
        activityStateNotifier = new ActivityStateNotifier(mAdContext);
        application.registerActivityLifecycleCallbacks(activityStateNotifier);
        activityStateNotifier.setActiveActivity(activity);
    }

    /**
     * Clears only per-session fields: the active slot is stopped before being dropped and the
     * instance position is reset. mAdSlots and the ad context survive for later sessions.
     */
    private void cleanupCurrentSession() {
        if (activeSession != null) {
            activeSession = null;
        }
        if (activeCuePoint != null) {
            activeCuePoint = null;
        }
        if (activeSlot != null) {
            activeSlot.stop();
            activeSlot = null;
        }
        slotAdInstancePosition = 0;
    }

    /**
     * Clears the slot map, removes the ten listeners added in submitAdRequest and disposes the
     * context; when no context exists, only the map is cleared.
     */
    private void releaseFreewheelAdContext() {
        mAdSlots.clear();
        if (mAdContext != null) {
            if (mConstants != null && freeWheelEventListener != null) {
                mAdContext.removeEventListener(mConstants.EVENT_REQUEST_COMPLETE(), freeWheelEventListener);
                mAdContext.removeEventListener(mConstants.EVENT_SLOT_STARTED(), freeWheelEventListener);
                mAdContext.removeEventListener(mConstants.EVENT_SLOT_ENDED(), freeWheelEventListener);
                mAdContext.removeEventListener(mConstants.EVENT_AD_PAUSE(), freeWheelEventListener);
                mAdContext.removeEventListener(mConstants.EVENT_AD_RESUME(), freeWheelEventListener);
                mAdContext.removeEventListener(mConstants.EVENT_AD_BUFFERING_START(), freeWheelEventListener);
                mAdContext.removeEventListener(mConstants.EVENT_AD_BUFFERING_END(), freeWheelEventListener);
                mAdContext.removeEventListener(mConstants.EVENT_AD_IMPRESSION(), freeWheelEventListener);
                mAdContext.removeEventListener(mConstants.EVENT_AD_IMPRESSION_END(), freeWheelEventListener);
                mAdContext.removeEventListener(mConstants.EVENT_ERROR(), freeWheelEventListener);
            }
            mAdContext.dispose();
            mAdContext = null;
            mConstants = null;
        }
    }

    /**
     * The slot is taken from the active cue point now, which must be a DefaultFreeWheelCuePoint.
     * Playing is posted to the UI handler, where the ad context is first given the current
     * activity and the rendering view as its display base.
     */
    private void playFreeWheelSlot() {
        if (activeCuePoint != null) {
            final ISlot slot = ((DefaultFreeWheelCuePoint) activeCuePoint).getSlot();
            CoreManager.aCore().getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    CoreManager.aLog().d("Gonna Play the Active Slot...");
                    if (mAdContext != null) {
                        mAdContext.setActivity(activityContext.get());
                        mAdContext.registerVideoDisplayBase(FreeWheelAdController.this.getRenderingView());
                    }
                    slot.play();
                }
            });
        }
    }

    /**
     * Dispatches by comparing the event type with each constant; the first match wins and unknown
     * types are dropped. Pause maps to AD_VIDEO_PAUSED, resume and buffering end to
     * AD_VIDEO_PLAYING.
     */
    private void handleFreeWheelEvent(final IEvent event) {
        final String eventType = event.getType();
        final HashMap<String, Object> eventData = event.getData();
        CoreManager.aLog().i("eventType = [%s]", eventType);

        if (mConstants.EVENT_REQUEST_COMPLETE().equals(eventType)) {
            handleFreeWheelAdRequestComplete(eventData);
            return;
        }
        if (mConstants.EVENT_SLOT_STARTED().equals(eventType)) {
            handleFreeWheelAdSlotStarted(eventData);
            return;
        }
        if (mConstants.EVENT_SLOT_ENDED().equals(eventType)) {
            handleFreeWheelAdSlotEnded(eventData);
            return;
        }
        if (mConstants.EVENT_AD_PAUSE().equals(eventType)) {
            handleFreeWheelAdVideoEvent(AdState.AD_VIDEO_PAUSED, eventData);
            return;
        }
        if (mConstants.EVENT_AD_RESUME().equals(eventType)) {
            handleFreeWheelAdVideoEvent(AdState.AD_VIDEO_PLAYING, eventData);
            return;
        }
        if (mConstants.EVENT_AD_BUFFERING_START().equals(eventType)) {
            // AD_DATA_LOADING reaches the else branch of handleFreeWheelAdVideoEvent without the
            // internal tag, so neither impression case matches and the state is left as it is.
            handleFreeWheelAdVideoEvent(AdState.AD_DATA_LOADING, eventData);
            return;
        }
        if (mConstants.EVENT_AD_BUFFERING_END().equals(eventType)) {
            handleFreeWheelAdVideoEvent(AdState.AD_VIDEO_PLAYING, eventData);
            return;
        }
        if (mConstants.EVENT_AD_IMPRESSION_END().equals(eventType)) {
            // Impression events carry no target state, so the type is copied into the data map for
            // handleFreeWheelAdVideoEvent to branch on.
            eventData.put(FREEWHEEL_EVENT_TYPE_INTERNAL,
                    mConstants.EVENT_AD_IMPRESSION_END());
            handleFreeWheelAdVideoEvent(null, eventData);
            return;
        }
        if (mConstants.EVENT_AD_IMPRESSION().equals(eventType)) {
            eventData.put(FREEWHEEL_EVENT_TYPE_INTERNAL,
                    mConstants.EVENT_AD_IMPRESSION());
            handleFreeWheelAdVideoEvent(null, eventData);
            return;
        }
        if (mConstants.EVENT_ERROR().equals(eventType)) {
            handleFreeWheelErrorEvent(eventData);
            return;
        }
    }

    /**
     * The network ID lock is released first, before anything can throw. A missing success value
     * fails at toString and lands in the catch block as error 1006001.
     */
    private void handleFreeWheelAdRequestComplete(final HashMap<String, Object> eventData) {
        try {
            FreeWheelFactory.releaseAdMgrForNetworkID(freeWheelConfiguration.networkID);//releases the lock held on the FreeWheel Ad Manager.
            final boolean success = Boolean.valueOf(eventData.get(mConstants.INFO_KEY_SUCCESS()).toString());
            // A failed request shuts down with error 1006004, using the server message as the
            // description.
            if (!success) {
                String errorMsg = String.valueOf(eventData.get(mConstants.INFO_KEY_MESSAGE()));
                shutDown(new AdErrorInfo.Builder(1006004)
                        .setErrorDescription(errorMsg)
                        .setUserErrorDescription("Failed to obtain response from Ad Server")
                        .build());
                return;
            }

            // An existing map is reused, and its three entries are overwritten below.
            if (mAdSlots.isEmpty()) {
                mAdSlots = new HashMap<AdPlacement, List<ISlot>>();
            } else {
                CoreManager.aLog().w("Already slots available !");
            }

            //convert AdPlacement to corresponding FreeWheel Equivalent.
            //sort.
            mAdSlots.put(AdPlacement.PRE,
                    sortAdSlots(mAdContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.PREROLL)));
            // Each time class is sorted by time position before being stored, so cue points are
            // built in playback order.
            mAdSlots.put(AdPlacement.MID,
                    sortAdSlots(mAdContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.MIDROLL)));
            mAdSlots.put(AdPlacement.POST,
                    sortAdSlots(mAdContext.getSlotsByTimePositionClass(IConstants.TimePositionClass.POSTROLL)));

            // Cue points are published before the emptiness check; if every list is empty,
            // shutDown then publishes an empty list again.
            notifCuePointsModified(Utils.getCuePoints(freeWheelConfiguration.assetID, mAdSlots));

            CoreManager.aLog().d("Freewheel AdContext has been successfully initialized.");
            //i.e: server responded with no ad's to show , as well as the client side mapping returned no ads.
            boolean emptySlots = true;
            // ANDs the emptiness of all three lists: empty PRE, one MID slot and empty POST give
            // false, so the state becomes ADS_PREPARED.
            for (Map.Entry<AdPlacement, List<ISlot>> entry : mAdSlots.entrySet()) {
                final List<ISlot> adSet = entry.getValue();
                emptySlots &= adSet.isEmpty();
                CoreManager.aLog().i("Slot %s: %s", entry.getKey(), adSet);
            }
            if (emptySlots) {
                CoreManager.aLog().w("All Ad Slots are empty");
                shutDown(null);//All slots are empty.
                return;
            }
            moveToSTate(AdState.ADS_PREPARED);//indicating the successful resolution of ads.
        } catch (Exception e) {
            e.printStackTrace();
            shutDown(new AdErrorInfo.Builder(1006001)
                    .setErrorDescription("Error Handling Ad Response")
                    .setException(e)
                    .build());
        }
    }

    /**
     * The slot is looked up by the custom ID from the event data and becomes the active slot,
     * which progress polling and the transport commands act on.
     */
    private void handleFreeWheelAdSlotStarted(HashMap<String, Object> eventData) {
        final String customId = (String) eventData.get(mConstants.INFO_KEY_SLOT_CUSTOM_ID());
        activeSlot = mAdContext.getSlotByCustomId(customId);
        slotAdInstancePosition = 0;//reset ad instance position.
        moveToSTate(AdState.AD_VIDEO_PLAYING);
        //notify listeners
        if (activeSession != null) {
            notifyAdSessionStartEvent(activeSession);
        }
    }

    /**
     * Cue point completion happens here, not in onCuePointFinished: the state returns to
     * AD_DATA_LOADING and the session's active cue point is finished.
     */
    private void handleFreeWheelAdSlotEnded(HashMap<String, Object> eventData) {

        final String customId = (String) eventData.get(mConstants.INFO_KEY_SLOT_CUSTOM_ID());
        final ISlot slot = mAdContext.getSlotByCustomId(customId);

        moveToSTate(AdState.AD_DATA_LOADING);//ad slot completed
        if (activeSession != null) {
            activeSession.finishActiveCuePoint();
        }

        long endPosMillis = 0;
        // The end position is the slot's total duration only when the ended slot is the active
        // one; otherwise it stays 0.
        if (activeSlot == slot) {
            endPosMillis = Utils.secondsToMillis(activeSlot.getTotalDuration());
            activeSlot = null;//just released.
        }
        //notify listeners
        if (activeSession != null) {
            notifyAdSessionEndEvent(activeSession, endPosMillis);
        }
    }

    private void handleFreeWheelAdVideoEvent(final AdController.AdState controllerState,
                                             HashMap<String, Object> eventData) {
        // A local copy is taken so that a concurrent clear of activeSlot does not change the slot
        // checked here; events are dropped once the controller is RELEASED.
        final ISlot slot = activeSlot;
        if (slot == null || getState() == AdState.RELEASED) {
            //the slot is already released. ignore the event.
            CoreManager.aLog().w("ignoring event: slot [%s] state=%s", slot, getState());
            return;
        }
        // Pause stops progress polling and resume restarts it, and both record the new state.
        if (controllerState == AdState.AD_VIDEO_PAUSED) {
            adProgressFetcher.stopProgress();
            moveToSTate(controllerState);
        } else if (controllerState == AdState.AD_VIDEO_PLAYING) {
            adProgressFetcher.startProgress();
            moveToSTate(controllerState);
        } else {
            //Certain events do not map to a corresponding AD_VideoState, hence we have to check the eventData.
            final String eventType = (String) eventData.get(FREEWHEEL_EVENT_TYPE_INTERNAL);
            //ad impression => ad is actually playing.
            if (mConstants.EVENT_AD_IMPRESSION().equals(eventType)) {
                // Trace for a two-ad slot: the first impression lifts 0 to 1, its end to 2, the
                // second impression leaves 2, and its end gives 3, so progress reports position 1
                // and then 2.
                if (slotAdInstancePosition == 0) {
                    CoreManager.aLog().w("playing the first impression");
                    //handle the case when the very first ad event is ad_impression.
                    slotAdInstancePosition++;//we start here.
                }
                adProgressFetcher.startProgress();
                final IAdInstance id = (IAdInstance) eventData.get(mConstants.INFO_KEY_ADINSTANCE());
                // Uses the ad instance's own duration when the event carries one, otherwise the
                // whole slot's duration from getDuration.
                final long durationMillis = id != null ? Utils.secondsToMillis(id.getDuration()) : getDuration();
                notifyAdStartEvent(activeSession, durationMillis);
            } else if (mConstants.EVENT_AD_IMPRESSION_END().equals(eventType)) {
                slotAdInstancePosition++;
                adProgressFetcher.stopProgress();
                final IAdInstance id = (IAdInstance) eventData.get(mConstants.INFO_KEY_ADINSTANCE());
                final long durationMillis = id != null ? Utils.secondsToMillis(id.getDuration()) : getDuration();
                notifyAdEndEvent(activeSession, durationMillis);
            }
        }
    }

    /**
     * Errors are only logged; this changes neither the state nor anything else.
     */
    private void handleFreeWheelErrorEvent(final HashMap<String, Object> eventData) {
        Object errorCode = eventData.get(mConstants.INFO_KEY_ERROR_CODE());
        Object errorInfo = eventData.get(mConstants.INFO_KEY_ERROR_INFO());
        CoreManager.aLog().d("errorCode=%s, errorInfo=%s", errorCode, errorInfo);
    }

    /**
     * Returns null when the ad attributes, the nested object or any of the four keys is missing.
     * Because optInt is used, a non-numeric network ID becomes 0.
     */
    private static final FreeWheelConfiguration getFreeWheelConfiguration(final MediaPlaybackProperties playbackProperties) {
        final JSONObject attributes = playbackProperties.getAdAttributes();
        if (attributes != null) {
            final JSONObject adExtendedAttributes = attributes.optJSONObject(JSON_KEY_AD_EXTENDED_ATTRIBUTES);
            if (adExtendedAttributes != null &&
                    adExtendedAttributes.has(JSON_KEY_AD_EXTENDED_ATTRIB_SERVER_URL) &&
                    adExtendedAttributes.has(JSON_KEY_AD_EXTENDED_ATTRIB_NETWORK_ID) &&
                    adExtendedAttributes.has(JSON_KEY_AD_EXTENDED_ATTRIB_SITE_SECTION_ID) &&
                    adExtendedAttributes.has(JSON_KEY_AD_EXTENDED_ATTRIB_ASSET_ID)
                    ) {
                final String serverURL = adExtendedAttributes.optString(JSON_KEY_AD_EXTENDED_ATTRIB_SERVER_URL);
                final int networkID = adExtendedAttributes.optInt(JSON_KEY_AD_EXTENDED_ATTRIB_NETWORK_ID);
                final String profileID = getProfileID(networkID);
                final String siteSectionID = adExtendedAttributes.optString(JSON_KEY_AD_EXTENDED_ATTRIB_SITE_SECTION_ID);
                final String assetID = adExtendedAttributes.optString(JSON_KEY_AD_EXTENDED_ATTRIB_ASSET_ID);
                return new FreeWheelConfiguration(serverURL, networkID, profileID, siteSectionID, assetID);
            }
            return null;
        }
        return null;
    }

    private static String getProfileID(final int networkID) {
        return networkID + PROFILE_ID_SUFFIX;
    }

    /**
     * Immutable holder for the values read by getFreeWheelConfiguration; networkID also keys the
     * ad manager lock.
     */
    public static final class FreeWheelConfiguration {

        public final String adServerURL;
        public final int networkID;
        public final String profileID;
        public final String siteSectionID;
        public final String assetID;

        public FreeWheelConfiguration(final String adServerURL, final int networkID, final String profileID, final String siteSectionID, final String assetID) {
            this.adServerURL = adServerURL;
            this.networkID = networkID;
            this.profileID = profileID;
            this.siteSectionID = siteSectionID;
            this.assetID = assetID;
        }
    }

    /**
     * Listen to changes in the ad's state, and notify the internal components if required.
     */
    private static final class AdSessionListener implements AdSession.Listener {

        private final WeakReference<FreeWheelAdController> adCtrlWeakRef;

        private AdSessionListener(final FreeWheelAdController adController) {
            this.adCtrlWeakRef = new WeakReference<FreeWheelAdController>(adController);
        }

        @Override
        public void onCuePointStarted(AdSession adSession, CuePoint cuePoint, boolean isLastCuePoint) {
            final FreeWheelAdController adCtrl = adCtrlWeakRef.get();
            if (adCtrl == null) {
                return;
            }
            adCtrl.activeCuePoint = cuePoint;//SHould we use the CuePoint ID here ?
            adCtrl.playFreeWheelSlot();
        }

        @Override
        public void onCuePointError(AdSession adSession, CuePoint cuePoint, ErrorInfo errorInfo, boolean isLastCuePoint) {
        }

        @Override
        public void onCuePointHit(AdSession adSession, CuePoint cuePoint) {
            // Every cue point is cast to DefaultFreeWheelCuePoint. For a dynamic replace, the
            // content resume time is set to the cue point's end time before the cue point is
            // started.
            if (((DefaultFreeWheelCuePoint) cuePoint).isDynamicReplace()) {
                CoreManager.aLog().d(String.format("Setting content resume time to %d", cuePoint.getEndTime()));
                adSession.setContentResumeTime(cuePoint.getEndTime());
            }
            adSession.startActiveCuePoint();
        }

        @Override
        public void onCuePointFinished(AdSession adSession, CuePoint completedCuePoint, boolean isLastCuePoint) {
            //handled when the slot end event is recieved from fw
        }

        @Override
        public void onCuePointProgress(AdSession adSession, CuePoint cuePoint, long progress) {
        }
    }

    /**
     * Polls progress with a self-rescheduling one-shot task; mScheduledProgress and
     * mProgressActive are guarded by the fetcher's monitor, shared by the runnable and both
     * methods.
     */
    private static class AdProgressFetcher {

        private final WeakReference<FreeWheelAdController> adCtrlWeakRef;
        private final Object progressRunnable = new Runnable() {

            @Override
            public void run() {
                // Clearing the future first lets startProgress queue a fresh run while this one
                // executes, and the check at the end then sees that it need not reschedule.
                synchronized (AdProgressFetcher.this) {
                    //evoked from scheduled threadpool. setup for the next run.
                    mScheduledProgress = null;
                }
                final FreeWheelAdController adCtrl = adCtrlWeakRef != null ? adCtrlWeakRef.get() : null;
                if (adCtrl == null) {
                    return;
                }
                final ISlot activeSlot = adCtrl.activeSlot;
                if (activeSlot == null) {
                    CoreManager.aLog().w("no active slots");
                    //delegate the lifecycle management to the controller. We don't stop anything here.
                    return;
                }

                final long progressInMillis = Utils.secondsToMillis(activeSlot.getPlayheadTime());
                CoreManager.aLog().d("Active Ad Session progress: %d", progressInMillis);
                final long durationMillis = Utils.secondsToMillis(activeSlot.getTotalDuration());
                CoreManager.aLog().d("Active Ad Session duration: %d", durationMillis);

                //as the slot could contain more than one ad e.g: A server could respond with 2 ad's for a single break.
                final int contactPlacements = activeSlot.getAdInstances().size();
                // The slot's ad instance count goes with the current position, because one slot
                // can hold several ads.
                adCtrl.notifyAdProgress(
                        adCtrl.slotAdInstancePosition,
                        contactPlacements,
                        progressInMillis,
                        durationMillis);

                synchronized (AdProgressFetcher.this) {
                    //shedule the progress update again, unless stopped or already rescheduled.
                    if (mProgressActive && mScheduledProgress == null) {
                        mScheduledProgress = CoreManager.aCore().getScheduledThreadPool().schedule(this, 1, TimeUnit.SECONDS);
                    }
                }
            }
        };
        private ScheduledFuture mScheduledProgress;
        private boolean mProgressActive;

        private AdProgressFetcher(final FreeWheelAdController adCtrl) {
            adCtrlWeakRef = new WeakReference<FreeWheelAdController>(adCtrl);
        }

        /**
         * The first run goes out with zero delay; calling this while a run is queued adds no
         * second chain.
         */
        private synchronized void startProgress() {
            mProgressActive = true;
            if (mScheduledProgress == null) {
                //post immidiately on the scheduled threadpool, the next update time will be scheduled by the runnable
                mScheduledProgress = CoreManager.aCore().getScheduledThreadPool().schedule(((Runnable) progressRunnable), 0, TimeUnit.NANOSECONDS);
            }//else already planned.
        }

        private synchronized void stopProgress() {
            mProgressActive = false;
            if (mScheduledProgress != null) {
                // cancel(true) may interrupt a run in progress as well as drop a queued one.
                mScheduledProgress.cancel(true);//cancel the current update.
                mScheduledProgress = null;
            }
        }
    }

    private static class FreeWheelEventListener implements IEventListener {

        private final WeakReference<FreeWheelAdController> weakReference;

        public FreeWheelEventListener(final FreeWheelAdController adController) {
            this.weakReference = new WeakReference<FreeWheelAdController>(adController);
        }

        @Override
        public void run(IEvent iEvent) {
            // Events arriving after the controller has been collected are dropped.
            final FreeWheelAdController adController = weakReference.get();
            if (adController == null) {
                return;
            }
            adController.handleFreeWheelEvent(iEvent);
        }
    }

    /**
     * Sorts in place by ascending time position and returns the same list; null is returned
     * unchanged. The comparator uses the sign of the difference, so a 0.4 s gap still orders
     * correctly.
     */
    private static List<ISlot> sortAdSlots(List<ISlot> list) {
        Comparator<ISlot> comparator = new Comparator<ISlot>() {

            @Override
            public int compare(ISlot lhs, ISlot rhs) {
                double position = lhs.getTimePosition() - rhs.getTimePosition();
                if (position < 0) {
                    return -1;
                } else if (position > 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        if (list != null) {
            Collections.sort(list, comparator);
        }
        return list;
    }

    /**
     * Registered application-wide, so it sees every activity. Only callbacks for the tracked
     * activity, compared by identity, reach the ad context, and nothing is sent once either weak
     * reference is cleared.
     */
    private static class ActivityStateNotifier implements Application.ActivityLifecycleCallbacks {

        private final WeakReference<IAdContext> weakAdContext;
        private WeakReference<Activity> weakActivity;


        public ActivityStateNotifier(final IAdContext adContext) {
            this.weakAdContext = new WeakReference<IAdContext>(adContext);
        }

        /**
         * Called from submitAdRequest and onRuntimeParamChanged; it replaces the tracked activity,
         * and a null argument stops all forwarding.
         */
        private void setActiveActivity(final Activity activity) {
            this.weakActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            final Activity activeActivity = weakActivity.get();
            final IAdContext adContext = weakAdContext.get();
            if (activeActivity == null || adContext == null) {
                return;//context expired
            }
            if (activity == activeActivity) {
                //the activity is associated with the FW Ad Manager.
                adContext.setActivityState(IConstants.ActivityState.CREATED);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            final Activity activeActivity = weakActivity.get();
            final IAdContext adContext = weakAdContext.get();
            if (activeActivity == null || adContext == null) {
                return;//context expired
            }
            if (activity == activeActivity) {
                //the activity is associated with the FW Ad Manager.
                adContext.setActivityState(IConstants.ActivityState.STARTED);
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            final Activity activeActivity = weakActivity.get();
            final IAdContext adContext = weakAdContext.get();
            if (activeActivity == null || adContext == null) {
                return;//context expired
            }
            if (activity == activeActivity) {
                //the activity is associated with the FW Ad Manager.
                adContext.setActivityState(IConstants.ActivityState.RESUMED);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            final Activity activeActivity = weakActivity.get();
            final IAdContext adContext = weakAdContext.get();
            if (activeActivity == null || adContext == null) {
                return;//context expired
            }
            if (activity == activeActivity) {
                //the activity is associated with the FW Ad Manager.
                adContext.setActivityState(IConstants.ActivityState.PAUSED);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            final Activity activeActivity = weakActivity.get();
            final IAdContext adContext = weakAdContext.get();
            if (activeActivity == null || adContext == null) {
                return;//context expired
            }
            if (activity == activeActivity) {
                //the activity is associated with the FW Ad Manager.
                adContext.setActivityState(IConstants.ActivityState.STOPPED);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            //no-op
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            final Activity activeActivity = weakActivity.get();
            final IAdContext adContext = weakAdContext.get();
            if (activeActivity == null || adContext == null) {
                return;//context expired
            }
            if (activity == activeActivity) {
                //the activity is associated with the FW Ad Manager.
                adContext.setActivityState(IConstants.ActivityState.DESTROYED);
            }
        }
    }

}
