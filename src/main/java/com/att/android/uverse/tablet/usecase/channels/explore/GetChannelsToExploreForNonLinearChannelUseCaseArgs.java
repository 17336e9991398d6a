/*
 * Explore selection args for a non-linear channel, keyed by an external live id and optionally a
 * guide placement. A placement of -1 means none was given, and the use case then matches on the id
 * alone. Equality and hashing cover both fields, so the same id with different placements gives
 * unequal args.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

public class GetChannelsToExploreForNonLinearChannelUseCaseArgs extends GetChannelsToExploreUseCaseArgs {
    final int guidePlacement;
    final int externalLiveId;

    public GetChannelsToExploreForNonLinearChannelUseCaseArgs(int guidePlacement, int externalLiveId) {
        super();
        this.guidePlacement = guidePlacement;
        this.externalLiveId = externalLiveId;
    }

    public GetChannelsToExploreForNonLinearChannelUseCaseArgs(int externalLiveId) {
        // -1 is the "no placement" marker; the use case matches on placement only when it is above
        // -1.
        this(-1, externalLiveId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetChannelsToExploreForNonLinearChannelUseCaseArgs)) {
            return false;
        }
        GetChannelsToExploreForNonLinearChannelUseCaseArgs that = (GetChannelsToExploreForNonLinearChannelUseCaseArgs) o;
        if (guidePlacement != that.guidePlacement) {
            return false;
        }
        return externalLiveId == that.externalLiveId;
    }

    @Override
    public int hashCode() {
        int result = guidePlacement;
        // Example: placement 2 and id 5 give 31*2+5 = 67, while placement -1 and id 5 give -31+5 =
        // -26.
        result = 31 * result + externalLiveId;
        return result;
    }

    @Override
    public <T> T accept(GetChannelsToExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
