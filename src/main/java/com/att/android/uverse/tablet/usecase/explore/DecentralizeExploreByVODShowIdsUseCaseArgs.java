/*
 * Explore arguments for a VOD show, keyed by an int network id and a string show id. accept hands
 * the instance to the matching visitor method, and equality and hashing use both fields.
 */
package com.att.android.uverse.tablet.usecase.explore;

public class DecentralizeExploreByVODShowIdsUseCaseArgs extends DecentralizeExploreUseCaseArgs {

    final int vodNetworkId;
    final String vodShowId;

    public DecentralizeExploreByVODShowIdsUseCaseArgs(int vodNetworkId, String vodShowId) {
        this.vodNetworkId = vodNetworkId;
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

        DecentralizeExploreByVODShowIdsUseCaseArgs that = (DecentralizeExploreByVODShowIdsUseCaseArgs) o;

        if (vodNetworkId != that.vodNetworkId) return false;
        // vodShowId must be non-null, since equals and hashCode call methods on it.
        return vodShowId.equals(that.vodShowId);
    }

    @Override
    public int hashCode() {
        int result = vodNetworkId;
        // Example: network 1, show "b" (hash 98) gives 31*1+98=129.
        result = 31 * result + vodShowId.hashCode();
        return result;
    }
}
