/*
 * Accumulates statistics for one variant session alongside its VariantSessionInformation. Only
 * updateNetworkInformation changes state: it records the lowest, highest and latest observed
 * bandwidth and treats 0 as "no sample yet". The other update methods and closeUpdates have empty
 * bodies. Buffered duration, watched duration and both dropped frame counts keep their initial 0,
 * because nothing in the class assigns them.
 */
package com.ixletor.vstb.hidden.player.v4.info;

import com.ixletor.vstb.exposed.player.v4.info.playback.NetworkInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.StreamInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionInformation;
import com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics;

public class DefaultVariantSessionStatistics implements VariantSessionStatistics {
    /**
     * Every counter starts at 0 rather than null, so the getters never return null, even before
     * any update.
     */
    private Integer bufferedDuration = 0;
    private Integer droppedDecodedFrames = 0;
    private Integer droppedDisplayableFrames = 0;
    private Integer durationWatched = 0;
    private Integer lastBitrate = 0;
    private Integer maximumBitrate = 0;
    private Integer minimumBitrate = 0;
    private final VariantSessionInformation variantInformation;

    public DefaultVariantSessionStatistics(VariantSessionInformation variantSessionInformation) {
        this.variantInformation = variantSessionInformation;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics
    public VariantSessionInformation getVariantInformation() {
        return this.variantInformation;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics
    public Integer getMinimumObservedBitrate() {
        return this.minimumBitrate;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics
    public Integer getMaximumObservedBitrate() {
        return this.maximumBitrate;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics
    public Integer getLastObservedBitrate() {
        return this.lastBitrate;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics
    public Integer getBufferedDuration() {
        return this.bufferedDuration;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics
    public Integer getDurationWatched() {
        return this.durationWatched;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics
    public Integer getDroppedDecodedFrameCount() {
        return this.droppedDecodedFrames;
    }

    @Override // com.ixletor.vstb.exposed.player.v4.info.playback.VariantSessionStatistics
    public Integer getDroppedDisplayableFrameCount() {
        return this.droppedDisplayableFrames;
    }

    public void updateCurrentTime(Long l) {
    }

    public void updateStreamInformation(StreamInformation streamInformation) {
    }

    public void updateNetworkInformation(NetworkInformation networkInformation) {
        Integer observedBandwidth;
        // A null NetworkInformation or a null observed bandwidth is ignored, and all three
        // bitrates stay unchanged.
        if (networkInformation == null || (observedBandwidth = networkInformation.getObservedBandwidth()) == null) {
            return;
        }
        // A minimum of 0 counts as unset, so the first sample fills it. For example, samples 500,
        // 300 and 800 give minimum 300, maximum 800 and last 800. A sample of 0 is stored, but the
        // next nonzero sample replaces it as the minimum.
        if (this.minimumBitrate.intValue() == 0 || this.minimumBitrate.intValue() > observedBandwidth.intValue()) {
            this.minimumBitrate = observedBandwidth;
        }
        if (this.maximumBitrate.intValue() == 0 || this.maximumBitrate.intValue() < observedBandwidth.intValue()) {
            this.maximumBitrate = observedBandwidth;
        }
        // The last bitrate is replaced on every non-null sample, whatever its size.
        this.lastBitrate = observedBandwidth;
    }

    public void closeUpdates() {
    }
}
