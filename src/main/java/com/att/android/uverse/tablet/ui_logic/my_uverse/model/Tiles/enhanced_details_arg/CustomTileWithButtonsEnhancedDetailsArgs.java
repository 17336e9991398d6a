/*
 * Bundles a titles object with button extra details for a custom tile that shows buttons, and
 * dispatches to the visitor overload for this type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerButtonsExtraDetails;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerTitles;

public class CustomTileWithButtonsEnhancedDetailsArgs implements TileEnhancedDetailsArgs{
	/**
	 * Shares its titles type with CustomTileEnhancedDetailsArgs; the two differ in the
	 * extra-details type and in which visit overload accept selects.
	 */
	public final CustomTileActionHandlerTitles customTileActionHandlerTitles;
	public final CustomTileActionHandlerButtonsExtraDetails customTileActionHandlerButtonsExtraDetails;

	public CustomTileWithButtonsEnhancedDetailsArgs(CustomTileActionHandlerTitles customTileActionHandlerTitles,
													CustomTileActionHandlerButtonsExtraDetails customTileActionHandlerButtonsExtraDetails){
		this.customTileActionHandlerTitles = customTileActionHandlerTitles;
		this.customTileActionHandlerButtonsExtraDetails = customTileActionHandlerButtonsExtraDetails;
	}

	/**
	 * Returns whatever value the chosen visitor overload produces, typed by the visitor's
	 * parameter T.
	 */
	@Override
	public <T> T accept(TileEnhancedDetailsArgsVisitor<T> tileEnhancedDetailsArgsVisitor) {
		return tileEnhancedDetailsArgsVisitor.visit(this);
	}
}
