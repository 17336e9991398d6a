/*
 * Builds and holds a cast-member entry for a search-result list, layered on the cast-member tile
 * base class, which receives the enhanced-details args, the name and the role through super. The
 * nested Builder gathers values, with the image URL provider and enhanced-details args kept in its
 * base builder, and build() passes them all to the constructor in one call. After construction
 * only the list position can change, through setPosition. Callers that walk mixed result types
 * reach this concrete type through accept, and favorite lookups use the cast-member request model,
 * exposed under the general request-model type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileFavoriteProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileSpanishProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.CastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.GetCastMemberFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseRequestModel;

public class SearchResultCastMemberTile extends CastMemberTile implements SearchResultTile, TileFavoriteProperty, TileSpanishProperty
{
	private final TileImageUrlProvider tileImageUrlProvider;
	/**
	 * Index of this tile in the result list; no constructor argument sets it, so it reads 0 until
	 * setPosition is called.
	 */
	private int _position;
	private final GetCastMemberFavoriteStateUseCaseRequestModel getCastMemberFavoriteStateUseCaseRequestModel;
	private FavoriteableItem favoritebleItem;

	public SearchResultCastMemberTile(TileImageUrlProvider tileImageUrlProvider, TileEnhancedDetailsArgs tileEnhancedDetailsArgs, String castMemberName,
									   String castMemberRole,
									   GetCastMemberFavoriteStateUseCaseRequestModel getCastMemberFavoriteStateUseCaseRequestModel,FavoriteableItem favoritebleItem)
	{
		// The name and role go only to the base tile; this class keeps no copy of them.
		super(tileEnhancedDetailsArgs, castMemberName, castMemberRole);
		this.tileImageUrlProvider = tileImageUrlProvider;
		this.getCastMemberFavoriteStateUseCaseRequestModel = getCastMemberFavoriteStateUseCaseRequestModel;
		this.favoritebleItem = favoritebleItem;
	}

	@Override
	public TileImageUrlProvider getTileImageUrlProvider() { return tileImageUrlProvider; }

	@Override
	public void setPosition(int position) { _position = position; }

	@Override
	public int getPosition() { return _position; }
	
	/**
	 * Hands back the cast-member request model under its general type, so code holding the tile
	 * through an interface can request favorite state without knowing the tile kind.
	 */
	@Override
	public GetFavoriteStateUseCaseRequestModel getGetFavoriteStateUseCaseRequestModel() { return getCastMemberFavoriteStateUseCaseRequestModel; }
	
	/**
	 * Double dispatch: this is statically typed as SearchResultCastMemberTile, so the compiler
	 * picks the visitor's visit method that best fits that type, and that method's result is
	 * returned unchanged.
	 */
	@Override
	public <T> T accept(SearchResultTileVisitor<T> visitor) {	return visitor.visit(this);	}

	@Override
	public FavoriteableItem getFavoritableItem() {return favoritebleItem;	}

	/**
	 * Always false for cast members; no field or builder setter exists to change it.
	 */
	@Override
	public boolean isSpanish() {return false;}
	/**
	 * Fields left unset reach the constructor as null, because build() does no checks; the image
	 * URL provider and enhanced-details args are read from the base builder's fields, so they must
	 * be set through its setters first.
	 */
	public static class Builder extends TileEnhancedDetailsArgsAndImageUrlProviderBuilder<SearchResultCastMemberTile, Builder>
	{
		private String castMemberName;
		private String castMemberRole;
		private GetCastMemberFavoriteStateUseCaseRequestModel getCastMemberFavoriteStateUseCaseRequestModel;
		private FavoriteableItem favoritebleItem;

		public Builder setCastMemberName(String castMemberName){ this.castMemberName = castMemberName;	return this;}
		
		public Builder setRole(String castMemberRole) { this.castMemberRole = castMemberRole; return this; }
		
		public Builder setFavoritebleItem(FavoriteableItem favoritebleItem) { this.favoritebleItem = favoritebleItem; return this; }
		
		public Builder setGetCastMemberFavoriteStateUseCaseRequestModel(	GetCastMemberFavoriteStateUseCaseRequestModel getCastMemberFavoriteStateUseCaseRequestModel) 
		{
			this.getCastMemberFavoriteStateUseCaseRequestModel = getCastMemberFavoriteStateUseCaseRequestModel;
			return this;
		}
		
		/**
		 * Each call creates a new tile from the builder's current values, so one builder can
		 * produce several tiles; position is not a builder value and must be set on the result.
		 */
		@Override
		public SearchResultCastMemberTile build() { return new SearchResultCastMemberTile(tileImageUrlProvider, tileEnhancedDetailsArgs, castMemberName,	castMemberRole,
				getCastMemberFavoriteStateUseCaseRequestModel,favoritebleItem); }
	}
}
