/*
 * Wraps one show as a request for its favorite state, and accept routes it to the visitor's show
 * overload. Two requests are equal exactly when their shows are, with null matching null.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteableShow;

public class GetShowFavoriteStateUseCaseRequestModel implements GetFavoriteStateUseCaseRequestModel
{
	final FavoriteableShow favoriteableShow;

	public GetShowFavoriteStateUseCaseRequestModel(FavoriteableShow favoriteableShow)
	{
		this.favoriteableShow = favoriteableShow;
	}

	@Override
	public <R> R accept(GetFavoriteStateUseCaseRequestModelVisitor<R> visitor) {
		return visitor.visit(this);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof GetShowFavoriteStateUseCaseRequestModel))
			return false;
		FavoriteableShow otherShow = ((GetShowFavoriteStateUseCaseRequestModel)o).favoriteableShow;
		return otherShow == null ? favoriteableShow == null : otherShow.equals(favoriteableShow);
	}

	@Override
	public int hashCode() {
		// A null show hashes to 0, keeping hashCode consistent with equals.
		return favoriteableShow == null ? 0 : favoriteableShow.hashCode();
	}
}
