/*
 * Explore arguments that carry a whole MRAShow object rather than ids. Equality and hashing look
 * only at the show's ID, so two different show objects with the same ID count as the same
 * arguments.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse.model.MRAShow;

public class DecentralizeExploreFromMRAShowUseCaseArgs extends DecentralizeExploreUseCaseArgs {

    final MRAShow enhancedShowDetails;

    public DecentralizeExploreFromMRAShowUseCaseArgs(MRAShow enhancedShowDetails) {
        this.enhancedShowDetails = enhancedShowDetails;
    }

    @Override
    public <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DecentralizeExploreFromMRAShowUseCaseArgs that = (DecentralizeExploreFromMRAShowUseCaseArgs) o;

        // normalize turns a null ID into 0, so a show with no ID equals one whose ID is 0, and
        // enhancedShowDetails itself must be non-null.
        return normalize(enhancedShowDetails.getShowID()) == normalize(that.enhancedShowDetails.getShowID());
    }

    @Override
    public int hashCode() {
        return normalize(enhancedShowDetails.getShowID());
    }

}
