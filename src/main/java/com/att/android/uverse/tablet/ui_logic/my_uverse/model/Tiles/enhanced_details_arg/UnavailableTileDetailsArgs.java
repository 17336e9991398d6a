/*
 * Carries no data; its type alone tells the visitor which case applies, via the overload accept
 * selects.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;

public class UnavailableTileDetailsArgs implements TileEnhancedDetailsArgs
{
	@Override
	public <T> T accept(TileEnhancedDetailsArgsVisitor<T> tileEnhancedDetailsArgsVisitor)
	{
		return tileEnhancedDetailsArgsVisitor.visit(this);
	}
}
