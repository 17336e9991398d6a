/*
 * Holds a linear channel's id and tuner position for a scheduled-shows request and hands itself to
 * the matching visitor method.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

public class GetLinearChannelScheduledShowsUseCaseArgs implements GetChannelScheduledShowsUseCaseArgs {
    private final int channelId;
    private final int tunerPosition;

    public GetLinearChannelScheduledShowsUseCaseArgs(int channelId, int tunerPosition) {
        this.channelId = channelId;
        this.tunerPosition = tunerPosition;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getTunerPosition() {
        return tunerPosition;
    }

    /**
     * Passing this selects, at compile time, the visitor overload for the linear-args type.
     */
    @Override
    public <T> T accept(GetChannelScheduledShowsUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
