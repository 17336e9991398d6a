/*
 * Value object for a linear channel tile: equality and hash use only the tuner position, and
 * accept dispatches to the visitor's overload for this type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;

/**
 * State for the linear channel tiles: the channel's tuner position.
 */
public class LinearChannelTileEnhancedDetailsArgs implements ChannelTileEnhancedDetailsArgs {

	/**
	 * Public and mutable; changing it after the object is placed in a hash set or map breaks
	 * lookups.
	 */
	public int tunerPosition;

	public LinearChannelTileEnhancedDetailsArgs(int tunerPosition) {
		this.tunerPosition = tunerPosition;
	}

	@Override
	public <T> T accept(TileEnhancedDetailsArgsVisitor<T> tileEnhancedDetailsArgsVisitor) {
		return tileEnhancedDetailsArgsVisitor.visit(this);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// instanceof lets a subclass instance compare equal to this class.
		if (!(o instanceof LinearChannelTileEnhancedDetailsArgs)) return false;
		return tunerPosition == ((LinearChannelTileEnhancedDetailsArgs) o).tunerPosition;
	}

	@Override
	public int hashCode() {
		// Consistent with equals, since equal positions give equal hashes; position 5 gives 155.
		return tunerPosition * 31;
	}
}
