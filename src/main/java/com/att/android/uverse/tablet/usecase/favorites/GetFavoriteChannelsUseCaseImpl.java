/*
 * Fetches the favorite channel list from the favorite channels provider. When HD filtering is
 * active, it removes in place each entry that is an SD channel with an HD equivalent. It then
 * hands that same list, inside a response model, to the output boundary before getFavoriteChannels
 * returns. A shared visitor decides each removal: linear and non-linear data entries are checked
 * in the duplicated channels provider by tuner position or by id, and the other two channel kinds
 * report false and are kept.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteNonLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteableChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableLinearChannel;
import com.att.android.uverse.model.favorite.FavoriteableNonLinearChannel;
import com.att.android.uverse.repository.channels.DuplicatedChannelsProvider;
import com.att.android.uverse.repository.settings.HDSettings;

import java.util.List;

/**
 *  Implementation of getting favorite channels use case.
 */
public class GetFavoriteChannelsUseCaseImpl implements GetFavoriteChannelsUseCase
{
	private final GetFavoriteChannelsUseCaseImplDependencies dependencies;
	/**
	 * Holds no state of its own and reads dependencies on every visit, so one instance serves
	 * every call.
	 */
	private final FavoriteableChannelVisitor<Boolean> favoriteableChannelVisitor = new FavoriteableChannelVisitor<Boolean>()
	{
		@Override
		public Boolean visit(FavoriteLinearChannelData favoriteLinearChannelData)
		{
			boolean isSdChannelWithHDEquivalent = dependencies.duplicatedChannelsProvider.isLinearSDChannelWithHDEquivalent(favoriteLinearChannelData.getTunerPosition());
			return isSdChannelWithHDEquivalent;
		}

		@Override
		public Boolean visit(FavoriteNonLinearChannelData favoriteNonLinearChannelData)
		{
			boolean isSdChannelWithHDEquivalent = dependencies.duplicatedChannelsProvider.isNonLinearSDChannelWithHDEquivalent(favoriteNonLinearChannelData.getId());
			return isSdChannelWithHDEquivalent;
		}

		// Returning false keeps this kind in the list whatever the HD setting.
		@Override
		public Boolean visit(FavoriteableLinearChannel favoriteableLinearChannel)
		{
			return false;
		}

		@Override
		public Boolean visit(FavoriteableNonLinearChannel favoriteableNonLinearChannel)
		{
			return false;
		}
	};

	public GetFavoriteChannelsUseCaseImpl(GetFavoriteChannelsUseCaseImplDependencies dependencies)
	{
		this.dependencies = dependencies;
	}

	@Override
	public void getFavoriteChannels(GetFavoriteChannelsOutputBoundary outputBoundary)
	{
		// The list is edited in place below, so the provider must return a list that supports
		// remove(int).
		List<FavoriteChannel> favoriteChannels = dependencies.favoriteChannelsProvider.getFavoriteChannels();
		if (dependencies.hdSettings.isHDFilteringActive())
		{
			filterOutSDFavoriteChannelsWithHDEquivalent(favoriteChannels);
		}
		outputBoundary.onFavoriteChannelsRetrieved(new GetFavoriteChannelsUseCaseResponseModel(favoriteChannels));
	}

	private void filterOutSDFavoriteChannelsWithHDEquivalent(List<FavoriteChannel> favoriteChannels)
	{
		// Walks from the end so each removal shifts only entries already checked. For [A, B, C]
		// with A and B removable, index 2 keeps C, index 1 removes B and index 0 removes A,
		// leaving [C]. A forward walk would skip the entry after each removal.
		for (int i = favoriteChannels.size() - 1; i >= 0; --i)
		{
			if (isSDChannelWithHDEquivalent(favoriteChannels.get(i), favoriteableChannelVisitor))
			{
				favoriteChannels.remove(i);
			}
		}
	}

	private boolean isSDChannelWithHDEquivalent(FavoriteChannel favoriteChannel, FavoriteableChannelVisitor<Boolean> favoriteableChannelVisitor)
	{
		return favoriteChannel.accept(favoriteableChannelVisitor);
	}

	/**
	 * Bundles the three collaborators; its package-private fields are read directly by the outer
	 * class and its visitor.
	 */
	public static class GetFavoriteChannelsUseCaseImplDependencies
	{
		final FavoriteChannelsProvider favoriteChannelsProvider;
		final HDSettings hdSettings;
		final DuplicatedChannelsProvider duplicatedChannelsProvider;

		public GetFavoriteChannelsUseCaseImplDependencies(FavoriteChannelsProvider favoriteChannelsProvider,
		                                                  HDSettings hdSettings,
		                                                  DuplicatedChannelsProvider duplicatedChannelsProvider)
		{

			this.favoriteChannelsProvider = favoriteChannelsProvider;
			this.hdSettings = hdSettings;
			this.duplicatedChannelsProvider = duplicatedChannelsProvider;
		}
	}
}
