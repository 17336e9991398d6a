/*
 * Builds the click behaviour for each kind of featured home tile by visiting it. The adapter calls
 * tile.accept with this provider, and the overload for the tile's concrete class returns the
 * listener to attach. Show, episode and explorable tiles get a
 * HomeDecentralizeTileViewViewOnClickListener set up with an explore tab, an action-bar title kind
 * and analytics data. Enhanced tiles get a HomeTileViewOnClickListener driven by the shared
 * GetTileEnhancedDetails use case. The two custom (mini-banner) kinds are wrapped so that a New
 * Relic button tap is reported before the inner listener runs, and categoryName reaches only the
 * four featured show and episode listeners.
 */
package com.att.android.uverse.tablet.activities.home;

import android.app.Activity;
import android.view.View;

import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedCustomTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageEnhancedHeroTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageExplorableCustomTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageExplorableHeroTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedVODSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFeaturedVODShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFeaturedTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ExploreShowMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.MovieExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.SeriesExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.ShowExploreMetaData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.meta_data.TileMetaDataVisitor;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.google.inject.Inject;

import roboguice.RoboGuice;

class HomePageFeaturedOnClickListenerProvider implements HomePageFeaturedTileVisitor<View.OnClickListener>{
    private static final String TAG = "HomePageFeaturedOnClickListenerProvider";
    /**
     * Filled by the injectMembers call in the constructor. It stays null until construction
     * finishes.
     */
    @Inject
    private INewRelicWrapper _newRelicWrapper;
    /**
     * Maps a tile's explore metadata to the explore tab to open and the action-bar title kind to
     * show.
     */
    private final TileMetaDataToExploredShowTabAndTitleHelper tileMetaDataToExploredShowTabAndTitleHelper
            = new TileMetaDataToExploredShowTabAndTitleHelper();
    private final Activity activity;
    private final GetTileEnhancedDetails getTileEnhancedDetailsUseCase;
    /**
     * Starts as an empty string for the two-argument constructor. The three-argument constructor
     * overwrites it with whatever it is given, which may be null.
     */
    private String categoryName = "";

    public HomePageFeaturedOnClickListenerProvider(Activity activity, GetTileEnhancedDetails getTileEnhancedDetailsUseCase){
        this.activity = activity;
        this.getTileEnhancedDetailsUseCase = getTileEnhancedDetailsUseCase;
        // Fills the @Inject fields from the activity's RoboGuice injector. This must happen before
        // any wrapped listener is clicked, since those listeners use _newRelicWrapper.
        RoboGuice.getInjector(activity).injectMembers(this);
    }

    public HomePageFeaturedOnClickListenerProvider(Activity activity, GetTileEnhancedDetails getTileEnhancedDetailsUseCase, String categoryName){
        // Chains to the two-argument constructor first, so injection has already run before the
        // category is stored.
        this(activity, getTileEnhancedDetailsUseCase);
        this.categoryName = categoryName;
    }

    /**
     * A scheduled show opens on its TV occurrences tab with the SHOW title kind. It passes no
     * episode name (null) and uses "on now" analytics.
     */
    @Override
    public View.OnClickListener visit(HomePageFeaturedShowTile tile) {
        return new HomeDecentralizeTileViewViewOnClickListener(activity,
                                                               tile.getDecentralizeExploreUseCaseArgs(),
                                                               ExploredShowTab.ON_TV_OCCURRENCES,
                                                               ExploredShowActionBarTitle.SHOW,
                                                               HomePageAnalyticsData.newFeaturedOnNow(tile.getTitle()),
                                                               tile.getTitle(),
                                                               null,
                                                               categoryName,
                                                               tile.getNetworkName());
    }

    /**
     * A scheduled series episode also opens on the TV tab, but it passes its episode name, uses
     * the SERIES_OR_EPISODE title kind and records "on next" analytics.
     */
    @Override
    public View.OnClickListener visit(HomePageFeaturedSeriesEpisodeTile tile) {
        return new HomeDecentralizeTileViewViewOnClickListener(activity,
                                                               tile.getDecentralizeExploreUseCaseArgs(),
                                                               ExploredShowTab.ON_TV_OCCURRENCES,
                                                               ExploredShowActionBarTitle.SERIES_OR_EPISODE,
                                                               HomePageAnalyticsData.newFeaturedOnNext(tile.getTitle()),
                                                               tile.getTitle(),
                                                               tile.getEpisodeName(),
                                                               categoryName,
                                                               tile.getNetworkName());
    }

    /**
     * An on-demand show opens on the on-demand occurrences tab with the MOVIE title kind and no
     * episode name.
     */
    @Override
    public View.OnClickListener visit(HomePageFeaturedVODShowTile tile) {
        return new HomeDecentralizeTileViewViewOnClickListener(activity,
                                                               tile.getDecentralizeExploreUseCaseArgs(),
                                                               ExploredShowTab.ON_DEMAND_OCCURRENCES,
                                                               ExploredShowActionBarTitle.MOVIE,
                                                               HomePageAnalyticsData.newFeaturedOnDemand(tile.getTitle()),
                                                               tile.getTitle(),
                                                               null,
                                                               categoryName,
                                                               tile.getNetworkName());
    }

