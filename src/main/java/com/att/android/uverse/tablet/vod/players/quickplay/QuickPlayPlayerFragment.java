/*
 * Hosts the QuickPlay video-on-demand and live player inside the shared VOD player fragment base.
 * When the view is created, the player type and arguments are read from the fragment arguments,
 * which `newInstance` stores. A per-type state wrapper and a video player are then obtained from
 * injected factories, the player is initialised and its view is attached. The control bar's
 * buttons and seek bar are wired to player calls. Player callbacks come back through
 * `QuickPlayPlayerListener`, which reads and drives this fragment's package-visible fields.
 * Lifecycle methods start playback on resume, pause it on stop and stop it when the activity is
 * finishing. A once-per-second handler chain updates live progress.
 */
package com.att.android.uverse.tablet.vod.players.quickplay;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.ParentalControlsController;
import com.att.android.uverse.tablet.activities.controllers.PlayerControlView;
import com.att.android.uverse.tablet.activities.onnow.ChannelSwipeGestureListener;
import com.att.android.uverse.tablet.activities.onnow.MraLiveSessionManager;
import com.att.android.uverse.tablet.event.PlayerErrorOccurred;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayer;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerListener;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerProviderFactory;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerStateProviderFactory;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerStateWrapper;
import com.att.android.uverse.tablet.quickplay.CCState;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.players.VODPlayerFragmentBase;
import com.att.android.uverse.tablet.vod.players.args.quickplay.QPPlayerArgs;
import com.att.android.uverse.tablet.vod.players.args.quickplay.QPPlayerArgsVisitor;
import com.att.android.uverse.tablet.vod.players.args.quickplay.QPPlayerEpisodeArgs;
import com.att.android.uverse.tablet.vod.players.args.quickplay.QPPlayerShowArgs;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.core.config.exposed.error.NetworkErrorInfo;
import com.ixletor.core.config.exposed.error.ServerErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.obmelia.error.ObmeLiaErrorInfo;
import com.ixletor.vstb.nexplayer.exposed.error.NexPlayerErrorInfo;

/**
 * QuickPlay Re-usable Video player fragment class
 *
 */

public class QuickPlayPlayerFragment extends VODPlayerFragmentBase {

    public static final String TAG = "QuickPlayPlayerFragment";

    /**
     * Per-player-type state, such as live flag, playing flag, closed-caption support and
     * transitions, created in `createPlayerContainerView` before the player itself.
     */
    IVideoPlayerStateWrapper videoPlayerStateWrapper;

    /**
     * Player created in `createPlayerContainerView`; `onStop`, the control listeners and the
     * callback listener all assume it has been set.
     */
    IVideoPlayer videoPlayer;

    /**
     * Created during view creation, so it posts to the thread that builds the view; the listener
     * uses it for the progress tick and UI updates.
     */
    Handler mainThreadHandler;

    /**
     * True while the user drags the seek bar, so that `onPlaybackProgress` does not overwrite the
     * thumb position mid-drag.
     */
    boolean isInSeekMode;

    /**
     * Only created when the state wrapper asks for channel swiping; otherwise it stays null and
     * touch events are ignored.
     */
    GestureDetector gestureDetector;

    @Inject
    private IVideoPlayerProviderFactory videoPlayerProviderFactory;

    @Inject
    private IVideoPlayerStateProviderFactory videoPlayerStateProviderFactory;

    @Inject
    MraLiveSessionManager mraLiveSessionManager;

    @Inject
    VODWatchedRepository _vodWatchedRepository;

    @Inject
    private ParentalControlsController parentalControlsController;

    /**
     * Receives the player's callbacks and routes them back into this fragment; it is registered
     * before the state wrapper's own listener.
     */
    private IVideoPlayerListener videoPlayerListener = new QuickPlayPlayerListener(this);

    private View.OnClickListener playPauseOnClickListener = view -> handlePausePlayButtonPress();

    private View.OnClickListener closeButtonClickListener = view -> shutdownAndExit();

