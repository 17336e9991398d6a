/*
 * Pairs a series with the addedToFavorites flag, which goes to the superclass constructor, and
 * routes accept to the toggle visitor's series overload.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteableSeries;

/**
 * Represents the Series that needs to be modified
 */
public class SeriesFavoriteStateToggleUseCaseRequestModel extends FavoriteStateToggleUseCaseRequestModel
{
	/**
	 * Package-private, so code in this package reads it without a getter.
	 */
	final FavoriteableSeries favoriteableSeries;

	public SeriesFavoriteStateToggleUseCaseRequestModel(FavoriteableSeries favoriteableSeries,
	                                                    boolean addedToFavorites)
	{
		super(addedToFavorites);

		this.favoriteableSeries = favoriteableSeries;
	}

	@Override
	public <R> R accept(FavoriteStateToggleUseCaseRequestModelVisitor<R> visitor)
	{
		return visitor.visit(this);
	}
}
