/*
 * A single-getter interface that lets callers read a tile's DecentralizeExploreUseCaseArgs without
 * knowing its concrete type.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles;

import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;

public interface TileDecentralizeExploreUseCaseProperty {

     DecentralizeExploreUseCaseArgs getDecentralizeExploreUseCaseArgs();
}
