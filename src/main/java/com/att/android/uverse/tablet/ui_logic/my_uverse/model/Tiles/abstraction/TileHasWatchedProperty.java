/*
 * Declares a tile property supplying a VOD identifier, with the same signature as
 * TileWatchedProperty.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.vod.identifier.VODIdentifier;

public interface TileHasWatchedProperty
{
    VODIdentifier getVODIdentifier();
}
