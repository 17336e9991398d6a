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

/**
 * A {@link PlaybackControllerListener} that ignores every event; override the ones you need.
 */
public class PlaybackControllerListenerModel implements PlaybackControllerListener {

    @Override
    public void onMediaAuthorized(PlaybackItem playbackItem, MediaPlaybackProperties mediaPlaybackProperties) {
    }

    @Override
    public void onLicenseRequested(PlaybackItem playbackItem) {
    }

    @Override
    public void onLicenseAcquired(PlaybackItem playbackItem) {
    }

    @Override
    public void onHttpResponse(String location, String etag) {
    }

    @Override
    public void onStateChanged(PlaybackControllerState playbackControllerState) {
    }

    @Override
    public void onStreamInformationUpdate(StreamInformation streamInformation) {
    }

    @Override
    public void onSeekingStateChanged(boolean isSeeking) {
    }

    @Override
    public void onPlaybackProgress(long currentTime, long duration) {
    }

    @Override
    public void onPlaybackStopped(PlaybackStopReason playbackStopReason, long currentTimeSnapshot) {
    }

    @Override
    public void onBufferingStateChanged(boolean isBuffering) {
    }

    @Override
    public void onError(ErrorInfo error) {
    }

    @Override
    public void onMinorError(PlaybackMinorError error) {
    }

    @Override
    public void onVariantChanged(VariantSessionInformation variantSessionInformation) {
    }

    @Override
    public void onMediaDescriptorAvailable(MediaPlaylist mediaPlaylist) {
    }

    @Override
    public void onNetworkInformationUpdated(NetworkInformation networkInformation) {
    }

    @Override
    public void onPlaybackRateChanged(float rate) {
    }

    @Override
    public void onPlaybackBufferedDurationChanged(BufferedRange rangeInfo) {
    }

    @Override
    public void onAudioTrackChanged(AudioTrack audioTrack) {
    }

    @Override
    public void onClosedCaptionTrackAvailable() {
    }

    @Override
    public void onClosedCaptionTrackChanged(ClosedCaptionTrack closedCaptionTrack) {
    }

    @Override
    public void onSubtitleTrackChanged(SubtitleTrack subtitleTrack) {
    }

    @Override
    public void onTimedMetaDataAvailable(MetaTagInformation metaTagInformation) {
    }

    @Override
    public void onOutputRouteChanged(VideoRoute previousRoute, VideoRoute currentRoute) {
    }

    @Override
    public void onAdSessionStarted(AdSession adSession) {
    }

    @Override
    public void onAdSessionEnded(AdSession adSession) {
    }

    @Override
    public void onAdSessionAborted(AdSession adSession) {
    }

    @Override
    public void onVideoScaleModeChanged(VideoScalingMode videoScalingMode) {
    }

    @Override
    public void onHDMIPlugStateChanged(boolean isPlugged) {
    }
}
