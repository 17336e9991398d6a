/*
 * Holds the key for one VOD episode lookup: a network id, a series id and a show id. Two instances
 * are equal only when all three match, so equal requests compare alike in hash-based collections.
 * accept sends the visitor to its overload for this type.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

/**
 * The GetEnhancedShowByVODEpisodeIds UseCase Args:
 *  type of IDs to use to fetch the show and episode data.
 */
public class GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs extends GetEnhancedShowUseCaseArgs {

    final int vodNetworkId;
    final String vodSeriesId;
    final String vodShowId;

    public GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs(final int vodNetworkId,
                                                           final String vodSeriesId,
                                                           final String vodShowId) {
        this.vodNetworkId = vodNetworkId;
        this.vodSeriesId = vodSeriesId;
        this.vodShowId = vodShowId;
    }

    /**
     * Double dispatch picks the visitor overload for this exact type, so no instanceof checks are
     * needed.
     */
    @Override
    public <T> T accept(final GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass test means a subclass instance is never equal to this type.
        if (o == null || getClass() != o.getClass()) return false;

        final GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs that = (GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs) o;

        if (vodNetworkId != that.vodNetworkId) return false;
        // Both string ids must be non-null; a null series id or show id throws
        // NullPointerException in equals and in hashCode.
        if (!vodSeriesId.equals(that.vodSeriesId)) return false;
        return vodShowId.equals(that.vodShowId);
    }

    @Override
    public int hashCode() {
        // This is the usual 31-multiplier fold. For network 5, the result is (5*31 +
        // seriesHash)*31 + showHash, in int arithmetic that may wrap on overflow.
        int result = vodNetworkId;
        result = 31 * result + vodSeriesId.hashCode();
        result = 31 * result + vodShowId.hashCode();
        return result;
    }
}
