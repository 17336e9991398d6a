package com.att.android.uverse.tablet.usecase.favorites;

/**
 * Interface to retrieve the favorite state for a given object.
 */
public interface GetFavoriteStateUseCase
{
	/**
	 * Method to get favorite state.
	 *
	 * @param requestModel
	 * 		Request details containing the object to retrieve the favorite state for.
	 *
	 * @return Favorite state.
	 */
	FavoriteStatus getFavoriteState(GetFavoriteStateUseCaseRequestModel requestModel);

	/**
	 * Method to set favorite state.
	 *
	 * @param requestModel
	 * 		Request details containing the object to set the favorite state for.
	 */
	void setFavoriteState(GetFavoriteStateUseCaseRequestModel requestModel, FavoriteStatus favoriteStatus);
}
