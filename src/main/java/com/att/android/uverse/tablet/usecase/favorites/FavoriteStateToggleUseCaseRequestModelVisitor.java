/*
 * Declares one overload per request type, and each request's accept picks its own overload. R lets
 * a visitor return any result type, with Void used where none is needed.
 */
package com.att.android.uverse.tablet.usecase.favorites;

public interface FavoriteStateToggleUseCaseRequestModelVisitor<R> {
    R visit(ChannelFavoriteStateToggleUseCaseRequestModel requestModel);

    R visit(ShowFavoriteStateToggleUseCaseRequestModel requestModel);

    R visit(SeriesFavoriteStateToggleUseCaseRequestModel requestModel);

    R visit(CastMemberFavoriteStateToggleUseCaseRequestModel requestModel);

    R visit(TeamFavoriteStateToggleUseCaseRequestModel requestModel);
}
