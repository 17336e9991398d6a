/*
 * Pairs a team with the addedToFavorites flag passed to the superclass constructor, and routes
 * accept to the toggle visitor's team overload.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteableTeam;

/**
 * Represents the Team that needs to be modified
 */
public class TeamFavoriteStateToggleUseCaseRequestModel extends FavoriteStateToggleUseCaseRequestModel
{
	/**
	 * Set once from the constructor argument, with no null check.
	 */
	final FavoriteableTeam _favoritableTeam;

	public TeamFavoriteStateToggleUseCaseRequestModel(FavoriteableTeam favoriteableTeam,
	                                                    boolean addedToFavorites)
	{
		super(addedToFavorites);

		_favoritableTeam = favoriteableTeam;
	}

	@Override
	public <R> R accept(FavoriteStateToggleUseCaseRequestModelVisitor<R> visitor)
	{
		return visitor.visit(this);
	}
}
