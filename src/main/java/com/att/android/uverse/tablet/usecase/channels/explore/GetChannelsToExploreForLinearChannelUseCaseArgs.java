/*
 * Explore selection args for a linear channel, identified by its tuner position alone. Equality
 * and hashing use only that int, and accept dispatches to the visitor's linear overload.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

public class GetChannelsToExploreForLinearChannelUseCaseArgs extends GetChannelsToExploreUseCaseArgs {
    int tunerPosition;

    public GetChannelsToExploreForLinearChannelUseCaseArgs(int tunerPosition) {

        this.tunerPosition = tunerPosition;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetChannelsToExploreForLinearChannelUseCaseArgs)) return false;

        GetChannelsToExploreForLinearChannelUseCaseArgs that = (GetChannelsToExploreForLinearChannelUseCaseArgs) o;

        return tunerPosition == that.tunerPosition;

    }

    @Override
    public int hashCode() {
        // The tuner position itself is the hash, which agrees with equals comparing only that
        // field.
        return tunerPosition;
    }

    @Override
    public <T> T accept(GetChannelsToExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
