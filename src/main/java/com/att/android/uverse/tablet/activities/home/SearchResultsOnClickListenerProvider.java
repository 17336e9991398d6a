/*
 * Maps each kind of search-result tile to the click listener that opens it, by visiting the tile's
 * concrete type. Show, series and VOD tiles get a SearchDecentralizeTileViewOnClickListener built
 * from the tile's explore arguments. That listener also gets an explore tab: TV occurrences for
 * broadcast tiles, on-demand occurrences for VOD tiles. It also gets an action-bar title: SHOW,
 * MOVIE or SERIES_OR_EPISODE. Cast-member, team and channel tiles get a
 * SearchTileViewOnClickListener that uses the shared GetTileEnhancedDetails use case. Every
 * listener also receives the tile's title, its position and this provider's display type, which it
 * uses for analytics. Each visit creates a new listener.
 */
package com.att.android.uverse.tablet.activities.home;

import android.view.View;

import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.tablet.activities.search.DisplayType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultCastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultSeriesOrSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultTeamTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODSeriesTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultVODShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;

public class SearchResultsOnClickListenerProvider
    implements SearchResultTileVisitor<View.OnClickListener>
{
  /**
   * Only the cast-member, team and channel visits use this; the same instance is handed to every
   * listener they create.
   */
  private final GetTileEnhancedDetails getTileEnhancedDetails;

  /**
   * Set once per provider; every listener it creates copies this value into its "<value>: <title>"
   * analytics label.
   */
  private DisplayType displayType;

  public SearchResultsOnClickListenerProvider(GetTileEnhancedDetails getTileEnhancedDetails,
                                               DisplayType displayType) {
    this.getTileEnhancedDetails = getTileEnhancedDetails;
    this.displayType = displayType;
  }

  /**
   * Broadcast show tile: opens on the TV-occurrences tab with the SHOW title. The position is read
   * from the tile now, so the listener keeps the value set before accept().
   */
  @Override
  public View.OnClickListener visit(SearchResultShowTile searchResultShowTile) {
    return new SearchDecentralizeTileViewOnClickListener(
        searchResultShowTile.getDecentralizeExploreUseCaseArgs(),
        searchResultShowTile.getTitle(),
        searchResultShowTile.getPosition(),
        displayType,
        ExploredShowTab.ON_TV_OCCURRENCES,
        ExploredShowActionBarTitle.SHOW);
  }
  
  /**
   * Broadcast series or episode tile: TV-occurrences tab with the SERIES_OR_EPISODE title.
   */
  @Override
  public   View.OnClickListener visit(SearchResultSeriesOrSeriesEpisodeTile searchResultSeasonOfShowTile) {
    return new SearchDecentralizeTileViewOnClickListener(
            searchResultSeasonOfShowTile.getDecentralizeExploreUseCaseArgs(),
            searchResultSeasonOfShowTile.getTitle(),
            searchResultSeasonOfShowTile.getPosition(),
            displayType,
            ExploredShowTab.ON_TV_OCCURRENCES,
            ExploredShowActionBarTitle.SERIES_OR_EPISODE
            );
  }

  /**
   * A VOD show opens on the on-demand tab and is titled MOVIE, unlike the broadcast show, which is
   * titled SHOW.
   */
  @Override
  public View.OnClickListener visit(SearchResultVODShowTile searchResultVODShowTile) {
    return new SearchDecentralizeTileViewOnClickListener(
        searchResultVODShowTile.getDecentralizeExploreUseCaseArgs(),
        searchResultVODShowTile.getTitle(),
        searchResultVODShowTile.getPosition(),
        displayType,
        ExploredShowTab.ON_DEMAND_OCCURRENCES,
        ExploredShowActionBarTitle.MOVIE);
  }
  
  /**
   * VOD series tile: on-demand tab with the SERIES_OR_EPISODE title, the same pairing as the VOD
   * episode visit below.
   */
  @Override
  public View.OnClickListener visit(SearchResultVODSeriesTile searchResultVODSeasonOfShowTile) {
    return new SearchDecentralizeTileViewOnClickListener(
            searchResultVODSeasonOfShowTile.getDecentralizeExploreUseCaseArgs(),
            searchResultVODSeasonOfShowTile.getTitle(),
            searchResultVODSeasonOfShowTile.getPosition(),
            displayType,
            ExploredShowTab.ON_DEMAND_OCCURRENCES,
            ExploredShowActionBarTitle.SERIES_OR_EPISODE
            );
  }

  /**
   * VOD episode tile: on-demand tab with the SERIES_OR_EPISODE title.
   */
  @Override
  public View.OnClickListener visit(SearchResultVODSeriesEpisodeTile searchResultVODShowEpisodeTile) {
    return new SearchDecentralizeTileViewOnClickListener(
            searchResultVODShowEpisodeTile.getDecentralizeExploreUseCaseArgs(),
            searchResultVODShowEpisodeTile.getTitle(),
            searchResultVODShowEpisodeTile.getPosition(),
            displayType,
            ExploredShowTab.ON_DEMAND_OCCURRENCES,
            ExploredShowActionBarTitle.SERIES_OR_EPISODE
            );
  }

  /**
   * Cast-member tiles carry enhanced-details arguments rather than explore arguments, so they use
   * the non-decentralized listener.
   */
  @Override
  public   View.OnClickListener visit(SearchResultCastMemberTile searchCastMemberAsTile) {
    return new SearchTileViewOnClickListener(
            getTileEnhancedDetails, 
            searchCastMemberAsTile.getTileEnhancedDetailsArgs(),
            searchCastMemberAsTile.getTitle(),
            searchCastMemberAsTile.getPosition(),
            displayType);
  }

  /**
   * Team tile: same listener kind and arguments as cast members.
   */
  @Override
  public View.OnClickListener visit(SearchResultTeamTile searchResultTeamAsTile) {
    return new SearchTileViewOnClickListener(
            getTileEnhancedDetails, 
            searchResultTeamAsTile.getTileEnhancedDetailsArgs(),
            searchResultTeamAsTile.getTitle(),
            searchResultTeamAsTile.getPosition(),
            displayType);
  }
  
  /**
   * Channel tile: same listener kind and arguments as cast members.
   */
  @Override
  public View.OnClickListener visit(SearchResultChannelTile searchResultChannelTile) {
    return new SearchTileViewOnClickListener(
            getTileEnhancedDetails, 
            searchResultChannelTile.getTileEnhancedDetailsArgs(),
            searchResultChannelTile.getTitle(),
            searchResultChannelTile.getPosition(),
            displayType);
  }
}
