/*
 * Pairs a show with the addedToFavorites flag handed to the superclass, and routes accept to the
 * toggle visitor's show overload; the show stays package-private with no getter.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteableShow;

public class ShowFavoriteStateToggleUseCaseRequestModel extends FavoriteStateToggleUseCaseRequestModel
{
	final FavoriteableShow favoriteableShow;

	public ShowFavoriteStateToggleUseCaseRequestModel(FavoriteableShow favoriteableShow,
	                                                    boolean addedToFavorites)
	{
		super(addedToFavorites);

		this.favoriteableShow = favoriteableShow;
	}

	@Override
	public <R> R accept(FavoriteStateToggleUseCaseRequestModelVisitor<R> visitor)
	{
		return visitor.visit(this);
	}
}
