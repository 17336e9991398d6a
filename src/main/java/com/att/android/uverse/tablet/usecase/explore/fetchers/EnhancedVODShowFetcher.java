/*
 * Declares lookups keyed by a VOD network id plus a string VOD show id, each returning a different
 * depth of show data. The base data results are the narrowest views. Extended data adds images,
 * cast and similar shows, and the with-extras variant adds a list of extras on top of that. The
 * episode variants add series, season and episode fields to the matching show view.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers;

import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeBaseData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODEpisodeExtendedData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowBaseData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedData;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODShowExtendedDataWithExtras;

public interface EnhancedVODShowFetcher {

    EnhancedVODShowExtendedData fetchExtendedShowDataByVODNetworkAndShowId(int vodNetworkId, String vodShowId);
    EnhancedVODEpisodeExtendedData fetchExtendedEpisodeDataByVODNetworkAndShowId(int vodNetworkId, String vodShowId);
    EnhancedVODShowBaseData fetchEnhancedVODShowBaseData(int vodNetworkId, String vodShowId);
    EnhancedVODEpisodeBaseData fetchEnhancedVODEpisodeBaseData(int vodNetworkId, String vodShowId);
    EnhancedVODShowExtendedDataWithExtras fetchExtendedShowDataWithExtrasByVODNetworkAndShowId(int vodNetworkId, String vodShowId);
}
