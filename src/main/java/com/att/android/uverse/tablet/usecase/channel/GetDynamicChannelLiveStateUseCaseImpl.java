/*
 * Decides a dynamic channel's live state. It returns false unless the args say the channel is both
 * available and live. Otherwise the answer comes from whether the show now airing at the channel's
 * position can be streamed via the SDK.
 */
package com.att.android.uverse.tablet.usecase.channel;

import com.att.android.uverse.model.BroadcastListing;

public class GetDynamicChannelLiveStateUseCaseImpl implements GetDynamicChannelLiveStateUseCase {

    private final Dependencies dependencies;

    public GetDynamicChannelLiveStateUseCaseImpl(Dependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public boolean getDynamicChannelLiveState(GetDynamicChannelLiveStateUseCaseArgs args) {

        if (!args.isChanelAvailable) {
            return false;
        }

        if (!args.isChannelLive) {
            return false;
        }

        // Reached only when both flags are true, so the broadcast listing is consulted just for
        // channels that are available and live.
        return dependencies.broadcastListing.getCurrentShowBroadcast(args.channelPosition).isStreamableViaSdk();
    }

    public static class Dependencies {
        
        final BroadcastListing broadcastListing;
        
        public Dependencies (BroadcastListing broadcastListing) {
            this.broadcastListing = broadcastListing;
        }
    }
}
