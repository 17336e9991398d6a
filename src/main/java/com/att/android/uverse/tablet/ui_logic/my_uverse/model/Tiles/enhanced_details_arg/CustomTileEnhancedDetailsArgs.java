/*
 * Pairs a titles object with an extra-details object for a custom tile and lets a visitor handle
 * it through the overload declared for this exact type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerExtraDetails;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_action_handlers.custom_tile_handler.CustomTileActionHandlerTitles;

public class CustomTileEnhancedDetailsArgs implements TileEnhancedDetailsArgs{
	/**
	 * Public final fields that callers read directly; the references cannot be replaced after
	 * construction, but this class does not stop changes inside the objects they point to.
	 */
	public final CustomTileActionHandlerTitles customTileActionHandlerTitles;
	public final CustomTileActionHandlerExtraDetails customTileActionHandlerExtraDetails;

	public CustomTileEnhancedDetailsArgs(CustomTileActionHandlerTitles customTileActionHandlerTitles,
										 CustomTileActionHandlerExtraDetails customTileActionHandlerExtraDetails){
		this.customTileActionHandlerTitles = customTileActionHandlerTitles;
		this.customTileActionHandlerExtraDetails = customTileActionHandlerExtraDetails;
	}

	/**
	 * Passing this selects the visit overload for this class at compile time, so the visitor sees
	 * the concrete type without casting.
	 */
	@Override
	public <T> T accept(TileEnhancedDetailsArgsVisitor<T> tileEnhancedDetailsArgsVisitor) {
		return tileEnhancedDetailsArgsVisitor.visit(this);
	}
}
