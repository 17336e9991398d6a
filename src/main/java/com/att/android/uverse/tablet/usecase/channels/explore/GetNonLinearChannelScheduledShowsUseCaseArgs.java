/*
 * Immutable holder for the four values that identify a non-linear channel when its scheduled shows
 * are requested. accept hands this object to visitor.visit, so the visitor receives the concrete
 * type and its result is returned unchanged.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

public class GetNonLinearChannelScheduledShowsUseCaseArgs implements GetChannelScheduledShowsUseCaseArgs {

    private final int channelProviderFlags;
    private final String channelName;
    private final int placement;
    private final int extChannelLiveId;


    public GetNonLinearChannelScheduledShowsUseCaseArgs(int channelProviderFlags, String channelName, int placement, int extChannelLiveId) {
        this.channelProviderFlags = channelProviderFlags;
        this.channelName = channelName;
        this.placement = placement;
        this.extChannelLiveId = extChannelLiveId;
    }


    public int getChannelProviderFlags() {
        return channelProviderFlags;
    }


    public String getChannelName() {
        return channelName;
    }


    public int getPlacement() {
        return placement;
    }


    public int getExtChannelLiveId() {
        return extChannelLiveId;
    }


    @Override
    public <T> T accept(GetChannelScheduledShowsUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
