/*
 * Declares one visit overload per concrete featured tile type, covering enhanced, explorable and
 * featured variants, so code picks behavior per tile through HomePageFeaturedTile.accept with a
 * result of type T.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction;

import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedCustomTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedHeroTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageExplorableCustomTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageExplorableHeroTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedVODSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedVODShowTile;

/**
 * Implementers must handle all eight overloads, although the NULL featured tile reaches none of
 * them because its accept returns null without calling the visitor.
 */
public interface HomePageFeaturedTileVisitor<T>
{
    T visit(HomePageEnhancedCustomTile homePageEnhancedCustomTile);
    T visit(HomePageEnhancedHeroTile homePageEnhancedHeroTile);
    T visit(HomePageExplorableCustomTile homePageExplorableCustomTile);
    T visit(HomePageExplorableHeroTile homePageExplorableHeroTile);
    T visit(HomePageFeaturedSeriesEpisodeTile homePageFeaturedSeriesEpisodeTile);
    T visit(HomePageFeaturedShowTile homePageFeaturedShowTile);
    /**
     * VOD variants have their own overloads, separate from the non-VOD series episode and show
     * tiles, so a visitor can treat them differently.
     */
    T visit(HomePageFeaturedVODSeriesEpisodeTile homePageFeaturedVODSeriesEpisodeTile);
    T visit(HomePageFeaturedVODShowTile homePageFeaturedVODShowTile);
}
