/*
 * Read-only view of the player's last network load: player state, data spec, bandwidth figures,
 * the selected format's id, bitrate, codecs and MIME types, and the load's timing and byte count.
 */
package com.ixletor.vstb.exposed.player.v4.info.playback;

/**
 * What the player reports of its last media load over the network.
 */
public interface NetworkInformation {

    String getPlayerState();

    String getDataSpec();

    /**
     * Boxed Integer, so callers must allow for null, unlike the primitive long from
     * getBandwidthEstimate.
     */
    @Deprecated
    Integer getObservedBandwidth();

    long getBandwidthEstimate();

    String getDataType();

    String getTrackType();

    String getSelectionReason();

    String getFormatInformation();

    String getFormatId();

    int getFormatBitrate();

    String getFormatCodecs();

    String getFormatContainerMimeType();

    String getFormatSampleMimeType();

    long getMediaStartTimeMs();

    long getMediaEndTimeMs();

    long getElapsedRealtimeMs();

    long getLoadDurationMs();

    long getBytesLoaded();
}
