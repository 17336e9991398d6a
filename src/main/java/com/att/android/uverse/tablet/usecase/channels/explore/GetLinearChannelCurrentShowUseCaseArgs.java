/*
 * Current-show args for a linear channel, holding only its tuner position, which the explore use
 * case fills from the channel's tuner position; accept routes to the visitor's linear overload.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

public class GetLinearChannelCurrentShowUseCaseArgs implements GetChannelCurrentShowUseCaseArgs {
    /**
     * Package-private and final, so classes in this package can read it but it cannot change after
     * construction.
     */
    final int channelTunerPosition;

    public GetLinearChannelCurrentShowUseCaseArgs(int channelTunerPosition) {
        this.channelTunerPosition = channelTunerPosition;
    }

    @Override
    public <R> R accept(GetChannelCurrentShowUseCaseArgsVisitor<R> visitor) {
        return visitor.visit(this);
    }
}
