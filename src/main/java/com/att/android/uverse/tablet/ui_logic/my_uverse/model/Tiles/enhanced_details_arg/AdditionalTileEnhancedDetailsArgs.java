/*
 * Carries an array of featured home-page tiles as one tile's details arguments and hands itself to
 * the matching visitor overload through accept.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;

/**
 * Args for the additional tile
 */
public class AdditionalTileEnhancedDetailsArgs implements TileEnhancedDetailsArgs
{
	/**
	 * Keeps the caller's array reference itself, so later edits to that array show through here.
	 */
	public HomePageFeaturedTile[] tiles;
	public AdditionalTileEnhancedDetailsArgs(HomePageFeaturedTile[] homePageFeaturedTiles)
	{
		this.tiles = homePageFeaturedTiles;
	}

	@Override
	public <T> T accept(TileEnhancedDetailsArgsVisitor<T> tileEnhancedDetailsArgsVisitor)
	{
		return tileEnhancedDetailsArgsVisitor.visit(this);
	}
}
