/*
 * Reads and writes the favorite state of channels, shows, series and cast members. Reading hands
 * the request model to a visitor that routes each kind to a lookup on the favorite state provider.
 * The null request variant, or a request holding a null item, gets NOT_FAVORITE without a lookup.
 * Writing uses an instanceof chain that calls the matching favorite or unfavorite method on the
 * favorite state modifier. It logs any FavoriteStateModifierException and returns normally, so a
 * failed write reports nothing to the caller.
 */
package com.att.android.uverse.tablet.usecase.favorites;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.model.favorite.FavoriteableCastMember;
import com.att.android.uverse.model.favorite.FavoriteableChannel;
import com.att.android.uverse.model.favorite.FavoriteableSeries;
import com.att.android.uverse.model.favorite.FavoriteableShow;
import com.att.android.uverse.repository.favorites.FavoriteStateModifier;
import com.att.android.uverse.repository.favorites.FavoriteStateModifierException;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;

/**
 * Implementation of get favorite state use case.
 */
public class GetFavoriteStateUseCaseImpl implements GetFavoriteStateUseCase
{
	private final GetFavoriteStateUseCaseImplDependencies dependencies;
	/**
	 * A single instance is reused for every getFavoriteState call; each overload only forwards to
	 * its per-kind helper below.
	 */
	private final GetFavoriteStateUseCaseRequestModelVisitor<FavoriteStatus> getFavoriteStateUseCaseRequestModelVisitor = new GetFavoriteStateUseCaseRequestModelVisitor<FavoriteStatus>()
	{
		@Override
		public FavoriteStatus visit(GetFavoriteStateUseCaseRequestModel.NullGetFavoriteStateUseCaseRequestModel nullGetFavoriteStateUseCaseRequestModel)
		{
			// The null request variant never reaches the provider and always reads as not
			// favorite.
			return notifyNoFavoriteStateAvailable();
		}

		@Override
		public FavoriteStatus visit(GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel)
		{
			return getChannelFavoriteState(getChannelFavoriteStateUseCaseRequestModel);
		}

		@Override
		public FavoriteStatus visit(GetShowFavoriteStateUseCaseRequestModel showFavoriteStateUseCaseRequestModel)
		{
			return getShowFavoriteState(showFavoriteStateUseCaseRequestModel);
		}

		@Override
		public FavoriteStatus visit(GetSeriesFavoriteStateUseCaseRequestModel seriesFavoriteStateUseCaseRequestModel)
		{
			return getSeriesFavoriteState(seriesFavoriteStateUseCaseRequestModel);
		}

		@Override
		public FavoriteStatus visit(GetCastMemberFavoriteStateUseCaseRequestModel getCastMemberFavoriteStateUseCaseRequestModel)
		{
			return getCastMemberFavoriteState(getCastMemberFavoriteStateUseCaseRequestModel);
		}
	};

	public GetFavoriteStateUseCaseImpl(GetFavoriteStateUseCaseImplDependencies dependencies)
	{
		this.dependencies = dependencies;
	}

	@Override
	public FavoriteStatus getFavoriteState(GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel)
	{
		// The request must be a non-null reference; absence is represented by the null request
		// variant, which accept routes to NOT_FAVORITE.
		return getFavoriteStateUseCaseRequestModel.accept(getFavoriteStateUseCaseRequestModelVisitor);
	}

	@Override
	public void setFavoriteState(GetFavoriteStateUseCaseRequestModel getFavoriteStateUseCaseRequestModel, FavoriteStatus status)
	{
		// A null request, or any kind not tested here such as the null request variant, matches no
		// branch, and the call does nothing.
		if (getFavoriteStateUseCaseRequestModel instanceof GetChannelFavoriteStateUseCaseRequestModel)
		{
			GetChannelFavoriteStateUseCaseRequestModel channelFavoriteStateUseCaseRequestModel = (GetChannelFavoriteStateUseCaseRequestModel) getFavoriteStateUseCaseRequestModel;
			FavoriteableChannel favoriteableChannel = channelFavoriteStateUseCaseRequestModel.getFavoriteableChannel();
			try
			{
				// A channel changes only for FAVORITE or NOT_FAVORITE; any other status, including
				// null, leaves the channel untouched.
				if (status == FavoriteStatus.FAVORITE)
				{
					dependencies.favoriteStateModifier.favoriteChannel(favoriteableChannel);
				} else if (status == FavoriteStatus.NOT_FAVORITE)
				{
					dependencies.favoriteStateModifier.unfavoriteChannel(favoriteableChannel);
				}

			} catch (FavoriteStateModifierException favoriteStateModifierException)
			{
				// Logged and not rethrown, so the caller cannot tell the write failed.
				ExceptionLogger.logException(favoriteStateModifierException);
			}
		} else if (getFavoriteStateUseCaseRequestModel instanceof GetShowFavoriteStateUseCaseRequestModel)
		{
			GetShowFavoriteStateUseCaseRequestModel showUseCaseRequestModel = (GetShowFavoriteStateUseCaseRequestModel) getFavoriteStateUseCaseRequestModel;
			// The wrapped item goes to the modifier without the null check that the read path
			// makes.
			FavoriteableShow favoriteableShow = showUseCaseRequestModel.favoriteableShow;
			try
			{
				if (status == FavoriteStatus.FAVORITE)
				{
					dependencies.favoriteStateModifier.favoriteShow(favoriteableShow);
				} else
				{
					// For shows, series and cast members, every status other than FAVORITE
					// unfavorites, null included. For example, a null status unfavorites a show
					// but would leave a channel unchanged.
					dependencies.favoriteStateModifier.unfavoriteShow(favoriteableShow);
				}
			} catch (FavoriteStateModifierException favoriteStateModifierException)
			{
				ExceptionLogger.logException(favoriteStateModifierException);
			}
		} else if (getFavoriteStateUseCaseRequestModel instanceof GetSeriesFavoriteStateUseCaseRequestModel)
		{
			GetSeriesFavoriteStateUseCaseRequestModel seriesUseCaseRequestModel = (GetSeriesFavoriteStateUseCaseRequestModel) getFavoriteStateUseCaseRequestModel;
			FavoriteableSeries favoriteableSeries = seriesUseCaseRequestModel.favoriteableSeries;
			try
			{
				if (status == FavoriteStatus.FAVORITE)
				{
					dependencies.favoriteStateModifier.favoriteSeries(favoriteableSeries);
				} else
				{
					dependencies.favoriteStateModifier.unfavoriteSeries(favoriteableSeries);
				}
			} catch (FavoriteStateModifierException favoriteStateModifierException)
			{
				ExceptionLogger.logException(favoriteStateModifierException);
			}
		} else if (getFavoriteStateUseCaseRequestModel instanceof GetCastMemberFavoriteStateUseCaseRequestModel)
		{
			GetCastMemberFavoriteStateUseCaseRequestModel castMemberUseCaseRequestModel = (GetCastMemberFavoriteStateUseCaseRequestModel) getFavoriteStateUseCaseRequestModel;
			FavoriteableCastMember favoriteableCastMember = castMemberUseCaseRequestModel.favoriteableCastMember;
			try
			{
				if (status == FavoriteStatus.FAVORITE)
				{
					dependencies.favoriteStateModifier.favoriteCastMember(favoriteableCastMember);
				} else
				{
					dependencies.favoriteStateModifier.unfavoriteCastMember(favoriteableCastMember);
				}
			} catch (FavoriteStateModifierException favoriteStateModifierException)
			{
				ExceptionLogger.logException(favoriteStateModifierException);
			}
		}
	}

