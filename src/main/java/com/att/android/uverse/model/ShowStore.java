/*
 * Defines how callers get show details: enhanced details by a recorded show's ID and tuner
 * position or by a ShowID, and recorded DVR shows by ShowID or by series ID. Implementations may
 * return null when nothing matches, as LiveShowStore does.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.mra.MRAException;

import java.util.List;

public interface ShowStore {

    MRAShow getEnhancedShowDetailsForRecordedShow(int showID, int tunerPosition) throws MRAException;
    MRAShow getEnhancedShowDetails(ShowID showID) throws MRAException, DatabaseDownloadException;
    DVRShow getRecordedShowDetails(ShowID showID);
    List<DVRShow> getRecordedShowsDetailsBySeriesId(int seriesId);
}
