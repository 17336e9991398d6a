/*
 * Wraps one int show id as explore arguments, and is equal to and hashed like any other instance
 * that holds the same id.
 */
package com.att.android.uverse.tablet.usecase.explore;

public class DecentralizeExploreByShowIdUseCaseArgs extends DecentralizeExploreUseCaseArgs {

    final int showId;

    public DecentralizeExploreByShowIdUseCaseArgs(int showId) {
        this.showId = showId;
    }

    @Override
    public <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DecentralizeExploreByShowIdUseCaseArgs that = (DecentralizeExploreByShowIdUseCaseArgs) o;

        return showId == that.showId;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps hashCode consistent with equals, which compares only
        // showId.
        return showId;
    }
}
