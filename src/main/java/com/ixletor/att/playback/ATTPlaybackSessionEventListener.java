/*
 * Callbacks for session-level playback events: variant switches, buffered range updates, timed
 * metadata, seek requests and the resolved playback URL.
 */
package com.ixletor.att.playback;

import com.ixletor.vstb.exposed.player.v4.info.definition.BufferedRange;
import com.ixletor.vstb.exposed.player.v4.info.metadata.MetaTagInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;

/**
 * A listener interface for playback session related events.
 */
public interface ATTPlaybackSessionEventListener {

    void onVariantChanged(VariantSessionInformation variantSessionInformation);

    void onPlaybackBufferedDurationChanged(BufferedRange bufferedRange);

    void onTimedMetaDataAvailable(MetaTagInformation tagInformation);

    /**
     * Position of the requested seek, in milliseconds.
     */
    void onSeekRequested(long positionInMs);

    void onPlaybackURLObtained(String formattedURLString);
}
