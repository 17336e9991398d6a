/*
 * Abstract, serializable base for channel tiles that fixes a title, a combined rating-and-channel
 * text and a details-arguments object at construction, then serves them through the matching
 * property getters.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgsProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileRatingAndChannelInfoProperty;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileTitleProperty;

import java.io.Serializable;

public abstract class ChannelTile implements TileTitleProperty, TileEnhancedDetailsArgsProperty,
		TileRatingAndChannelInfoProperty, Serializable{

	private final TileEnhancedDetailsArgs tileEnhancedDetailsArgs;
	private final String title;
	private final String ratingAndChannelInfo;

	/**
	 * Stores each argument unchanged, including nulls; the rating and channel info arrives as one
	 * prebuilt string.
	 */
	public ChannelTile(final TileEnhancedDetailsArgs tileEnhancedDetailsArgs,
						final String title, final String ratingAndChannelInfo){
		this.tileEnhancedDetailsArgs = tileEnhancedDetailsArgs;
		this.title = title;
		this.ratingAndChannelInfo = ratingAndChannelInfo;
	}

	/**
	 * Returns the same details-arguments object passed to the constructor, so callers can dispatch
	 * on it through its accept method.
	 */
	@Override
	public TileEnhancedDetailsArgs getTileEnhancedDetailsArgs() {
		return tileEnhancedDetailsArgs;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getRatingAndChannelInfo(){
		return ratingAndChannelInfo;
	}
}
