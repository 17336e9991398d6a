/*
 * Forwards each player controller callback to every registered listener so several objects can
 * follow one player: state, scaling mode, seeking, buffering, stop, track option, context,
 * progress and error events. The list changes only under the hub's monitor. Each dispatch method
 * copies the list there, then calls the listeners in registration order outside the lock.
 * Arguments are passed on unchanged, and the hub keeps no player state of its own.
 */
package com.att.android.uverse.tablet.quickplay;

import com.ixletor.att.TrackOption;
import com.ixletor.att.playback.ATTPlaybackControllerListener;
import com.ixletor.att.playback.ATTPlayer;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;

import java.util.ArrayList;

/** Hub class for playback controller listeners
 * Used to notify objects interested in specific player events */
public class QPPlaybackControllerListenerHub implements ATTPlaybackControllerListener {

    /**
     * Registration order here sets the order in which listeners are called.
     */
    private final ArrayList<ATTPlaybackControllerListener> mListeners = new ArrayList<ATTPlaybackControllerListener>();

    /**
     * Null is ignored, and a listener already present by equals is not added again, so it gets
     * each event once.
     */
    public void addListener(ATTPlaybackControllerListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    /**
     * Removing a null or unregistered listener does nothing.
     */
    public void removeListener(ATTPlaybackControllerListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (mListeners.contains(listener)) {
                mListeners.remove(listener);
            }
        }
    }

    /**
     * Copy made while holding the lock; loops iterate it, so a change during dispatch affects only
     * the next event.
     */
    private ArrayList<ATTPlaybackControllerListener> snapshot() {
        synchronized (this) {
            return new ArrayList<ATTPlaybackControllerListener>(mListeners);
        }
    }

    // --------------------------------------------------------------------------------------------
    // LISTENERS FOR PLAYER EVENTS

    @Override
    public void onStateChanged(PlaybackControllerState playbackControllerState) {

        // Each dispatch loop iterates over a copy taken under the lock, so listeners may be added
        // or removed from inside a callback or from another thread.
        for (ATTPlaybackControllerListener mListener : snapshot()) {
            // If a listener throws, the exception leaves this method, and the listeners after it
            // in the copy miss the event.
            mListener.onStateChanged(playbackControllerState);
        }
    }

    @Override
    public void onVideoScaleModeChanged(VideoScalingMode videoScalingMode) {

        for (ATTPlaybackControllerListener mListener : snapshot()) {
            mListener.onVideoScaleModeChanged(videoScalingMode);
        }
    }

    @Override
    public void onSeekingStateChanged(boolean isSeeking) {

        for (ATTPlaybackControllerListener mListener : snapshot()) {
            mListener.onSeekingStateChanged(isSeeking);
        }
    }

    @Override
    public void onBufferingStateChanged(boolean isBuffering) {

        // The buffering flag is passed as is; the hub does not track whether buffering is ongoing.
        for (ATTPlaybackControllerListener mListener : snapshot()) {
            mListener.onBufferingStateChanged(isBuffering);
        }
    }

    /**
     * Forwards the stop reason and the playback position where playback ended.
     */
    @Override
    public void onPlaybackStopped(PlaybackStopReason reason, long lastWatchedPosition) {

        // The reason and position reach each listener exactly as the player reported them.
        for (ATTPlaybackControllerListener listener : snapshot()) {
            listener.onPlaybackStopped(reason, lastWatchedPosition);
        }
    }

    @Override
    public void onTrackOptionChanged(TrackOption trackOption) {

        for (ATTPlaybackControllerListener mListener : snapshot()) {
            mListener.onTrackOptionChanged(trackOption);
        }
    }

    @Override
    public void onTrackOptionsAvailabilityChanged() {
        // No payload is sent, so listeners only learn that track option availability changed.
        for (ATTPlaybackControllerListener mListener : snapshot()) {
            mListener.onTrackOptionsAvailabilityChanged();
        }
    }

    @Override
    public void onContextChanged(ATTPlayer.PlaybackContext playbackContext) {

        for (ATTPlaybackControllerListener mListener : snapshot()) {
            mListener.onContextChanged(playbackContext);
        }
    }

    @Override
    public void onPlaybackProgress(long currentPosition, long duration) {

        // Position and duration are forwarded without conversion or range checks.
        for (ATTPlaybackControllerListener mListener : snapshot()) {
            mListener.onPlaybackProgress(currentPosition, duration);
        }
    }

    /**
     * Occurs whenever the media player encounters an error during playback.
     */
    @Override
    public void onError(ErrorInfo errorInfo) {

        for (ATTPlaybackControllerListener mListener : snapshot()) {
            mListener.onError(errorInfo);
        }
    }
}
