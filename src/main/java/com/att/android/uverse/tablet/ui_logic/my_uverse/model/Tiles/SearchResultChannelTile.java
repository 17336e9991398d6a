/*
 * Builds and holds a channel entry for a search-result list, layered on the channel tile base
 * class, which receives the enhanced-details args, the title and the rating/channel text through
 * super. The nested Builder collects these values, with the image URL provider and
 * enhanced-details args held by its base builder, and build() hands them to the constructor. Only
 * the list position changes after construction. accept lets visitors dispatch on this concrete
 * type, and favorite lookups use the channel request model returned under the general type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileFavoriteProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.ChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;

public class SearchResultChannelTile extends ChannelTile implements SearchResultTile, TileFavoriteProperty, TileSpanishProperty 
{
	private final TileImageUrlProvider tileImageUrlProvider;
	/**
	 * Result-list index; 0 until setPosition is called, since the constructor does not take it.
	 */
	private int _position;
	private final GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel;
	private FavoriteableItem _favoriteableItem;
	
	public SearchResultChannelTile(TileImageUrlProvider tileImageUrlProvider, TileEnhancedDetailsArgs tileEnhancedDetailsArgs, String title,
			String ratingAndChannelInfo, GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel, FavoriteableItem favoriteableItem)
	{
		// The title and rating/channel text are stored by the base tile, not by this class.
		super(tileEnhancedDetailsArgs, title, ratingAndChannelInfo);
		this.tileImageUrlProvider = tileImageUrlProvider;
		this.getChannelFavoriteStateUseCaseRequestModel = getChannelFavoriteStateUseCaseRequestModel;
		_favoriteableItem = favoriteableItem;
	}

	@Override
	public TileImageUrlProvider getTileImageUrlProvider() { return tileImageUrlProvider; }

	@Override
	public void setPosition(int position) { _position = position; }

	@Override
	public int getPosition() { return _position; }
	
	/**
	 * The channel-specific model is widened to the general request-model type, so favorite-state
	 * code can treat every tile kind the same way.
	 */
	@Override
	public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() { return getChannelFavoriteStateUseCaseRequestModel; }
	
	/**
	 * The call resolves at compile time to the visitor's visit method that best fits
	 * SearchResultChannelTile, giving each visitor a separate branch for channels.
	 */
	@Override
	public <T> T accept(SearchResultTileVisitor<T> visitor) {	return visitor.visit(this);	}

	@Override
	public FavoriteableItem getFavoritableItem() {return _favoriteableItem;}

	/**
	 * Fixed at false: the channel tile has no Spanish field and no builder setter for one.
	 */
	@Override
	public boolean isSpanish() {return false;	}

	/**
	 * Strings and references that are never set reach the constructor as null; the image URL
	 * provider and enhanced-details args come from the base builder's fields.
	 */
	public static class Builder extends TileEnhancedDetailsArgsAndImageUrlProviderBuilder<SearchResultChannelTile, Builder>
	{
		private String title;
		private String ratingAndChannelInfo;
		private GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel;
		private FavoriteableItem _favoriteableItem;
		
		public Builder setTitle(String title) { this.title = title; return this; }
		
		/**
		 * Fills the rating-and-channel text that build() passes to the base tile.
		 */
		public Builder setChannelInfo(String ratingAndChannelInfo) { this.ratingAndChannelInfo = ratingAndChannelInfo; return this; }
		
		public Builder setGetChannelFavoriteStateUseCaseRequestModel(	GetChannelFavoriteStateUseCaseRequestModel getChannelFavoriteStateUseCaseRequestModel)
		{
			this.getChannelFavoriteStateUseCaseRequestModel = getChannelFavoriteStateUseCaseRequestModel;
			return this;
		}

		public Builder setFavoriteableItem(FavoriteableItem item) {	_favoriteableItem = item; return this;}
		
		/**
		 * Creates a new tile on each call from the current values; the position must still be set
		 * on the returned tile.
		 */
		@Override
		public SearchResultChannelTile build() { return new SearchResultChannelTile(tileImageUrlProvider, tileEnhancedDetailsArgs,	title, ratingAndChannelInfo,
				getChannelFavoriteStateUseCaseRequestModel, _favoriteableItem); }
	}
}
