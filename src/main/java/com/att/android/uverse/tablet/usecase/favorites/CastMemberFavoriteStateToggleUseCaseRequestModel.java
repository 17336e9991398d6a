/*
 * Represents a toggle request that names one cast member and whether it should become a favorite.
 * accept double-dispatches to the visitor's cast-member overload, which is how
 * FavoriteStateToggleUseCaseImpl chooses the matching modifier call.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteableCastMember;

public class CastMemberFavoriteStateToggleUseCaseRequestModel extends FavoriteStateToggleUseCaseRequestModel {

    final FavoriteableCastMember favoriteableCastMember;

    public CastMemberFavoriteStateToggleUseCaseRequestModel(FavoriteableCastMember favoriteableCastMember, boolean toFavorite) {
        super(toFavorite);
        this.favoriteableCastMember = favoriteableCastMember;
    }

    @Override
    public <R> R accept(FavoriteStateToggleUseCaseRequestModelVisitor<R> visitor) {
        return visitor.visit(this);
    }

}
