/*
 * Wraps a series id as explore input, dispatches to the matching visitor overload, and compares
 * and hashes by that id alone.
 */
package com.att.android.uverse.tablet.usecase.explore;

public class DecentralizeExploreBySeriesIdUseCaseArgs extends DecentralizeExploreUseCaseArgs {

    final int seriesId;

    public DecentralizeExploreBySeriesIdUseCaseArgs(int seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DecentralizeExploreBySeriesIdUseCaseArgs that = (DecentralizeExploreBySeriesIdUseCaseArgs) o;

        return seriesId == that.seriesId;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so equal ids always give equal hashes.
        return seriesId;
    }
}
