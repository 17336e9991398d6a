package com.att.android.uverse.tablet.usecase.channels.explore;

/**
 * A visitor for {@link GetChannelCurrentShowUseCaseArgs} to retrieve its specific data.
 */
public interface GetChannelCurrentShowUseCaseArgsVisitor <R> {
	
	/**
	 * One overload per args type. accept calls the overload that matches its own type.
	 */
	R visit(GetLinearChannelCurrentShowUseCaseArgs aGetLinearChannelCurrentShowUseCaseArgs);
	
	R visit(GetNonLinearChannelCurrentShowUseCaseArgs aGetNonLinearChannelCurrentShowUseCaseArgs);
}
