package com.att.android.uverse.tablet.usecase.favorites;

/**
 * Interface to receive retrieved favorite state from the retrieve favorite state use case run.
 */
public interface GetFavoriteStateUseCaseOutputBoundary
{
	/**
	 * Method to be called when favorite state is retrieved by the GetFavoriteStateUseCase.
	 *
	 * @param responseModel
	 * 		Contains the details for the favorite state retrieved.
	 */
	void favoriteStateRetrieved(GetFavoriteStateUseCaseResponseModel responseModel);

	/**
	 * Neither callback below carries a response model, so receivers get no flag or toggle request.
	 */
	void favoriteStateRetrievalFailed();

	void noFavoriteStateAvailable();
}
