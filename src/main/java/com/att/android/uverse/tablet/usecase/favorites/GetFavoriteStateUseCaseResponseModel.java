/*
 * Holds a favorite flag and a toggle request model as public final fields, each set once by the
 * constructor.
 */
package com.att.android.uverse.tablet.usecase.favorites;

/**
 * Used by {@link GetFavoriteStateUseCase} to convey the results of its run.
 */
public class GetFavoriteStateUseCaseResponseModel
{
	public final boolean isFavorite;
	/**
	 * Stored exactly as passed to the constructor, with no null check.
	 */
	public final FavoriteStateToggleUseCaseRequestModel favoriteStateToggleUseCaseRequestModel;


	public GetFavoriteStateUseCaseResponseModel(boolean isFavorite,
	                                            FavoriteStateToggleUseCaseRequestModel favoriteStateToggleUseCaseRequestModel)
	{
		this.isFavorite = isFavorite;
		this.favoriteStateToggleUseCaseRequestModel = favoriteStateToggleUseCaseRequestModel;
	}
}
