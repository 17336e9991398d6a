/*
 * Sentinel explore arguments that carry no data, used for the shared NULL instance.
 */
package com.att.android.uverse.tablet.usecase.explore;

public class NullDecentralizeExploreUseCaseArgs extends DecentralizeExploreUseCaseArgs {

    @Override
    public <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        // Every instance of this exact class is equal to every other, which matches the constant
        // hash of 0.
        if (o == null) return false;
        return o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
