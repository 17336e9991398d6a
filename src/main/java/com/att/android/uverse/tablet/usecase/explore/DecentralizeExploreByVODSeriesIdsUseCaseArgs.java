/*
 * Explore arguments for a VOD series, keyed by an int network id and a string series id. accept
 * hands the instance to the matching visitor method, and two instances are equal when both fields
 * match.
 */
package com.att.android.uverse.tablet.usecase.explore;

public class DecentralizeExploreByVODSeriesIdsUseCaseArgs extends DecentralizeExploreUseCaseArgs {

    final int vodNetworkId;
    final String vodSeriesId;

    public DecentralizeExploreByVODSeriesIdsUseCaseArgs(int vodNetworkId, String vodSeriesId) {
        this.vodNetworkId = vodNetworkId;
        this.vodSeriesId = vodSeriesId;
    }

    @Override
    public <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DecentralizeExploreByVODSeriesIdsUseCaseArgs that = (DecentralizeExploreByVODSeriesIdsUseCaseArgs) o;

        if (vodNetworkId != that.vodNetworkId) return false;
        // vodSeriesId must be non-null here and in hashCode.
        return vodSeriesId.equals(that.vodSeriesId);
    }

    @Override
    public int hashCode() {
        int result = vodNetworkId;
        // Example: network 2, series "a" (hash 97) gives 31*2+97=159.
        result = 31 * result + vodSeriesId.hashCode();
        return result;
    }
}
