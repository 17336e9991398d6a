/*
 * Wraps one series as a request for its favorite state, and accept dispatches it to the visitor's
 * series overload. Equality and hash code depend only on the wrapped series.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteableSeries;

public class GetSeriesFavoriteStateUseCaseRequestModel implements GetFavoriteStateUseCaseRequestModel
{
	/**
	 * Package-private with no getter; GetFavoriteStateUseCaseImpl reads it directly.
	 */
	final FavoriteableSeries favoriteableSeries;

	public GetSeriesFavoriteStateUseCaseRequestModel(FavoriteableSeries favoriteableSeries)
	{
		this.favoriteableSeries = favoriteableSeries;
	}

	@Override
	public <R> R accept(GetFavoriteStateUseCaseRequestModelVisitor<R> visitor) {
		return visitor.visit(this);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof GetSeriesFavoriteStateUseCaseRequestModel))
			return false;
		FavoriteableSeries other = ((GetSeriesFavoriteStateUseCaseRequestModel)o).favoriteableSeries;
		// Two requests that both wrap null are equal; otherwise the other request's series
		// equals() decides.
		return other == null ? favoriteableSeries == null : other.equals(favoriteableSeries);
	}

	@Override
	public int hashCode() {
		return favoriteableSeries == null ? 0 : favoriteableSeries.hashCode();
	}
}
