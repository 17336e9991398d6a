/*
 * Represents a request to read the favorite state of one cast member, dispatched through
 * GetFavoriteStateUseCaseRequestModelVisitor. Two requests are equal when their cast members are
 * equal, and the hash is the member's hash, so requests work as map keys or can be de-duplicated
 * by item.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteableCastMember;

public class GetCastMemberFavoriteStateUseCaseRequestModel implements GetFavoriteStateUseCaseRequestModel {
    final FavoriteableCastMember favoriteableCastMember;

    public GetCastMemberFavoriteStateUseCaseRequestModel(FavoriteableCastMember favoriteableCastMember) {
        this.favoriteableCastMember = favoriteableCastMember;
    }

    @Override
    public <R> R accept(GetFavoriteStateUseCaseRequestModelVisitor<R> visitor) {
        return visitor.visit(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof GetCastMemberFavoriteStateUseCaseRequestModel)) {
            return false;
        }
        GetCastMemberFavoriteStateUseCaseRequestModel rhs = (GetCastMemberFavoriteStateUseCaseRequestModel) o;
        // Comparison delegates to the cast member's own equals, so the field must be non-null; a
        // null field throws NullPointerException here and in hashCode.
        return rhs.favoriteableCastMember.equals(favoriteableCastMember);
    }

    @Override
    public int hashCode() {
        return favoriteableCastMember.hashCode();
    }
}
