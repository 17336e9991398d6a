/*
 * Declares lookups that return an MRAShow by series id, by show id, by show id plus tuner
 * position, or by start time plus tuner position.
 */
package com.att.android.uverse.tablet.usecase.explore.fetchers;

import com.att.android.uverse.model.MRAShow;

public interface EnhancedMRAShowFetcher {
    MRAShow fetchBySeriesId(int seriesId);

    MRAShow fetchByShowId(int showId);

    MRAShow fetchByShowIdAndTunerPosition(int showId, int tunerPosition);

    MRAShow fetchByStartTimeAndTunerPosition(long startTime, int tunerPosition);
}
