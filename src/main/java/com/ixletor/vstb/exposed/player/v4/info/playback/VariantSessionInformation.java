package com.ixletor.vstb.exposed.player.v4.info.playback;

import com.ixletor.vstb.exposed.model.media.VideoResolution;

import org.json.JSONObject;

/**
 * The variant (bitrate rendition) being played, and when it started.
 */
public interface VariantSessionInformation {

    String getDomain();

    String getSubDomain();

    Integer getBandwidth();

    String getUri();

    VideoResolution getVideoResolution();

    Long getPlaybackStartTimestamp();

    Integer getPlaybackStartOffset();

    JSONObject getAdditionalAttributes();
}
