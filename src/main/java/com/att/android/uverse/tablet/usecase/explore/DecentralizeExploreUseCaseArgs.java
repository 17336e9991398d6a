/*
 * Serializable root of the explore argument types. Subclasses must route themselves through a
 * visitor and define value equality, and they can use the normalize helpers.
 */
package com.att.android.uverse.tablet.usecase.explore;

import java.io.Serializable;

public abstract class DecentralizeExploreUseCaseArgs implements Serializable {

    /**
     * Shared sentinel that the visitor routes to noDecentralize.
     */
    public static final DecentralizeExploreUseCaseArgs NULL = new NullDecentralizeExploreUseCaseArgs();

    public abstract <T> T accept(DecentralizeExploreUseCaseArgsVisitor<T> visitor);

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    /**
     * Maps a null boxed number to 0 so that ids can be compared and hashed without null checks.
     */
    protected int normalize(Integer num) {
        return (num == null) ? 0 : num;
    }

    protected long normalize(Long num) {
        return (num == null) ? 0 : num;
    }
}
