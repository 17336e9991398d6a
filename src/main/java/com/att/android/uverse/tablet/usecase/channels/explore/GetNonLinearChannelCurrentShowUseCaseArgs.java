/*
 * Carries a non-linear channel's provider flags and name, plus optional placement and external
 * live id, for a current-show request, and dispatches itself through the visitor.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

public class GetNonLinearChannelCurrentShowUseCaseArgs implements GetChannelCurrentShowUseCaseArgs {
    /**
     * The fields are package-private with no getters, so only code in this package reads them.
     */
    final int channelProviderFlags;
    final String channelName;
    final int placement;
    final int extChannelLiveId;

    public GetNonLinearChannelCurrentShowUseCaseArgs(int channelProviderFlags, String channelName) {
        this.channelProviderFlags = channelProviderFlags;
        this.channelName = channelName;
        // The two-argument form sets placement and extChannelLiveId to -1. That value is how these
        // requests differ from ones built with the four-argument constructor.
        this.placement = -1;
        this.extChannelLiveId = -1;
    }

    public GetNonLinearChannelCurrentShowUseCaseArgs(int channelProviderFlags, String channelName, int placement, int extChannelLiveId) {
        this.channelProviderFlags = channelProviderFlags;
        this.channelName = channelName;
        this.placement = placement;
        this.extChannelLiveId = extChannelLiveId;
    }

    /**
     * Passing this selects the visitor overload for the non-linear type and returns whatever that
     * visit produces.
     */
    @Override
    public <R> R accept(GetChannelCurrentShowUseCaseArgsVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
