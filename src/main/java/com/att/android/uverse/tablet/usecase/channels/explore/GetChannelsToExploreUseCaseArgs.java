/*
 * Base type for explore selection args. It is Serializable, and equals and hashCode are redeclared
 * abstract so every concrete subclass must define value equality. accept routes to the visitor
 * overload for the concrete type.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import java.io.Serializable;

public abstract class GetChannelsToExploreUseCaseArgs implements Serializable {
    public abstract <T> T accept(GetChannelsToExploreUseCaseArgsVisitor<T> visitor);

    @Override
    public abstract boolean equals(Object obj);

    @Override
    public abstract int hashCode();
}