	/**
	 * Only returns NOT_FAVORITE; no output boundary is called.
	 */
	private FavoriteStatus notifyNoFavoriteStateAvailable()
	{
		return FavoriteStatus.NOT_FAVORITE;
	}

	private FavoriteStatus getChannelFavoriteState(GetChannelFavoriteStateUseCaseRequestModel channelFavoriteStateUseCaseRequestModel)
	{
		// A request wrapping no channel reads as not favorite and keeps null away from the
		// provider; the show, series and cast member helpers below follow the same rule.
		if (channelFavoriteStateUseCaseRequestModel.favoriteableChannel == null)
		{
			return FavoriteStatus.NOT_FAVORITE;
		}
		FavoriteableChannel favoriteableChannel = channelFavoriteStateUseCaseRequestModel.favoriteableChannel;
		// Whatever the provider returns is passed straight back to the caller unchanged.
		return dependencies.favoriteStateProvider.getChannelFavoriteState(favoriteableChannel);
	}

	private FavoriteStatus getShowFavoriteState(GetShowFavoriteStateUseCaseRequestModel showFavoriteStateUseCaseRequestModel)
	{
		if (showFavoriteStateUseCaseRequestModel.favoriteableShow == null)
		{
			return FavoriteStatus.NOT_FAVORITE;
		}
		FavoriteableShow favoriteableShow = showFavoriteStateUseCaseRequestModel.favoriteableShow;
		return dependencies.favoriteStateProvider.getShowFavoriteState(favoriteableShow);
	}

	private FavoriteStatus getSeriesFavoriteState(GetSeriesFavoriteStateUseCaseRequestModel seriesFavoriteStateUseCaseRequestModel)
	{
		if (seriesFavoriteStateUseCaseRequestModel.favoriteableSeries == null)
		{
			return FavoriteStatus.NOT_FAVORITE;
		}
		FavoriteableSeries favoriteableSeries = seriesFavoriteStateUseCaseRequestModel.favoriteableSeries;
		return dependencies.favoriteStateProvider.getSeriesFavoriteState(favoriteableSeries);
	}

	private FavoriteStatus getCastMemberFavoriteState(GetCastMemberFavoriteStateUseCaseRequestModel getCastMemberFavoriteStateUseCaseRequestModel)
	{
		if (getCastMemberFavoriteStateUseCaseRequestModel.favoriteableCastMember == null)
		{
			return FavoriteStatus.NOT_FAVORITE;
		}
		FavoriteableCastMember favoriteableCastMember = getCastMemberFavoriteStateUseCaseRequestModel.favoriteableCastMember;
		return dependencies.favoriteStateProvider.getCastMemberFavoriteState(favoriteableCastMember);
	}

	/**
	 * Groups the read-side provider and the write-side modifier; neither is checked for null here,
	 * so a missing one surfaces only on first use.
	 */
	public static class GetFavoriteStateUseCaseImplDependencies
	{
		/**
		 * Private, yet readable by the outer class because this holder is nested in it.
		 */
		private final FavoriteStateProvider favoriteStateProvider;
		private final FavoriteStateModifier favoriteStateModifier;

		public GetFavoriteStateUseCaseImplDependencies(FavoriteStateProvider favoriteStateProvider,
		                                               FavoriteStateModifier favoriteStateModifier)
		{
			this.favoriteStateProvider = favoriteStateProvider;
			this.favoriteStateModifier = favoriteStateModifier;
		}
	}
}
