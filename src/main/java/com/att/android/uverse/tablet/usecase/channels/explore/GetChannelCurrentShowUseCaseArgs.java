package com.att.android.uverse.tablet.usecase.channels.explore;

/**
 * Describes the input args for retrieving a channel's current show.
 */
public interface GetChannelCurrentShowUseCaseArgs {
	
	<R> R accept(GetChannelCurrentShowUseCaseArgsVisitor<R> aGetChannelCurrentShowUseCaseArgsVisitor);
}
