/*
 * Holds every display value for a series or series-episode search result itself, instead of
 * inheriting them: the new, watch and live badges, the title, date/time text, rating/channel text
 * and the Spanish flag. It also holds the series favorite-state request model, the explore
 * use-case args, and the favoriteable and notificationable items. The constructor is
 * package-private, so code outside this package creates tiles through the nested Builder, whose
 * base builder supplies the image URL provider and the explore args. Everything except the list
 * position is fixed at construction, and accept lets visitors branch on this concrete type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileDateAndTimeProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileFavoriteProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileNotificationProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;

public class SearchResultSeriesOrSeriesEpisodeTile implements SearchResultTile, TileBadgeProperties, TileTitleProperty,
		TileDateAndTimeProperty, TileRatingAndChannelInfoProperty, TileFavoriteProperty, TileDecentralizeExploreUseCaseProperty,TileNotificationProperty,TileSpanishProperty {
	private final TileImageUrlProvider tileImageUrlProvider;
	private final boolean isNew;
	private final boolean isWatch;
	private final boolean isLive;
	private final String showTitle;
	private final String dateAndTime;
	private final String ratingAndChannelInfo;
	private final GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;
	private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
	/**
	 * Result-list index; it is the only field with a setter, and it stays 0 until setPosition is
	 * called.
	 */
	private int _position;
	private FavoriteableItem _favoritableItem;
	private final NotificationableItem _notificationableItem;
	private final boolean _isSpanish;

	/**
	 * Package-private, so code outside this package must use Builder.build(). The argument order
	 * must match build(): the three adjacent booleans (isNew, isWatch, isLive) and the three
	 * adjacent Strings can be swapped without any compiler error.
	 */
	SearchResultSeriesOrSeriesEpisodeTile(TileImageUrlProvider tileImageUrlProvider, boolean isNew,
			boolean isWatch, boolean isLive, String showTitle,
			String dateAndTime, String ratingAndChannelInfo,
			GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel,
			DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs, FavoriteableItem  favoriteableItem, NotificationableItem notificationableItem,boolean isSpanish) {
		this.tileImageUrlProvider = tileImageUrlProvider;
		this.isNew = isNew;
		this.isWatch = isWatch;
		this.isLive = isLive;
		this.showTitle = showTitle;
		this.dateAndTime = dateAndTime;
		this.ratingAndChannelInfo = ratingAndChannelInfo;
		this.getSeriesFavoriteStateUseCaseRequestModel = getSeriesFavoriteStateUseCaseRequestModel;
		this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
		_favoritableItem = favoriteableItem;
		_notificationableItem = notificationableItem;
		_isSpanish = isSpanish;
	}

	/////////////////////////////
	// getters
	@Override
	public TileImageUrlProvider getTileImageUrlProvider() { return tileImageUrlProvider; }

	@Override
	public void setPosition(int position) { _position = position; }

	@Override
	public int getPosition() { return _position; }

	@Override
	public boolean isNew() { return isNew; }

	@Override
	public boolean isLive() { return isLive; }

	@Override
	public boolean isWatch() { return isWatch; }

	@Override
	public String getTitle() { return showTitle; }

	@Override
	public String getDateAndTime() { return dateAndTime; }

	@Override
	public String getRatingAndChannelInfo() { return ratingAndChannelInfo; }

	/**
	 * Returns the series-specific model under the general request-model type, so favorite-state
	 * code needs no knowledge of series.
	 */
	@Override
	public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() {
		return getSeriesFavoriteStateUseCaseRequestModel;
	}

	/**
	 * Because this is statically a SearchResultSeriesOrSeriesEpisodeTile, the compiler selects the
	 * visitor's visit method that best fits this type, and that method's result is returned
	 * unchanged.
	 */
	@Override
	public <T> T accept(SearchResultTileVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * These are the same explore args the base builder held when build() ran.
	 */
	@Override
	public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() { return decentralizeExploreUseCaseArgs; }

	@Override
	public FavoriteableItem getFavoritableItem() {return _favoritableItem;	}
	
	@Override
	public NotificationableItem getNotificationableItem() { return _notificationableItem;	}

	/**
	 * Taken from the builder's isSpanish flag, which stays false if setIsSpanish is never called.
	 */
	@Override
	public boolean isSpanish() {return _isSpanish;}

	/////////////////////////////
	// builder
	public static class Builder extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<SearchResultSeriesOrSeriesEpisodeTile, Builder> {
		private boolean isNew;
		private boolean isWatch;
		private boolean isLive;
		private boolean isSpanish;
		private String showTitle;
		private String dateAndTime;
		private String ratingAndChannelInfo;
		private GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel;
		private FavoriteableItem _favoritableItem;
		private NotificationableItem _notificationableItem;

		/**
		 * Controls the value returned by isNew(); it is false unless set.
		 */
		public Builder setIsNew(boolean isNew) {
			this.isNew = isNew;
			return this;
		}

		public Builder setIsWatch(boolean isWatch) {
			this.isWatch = isWatch;
			return this;
		}

		public Builder setIsLive(boolean isLive) {
			this.isLive = isLive;
			return this;
		}

		/**
		 * Without this call the tile reports isSpanish() as false.
		 */
		public Builder setIsSpanish(boolean isSpanish) {
			this.isSpanish = isSpanish;
			return this;
		}

		public Builder setShowTitle(String showTitle) {
			this.showTitle = showTitle;
			return this;
		}

		public Builder setDateAndTime(String dateAndTime) {
			this.dateAndTime = dateAndTime;
			return this;
		}

		public Builder setRatingAndChannelInfo(String ratingAndChannelInfo) {
			this.ratingAndChannelInfo = ratingAndChannelInfo;
			return this;
		}

		/**
		 * Supplies the item returned by getFavoritableItem(); left unset, the tile carries null.
		 */
		public Builder setFavoritableItem(FavoriteableItem favoritableItem) {	_favoritableItem = favoritableItem;
			return this;
		}

		public Builder setGetSeriesFavoriteStateUseCaseRequestModel(
				GetSeriesFavoriteStateUseCaseRequestModel getSeriesFavoriteStateUseCaseRequestModel) {
			this.getSeriesFavoriteStateUseCaseRequestModel = getSeriesFavoriteStateUseCaseRequestModel;
			return this;
		}

		/**
		 * Supplies the item returned by getNotificationableItem(); null if never set.
		 */
		public Builder setNotificationableItem(NotificationableItem notificationableItem) {	_notificationableItem = notificationableItem;
			return this;
		}
		
		/**
		 * Each call creates a separate tile from the builder's current values, so reusing the
		 * builder gives several independent tiles; position is not a builder value and must be set
		 * on each result.
		 */
		@Override
		public SearchResultSeriesOrSeriesEpisodeTile build() {
			return new SearchResultSeriesOrSeriesEpisodeTile(tileImageUrlProvider, isNew, isWatch, isLive,
					showTitle, dateAndTime, ratingAndChannelInfo,
					getSeriesFavoriteStateUseCaseRequestModel,
					decentralizeExploreUseCaseArgs, _favoritableItem, _notificationableItem,isSpanish);
		}
	}
}
