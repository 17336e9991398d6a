/*
 * Declares a tile property supplying the arguments for looking up how much of a show has been
 * watched.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;

public interface TilePercentageWatchedProperty
{
    GetShowPercentageWatchedUseCaseArgs getGetShowPercentageWatchedUseCaseArgs();
}
