/*
 * Explore arguments for a VOD episode, identified by an int network id plus series and show string
 * ids. accept hands the instance to the matching visitor method, and equality and hashing use all
 * three fields.
 */
package com.att.android.uverse.tablet.usecase.explore;

public class DecentralizeExploreByVODEpisodeIdsUseCaseArgs extends DecentralizeExploreUseCaseArgs {

    final int vodNetworkId;
    final String vodSeriesId;
    final String vodShowId;

    public DecentralizeExploreByVODEpisodeIdsUseCaseArgs(int vodNetworkId, String vodSeriesId, String vodShowId) {
        this.vodNetworkId = vodNetworkId;
        this.vodSeriesId = vodSeriesId;
        this.vodShowId = vodShowId;
    }

    @Override
    public <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DecentralizeExploreByVODEpisodeIdsUseCaseArgs that = (DecentralizeExploreByVODEpisodeIdsUseCaseArgs) o;

        if (vodNetworkId != that.vodNetworkId) return false;
        // Both string ids must be non-null, because equals and hashCode call methods on them
        // directly.
        if (!vodSeriesId.equals(that.vodSeriesId)) return false;
        return vodShowId.equals(that.vodShowId);

    }

    @Override
    public int hashCode() {
        int result = vodNetworkId;
        // Standard 31-multiplier mix: network 5, series "a" (hash 97), show "b" (hash 98) gives 5,
        // then 31*5+97=252, then 31*252+98=7910.
        result = 31 * result + vodSeriesId.hashCode();
        result = 31 * result + vodShowId.hashCode();
        return result;
    }
}
