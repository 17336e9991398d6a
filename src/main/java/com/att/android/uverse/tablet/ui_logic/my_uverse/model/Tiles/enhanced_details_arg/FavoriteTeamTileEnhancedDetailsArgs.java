/*
 * Holds a single integer name ID for the favorite team tile and sends itself to the visitor's
 * matching overload in accept.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;

/**
 * Args for the favorite team tile.
 */
public class FavoriteTeamTileEnhancedDetailsArgs implements TileEnhancedDetailsArgs
{
	/**
	 * Final and public, read directly by callers; the constructor stores the value without any
	 * range check.
	 */
	public final int _nameId;
	public FavoriteTeamTileEnhancedDetailsArgs(int nameId)
	{
		_nameId= nameId;
	}

	@Override
	public <T> T accept(TileEnhancedDetailsArgsVisitor<T> tileEnhancedDetailsArgsVisitor) {
		return tileEnhancedDetailsArgsVisitor.visit(this);
	}
}
