package com.ixletor.vstb.plugin.media.player.v4;

import com.ixletor.vstb.exposed.model.content.ContentSubtitleTrack;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackOutputPolicy;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * How one item is to be played: start position, buffering, bitrates, headers, allowed controls
 * and outputs, ads and side-loaded subtitles. A null value leaves the player's default.
 */
public interface MediaPlaybackProperties {

    Boolean getPlaybackControlsAllowed();

    Boolean getClosedCaptionsAllowed();

    List<CuePoint> getAdCuePoints();

    JSONObject getAdAttributes();

    Long getInitialPlaybackTime();

    Long getInitialRequiredBufferDuration();

    Long getMinBufferDuration();

    Long getMaxBufferDuration();

    Long getInitialBufferTimeout();

    Long getRequiredBufferDuration();

    Long getBufferingTimeout();

    Integer getStartupBitrate();

    Integer getMinBitrate();

    Integer getMaxBitrate();

    Map<String, String> getHttpHeaders();

    List<String> getCustomMetaDataTagNames();

    String getAudioTrackLanguage();

    Set<PlaybackOutputPolicy> getOutputPolicies();

    List<ContentSubtitleTrack> getSideLoadedSubtitleTracks();

    Long getNetworkOverallTimeout();
}
