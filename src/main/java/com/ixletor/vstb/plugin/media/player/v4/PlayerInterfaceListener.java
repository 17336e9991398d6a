/*
 * Declares the callbacks through which a player reports failures, lifecycle and state changes,
 * playback progress, track and variant changes, metadata, network and stream information, HTTP
 * replies and HDMI plugging. Each callback carries only the value that changed.
 */
package com.ixletor.vstb.plugin.media.player.v4;

import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.definition.VideoScalingMode;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.PlaybackMinorError;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.track.AudioTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.ClosedCaptionTrack;
import com.ixletor.vstb.exposed.player.v4.info.track.SubtitleTrack;
import com.ixletor.vstb.plugin.error.PluginPlayerErrorInfo;

/**
 * Told what a player does.
 */
public interface PlayerInterfaceListener {

    /**
     * Takes a PluginPlayerErrorInfo. Non-fatal problems go through onMinorError with a different
     * type.
     */
    void onFailed(PluginPlayerErrorInfo errorInfo);

    void onMinorError(PlaybackMinorError minorError);

    /**
     * Reports the end of playback with a StopReason, apart from the State changes below.
     */
    void onFinished(PlayerInterface.StopReason stopReason);

    /**
     * Player state, buffering and seeking come through three separate callbacks with three
     * separate enums, so a listener tracks them independently.
     */
    void onStateChanged(PlayerInterface.State state);

    void onBufferingStateChanged(PlayerInterface.BufferState bufferState);

    void onSeekingStateChanged(PlayerInterface.SeekingState seekingState);

    void onPlaybackSpeedChanged(float playbackSpeed);

    void onScaleModeChanged(VideoScalingMode scalingMode);

    /**
     * Sends the current time and the duration together, so a listener can compute progress from
     * one call.
     */
    void onPlaybackProgressChanged(long currentTime, long duration);

    void onPlaybackBufferedDurationChanged(BufferedRange bufferedRange);

    void onAudioTrackChanged(AudioTrack audioTrack);

    void onClosedCaptionTrackChanged(ClosedCaptionTrack closedCaptionTrack);

    /**
     * Takes no argument. It only signals that caption tracks exist; the chosen track arrives
     * through onClosedCaptionTrackChanged.
     */
    void onClosedCaptionTrackAvailable();

    void onSubtitleTrackChanged(SubtitleTrack subtitleTrack);

    void onTimedMetaDataAvailable(MetaTagInformation tagInformation);

    void onMediaDescriptorAvailable(MediaPlaylist descriptor);

    void onVariantChanged(VariantSessionInformation variantInformation);

    void onNetworkInformationUpdated(NetworkInformation networkInformation);

    void onStreamInformationUpdate(StreamInformation streamInformation);

    /**
     * Gives the requested URL and the reply as plain strings.
     */
    void onHttpResponse(String url, String httpReply);

    void onHDMIPlugStateChanged(boolean pluggedIn);
}