    /**
     * An on-demand episode passes its episode name. It shares the same on-demand analytics factory
     * used for on-demand shows.
     */
    @Override
    public View.OnClickListener visit(HomePageFeaturedVODSeriesEpisodeTile tile) {
        return new HomeDecentralizeTileViewViewOnClickListener(activity,
                                                               tile.getDecentralizeExploreUseCaseArgs(),
                                                               ExploredShowTab.ON_DEMAND_OCCURRENCES,
                                                               ExploredShowActionBarTitle.SERIES_OR_EPISODE,
                                                               HomePageAnalyticsData.newFeaturedOnDemand(tile.getTitle()),
                                                               tile.getTitle(),
                                                               tile.getEpisodeName(),
                                                               categoryName,
                                                               tile.getNetworkName());
    }

    /**
     * The title is captured in a final local so the anonymous listener can use it. The inner
     * listener is created once here and reused on every click; each click reports the tap before
     * delegating.
     */
    @Override
    public View.OnClickListener visit(HomePageEnhancedCustomTile tile) {
        final String title = tile.getShowTitle();
        final HomeTileViewOnClickListener onClickListener = new HomeTileViewOnClickListener(activity,
                                                                tile.getTileEnhancedDetailsArgs(),
                                                                getTileEnhancedDetailsUseCase,
                                                                HomePageAnalyticsData.newFeaturedMoreFromUverse(title));
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _newRelicWrapper.reportUiButtonTapped("My U-verse Featured", "Mini-Banner", title);
                onClickListener.onClick(v);
            }
        };
    }

    @Override
    public View.OnClickListener visit(HomePageExplorableCustomTile tile) {
        // Both the tab and the title kind are derived from the same explore metadata object
        // through the helper.
        final ExploredShowTab exploredShowTab =
                tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowPageFromTileMetaData(tile.getExploreShowMetaData());
        final ExploredShowActionBarTitle exploredShowActionBarTitle =
                tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowActionBarTitleFromTileMetaData(tile.getExploreShowMetaData());
        // A nested visitor picks the name from the metadata's concrete type: show, series or movie
        // name. Null-object metadata yields a single space, so the tap report never gets a null
        // title.
        final String title = tile.getExploreShowMetaData().accept(new TileMetaDataVisitor<String>() {
            @Override
            public String visit(ShowExploreMetaData showExploreMetaData) {
                return showExploreMetaData.getShowName();
            }

            @Override
            public String visit(SeriesExploreMetaData seriesExploreMetaData) {
                return seriesExploreMetaData.getSeriesName();
            }

            @Override
            public String visit(MovieExploreMetaData movieExploreMetaData) {
                return movieExploreMetaData.getMovieName();
            }

            @Override
            public String visit(ExploreShowMetaData.NullExploreShowMetaData nullExploreShowMetaData) {
                return " ";
            }
        });

        // Uses the five-argument listener constructor, which passes no title, episode, category or
        // network name and records analytics with no title. The metadata-derived name above is
        // used only for the New Relic report.
        final HomeDecentralizeTileViewViewOnClickListener onClickListener = new HomeDecentralizeTileViewViewOnClickListener(activity,
                                                                                                                            tile.getDecentralizeExploreUseCaseArgs(),
                                                                                                                            exploredShowTab,
                                                                                                                            exploredShowActionBarTitle,
                                                                                                                            HomePageAnalyticsData.newFeaturedMoreFromUverseWithNoTitle());       return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _newRelicWrapper.reportUiButtonTapped("My U-verse Featured", "Mini-Banner", title);
                onClickListener.onClick(v);
            }
        };
    }

    /**
     * Unlike the enhanced custom tile, a hero tile is not wrapped, so no New Relic tap is
     * reported.
     */
    @Override
    public View.OnClickListener visit(HomePageEnhancedHeroTile tile) {
        return new HomeTileViewOnClickListener(activity,
                tile.getTileEnhancedDetailsArgs(),
                getTileEnhancedDetailsUseCase,
                HomePageAnalyticsData.newFeaturedHeroTile(tile.getTitle()));
    }

    /**
     * Resolved the same way as the explorable custom tile, but not wrapped, and its analytics
     * carry the tile's own title.
     */
    @Override
    public View.OnClickListener visit(HomePageExplorableHeroTile tile) {
        final ExploredShowTab exploredShowTab =
                tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowPageFromTileMetaData(tile.getExploreShowMetaData());
        final ExploredShowActionBarTitle exploredShowActionBarTitle =
                tileMetaDataToExploredShowTabAndTitleHelper.getExploredShowActionBarTitleFromTileMetaData(tile.getExploreShowMetaData());
        return new HomeDecentralizeTileViewViewOnClickListener(activity,
                                                               tile.getDecentralizeExploreUseCaseArgs(),
                                                               exploredShowTab,
                                                               exploredShowActionBarTitle,
                                                               HomePageAnalyticsData.newFeaturedHeroTile(tile.getTitle()));
    }
}
