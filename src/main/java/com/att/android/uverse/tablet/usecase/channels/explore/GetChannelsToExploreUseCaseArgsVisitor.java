/*
 * Double-dispatch target with one overload per concrete args subclass, each returning a result
 * type chosen by the caller.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

public interface GetChannelsToExploreUseCaseArgsVisitor<T> {
    T visit(GetChannelsToExploreForLinearChannelUseCaseArgs argsVisited);
    T visit(GetChannelsToExploreForNonLinearChannelUseCaseArgs argsVisited);
}
