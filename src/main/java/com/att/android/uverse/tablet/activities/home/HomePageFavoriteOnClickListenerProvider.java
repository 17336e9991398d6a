/*
 * Visitor that builds a View.OnClickListener for each kind of home page favorite tile, paired with
 * the analytics data for that click. Show and series tiles get a
 * HomeDecentralizeTileViewViewOnClickListener. It opens the explored-show screen on the
 * ON_TV_OCCURRENCES tab, and the action bar title differs between the two. Cast member, channel
 * and team tiles get a HomeTileViewOnClickListener. It receives the shared GetTileEnhancedDetails
 * use case along with the tile's details arguments. The activity and use case passed in are shared
 * by every listener this visitor returns.
 */
package com.att.android.uverse.tablet.activities.home;

import android.app.Activity;
import android.view.View;

import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesCastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesSeriesTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesTeamTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTileVisitor;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

public class HomePageFavoriteOnClickListenerProvider implements HomePageFavoriteTileVisitor<View.OnClickListener> {
    private final Activity activity;
    private final GetTileEnhancedDetails getTileEnhancedDetails;

    public HomePageFavoriteOnClickListenerProvider(
        Activity activity,
        GetTileEnhancedDetails getTileEnhancedDetails
    ) {
        this.activity = activity;
        this.getTileEnhancedDetails = getTileEnhancedDetails;
    }

    /**
     * Show tiles report under the featured "on now" category.
     */
    @Override
    public View.OnClickListener visit(HomePageFavoritesShowTile tile) {
        return new HomeDecentralizeTileViewViewOnClickListener(
            activity,
            tile.getDecentralizeExploreUseCaseArgs(),
            ExploredShowTab.ON_TV_OCCURRENCES,
            ExploredShowActionBarTitle.SHOW,
            HomePageAnalyticsData.newFeaturedOnNow(tile.getTitle())
        );
    }

    /**
     * Series tiles report under the featured "on next" category and use the series-or-episode
     * action bar title.
     */
    @Override
    public View.OnClickListener visit(HomePageFavoritesSeriesTile tile) {
        return new HomeDecentralizeTileViewViewOnClickListener(
            activity,
            tile.getDecentralizeExploreUseCaseArgs(),
            ExploredShowTab.ON_TV_OCCURRENCES,
            ExploredShowActionBarTitle.SERIES_OR_EPISODE,
            HomePageAnalyticsData.newFeaturedOnNext(tile.getTitle())
        );
    }

    /**
     * Cast, channel and team tiles all use the same listener type and differ only in the analytics
     * category.
     */
    @Override
    public View.OnClickListener visit(HomePageFavoritesCastMemberTile tile) {
        return new HomeTileViewOnClickListener(
                activity,
                tile.getTileEnhancedDetailsArgs(),
                getTileEnhancedDetails,
                HomePageAnalyticsData.newFavoritesCastAndCrew(tile.getTitle())
        );
    }

    @Override
    public View.OnClickListener visit(HomePageFavoritesChannelTile tile) {
        return new HomeTileViewOnClickListener(
                activity,
                tile.getTileEnhancedDetailsArgs(),
                getTileEnhancedDetails,
                HomePageAnalyticsData.newFavoritesChannels(tile.getTitle())
        );
    }

    @Override
    public View.OnClickListener visit(HomePageFavoritesTeamTile tile) {
        return new HomeTileViewOnClickListener(
                activity,
                tile.getTileEnhancedDetailsArgs(),
                getTileEnhancedDetails,
                HomePageAnalyticsData.newFavoritesTeams(tile.getTitle())
        );
    }
}
