/*
 * Callbacks for playback controller events: switches between main and ad context, buffering and
 * seeking flags, controller state, track option changes, scaling mode and stop. Progress and error
 * callbacks come from the parent listener interface.
 */
package com.ixletor.att.playback;

import com.ixletor.att.TrackOption;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackStopReason;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;

/**
 * A listener interface for player and playback related events.
 */
public interface ATTPlaybackControllerListener extends ATTPlayerListener {

    /**
     * Receives MAIN or AD when playback moves between the main content and an ad.
     */
    void onContextChanged(ATTPlayer.PlaybackContext playbackContext);

    void onBufferingStateChanged(boolean state);

    void onSeekingStateChanged(boolean state);

    void onStateChanged(PlaybackControllerState playbackControllerState);

    void onTrackOptionsAvailabilityChanged();

    void onTrackOptionChanged(TrackOption trackOption);

    void onVideoScaleModeChanged(VideoScalingMode videoScaleMode);

    /**
     * Reports why playback stopped along with the position at which it stopped.
     */
    void onPlaybackStopped(PlaybackStopReason reason, long position);
}
