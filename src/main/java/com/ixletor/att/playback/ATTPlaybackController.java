/*
 * Combines a main-content PlaybackController and an optional AdController behind the ATTPlayer
 * interface, and routes each call by currentContext (MAIN or AD). prepare() first registers the
 * PlaybackPropertiesSniffer as a library-wide media authorization processor and then starts the
 * main controller. When the sniffer finalizes authorization for this item, it holds the result
 * while checkAndConfigureAdControllerAsync creates and prepares an ad controller, and it resumes
 * authorization only when onComplete arrives. Main PREPARED, an ad controller leaving IDLE, and ad
 * errors each call advanceMainContentFromPrepared, which starts playback once ads need no more
 * waiting. The nested listeners hold weak references, and on error or stop they unregister the
 * sniffer and release the ad controller.
 */
package com.ixletor.att.playback;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import com.ixletor.att.ATTLibraryManager;
import com.ixletor.att.TrackOption;
import com.ixletor.att.playback.ad.AdController;
import com.ixletor.att.playback.ad.AdControllerAsyncActionListener;
import com.ixletor.att.playback.ad.AdErrorInfo;
import com.ixletor.att.playback.ad.AdPlaybackControllerFactory;
import com.ixletor.att.playback.ad.DefaultAdPlaybackControllerFactory;
import com.ixletor.att.util.LanguageUtils;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.drm.DRMType;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.obmelia.ObmeLiaVstbPlugin;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.AdType;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListener;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerCuePointSelector;
import com.ixletor.vstb.exposed.player.v4.selector.PlayerSelector;
import com.ixletor.vstb.hidden.player.v4.builtin.drmagent.clear.ClearDRMAgentPlugin;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationObject;
import com.ixletor.vstb.plugin.media.drmagent.v4.DRMAgentPluginInterface;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;
import com.ixletor.vstb.plugin.media.player.v4.PlayerPluginInterface;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcess;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessResponse;
import com.ixletor.vstb.plugin.process.plugin.mediaauthorization.MediaAuthorizationProcessor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * ATT specific Base class that knows how to configure main content and ad playback.
 * <p>
 * Provides facade methods to control the ad and main content. Unlike {@link PlaybackController},
 * ATTPlaybackController internally uses both the main content controller {@link #mainPlaybackController}
 * and the {@link #adController}, and communicates the state/events about the playback via
 * {@link ATTPlaybackControllerListener}, {@link AdController#setListener(AdController.Listener) }
 * and {@link ATTPlaybackSessionEventListener}.
 * </p>
 */
public class ATTPlaybackController implements ATTPlayer
{
    /**
     * Created once in the constructor and never replaced. Every state query, including isPrepared,
     * getState and isRunning, reads this controller regardless of the current context.
     */
    private final PlaybackController mainPlaybackController;
    /**
     * Held weakly so this controller never keeps an Activity alive. It is null when nothing is
     * attached, and after detachActivity with the same instance.
     */
    private WeakReference<Activity> attachedActivity;
    private ATTRenderingView mRenderingView;
    private boolean mAutoPlayOnPrepare = false; /** internal flag to indicate whether to play the content just after prepare was called*/
    private ATTPlaybackControllerListener listener;
    private ATTPlaybackSessionEventListener eventListener;
    /**
     * Starts as MAIN and is changed only by switchContext. play, pause, seek, getCurrentTime,
     * getDuration and the track and scaling methods all branch on it.
     */
    private ATTPlayer.PlaybackContext currentContext;
    /**
     * Created lazily in checkAndConfigureAdControllerAsync. It is nulled by cleanupAdPlayback and
     * when the ad controller reports RELEASED, so each use checks for null.
     */
    private AdController adController;
    private AdController.Listener adListener;
    private AdController.EventListener adEventListener;
    /**
     * Created in the constructor but only registered with the library configuration during
     * prepare(). It is unregistered on main playback error or stop.
     */
    private PlaybackPropertiesSniffer sniffer;
    /**
     * When true, the sniffer passes the authorization object through unchanged and no ad
     * controller is ever created for this instance.
     */
    private final boolean doDisableAds;

    /**
     * Given a playback item, configures the main playback controller.
     * @param playbackItem
     * @throws IllegalStateException
     */
    public ATTPlaybackController(@NonNull PlaybackItem playbackItem) throws IllegalStateException {
        // Delegates with ads enabled.
        this(playbackItem, false);
    }

    public ATTPlaybackController(@NonNull PlaybackItem playbackItem, boolean disableAds) throws IllegalStateException {
        // The rendering view is built from the application context taken from the library manager,
        // not from an Activity, so it can exist before attachActivity is called.
        Context appContext = ATTLibraryManager.getInstance().getAppContext();
        mRenderingView = new ATTRenderingView(appContext);
        mainPlaybackController = new PlaybackController(playbackItem);
        /** override the default selectors and listeners */
        mainPlaybackController.setPlayerSelector(ATTPlayerSelector.getInstance());
        // The listener and the cue-point selector keep only weak references back to this object,
        // so registering them on the main controller does not keep this controller reachable
        // through it.
        mainPlaybackController.addListener(new MainPlaybackControllerListener(this));
        mainPlaybackController.setCuePointHandler(new ATTCuePointSelector(this));
        /** prepare the sniffer*/
        sniffer = new PlaybackPropertiesSniffer(this);
        this.currentContext= ATTPlayer.PlaybackContext.MAIN;
        // Must run after mainPlaybackController is assigned, because the view is bound to that
        // controller. switchContext later swaps the video view inside this same container.
        mRenderingView.prepareForPlaybackController(mainPlaybackController);
        doDisableAds = disableAds;
        CoreManager.aLog().i("ads disabled? "+disableAds);
    }

    public void attachActivity(Activity activity)
    {
        // Replaces any earlier activity. An existing ad controller gets the activity immediately,
        // and one created later receives it from getAttachedActivity() in
        // checkAndConfigureAdControllerAsync.
        attachedActivity = new WeakReference<Activity>(activity);
        if(adController != null) {
            adController.setRuntimeParam(AdController.EXTENDED_PARAM_KEY_ACTIVITY_CONTEXT, activity);
        }
    }

    public void detachActivity(Activity activity)
    {
        // Clears only when the same instance is attached. A late detach from an older activity
        // after a newer one was attached leaves the newer one in place.
        if(attachedActivity != null && attachedActivity.get() == activity) {
            attachedActivity = null;
            if(adController != null) {
                adController.setRuntimeParam(AdController.EXTENDED_PARAM_KEY_ACTIVITY_CONTEXT, null);
            }
        }
    }

    public Activity getAttachedActivity()
    {
        // Returns null both when nothing is attached and when the weakly held activity has been
        // collected.
        return attachedActivity != null ? attachedActivity.get() : null;
    }

    /**
     * sets a listener for receiving events happened on the main playback controller
     * @param listener
     */
    public void setListener(ATTPlaybackControllerListener listener)
    {
        // Only one listener is kept, and a new one replaces the old. Passing null stops delivery,
        // because every forwarding path checks for null first.
        this.listener = listener;
    }

    public void setEventListener(ATTPlaybackSessionEventListener eventListener)
    {
        this.eventListener = eventListener;
    }
    /**
     * sets a listener for receiving events from the current ad controller
     * @param listener
     */
    public void setAdListener(AdController.Listener listener)
    {
        // Ad events reach this listener only after AdPlaybackControllerListener has done the
        // internal handling, such as the context switch.
        this.adListener = listener;
    }

    public void setAdEventListener(AdController.EventListener adEventListener){
        // The value is handed to the ad controller only inside checkAndConfigureAdControllerAsync.
        // An ad controller that already exists keeps the event listener it was given at that time.
        this.adEventListener = adEventListener;
    }
    /**
     * states whether the main content of the {@link ATTPlaybackController} is prepared for consumption.
     * The ad state is only logged, not considered.
     * @return true if prepared, false otherwise
     */
    public boolean isPrepared()
    {
        // Returns true for exactly four main states. FINISHED counts as prepared, so seek and the
        // track methods still work after the content ends. NOT_RUNNING and PREPARING return false.
        PlaybackControllerState state = mainPlaybackController.getState();
        CoreManager.aLog().i("state = %s adState=%s", state, adController != null ? adController.getState() : "null");
        return (state == PlaybackControllerState.PREPARED
                || state == PlaybackControllerState.STARTED
                || state == PlaybackControllerState.PAUSED
                || state == PlaybackControllerState.FINISHED);
    }

    public boolean isRunning() {
        PlaybackControllerState state = mainPlaybackController.getState();
        // Returns true for every state except NOT_RUNNING and FINISHED, so PREPARING counts as
        // running.
        return (state != PlaybackControllerState.NOT_RUNNING && state != PlaybackControllerState.FINISHED);
    }

    @Override
    public PlaybackContext getCurrentPlaybackContext() {
        return currentContext;
    }

    /**
     * Sets the initial playback time for the main content player.
     * <p>
     * Any value below 0 lets the main content player determine the initial playback time
     * automatically; otherwise the given time is used.
     * </p>
     * <p>
     * The set value is expected to be time in milliseconds relative to the start of the video. ie:
     * 1000 = 1 second from the start of the video
     * </p>
     * @param initialPlaybackTimeMsec
     * the initial playback time for the main content player
     */
    public void setInitialPlaybackTime(long initialPlaybackTimeMsec) {
        // A negative value such as -1 switches to automatic selection. Zero or more is used as is,
        // so 1500 starts playback 1.5 seconds in and 0 starts explicitly at the beginning.
        if(initialPlaybackTimeMsec < 0) {
            mainPlaybackController.setAutoDetermineInitialPlaybackTime(true);
        } else {
            mainPlaybackController.setAutoDetermineInitialPlaybackTime(false);
            mainPlaybackController.setInitialPlaybackTime(initialPlaybackTimeMsec);
        }
    }

    public PlaybackItem getPlaybackItem()
    {
        return mainPlaybackController.getPlaybackItem();
    }

    /**
     * returns all the available {@link CuePoint} of the main playback controller
     * @return
     */
    public List<CuePoint> getCuePoints()
    {
        // Always reads the main controller's cue points, even while an ad is playing. The list can
        // be replaced by handleCuePointsModified.
        return mainPlaybackController.getCuePoints();
    }

    @Override
    public FrameLayout getRenderingView()
    {
        return mRenderingView;
    }

    public List<VideoScalingMode> getSupportedScalingModes()
    {
        // In the AD context this logs and returns null instead of throwing. setScalingMode throws
        // for the same context.
        if(currentContext == ATTPlayer.PlaybackContext.MAIN) {
            return mainPlaybackController.getSupportedScalingModes();
        } else {
            CoreManager.aLog().w("not supported for current context "+currentContext);
        }
        return null;
    }

    public VideoScalingMode getScalingMode()
    {
        if(currentContext == ATTPlayer.PlaybackContext.MAIN) {
            return mainPlaybackController.getScalingMode();
        } else {
            CoreManager.aLog().w("not supported for current context "+currentContext);
        }
        return null;
    }

    @Override
    public long getCurrentTime()
    {
        // In the AD context the ad's position is reported, or 0 when no ad controller exists, so
        // callers see the time of whatever is currently shown.
        if(currentContext == ATTPlayer.PlaybackContext.MAIN) {
            return mainPlaybackController.getCurrentTime();
        } else {
            if(adController != null) { return adController.getCurrentTime(); }
            return 0;
        }
    }

    @Override
    public long getDuration()
    {
        // Follows the same routing as getCurrentTime: the main duration in MAIN, otherwise the ad
        // duration or 0.
        if(currentContext == ATTPlayer.PlaybackContext.MAIN) {
            return mainPlaybackController.getDuration();
        } else {
            if(adController != null) { return adController.getDuration(); }
            return 0;
        }
    }

    public PlaybackControllerState getState(){
        // Always the main controller's state. Ad progress is reported separately through
        // getAdState.
        return mainPlaybackController.getState();
    }
    public AdController.AdState getAdState(){
        // With no ad controller this reports IDLE, the same state a fresh ad controller starts in.
        if(adController != null) return adController.getState();
        return AdController.AdState.IDLE;
    }

    @Override
    public void prepare() {
        // Only a NOT_RUNNING controller is prepared. A repeated call while preparing or playing is
        // logged and ignored.
        if(mainPlaybackController.getState() == PlaybackControllerState.NOT_RUNNING) {
            synchronized (this) {
                // The sniffer must be registered before prepare(), because authorization calls the
                // registered processors. Without it, the ad controller would never be configured.
                configureMainPlayback();
                mainPlaybackController.prepare();    //start media authorization.
            }

        } else {
            CoreManager.aLog().w("prepare called in wrong state %s", mainPlaybackController.getState());
        }
    }
    @Override
    public void play()
    {
        // In MAIN the action depends on the main state. NOT_RUNNING sets auto-play and prepares,
        // PREPARING only sets auto-play, and PAUSED resumes directly. Any other state is logged
        // and ignored. The actual start from PREPARED happens in advanceMainContentFromPrepared.
        if(currentContext == PlaybackContext.MAIN) {
            switch (mainPlaybackController.getState()) {
                case NOT_RUNNING: {
                    //Initiate a prepare call. After the playback controller is prepared, it will play it automatically
                    this.mAutoPlayOnPrepare = true;
                    prepare();
                }
                break;
                case PREPARING: {
                    this.mAutoPlayOnPrepare = true;
                }
                break;
                case PAUSED: {
                    mainPlaybackController.play();
                }
                break;
                default: {
                    CoreManager.aLog().w("play called in PREPARED state. Waiting on something ?");
                }
                break;
            }
        } else {
            // In the AD context the call goes to the ad controller, and nothing happens when none
            // exists.
            if(adController != null) { adController.play(); }
        }
    }

    @Override
    public void pause()
    {
        if(currentContext == PlaybackContext.MAIN) {
            mainPlaybackController.pause();
        } else {
            if(adController != null) { adController.pause(); }
        }
    }

    @Override
    public void stop()
    {
        // Targets the main controller whatever the context. Cleanup of the sniffer and ad
        // controller runs in the onPlaybackStopped callback, not here.
        mainPlaybackController.stop();
    }

    @Override
    public void seek(long timeMs)
    {
        // Both bounds are passed as Long.MAX_VALUE and interpreted by the main controller. In the
        // AD context the three-argument form drops them.
        seek(timeMs, Long.MAX_VALUE, Long.MAX_VALUE);
    }

    public void seek(long seekTimeInMillis, long minSeekTimeAllowed, long maxSeekTimeAllowed) {
        if(currentContext == PlaybackContext.MAIN) {
            // Main seeks are rejected until isPrepared() is true. The event listener hears only
            // about main seeks that were issued, while ad seeks forward the time alone, without
            // bounds or an event.
            if(!isPrepared()){
                CoreManager.aLog().w("invalid state %s", getState());
                return;
            }
            mainPlaybackController.seek(seekTimeInMillis, minSeekTimeAllowed, maxSeekTimeAllowed);
            if(eventListener != null) { eventListener.onSeekRequested(seekTimeInMillis); }
        } else {
            if(adController != null) { adController.seek(seekTimeInMillis); }
        }
    }

    public void setBitrateThreshold(int lowBitrateInKbps, int highBitrateInKbps)
    {
        // Unlike the getters, which return null, the setters throw UnsupportedOperationException
        // while an ad is shown.
        if(currentContext == PlaybackContext.MAIN) {
            mainPlaybackController.setBitrateThreshold(lowBitrateInKbps, highBitrateInKbps);
        } else {
            throw new UnsupportedOperationException("not supported for current context "+currentContext);
        }
    }

    public void setScalingMode(VideoScalingMode mode)
    {
        if(currentContext == PlaybackContext.MAIN) {
            mainPlaybackController.setScalingMode(mode);
        } else {
            throw new UnsupportedOperationException("not supported for current context "+currentContext);
        }
    }

    public void setTrackOption(TrackOption option)
    {
        // Silently ignored outside MAIN or before preparation. For each type, the first track
        // whose language code equals option.languageCode exactly wins. Otherwise a default track
        // is used if one exists, then the first track with an invalid language code. If neither
        // exists, the active track is left unchanged.
        if(currentContext != PlaybackContext.MAIN) return;
        if(!isPrepared()){
            CoreManager.aLog().w("invalid state %s", getState());
            return;
        }
        switch(option.trackType)
        {
            case AUDIO:
            {
                List<AudioTrack> availableTracks = mainPlaybackController.getAvailableAudioTracks();
                if(availableTracks == null) return;
                boolean found = false;
                AudioTrack defaultTrack = null;
                List<AudioTrack> invalidLanguageTrack = new ArrayList<>();
                // Example with the option "de" and tracks ["xx" (invalid), "en" (default), "fr"].
                // No track matches, so "en" is set. Without the default flag, "xx" would be
                // chosen.
                for(AudioTrack track : availableTracks )
                {
                    if(!LanguageUtils.isValidLanguageCode(track.getLanguageCode())) {
                        invalidLanguageTrack.add(track);
                    }
                    // If several tracks are flagged default, the last one seen before the loop
                    // ends is used.
                    if(track.isDefault()) {
                        defaultTrack = track;
                    }
                    // String.equals is exact and case-sensitive, so "en" matches neither "EN" nor
                    // "en-US". The loop stops at the first match.
                    if(track.getLanguageCode().equals(option.languageCode)) {
                        mainPlaybackController.setAudioTrack(track);
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    if(defaultTrack != null) {
                        mainPlaybackController.setAudioTrack(defaultTrack);
                    } else {
                        //fall back to the first track without a valid language code
                        if(invalidLanguageTrack.size() > 0) {
                            mainPlaybackController.setAudioTrack(invalidLanguageTrack.get(0));
                        }
                    }
                }
            }
            break;
            case TEXT:
            {
                // Subtitle tracks follow the same match, default, then invalid-language order as
                // audio tracks.
                List<SubtitleTrack> availableTracks = mainPlaybackController.getAvailableSubtitleTracks();
                if(availableTracks == null) return;
                boolean found = false;
                SubtitleTrack defaultTrack = null;
                List<SubtitleTrack> invalidLanguageTrack = new ArrayList<>();
                for(SubtitleTrack track : availableTracks )
                {
                    if(!LanguageUtils.isValidLanguageCode(track.getLanguageCode())) {
                        invalidLanguageTrack.add(track);
                    }
                    if(track.isDefault()) {
                        defaultTrack = track;
                    }
                    if(track.getLanguageCode().equals(option.languageCode)) {
                        mainPlaybackController.setSubtitleTrack(track);
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    if(defaultTrack != null) {
                        mainPlaybackController.setSubtitleTrack(defaultTrack);
                    } else {
                        //fall back to the first track without a valid language code
                        if(invalidLanguageTrack.size() > 0) {
                            mainPlaybackController.setSubtitleTrack(invalidLanguageTrack.get(0));
                        }
                    }
                }
            }
            break;
            case CLOSED_CAPTION:
            {
                // Closed caption tracks have no default step. After an exact language match, the
                // only fallback is the first track with an invalid language code.
                List<ClosedCaptionTrack> availableTracks = mainPlaybackController.getAvailableClosedCaptionTracks();
                if(availableTracks == null) return;
                boolean found = false;
                List<ClosedCaptionTrack> invalidLanguageTrack = new ArrayList<>();
                for(ClosedCaptionTrack track : availableTracks )
                {
                    if(!LanguageUtils.isValidLanguageCode(track.getLanguageCode())) {
                        invalidLanguageTrack.add(track);
                    }
                    if(track.getLanguageCode().equals(option.languageCode)) {
                        mainPlaybackController.setClosedCaptionTrack(track);
                        found = true;
                        break;
                    }
                }
                if(!found) {
                    //fall back to the first track without a valid language code
                    if(invalidLanguageTrack.size() > 0) {
                        mainPlaybackController.setClosedCaptionTrack(invalidLanguageTrack.get(0));
                    }
                }
            }
            break;
        }
    }

    public void disableActiveTrackForType(TrackOption.Type type)
    {
        // A null type, or any context other than MAIN, is ignored. For the given type, the main
        // controller's active track is set to null.
        if(type == null) return;
        if(currentContext != PlaybackContext.MAIN) return;
        switch(type) {
            case AUDIO: {
                mainPlaybackController.setAudioTrack(null);
            }
            break;
            case TEXT: {
                mainPlaybackController.setSubtitleTrack(null);
            }
            break;
            case CLOSED_CAPTION: {
                mainPlaybackController.setClosedCaptionTrack(null);
            }
            break;
        }
    }

    public List<TrackOption> getAvailableTracks()
    {
        if(currentContext == PlaybackContext.MAIN) {
            // Before preparation this fresh empty list is returned. In the AD context the shared
            // empty list is returned instead.
            List<TrackOption> options = new ArrayList<>();
            if(!isPrepared()){
                CoreManager.aLog().w("invalid state %s", getState());
                return options;
            }

            List<AudioTrack> audioTracks = mainPlaybackController.getAvailableAudioTracks();
            List<SubtitleTrack> subtitleTracks = mainPlaybackController.getAvailableSubtitleTracks();
            List<ClosedCaptionTrack> closedCaptionTracks = mainPlaybackController.getAvailableClosedCaptionTracks();

            // Options are ordered audio, then subtitle, then closed caption, each in the main
            // controller's order. A null list for one type just contributes nothing.
            if(audioTracks != null) {
                for (AudioTrack track : audioTracks) {
                    options.add(toAudioTrackOption(track));
                }
            }
            if(subtitleTracks != null) {
                for(SubtitleTrack track : subtitleTracks) {
                    options.add(toSubtitleTrackOption(track));
                }
            }
            if(closedCaptionTracks != null) {
                for(ClosedCaptionTrack track : closedCaptionTracks) {
                    options.add(toClosedCaptionTrackOption(track));
                }
            }
            return Collections.unmodifiableList(options);
        }
        return Collections.emptyList();
    }

    public TrackOption getActiveAudioTrack()
    {
        if(currentContext == PlaybackContext.MAIN) {
            // Returns null in the AD context, before preparation, or when the main controller has
            // no active audio track.
            if(!isPrepared()){
                CoreManager.aLog().w("invalid state %s", getState());
                return null;
            }
            AudioTrack track = mainPlaybackController.getAudioTrack();
            if(track != null) {
                return toAudioTrackOption(track);
            }
        }
        return null;
    }

    public TrackOption getActiveTextTrack()
    {
        if(currentContext == PlaybackContext.MAIN) {
            // Returns null in the AD context, before preparation, or when no subtitle track is
            // active.
            if(!isPrepared()){
                CoreManager.aLog().w("invalid state %s", getState());
                return null;
            }
            SubtitleTrack track = mainPlaybackController.getSubtitleTrack();
            if(track != null) {
                return toSubtitleTrackOption(track);
            }
        }
        return null;
    }

    public TrackOption getActiveClosedCaptionTrack()
    {
        if(currentContext == PlaybackContext.MAIN) {
            // Returns null in the AD context, before preparation, or when no closed caption track
            // is active.
            if(!isPrepared()){
                CoreManager.aLog().w("invalid state %s", getState());
                return null;
            }
            ClosedCaptionTrack track = mainPlaybackController.getClosedCaptionTrack();
            if(track != null) {
                return toClosedCaptionTrackOption(track);
            }
        }
        return null;
    }

    public VisualTextStyleSelector getVisualTextStyleSelector()
    {
        if(currentContext == PlaybackContext.MAIN) {
            return mainPlaybackController.getVisualTextStyleSelector();
        }
        else {
            // Unlike getScalingMode, this throws for the AD context instead of returning null.
            throw new UnsupportedOperationException("not supported for current context "+currentContext);
        }
    }
    private void switchContext(boolean toAd)
    {
        // Acts only on a real change, so onContextChanged fires once per transition. Switching to
        // AD shows the ad controller's rendering view, or null when there is none. Switching back
        // re-shows the rendering view's own video view.
        CoreManager.aLog().i("switchContext= %s", toAd );
        if(toAd) {
            if(currentContext != PlaybackContext.AD) {
                currentContext = PlaybackContext.AD;
                FrameLayout adRenderingView = adController != null ? adController.getRenderingView() : null;
                mRenderingView.switchVideoRenderingView(adRenderingView);
                if(listener != null) {listener.onContextChanged(currentContext); }
            }
        } else {
            if(currentContext != PlaybackContext.MAIN) {
                currentContext = PlaybackContext.MAIN;
                mRenderingView.switchVideoRenderingView(mRenderingView.getVideoRenderingView());
                if(listener != null) {listener.onContextChanged(currentContext); }
            }
        }
    }
    
    private void configureMainPlayback()
    {
        // The configuration is library-wide. Removing before adding keeps the sniffer registered
        // once even if prepare runs again. A null configuration leaves it unregistered, and
        // authorization then proceeds without ad setup.
        LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
        if(config != null) {
            config.removeMediaAuthorizationProcessor(sniffer);
            config.addMediaAuthorizationProcessor(sniffer);
        }
    }
    private void cleanupMainPlayback()
    {
        // Unregisters the sniffer so that later authorizations of other items no longer pass
        // through this controller.
        LibraryConfiguration config = LibraryManager.getInstance().getConfiguration();
        if(config != null) {
            config.removeMediaAuthorizationProcessor(sniffer);
        }
    }
    private void cleanupAdPlayback()
    {
        // Stop comes before release. The field is then nulled, so getAdState reports IDLE and
        // every ad-routing call becomes a no-op.
        if(adController != null) {
            adController.stop();
            adController.release();
            adController = null;
        }
    }

    private void handleMainPlaybackPrepared()
    {
        // Main PREPARED is not forwarded directly. advanceMainContentFromPrepared reports it to
        // the listener only in the branch that also starts playback.
        CoreManager.aLog().d("main_playback_prepared");
        advanceMainContentFromPrepared();
    }

    private void handleAdSessionStart(AdSession session)
    {
        CoreManager.aLog().i("ad_session_start");
        // Ad sessions reported by the main controller are passed to the ad controller and dropped
        // when none exists.
        if(adController != null){
            adController.handleSessionStart(session);
        }
    }

    private void handleAdSessionEnd(AdSession session)
    {
        CoreManager.aLog().i("ad_session_end");
        if(adController != null){
            adController.handleSessionEnd(session);
        }
    }

    private void handleAdSessionAborted(AdSession session)
    {
        CoreManager.aLog().i("ad_session_abort");
        if(adController != null){
            adController.handleSessionAborted(session);
        }
    }

    /**
     * Any transition out of IDLE retries the main-content start, because the ad no longer blocks
     * it, and skips the context switch. Otherwise the new state decides the context: ADS_PREPARED
     * returns to MAIN, video playing or data loading goes to AD, and RELEASED returns to MAIN and
     * drops the reference. Other states change nothing.
     */
    private void handleAdCtrlStateChange(AdController.AdState currentState, AdController.AdState newState) {
        CoreManager.aLog().d("ad_ctrl_state_change[%s -> %s", currentState, newState);
        if (currentState == AdController.AdState.IDLE) {
            // the ad controller is leaving IDLE: let the main content go on if it is waiting
            advanceMainContentFromPrepared();
        } else {
            switch (newState) {
                case ADS_PREPARED:
                    switchContext(false);
                    break;
                case AD_VIDEO_PLAYING:
                case AD_DATA_LOADING:
                    switchContext(true);
                    break;
                case RELEASED:
                    switchContext(false);
                    // Cleared after the switch, so later cue-point hits return an empty list and
                    // getAdState reports IDLE.
                    adController = null;
                    break;
            }
        }
    }
    
    private void handleAdError(ErrorInfo errorInfo) {
        CoreManager.aLog().i("ad_error %s", errorInfo);
        if(adController != null) { adController.getState(); }
        // Retries the main-content start so an ad failure does not leave the main content waiting
        // once the ad controller has left IDLE.
        advanceMainContentFromPrepared();
    }
 
    private void handleCuePointsModified(List<CuePoint> cuePoints){
        // Cue points edited by the ad controller replace the main controller's list, which later
        // drives onCuePointsHit.
        mainPlaybackController.setCuePoints(cuePoints);
    }
    
    private void advanceMainContentFromPrepared(){

        // Reached from main PREPARED, from the ad controller leaving IDLE, and from ad errors, and
        // whichever of these comes last starts playback. Example: main reaches PREPARED while the
        // ad controller is IDLE and must be waited for, so only a log is written. When the ad
        // state later leaves IDLE, this runs again, and with auto-play set it reports PREPARED and
        // plays.
        if (adController != null &&
                adController.getState() == AdController.AdState.IDLE &&
                adController.shouldWaitForPreparation()) {
            CoreManager.aLog().i("waiting for ad preparation...");
        } else if (mainPlaybackController.getState() == PlaybackControllerState.PREPARED && mAutoPlayOnPrepare) {
            if(listener != null) { listener.onStateChanged(PlaybackControllerState.PREPARED); } 
            mainPlaybackController.play();
        } else {
            CoreManager.aLog().d("probably waiting for main playback prepareation...");
        }
    }
    /**
     * The single lazily created instance is shared by every controller. It holds no per-controller
     * state.
     */
    private static final class ATTPlayerSelector implements PlayerSelector {
        private static ATTPlayerSelector sSelector;

        private static ATTPlayerSelector getInstance()
        {
            if(sSelector == null) {
                synchronized (ATTPlayerSelector.class) {
                    if(sSelector == null) {
                        sSelector = new ATTPlayerSelector();
                    }
                }
            }
            return sSelector;
        }
        @Override
        public DRMAgentPluginInterface selectDRMAgent(PlaybackItem playbackItem, Map<String, DRMAgentPluginInterface> availableDRMAgents) {
            // NONE selects the plugin registered under the clear DRM agent id, and every other DRM
            // type selects the ObmeLia plugin id. Map.get returns null if that id is not
            // registered.
            if(playbackItem.getDRMType() == DRMType.NONE) {
                return availableDRMAgents.get(ClearDRMAgentPlugin.PLUGIN_ID);
            } else {
                return availableDRMAgents.get(ObmeLiaVstbPlugin.PLUGIN_ID);
            }
        }

        @Override
        public PlayerPluginInterface selectPlayer(PlaybackItem playbackItem, Map<String, PlayerPluginInterface> availablePlayers) {
            // Always picks the player registered under the key "NEXPLAYER", or null when that key
            // is absent.
            return availablePlayers.get("NEXPLAYER");
        }
    }
    /**
     * Defers the decision of which hit cue points to act on to the ad controller.
     */
    private static final class ATTCuePointSelector implements PlaybackControllerCuePointSelector {

        private final WeakReference<ATTPlaybackController> mWeakPBCtrl;
        private ATTCuePointSelector(ATTPlaybackController playbackController)
        {
            mWeakPBCtrl = new WeakReference<ATTPlaybackController>(playbackController);
        }
        @Override
        public List<CuePoint> onCuePointsHit(PlaybackController playbackController,
                List<CuePoint> forCuePoints, List<CuePoint> allCuePoints, boolean isPreviousAction)
        {
            CoreManager.aLog().i("isReverse=%s, hitCuePoints = [%s]", isPreviousAction, forCuePoints);
            ATTPlaybackController attPlaybackController = mWeakPBCtrl.get();
            // Returns an empty list when the owning controller was collected, when it has no ad
            // controller, or when that ad controller is RELEASED.
            if (attPlaybackController != null && attPlaybackController.adController != null 
            			&& attPlaybackController.adController.getState() != AdController.AdState.RELEASED) {
                return attPlaybackController.adController.selectCuePoints(
                        attPlaybackController.mainPlaybackController, forCuePoints, allCuePoints, isPreviousAction);
            }
            CoreManager.aLog().w("no active playback (or) ad controller");
            return Collections.emptyList();
        }
    }
    /**
     * Hooks into media authorization. The pre step records the item id and continues at once. The
     * finalize step either passes the result through or holds it until the ad controller finishes
     * preparing and calls onComplete, which releases the held object, possibly after
     * overrideMediaAuthorizationObject replaced it.
     */
    private static final class PlaybackPropertiesSniffer
            implements MediaAuthorizationProcessor, AdControllerAsyncActionListener
    {
        /**
         * Id of the item whose authorization last started, compared in the finalize step against
         * the controller's own item.
         */
        private String processorMediaItem;
        /**
         * Held between finalize and onComplete, and possibly replaced in between by
         * overrideMediaAuthorizationObject.
         */
        private MediaAuthorizationObject postProcessMediaAuthObject;
        /**
         * Non-null only while an authorization is being held. It is cleared after that
         * authorization is resumed.
         */
        private FutureListener<MediaAuthorizationObject> postProcessListener;
        private final WeakReference<ATTPlaybackController> playbackControllerWeakReference;
        private PlaybackPropertiesSniffer(ATTPlaybackController playbackController)
        {
            playbackControllerWeakReference = new WeakReference<ATTPlaybackController>(playbackController);
        }
        @Override
        public void preInitializeMediaAuthorizationRequest(MediaAuthorizationProcess mediaAuthorizationProcess, FutureListener<Void> futureListener) {
            // Records the item id, then lets the authorization continue without changes.
            processorMediaItem = mediaAuthorizationProcess.getMediaItem().getId();
            continueMediaAuthorization(futureListener);
        }
        @Override
        public void finalizeMediaAuthorizationRequest(MediaAuthorizationProcessResponse mediaAuthorizationProcessResponse,
                 MediaAuthorizationObject mediaAuthObj, FutureListener<MediaAuthorizationObject> postProcessingListener) {
            try {
                ATTPlaybackController playbackController = playbackControllerWeakReference.get();
                // When the owning controller has been collected, the sniffer removes itself from
                // the library configuration and then passes the result through.
                if(playbackController == null) {
                    CoreManager.aLog().w("associated PlaybackController is not available");
                    //remove the processor
                    LibraryConfiguration libraryConfig = LibraryManager.getInstance().getConfiguration();
                    if(libraryConfig != null) {
                        CoreManager.aLog().w("removing the post-processor");
                        libraryConfig.removeMediaAuthorizationProcessor(this);
                    }
                } else {
                    // The result passes through unchanged when ads are disabled or when the
                    // authorization belongs to a different item. Only a matching item is held, and
                    // the return skips the pass-through below.
                    if(playbackController.doDisableAds) {
                        CoreManager.aLog().i("Ads are disabled, Let's skip post-processing");
                    } else if (playbackController.mainPlaybackController.getPlaybackItem()
                            .getId().equals(processorMediaItem)) {
                        /** we are only interested in the media authorization process of the
                         * same item that we are processing...*/
                        this.postProcessMediaAuthObject = mediaAuthObj;
                        this.postProcessListener = postProcessingListener;
                        // The held listener is resumed later in onComplete, either after ad
                        // preparation or directly when there are no playback properties or no ad
                        // controller.
                        playbackController.checkAndConfigureAdControllerAsync(
                                mediaAuthObj, this);
                        return;
                    }
                }
                // Pass-through: the original authorization object is handed on with no ad
                // processing.
                postProcessingListener.onSuccess(null, mediaAuthObj);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        private void continueMediaAuthorization(FutureListener<Void> callback) {
            try {
                // A null result on success tells the authorization process to continue.
                callback.onSuccess(null, null);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onComplete()
        {
            // Called by the ad controller after prepare, or directly by
            // checkAndConfigureAdControllerAsync.
            completeMediaAuthorizationPostProcessor();
        }
        private void completeMediaAuthorizationPostProcessor() {
            // A second onComplete, or one that arrives with no held authorization, is logged and
            // ignored.
            if(postProcessListener == null) {
                CoreManager.aLog().w("invalid post process future Listener");
                return;
            }
            try {
                // The event listener learns the content URL before authorization resumes. It reads
                // the possibly overridden object.
                notifyMediaAuthorizationProperties(postProcessMediaAuthObject);
                postProcessListener.onSuccess(null, postProcessMediaAuthObject);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // Runs even when the notification or resume throws, so each held authorization is
                // resumed at most once.
                postProcessListener = null;
            }
        }

        private void notifyMediaAuthorizationProperties(MediaAuthorizationObject mediaAuth) {
            ATTPlaybackController playbackController = playbackControllerWeakReference.get();
            // Nothing is reported once the owning controller has been collected.
            if(playbackController == null){
                return;
            }
            try {
                ATTPlaybackSessionEventListener listener = playbackController.eventListener;
                if(listener != null) {
                    listener.onPlaybackURLObtained(mediaAuth.getContentUrl());
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void overrideMediaAuthorizationObject(MediaAuthorizationObject mediaAuthObj)
        {
            // A null value is ignored. A non-null one affects the result only if it arrives before
            // onComplete.
            if(mediaAuthObj != null) {
                CoreManager.aLog().d("overriding media authorization object");
                postProcessMediaAuthObject = mediaAuthObj;
            }
        }
    }
    /**
     * For each callback, internal handling runs first and the application's adListener is called
     * second. As a result, a context switch has already happened when the application sees the
     * state change. Events are dropped once the controller has been collected.
     */
    private static class AdPlaybackControllerListener implements AdController.Listener {
        private final WeakReference<ATTPlaybackController> weakPBCtrl;

        private AdPlaybackControllerListener(ATTPlaybackController playbackController){
            weakPBCtrl = new WeakReference<ATTPlaybackController>(playbackController);
        }
        
        @Override
        public void onError(AdErrorInfo info) {
            ATTPlaybackController pbctrl = weakPBCtrl.get();
            if(pbctrl == null) { return;}
            pbctrl.handleAdError(info);
            if(pbctrl.adListener != null) { pbctrl.adListener.onError(info); }
        }

        @Override
        public void onVideoAdProgress(int currentIndex, int totalCount, long currentAdPosition, long currentAdDuration) {
            ATTPlaybackController pbctrl = weakPBCtrl.get();
            if(pbctrl == null) { return;}
            if(pbctrl.adListener != null) { pbctrl.adListener.onVideoAdProgress(currentIndex, totalCount, currentAdPosition, currentAdDuration); }
        }

        @Override
        public void onStateChanged(AdController.AdState currentState, AdController.AdState newState) {
            ATTPlaybackController pbctrl = weakPBCtrl.get();
            if(pbctrl == null) { return;}
            pbctrl.handleAdCtrlStateChange(currentState, newState);
            if(pbctrl.adListener != null) { pbctrl.adListener.onStateChanged(currentState, newState); }
        }

        @Override
        public void onCuePointsModified(List<CuePoint> cuePoints) {
            ATTPlaybackController pbctrl = weakPBCtrl.get();
            if(pbctrl == null) { return;}
            pbctrl.handleCuePointsModified(cuePoints);
            if(pbctrl.adListener != null) { pbctrl.adListener.onCuePointsModified(cuePoints); }
        }

    }
    /**
     * Routes main controller events through a weak reference. Errors and stops trigger cleanup
     * before they are forwarded, and PREPARED is intercepted. Ad session events go to the ad
     * controller, timing and variant events go to the event listener, and several events are
     * ignored.
     */
    private static class MainPlaybackControllerListener implements PlaybackControllerListener {
        private final WeakReference<ATTPlaybackController> mPBCtrl;
        private MainPlaybackControllerListener(ATTPlaybackController pbCtrl)
        {
            mPBCtrl = new WeakReference<ATTPlaybackController>(pbCtrl);
        }
        private ATTPlaybackControllerListener getListener()
        {
            ATTPlaybackController pbCtrl = mPBCtrl.get();
            return (pbCtrl !=null) ? pbCtrl.listener : null;
        }
        private ATTPlaybackSessionEventListener getEventListener() {
            ATTPlaybackController pbCtrl = mPBCtrl.get();
            return (pbCtrl != null) ? pbCtrl.eventListener : null;
        }

        @Override
        public void onError(ErrorInfo errorInfo)
        {
            ATTPlaybackController pbctrl = mPBCtrl.get();
            if(pbctrl == null) { return ; }
            // Cleanup runs before the listener is notified, so it already sees the sniffer
            // unregistered and the ad controller released.
            pbctrl.cleanupMainPlayback();
            pbctrl.cleanupAdPlayback();
            ATTPlaybackControllerListener pbListener = pbctrl.listener;
            if(pbListener == null ) {
                return;
            }
            pbListener.onError(errorInfo);
        }

        @Override
        public void onStateChanged(PlaybackControllerState state)
        {
            ATTPlaybackController pbctrl = mPBCtrl.get();
            if(pbctrl == null) { return ; }
            
            // PREPARED is withheld here and may be reported later by
            // advanceMainContentFromPrepared. All other states are forwarded as they are.
            if (state == PlaybackControllerState.PREPARED) {
                pbctrl.handleMainPlaybackPrepared();
            } else {
                /** for the rest of the playback controller states, propagate the state change */
                ATTPlaybackControllerListener pbListener = pbctrl.listener;
                if(pbListener == null ) {
                    return;
                } 
                pbListener.onStateChanged(state);
            }
        }

        @Override
        public void onPlaybackStopped(PlaybackStopReason playbackStopReason, long l)
        {
            ATTPlaybackController pbctrl = mPBCtrl.get();
            if(pbctrl == null) { return ;}
            // Follows the same cleanup-then-notify order as onError.
            pbctrl.cleanupMainPlayback();
            pbctrl.cleanupAdPlayback();
            ATTPlaybackControllerListener pbListener = pbctrl.listener;
            if(pbListener == null ) {
                return;
            }
            pbListener.onPlaybackStopped(playbackStopReason, l);
        }

        @Override
        public void onPlaybackProgress(long currentTime, long totalDuration)
        {
            ATTPlaybackControllerListener pbListener = getListener();
            if(pbListener == null ) {
                return;
            }
            pbListener.onPlaybackProgress(currentTime, totalDuration);
        }

        @Override
        public void onBufferingStateChanged(boolean isBuffering)
        {
            ATTPlaybackControllerListener pbListener = getListener();
            if(pbListener == null ) {
                return;
            }
            pbListener.onBufferingStateChanged(isBuffering);
        }

        @Override
        public void onSeekingStateChanged(boolean isSeeking)
        {
            ATTPlaybackControllerListener pbListener = getListener();
            if(pbListener == null ) {
                return;
            }
            pbListener.onSeekingStateChanged(isSeeking);
        }

        @Override
        public void onVideoScaleModeChanged(VideoScalingMode mode)
        {
            ATTPlaybackControllerListener pbListener = getListener();
            if(pbListener == null ) {
                return;
            }
            pbListener.onVideoScaleModeChanged(mode);
        }

        @Override
        public void onAudioTrackChanged(AudioTrack newAudioTrack)
        {
            ATTPlaybackControllerListener pbListener = getListener();
            if(pbListener == null ) {
                return;
            }
            // The new track is converted to a TrackOption, and a null track is forwarded as a null
            // option.
            pbListener.onTrackOptionChanged((newAudioTrack != null) ? toAudioTrackOption(newAudioTrack) : null);
        }

        @Override
        public void onClosedCaptionTrackChanged(ClosedCaptionTrack newClosedCaptionTrack)
        {
            ATTPlaybackControllerListener pbListener = getListener();
            if(pbListener == null ) {
                return;
            }
            pbListener.onTrackOptionChanged((newClosedCaptionTrack != null) ? toClosedCaptionTrackOption(newClosedCaptionTrack) : null);
        }

        @Override
        public void onSubtitleTrackChanged(SubtitleTrack newSubtitleTrack)
        {
            ATTPlaybackControllerListener pbListener = getListener();
            if(pbListener == null ) {
                return;
            }
            pbListener.onTrackOptionChanged((newSubtitleTrack != null) ? toSubtitleTrackOption(newSubtitleTrack) : null);
        }

        @Override
        public void onTimedMetaDataAvailable(MetaTagInformation metaTagInformation)
        {
            // Timed metadata, buffered ranges and variant changes go to the session event
            // listener, not the playback listener.
            ATTPlaybackSessionEventListener pbEventListener = getEventListener();
            if(pbEventListener == null ) {
                return;
            }
            pbEventListener.onTimedMetaDataAvailable(metaTagInformation);
        }

        @Override
        public void onPlaybackBufferedDurationChanged(BufferedRange bufferedRanges)
        {
            ATTPlaybackSessionEventListener pbEventListener = getEventListener();
            if(pbEventListener== null ) {
                return;
            }
            pbEventListener.onPlaybackBufferedDurationChanged(bufferedRanges);
        }

        @Override
        public void onMediaDescriptorAvailable(MediaPlaylist mediaPlaylist)
        {
            //pass
        }

        @Override
        public void onStreamInformationUpdate(StreamInformation streamInformation)
        {
            //pass
        }

        @Override
        public void onVariantChanged(VariantSessionInformation variantSessionInformation)
        {
            ATTPlaybackSessionEventListener pbEventListener = getEventListener();
            if(pbEventListener== null ) {
                return;
            }
            pbEventListener.onVariantChanged(variantSessionInformation);
        }

        @Override
        public void onAdSessionStarted(AdSession adSession)
        {
            // Ad session start, abort and end are handed to the owning controller, which passes
            // them to the ad controller.
            ATTPlaybackController pbctrl = mPBCtrl.get();
            if(pbctrl == null) { return ;}
            pbctrl.handleAdSessionStart(adSession);
        }

        @Override
        public void onAdSessionAborted(AdSession adSession)
        {
            ATTPlaybackController pbctrl = mPBCtrl.get();
            if(pbctrl == null) { return ;}
            pbctrl.handleAdSessionAborted(adSession);
        }

        @Override
        public void onAdSessionEnded(AdSession adSession)
        {
            ATTPlaybackController pbctrl = mPBCtrl.get();
            if(pbctrl == null) { return ;}
            pbctrl.handleAdSessionEnd(adSession);
        }

        @Override
        public void onNetworkInformationUpdated(NetworkInformation myNetworkInformation) {
            // pass
        }

        @Override
        public void onLicenseRequested(PlaybackItem currentPlaybackItem) {
            // pass
        }

        @Override
        public void onLicenseAcquired(PlaybackItem currentPlaybackItem) {
            // pass
        }

        @Override
        public void onMediaAuthorized(PlaybackItem currentPlaybackItem, MediaPlaybackProperties mediaPlaybackProperties) {
            // pass
        }

        @Override
        public void onMinorError(PlaybackMinorError playbackMinorError) {
            // pass
        }

        @Override
        public void onOutputRouteChanged(VideoRoute oldRoute, VideoRoute newRoute) {
            // pass
        }

        @Override
        public void onPlaybackRateChanged(float playbackRate) {
            // pass
        }

        @Override
        public void onClosedCaptionTrackAvailable(){
            ATTPlaybackControllerListener pbListener = getListener();
            if(pbListener == null ) {
                return;
            }
            // Availability of closed caption tracks is reported as a general change in available
            // track options.
            pbListener.onTrackOptionsAvailabilityChanged(); 
        }

        @Override
        public void onHDMIPlugStateChanged(boolean b) {
            // pass
        }

        @Override
        public void onHttpResponse(String s, String s1) {
            // pass
        }
    }


    private static final TrackOption toAudioTrackOption(AudioTrack audioTrack)
    {
        // The mime type is taken from the codec type's toString, or null when the codec type is
        // unknown.
        return new TrackOption.Builder(TrackOption.Type.AUDIO)
                .setIsDefault(audioTrack.isDefault())
                .setLanguageCode(audioTrack.getLanguageCode())
                .setMimeType(audioTrack.getCodecType() != null ? audioTrack.getCodecType().toString() : null)
                .build();
    }
    private static final TrackOption toSubtitleTrackOption(SubtitleTrack subtitleTrack)
    {
        // The subtitle type string is used as the mime type.
        return new TrackOption.Builder(TrackOption.Type.TEXT)
                .setIsDefault(subtitleTrack.isDefault())
                .setLanguageCode(subtitleTrack.getLanguageCode())
                .setMimeType(subtitleTrack.getType())
                .build();

    }
    private static final TrackOption toClosedCaptionTrackOption(ClosedCaptionTrack closedCaptionTrack)
    {
        return new TrackOption.Builder(TrackOption.Type.CLOSED_CAPTION)
                .setIsDefault(false)//closed caption tracks are never reported as default
                .setLanguageCode(closedCaptionTrack.getLanguageCode())
                .setMimeType(closedCaptionTrack.getType())
                .build();
    }
    /**
     * One default factory is shared by every controller instance.
     */
    private static final AdPlaybackControllerFactory sAdPlaybackControllerFactory = new DefaultAdPlaybackControllerFactory();



    /**
     * Decides how ads are configured for an authorized item. With no playback properties, ad setup
     * is skipped and authorization resumes at once. Content counts as live for VIDEO_LIVE or
     * AUDIO_LIVE. Dynamic cue points need non-live content whose first cue point is DYNAMIC, so a
     * list starting with a non-dynamic cue point counts as not dynamic.
     */
    private void checkAndConfigureAdControllerAsync(MediaAuthorizationObject mediaAuth, AdControllerAsyncActionListener listener) {
        MediaPlaybackProperties mediaProperties = mediaAuth.getPlaybackProperties();
        if(mediaProperties == null) { 
            listener.onComplete(); 
            return;
        }
        
        MediaType mediaType = mainPlaybackController.getPlaybackItem().getMediaDescription().getMediaType();

        boolean isLiveContent = (mediaType == MediaType.VIDEO_LIVE || mediaType == MediaType.AUDIO_LIVE) ;
        boolean isDynamicCuePoints = !isLiveContent 
        			&& mediaProperties.getAdCuePoints() != null 
        			&& mediaProperties.getAdCuePoints().size() > 0
        			&& mediaProperties.getAdCuePoints().get(0).getType() == AdType.DYNAMIC;
        
        // An existing ad controller is reused. If the factory returns null, the else branch
        // resumes authorization without ads.
        if (adController == null) {
        	adController = sAdPlaybackControllerFactory.createAdPlaybackController(isLiveContent, isDynamicCuePoints, mRenderingView);
        }
        
        CoreManager.aLog().i("chosen adController = %s", String.valueOf(adController));
        if (adController != null) {
        	// A fresh listener instance replaces any previous one on each configuration.
        	adController.setListener(new AdPlaybackControllerListener(this));
        	adController.setEventListener(adEventListener);
        	adController.setRuntimeParam(
        			AdController.EXTENDED_PARAM_KEY_PLAYBACK_CONTROLLER, mainPlaybackController);
        	// Prefers the duration reported by the main controller. Otherwise it uses the largest
        	// cue-point end, so cue points ending at 30000, 120000 and 90000 give 120000.
        	if (mainPlaybackController.getDuration() > 0 ) {
        		adController.setRuntimeParam(
            			AdController.EXTENDED_PARAM_KEY_MAIN_CONTENT_DURATION, mainPlaybackController.getDuration());
        	} else {
        		adController.setRuntimeParam(
            			AdController.EXTENDED_PARAM_KEY_MAIN_CONTENT_DURATION, getMaxDurationInMillisFromCuePoints(mediaProperties.getAdCuePoints()));

        	}
        	// May be null if no activity is attached yet. A later attachActivity updates it.
        	adController.setRuntimeParam(
        			AdController.EXTENDED_PARAM_KEY_ACTIVITY_CONTEXT, getAttachedActivity());
        	
        	// The sniffer is passed as the listener, and its onComplete resumes the held
        	// authorization once the ad controller is prepared.
        	adController.prepare(mediaAuth, listener); 	
        } else {
        	listener.onComplete();
        }

    }
    
    /**
     * Gets the largest end time of the given cue points. It is used as the main content duration
     * when the main playback controller does not report a duration yet.
     * @param list cue list
     * @return max value, 0 for a null or empty list
     */
	private static long getMaxDurationInMillisFromCuePoints(List<CuePoint> list) {
		
		// The running maximum starts at 0, so a list whose end times are all negative also yields
		// 0.
		long duration = 0;
		if (list == null || list.size() == 0) {
			return 0;
		}
		
		for (CuePoint cuePoint : list) {
			if (duration < cuePoint.getEndTime()) {
				duration = cuePoint.getEndTime();
			}
		}
		
		return duration;
	}

}
