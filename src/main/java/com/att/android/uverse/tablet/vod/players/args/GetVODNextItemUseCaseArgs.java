/*
 * Serializable base of the next-item request args; callers branch on the concrete type through a
 * typed visitor.
 */
package com.att.android.uverse.tablet.vod.players.args;

import java.io.Serializable;

public abstract class GetVODNextItemUseCaseArgs implements Serializable {

    /**
     * Shared null-object instance for when there is no next item to look up.
     */
    public static final GetVODNextItemUseCaseArgs NULL = new NullGetVODNextItemUseCaseArgs();

    public abstract <T> T accept(GetVODNextItemUseCaseArgsVisitor<T> visitor);
}
