/*
 * Wraps a show id and a series id as explore input, dispatches to the matching visitor overload,
 * and compares by both ids.
 */
package com.att.android.uverse.tablet.usecase.explore;

public class DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs extends DecentralizeExploreUseCaseArgs {
    final int showId;
    final int seriesId;

    public DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs(int showId, int seriesId) {
        this.showId = showId;
        this.seriesId = seriesId;
    }

    @Override
    public <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public int hashCode() {
        // The sum keeps equal instances hashing alike. Swapped pairs collide without being equal:
        // show 3 with series 5 and show 5 with series 3 both hash to 8.
        return showId + seriesId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != getClass()) return false;
        DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs other = (DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs) obj;
        return showId == other.showId && seriesId == other.seriesId;
    }
}
