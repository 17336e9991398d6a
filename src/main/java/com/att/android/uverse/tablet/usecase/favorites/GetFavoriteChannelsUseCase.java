package com.att.android.uverse.tablet.usecase.favorites;

/**
 * Interface to retrieve favorite channels.
 */
public interface GetFavoriteChannelsUseCase
{
	/**
	 * Method to retrieve list of favorite channels.
	 *
	 * @param outputBoundary
	 * 		Implementation to receive the favorite channels.
	 */
	void getFavoriteChannels(GetFavoriteChannelsOutputBoundary outputBoundary);
}
