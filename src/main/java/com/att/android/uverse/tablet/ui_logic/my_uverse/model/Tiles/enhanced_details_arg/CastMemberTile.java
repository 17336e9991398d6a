/*
 * Abstract, serializable base for cast-member tiles that stores a name, a role and a
 * details-arguments object once at construction and exposes them through the title, role and
 * details-argument property getters.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgsProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRoleProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;

import java.io.Serializable;

public abstract class CastMemberTile implements TileTitleProperty, TileEnhancedDetailsArgsProperty,
		TileRoleProperty, Serializable{

	/**
	 * Final fields, so a tile's values never change after construction.
	 */
	private final TileEnhancedDetailsArgs tileEnhancedDetailsArgs;
	private final String castMemberName;
	private final String castMemberRole;

	/**
	 * The title parameter becomes the cast member's name, which getTitle later returns; null
	 * values are stored as given.
	 */
	public CastMemberTile(final TileEnhancedDetailsArgs tileEnhancedDetailsArgs,
							final String title, final String role){
		this.tileEnhancedDetailsArgs = tileEnhancedDetailsArgs;
		this.castMemberName = title;
		this.castMemberRole = role;
	}

	@Override
	public TileEnhancedDetailsArgs getTileEnhancedDetailsArgs() {
		return tileEnhancedDetailsArgs;
	}

	@Override
	public String getTitle() {
		return castMemberName;
	}

	@Override
	public String getRole() {
		return castMemberRole;
	}
}
