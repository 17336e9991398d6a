package com.att.android.uverse.tablet.usecase.favorites;

/**
 * Interface to receive retrieved favorite channels from the retrieve favorite channels use case run.
 */
public interface GetFavoriteChannelsOutputBoundary
{
	/**
	 * Method to be called when favorite channels are retrieved by the GetFavoriteChannelsUseCase run.
	 *
	 * @param responseModel
	 * 		Contains the details for the favorite channels retrieved.
	 */
	void onFavoriteChannelsRetrieved(GetFavoriteChannelsUseCaseResponseModel responseModel);
}
