/*
 * Double-dispatch interface with one visit overload per argument subclass. Each subclass's accept
 * calls the overload for its own type, so callers get type-specific handling without instanceof
 * checks.
 */
package com.att.android.uverse.tablet.usecase.explore;

public interface DecentralizeExploreUseCaseArgsVisitor<T> {

    /**
     * Because every implementation must cover all ten overloads, adding a new argument type forces
     * every visitor to handle it before it compiles.
     */
    T visit(NullDecentralizeExploreUseCaseArgs args);

    T visit(DecentralizeExploreByShowIdUseCaseArgs args);

    T visit(DecentralizeExploreBySeriesIdUseCaseArgs args);

    T visit(DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs args);

    T visit(DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs args);

    T visit(DecentralizeExploreByVODEpisodeIdsUseCaseArgs args);

    T visit(DecentralizeExploreByVODShowIdsUseCaseArgs args);

    T visit(DecentralizeExploreByVODSeriesIdsUseCaseArgs args);

    T visit(DecentralizeExploreFromMRAShowUseCaseArgs args);

    T visit(DecentralizeExploreByDVRShowUseCaseArgs args);
}
