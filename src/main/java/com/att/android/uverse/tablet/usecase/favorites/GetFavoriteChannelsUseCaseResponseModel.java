package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteChannel;

import java.util.List;

/**
 * Used by {@link GetFavoriteChannelsUseCase} to convey the results of its run.
 */
public class GetFavoriteChannelsUseCaseResponseModel
{
	/**
	 * Holds the given list reference, so later changes by either side show through.
	 */
	private final List<FavoriteChannel> favoriteChannels;

	public GetFavoriteChannelsUseCaseResponseModel(List<FavoriteChannel> favoriteChannels)
	{
		this.favoriteChannels = favoriteChannels;
	}

	public List<FavoriteChannel> getFavoriteChannels() {
		return this.favoriteChannels;
	}
}
