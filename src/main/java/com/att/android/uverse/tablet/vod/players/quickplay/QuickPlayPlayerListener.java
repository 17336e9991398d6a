/*
 * Translates player callbacks into actions on the owning QuickPlay fragment, reading and writing
 * its package-visible player, state wrapper, handler and seek flag. On prepare it chooses a start
 * position from the flag or the watched history. Start, resume and pause callbacks drive the
 * one-second progress tick and the play/pause control. Errors and buffering are forwarded to the
 * fragment's base notifications. Progress callbacks update the seek bar only for non-live content
 * while the user is not dragging.
 */
package com.att.android.uverse.tablet.vod.players.quickplay;

import android.view.MotionEvent;

import com.att.android.uverse.R;
import com.att.android.uverse.tablet.activities.controllers.PlayerControlView;
import com.att.android.uverse.tablet.event.PlayerErrorOccurred;
import com.att.android.uverse.tablet.players.implementations.enums.PlaybackBufferingState;
import com.att.android.uverse.tablet.players.implementations.enums.PlaybackNetworkType;
import com.att.android.uverse.tablet.players.interfaces.IVideoPlayerListener;
import com.att.android.uverse.util.Log;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.error.VSTBErrorCode;

/**
 * Receives the video player callbacks and forwards them to the QuickPlay player fragment.
 */
class QuickPlayPlayerListener implements IVideoPlayerListener {

    /**
     * The fragment that owns this listener; it is created in that fragment's field initialiser, so
     * it is never null.
     */
    final QuickPlayPlayerFragment fragment;

