package com.att.android.uverse.tablet.usecase.channels.explore;

/**
 * Describes the input args of the {@link GetChannelScheduledShowsUseCase}'s {@link GetChannelScheduledShowsUseCase#retrieveChannelScheduledShows} method.
 *
 */
public interface GetChannelScheduledShowsUseCaseArgs {
	<T> T accept(GetChannelScheduledShowsUseCaseArgsVisitor<T> aGetChannelScheduledShowsUseCaseArgsVisitor);
}
