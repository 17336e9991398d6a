package com.att.android.uverse.tablet.usecase.channels.explore;

/**
 * A visitor for {@link GetChannelScheduledShowsUseCaseArgs} to retrieve its specific data.
 * 
 */
public interface GetChannelScheduledShowsUseCaseArgsVisitor <T> {

	/**
	 * A new args type needs a new overload here and in every implementor.
	 */
	T visit(GetLinearChannelScheduledShowsUseCaseArgs aGetLinearChannelScheduledShowsUseCaseArgs);

	T visit(GetNonLinearChannelScheduledShowsUseCaseArgs aGetNonLinearChannelScheduledShowsUseCaseArgs);
}
