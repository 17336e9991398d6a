/*
 * Declares a single lookup that returns an EnhancedVODSeries for a series named by its VOD network
 * id and its string series id.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeries;

public interface EnhancedVODSeriesFetcher {
    EnhancedVODSeries fetchByVODNetworkAndSeriesId(int vodNetworkId, String seriesId);
}
