/*
 * Wraps one integer cast ID as the details arguments for a favorite cast-member tile and
 * dispatches to the visitor overload for this type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;

public class FavoriteCastMemberTileEnhancedDetailsArgs implements TileEnhancedDetailsArgs{
	/**
	 * Fixed at construction; any int, including zero or negatives, is stored unchecked.
	 */
	public final int castID;
	public FavoriteCastMemberTileEnhancedDetailsArgs(int castID)
	{
		this.castID = castID;
	}

	@Override
	public <T> T accept(TileEnhancedDetailsArgsVisitor<T> tileEnhancedDetailsArgsVisitor) {
		return tileEnhancedDetailsArgsVisitor.visit(this);
	}
}
