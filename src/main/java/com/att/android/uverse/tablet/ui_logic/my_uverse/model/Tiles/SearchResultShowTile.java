/*
 * Holds every display value for a show search result itself: the new, watch and live badges, the
 * title, date/time text, rating/channel text and the Spanish flag. It also holds the show
 * favorite-state request model, the explore use-case args, and the favoriteable and
 * notificationable items. Tiles can be created through the public constructor or through the
 * nested Builder, whose base builder supplies the image URL provider and explore args. Only the
 * list position changes after construction. accept lets visitors branch on the show type, and the
 * favorite request model is returned under its show-specific type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileBadgeProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileDateAndTimeProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileFavoriteProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileGetFavoriteStateProperties;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileNotificationProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;

public class SearchResultShowTile implements SearchResultTile, TileBadgeProperties, TileTitleProperty, TileDateAndTimeProperty,
		TileRatingAndChannelInfoProperty, TileDecentralizeExploreUseCaseProperty, TileGetFavoriteStateProperties, TileFavoriteProperty,TileNotificationProperty,TileSpanishProperty {
	private final TileImageUrlProvider tileImageUrlProvider;
	private final boolean isNew;
	private final boolean isWatch;
	private final boolean isLive;
	private final String showTitle;
	private final String dateAndTime;
	private final String ratingAndChannelInfo;
	private final GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel;
	private final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
	/**
	 * Result-list index; 0 until setPosition is called, since the constructor does not set it.
	 */
	private int _position;
	private final FavoriteableItem _favoritableItem;
	private NotificationableItem _notificationableItem;
	private final boolean _isSpanish;
	/**
	 * Public, unlike the series tile constructor. Callers that skip the Builder must keep this
	 * exact order: the three adjacent booleans (isNew, isWatch, isLive) and the three adjacent
	 * Strings can be swapped without the compiler noticing.
	 */
	public SearchResultShowTile(TileImageUrlProvider tileImageUrlProvider, boolean isNew,
			boolean isWatch, boolean isLive, String showTitle,
			String dateAndTime, String ratingAndChannelInfo,
			GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel,
			DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs,FavoriteableItem favoritableItem, NotificationableItem notificationableItem,boolean isSpanish) {
		this.tileImageUrlProvider = tileImageUrlProvider;
		this.isNew = isNew;
		this.isWatch = isWatch;
		this.isLive = isLive;
		this.showTitle = showTitle;
		this.dateAndTime = dateAndTime;
		this.ratingAndChannelInfo = ratingAndChannelInfo;
		this.getShowFavoriteStateUseCaseRequestModel = getShowFavoriteStateUseCaseRequestModel;
		this.decentralizeExploreUseCaseArgs = decentralizeExploreUseCaseArgs;
		_favoritableItem = favoritableItem;
		_notificationableItem = notificationableItem;
		_isSpanish = isSpanish;
	}

	/////////////////////////////
	// getters

	@Override
	public TileImageUrlProvider getTileImageUrlProvider() {return tileImageUrlProvider;}

	@Override
	public void setPosition(int position) { _position = position; }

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
	public FavoriteableItem getFavoritableItem() { return _favoritableItem; }
	
	@Override
	public String getRatingAndChannelInfo() { return ratingAndChannelInfo; }

	/**
	 * Covariant override: callers holding a SearchResultShowTile get the show-specific model with
	 * no cast, while callers that go through an interface see the type that interface declares.
	 */
	@Override
	public GetShowFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() { return getShowFavoriteStateUseCaseRequestModel; }

	/**
	 * The compiler picks the visitor's visit method that best fits SearchResultShowTile, so each
	 * visitor gets a separate branch for shows.
	 */
	@Override
	public <T> T accept(SearchResultTileVisitor<T> visitor) { return visitor.visit(this);  }

	@Override
	public DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs() {	return decentralizeExploreUseCaseArgs; }

	/**
	 * Returns the index last given to setPosition, or 0 if it was never called.
	 */
	@Override
	public int getPosition() { return _position;	}

	@Override
	public NotificationableItem getNotificationableItem() {	return _notificationableItem; }

	/**
	 * Set from the builder's isSpanish, which stays false unless setIsSpanish is called.
	 */
	@Override
	public boolean isSpanish() {return _isSpanish;}

	/////////////////////////////
	// builder
	public static class Builder extends TileDecentralizeExploreUseCaseArgsAndImageUrlProviderBuilder<SearchResultShowTile, Builder>	{
		private boolean isNew;
		private boolean isWatch;
		private boolean isLive;
		private boolean isSpanish;
		private String showTitle;
		private String dateAndTime;
		private String ratingAndChannelInfo;
		private GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel;
		private FavoriteableItem _favoritableItem;
		private NotificationableItem _notificationableItem;


		public Builder setIsNew(boolean isNew) { this.isNew = isNew; return this; }

		public Builder setIsWatch(boolean isWatch) { this.isWatch = isWatch; return this; }

		public Builder setIsLive(boolean isLive) { this.isLive = isLive; return this; }

		public Builder setIsSpanish(boolean isSpanish) { this.isSpanish = isSpanish; return this; }

		public Builder setShowTitle(String showTitle) {	this.showTitle = showTitle; return this; }

		public Builder setDateAndTime(String dateAndTime) { this.dateAndTime = dateAndTime;	return this; }

		public Builder setRatingAndChannelInfo(String ratingAndChannelInfo) { this.ratingAndChannelInfo = ratingAndChannelInfo;  return this;	 }

		/**
		 * The model kept here is later returned with its show-specific type by
		 * getGetFavoriteStateUseCaseRequestModel.
		 */
		public Builder setGetShowFavoriteStateUseCaseRequestModel(GetShowFavoriteStateUseCaseRequestModel getShowFavoriteStateUseCaseRequestModel) {
			this.getShowFavoriteStateUseCaseRequestModel = getShowFavoriteStateUseCaseRequestModel;	 return this;	 }

		/**
		 * Becomes the tile's favoriteable item; null if this is never called.
		 */
		public Builder setFavoritableItem(FavoriteableItem favoriteableItem) { _favoritableItem = favoriteableItem;	return this;	 }

		/**
		 * Becomes the tile's notificationable item; null if this is never called.
		 */
		public Builder setNotificationableItem(	NotificationableItem notificationableItem) { _notificationableItem = notificationableItem;	 return this; }
		
		/**
		 * Each call produces a new tile from the current values, so the builder can be reused;
		 * position must be set on the returned tile.
		 */
		@Override
		public SearchResultShowTile build() { return new SearchResultShowTile(tileImageUrlProvider, isNew, isWatch, isLive,
					showTitle, dateAndTime, ratingAndChannelInfo,
					getShowFavoriteStateUseCaseRequestModel,
					decentralizeExploreUseCaseArgs,_favoritableItem, _notificationableItem,isSpanish);
		}
	}

}
