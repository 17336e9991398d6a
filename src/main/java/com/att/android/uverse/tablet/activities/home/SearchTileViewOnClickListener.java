/*
 * Handles a click on a cast-member, team or channel search tile: the inherited click handling runs
 * first, then a search-result analytics event is reported. The event's label is "<display type
 * value>: <title>". It also carries the tile's position and the query and tap count taken from the
 * shared search-results cache. The constructor stores these values, then asks RoboGuice to inject
 * the analytics wrapper and the cache, using the application context.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.view.View;

import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.activities.search.DisplayType;
import com.att.android.uverse.tablet.activities.search.SearchResultsFragmentTilesCache;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.usecase.homepage.GetTileEnhancedDetails;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class SearchTileViewOnClickListener extends TileViewOnClickListener
{
  @Inject private INewRelicWrapper _newRelicManager;
  // Variables
  private String     _title;
  private int        _position;
  private DisplayType _displayType;
  
  @Inject public SearchResultsFragmentTilesCache _searchResultsFragmentTilesCache;
  
  public SearchTileViewOnClickListener(GetTileEnhancedDetails getTileEnhancedDetails,
      TileEnhancedDetailsArgs args,
      String title, int position,
      DisplayType displayType) {
    super(getTileEnhancedDetails, args);
    
    _title = title;
    _position = position;
    _displayType = displayType;
    Context context = ContextUtils.getAppContext().getApplicationContext();
    // Without injection both @Inject fields stay null and onClick fails with a
    // NullPointerException.
    RoboGuice.getInjector(context).injectMembers(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // For example, a value of "Channels" and the title "News" give the label "Channels: News".
    String tabName = _displayType.getValue() + ": " + _title;
    int position = _position;
    String query = _searchResultsFragmentTilesCache.getQuery();
    int numOfTaps = _searchResultsFragmentTilesCache.getNumOfTaps();
    _newRelicManager.reportSearchResultEvent(tabName, position, query, numOfTaps);
  }
}