    private View.OnClickListener closedCaptionButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The CC button does nothing for content whose state wrapper reports no closed-caption
            // support.
            if (videoPlayerStateWrapper.isSupportClosedCaption()) {
                fireOnCCButtonClicked();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is issued only once the drag ends, not on every progress change, and seek
            // mode is cleared after it.
            videoPlayer.seek(seekBar.getProgress());
            isInSeekMode = false;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isInSeekMode = true;
        }

        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            final PlayerControlView playerControlView = getPlayerControlView();
            final int playerMaxSeconds = playerControlView.getSeekBarMax();

            // A seek bar maximum of zero means no duration is known yet, so the time labels are
            // not updated.
            if (playerMaxSeconds > 0) {
                playerControlView.setPlaybackProgress(progress, playerMaxSeconds);
            }
        }

    };

    private View.OnClickListener rewindButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The player applies a rewind of 10000 and returns the resulting total, which the
            // control view then reflects; skip-forward below runs in the opposite order.
            final int totalRewindTime = videoPlayer.rewind(10000);
            final PlayerControlView playerControlView = getPlayerControlView();
            playerControlView.rewind(totalRewindTime);
        }
    };

    private View.OnClickListener skipForwardButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final PlayerControlView playerControlView = getPlayerControlView();
            // Here the control view computes the total skip first, and that total is passed to the
            // player.
            final int totalSkipForwardTime = playerControlView.skipForward(10000);
            videoPlayer.skipForward(totalSkipForwardTime);
        }
    };

    private int playerType;

    private ViewGroup playerLayoutView;


    public QuickPlayPlayerFragment() {
    }

    /**
     * Create new instance of player of given player type
     *
     * @param playerType
     * @return new instance of the player
     */
    public static QuickPlayPlayerFragment newInstance(final int playerType,
        final QPPlayerArgs qpPlayerArgs) {
        // Type and arguments travel in the argument bundle, so `createPlayerContainerView` can
        // read them back after the fragment is recreated.
        QuickPlayPlayerFragment fragment = new QuickPlayPlayerFragment();
        Bundle args = new Bundle();
        args.putInt("PLAYER_TYPE", playerType);
        args.putSerializable("PLAYER_ARGS", qpPlayerArgs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createPlayerContainerView(
        final LayoutInflater inflater,
        final ViewGroup container,
        final Bundle savedInstanceState) {

        // Read on every view creation, because the factories below choose the state wrapper and
        // the player implementation by this type.
        playerType = getArguments().getInt("PLAYER_TYPE");

        final View playerContainerView = inflater.inflate(R.layout.vod_quick_play_player_fragment, container, false);

        playerLayoutView = (ViewGroup)playerContainerView.findViewById(R.id.quick_play_player_frame_layout);

        mainThreadHandler = new Handler();

        // The state wrapper must exist before the player, because its live flag and closed-caption
        // support feed the player's `init` and the control setup.
        videoPlayerStateWrapper = videoPlayerStateProviderFactory.provide(playerType);

        // Content is only tracked when the identifier built from the arguments is valid.
        if(vodIdentifier.isValid()) {
            videoPlayerStateWrapper.trackContent(vodIdentifier);
        }
        if (videoPlayerStateWrapper.shouldSwipeChannel()) {
            gestureDetector = new GestureDetector(getActivity(), new ChannelSwipeGestureListener(getActivity()));
        }
        videoPlayer = videoPlayerProviderFactory.provide(this.getActivity(), playerType);

        try {
            // A null unlock verifier counts as locked, so `false` is passed.
            videoPlayer.init(vodIdentifier.getVodShowId(),
                            videoPlayerStateWrapper.isLive(),
                            playerArgs.getNetworkName(),
                            playerArgs.getShowTitle(),
                            playerArgs.isStartedByBingeMode(),
                            playerArgs.getContentProviderName(),
                            (vodUnlockedVerifier != null)?vodUnlockedVerifier.isVodUnlocked(vodIdentifier):false);
        } catch (IllegalStateException e) {
            // On an init failure the activity is finished and the container is returned without
            // the player view, listeners or controls wired up.
            getActivity().finish();
            Toast.makeText(ContextUtils.getAppContext(), "Error. Cannot load player", Toast.LENGTH_LONG).show();
            return playerContainerView;
        }

        playerLayoutView.addView(videoPlayer.getView());
        // The player view is stretched to fill the frame only when it already carries layout
        // params.
        if (videoPlayer.getView() != null && videoPlayer.getView().getLayoutParams()!= null) {
            videoPlayer.getView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer.getView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        videoPlayer.attachActivity(this.getActivity());
        videoPlayer.addVideoPlayerListener(videoPlayerListener);
        // Both listeners receive every callback: this fragment's first, then the state wrapper's
        // own.
        videoPlayer.addVideoPlayerListener(videoPlayerStateWrapper.getVideoPlayerListener());

        final PlayerControlView playerControlView = getPlayerControlView();
        playerControlView.setCloseButtonClickListener(closeButtonClickListener);
        playerControlView.setPlayOnClickListener(playPauseOnClickListener);
        playerControlView.setCallSignLabelText(videoPlayerStateWrapper.getShowText());

        playerControlView.setClosedCaptionButtonVisibility(videoPlayerStateWrapper.isSupportClosedCaption());
        playerControlView.setClosedCaptionButtonClickListener(closedCaptionButtonClickListener);
        // Captions start disabled; `onVisualTextSupport` in the listener enables them once the
        // stream reports text support.
        playerControlView.setClosedCaptionEnabled(false);
        playerControlView.setOnSeekBarChangeListener(onSeekBarChangeListener);
        playerControlView.setVodRewindButtonClickListener(rewindButtonClickListener);
        playerControlView.setVodSkipForwardButtonClickListener(skipForwardButtonClickListener);
        playerControlView.setIsLive(videoPlayerStateWrapper.isLive());

        return playerContainerView;

    }

    @Override
    protected VODIdentifier getVodIdentifier() {
        // Dispatches on the concrete argument type: show arguments build a show identifier, and
        // episode arguments build an episode identifier that also carries series id, season and
        // episode numbers.
        return ((QPPlayerArgs) playerArgs).accept(new QPPlayerArgsVisitor<VODIdentifier>() {
            @Override
            public VODIdentifier visit(QPPlayerShowArgs qpPlayerShowArgs) {
                return VODShowIdentifier.buildIdentifier(qpPlayerShowArgs.getNetworkId(),
                        qpPlayerShowArgs.getVodShowId(),
                        qpPlayerShowArgs.getShowTitle());
            }

            @Override
            public VODIdentifier visit(QPPlayerEpisodeArgs qpPlayerEpisodeArgs) {
                String showTitle = qpPlayerEpisodeArgs.getShowTitle();
                String seriesTitle = qpPlayerEpisodeArgs.getSeriesTitle();
                int seasonNumber = qpPlayerEpisodeArgs.getSeasonNumber();
                int episodeNumber = qpPlayerEpisodeArgs.getEpisodeNumber();
                return VODEpisodeIdentifier.buildIdentifier(qpPlayerEpisodeArgs.getNetworkId(),
                        qpPlayerEpisodeArgs.getVodShowId(),
                        qpPlayerEpisodeArgs.getVodSeriesId(),
                        showTitle,
                        seriesTitle,
                        seasonNumber,
                        episodeNumber);
            }
        });
    }


    @Override
    public void onResume()  {
        // Playback is restarted on every resume and paused again in `onStop`.
        super.onResume();

        startPlayback();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Copies the parental-controls master PIN into the live session manager each time the
        // fragment starts.
        setPin();
    }

    @Override
    public void onPause()  {
        super.onPause();
    }

    @Override
    public void onStop()  {
        super.onStop();
        // Pausing here and removing the pending tick keeps the progress chain from running while
        // the fragment is not visible.
        videoPlayer.pause();
        mainThreadHandler.removeCallbacks(showTimeUpdateRunnable);
    }


    public void onDestroy() {
        super.onDestroy();
        // The player may be absent if view creation never ran, hence the null check before
        // detaching.
        if(videoPlayer != null) {
            videoPlayer.detachActivity(this.getActivity());
        }

        // Stopping the player is done only when the whole activity is going away, not on a
        // configuration change.
        stopPlayerIfActivityFinishing();
    }

    /**
     * Set the CC state based on last used user preference
     *
     * @param state the new CC State
     */
    @Override
    protected void setNativePlayerClosedCaptioningState(CCState state) {
        // The passed state is ignored; the saved user preference is reapplied instead.
        setCcStateBasedOnUserPreferences();
    }

    final void startFromZero() {
        //IF we don't have any watched information
        videoPlayer.seek(0); //Stream as it is if we don't need to resume
        final PlayerControlView playerControlView = getPlayerControlView();
        playerControlView.setPlaybackProgress(0L, 0L);
        // The flag is cleared so that a later prepared callback resumes from the watched position
        // rather than restarting again.
        playFromBeginning = false;
    }

    protected void fireOnError(ErrorInfo errorInfo) {
        Log.e(QuickPlayPlayerFragment.TAG, "fireOnError errorCode=" + errorInfo.getErrorCode() + ", errorDesc=" + errorInfo.getErrorDescription());
        // The player is released before the error is reported, so the base error handling sees a
        // stopped player.
        cleanupPlayer();
        super.fireOnError(generatePlayerSpecificError(errorInfo));
    }

    @SuppressWarnings("unused")
    private static class QPNetworkErrors {
        /**
         * Network sub-codes compared against `NetworkErrorInfo.getErrorCode()`; only the
         * unavailable and timeout codes are checked in `getErrorMessage`.
         */
        static final int NETWORK_UNKNOWN_ERROR = 8000;
        static final int NETWORK_TIMEOUT_ERROR = 8001;
        static final int NETWORK_UNAVAILABLE_ERROR = 8002;
        static final int NETWORK_HTTP_ERROR = 8003;
    }

    protected PlayerErrorOccurred generatePlayerSpecificError(final ErrorInfo errorInfo) {
        return new PlayerErrorOccurred(getErrorMessage(errorInfo), getFormattedErrorCode(errorInfo));
    }

    public static String getFormattedErrorCode(final ErrorInfo errorInfo) {
        // Prefixes the numeric code with the provider short name, the same value that
        // `getProviderCode` returns.
        return SDKProvider.QuickPlay.shortname() + errorInfo.getErrorCode();
    }

    private String getSubCode(ErrorInfo errorInfo) {

        // Walks the chain of internal errors and returns the label of the first recognised error
        // type, or an empty string if none is found.
        ErrorInfo internalError = errorInfo.getInternalError();
        while (internalError != null) {
            if (internalError instanceof NexPlayerErrorInfo) {
                return "NexPlayer";
            }
            if (internalError instanceof ObmeLiaErrorInfo) {
                return "Authentec";
            }
            if (internalError instanceof NetworkErrorInfo) {
                return "Network";
            }
            internalError = internalError.getInternalError();
        }

        return "";
    }

    public static String getErrorMessage(final ErrorInfo errorInfo) {
        String errorMessage;

        final int critERRORCode = errorInfo.getErrorCode();
        final String errorDesc = errorInfo.getErrorDescription();

        NetworkErrorInfo networkError = errorInfo.getNetworkError();
        ServerErrorInfo serverError = errorInfo.getServerError();

        // This check runs before any code comparison, so even a recognised code with a null or
        // empty description yields that description unchanged.
        if ((errorDesc == null) || errorDesc.isEmpty()) {

            errorMessage = errorDesc; // Use the Default Quick-play Message.

        } else if (critERRORCode == VSTBErrorCode.PLAYER_POLICY_VIOLATION_CELLULAR.getErrorCode()) {

            errorMessage = "Connection failed. Please check your network settings and try again.";

        } else if (critERRORCode == VSTBErrorCode.GENERAL_DEVICE_NOT_SECURE.getErrorCode()) {

            errorMessage = "Application has failed a security check. This app will not work on a rooted device.";

        } else if (critERRORCode == VSTBErrorCode.MEDIA_NOT_FOUND.getErrorCode()) {

            errorMessage = "Playback failed. Content not available for streaming.";

        } else if (critERRORCode == VSTBErrorCode.GENERAL_DEVICE_TIME_NOT_TRUSTED.getErrorCode()) {

            errorMessage = "Playback failed. Device time is incorrect. Please try again after setting correct device time.";

        } else if (critERRORCode == VSTBErrorCode.PLAYER_MAX_PLAYER_COUNT_REACHED.getErrorCode()) {

            errorMessage = "Playback failed. Too many simultaneous streams per user.";

        } else if (critERRORCode == VSTBErrorCode.GENERAL_INVALID_PARAM_ERROR.getErrorCode()) {

            errorMessage = errorDesc; // Use the Default Quick-play Message.

        } else if ((critERRORCode == VSTBErrorCode.MEDIA_AUTHORIZATION_FAILED.getErrorCode()) ||
            (critERRORCode == VSTBErrorCode.LIBRARY_DEVICE_REGISTRATION_FAILED.getErrorCode())) {
            // For authorization or registration failures an attached network error takes priority
            // over a server error. For example, a network code of 8002 gives the "Unable to
            // connect" text, while a network code of 0 gives the generic network text.
            if (networkError != null) {
                if (networkError.getErrorCode() == 0) {
                    errorMessage = "An unexpected network error has occurred. Please try again later.";
                } else if (networkError.getErrorCode() == QPNetworkErrors.NETWORK_UNAVAILABLE_ERROR) {
                    errorMessage = "Unable to connect to the Internet. Please check your network settings.";
                } else if (networkError.getErrorCode() == QPNetworkErrors.NETWORK_TIMEOUT_ERROR) {
                    errorMessage = "The operation could not be completed due to poor network conditions. Please check your network connection and try again.";
                } else {
                    errorMessage = "An unexpected error has occurred.Please try again later.";
                }
            } else {
                // Server code 520 gives the outside-US message, and 503 gives the generic network
                // message. An error with neither attached gets the playback message.
                if (serverError != null && serverError.getErrorCode() == 520) {
                    errorMessage = "This content is not available outside the US.";
                } else if (serverError != null && serverError.getErrorCode() == 503) {
                    errorMessage = "An unexpected network error has occurred. Please try again later.";
                } else {
                    errorMessage = "Playback failed. Please try again.";
                }
            }
        } else {
            // Any code not matched above falls back to the generic playback message.
            errorMessage = "Playback failed. Please try again.";
        }

        return errorMessage;
    }

    /**
     * Returns a user friendly error message that is to be displayed.
     *
     * @param playerErrorOccurred the player error object to use to generate its user friendly
     *                            message.
     * @return user friendly error message.
     */
    @Override
    protected String getFriendlyMessageFromPlayerFragment(
            final PlayerErrorOccurred playerErrorOccurred) {

        String errorMessage = "";

        // A null error yields an empty message rather than throwing.
        if (playerErrorOccurred != null) {
            errorMessage = playerErrorOccurred.getErrorMessage();
        }

        return errorMessage;
    }

    /**
     * Common implementation for play. It starts the main playback and the show time updates.
     */
    private void startPlayback() {
        Log.d(TAG, "startPlayback");
        // The base class is told loading has started before `play`, and the one-second progress
        // tick is started straight after.
        fireOnLoadingStarted();
        videoPlayer.play();
        startShowTimeUpdate();
        _stillWatchingMonitor.onStartPlayback(2);
    }

    /**
     * Implementation for pause and playback control
     */
    private void handlePausePlayButtonPress() {
        // The playing flag is read before it is toggled, so the branch acts on the state as it was
        // at the moment of the press.
        boolean isPlaying = videoPlayerStateWrapper.isPlaying();
        videoPlayerStateWrapper.playPauseStateChanged();

        PlayerControlView playerControlView = getPlayerControlView();
        if (isPlaying) {
            videoPlayer.pause();
            // `true` means the control should now show the paused state, which appears to put the
            // play icon back.
            playerControlView.updatePlayPauseState(true);
        } else {
            videoPlayer.resume();
            playerControlView.updatePlayPauseState(false);
        }
    }

    /**
     * Implementation that checks the state of time once per second
     */

    Runnable showTimeUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateShowTimeDisplay();
        }
    };


    /**
     * Posts one tick a second later; any pending tick is removed first so that repeated starts do
     * not stack several chains.
     */
    private void startShowTimeUpdate() {
        //We start this when video playback starts.
        mainThreadHandler.removeCallbacks(showTimeUpdateRunnable);
        mainThreadHandler.postDelayed(showTimeUpdateRunnable, 1000);
    }

    /**
     * updateShowTimeDisplay runs once a second, it updates the track layout
     */
    private void updateShowTimeDisplay() {
        // Only live content is handled here, and a tick for non-live content reposts nothing, so
        // the chain ends after one tick; VOD progress comes from `onPlaybackProgress` instead.
        if (videoPlayerStateWrapper.isLive()) {

            // No next update is posted after a transition, so the once-per-second chain stops
            // there.
            if (videoPlayerStateWrapper.shouldShowTransition()) {
                // stop our check if we have to display a transition
                mainThreadHandler.removeCallbacks(showTimeUpdateRunnable);
                // Run the transition
                videoPlayerStateWrapper.showTransition();
                return;
            }

            // Schedule the next update
            mainThreadHandler.postDelayed(showTimeUpdateRunnable, 1000);
            // Update the SEEK bar amount
            getPlayerControlView().setPlaybackProgress(videoPlayerStateWrapper.getProgressInSeconds(),
                videoPlayerStateWrapper.getDurationInSeconds());
        }
    }

    /**
     * Everything involved in stopping the player if the activity is finishing
     */
    final void stopPlayerIfActivityFinishing() {
        // Nothing is stopped while the activity is merely paused or recreated; both checks must
        // pass.
        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                if (videoPlayer != null) {
                    videoPlayer.stop();
                }

                if (videoPlayerStateWrapper != null) {
                    videoPlayerStateWrapper.setPlaying(false);
                }
            }
        }
    }

    private void setPin() {
        mraLiveSessionManager.setPin(parentalControlsController.getMasterPin());
    }

    public void cleanupPlayer() {
        // Called both from `fireOnError` and when the player reports it was released; the playing
        // flag is cleared before release.
        videoPlayerStateWrapper.setPlaying(false);
        videoPlayer.release();

    }

    /**
     * Set the CC state based on last used user preference
     */
    final void setCcStateBasedOnUserPreferences() {
        // The saved preference drives both the CC icon and the player's caption setting.
        CCState ccState = getAppSettingsManager().getCCState();
        boolean enable = ccState.isCCEnabled();

        final PlayerControlView playerControlView = getPlayerControlView();
        if (enable) {
            assignFirstAvailableLanguageIfEmpty(ccState);
            videoPlayer.setCloseCaptionLanguage(ccState.getSelectedLanguageName());
            playerControlView.setClosedCaptionImageResource(R.drawable.ic_closedcaption_videoplayer_active);
        } else {
            playerControlView.setClosedCaptionImageResource(R.drawable.ic_closedcaption_videoplayer);
        }
        // The icon and activated state follow the preference alone, but the player only enables
        // captions when the content also supports them. For example, with the preference on and no
        // support, the icon shows active while the player's captions stay off.
        playerControlView.setClosedCaptionActivatedState(enable);
        enable &= videoPlayerStateWrapper.isSupportClosedCaption();

        videoPlayer.setClosedCaptionsEnabled(enable);
    }

    private void assignFirstAvailableLanguageIfEmpty(CCState ccState) {
        // Despite its name, `contains` is true when no language is selected yet.
        boolean contains = TextUtils.isEmpty(ccState.getSelectedLanguageName());

        if (contains) {
            String[] closedCaptionLanguages = videoPlayer.getAvailableClosedCaptionLanguages();

            // The first offered language is chosen and saved back to the settings; if the player
            // offers none, the selection stays empty.
            if (closedCaptionLanguages != null && closedCaptionLanguages.length > 0) {
                ccState.setSelectedLanguageName(closedCaptionLanguages[0]);
                getAppSettingsManager().setCCState(ccState);
            }
        }
    }

    @Override
    public void pausePlayback() {
        // Only toggles when actually playing, so repeated pause calls have no further effect;
        // `resumePlayback` mirrors this.
        if (videoPlayerStateWrapper.isPlaying()) {
            handlePausePlayButtonPress();
        }

    }

    @Override
    public void resumePlayback() {
        if (!videoPlayerStateWrapper.isPlaying()) {
            handlePausePlayButtonPress();
        }
    }

    @Override
    protected void shutdownAndExit() {
        final FragmentActivity activity = getActivity();
        // No activity is attached after detach, so there is nothing to finish.
        if (activity != null) {
            activity.finish();
        }
    }


    @Override
    protected void setNativePlayerScreenSize() {
        // The frame only exists after view creation; before that the call does nothing.
        if (playerLayoutView != null) {
            playerLayoutView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerLayoutView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public String getProviderCode() {
        return SDKProvider.QuickPlay.shortname();
    }
}
