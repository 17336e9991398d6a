/*
 * Declares a tile property that supplies a VOD identifier; favorites tiles inherit it.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

public interface TileWatchedProperty
{
    VODIdentifier getVODIdentifier();
}
