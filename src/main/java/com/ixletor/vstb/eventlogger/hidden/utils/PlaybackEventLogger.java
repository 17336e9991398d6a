/*
 * Listens to one playback controller and forwards most callbacks to a PlaybackEventReporter built
 * over the same weak reference. It also tracks two things itself: whether the currently prepared
 * item has started, so the first STARTED logs a start and later ones a resume, and the real time
 * spent playing, summed over start-to-stop spans and reported when playback stops. On PREPARED it
 * chooses a progress-marker helper from the media source and type and hands it to the reporter.
 */
package com.ixletor.vstb.eventlogger.hidden.utils;

import android.os.SystemClock;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.MediaSource;
import com.ixletor.vstb.exposed.model.media.MediaType;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;
import com.ixletor.vstb.exposed.player.v4.VideoRoute;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlaybackEventLogger extends PlaybackControllerListenerModel {

    private WeakReference<PlaybackController> mPlaybackControllerRef;
    private PlaybackEventReporter mPlaybackEventReporter;
    private MediaSource mMediaSource;
    private MediaType mMediaType = MediaType.UNKNOWN;
    /**
     * Reset to false on PREPARED and set on the first STARTED after it.
     */
    private AtomicBoolean mHasStarted;

    /**
     * elapsedRealtime at which the current playing span began; 0 means no span is open.
     */
    private long mPlaybackSessionStartTime = 0;

    /**
     * Milliseconds summed over closed spans; no method here resets it, so it grows across every
     * stop for this listener.
     */
    private long mPlaybackDuration = 0;

    public PlaybackEventLogger(WeakReference<PlaybackController> WeakReference) {

        this.mPlaybackControllerRef = WeakReference;

        // The controller must still be referenced and have a playback item when the listener is
        // built, as both are dereferenced at once.
        PlaybackItem playbackItem = mPlaybackControllerRef.get().getPlaybackItem();
        this.mMediaSource = playbackItem.getMediaSource();

        // Without a media description the type stays UNKNOWN, which can leave no progress helper
        // chosen on PREPARED.
        if (playbackItem.getMediaDescription() != null) {
            this.mMediaType = playbackItem.getMediaDescription().getMediaType();
        }

        mHasStarted = new AtomicBoolean(false);
        mPlaybackEventReporter = new PlaybackEventReporter(mPlaybackControllerRef);

    }

    public PlaybackEventReporter getPlaybackEventReporter() {
        return mPlaybackEventReporter;
    }

    @Override
    public void onStateChanged(PlaybackControllerState newState) {
        switch (newState) {
            case PREPARING:
                mPlaybackEventReporter.logPlaybackPrepareEvent();
                break;
            case PREPARED:
                // Clearing the flag makes the next STARTED count as a new start, not a resume.
                mHasStarted.set(false);
                initializePlayerProgressMakerLogHelper();
                break;
            case STARTED:
                // Opening a span overwrites any open one, so two STARTED calls without a stop lose
                // the first stretch: starts at 1000 and 3000 with a pause at 5000 add only 2000
                // ms.
                startAccumulatingPlaybackDuration();
                // getAndSet returns the old value atomically: PREPARED, STARTED logs a start, then
                // PAUSED, STARTED logs a resume.
                if (mHasStarted.getAndSet(true) == false) {
                    mPlaybackEventReporter.logPlaybackStartEvent();
                } else {
                    mPlaybackEventReporter.logPlaybackResumeEvent();
                }
                break;
            case PAUSED:
                stopAccumulatingPlaybackDuration();
                mPlaybackEventReporter.logPlaybackPauseEvent();
                break;
            case FINISHED:
                stopAccumulatingPlaybackDuration();
                // FINISHED is reported to the reporter as a pause event.
                mPlaybackEventReporter.logPlaybackPauseEvent();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlaybackProgress(long startPlaybackTime, long totalPlaybackTime) {
        // Only the start time is passed on; totalPlaybackTime is not used.
        mPlaybackEventReporter.logPlaybackProgress(startPlaybackTime);
    }


    @Override
    public void onMediaAuthorized(PlaybackItem playbackItem, MediaPlaybackProperties mediaPlaybackProperties) {
        mPlaybackEventReporter.logDrmValidationEvent(playbackItem);
    }

    @Override
    public void onLicenseRequested(PlaybackItem playbackItem) {
        mPlaybackEventReporter.logPlaybackLicenseRequested(playbackItem);
    }

    @Override
    public void onLicenseAcquired(PlaybackItem playbackItem) {
        mPlaybackEventReporter.logPlaybackLicenseRetrieved(playbackItem);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Closing the span first makes time played up to the error count toward the total.
        stopAccumulatingPlaybackDuration();
        mPlaybackEventReporter.logErrorEvent(errorInfo);
    }

    @Override
    public void onPlaybackStopped(PlaybackStopReason stopReason, long currentPlaybackTime) {

        stopAccumulatingPlaybackDuration();
        // Reports the running total, for example spans of 10 s and 5 s give 15000 ms.
        mPlaybackEventReporter.logPlaybackTimeEvent(mPlaybackDuration);
    }

    private void startAccumulatingPlaybackDuration() {
        mPlaybackSessionStartTime = SystemClock.elapsedRealtime();
    }

    private void stopAccumulatingPlaybackDuration() {
        // The guard makes repeated stops harmless: after a pause resets the start to 0, a later
        // error or stop adds nothing.
        if (mPlaybackSessionStartTime > 0) {
            mPlaybackDuration += (SystemClock.elapsedRealtime() - mPlaybackSessionStartTime);
            mPlaybackSessionStartTime = 0;
        }
    }

    @Override
    public void onSeekingStateChanged(boolean isSeeking) {
        mPlaybackEventReporter.logPlaybackSeekEvent(isSeeking);
    }

    @Override
    public void onBufferingStateChanged(boolean isBuffering) {
        mPlaybackEventReporter.logPlaybackBufferingEvent(isBuffering);
    }

    @Override
    public void onVariantChanged(VariantSessionInformation currentSessionVariantInfo) {
        mPlaybackEventReporter.logPlaybackVariantChangeEvent(currentSessionVariantInfo);
    }

    @Override
    public void onOutputRouteChanged(VideoRoute oldOutputRoute, VideoRoute newOutputRoute) {
        mPlaybackEventReporter.logPlaybackExternalViewingEvent(oldOutputRoute, newOutputRoute);
    }

    @Override
    public void onSubtitleTrackChanged(SubtitleTrack currentSubtitleTrack) {
        // Subtitle, closed-caption and audio track changes all log the same settings-update event,
        // with no track details.
        mPlaybackEventReporter.logPlaybackSettingsUpdateEvent();
    }

    @Override
    public void onClosedCaptionTrackChanged(ClosedCaptionTrack currentClosedCaptionTrack) {
        mPlaybackEventReporter.logPlaybackSettingsUpdateEvent();
    }

    @Override
    public void onAudioTrackChanged(AudioTrack currentAudioTrack) {
        mPlaybackEventReporter.logPlaybackSettingsUpdateEvent();
    }

    private void initializePlayerProgressMakerLogHelper() {
        // If the controller has been collected, no helper is set and the reporter keeps whatever
        // it had.
        PlaybackController playbackController = mPlaybackControllerRef.get();
        if (playbackController == null) {
            return;
        }

        long initialPlaybackTime = playbackController.getInitialPlaybackTime();
        long duration = playbackController.getDuration();


        long startTime = initialPlaybackTime;
        // An initial time of 0 is treated as unset, so the current position is used instead.
        if (startTime == 0) {
            // no initial playback time set: fall back to the current position
            startTime = playbackController.getCurrentTime();
        }

        PlayerProgressMarkerLogHelper logHelper = null;
        // Live HTTP streams get a marker helper constructed with 300L; other HTTP streams, local
        // files and VIDEO types get percent markers at 25, 50, 75 and 95 from the start time and
        // duration. Any other combination gets no helper.
        if (mMediaSource == MediaSource.HTTP_STREAMING && mMediaType == MediaType.VIDEO_LIVE) {
            logHelper = new PlaybackProgressMarkerLogHelper(300L);
        } else if (mMediaSource == MediaSource.LOCAL_FILE_SYSTEM || mMediaType == MediaType.VIDEO || mMediaSource == MediaSource.HTTP_STREAMING) {
            logHelper = new PlaybackProgressPercentLogHelper(startTime, duration, null,
                    (byte) 25,
                    (byte) 50,
                    (byte) 75,
                    (byte) 95);
        }

        if (logHelper != null) {
            mPlaybackEventReporter.setPlayerProgressMarkerLogHelper(logHelper);
        }
    }
}
