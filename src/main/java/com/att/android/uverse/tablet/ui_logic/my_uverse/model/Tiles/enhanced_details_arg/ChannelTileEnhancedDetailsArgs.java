package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;

/**
 * State for the channel tiles.
 */
public interface ChannelTileEnhancedDetailsArgs extends TileEnhancedDetailsArgs
{
}
