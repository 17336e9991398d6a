/*
 * Combines the custom, multi-tile, unavailable and team callbacks used by home page tiles.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

public interface HomePageTilesDetailsPresenter extends CustomTileDetailsPresenter, MultiTilesPresenter, UnavailableTilePresenter, TeamDetailsPresenter {
}
