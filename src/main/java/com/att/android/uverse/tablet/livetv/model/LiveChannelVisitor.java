package com.att.android.uverse.tablet.livetv.model;

/**
 * Live channels can be divided primarily into two types: Linear and Non-linear. Please see the comments
 * in the interface ILiveChannel for more information about these two types.
 *
 * A visitor gets the concrete type of a channel without casting (Visitor Pattern).
 */
public interface LiveChannelVisitor<T> {

    /**
     * Implementations call visit(this), so the overload is picked by the channel's interface type
     * without casting.
     */
    T visit(ILiveLinearChannel linearChannel);

    T visit(ILiveNonLinearChannel nonLinearChannel);
}
