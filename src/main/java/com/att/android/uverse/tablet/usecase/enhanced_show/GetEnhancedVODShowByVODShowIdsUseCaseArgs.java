/*
 * Holds the key for one VOD show lookup: a network id and a show id. equals and hashCode cover
 * both fields, and accept routes the visitor to its overload for this type.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

/**
 * The GetEnhancedShowByVODShowIds UseCase Args: type of IDs to use to fetch the show and episode data.
 */
public class GetEnhancedVODShowByVODShowIdsUseCaseArgs extends GetEnhancedShowUseCaseArgs {

    final int vodNetworkId;
    final String vodShowId;

    public GetEnhancedVODShowByVODShowIdsUseCaseArgs(
            final int vodNetworkId,
            final String vodShowId
    ) {
        this.vodNetworkId = vodNetworkId;
        this.vodShowId = vodShowId;
    }

    @Override
    public <T> T accept(final GetEnhancedShowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The exact class match keeps this type from ever equalling a subclass or a different args
        // type.
        if (o == null || getClass() != o.getClass()) return false;

        final GetEnhancedVODShowByVODShowIdsUseCaseArgs that = (GetEnhancedVODShowByVODShowIdsUseCaseArgs) o;

        if (vodNetworkId != that.vodNetworkId) return false;
        // vodShowId must be non-null; a null show id throws NullPointerException here and in
        // hashCode.
        return vodShowId.equals(that.vodShowId);
    }

    @Override
    public int hashCode() {
        // For network 7, the hash is 7*31 plus the show id's string hash, in int arithmetic.
        int result = vodNetworkId;
        result = 31 * result + vodShowId.hashCode();
        return result;
    }
}
