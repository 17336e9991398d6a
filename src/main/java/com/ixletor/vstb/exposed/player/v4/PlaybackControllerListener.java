/*
 * Callback contract through which a playback controller tells an observer about authorization, DRM
 * licensing, state, progress, seeking, buffering, errors, tracks, ad sessions, output routes and
 * display changes. Implementers must provide every method, because none has a default body.
 */
package com.ixletor.vstb.exposed.player.v4;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.media.playlist.MediaPlaylist;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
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
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;
import com.ixletor.vstb.plugin.media.player.v4.MediaPlaybackProperties;

public interface PlaybackControllerListener {

    /**
     * Delivers the authorized item together with the MediaPlaybackProperties that belong to it.
     */
    void onMediaAuthorized(PlaybackItem playbackItem, MediaPlaybackProperties mediaPlaybackProperties);

    void onLicenseRequested(PlaybackItem playbackItem);

    void onLicenseAcquired(PlaybackItem playbackItem);

    /**
     * Passes the location and the etag as two separate plain strings.
     */
    void onHttpResponse(String location, String etag);

    void onStateChanged(PlaybackControllerState playbackControllerState);

    void onStreamInformationUpdate(StreamInformation streamInformation);

    void onSeekingStateChanged(boolean isSeeking);

    void onPlaybackProgress(long currentTime, long duration);

    /**
     * Carries the stop reason together with a snapshot of the current time taken at the stop.
     */
    void onPlaybackStopped(PlaybackStopReason playbackStopReason, long currentTimeSnapshot);

    void onBufferingStateChanged(boolean isBuffering);

    void onError(ErrorInfo error);

    /**
     * Minor problems use their own PlaybackMinorError type, unlike the ErrorInfo passed to
     * onError.
     */
    void onMinorError(PlaybackMinorError error);

    void onVariantChanged(VariantSessionInformation variantSessionInformation);

    void onMediaDescriptorAvailable(MediaPlaylist mediaPlaylist);

    void onNetworkInformationUpdated(NetworkInformation networkInformation);

    void onPlaybackRateChanged(float rate);

    void onPlaybackBufferedDurationChanged(BufferedRange rangeInfo);

    void onAudioTrackChanged(AudioTrack audioTrack);

    /**
     * Takes no argument, unlike onClosedCaptionTrackChanged, which names the track.
     */
    void onClosedCaptionTrackAvailable();

    void onClosedCaptionTrackChanged(ClosedCaptionTrack closedCaptionTrack);

    void onSubtitleTrackChanged(SubtitleTrack subtitleTrack);

    void onTimedMetaDataAvailable(MetaTagInformation metaTagInformation);

    /**
     * Passes both the previous and the current route, so an observer can compare them without
     * keeping its own copy.
     */
    void onOutputRouteChanged(VideoRoute previousRoute, VideoRoute currentRoute);

    /**
     * Each ad session callback receives the AdSession it concerns.
     */
    void onAdSessionStarted(AdSession adSession);

    void onAdSessionEnded(AdSession adSession);

    void onAdSessionAborted(AdSession adSession);

    void onVideoScaleModeChanged(VideoScalingMode videoScalingMode);

    void onHDMIPlugStateChanged(boolean isPlugged);
}
