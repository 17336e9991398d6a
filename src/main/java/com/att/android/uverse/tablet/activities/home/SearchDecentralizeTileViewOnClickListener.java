/*
 * Handles a click on a decentralized search-result tile: the inherited click handling runs first,
 * then a search-result analytics event is reported. The event carries a label built as "<display
 * type value>: <title>", the tile's position, and the current query and tap count read from the
 * shared search-results cache. The analytics wrapper and the cache are not constructor arguments.
 * RoboGuice injects them at the end of the constructor, through the application context.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.view.View;

import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.framework.controller.explore.show.ExploredShowActionBarTitle;
import com.att.android.uverse.tablet.activities.search.DisplayType;
import com.att.android.uverse.tablet.activities.search.SearchResultsFragmentTilesCache;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.usecase.explore.show.presentation.selection.ExploredShowTab;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class SearchDecentralizeTileViewOnClickListener extends DecentralizeTileViewOnClickListener
{
  @Inject private INewRelicWrapper _newRelicManager;
  // Variables
  private String     _title;
  private int        _position;
  private DisplayType _displayType;
  
  @Inject public SearchResultsFragmentTilesCache _searchResultsFragmentTilesCache;
  
  public SearchDecentralizeTileViewOnClickListener(
      DecentralizeExploreUseCaseArgs args,
      String title, int position,
      DisplayType displayType,
      ExploredShowTab tab,
      ExploredShowActionBarTitle exploredShowActionBarTitle) {
    
    super(exploredShowActionBarTitle, args, tab);
    
    _title = title;
    _position = position;
    _displayType = displayType;
    Context context = ContextUtils.getAppContext().getApplicationContext();
    // Fills both @Inject fields; without this call they stay null and onClick would throw a
    // NullPointerException on the cache or analytics call.
    RoboGuice.getInjector(context).injectMembers(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // For example, a display type whose value is "Movies" and the title "Up" give the label
    // "Movies: Up".
    String tabName = _displayType.getValue() + ": " + _title;
    int position = _position;
    String query = _searchResultsFragmentTilesCache.getQuery();
    int numOfTaps = _searchResultsFragmentTilesCache.getNumOfTaps();
    _newRelicManager.reportSearchResultEvent(tabName, position, query, numOfTaps);
  }
}