    QuickPlayPlayerListener(final QuickPlayPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackPrepared() {
        // An explicit request to restart ignores any watched history.
        if (fragment.playFromBeginning) {
            fragment.startFromZero();
        } else {
            //Does it exist in watched repository
            final int watchedSeconds = fragment._vodWatchedRepository.getLastPlayedPosition(fragment.vodIdentifier);
            final int durationSeconds = fragment._vodWatchedRepository.getDuration(fragment.vodIdentifier);
            // Resumes only if there is a saved position and at least 5 seconds remain. For
            // example, watched 100 of 300 seeks to 100000 ms, while watched 298 of 300 leaves 2
            // seconds and so starts from zero.
            if ((watchedSeconds != 0) && ((durationSeconds - watchedSeconds) >= 5)) {
                //Stream based on watched information
                fragment.videoPlayer.seek(watchedSeconds * 1000); //send in milliseconds

                PlayerControlView playerControlView = fragment.getPlayerControlView();
                playerControlView.setPlaybackProgress(watchedSeconds, durationSeconds);
            } else {
                //If we are at the end of the video just start again at beginning
                fragment.startFromZero();
            }
        }
    }

    @Override
    public void onPlaybackBuffering(int bufferingPercentage, PlaybackBufferingState state) {
        // A null state counts as stopped; PROGRESS and STARTED both count as buffering; any other
        // state is ignored.
        if (state == null || state == PlaybackBufferingState.STOPPED) {
            fragment.fireOnBufferingStopped();
        } else if (state == PlaybackBufferingState.PROGRESS || state == PlaybackBufferingState.STARTED) {
            fragment.fireOnBufferingStarted();
        }
    }

    @Override
    public void onVideoViewPinchToZoom() {
    }

    @Override
    public void onVideoViewPinchToZoomOut() {
    }

    @Override
    public void onVideoViewTouch() {
        fragment.fireOnVideoViewTouch();
        final PlayerControlView playerControlView = fragment.getPlayerControlView();

        // A disabled control bar is not toggled, although the base class is still told about the
        // touch.
        if (playerControlView.isEnabled()) {
            playerControlView.toggleVisibility();
        }
    }

    @Override
    public void onVisualTextSupport(final boolean visualTextSupport) {
        // The non-short-circuit `&` always queries the state wrapper too; the CC control is
        // enabled only if the stream has text and the content supports captions.
        final boolean enableVisualText = visualTextSupport & fragment.videoPlayerStateWrapper.isSupportClosedCaption();
        final PlayerControlView playerControlView = fragment.getPlayerControlView();
        playerControlView.setClosedCaptionEnabled(enableVisualText);
    }

    @Override
    public void onPlaybackPreparing() {
    }

    @Override
    public void onPlaybackResumed() {
        // Restarts the progress tick, and the control update is posted to run on the handler's
        // thread.
        fragment.mainThreadHandler.postDelayed(fragment.showTimeUpdateRunnable, 1000L);
        fragment.mainThreadHandler.post(() -> {
            final PlayerControlView controlView = fragment.getPlayerControlView();
            controlView.updatePlayPauseState(false);
        });
    }

    @Override
    public void onPlaybackStarted() {
        // Reapplies caption preferences now, because caption languages become available once
        // playback has begun.
        fragment.setCcStateBasedOnUserPreferences();
        fragment.fireOnVideoStarted();

        // A start that arrives after the activity began finishing is stopped straight away.
        fragment.stopPlayerIfActivityFinishing();

        fragment.mainThreadHandler.postDelayed(fragment.showTimeUpdateRunnable, 1000L);
        fragment.mainThreadHandler.post(() -> {
            PlayerControlView controlView = fragment.getPlayerControlView();
            // Posted so the controls hide and show the pause icon on the handler's thread once
            // playback begins.
            controlView.hide();
            controlView.setPlayButtonImageResource(R.drawable.ic_pause);
        });

        fragment.setupFullScreen();
    }

    @Override
    public void onPlaybackFinished() {
        Log.w(QuickPlayPlayerFragment.TAG, "onPlaybackFinished()");
        fragment.fireOnPlaybackFinished();
    }

    @Override
    public void onPlaybackError(Object error) {
        if (error instanceof ErrorInfo) {
            final ErrorInfo errorInfo = (ErrorInfo) error;
            String returnErr = "onPlayerManagerError() - " + errorInfo.getPublicErrorCode() + ": "
                    + errorInfo.getErrorCode() + ": " + errorInfo.getErrorDescription();
            Log.w(QuickPlayPlayerFragment.TAG, returnErr);

            // Errors arriving while the activity is gone or finishing are only logged and not
            // reported.
            if (fragment.getActivity() == null)
                return;
            if (fragment.getActivity().isFinishing())
                return;

            fragment.fireOnError(errorInfo);
        } else {
            // Payloads that are not `ErrorInfo` become a generic unknown error, coded with "QP"
            // followed by the enum constant's string form.
            fragment.fireOnError(new PlayerErrorOccurred("QP" + VSTBErrorCode.GENERAL_UNKNOWN_ERROR, "An Unknown Error has occurred."));
        }
    }

    @Override
    public void onPlaybackReleased() {
        fragment.cleanupPlayer();
    }

    @Override
    public void invalidateVisualText(boolean invalidate) {
        //For Android QP library this isn't applicable so we'll disregard this
    }

    @Override
    public void onNetworkSwitch(final PlaybackNetworkType oldType, final PlaybackNetworkType newType) {
        //Not Applicable for QP library
    }

    @Override
    public void onPlaybackProgress(final int positionInSeconds, final int durationInSeconds) {

        // Seek-bar updates are skipped for live content, whose progress comes from the fragment's
        // tick, for a missing or finishing activity, and while the user is dragging.
        if ((fragment.getActivity() != null) &&
            !fragment.getActivity().isFinishing() &&
            !fragment.videoPlayerStateWrapper.isLive() &&
            !fragment.isInSeekMode){

            final PlayerControlView playerControlView = fragment.getPlayerControlView();
            // A negative position or a non-positive duration resets the bar; for example, position
            // -1 with duration 100 shows 0/0.
            if ((positionInSeconds >= 0) && (durationInSeconds > 0)) {
                playerControlView.setPlaybackProgress(positionInSeconds, durationInSeconds);
            } else {
                playerControlView.setPlaybackProgress(0L, 0L);
            }
        }

        // The base class is told the position even when the seek bar was left untouched.
        fragment.fireOnVideoPositionUpdated(positionInSeconds, durationInSeconds);
    }

    @Override
    public void onPlaybackPaused() {
        // Pausing also stops cached live streams asynchronously and removes the pending progress
        // tick.
        fragment.mraLiveSessionManager.stopAllCachedStreamsAsync();
        fragment.mainThreadHandler.removeCallbacks(fragment.showTimeUpdateRunnable);
        fragment.mainThreadHandler.post(() -> {
            final PlayerControlView controlView = fragment.getPlayerControlView();
            controlView.updatePlayPauseState(true);
        });
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onAdvertisementStarted() {
        fragment.fireOnAdvertisementStarted();
    }

    @Override
    public void onAdvertisementFinished() {
        fragment.fireOnAdvertisementFinished();
    }

    @Override
    public void onAdvertisementProgress(int positionInSeconds, int durationInSeconds) {
        fragment.fireOnAdvertisementProgress(positionInSeconds, durationInSeconds);
    }

    @Override
    public void onVideoTouchEvent(final MotionEvent event) {
        // The detector exists only when channel swiping is enabled for this player type, so
        // touches are otherwise dropped.
        if (fragment.gestureDetector != null && event != null) {
            fragment.gestureDetector.onTouchEvent(event);
        }
    }
}
