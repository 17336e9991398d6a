/*
 * Double dispatch over the three percentage-watched argument kinds, so each caller handles the
 * null, show and episode cases with one typed result.
 */
package com.att.android.uverse.tablet.usecase.recents;

public interface GetShowPercentageWatchedUseCaseArgsVisitor<T> {

    T visit(GetShowPercentageWatchedUseCaseArgs.NullGetShowPercentageWatchedUseCaseArgs nullGetShowPercentageWatchedUseCaseArgs);

    T visit(GetVODShowPercentageWatchedUseCaseArgs getVODShowPercentageWatchedUseCaseArgs);

    T visit(GetVODEpisodePercentageWatchedUseCaseArgs getVODEpisodePercentageWatchedUseCaseArgs);
}
