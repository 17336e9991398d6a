/*
 * Identifies a non-linear channel tile by external live channel ID and guide placement; equality
 * and hashing use the ID alone.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileEnhancedDetailsArgsVisitor;

/**
 * State for the non linear channel tiles.
 */
public class NonLinearChannelTileEnhancedDetailsArgs implements ChannelTileEnhancedDetailsArgs {

	public int extLiveChannelId;
	public int guidePlacement;

	public NonLinearChannelTileEnhancedDetailsArgs(int extLiveChannelId, int guidePlacement) {
		this.extLiveChannelId = extLiveChannelId;
		this.guidePlacement = guidePlacement;
	}

	@Override
	public <T> T accept(TileEnhancedDetailsArgsVisitor<T> tileEnhancedDetailsArgsVisitor){
		return tileEnhancedDetailsArgsVisitor.visit(this);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof NonLinearChannelTileEnhancedDetailsArgs)) return false;

		NonLinearChannelTileEnhancedDetailsArgs that = (NonLinearChannelTileEnhancedDetailsArgs) o;

		// guidePlacement is ignored, so two objects with ID 7 and placements 1 and 2 are equal;
		// null fails the instanceof check and returns false.
		return extLiveChannelId == that.extLiveChannelId;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: ID 5 gives 155; keep the public ID unchanged while the object is
		// used as a hash key.
		return extLiveChannelId * 31;
	}
}
