/*
 * Holds one team name ID for the team tile and forwards itself to the visitor's overload for this
 * type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;

/**
 * State for the team tile.
 */
public class TeamTileEnhancedDetailsArgs implements TileEnhancedDetailsArgs
{
	/**
	 * Public and not final, so callers may reassign it after construction.
	 */
	public int teamNameId;

	public TeamTileEnhancedDetailsArgs(int id)
	{
		this.teamNameId = id;
	}

	@Override
	public <T> T accept(TileEnhancedDetailsArgsVisitor<T> tileEnhancedDetailsArgsVisitor)
	{
		return tileEnhancedDetailsArgsVisitor.visit(this);
	}
}
