/*
 * Declares one visit overload per kind of favorite state request. Each request's accept calls
 * visit(this), so the request's own class selects the overload, and a new request kind needs an
 * overload here.
 */
package com.att.android.uverse.tablet.usecase.favorites;

/**
 * Visitor for {@link GetFavoriteStateUseCaseRequestModel}.
 */
public interface GetFavoriteStateUseCaseRequestModelVisitor<R>
{
	R visit(GetFavoriteStateUseCaseRequestModel.NullGetFavoriteStateUseCaseRequestModel nullGetFavoriteStateUseCaseRequestModel);

	R visit(GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel);

	R visit(GetShowFavoriteStateUseCaseRequestModel showFavoriteStateUseCaseRequestModel);

	R visit(GetSeriesFavoriteStateUseCaseRequestModel seriesFavoriteStateUseCaseRequestModel);

	R visit(GetCastMemberFavoriteStateUseCaseRequestModel getCastMemberFavoriteStateUseCaseRequestModel);
}
