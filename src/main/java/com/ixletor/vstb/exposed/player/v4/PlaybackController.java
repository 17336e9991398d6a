package com.ixletor.vstb.exposed.player.v4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixletor.core.config.exposed.ConfigurationNotFoundException;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.WeakRunnable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorCode;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.network.NetworkConnectivityListener;
import com.ixletor.core.config.exposed.network.NetworkStatus;
import com.ixletor.vstb.exposed.LibraryConfiguration;
import com.ixletor.vstb.exposed.LibraryManager;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;
import com.ixletor.vstb.exposed.model.library.Association;
import com.ixletor.vstb.exposed.model.library.Mode;
import com.ixletor.vstb.exposed.model.library.State;
import com.ixletor.vstb.exposed.model.media.MediaDescription;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.model.ad.CuePointHelper;
import com.ixletor.vstb.exposed.player.v4.bitrate.cap.BitrateCapLevel;
import com.ixletor.vstb.exposed.player.v4.info.PluginInformation;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.history.DefaultPlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.info.history.PlaybackHistoryRecord;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.info.visual.VisualTextStyleSelector;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.exposed.player.v4.preview.PreviewController;
import com.ixletor.vstb.exposed.player.v4.restart.PlaybackRestartListener;
import com.ixletor.vstb.exposed.player.v4.restart.PlaybackRestarter;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerCuePointSelector;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerRefreshActionSelector;
import com.ixletor.vstb.exposed.player.v4.selector.PlayerSelector;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlaybackControllerCuePointSelector;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlaybackControllerRefreshActionSelector;
import com.ixletor.vstb.exposed.player.v4.selector.impl.DefaultPlayerSelector;
import com.ixletor.vstb.exposed.player.v4.task.AbstractPlaybackBackgroundTask;
import com.ixletor.vstb.hidden.player.v4.ExternalEventManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackControllerInternalReference;
import com.ixletor.vstb.hidden.player.v4.PlaybackManager;
import com.ixletor.vstb.hidden.player.v4.PlaybackManagerControllerHandler;
import com.ixletor.vstb.hidden.player.v4.ad.AdTrackerListener;
import com.ixletor.vstb.hidden.player.v4.ad.PlaybackAdTracker;
import com.ixletor.vstb.hidden.player.v4.bitrate.cap.BitrateCapManager;
import com.ixletor.vstb.hidden.player.v4.item.PlaybackControllerPlaybackProperties;
import com.ixletor.vstb.hidden.player.v4.system.AudioSessionMonitor;
import com.ixletor.vstb.hidden.player.v4.system.DefaultVisualTextStyleSelector;
import com.ixletor.vstb.hidden.player.v4.system.LocationServiceChecker;
import com.ixletor.vstb.hidden.player.v4.task.PlaybackTaskManager;
import com.ixletor.vstb.hidden.statistic.StatisticLoggerUtility;
import com.ixletor.vstb.nonservice.InternalLibraryManager;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;
import com.ixletor.vstb.plugin.media.core.MediaAuthorizationPlaybackProperties;
import com.ixletor.vstb.plugin.media.drmagent.v4.PlaybackAgentExtension;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterface;
import com.ixletor.vstb.plugin.media.player.v4.PlayerInterfaceListener;
import com.ixletor.vstb.plugin.v2.AbstractConfiguration;
import com.ixletor.vstb.service.database.VstbDataStore;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Instances of this class manage the playback of a {@link PlaybackItem} through a {@link PlayerInterface} over the
 * traditional interface contract consisting of prepare / play / pause / seek / stop.
 * <p>
 * A player is requested from the playback manager when preparing; the controller moves through the
 * {@link PlaybackControllerState} states as the player reports its own state changes.
 * <p>
 * Call {@link #stop()} when done with the controller to release the player and its resources.
 */
public class PlaybackController
{
    //==============================================================================================================================================
    // MARK: - Public Definitions
    //==============================================================================================================================================

    /**
     * Constant value that represents indefinite time,
     * used by some media types such as Live.
     */
    public static final long PLAYBACK_TIME_INDEFINITE = Long.MAX_VALUE;

    /**
     * Constant value that represents unknown time,
     * indicating that the playback time is not yet processed sufficiently to evaluate.
     */
    public static final long PLAYBACK_TIME_UNKNOWN = Long.MIN_VALUE;

    /**
     * Constant value that represents a time of 0 in the media stream - i.e. the start point.
     */
    public static final long PLAYBACK_TIME_ZERO = 0L;

    //==============================================================================================================================================
    // MARK: - Internal Attributes
    //==============================================================================================================================================

    private final Context context;

    @NonNull
    private final PlaybackItem playbackItem;

    private final Handler handler;

    private PlaybackControllerListenerModel listeners;

    // Listener model holding the listeners registered by clients; attached to the main listener model
    private PlaybackControllerListenerModel internalListeners;

    private PlayerInterfaceListenerImpl playerListener;

    private PlaybackControllerRefreshActionSelector refreshActionSelector;

    private PlaybackControllerCuePointSelector cuePointSelector;

    private PlayerSelector playerSelector;

    @Nullable
    private ExternalEventManager externalEventManager;

    private NetworkConnectivityListenerImpl networkListener;

    private NetworkStatus lastNetworkStatus;

    @NonNull
    private final PlaybackAdTracker adTracker;

    private final PlaybackTaskManager taskManager;

    @Nullable
    private BitrateCapManager bitrateCapManager;

    @NonNull
    private final PlaybackControllerPlaybackProperties playbackProperties;

    private DefaultVisualTextStyleSelector visualTextStyleSelector;

    private PlaybackInformation playbackInformation;

    // Restart Logic and Storage
    private PlaybackRestarter restarter;

    private NetworkStatus networkStatusAtPrepare;
    private boolean mediaAuthRefreshRequested;
    private boolean autoPlayRequested;
    private float playbackRate;
    private VideoScalingMode scalingMode;

    /**
     * Receives playback-manager callbacks for one controller. The controller is held weakly, and
     * every callback returns early once it has been collected. Work that touches controller state
     * is posted to the controller's main-looper handler.
     */
    private static final class PlaybackManagerControllerHandlerImpl
            extends PlaybackManagerControllerHandler
    {

        private PlaybackManagerControllerHandlerImpl(@NonNull WeakReference<PlaybackController> owner, @NonNull ViewGroup viewGroup)
        {
            super(owner, viewGroup);
        }


        /**
         * Called by the playback manager once a player is granted. All controller changes happen
         * inside the posted runnable on the controller's handler. The captured controller stays
         * strongly referenced until the runnable runs.
         */
        @Override
        public final void initializePlaybackControllerWithPlayer(@NonNull final PlayerInterface pPlayer, final PluginInformation pluginInformation)
        {

            final PlaybackController controller = this.getPlaybackController();
            if (null == controller)
            {
                return;
            }

            // Score to Handler Thread
            controller.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this)
            {
                @Override
                public void safeRun(PlaybackManagerControllerHandlerImpl ref)
                {
                    if ((null == ref) || (null == ref.getPlaybackController()))
                    {
                        return;
                    }

                    // A non-null player here means this grant replaces an earlier player (a swap).
                    // The old player's position is written to watch history while it is still
                    // attached, and only then is the controller's listener detached from it, so it
                    // cannot report into the new session.
                    PlayerInterface existing = controller.player;
                    if ((null != existing))
                    {
                        CoreManager.aLog().d("Player Swap has been started");

                        // Grab Details for Record Update
                        controller.saveWatchHistory(false);

                        // Kill Previous Player Listener
                        existing.removeListener(controller.playerListener);
                    }

                    // Setup Player + Listener Wrappers
                    CoreManager.aLog().d("Initializing Playback Controller " + controller + " with player " + pPlayer);

                    controller.player = pPlayer;
                    // Capture ExternalEventWrapper Update
                    if (controller.externalEventManager != null)
                    {
                        controller.externalEventManager.registerPlaybackController(
                                        pPlayer,
                                        controller,
                                        new PlaybackControllerInternalReferenceImpl(new WeakReference<>(controller))
                        );
                    }

                    // Plugin information is replaced together with the player and cleared again
                    // when the player is released.
                    controller.pluginInformation = pluginInformation;

                    // Reset Visual Text Format Style
                    controller.visualTextStyleSelector.setVisualTextStylePlayerInterface(pPlayer.getVisualTextStyleInterface());

                    // Install Muting Settings
                    controller.player.setMuted(controller.muted);


                    // Add Listener
                    controller.player.addListener(controller.playerListener);

                    // Update Last State of the Player for Player the Receipt as it may not be notified again if nobody is listening
                    controller.playerListener.onBufferingStateChanged(controller.player.getBufferState());

                    // Notify the Player Interface Handshake Complete
                    controller.player.signalInitializationCompleted();


                    // View handling
                    ViewGroup viewGroup = controller.playbackView.getRenderingViewGroup();
                    // Only manage the rendering views when no surface holder is in use
                    if (null == controller.playbackView.getSurfaceHolder())
                    {
                        // Clean out previous rendering view if needed
                        if (null != existing)
                        {
                            // A missing old view is only logged. The stale child, if any, is
                            // cleared by removeAllViews below.
                            View previousView = existing.getRenderingView();
                            if (null != previousView)
                            {
                                viewGroup.removeView(previousView);
                            }
                            else
                            {
                                CoreManager.aLog().w("Can not get old RenderingView, it is null");
                            }
                        }
                        // Only one rendering view is kept in the group. When the new player's view
                        // is not already a child, every existing child is removed before it is
                        // added, centered at its own size.
                        View currentView = controller.player.getRenderingView();
                        // Add if new, replace if different
                        if (null != currentView && currentView.getParent() != viewGroup)
                        {
                            viewGroup.removeAllViews();
                            viewGroup.addView(currentView, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    Gravity.CENTER));

                        }
                        else if (null == currentView)
                        {
                            viewGroup.removeAllViews();
                            CoreManager.aLog().w("Can not get new RenderingView, it is null");
                        }
                    }

                    // Reset the stop notified flag and the internal times for the new player
                    controller.stopNotified = false;
                    // The time counters restart at zero for the new player. trackPlaybackProgress
                    // measures viewed time as the difference between successive positions.
                    controller.viewedTime.set(0L);
                    controller.positionTime.set(0L);
                    controller.lastSeekTime.set(0L);

                    // Verify Output (if we're external, are we allowed to play?)
                    VSTBErrorInfo errorInfo = controller.checkOutputPolicy();

                    // The output-policy failure goes through notifyPlayerCriticalFailureWithError,
                    // which posts the shutdown, so the shutdown runs only after this runnable
                    // finishes. While the state is still NOT_RUNNING or PREPARING,
                    // checkOutputPolicy applies only the configuration's external-display block.
                    if (null != errorInfo)
                    {
                        notifyPlayerCriticalFailureWithError(errorInfo);
                    }
                    else
                    {
                        // Install Initial Variant Info
                        VariantSessionInformation variantInfo = pPlayer.getCurrentVariantInformation();
                        if (null != variantInfo)
                        {
                            controller.listeners.onVariantChanged(variantInfo);
                        }

                        // If we're in a prepared state, get to prepared again
                        switch (controller.getState())
                        {
                            // Any state up to and including FINISHED is treated as a fresh grant
                            // and lands in PREPARED. A controller that was STARTED simply
                            // continues playing on the new player.
                            case NOT_RUNNING: // assume prepare will call down into here
                            case PREPARING:
                            case PREPARED:
                            case FINISHED:

                                controller.setPlaybackState(PlaybackControllerState.PREPARED);
                                // Seek to starting point
                                if ((controller.getMediaType() != MediaType.VIDEO_LIVE) && (controller.getInitialPlaybackTime() != 0))
                                {
                                    // A seek is issued only when the player's position is more
                                    // than 15 ms away from the requested start. For example, with
                                    // a start of 60000 and a current time of 59990 no seek is
                                    // made; with a current time of 0 a seek to 60000 is made. Live
                                    // content and a start of 0 never seek here.
                                    if (Math.abs(controller.getCurrentTime() - controller.getInitialPlaybackTime()) > 15)
                                    {
                                        controller.seek(controller.playbackProperties.getInitialPlaybackTime());
                                    }
                                }
                                // autoPlayRequested is set by play() while NOT_RUNNING or
                                // PREPARING. It is consumed here exactly once, after the
                                // controller reaches PREPARED.
                                if (controller.autoPlayRequested)
                                {
                                    CoreManager.aLog().i("Starting Playback on repair complete due to auto-play request");
                                    controller.play();
                                    controller.autoPlayRequested = false;
                                }
                                break;
                            case STARTED:
                                controller.play();
                                break;
                            default:
                                break;
                        }
                    }


                    // Register Network Listener
                    CoreManager.aNetworkManager().addNetworkConnectivityListener(controller.networkListener);


                    // Check if Network changed as part of this initialization scenario
                    NetworkStatus newNetworkStatus = CoreManager.aNetworkManager().getNetworkStatus();
                    // Compares the network seen when prepare (or a swap) began with the network
                    // now. Any difference is handed to the refresh action selector before playback
                    // goes further.
                    if (controller.networkStatusAtPrepare != newNetworkStatus)
                    {
                        CoreManager.aLog().w("Player has started, but is not on network initialized on (Initialized on " + controller.networkStatusAtPrepare + " - now on " + newNetworkStatus + ")");
                        PlaybackRefreshAction refreshAction = controller.refreshActionSelector.shouldPerformRefreshAction(getPlaybackItem(), CoreManager.aNetworkManager().getNetworkStatus());
                        switch (refreshAction)
                        {
                            case NONE:
                                CoreManager.aLog().d("Refresh Action None - Doing nothing - pass the chips");
                                break;

                            case PAUSE:
                                CoreManager.aLog().d("Refresh Action Pause - Pausing Video");
                                controller.pause();
                                break;

                            case STOP:
                                CoreManager.aLog().d("Refresh Action - Silent Authentication Refresh Stop");
                                controller.stopInternal(PlaybackStopReason.REFRESH_ACTION_REQUEST);
                                break;

                            case SILENT_AUTHENTICATION_REFRESH:
                                CoreManager.aLog().d("Refresh Action - Silent Authentication Refresh");
                                controller.requestMediaAuthorizationRefresh();
                                break;

                            case ACTIVE_AUTHENTICATION_REFRESH:
                                CoreManager.aLog().d("Refresh Action - Active Authentication Refresh");
                                // On this path the code is already on the handler thread.
                                // prepare() therefore runs prepareInternal synchronously, while
                                // the teardown requested by releasePlayer is still queued. So
                                // prepareInternal still sees the old state. swapInProgress is
                                // cleared first so the queued teardown takes the final-shutdown
                                // branch.
                                controller.swapInProgress = false;
                                controller.releasePlayer();
                                controller.prepare();
                                break;

                            case PAUSE_ACTIVE_AUTHENTICATION_REFRESH_ON_RESUME:
                                CoreManager.aLog().d("Refresh Action - Pause with Active Authentication Refresh on Resume");
                                controller.pause();
                                // The pending flag makes the next play(), from PAUSED, PREPARED or
                                // FINISHED, request a media authorization refresh instead of
                                // starting the player.
                                controller.mediaAuthRefreshRequested = true;
                                break;

                            case PAUSE_HIDDEN_AUTHENTICATION_REFRESH:
                                CoreManager.aLog().d("Refresh Action - Pause with Active Authentication Refresh on Resume");
                                controller.pause();
                                controller.requestMediaAuthorizationRefresh();
                                break;

                            default:
                                break;
                        }
                    }

                    // lastNetworkStatus becomes the prepare-time status, not the current one.
                    // checkNetworkForPlay re-asks the selector whenever the live status differs
                    // from this value.
                    controller.lastNetworkStatus = controller.networkStatusAtPrepare;

                }

            });

        }


        /**
         * Can be called from any thread. The shutdown itself is posted to the controller's
         * handler.
         */
        @Override
        public final void notifyPlayerCriticalFailureWithError(final @Nullable VSTBErrorInfo pErrorInfo)
        {

            PlaybackController target = getPlaybackController();
            if (target == null)
            {
                CoreManager.aLog().w("Critical error for dead player " + pErrorInfo);
                return;
            }

            target.postShutdownWithError(pErrorInfo);

        }

        /**
         * Applies authorization overrides before anything reads playbackProperties. The bitrate
         * limits and buffer timeout are then pushed to the active player or DRM agent. Listeners
         * are notified last, with null properties when there is no authorization object.
         */
        @Override
        public final void notifyMediaAuthorizationObjectAcquisitionComplete()
        {
            // Score to Handling Thread
            final PlaybackController controller = this.getPlaybackController();
            if (null == controller)
            {
                return;
            }
            controller.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this)
            {
                @Override
                public void safeRun(PlaybackManagerControllerHandlerImpl ref)
                {
                    MediaAuthorizationPlaybackProperties mapp = null;

                    // Overlay any MAP attributes to our playback attributes if needed
                    if (controller.getPlaybackItem().getPlaybackItemCore().getMediaAuthorizationObject() != null)
                    {
                        mapp = controller.getPlaybackItem().getPlaybackItemCore().getMediaAuthorizationObject().getPlaybackProperties();
                        if (null != mapp)
                        {
                            // The override must be applied first, because the min/max bitrate and
                            // buffer timeout read on the next lines come from the overridden
                            // properties.
                            controller.playbackProperties.applyPropertyOverride(mapp);

                            // Apply bitrate cap if needed
                            controller.setBitrateThreshold(controller.playbackProperties.getMinBitrate(), controller.playbackProperties.getMaxBitrate());

                            // Set Buffer Timeout
                            controller.setBufferTimeout(controller.playbackProperties.getBufferingTimeout());
                        }
                    }


                    // Resume playback that was waiting on the refresh
                    if (controller.mediaAuthRefreshRequested)
                    {
                        controller.mediaAuthRefreshRequested = false;
                        if (controller.mediaAuthPlayPending)
                        {
                            controller.mediaAuthPlayPending = false;
                            // Resuming is skipped while preparing or swapping, because there is no
                            // ready player to start.
                            if ((controller.getState() != PlaybackControllerState.PREPARING) && (!controller.swapInProgress))
                            {
                                controller.play();
                            }
                        }
                    }

                    // Notify
                    controller.listeners.onMediaAuthorized(getPlaybackItem(), mapp);
                }
            });
        }

        /**
         * A successful refresh is handled exactly like a first acquisition: properties are
         * overlaid again and pending play resumes.
         */
        @Override
        public final void notifyMediaAuthorizationRefreshComplete()
        {
            PlaybackController target = getPlaybackController();
            if (null != target)
            {
                CoreManager.aLog().w("Media Authentication Refresh Complete");
                notifyMediaAuthorizationObjectAcquisitionComplete();
            }
        }


        /**
         * A failed refresh is fatal. It ends in a posted shutdown with the given error.
         */
        @Override
        public final void notifyMediaAuthorizationRefreshFailed(VSTBErrorInfo pErrorInfo)
        {
            PlaybackController target = getPlaybackController();
            if (null != target)
            {
                CoreManager.aLog().e("PlaybackController Media Authentication Refresh failed - aborting playback with error: " + pErrorInfo);
                notifyPlayerCriticalFailureWithError(pErrorInfo);
            }
        }


        @Override
        public final void notifyMediaLicenseRequested()
        {
            PlaybackController target = getPlaybackController();
            if (null != target)
            {
                target.listeners.onLicenseRequested(target.playbackItem);
            }
        }


        @Override
        public final void notifyMediaLicenseRetrieved()
        {
            PlaybackController target = getPlaybackController();
            if (null != target)
            {
                target.listeners.onLicenseAcquired(target.playbackItem);
            }
        }

        /**
         * Records what notifyPlayerDidSwap and initializePlaybackControllerWithPlayer need later.
         * stateBeforeSwap decides whether playback resumes. networkStatusAtPrepare is the baseline
         * for the network-change check after the new player arrives.
         */
        @Override
        public final void notifyPlayerWillSwap()
        {
            // Score to Handler Thread
            final PlaybackController controller = PlaybackManagerControllerHandlerImpl.this.getPlaybackController();
            if (null == controller)
            {
                return;
            }
            controller.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this)
            {
                @Override
                public void safeRun(PlaybackManagerControllerHandlerImpl ref)
                {
                    CoreManager.aLog().d("Player will be swapped");
                    controller.swapInProgress = true;
                    controller.stateBeforeSwap = controller.getState();
                    controller.networkStatusAtPrepare = CoreManager.aNetworkManager().getNetworkStatus();
                }
            });
        }


        /**
         * The old player of a swap is being shut down. If notifyPlayerWillSwap set swapInProgress,
         * only the player is released and the state moves to PREPARING. An unannounced shutdown is
         * treated as a fatal error instead.
         */
        @Override
        public final void notifyPlayerSwapPlayerShutdown()
        {
            // Score to Handler Thread
            final PlaybackController controller = PlaybackManagerControllerHandlerImpl.this.getPlaybackController();
            if (null == controller)
            {
                return;
            }
            controller.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this)
            {
                @Override
                public void safeRun(PlaybackManagerControllerHandlerImpl ref)
                {

                    if (controller.swapInProgress)
                    {
                        controller.releasePlayer();
                    }
                    else
                    {
                        controller.shutdownWithError(
                                new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                                        .setErrorDescription("Failed to notify the player to swap because the player wasn't prepared to swap")
                                        .build());
                    }

                }
            });
        }


        /**
         * Runs after the new player is in place. If the controller was not yet prepared before the
         * swap, nothing further happens. Otherwise it seeks to a start point and resumes play only
         * if the controller was STARTED before the swap.
         */
        @Override
        public final void notifyPlayerDidSwap()
        {
            // Score to Handler Thread
            final PlaybackController controller = this.getPlaybackController();
            if (null == controller)
            {
                return;
            }

            controller.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this)
            {
                @Override
                public void safeRun(PlaybackManagerControllerHandlerImpl ref)
                {

                    controller.swapInProgress = false;
                    CoreManager.aLog().d("Player Swap Completed");

                    if (controller.stateBeforeSwap == PlaybackControllerState.NOT_RUNNING || controller.stateBeforeSwap == PlaybackControllerState.PREPARING)
                    {
                        CoreManager.aLog().d("Ignore the followup action after swap in state: " + controller.stateBeforeSwap);
                        return;
                    }

                    // Streamed content restarts from 0 after a swap. Only downloaded content
                    // resumes from its stored history record.
                    long seekTime = 0L;
                    MediaType mediaType = controller.getMediaType();
                    if ((mediaType == MediaType.VIDEO_DOWNLOAD) || (mediaType == MediaType.AUDIO_DOWNLOAD))
                    {
                        // Seek to the stored resume location of downloaded content
                        VstbDataStore dataStore = new VstbDataStore();
                        PlaybackHistoryRecord resumeRecord = dataStore.getPlaybackHistoryRecord(controller.playbackItem);
                        if (null != resumeRecord)
                        {
                            seekTime = resumeRecord.getResumeTime();
                        }
                    }

                    controller.seek(seekTime);

                    // If we were playing, resume
                    if (controller.stateBeforeSwap == PlaybackControllerState.STARTED)
                    {
                        controller.play();
                    }
                }
            });
        }

        /**
         * The route is stored immediately, even on the registration call. A registration call (old
         * route null) only records the route. Real changes re-check the output policy on the
         * handler and shut down on a violation.
         */
        @Override
        public final void notifyAudioRouteDidChange(AudioSessionMonitor.AudioRoute pOldRoute, final AudioSessionMonitor.AudioRoute pNewRoute)
        {

            final PlaybackController controller = this.getPlaybackController();

            if (controller == null)
            {
                return;
            }

            controller.audioRoute = pNewRoute;

            if (pOldRoute == null)
            {
                // Do nothing
                // (we are registering)
                return;
            }

            controller.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this)
            {
                @Override
                public void safeRun(PlaybackManagerControllerHandlerImpl ref)
                {
                    // Verify Output (if we're external, are we allowed to play?)
                    VSTBErrorInfo errorInfo = controller.checkOutputPolicy();

                    // If errors found, abort here
                    if (null != errorInfo)
                    {
                        controller.postShutdownWithError(errorInfo);
                    }
                }
            });
        }


        /**
         * Stores the video route right away so checkOutputPolicy sees it. Listeners hear about a
         * change before the policy check can shut playback down.
         */
        @Override
        public final void notifyVideoRouteDidChange(final VideoRoute pOldRoute, final VideoRoute pNewRoute)
        {
            final PlaybackController controller = PlaybackManagerControllerHandlerImpl.this.getPlaybackController();
            if (null == controller)
            {
                return;
            }

            controller.videoRoute = pNewRoute;

            if (pOldRoute == null)
            {
                // Do Nothing
                // (we are registering)
                return;
            }

            // Score to Handler Thread
            controller.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this)
            {
                @Override
                public void safeRun(PlaybackManagerControllerHandlerImpl ref)
                {
                    // Notify user of video route change
                    controller.listeners.onOutputRouteChanged(pOldRoute, pNewRoute);

                    // Verify Output (if we're external, are we allowed to play?)
                    VSTBErrorInfo errorInfo = controller.checkOutputPolicy();

                    // If errors found, abort here
                    if (null != errorInfo)
                    {
                        controller.postShutdownWithError(errorInfo);
                    }
                }
            });
        }

        @Override
        public final void notifyMediaDescriptorAvailable(final MediaPlaylist mediaPlaylist)
        {
            final PlaybackController controller = this.getPlaybackController();
            if (null == controller)
            {
                return;
            }
            // Score to Handling Thread
            controller.handler.post(new WeakRunnable<PlaybackManagerControllerHandlerImpl>(this)
            {
                @Override
                public void safeRun(PlaybackManagerControllerHandlerImpl ref)
                {
                    controller.listeners.onMediaDescriptorAvailable(mediaPlaylist);
                }
            });
        }


    }


    // Whether to auto detect initial playback time i.e. last played time (only applies to DOWNLOAD media types)
    private boolean autoDetermineInitialPlaybackTime;

    private boolean muted;

    private final StatisticLoggerUtility statisticLogger;

    // Flag with regard to whether stop has been notified - to avoid re-notification
    private boolean stopNotified;

    private PlaybackViewSurfaceRenderer playbackView;

    private PlaybackManagerControllerHandler controllerHandler;

    /**
     * Hands plugins and helpers a handle on the controller through a weak reference, so these
     * holders never keep it alive. Every method does nothing, or returns null, once the controller
     * is gone.
     */
    private static class PlaybackControllerInternalReferenceImpl
            implements PlaybackControllerInternalReference
    {

        private final WeakReference<PlaybackController> controllerReference;

        private PlaybackControllerInternalReferenceImpl(@NonNull WeakReference<PlaybackController> controllerReference)
        {
            this.controllerReference = controllerReference;
        }

        @Override
        public PlaybackController getPlaybackController()
        {
            return this.controllerReference.get();
        }

        @Override
        @Nullable
        public PlayerInterface getPlayerInterface()
        {
            PlaybackController controller = this.getPlaybackController();
            return (null != controller) ? controller.player : null;
        }

        @Override
        public void shutdownPlayer(@Nullable ErrorInfo errorInfo)
        {
            PlaybackController controller = this.getPlaybackController();
            if (null != controller)
            {
                controller.shutdownWithError(errorInfo);
            }
        }

        @Override
        public void addInternalListener(PlaybackControllerListener pListener)
        {
            PlaybackController controller = this.getPlaybackController();
            if (null != controller)
            {
                // Internal listeners go onto the main listener model, not onto the client model.
                // They do not appear in getListeners() and survive removeAllListeners().
                controller.listeners.addListener(pListener);
            }
        }

        @Override
        public void removeInternalListener(PlaybackControllerListener pListener)
        {
            PlaybackController controller = this.getPlaybackController();
            if (null != controller)
            {
                controller.listeners.removeListener(pListener);
            }
        }

        @Override
        public void notifyOfMinorError(@NonNull final PlaybackMinorError pError)
        {

            PlaybackController controller = getPlaybackController();

            if (controller != null)
            {
                controller.listeners.onMinorError(pError);
            }
        }

    }


    // Tolerance used when comparing playback rates
    private final float rateTolerance = 0.0001f;

    private AudioSessionMonitor.AudioRoute audioRoute = AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS;

    private VideoRoute videoRoute = VideoRoute.INTERNAL_DISPLAY;

    private PlaybackControllerState stateBeforeSwap;

    private PlaybackControllerState state;

    AtomicLong viewedTime;
    AtomicLong lastSeekTime;
    AtomicLong positionTime;

    private boolean seekInProgress;
    private boolean swapInProgress;
    private boolean mediaAuthPlayPending;

    //==============================================================================================================================================
    // MARK: - Protected Constructors / Finalization
    //==============================================================================================================================================

    /**
     * Creates a new playback controller
     *
     * @param playbackItem Playback item to work with
     * @throws IllegalStateException If the loaded Association is null, the library is not running, or the item is streaming content and the library manager is in offline mode
     */
    public PlaybackController(@NonNull PlaybackItem playbackItem) throws IllegalStateException
    {
        // Sanity Check
        LibraryManager lm = LibraryManager.getInstance();
        // The checks come before any field is set. A controller cannot be built unless the library
        // is RUNNING with an association. Streaming content is also refused in Offline mode.
        Association association = lm.getAssociation();
        if (association == null)
        {
            throw new IllegalStateException("Can not instantiate " + PlaybackController.class.getSimpleName() + " with null " + Association.class.getSimpleName() + ", VSTB Library probably destroyed / not started");
        }

        State state = lm.getState();
        if (state != State.RUNNING)
        {
            throw new IllegalStateException("Can not instantiate " + PlaybackController.class.getSimpleName() + " in " + state + " state");
        }

        // The user id is read up front because the ad tracker constructed below is tied to it.
        String userID = association.getUser().getId();
        if ((playbackItem.getMediaSource() == MediaSource.HTTP_STREAMING) && (association.getMode() == Mode.Offline))
        {
            throw new IllegalStateException("VSTB app developer: PlaybackController Cannot play streaming content when the library manager mode stays in Offline!");
        }


        this.context = CoreManager.aCore().getContext();
        this.playbackItem = playbackItem;
        // All posted work and listener dispatch run on the main looper. prepare() and play() run
        // inline only when already called on that thread; otherwise they post.
        this.handler = new Handler(Looper.getMainLooper());
        // Events are always sent to the main model. The client model is registered as one of its
        // listeners, so client listeners receive every event, on the callback handler set through
        // setListenerHandler.
        this.listeners = new PlaybackControllerListenerModel(this.handler);
        this.internalListeners = new PlaybackControllerListenerModel(this.handler);
        this.listeners.addListener(this.internalListeners);
        this.playerListener = new PlayerInterfaceListenerImpl(new WeakReference<PlaybackController>(this));
        this.refreshActionSelector = new DefaultPlaybackControllerRefreshActionSelector();
        this.cuePointSelector = new DefaultPlaybackControllerCuePointSelector();
        this.playerSelector = new DefaultPlayerSelector();
        // A single weak internal reference is shared by the ad tracker, playback information, the
        // view and the bitrate cap manager.
        PlaybackControllerInternalReferenceImpl internalPlaybackControllerReference = new PlaybackControllerInternalReferenceImpl(new WeakReference<PlaybackController>(this));
        this.networkListener = new NetworkConnectivityListenerImpl(new WeakReference<PlaybackController>(this));
        this.adTracker = new PlaybackAdTracker(internalPlaybackControllerReference, userID);
        this.adTracker.setListener(new AdTrackerListener(this, this.listeners));
        this.taskManager = new PlaybackTaskManager(new PlaybackBackgroundTaskListenerImpl(new WeakReference<PlaybackController>(this)));
        this.playbackProperties = new PlaybackControllerPlaybackProperties();
        this.visualTextStyleSelector = new DefaultVisualTextStyleSelector(this.context);
        this.playbackInformation = new PlaybackInformation(internalPlaybackControllerReference);
        this.restarter = new PlaybackRestarter(new WeakReference<>(this));


        // Defaults
        this.scalingMode = VideoScalingMode.ASPECT_FIT;
        this.player = null;
        this.pluginInformation = null;
        this.state = PlaybackControllerState.NOT_RUNNING;
        this.viewedTime = new AtomicLong(PLAYBACK_TIME_ZERO);
        this.lastSeekTime = new AtomicLong(PLAYBACK_TIME_ZERO);
        this.positionTime = new AtomicLong(PLAYBACK_TIME_ZERO);
        this.muted = false;
        this.statisticLogger = new StatisticLoggerUtility(playbackItem);
        this.playbackView = new PlaybackViewSurfaceRenderer(this.context, internalPlaybackControllerReference);
        // The screen is kept on for as long as the rendering view is shown.
        this.playbackView.setKeepScreenOn(true);
        this.controllerHandler = new PlaybackManagerControllerHandlerImpl(new WeakReference<PlaybackController>(this), this.playbackView.getRenderingViewGroup());
        this.swapInProgress = false;

        // Ensure the playback item in question can receive any settings we commit here
        playbackItem.getPlaybackItemCore().setMediaPlaybackProperties(this.playbackProperties);

        // With this default, prepare replaces any caller-set initial time for downloaded content
        // with the stored resume time.
        this.autoDetermineInitialPlaybackTime = true;

        // Flag stop notified set to false - ready to notify
        this.stopNotified = false;

        this.viewedTime.set(0L);
        this.positionTime.set(0L);
        this.lastSeekTime.set(0L);

        // May be null. Every use of externalEventManager in this class is null-checked.
        this.externalEventManager = lm.getExternalEventManager();

        // May be null, in which case setBitrateCapLevel throws ConfigurationNotFoundException.
        this.bitrateCapManager = BitrateCapManager.newInstance(internalPlaybackControllerReference);

        // Activate Preview Controller
        this.previewController = new PreviewController(this);


        // Notify the plugin manager that this controller was created
        InternalLibraryManager iam = InternalLibraryManager.getInstance();
        // The plugin manager is notified last, so it receives a fully built controller.
        iam.getPluginManager().notifyOnPlaybackControllerCreated(new WeakReference<PlaybackController>(this), this.listeners);

    }

    /**
     * The most recently scheduled rate-emulation seek, kept so it can be removed from the handler
     * before a new one is scheduled.
     */
    private Runnable rateSeekRunnable;





    /**
     * Fallback for controllers dropped without stop(). Background tasks are removed, and a running
     * controller is released through the final-shutdown path with the swap flag cleared.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            if (this.taskManager != null)
            {
                this.taskManager.removeAllBackgroundTasks();
            }

            if (this.state != null && this.state != PlaybackControllerState.NOT_RUNNING)
            {
                CoreManager.aLog().e("******* PlaybackController " + this + " *******: is in state " + this.state + "; you should call 'stop' when you are done with the PlaybackController to properly release resources!");
                this.swapInProgress = false;
                releasePlayer();
            }
        }
        finally
        {
            super.finalize();
        }
    }

    //==============================================================================================================================================
    // MARK: - Video Rendering Commands
    //==============================================================================================================================================


    private PlayerInterface player;


    /**
     * @return The current global application Context as provided by the core
     */
    public Context getContext()
    {
        return this.context;
    }

    /**
     * Returns the current raw player object, if any - access to this is purely informational for edge cases.
     *
     * @return A non-null player interface if one is loaded, or if no player is loaded null
     */
    public Object getRawPlayer()
    {
        return this.player;
    }


    private PreviewController previewController;


    /**
     * Returns the associated PreviewController to allow you to optionally manage video previews
     *
     * @return Associated Preview Controller
     */
    public PreviewController getPreviewController()
    {
        return this.previewController;
    }


    /**
     * Returns the view surface where rendering occurs for this player instance.
     *
     * @return Underlying playback rendering surface
     */
    public PlaybackViewSurfaceRenderer getPlaybackView()
    {
        return this.playbackView;
    }


    //==============================================================================================================================================
    // MARK: - Listener Commands
    //==============================================================================================================================================


    /**
     * Sets the handler on which listener callbacks of this instance are dispatched
     *
     * @param pHandler The new handler that dispatches listener callbacks for this instance
     */
    public void setListenerHandler(Postable pHandler)
    {
        // Only client listeners use this handler. Internal listeners keep dispatching through the
        // main-looper handler.
        this.internalListeners.setCallbackHandler(pHandler);
    }


    /**
     * Adds a listener to the list of listeners that respond to standard events dealing with the PlaybackController
     *
     * @param pListener Listener to add
     */
    public void addListener(PlaybackControllerListener pListener)
    {
        this.internalListeners.addListener(pListener);
    }


    /**
     * Removes a listener from the list of listeners associated with this PlaybackController - no more responses will be called for the specified listener
     *
     * @param pListener Listener to remove
     */
    public void removeListener(PlaybackControllerListener pListener)
    {
        this.internalListeners.removeListener(pListener);
    }


    /**
     * Removes all listeners associated with this PlaybackController - no more responses will be called for listeners
     */
    public void removeAllListeners()
    {
        this.internalListeners.removeAllListeners();
    }

    /**
     * Returns the current list of active playback controller listeners
     *
     * @return Playback Controller listeners presently added
     */
    public List<PlaybackControllerListener> getListeners()
    {
        // Read-only view of the client listeners. Internal listeners are not included.
        return Collections.unmodifiableList(this.internalListeners.getListeners());
    }


    //==============================================================================================================================================
    // MARK: - Player Selector Commands
    //==============================================================================================================================================


    /**
     * Returns the selector used to determine which underlying player technology this player should use when preparing
     *
     * @return Player selector currently installed with controller
     */
    public PlayerSelector getPlayerSelector()
    {
        return this.playerSelector;
    }


    /**
     * Sets the selector used to determine which player technology to use when preparing
     *
     * @param pSelector Selector to use - or null if the default selector should be used
     */
    public void setPlayerSelector(PlayerSelector pSelector)
    {
        // Null restores the default selector, so playerSelector is never null after this call.
        this.playerSelector = (pSelector != null) ? pSelector : new DefaultPlayerSelector();
    }


    //==============================================================================================================================================
    // MARK: - Player Plugin Information
    //==============================================================================================================================================


    private PluginInformation pluginInformation;

    /**
     * Returns the current Plugin Info on the populated player in this controller.
     *
     * @return Plugin information of the present player. Will be null if there is no populated player
     */
    public PluginInformation getPluginInformation()
    {
        return this.pluginInformation;
    }


    //==============================================================================================================================================
    // MARK: - Playback History Information
    //==============================================================================================================================================


    /**
     * Accessor that provides information about the playback session
     *
     * @return Information about this playback session
     */
    public PlaybackInformation getPlaybackInformation()
    {
        return this.playbackInformation;
    }


    //==============================================================================================================================================
    // MARK: - Refresh Action Accept Commands
    //==============================================================================================================================================


    /**
     * Allows you to define what action shall be taken given a change to the playback environment for a given player / content associated with a playback controller
     *
     * @param pSelector Selector that determines a given refresh action, or null to use the default selector
     */
    public void setRefreshActionSelector(PlaybackControllerRefreshActionSelector pSelector)
    {
        this.refreshActionSelector = (pSelector != null) ? pSelector : new DefaultPlaybackControllerRefreshActionSelector();
    }


    /**
     * Returns the currently set Refresh Action Selector
     *
     * @return Selector in use
     */
    public PlaybackControllerRefreshActionSelector getRefreshActionSelector()
    {
        return this.refreshActionSelector;
    }


    //==============================================================================================================================================
    // MARK: - Cue Point Handler
    //==============================================================================================================================================


    /**
     * Sets the cue point selector of this controller
     *
     * @param pPicker The new cue point selector, or null to use {@link DefaultPlaybackControllerCuePointSelector}
     */
    public void setCuePointHandler(PlaybackControllerCuePointSelector pPicker)
    {
        this.cuePointSelector = (pPicker != null) ? pPicker : new DefaultPlaybackControllerCuePointSelector();
    }

    /**
     * Returns the current cue point handler - by default {@link DefaultPlaybackControllerCuePointSelector}
     *
     * @return The installed cue point selector
     */
    public PlaybackControllerCuePointSelector getCuePointHandler()
    {
        return this.cuePointSelector;
    }


    //==============================================================================================================================================
    // MARK: - Public Information Commands
    //==============================================================================================================================================


    /**
     * Access the Playback Item this controller controls
     *
     * @return Playback item associated with this controller instance
     */
    public PlaybackItem getPlaybackItem()
    {
        return this.playbackItem;
    }


    /**
     * Returns the content type if it is known - returns {@link MediaType#UNKNOWN} if not ascertainable
     *
     * @return The declared or suspected media type for the current content, or UNKNOWN if we can't find it out
     */
    public MediaType getMediaType()
    {
        // The declared media type wins. When it is UNKNOWN, an indefinite duration (zero also
        // counts, see getDuration) is taken as VIDEO_LIVE, and any known duration as VIDEO. With
        // no player the duration is unknown and the type stays UNKNOWN.
        MediaDescription desc = this.getPlaybackItem().getMediaDescription();

        // Find out what the descriptor declared first
        MediaType type = (desc != null) ? desc.getMediaType() : MediaType.UNKNOWN;

        // Fall back to the duration
        if (type == MediaType.UNKNOWN)
        {
            long duration = this.getDuration();
            if (duration == PLAYBACK_TIME_INDEFINITE)
            {
                // Assume live stream
                type = MediaType.VIDEO_LIVE;
            }
            else if (duration != PLAYBACK_TIME_UNKNOWN)
            {
                type = MediaType.VIDEO;
            }
        }

        return type;
    }


    /**
     * Returns the current state of the playback controller
     *
     * @return State of the controller
     */
    public PlaybackControllerState getState()
    {
        return this.state;
    }

    /**
     * Returns the overall duration of the media item presently processing - in milliseconds
     *
     * @return {@link #PLAYBACK_TIME_INDEFINITE} if the media item has indeterminate (or zero) length, the duration in milliseconds if known,
     * or {@link #PLAYBACK_TIME_UNKNOWN} if duration is not presently known
     */
    public long getDuration()
    {

        // Without a player the duration is PLAYBACK_TIME_UNKNOWN. A player reporting 0 ms is
        // turned into PLAYBACK_TIME_INDEFINITE by the return below.
        long duration = PLAYBACK_TIME_UNKNOWN;

        if (null != this.player)
        {
            // Query Player Interface
            long playerDuration = this.player.getDuration();
            if (playerDuration == PLAYBACK_TIME_INDEFINITE)
            {
                duration = PLAYBACK_TIME_INDEFINITE;
            }
            else if (playerDuration != PLAYBACK_TIME_UNKNOWN)
            {
                duration = playerDuration;
            }
        }
        else
        {
            switch (this.getState())
            {
                default:
                    break;
            }
        }

        // A zero duration is treated as indefinite
        return (duration != 0) ? duration : PLAYBACK_TIME_INDEFINITE;
    }

    /**
     * Returns the range within which we have downloaded content presently buffered and available for playback
     *
     * @return Range of buffered video within the current media
     */
    public BufferedRange getBufferedDuration()
    {

        // Query Player Interface
        if (null != this.player)
        {
            return this.player.getBufferedDuration();
        }
        else
        {
            // With no player the range starts at zero and its end is unknown.
            return new BufferedRange(PLAYBACK_TIME_ZERO, PLAYBACK_TIME_UNKNOWN);
        }

    }

    /**
     * Returns the current playback time of the media item presently processing - in milliseconds
     *
     * @return Current time, or {@link #PLAYBACK_TIME_ZERO} if there is no player
     */
    public long getCurrentTime()
    {
        if (null != this.player)
        {
            return this.player.getCurrentTime();
        }
        else
        {
            return PLAYBACK_TIME_ZERO;
        }
    }


    /**
     * Returns the total amount of time actually viewed by the user
     *
     * @return Number of milliseconds that represent time the user actually viewed
     */
    public long getViewedTime()
    {
        return this.viewedTime.get();
    }


    //==============================================================================================================================================
    // MARK: - Playback properties commands
    //==============================================================================================================================================


    /**
     * Access the playback properties presently set on this controller
     *
     * @return Media Playback properties set on this controller
     */
    @NonNull
    public MediaPlaybackProperties getPlaybackProperties()
    {
        return this.playbackProperties;
    }


    //==============================================================================================================================================
    // MARK: - Playback State Controls ( prepare, stop, start, pause, seek )
    //==============================================================================================================================================


    /**
     * Returns true if the player's buffer is empty and playback is suspended to replenish it.
     *
     * @return Whether or not playback is presently suspended to wait for the buffer to refill
     */
    public boolean isBuffering()
    {
        return (this.player != null) && (this.player.getBufferState() == PlayerInterface.BufferState.EMPTY);
    }

    /**
     * @return Whether a seek is presently in progress
     */
    public boolean isSeeking()
    {
        // True from the moment seek() is issued until the player reports any seeking-state change,
        // or while the player itself reports ACTIVE.
        return (this.player != null) && (this.seekInProgress || this.player.getSeekingState() == PlayerInterface.SeekingState.ACTIVE);
    }

    /**
     * @return Whether the content can be paused - true whenever a player is attached
     */
    public boolean isPausable()
    {
        return this.player != null;
    }

    /**
     * @return Whether the content can be seeked - true whenever a player is attached
     */
    public boolean isSeekable()
    {
        return this.player != null;
    }

    public boolean getAutoDetermineInitialPlaybackTime()
    {
        return this.autoDetermineInitialPlaybackTime;
    }

    /**
     * When true, prepare overwrites the initial playback time of downloaded content with the
     * stored resume time, or 0 if there is no record.
     */
    public void setAutoDetermineInitialPlaybackTime(boolean pAutoDetermine)
    {
        this.autoDetermineInitialPlaybackTime = pAutoDetermine;
    }

    public long getInitialPlaybackTime()
    {
        return this.playbackProperties.getInitialPlaybackTime();
    }

    /**
     * Stored in playbackProperties. Automatic resume-time lookup replaces it at prepare for
     * downloaded content.
     */
    public void setInitialPlaybackTime(long pTime)
    {
        this.playbackProperties.setInitialPlaybackTime(pTime);
    }

    public Set<PlaybackOutputPolicy> getOutputPolicy()
    {
        return this.playbackProperties.getOutputPolicies();
    }

    /**
     * Sets the output policy, applying it to the DRM agent and to the player where supported
     *
     * @param pPolicy Requested output policy
     */
    public void setOutputPolicy(EnumSet<PlaybackOutputPolicy> pPolicy)
    {
        // The requested policy is stored first and also given to a DRM agent that manages output
        // policy. A player may then narrow it, and the stored value is replaced by what the player
        // actually applied.
        this.playbackProperties.setOutputPolicies(pPolicy);

        PlaybackAgentExtension agent = this.playbackItem.getPlaybackItemCore().getAgentExtension();
        if (null != agent && agent.isOutputPolicyManagementSupported())
        {
            agent.setOutputPolicy(pPolicy);
            CoreManager.aLog().w("Specified Output Policy: " + pPolicy + " via DRM Agent");
        }

        if (null != this.player)
        {
            // The player reports the policy it could actually apply
            EnumSet<PlaybackOutputPolicy> appliedPolicy = this.player.setOutputPolicy(pPolicy);
            if (!appliedPolicy.equals(pPolicy))
            {
                CoreManager.aLog().w("Specified Output Policy: " + pPolicy + " could not be applied due to license violations - applying " + appliedPolicy);
                this.playbackProperties.setOutputPolicies(appliedPolicy);
            }
        }
    }

    public List<CuePoint> getCuePoints()
    {
        return this.playbackProperties.getAdCuePoints();
    }

    public void setCuePoints(@NonNull List<CuePoint> pCuePoints)
    {
        // Saved history is loaded into the cue points before they are stored, so the stored list
        // carries prior state for this user and item.
        CuePointHelper.loadCuePointHistory(pCuePoints, this.playbackItem, this.adTracker.getUserId());
        this.playbackProperties.setAdCuePoints(pCuePoints);
    }

    public void setAdProperties(JSONObject pAttributes)
    {
        this.playbackProperties.setAdAttributes(pAttributes);
    }

    public JSONObject getAdProperties()
    {
        return this.playbackProperties.getAdAttributes();
    }

    public void addHttpHeaders(Map<String, String> pHeaders)
    {
        // A null map is logged and ignored. Existing headers stay unchanged.
        if (pHeaders == null)
        {
            CoreManager.aLog().e("Provided HTTP Headers are null when add headers invoked.");
            return;
        }
        this.playbackProperties.addHttpHeaders(pHeaders);
    }

    public void removeHttpHeaders(List<String> pHeaderNames)
    {
        if (pHeaderNames == null)
        {
            CoreManager.aLog().e("Provided HTTP Headers are null when remove headers invoked.");
            return;
        }
        this.playbackProperties.removeHttpHeaders(pHeaderNames);
    }

    public Map<String, String> getHttpHeaders()
    {
        // Read-only view of the current header map.
        return Collections.unmodifiableMap(this.playbackProperties.getHttpHeaders());
    }

    public AdSession getActiveAdSession()
    {
        return this.adTracker.getActiveAdSession();
    }


    /**
     * Prepares the playback item for playback; the work is performed on the controller's handler thread
     */
    public void prepare()
    {
        CoreManager.aLog().i("Prepare Playback for: " + this.playbackItem);

        if (Looper.myLooper() == this.handler.getLooper())
        {
            this.prepareInternal();
        }
        else
        {
            // Score to Handler Thread
            this.handler.post(new WeakRunnable<PlaybackController>(this)
            {
                @Override
                public void safeRun(PlaybackController ref)
                {
                    ref.prepareInternal();
                }
            });
        }
    }


    /**
     * Internal prepare method that is performed on the handler thread
     */
    private void prepareInternal()
    {
        // Order matters: library state first, then existing state, flag reset, resume time,
        // location, network. Only after all checks pass does the state become PREPARING and a
        // player get requested. Every failure ends through shutdownWithError.
        ErrorInfo errorInfo;
        LibraryManager lm = LibraryManager.getInstance();
        if (lm.getState() != State.RUNNING)
        {
            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.LIBRARY_INVALID_STATE).setErrorDescription("Unable to prepare player when the library isnt started. Library state is " + LibraryManager.getInstance().getState().toString()).build();
            CoreManager.aLog().e("Prepare Playback failed due to " + errorInfo.toString());
            shutdownWithError(errorInfo);
            return;
        }
        // From any state other than NOT_RUNNING or PREPARING, the current session is stopped first
        // with reason PREPARING_NEW_PLAYER. A second prepare while preparing is ignored.
        switch (this.getState())
        {

            case NOT_RUNNING:
                // Do Nothing and Perform Start
                break;

            case PREPARING:
                // Ignore - Already Preparing
                CoreManager.aLog().w("Prepare Playback called while already preparing");
                return;

            default:
                CoreManager.aLog().w("Prepare Playback called on player when in state " + this.getState() + " - stopping first");
                stopInternal(PlaybackStopReason.PREPARING_NEW_PLAYER);
                // The teardown is posted, so prepare again once it has run
                this.handler.post(new WeakRunnable<PlaybackController>(this)
                {
                    @Override
                    public void safeRun(PlaybackController ref)
                    {
                        ref.prepareInternal();
                    }
                });
                return;
        }

        // Pending flags from an earlier session must not carry into this one.
        this.stopNotified = false;
        mediaAuthPlayPending = false;
        mediaAuthRefreshRequested = false;

        // Reload Initial Playback Time if required
        if (this.autoDetermineInitialPlaybackTime)
        {
            // Runs before the player request so that the granted player starts from the loaded
            // resume time.
            loadInitialPlaybackTime();
        }
        // Verify location restrictions for the item
        errorInfo = LocationServiceChecker.check(playbackItem);
        if (errorInfo != null)
        {
            shutdownWithError(errorInfo);
            return;
        }

        CoreManager.aLog().d("Playback Prepare Requesting Player From Playback Manager for " + this);
        // Content on the local file system may prepare without any network. Everything else fails
        // immediately when there is none.
        if (CoreManager.aNetworkManager().getNetworkStatus() == NetworkStatus.NO_NETWORK_ACCESS && playbackItem.getMediaSource() != MediaSource.LOCAL_FILE_SYSTEM)
        {
            errorInfo = new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR)
                    .setErrorDescription("Attempting to prepare without network being available")
                    .setInternalError(new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR).
                            setErrorDescription("Network is currently not available.").build()).build();
            shutdownWithError(errorInfo);
            return;
        }
        errorInfo = checkNetworkForPrepare();

        // If errors found, abort here
        if (null != errorInfo)
        {
            shutdownWithError(errorInfo);
            return;
        }

        // Store a copy of what we're preparing on for synchronous refresh operations
        this.networkStatusAtPrepare = CoreManager.aNetworkManager().getNetworkStatus();

        this.setPlaybackState(PlaybackControllerState.PREPARING);

        InternalLibraryManager iam = InternalLibraryManager.getInstance();
        PlaybackManager pm = iam.getPlaybackManager();
        // The result arrives later through
        // controllerHandler.initializePlaybackControllerWithPlayer, on the handler thread.
        pm.requestPlayerForPlaybackController(this.controllerHandler);
    }


    /**
     * Once playback is past PREPARING on an unchanged network, the selector is not asked again.
     * Otherwise the selector decides, and a refusal is mapped to a network-specific error code.
     */
    private ErrorInfo checkNetworkForPrepare()
    {
        LibraryManager lm = LibraryManager.getInstance();
        NetworkStatus networkStatus = lm.getNetworkManager().getNetworkStatus();
        PlaybackItem playbackItem = this.getPlaybackItem();
        boolean networkAllowed;

        ErrorInfo errorInfo = null;

        if (this.getState() != PlaybackControllerState.NOT_RUNNING && this.getState() != PlaybackControllerState.PREPARING && this.lastNetworkStatus == networkStatus)
        {
            // We're already started on the same network, allow it
            networkAllowed = true;
        }
        else
        {
            networkAllowed = this.refreshActionSelector.allowPlaybackOverNetwork(playbackItem, networkStatus);
            CoreManager.aLog().d("Checking if user can playback " + playbackItem + " over network + " + networkStatus.toString() + " and the result is: " + networkAllowed);
        }
        if (networkAllowed == false)
        {
            // The description says whether the refusal came from a network change during play or
            // at first prepare.
            String errorDetails = (this.getState() != PlaybackControllerState.NOT_RUNNING && this.getState() != PlaybackControllerState.PREPARING) ? "While trying to play, the network has been changed and playback is not allowed on this network " : "Unable to play on this network ";

            // Throw the appropriate error for the network
            errorInfo = (networkStatus == NetworkStatus.WIFI_NETWORK_ACCESS) ? new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_WIFI).setErrorDescription(errorDetails + "(Network Status = " + networkStatus.toString() + ")").build() :
                    (networkStatus == NetworkStatus.CELL_NETWORK_ACCESS) ? new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_CELLULAR).setErrorDescription(errorDetails + "(Network Status = " + networkStatus.toString() + ")").build() :
                            (networkStatus == NetworkStatus.NO_NETWORK_ACCESS) ? new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR).setErrorDescription("Network is currently not available.")
                                    .setInternalError(new NetworkErrorInfo.Builder(NetworkErrorCode.UNAVAILABLE_ERROR).setErrorDescription("Network is currently not available.")
                                            .build()).build() :
                                    new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription("While trying to play, the network has been changed and playback is not allowed in this network which is unknown").build();
        }

        return errorInfo;
    }


    /**
     * Begins or resumes playback; prepares first if the controller is not running.
     */
    public void play()
    {
        CoreManager.aLog().i("Play Requested for " + this.playbackItem);

        if (Looper.myLooper() == this.handler.getLooper())
        {
            this.playInternal();
        }
        else
        {
            this.handler.post(new WeakRunnable<PlaybackController>(this)
            {
                @Override
                public void safeRun(PlaybackController ref)
                {
                    ref.playInternal();
                }
            });
        }
    }

    /**
     * A network refusal shuts down the session before any state handling. Only a running
     * controller whose network differs from lastNetworkStatus is re-checked.
     */
    private void playInternal()
    {

        VSTBErrorInfo errorInfo = checkNetworkForPlay();

        if (errorInfo != null)
        {
            CoreManager.aLog().e("Play cannot complete due to " + errorInfo);
            shutdownWithError(errorInfo);
            return;
        }

        // Start / resume from here
        PlaybackControllerState playbackControllerState = getState();

        switch (playbackControllerState)
        {
            case NOT_RUNNING:
                CoreManager.aLog().i("Play called from not running - preparing - will autoplay for content:" + getPlaybackItem());
                // prepare() returns before the player is granted, because the grant is posted. So
                // the auto-play flag set here is already in place when the grant reads it.
                this.prepare();
                autoPlayRequested = (this.getState() == PlaybackControllerState.PREPARING);
                break;

            case PREPARING:
                CoreManager.aLog().i("Play requested from preparing state - will autoplay");
                autoPlayRequested = true;
                break;

            case PREPARED:

                CoreManager.aLog().i("Play Requested from prepared for content:" + getPlaybackItem());
                this.resumePlayback();
                break;

            case PAUSED:
                CoreManager.aLog().i("Play Requested from paused state for content:" + getPlaybackItem());
                this.resumePlayback();
                break;

            case FINISHED:
                CoreManager.aLog().i("Play Requested when finished - restarting player for content:" + getPlaybackItem());

                // A finished session restarts from 0 with zero seek tolerance, unless a refresh is
                // pending. In that case it refreshes instead and does not start.
                if (this.mediaAuthRefreshRequested)
                {
                    this.mediaAuthPlayPending = true;
                    this.requestMediaAuthorizationRefresh();
                }
                else
                {
                    seek(PLAYBACK_TIME_ZERO, 0L, 0L);
                    this.startPlayer();
                }

                break;

            case STARTED:
                CoreManager.aLog().w("Play requested while playing - ignoring for content:" + getPlaybackItem());
                break;

            default:
                break;

        }

    }

    /**
     * Resumes playback from a prepared / paused state, handling pending media authorization refreshes and ads first
     */
    private void resumePlayback()
    {

        // If they requested MediaAuth Refresh - handle here as a special condition
        if (this.mediaAuthRefreshRequested)
        {
            this.mediaAuthPlayPending = true;
            this.requestMediaAuthorizationRefresh();
            return;
        }

        // Check for ads only in PREPARED state
        boolean checkForAd = this.getState() == PlaybackControllerState.PREPARED;

        // Queuing up an Ad?
        if (checkForAd && this.adTracker.initiateAdCheck(this.getCurrentTime()))
        {
            // From PREPARED, the ad tracker may take over at the current time. Then the player is
            // not started here.
            return;
        }

        // Otherwise, go for it
        this.startPlayer();
    }


    /**
     * Starts the player - should only be invoked when ready to play
     */
    private void startPlayer()
    {

        // A local copy keeps the null check and the play call on the same player, even if a
        // concurrent release changes the field.
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot perform play - no player interface");
            return;
        }

        // Update External Track
        if (this.externalEventManager != null)
        {
            this.externalEventManager.moveToPlayingState(this);
        }

        pl.play();

        // Save playback rate
        this.playbackRate = 1.0f;
    }




    /**
     * Pauses playback of content that is playing.
     */
    public void pause()
    {
        CoreManager.aLog().i("Pause Requested for " + this.playbackItem);
        // Pausing is honored only while STARTED or PAUSED. Other states just log. playbackRate
        // becomes 0 after a pause.
        switch (this.getState())
        {
            case STARTED:
            case PAUSED:
                if (this.isPausable())
                {
                    CoreManager.aLog().i("Pause Requested");

                    PlayerInterface pl = this.player;
                    if (null == pl)
                    {
                        CoreManager.aLog().w("Cannot performPause() - no player interface");
                        return;
                    }

                    if (this.externalEventManager != null)
                    {
                        this.externalEventManager.moveToPausedState();
                    }
                    pl.pause();

                    // Save pause rate
                    this.playbackRate = 0.0f;
                }
                else
                {
                    CoreManager.aLog().w("Pause requested on non-pauseable content");
                }
                break;

            default:
                CoreManager.aLog().i("Pause request from state " + this.getState() + " - ignoring");
                break;
        }
    }


    /**
     * Shuts down any playback pending and releases the player for use elsewhere
     */
    public void stop()
    {
        CoreManager.aLog().i("Stop requested from state " + this.getState() + " for " + this.playbackItem);
        this.stopInternal(PlaybackStopReason.REQUESTED);
    }

    /**
     * The caller's error becomes the inner error of a PLAYER_EXTERNAL_VIOLATION error. Shutdown
     * then runs through shutdownWithError, including the restarter check.
     */
    public void abortPlayback(@NonNull ErrorInfo errorInfo)
    {

        // Shutdown
        this.shutdownWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_EXTERNAL_VIOLATION)
                .setErrorDescription("Playback has been aborted due to external violation")
                .setInternalError(errorInfo).build());
    }

    /**
     * Changes the presentation point of the presently played content to the specified time
     *
     * @param pTime New time to issue seek to
     * @throws IllegalStateException If the controller is not in a state whereby the command is permitted
     */
    public void seek(long pTime)
    {
        // Maximum tolerances let the player land on any nearby point it prefers.
        seek(pTime, Long.MAX_VALUE, Long.MAX_VALUE);
    }

    /**
     * Changes the presentation point of the presently played content to the specified time, within the given tolerances
     *
     * @param pTime New time to issue seek to
     * @throws IllegalStateException If the controller is not in a state whereby the command is permitted
     */
    public void seek(long pTime, long pToleranceBeforeMilliseconds, long pToleranceAfterMilliseconds)
    {

        // Throws IllegalStateException outside PREPARED, STARTED, PAUSED and FINISHED. Rate
        // emulation and swap handling call this method too.
        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot seek(" + pTime + ", " + pToleranceBeforeMilliseconds + ", " + pToleranceAfterMilliseconds + ") - Player Interface is null");
            return;
        }

        CoreManager.aLog().i("Seek " + pTime + " (" + pToleranceBeforeMilliseconds + ", " + pToleranceAfterMilliseconds + ") for " + this.playbackItem);

        // Check is Seekable
        if (this.isSeekable())
        {
            // Keep the seek target short of the end of the content
            if ((this.getDuration() != PLAYBACK_TIME_UNKNOWN) && ((pTime + 5) >= this.getDuration()))
            {
                // The target is kept 5 ms short of the end. For example, with a duration of
                // 120000, a request for 119998 becomes 119995.
                pTime = this.getDuration() - 5;
            }

            // Seek to the presentable point
            this.seekInProgress = true;
            // seekInProgress stays set until the player reports a seeking-state change.
            CoreManager.aLog().d("Attempting to seek to " + pTime + " with tolerance (" + pToleranceBeforeMilliseconds + " / " + pToleranceAfterMilliseconds + ")");
            pl.seek(pTime, pToleranceBeforeMilliseconds, pToleranceAfterMilliseconds);
        }
        else
        {
            CoreManager.aLog().w("Attempting to seek to " + pTime + " on non-seekable content");
        }
    }





    /**
     * Throws IllegalStateException outside PREPARED, STARTED, PAUSED and FINISHED, or when there
     * is no playback manager.
     */
    public void requestMediaAuthorizationRefresh() throws IllegalStateException
    {
        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));
        InternalLibraryManager iam = InternalLibraryManager.getInstance();
        PlaybackManager pm = iam.getPlaybackManager();

        if (pm == null)
        {
            throw new IllegalStateException("Can not request media auth refresh, PlaybackManager is null");
        }

        // The manager is handed controllerHandler, the object whose notifyMediaAuthorization
        // methods resume or abort playback.
        pm.requestMediaAuthorizationRefreshForPlaybackController(this.controllerHandler);
        CoreManager.aLog().i("MediaAuthorization Refresh Requested");
    }


    //==============================================================================================================================================
    // MARK: - Playback Scaling and Performance Controls
    //==============================================================================================================================================


    /**
     * Returns the current scalar rate to be applied against normal playback speed - normal is 1.0, 2.0 is double speed and .5 is half speed
     *
     * @return Rate at which content is playing
     */
    public float getPlaybackRate()
    {
        return this.playbackRate;
    }


    /**
     * @param pRate Sets the new playback rate of the video - 1.0 is normal, 0 to pause, and 2 to double increase
     */
    public void setPlaybackRate(float pRate)
    {

        // The rate may be changed only while PREPARED, STARTED or PAUSED. Elsewhere the call logs
        // and returns, and the stored rate is left unchanged.
        boolean playbackRateAdjustable;
        switch (this.getState())
        {
            case PREPARED:
            case STARTED:
            case PAUSED:
                playbackRateAdjustable = true;
                break;

            default:
                playbackRateAdjustable = false;
                break;
        }

        if (!playbackRateAdjustable)
        {
            CoreManager.aLog().w("Cannot set playback rate from state: " + this.getState());
            return;
        }


        CoreManager.aLog().i("Set Playback Rate to: " + pRate + " for " + this.playbackItem);

        // Store Updated Rate
        this.playbackRate = pRate;

        // Pause or resume as required
        if (Math.abs(this.playbackRate - 1.0f) < rateTolerance)
        {
            this.play();
        }
        else if (Math.abs(this.playbackRate - 0.0f) < rateTolerance)
        {
            this.pause();
        }
        else
        {

            // Let the player adjust the rate where supported
            if (this.isPlaybackRateAdjustmentSupported())
            {
                this.player.setPlaybackRate(pRate);
                return;
            }

            // Otherwise, we have to fast forward the video - do so now by running the delta
            if (this.rateSeekRunnable != null)
            {
                // Only one emulation chain may be queued at a time, so the previous one is removed
                // first.
                this.handler.removeCallbacks(this.rateSeekRunnable);
            }

            // Calculate Time Delta for Current Time for Updating
            long timeDelta = (pRate > 1.0f) ? (long) ((pRate - 1.0f) * 10000.0f) :
                    (pRate < 0.0f) ? (long) (pRate * 10000.0f) :
                            0;

            // Example deltas: a rate of 2.0 gives +10000 ms per step, 3.0 gives +20000, and -1.0
            // gives -10000. Rates between 0 and 1 give 0, so nothing is scheduled. Steps repeat
            // every 2000 ms, so a rate of 2.0 jumps 10 s every 2 s.
            if (timeDelta != 0)
            {
                // Seek Task
                this.rateSeekRunnable = new PlaybackRateSeekRunnable(new WeakReference<>(this), timeDelta);
                this.handler.post(this.rateSeekRunnable);
            }
        }
    }

    /**
     * Returns if the attached player (if any) permits adjusting of the playback rate
     *
     * @return True if the attached player permits adjusting of the playback rate
     */
    public boolean isPlaybackRateAdjustmentSupported()
    {
        return (null != this.player) && this.player.isPlaybackRateAdjustmentSupported();
    }

    /**
     * Returns the current scaling mode of the video
     *
     * @return Current scaling mode of the media
     */
    public VideoScalingMode getScalingMode()
    {
        return this.scalingMode;
    }

    /**
     * Sets the current scaling mode of the video - should be one listed in {@link #getSupportedScalingModes()}
     *
     * @param pMode Current scaling mode of the media
     */
    public void setScalingMode(VideoScalingMode pMode)
    {
        this.scalingMode = pMode;
        CoreManager.aLog().i("Setting Scaling Mode: " + pMode);
        if (null != this.player)
        {
            this.player.setScalingMode(pMode);
        }
    }

    /**
     * Returns the video modes presently supported for manipulating media presentation
     *
     * @return List containing all supported video modes
     */
    public List<VideoScalingMode> getSupportedScalingModes()
    {
        return (null != this.player) ? this.player.getSupportedScalingModes() : Collections.<VideoScalingMode>emptyList();
    }


    /**
     * @return The maximum number of retries allowed on this media item
     */
    public int getMaxPlaybackRetries()
    {
        return this.playbackProperties.getMaxPlaybackRetries();
    }

    /**
     * Sets the maximum number of retries allowed on this media item
     *
     * @param pRetries Number of retries
     */
    public void setMaxPlaybackRetries(int pRetries)
    {
        this.playbackProperties.setMaxPlaybackRetries(pRetries);
    }

    public void setPlaybackRestartListener(PlaybackRestartListener listener)
    {
        this.restarter.setPlaybackRestartListener(listener);
    }


    /**
     * @return The startup buffer timeout duration (in milliseconds) to use for each player instance
     */
    public long getStartupBufferTimeout()
    {
        return this.playbackProperties.getInitialBufferTimeout();
    }

    /**
     * Sets the startup buffer timeout duration (in milliseconds) to use for each player instance
     *
     * @param pTimeout Modified timeout value
     */
    public void setStartupBufferTimeout(long pTimeout)
    {
        CoreManager.aLog().i("Setting Startup Buffer Timeout: " + pTimeout);
        this.playbackProperties.setInitialBufferTimeout(pTimeout);
    }


    /**
     * @return The midstream buffer timeout duration (in milliseconds) to use for each player instance
     */
    public long getMidstreamBufferTimeout()
    {
        return this.playbackProperties.getBufferingTimeout();
    }

    /**
     * Sets the midstream buffer timeout duration (in milliseconds) to use for each player instance
     *
     * @param pTimeout Modified timeout value
     */
    public void setMidstreamBufferTimeout(long pTimeout)
    {
        CoreManager.aLog().i("Setting Midstream Buffer Timeout: " + pTimeout);
        // The midstream timeout reaches an active player immediately. The startup timeout is only
        // stored.
        this.playbackProperties.setBufferTimeout(pTimeout);

        if (null != this.player)
        {
            this.player.setBufferingTimeout(pTimeout);
        }
    }

    /**
     * @return The buffer timeout duration (in milliseconds) to use for each player instance
     */
    public long getBufferTimeout()
    {
        return this.playbackProperties.getBufferingTimeout();
    }

    /**
     * Sets the buffer timeout duration (in milliseconds) to use for each player instance; the startup timeout becomes twice this value
     *
     * @param pTimeout Modified timeout value
     */
    public void setBufferTimeout(long pTimeout)
    {
        // The startup timeout is set to twice the midstream value. For example, 10000 gives a
        // startup timeout of 20000.
        this.playbackProperties.setInitialBufferTimeout(pTimeout * 2);
        this.playbackProperties.setBufferTimeout(pTimeout);
        CoreManager.aLog().i("Setting Buffer Timeout: " + pTimeout);

        if (null != this.player)
        {
            this.player.setBufferingTimeout(pTimeout);
        }
    }

    /**
     * Sets the connection timeout (in milliseconds) - stored as the startup buffer timeout
     *
     * @param pTimeout Modified timeout value
     */
    public void setConnectionTimeout(long pTimeout)
    {
        // This writes the same property as setStartupBufferTimeout. A later setBufferTimeout
        // overwrites it with twice its own value.
        this.playbackProperties.setInitialBufferTimeout(pTimeout);
        CoreManager.aLog().i("Setting Connection Timeout: " + pTimeout);

    }

    /**
     * Sets the request timeout (in milliseconds) - stored as the buffer timeout
     *
     * @param pTimeout Modified timeout value
     */
    public void setRequestTimeout(long pTimeout)
    {
        // This writes the same property as setMidstreamBufferTimeout, but does not push it to an
        // active player.
        this.playbackProperties.setBufferTimeout(pTimeout);
        CoreManager.aLog().i("Setting request Timeout: " + pTimeout);
    }

    /**
     * Sets the network overall timeout duration (in milliseconds) to use for each player instance
     *
     * @param pTimeout Modified timeout value
     */
    public void setNetworkOverallTimeout(long pTimeout)
    {
        this.playbackProperties.setNetworkOverallTimeout(pTimeout);
        CoreManager.aLog().i("Setting network overall Timeout: " + pTimeout);
    }

    /**
     * @return The required buffer duration (in milliseconds) to use for each player instance
     */
    public long getRequiredBufferDuration()
    {
        return this.playbackProperties.getRequiredBufferDuration();
    }

    /**
     * Sets the initial required buffer duration (in milliseconds) to use for each player instance
     *
     * @param pDuration initial required buffer duration in milliseconds
     */
    public void setInitialRequiredBufferDuration(long pDuration)
    {
        this.playbackProperties.setInitialRequiredBufferDuration(pDuration);
    }

    /**
     * @return The initial required buffer duration (in milliseconds) to use for each player instance
     */
    public long getInitialRequiredBufferDuration()
    {
        return this.playbackProperties.getInitialRequiredBufferDuration();
    }

    /**
     * Sets the required buffer duration (in milliseconds) to use for each player instance.
     *
     * @param pDuration required buffer duration in milliseconds
     */
    public void setRequiredBufferDuration(long pDuration)
    {
        this.playbackProperties.setRequiredBufferDuration(pDuration);
    }

    /**
     * @return The min buffer duration (in milliseconds) to use for each player instance
     */
    public long getMinBufferDuration()
    {
        return this.playbackProperties.getMinBufferDuration();
    }

    /**
     * Sets the min buffer duration (in milliseconds) to use for each player instance
     *
     * @param pDuration min buffer duration in milliseconds
     */
    public void setMinBufferDuration(long pDuration)
    {
        this.playbackProperties.setMinBufferDuration(pDuration);
    }

    /**
     * @return The max buffer duration (in milliseconds) to use for each player instance
     */
    public long getMaxBufferDuration()
    {
        return this.playbackProperties.getMaxBufferDuration();
    }

    /**
     * Sets the optional maximum buffer duration (in milliseconds) to use for each player instance
     *
     * @param pDuration max buffer duration in milliseconds
     */
    public void setMaxBufferDuration(long pDuration)
    {
        this.playbackProperties.setMaxBufferDuration(pDuration);
    }


    /**
     * States whether {@link #setBitrateThreshold(int, int)} can cap the bitrate, either through the player or the DRM agent
     *
     * @return Whether or not bitrate capping is supported
     */
    public boolean isBitrateCappingSupported()
    {
        // The player is asked first. The DRM agent is consulted only when there is no player or
        // the player cannot cap.
        boolean retVal = (null != player) && player.isBitrateCappingSupported();

        if (!retVal)
        {
            PlaybackAgentExtension agent = playbackItem.getPlaybackItemCore().getAgentExtension();
            if (null != agent)
            {
                retVal = agent.isBitrateCappingSupported();
            }
        }

        return retVal;
    }


    /**
     * Signals a desired startup bitrate
     *
     * @param pStartupBitrate Signals preferred startup bitrate selection to the player
     */
    public void setStartupBitrate(int pStartupBitrate)
    {
        this.playbackProperties.setStartupBitrate(pStartupBitrate);
    }

    /**
     * Sets a bitrate selection range for the player, applied through the player or otherwise the DRM agent
     *
     * @param pMinBitrate Lowest selection level the player may jump to NOTE: Unavailable if not {@link #isBitrateCappingSupported()}
     * @param pMaxBitrate Highest selection level the player may jump to NOTE: Unavailable if not {@link #isBitrateCappingSupported()}
     */
    public void setBitrateThreshold(int pMinBitrate, int pMaxBitrate)
    {
        // Store values to playback properties model
        this.playbackProperties.setMinBitrate(pMinBitrate);
        this.playbackProperties.setMaxBitrate(pMaxBitrate);


        // If it's supported, use it
        boolean applied = false;
        PlayerInterface pi = this.player;

        if ((null != pi) && pi.isBitrateCappingSupported())
        {
            // Player Based Capping Application
            CoreManager.aLog().d("Applying Bitrate Cap to Player (Min: " + this.playbackProperties.getMinBitrate() + ", Max: " + this.playbackProperties.getMaxBitrate() + ")");
            // The cap is applied in exactly one place. The player is preferred; the agent receives
            // it only when the player cannot apply it.
            applied = true;
            pi.setBitrateThreshold(pMinBitrate, pMaxBitrate);
        }

        PlaybackItem item = this.playbackItem;
        // DRM Agent Based Capping Application
        PlaybackAgentExtension agent = item.getPlaybackItemCore().getAgentExtension();
        if (!applied && (null != agent) && agent.isBitrateCappingSupported())
        {
            CoreManager.aLog().d("Applying Bitrate Cap to Agent (Min: " + this.playbackProperties.getMinBitrate() + ", Max: " + this.playbackProperties.getMaxBitrate() + ")");
            agent.setBitrateThreshold(this.playbackProperties.getMinBitrate(), this.playbackProperties.getMaxBitrate());
        }
    }


    /**
     * Sets the device based bandwidth cap level
     *
     * @param pCap Capping level to set
     * @throws ConfigurationNotFoundException If the bitrate cap manager is not available
     */
    public void setBitrateCapLevel(@NonNull BitrateCapLevel pCap) throws ConfigurationNotFoundException
    {

        // The field is copied to a local before the null check.
        BitrateCapManager bcm = this.bitrateCapManager;
        if (bcm == null)
        {
            throw new ConfigurationNotFoundException("BitrateCapManager became null.");
        }
        CoreManager.aLog().i("Setting Bitrate Cap Level: " + pCap);
        bcm.setBitrateCapLevel(pCap);
    }


    // =============================================================================================
    // MARK: - Visual Text Format Style Interface
    // =============================================================================================


    /**
     * Accessor to the system provided text format style used for captions
     *
     * @return Accessor interface to the system provided text format style
     */
    public VisualTextStyleSelector getVisualTextStyleSelector()
    {
        return this.visualTextStyleSelector;
    }


    // =============================================================================================
    // MARK: - Visual / Text / Subtitle Operations
    // =============================================================================================


    /**
     * Sets the closed caption track to be rendered
     *
     * @param pTrack ClosedCaptionTrack to select - or null to disable presentation of the track
     */
    public void setClosedCaptionTrack(ClosedCaptionTrack pTrack)
    {

        // All track accessors throw IllegalStateException outside PREPARED, STARTED, PAUSED and
        // FINISHED. In an allowed state with no player they return null or an empty list.
        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot setClosedCaptionTrack(" + pTrack + ") - Player Interface is null");
            return;
        }

        CoreManager.aLog().i("Selecting Closed Caption Track: " + pTrack);
        pl.setClosedCaptionTrack(pTrack);
    }

    /**
     * Gets the currently selected closed caption track
     *
     * @return The currently active closed caption track, or null if none or there is no player
     */
    public ClosedCaptionTrack getClosedCaptionTrack()
    {

        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot getClosedCaptionTrack() - Player Interface is null");
            return null;
        }
        else
        {
            return pl.getClosedCaptionTrack();
        }
    }


    /**
     * Returns a list of available closed caption tracks attached to the content
     *
     * @return List of closed caption tracks, or empty list.
     */
    public List<ClosedCaptionTrack> getAvailableClosedCaptionTracks()
    {

        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot getAvailableClosedCaptionTracks() - Player Interface is null");
            return Collections.emptyList();
        }
        else
        {
            return pl.getAvailableClosedCaptionTracks();
        }

    }

    /**
     * Sets the subtitle track rendered to the user
     *
     * @param pTrack SubtitleTrack to select - or null to disable presentation of the track
     */
    public void setSubtitleTrack(SubtitleTrack pTrack)
    {
        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot setSubtitleTrack(" + pTrack + ") - Player Interface is null");
            return;
        }

        CoreManager.aLog().i("Selecting Subtitle Track: " + pTrack);
        pl.setSubtitleTrack(pTrack);
    }

    /**
     * Getter for Subtitle track
     *
     * @return The currently active subtitle track, or null if none or there is no player
     */
    public SubtitleTrack getSubtitleTrack()
    {
        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot getSubtitleTrack() - Player Interface is null");
            return null;
        }
        else
        {
            return pl.getSubtitleTrack();
        }
    }


    /**
     * Returns a list of available subtitle tracks attached to the content
     *
     * @return List of subtitle tracks, or empty list.
     */
    public List<SubtitleTrack> getAvailableSubtitleTracks()
    {

        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot getAvailableSubtitleTracks() - Player Interface is null");
            return Collections.emptyList();
        }
        else
        {
            return pl.getAvailableSubtitleTracks();
        }
    }


    /**
     * Sets the currently played (and heard) audio track.
     *
     * @param pTrack AudioTrack to select
     */
    public void setAudioTrack(AudioTrack pTrack)
    {
        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot setAudioTrack(" + pTrack + ") - Player Interface is null");
            return;
        }

        CoreManager.aLog().i("Selecting Audio Track: " + pTrack);
        pl.setAudioTrack(pTrack);
    }


    /**
     * Gets the currently selected audio track
     *
     * @return The currently active audio track, or null if none or there is no player
     */
    public AudioTrack getAudioTrack()
    {
        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot getAudioTrack() - Player Interface is null");
            return null;
        }
        else
        {
            return pl.getAudioTrack();
        }
    }



    /**
     * Returns a listing of available audio tracks for this content
     *
     * @return List of audio tracks, or empty list.
     */
    public List<AudioTrack> getAvailableAudioTracks()
    {

        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot getAvailableAudioTracks() - Player Interface is null");
            return Collections.emptyList();
        }
        else
        {
            return pl.getAvailableAudioTracks();
        }

    }


    /**
     * Returns a listing of available audio track languages for this content
     *
     * @return List of language codes which have associated audio tracks, or empty list.
     */
    public List<String> getAudioTrackLanguages()
    {

        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot getAudioTrackLanguages() - Player Interface is null");
            return Collections.emptyList();
        }
        else
        {
            return pl.getAudioTrackLanguages();
        }

    }


    /**
     * Returns the presently selected audio track's language, or null if there is no player
     */
    public String getSelectedAudioTrackLanguage()
    {

        // Verify proper state for operation
        PlayerInterface pl = this.player;
        // Unlike the other track accessors, this one has no state requirement.
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot get Selected AudioTrackLanguage - Player Interface is null");
            return null;
        }
        else
        {
            return pl.getSelectedAudioTrackLanguage();
        }

    }


    /**
     * Sets the currently played (and heard) audio language as opposed to audio track object
     *
     * @param pLangCode Language code of the audio track to select
     */
    public void setAudioTrackByLanguage(String pLangCode)
    {
        // The language is stored even without a player, so it stays in playbackProperties.
        this.playbackProperties.setAudioTrackLanguage(pLangCode);
        // Verify proper state for operation
        PlayerInterface pl = this.player;
        if (null == pl)
        {
            CoreManager.aLog().w("Cannot setAudioTrack(language:" + pLangCode + ") - Player Interface is null");
            return;
        }

        CoreManager.aLog().i("Selecting Audio Track language: " + pLangCode);
        pl.setAudioTrackByLanguage(pLangCode);
    }


    // =============================================================================================
    // MARK: - Audio Commands
    // =============================================================================================


    /**
     * @return true if audio is currently muted at this player instance level
     * @throws IllegalStateException If the controller is not in a state whereby the command is permitted
     */
    public boolean isMuted()
    {
        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // We should be inline with the player... warn if not
        if ((null != this.player) && (this.player.isMuted() != this.muted))
        {
            CoreManager.aLog().w("Player muting is out of sync with state");
        }

        // The controller's flag is returned. The player's own value is only compared against it
        // and logged when they differ.
        return this.muted;
    }


    /**
     * @param pMuted asserts whether or not audio should be muted
     * @throws IllegalStateException If the controller is not in a state whereby the command is permitted
     */
    public void setMuted(boolean pMuted)
    {

        this.requireState(EnumSet.of(
                PlaybackControllerState.PREPARED, PlaybackControllerState.STARTED,
                PlaybackControllerState.PAUSED,
                PlaybackControllerState.FINISHED));

        // The flag is stored on the controller so that every newly granted player is muted to
        // match.
        this.muted = pMuted;
        CoreManager.aLog().i("setMuted(" + pMuted + ")");
        if (this.player != null)
        {
            this.player.setMuted(pMuted);
        }
    }


    // =============================================================================================
    // MARK: - Time Handling Support
    // =============================================================================================


    /**
     * Installs a background task that runs periodically during playback
     *
     * @param pTask                Task to run during playback
     * @param pPeriodicMillisecond Milliseconds to delay between repetitions
     */
    public void installBackgroundTask(final AbstractPlaybackBackgroundTask pTask, final long pPeriodicMillisecond)
    {
        this.taskManager.installBackgroundTask(pTask, pPeriodicMillisecond, TimeUnit.MILLISECONDS);
    }


    /**
     * Updates a previously installed background task to use a new interval
     *
     * @param pTask   Previously installed background task in need of an update
     * @param pPeriod New interval period
     * @param pUnit   Time units of the period
     */
    public void updateBackgroundTask(AbstractPlaybackBackgroundTask pTask, long pPeriod, TimeUnit pUnit)
    {
        this.taskManager.updateBackgroundTask(pTask, pPeriod, pUnit);
    }

    /**
     * Removes a previously installed background task
     *
     * @param pTask Previously installed task
     */
    public void removeBackgroundTask(AbstractPlaybackBackgroundTask pTask)
    {
        this.taskManager.removeBackgroundTask(pTask);
    }


    /**
     * Invokes a background task on demand rather than waiting for its period
     *
     * @param pRunnable Task to invoke
     */
    public void invokeBackgroundTask(AbstractPlaybackBackgroundTask pRunnable)
    {
        this.taskManager.invokeBackgroundTask(pRunnable);
    }


    /**
     * Sets FINISHED directly. Called when the player completes and no post-roll ad takes over.
     */
    public void finishPlayback()
    {

        this.setPlaybackState(PlaybackControllerState.FINISHED);
    }



    //==============================================================================================================================================
    // MARK: - Utility Methods
    //==============================================================================================================================================


    /**
     * Verifies that the controller is in one of the expected states
     *
     * @param pExpectedStates Expected states
     * @throws IllegalStateException If the controller is not in a state whereby the command is permitted
     */
    private void requireState(EnumSet<PlaybackControllerState> pExpectedStates) throws IllegalStateException
    {

        // Check State
        if (!pExpectedStates.contains(this.getState()))
        {
            throw new IllegalStateException("PlaybackController state is " + this.getState() + " while expected states were " + pExpectedStates + "(PlayerInterface: " + this.player + ")");
        }
    }


    /**
     * NOT_RUNNING and PREPARING always pass here, because prepare runs its own check. When there
     * is no network, the error falls through to GENERAL_NETWORK_ERROR.
     */
    private VSTBErrorInfo checkNetworkForPlay()
    {
        NetworkStatus networkStatus = CoreManager.aNetworkManager().getNetworkStatus();
        PlaybackItem playbackItem = this.getPlaybackItem();
        boolean networkAllowed = true;

        VSTBErrorInfo errorInfo = null;
        // Only re-check when running and the network differs from the one last checked
        if ((this.getState() != PlaybackControllerState.NOT_RUNNING && this.getState() != PlaybackControllerState.PREPARING) && this.lastNetworkStatus != networkStatus)
        {
            networkAllowed = this.refreshActionSelector.allowPlaybackOverNetwork(playbackItem, networkStatus);
            CoreManager.aLog().d("Checking if user can playback " + playbackItem + " over network + " + networkStatus.toString() + " and the result is: " + networkAllowed);
        }
        if (networkAllowed == false)
        {
            // Throw the appropriate error for the network
            errorInfo = (networkStatus == NetworkStatus.WIFI_NETWORK_ACCESS) ? new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_WIFI).setErrorDescription("While trying to play, the network has been changed and playback is not allowed in this network which is wifi").build() :
                    (networkStatus == NetworkStatus.CELL_NETWORK_ACCESS) ? new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_CELLULAR).setErrorDescription("While trying to play, the network has been changed and playback is not allowed in this network which is cellular").build() :
                            new VSTBErrorInfo.Builder(VSTBErrorCode.GENERAL_NETWORK_ERROR).setErrorDescription("While trying to play, the network has been changed and playback is not allowed in this network which is unknown").build();
        }

        return errorInfo;
    }


    /**
     * Verifies the output routes against the output policy and the configuration
     *
     * @return An error if playback is not allowed on the present outputs, otherwise null
     */
    private VSTBErrorInfo checkOutputPolicy()
    {
        // Route checks apply only once running, and need the matching ALLOW_EXTERNAL flag in the
        // output policy. The configuration check applies in every state, and a missing
        // configuration is itself an error.
        PlaybackControllerState currentState = this.getState();

        if (currentState != PlaybackControllerState.NOT_RUNNING && currentState != PlaybackControllerState.PREPARING)
        {
            if ((this.videoRoute != VideoRoute.INTERNAL_DISPLAY) && (!this.getOutputPolicy().contains(PlaybackOutputPolicy.ALLOW_EXTERNAL_VIDEO)))
            {
                CoreManager.aLog().w("Disabling Playback due to Video Output Policy Violation");
                return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT)
                        .setErrorDescription("Playback is not allowed due to video output violation").build();
            }
            if ((this.audioRoute != AudioSessionMonitor.AudioRoute.INTERNAL_SPEAKERS) && (!this.getOutputPolicy().contains(PlaybackOutputPolicy.ALLOW_EXTERNAL_AUDIO)))
            {
                CoreManager.aLog().w("Disabling Playback due to Audio Output Policy Violation");
                return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT)
                        .setErrorDescription("Playback is not allowed due to audio output violation").build();
            }
        }

        AbstractConfiguration cfg = LibraryManager.getInstance().getConfiguration();

        if (null == cfg)
        {
            return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR)
                    .setErrorDescription("Playback is not allowed due to invalid configuration").build();
        }

        // An external display is refused whenever the configuration sets PLAYBACK_BLOCK_EXTERNAL,
        // even if the output policy allows external video.
        if ((this.videoRoute == VideoRoute.INTERNAL_DISPLAY) || (!cfg.getRuntimeParameterBoolean(LibraryConfiguration.RuntimeKey.PLAYBACK_BLOCK_EXTERNAL)))
        {
            return null;
        }

        // no external display allowed
        CoreManager.aLog().w("Playback is not allowed as block external playback is enabled");
        return new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_POLICY_VIOLATION_OUTPUT)
                .setErrorDescription("Playback is not allowed due to external display output violation").build();
    }


    /**
     * The media session is updated before the FINISHED-to-PAUSED guard. Listeners hear only about
     * real changes. The statistics below are logged again even when the state did not change.
     */
    private void setPlaybackState(PlaybackControllerState updatedState)
    {
        // Push the Updated State to the Media Session if it exists
        if (externalEventManager != null)
        {
            externalEventManager.updateMediaSessionPlaybackState(updatedState);
        }

        if (updatedState == PlaybackControllerState.PAUSED && this.state == PlaybackControllerState.FINISHED)
        {
            CoreManager.aLog().d("Cannot pause finished playback");
            return;
        }

        PlaybackControllerState oldState = this.state;

        // Notify if the state requested really matches update per caller
        if (updatedState == this.state)
        {
            CoreManager.aLog().w("[State] Attempted to switch player state to " + updatedState + " - already in state");
        }
        else
        {
            CoreManager.aLog().d("[State] Switching player state from " + this.state + " to " + updatedState + " for content:" + getPlaybackItem());

            // Updated State
            this.state = updatedState;

            // Notify State Changed
            listeners.onStateChanged(updatedState);

        }


        // Handle Separate State Notifiers
        switch (this.state)
        {
            case PREPARING:
                statisticLogger.logStatisticEvent("vstb_event_playback_controller_prepare_begin", "PlaybackController Performance Event", (ErrorInfo) null);
                break;
            case PREPARED:
                statisticLogger.logStatisticEvent("vstb_event_playback_controller_prepare_complete", "PlaybackController Performance Event", (ErrorInfo) null);
                break;
            case STARTED:

                // The started statistic is logged only for PREPARED to STARTED, not for resuming
                // from PAUSED.
                if (oldState == PlaybackControllerState.PREPARED)
                {
                    statisticLogger.logStatisticEvent("vstb_event_playback_controller_started", "PlaybackController Performance Event", (ErrorInfo) null);
                }
                break;
            default:
                break;
        }

    }

    private void stopInternal(PlaybackStopReason pReason)
    {
        // The time is captured before teardown, because without a player getCurrentTime returns 0.
        long currentTime = this.getCurrentTime();
        this.swapInProgress = false;
        this.cancelRateSeek();

        // A stop during PREPARING still closes the prepare timing statistic.
        if (getState() == PlaybackControllerState.PREPARING)
        {
            statisticLogger.logStatisticEvent("vstb_event_playback_controller_prepare_complete", "PlaybackController Performance Event", (ErrorInfo) null);
        }

        // Release Player
        releasePlayer();

        // Clear the rendering surface
        this.handler.post(new WeakRunnable<PlaybackController>(this)
        {
            @Override
            public void safeRun(PlaybackController ref)
            {
                PlaybackViewSurfaceRenderer view = ref.getPlaybackView();
                if (null != view)
                {
                    view.clearSurface();
                }
            }
        });

        // Stop Notify
        if (!this.stopNotified)
        {
            // onPlaybackStopped is sent at most once per session. stopNotified is reset by
            // prepareInternal and by each player grant.
            this.stopNotified = true;
            this.listeners.onPlaybackStopped(pReason, currentTime);
        }
    }

    /**
     * Defers the shutdown to the handler, so callers on player or route threads never tear down
     * the controller inside their own callback.
     */
    private void postShutdownWithError(final ErrorInfo errorInfo)
    {
        this.handler.post(new WeakRunnable<PlaybackController>(this)
        {
            @Override
            public void safeRun(PlaybackController ref)
            {
                ref.shutdownWithError(errorInfo);
            }
        });
    }

    private void cancelRateSeek()
    {
        if (this.rateSeekRunnable != null)
        {
            this.handler.removeCallbacks(this.rateSeekRunnable);
        }
    }

    static void cancelRateSeek(PlaybackController controller)
    {
        controller.cancelRateSeek();
    }

    /**
     * Viewed time grows only by forward movement while STARTED and not seeking. For example,
     * positions 10000 then 12000 add 2000; a jump backwards adds nothing. The position is updated
     * in every case.
     */
    private void trackPlaybackProgress()
    {
        this.handler.post(new WeakRunnable<PlaybackController>(this)
        {
            @Override
            public void safeRun(PlaybackController ref)
            {
                long currentTime = ref.getCurrentTime();

                // Accumulate viewed time only while actively playing
                if (ref.getState() == PlaybackControllerState.STARTED && !ref.seekInProgress)
                {
                    long change = currentTime - ref.positionTime.get();
                    if (change > 0)
                    {
                        ref.viewedTime.addAndGet(change);
                    }
                }

                ref.positionTime.set(currentTime);
            }
        });
    }

    //==============================================================================================================================================
    // MARK: - Internal Listener Implementation
    //==============================================================================================================================================

    final void shutdownWithError(ErrorInfo errorInfo)
    {

        // The restarter may absorb the error completely. Otherwise watch history is written
        // while a player is attached, a pending swap is abandoned, the player is released and
        // onError is sent once.
        PlaybackController controller = this;

        // Check with Restarter
        if (restarter.handleRestartAfterError(errorInfo))
        {
            return;
        }

        // Prepare for usual shutdown not expected to restart
        saveWatchHistory(null != this.player);

        // If we got an error while waiting to swap, cannot honor the swap request
        if ((controller.swapInProgress) && (errorInfo != null))
        {
            controller.swapInProgress = false;
        }

        // Failing while PREPARING is recorded as a prepare-failed statistic.
        if (getState() == PlaybackControllerState.PREPARING)
        {
            statisticLogger.logStatisticEvent("vstb_event_playback_controller_prepare_failed", "PlaybackController Performance Event", errorInfo);
        }

        CoreManager.aLog().e("Shutting down Playback Controller for content: " + controller.playbackItem + " with error " + errorInfo + ((null == errorInfo) ? "" : "/" + errorInfo.getRootError()));

        // Release Player
        releasePlayer();

        // Stop Notify
        if (!controller.stopNotified)
        {
            controller.stopNotified = true;
            controller.listeners.onError(errorInfo);
        }

    }


    /**
     * Detaching the player listener happens at once, so no player callbacks arrive after this
     * call. The rest of the teardown is posted to the handler and runs later. Until it runs,
     * player and state still hold their old values.
     */
    private void releasePlayer()
    {
        if (null != this.player)
        {
            this.player.removeListener(this.playerListener);
        }

        this.handler.post(new WeakRunnable<PlaybackController>(this)
        {
            @Override
            public void safeRun(PlaybackController ref)
            {
                PlaybackController controller = (PlaybackController) ref;
                controller.handler.removeCallbacks(this);

                // The preview controller is closed even when the controller is already
                // NOT_RUNNING.
                controller.previewController.close();

                if (controller.getState() != PlaybackControllerState.NOT_RUNNING)
                {

                    // Remove External Listener
                    if (controller.externalEventManager != null)
                    {
                        controller.externalEventManager.unregisterPlaybackController(controller.player, controller);
                    }

                    // Dissociate from Player / Info
                    if (null != controller.player)
                    {
                        CoreManager.aLog().d("Removing Player " + controller.player + " associated with playback controller " + controller);


                        // History is saved before the player is cleared, because
                        // saveWatchHistory(false) skips writing when there is no player.
                        controller.saveWatchHistory(false);


                        controller.visualTextStyleSelector.setVisualTextStylePlayerInterface(null);
                        // Remove Player Listener
                        controller.player.removeListener(controller.playerListener);
                        // Kill Internal Player
                        controller.player = null;
                        controller.pluginInformation = null;
                    }


                    // Abort any active ad session
                    AdSession session = controller.adTracker.getActiveAdSession();
                    if (null != session)
                    {
                        // An active ad session cannot outlive its player.
                        session.abortSession();
                    }

                    // Remove Network Listener
                    CoreManager.aNetworkManager().removeNetworkConnectivityListener(controller.networkListener);

                    // During a player swap the playback manager is not notified of the shutdown
                    if (controller.swapInProgress)
                    {
                        controller.setPlaybackState(PlaybackControllerState.PREPARING);
                    }
                    else
                    {
                        // Final Shutdown - notify Playback Manager
                        InternalLibraryManager iam = InternalLibraryManager.getInstance();
                        PlaybackManager pm = iam.getPlaybackManager();
                        if (null != pm)
                        {
                            pm.notifyShutdownOfPlaybackController(controller.controllerHandler);
                        }
                        controller.setPlaybackState(PlaybackControllerState.NOT_RUNNING);

                    }

                }
            }
        });
    }

    /**
     * Same teardown as releasePlayer, followed by play(). From NOT_RUNNING that prepares with
     * auto-play. After a swap-time teardown the state is PREPARING, so only auto-play is
     * requested.
     */
    public void shutdownPlayerandRestart()
    {

        if (null != this.player)
        {
            this.player.removeListener(this.playerListener);
        }

        this.handler.post(new WeakRunnable<PlaybackController>(this)
        {
            @Override
            public void safeRun(PlaybackController ref)
            {
                PlaybackController controller = (PlaybackController) ref;
                controller.handler.removeCallbacks(this);

                controller.previewController.close();

                if (controller.getState() != PlaybackControllerState.NOT_RUNNING)
                {

                    // Remove External Listener
                    if (controller.externalEventManager != null)
                    {
                        controller.externalEventManager.unregisterPlaybackController(controller.player, controller);
                    }

                    // Dissociate from Player / Info
                    if (null != controller.player)
                    {
                        CoreManager.aLog().d("Removing Player " + controller.player + " associated with playback controller " + controller);


                        controller.saveWatchHistory(false);


                        controller.visualTextStyleSelector.setVisualTextStylePlayerInterface(null);
                        // Remove Player Listener
                        controller.player.removeListener(controller.playerListener);
                        // Kill Internal Player
                        controller.player = null;
                        controller.pluginInformation = null;
                    }


                    // Abort any active ad session
                    AdSession session = controller.adTracker.getActiveAdSession();
                    if (null != session)
                    {
                        session.abortSession();
                    }

                    // Remove Network Listener
                    CoreManager.aNetworkManager().removeNetworkConnectivityListener(controller.networkListener);

                    // During a player swap the playback manager is not notified of the shutdown
                    if (controller.swapInProgress)
                    {
                        controller.setPlaybackState(PlaybackControllerState.PREPARING);
                    }
                    else
                    {
                        // Final Shutdown - notify Playback Manager
                        InternalLibraryManager iam = InternalLibraryManager.getInstance();
                        PlaybackManager pm = iam.getPlaybackManager();
                        if (null != pm)
                        {
                            pm.notifyShutdownOfPlaybackController(controller.controllerHandler);
                        }
                        controller.setPlaybackState(PlaybackControllerState.NOT_RUNNING);

                    }

                }

                // Restart once the player has been released
                PlaybackController.this.play();
            }
        });
    }

    /**
     * Only downloaded media keeps history. A non-forced call writes only for STARTED, PAUSED or
     * FINISHED, or for PREPARING during a swap, and only while a player is attached.
     */
    private void saveWatchHistory(boolean pForce)
    {
        MediaType mediaType = this.getMediaType();
        boolean isDownload = (mediaType == MediaType.VIDEO_DOWNLOAD || mediaType == MediaType.AUDIO_DOWNLOAD);


        if (!isDownload)
        {
            // No need to handle non-download media
            return;
        }
        if (!pForce)
        {
            // Only write the record for states where playback has progressed
            switch (this.getState())
            {
                case PREPARING:
                    pForce = (this.swapInProgress);
                    break;

                case FINISHED:
                case PAUSED:
                case STARTED:
                    pForce = true;
                    break;
                default:
                    break;
            }

            // NO Record?
            if (this.player == null)
            {
                pForce = false;
            }
        }


        if (pForce)
        {
            // The bookmark is set 5 s before the last position. For example, 65000 gives 60000;
            // anything under 5000, or a FINISHED session, gives 0.
            long bookmarkTime = this.positionTime.get() - TimeUnit.SECONDS.toMillis(5);
            if (bookmarkTime < 0 || this.getState() == PlaybackControllerState.FINISHED)
            {
                bookmarkTime = PLAYBACK_TIME_ZERO;
            }

            // Mark as watched
            long totalTime = getDuration();
            boolean watched = false;

            // Check whether the remaining time is within the configured watched threshold
            LibraryManager lm = LibraryManager.getInstance();
            AbstractConfiguration config = lm.getConfiguration();
            Number markAsWatchedSeconds = config.getRuntimeParameterLong(LibraryConfiguration.RuntimeKey.PLAYBACK_HISTORY_SECONDS_AS_WATCHED);
            if (markAsWatchedSeconds != null && markAsWatchedSeconds.longValue() > 0)
            {
                // Seconds threshold example: a duration of 3600000, a position of 3550000 and 60 s
                // give 50000 remaining, which is at most 60000, so the content counts as watched.
                if (((totalTime - this.positionTime.get()) <= TimeUnit.SECONDS.toMillis(markAsWatchedSeconds.longValue())))
                {
                    CoreManager.aLog().i("Updating Content as having been watched for content:" + getPlaybackItem());
                    watched = true;
                }
            }

            // Check whether the watched percentage threshold is reached
            if (!watched)
            {
                double playbackWatchPercentage = Double.parseDouble(config.getRuntimeParameterString(LibraryConfiguration.RuntimeKey.PLAYBACK_HISTORY_PERCENTAGE_AS_WATCHED));
                // A non-positive percentage disables this check. Example: 90 with a position of
                // 3240000 out of 3600000 gives progress 0.9, which reaches 90.
                if (playbackWatchPercentage > Double.MIN_NORMAL)
                {
                    double progress = this.positionTime.get() / (double) totalTime;

                    if (progress * 100 >= playbackWatchPercentage)
                    {
                        watched = true;
                    }
                }
            }

            // Check if ad playing and we should overwrite information from its storage
            long updatedPosition = bookmarkTime;
            long originalPosition = bookmarkTime;

            AdSession activeAdSession = getActiveAdSession();
            // While an ad plays, the record keeps the start of the session's first cue point as
            // the original position and the session's content resume time as the resume position.
            if (activeAdSession != null)
            {
                // Only the first cue point of the active session is considered
                CuePoint origin = activeAdSession.getCuePoints().get(0);
                originalPosition = origin.getStartTime();
                updatedPosition = activeAdSession.getContentResumeTime();
            }

            VstbDataStore store = new VstbDataStore();

            // Last Seen Time
            PlaybackHistoryRecord existing = store.getPlaybackHistoryRecord(playbackItem);
            // The new record is built from the existing one, if any, so fields not set here carry
            // over.
            PlaybackHistoryRecord updatedRecord = new DefaultPlaybackHistoryRecord(existing, this.playbackItem, originalPosition, updatedPosition, this.getDuration(), watched);

            store.updatePlaybackHistoryRecord(this.playbackItem, updatedRecord);

            CoreManager.aLog().i("Updating Bookmarked time: " + updatedPosition + "for content:" + getPlaybackItem());

        }

    }

    /**
     * Only downloaded media has a resume point. With no record it starts from 0. The ad tracker
     * receives the record even when it is null.
     */
    private void loadInitialPlaybackTime()
    {
        MediaType mediaType = this.getMediaType();
        boolean isDownload = (mediaType == MediaType.VIDEO_DOWNLOAD || mediaType == MediaType.AUDIO_DOWNLOAD);


        if (!isDownload)
        {
            return;
        }

        VstbDataStore store = new VstbDataStore();
        PlaybackHistoryRecord record = store.getPlaybackHistoryRecord(this.playbackItem);

        if (record == null)
        {
            this.setInitialPlaybackTime(0);
        }
        else
        {
            this.setInitialPlaybackTime(record.getResumeTime());
        }

        this.adTracker.loadHistoryRecord(record);

    }

    @Override
    public String toString()
    {
        // The identity hash tells controllers for the same item apart in logs.
        return "PlaybackController@" + System.identityHashCode(this) + "{mPlaybackItem=" + this.playbackItem + ", mState=" + this.state + '}';
    }




    //==============================================================================================================================================
    // MARK: - Internal Listener Implementation
    //==============================================================================================================================================


    private static class PlayerInterfaceListenerImpl
            implements PlayerInterfaceListener
    {

        /**
         * Player callbacks act on the controller directly, on whatever thread the player uses.
         * Only onSeekingStateChanged posts to the handler.
         */
        private WeakReference<PlaybackController> controllerReference;

        private PlayerInterfaceListenerImpl(@NonNull WeakReference<PlaybackController> controllerReference)
        {
            this.controllerReference = controllerReference;
        }

        @Override
        public void onFailed(PluginPlayerErrorInfo pErrorInfo)
        {

            // Safely relay an error in the player
            CoreManager.aLog().e("PlaybackController critical plugin error " + pErrorInfo);

            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            // During a swap an error is expected from the old player - release it instead
            if (controller.swapInProgress)
            {
                // During a swap, an error from the outgoing player is expected. It only releases
                // that player.
                CoreManager.aLog().w("Swallowing Error as preparing for player swap");
                controller.releasePlayer();
            }
            else
            {

                VSTBErrorInfo translatedError = new VSTBErrorInfo.Builder(pErrorInfo)
                        .setErrorDescription("The player plugin failed playback and cannot continue").build();

                // The restarter is consulted before the shutdown. If it handles the error, the
                // controller stays up.
                if (!controller.restarter.handleRestartAfterError(translatedError))
                {
                    controller.shutdownWithError(translatedError);
                }
            }
        }

        @Override
        public void onMinorError(PlaybackMinorError pError)
        {

            CoreManager.aLog().w("PlaybackController Minor Playback error " + pError);

            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            // Simply Notify
            controller.listeners.onMinorError(pError);
        }


        @Override
        public void onFinished(PlayerInterface.StopReason pReason)
        {

            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            switch (pReason)
            {
                case COMPLETE:

                    // History is written while the state is still STARTED, so the final position
                    // is forced into the record before FINISHED.
                    controller.saveWatchHistory(false);

                    // Check for Post Roll Ad
                    if (!controller.adTracker.initiateAdPostRollCheck(controller.getCurrentTime()))
                    {
                        // A post-roll ad defers FINISHED. Otherwise playback finishes immediately.
                        controller.finishPlayback();
                    }
                    break;

                default:
                    // No Action
                    break;

            }
        }


        @Override
        public void onStateChanged(PlayerInterface.State pState)
        {

            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            CoreManager.aLog().d("Playback Controller State did change for controller " + controller + " with player " + controller.player + " to state " + pState);

            CoreManager.aLog().d("Playback Controller " + controller + " player " + controller.player + " transitioned to state " + pState);

            switch (pState)
            {
                // A player that falls back to NOT_RUNNING or PREPARING after the handshake ends
                // the session with an error.
                case NOT_RUNNING:
                    // Shouldn't Happen
                    CoreManager.aLog().w("Playback Controller has become associated with a player that is NOT running! - What happened here!?");
                    controller.shutdownWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription("Playback Controller has shifted into Not Running State unexpectedly.").build());
                    break;

                case PREPARING:
                    // Shouldn't Happen
                    CoreManager.aLog().w("Playback Controller has become associated with a player that is Preparing!!");
                    controller.shutdownWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription("Playback Controller has shifted into Preparing State unexpectedly").build());
                    break;

                // The controller reaches PREPARED through the player grant or the initial seek
                // completing, never through this callback.
                case PREPARED:
                    // Do nothing
                    break;

                case STARTED:
                    controller.setPlaybackState(PlaybackControllerState.STARTED);
                    break;

                case PAUSED:
                    controller.setPlaybackState(PlaybackControllerState.PAUSED);
                    // The state is set first, so the history write sees PAUSED and records the
                    // position. Any rate emulation stops with the pause.
                    controller.saveWatchHistory(false);
                    // Stop any pending rate seek
                    controller.cancelRateSeek();
                    break;

                case CLOSED:
                case CLOSING:
                    // A player closing outside a swap triggers a posted shutdown. Inside a swap
                    // the controller waits in PREPARING for the next player.
                    if (controller.swapInProgress == false)
                    {
                        // Player has unexpectedly entered closing state
                        CoreManager.aLog().e("Player has unexpectedly entered closing state... triggering rapid shutdown");
                        controller.postShutdownWithError(new VSTBErrorInfo.Builder(VSTBErrorCode.PLAYER_UNKNOWN_ERROR).setErrorDescription("Player has unexpectedly entered closing state... triggering rapid shutdown").build());
                    }
                    else
                    {
                        // The player is going away as part of a swap
                        controller.setPlaybackState(PlaybackControllerState.PREPARING);

                    }
                    break;

                default:
                    break;

            }
        }





        @Override
        public void onBufferingStateChanged(PlayerInterface.BufferState pState)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            // Listeners receive true only for an EMPTY buffer.
            CoreManager.aLog().d("Playback Controller Buffering State did change to " + pState + " for " + controller.playbackItem);

            // Notify Listener
            controller.listeners.onBufferingStateChanged(pState == PlayerInterface.BufferState.EMPTY);
        }

        @Override
        public void onSeekingStateChanged(final PlayerInterface.SeekingState pSeekingState)
        {

            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            CoreManager.aLog().d("Playback Controller Seeking State did change to " + pSeekingState + " for " + controller.playbackItem);

            controller.handler.post(new WeakRunnable<PlayerInterfaceListenerImpl>(this)
            {
                @Override
                public void safeRun(PlayerInterfaceListenerImpl ref)
                {

                    // Update Last Seek Time
                    controller.lastSeekTime.set(0);
                    // Any seeking-state change clears seekInProgress, ACTIVE included. After that,
                    // isSeeking follows the player alone.
                    controller.seekInProgress = false;

                    // Update Based on Producing State Transition
                    if ((pSeekingState == PlayerInterface.SeekingState.NONE) && (controller.getState() == PlaybackControllerState.PREPARING))
                    {
                        // Initial seek done while preparing - now prepared
                        controller.setPlaybackState(PlaybackControllerState.PREPARED);

                        // Seek to starting point
                        if ((controller.getMediaType() != MediaType.VIDEO_LIVE) && (controller.getInitialPlaybackTime() != 0))
                        {
                            // The same 15 ms rule as on a player grant applies before seeking to
                            // the initial time.
                            if (Math.abs(controller.getCurrentTime() - controller.getInitialPlaybackTime()) > 15)
                            {
                                controller.seek(controller.playbackProperties.getInitialPlaybackTime());
                            }
                        }

                        // The auto-play flag is consumed here when the prepare completion comes
                        // through the seeking callback.
                        if (controller.autoPlayRequested)
                        {
                            CoreManager.aLog().i("Starting Playback on repair complete due to auto-play request");
                            controller.play();
                            controller.autoPlayRequested = false;
                        }

                    }
                    else
                    {
                        // Notify Listeners
                        controller.listeners.onSeekingStateChanged(pSeekingState == PlayerInterface.SeekingState.ACTIVE);
                    }
                }
            });
        }


        @Override
        public void onPlaybackSpeedChanged(float pPlaybackSpeed)
        {

            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            // Just Notify the Callback
            controller.listeners.onPlaybackRateChanged(pPlaybackSpeed);
        }


        @Override
        public void onScaleModeChanged(VideoScalingMode pMode)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            // Just Notify the Callback
            controller.listeners.onVideoScaleModeChanged(pMode);
        }



        @Override
        public void onPlaybackProgressChanged(long pPositionMilliseconds, long pTotalMilliseconds)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            // Verify Permission
            ErrorInfo errorInfo = LocationServiceChecker.check(controller.playbackItem);
            // Location permission is re-checked on every progress and buffer update. A failure
            // ends playback through a posted shutdown.
            if (errorInfo != null)
            {
                controller.postShutdownWithError(errorInfo);
                return;
            }

            // Process Progress
            controller.trackPlaybackProgress();
            // trackPlaybackProgress only posts its work, so listeners may see this progress before
            // viewedTime includes it.
            controller.listeners.onPlaybackProgress(pPositionMilliseconds, pTotalMilliseconds);
        }


        @Override
        public void onPlaybackBufferedDurationChanged(BufferedRange pRange)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }

            // Verify Permission
            ErrorInfo errorInfo = LocationServiceChecker.check(controller.playbackItem);
            if (errorInfo != null)
            {
                controller.postShutdownWithError(errorInfo);
                return;
            }

            // Process Progress
            controller.trackPlaybackProgress();
            controller.listeners.onPlaybackBufferedDurationChanged(pRange);
        }


        @Override
        public void onAudioTrackChanged(AudioTrack pTrack)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }
            controller.listeners.onAudioTrackChanged(pTrack);
        }


        @Override
        public void onClosedCaptionTrackChanged(ClosedCaptionTrack pTrack)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }
            controller.listeners.onClosedCaptionTrackChanged(pTrack);
        }


        @Override
        public void onClosedCaptionTrackAvailable()
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }
            controller.listeners.onClosedCaptionTrackAvailable();
        }


        @Override
        public void onSubtitleTrackChanged(SubtitleTrack pTrack)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // Player no longer active
                return;
            }
            controller.listeners.onSubtitleTrackChanged(pTrack);
        }


        @Override
        public void onTimedMetaDataAvailable(MetaTagInformation info)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                return;
            }
            controller.listeners.onTimedMetaDataAvailable(info);
        }

        @Override
        public void onMediaDescriptorAvailable(MediaPlaylist mediaPlaylist)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                return;
            }
            controller.listeners.onMediaDescriptorAvailable(mediaPlaylist);
        }

        @Override
        public void onVariantChanged(VariantSessionInformation variantInfo)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                return;
            }
            controller.listeners.onVariantChanged(variantInfo);
        }

        @Override
        public void onNetworkInformationUpdated(NetworkInformation networkInfo)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                return;
            }
            controller.listeners.onNetworkInformationUpdated(networkInfo);
        }

        @Override
        public void onStreamInformationUpdate(StreamInformation streamInfo)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                return;
            }
            controller.listeners.onStreamInformationUpdate(streamInfo);
        }

        @Override
        public void onHttpResponse(String url, String response)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                return;
            }
            controller.listeners.onHttpResponse(url, response);
        }

        @Override
        public void onHDMIPlugStateChanged(boolean isHDMIPlugged)
        {
            final PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                return;
            }
            controller.listeners.onHDMIPlugStateChanged(isHDMIPlugged);
        }
    }



    //==============================================================================================================================================
    // MARK: - Internal Background Task Callback Implementation
    //==============================================================================================================================================


    private static class PlaybackBackgroundTaskListenerImpl
            implements PlaybackTaskManager.PlaybackBackgroundTaskListener
    {

        /**
         * Background tasks see NOT_RUNNING and a null item once the controller has been collected.
         */
        private WeakReference<PlaybackController> controllerReference;

        private PlaybackBackgroundTaskListenerImpl(@NonNull WeakReference<PlaybackController> controllerReference)
        {
            this.controllerReference = controllerReference;
        }


        @Override
        public void addListener(PlaybackControllerListener pListener)
        {
            PlaybackController controller = this.controllerReference.get();
            if (null != controller)
            {
                controller.listeners.addListener(pListener);
            }
        }


        @Override
        public void removeListener(PlaybackControllerListener pListener)
        {
            PlaybackController controller = this.controllerReference.get();
            if (null != controller)
            {
                controller.listeners.removeListener(pListener);
            }
        }


        @Override
        public PlaybackControllerState getState()
        {
            PlaybackController controller = this.controllerReference.get();
            return (null != controller) ? controller.getState() : PlaybackControllerState.NOT_RUNNING;
        }


        @Override
        public PlaybackItem getPlaybackItem()
        {
            PlaybackController controller = this.controllerReference.get();
            return (null != controller) ? controller.getPlaybackItem() : null;
        }


        @Override
        public void notifyBackgroundOperationComplete(PlaybackRefreshAction pAction)
        {

            PlaybackController controller = this.controllerReference.get();
            if (null == controller)
            {
                // No Controller
                return;
            }

            // Refresh actions from background tasks are handled the same way as network changes.
            switch (pAction)
            {
                case NONE:
                    CoreManager.aLog().d("Refresh Action None - Doing nothing - pass the chips");
                    break;

                case PAUSE:
                    CoreManager.aLog().d("Refresh Action Pause - Pausing Video");
                    controller.pause();
                    break;

                case STOP:
                    CoreManager.aLog().d("Refresh Action - Silent Authentication Refresh Stop");
                    controller.stopInternal(PlaybackStopReason.REFRESH_ACTION_REQUEST);
                    break;

                case SILENT_AUTHENTICATION_REFRESH:
                    CoreManager.aLog().d("Refresh Action - Silent Authentication Refresh");
                    controller.requestMediaAuthorizationRefresh();
                    break;

                case ACTIVE_AUTHENTICATION_REFRESH:
                    CoreManager.aLog().d("Refresh Action - Active Authentication Refresh");
                    controller.swapInProgress = false;
                    controller.releasePlayer();
                    controller.prepare();
                    break;

                case PAUSE_ACTIVE_AUTHENTICATION_REFRESH_ON_RESUME:
                    CoreManager.aLog().d("Refresh Action - Pause with Active Authentication Refresh on Resume");
                    controller.pause();
                    controller.mediaAuthRefreshRequested = true;
                    break;

                case PAUSE_HIDDEN_AUTHENTICATION_REFRESH:
                    CoreManager.aLog().d("Refresh Action - Pause with Active Authentication Refresh on Resume");
                    controller.pause();
                    controller.requestMediaAuthorizationRefresh();
                    break;

                default:
                    break;
            }

        }
    }




    //======================================================================
    // Internal Network Connectivity Listener
    //======================================================================


    private static final class NetworkConnectivityListenerImpl
            implements NetworkConnectivityListener
    {

        private final WeakReference<PlaybackController> controllerReference;

        private NetworkConnectivityListenerImpl(WeakReference<PlaybackController> controllerReference)
        {
            this.controllerReference = controllerReference;
        }


        @Override
        public final void onNetworkStatusChanged(NetworkStatus pStatus)
        {
            PlaybackController controller = controllerReference.get();
            if (null == controller)
            {
                // No player, nobody cares
                return;
            }
            PlaybackControllerState currentState = controller.getState();
            // Changes during NOT_RUNNING or PREPARING are ignored here. The player grant compares
            // the network itself once the player is ready.
            if ((currentState == PlaybackControllerState.NOT_RUNNING || currentState == PlaybackControllerState.PREPARING) || controller.refreshActionSelector == null)
            {
                // Don't Bother with Content Being Created
                return;
            }

            PlaybackRefreshAction refreshAction = controller.refreshActionSelector.shouldPerformRefreshAction(controller.playbackItem, pStatus);
            switch (refreshAction)
            {
                case NONE:
                    CoreManager.aLog().d("Refresh Action None - Doing nothing - pass the chips");
                    break;

                case PAUSE:
                    CoreManager.aLog().d("Refresh Action Pause - Pausing Video");
                    controller.pause();
                    break;

                case STOP:
                    CoreManager.aLog().d("Refresh Action - Silent Authentication Refresh Stop");
                    controller.stopInternal(PlaybackStopReason.REFRESH_ACTION_REQUEST);
                    break;

                case SILENT_AUTHENTICATION_REFRESH:
                    CoreManager.aLog().d("Refresh Action - Silent Authentication Refresh");
                    controller.requestMediaAuthorizationRefresh();
                    break;

                // Clearing the swap flag sends the release down the final-shutdown path before
                // preparing again.
                case ACTIVE_AUTHENTICATION_REFRESH:
                    CoreManager.aLog().d("Refresh Action - Active Authentication Refresh");
                    controller.swapInProgress = false;
                    controller.releasePlayer();
                    controller.prepare();
                    break;

                case PAUSE_ACTIVE_AUTHENTICATION_REFRESH_ON_RESUME:
                    CoreManager.aLog().d("Refresh Action - Pause with Active Authentication Refresh on Resume");
                    controller.pause();
                    controller.mediaAuthRefreshRequested = true;
                    break;

                case PAUSE_HIDDEN_AUTHENTICATION_REFRESH:
                    CoreManager.aLog().d("Refresh Action - Pause with Active Authentication Refresh on Resume");
                    controller.pause();
                    controller.requestMediaAuthorizationRefresh();
                    break;

                default:
                    break;
            }
        }
    }


    //======================================================================
    // Internal Playback Rate Seek Runnable
    //======================================================================

    private static final class PlaybackRateSeekRunnable
            implements Runnable
    {

        /**
         * seekOffset is the jump in ms per step. It is positive for fast forward and negative for
         * rewind.
         */
        private final WeakReference<PlaybackController> controllerReference;
        private final long seekOffset;

        private PlaybackRateSeekRunnable(WeakReference<PlaybackController> controllerReference, long seekOffset)
        {
            this.controllerReference = controllerReference;
            this.seekOffset = seekOffset;
        }

        @Override
        public final void run()
        {

            PlaybackController controller = controllerReference.get();
            if (null == controller)
            {
                return;
            }

            controller.seek(controller.getCurrentTime() + this.seekOffset);
            PlaybackController current = controllerReference.get();
            boolean running = false;
            if (null != current)
            {
                long newTime = current.getCurrentTime();
                // The chain continues only while STARTED and the next target lies strictly inside
                // 0 to duration. For example, at 95000 with +10000 and a duration of 100000 it
                // stops; at 5000 with -10000 it stops too.
                running = ((current.getState() == PlaybackControllerState.STARTED) &&
                        ((newTime + this.seekOffset) > 0) && ((newTime + this.seekOffset) < current.getDuration()));
            }

            // Reissue Operation - Still Seeking Time
            if (running)
            {
                controller.cancelRateSeek();
                // A fresh runnable replaces the stored one, so cancelRateSeek always removes the
                // step that is queued.
                controller.rateSeekRunnable = new PlaybackRateSeekRunnable(this.controllerReference, this.seekOffset);

                // Delay 2 Seconds
                controller.handler.postDelayed(controller.rateSeekRunnable, 2000L);
            }

        }
    }

}
