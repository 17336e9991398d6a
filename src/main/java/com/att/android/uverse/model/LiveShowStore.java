/*
 * Fetches show details for callers of ShowStore from two injected sources. Enhanced details come
 * from the web service, and its result object is turned into an MRAShow. Recorded-show lookups go
 * to the local data manager. Each lookup picks one identifier from a ShowID in a fixed priority
 * order and returns null when the source gives nothing back.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.mra.AuthenticationException;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.json.enhancedshowdetails.GetEnhancedShowDetailsResult;
import com.google.inject.Inject;

import java.util.List;

public class LiveShowStore implements ShowStore {

    /**
     * Both fields are filled by Guice field injection, so an instance built with new keeps them
     * null and every lookup would fail.
     */
    @Inject private DataManager mDataManager;
    @Inject private MRAWebService mWebService;

    @Override
    public MRAShow getEnhancedShowDetailsForRecordedShow(int showID, int tunerPosition)
            throws MRAException {
        // A null result from the service becomes a null show rather than an exception.
        GetEnhancedShowDetailsResult details =
                mWebService.getEnhancedShowDetailsByShowIDAndTunerPosition(showID, tunerPosition);
        return details == null ? null : details.generateMraShow();
    }

    @Override
    public MRAShow getEnhancedShowDetails(ShowID showID) throws MRAException,
            DatabaseDownloadException {

        GetEnhancedShowDetailsResult result;
        // The priority is extended ID first, then show ID, then start time plus tuner position.
        // For example, a ShowID carrying both an extended ID and a show ID is looked up by the
        // extended ID only.
        if (showID.getExtendedShowId() != null) {
            result = mWebService.getEnhancedShowDetails(showID.getExtendedShowId());
        } else if (showID.getShowID() != null) {
            result = mWebService.getEnhancedShowDetailsByShowID(showID.getShowID());
        } else if (showID.getTunerPosition() != null && showID.getStartTime() != null) {
            result = mWebService.getEnhancedShowDetails(
                    showID.getStartTime(), showID.getTunerPosition());
        } else {
            // An ID with none of the three usable combinations ends the call with an unchecked
            // exception instead of one of the declared ones.
            throw new RuntimeException("Unidentifiable show");
        }

        return result == null ? null : result.generateMraShow();
    }

    @Override
    public DVRShow getRecordedShowDetails(ShowID showID) {
        // The broadcast pair is checked before the IDs, the reverse of the enhanced lookup order.
        // Zero counts as absent for both parts, so a tuner position of 0 falls through to the ID
        // checks.
        if (showID.getTunerPosition() != null && showID.getTunerPosition() != 0
                && showID.getStartTime() != null && showID.getStartTime() != 0) {
            return mDataManager.getDVRShowForEPGShowBroadcast(
                    showID.getStartTime(), showID.getTunerPosition());
        }

        if (showID.getShowID() != null) {
            return mDataManager.getDVRShowByShowID(showID.getShowID());
        }

        if (showID.getExtendedShowId() != null) {
            return mDataManager.getDVRShowByExtShowID(showID.getExtendedShowId());
        }

        // With no usable identifier this returns null instead of throwing, unlike
        // getEnhancedShowDetails.
        return null;
    }

    @Override
    public List<DVRShow> getRecordedShowsDetailsBySeriesId(int seriesId) {
        return mDataManager.getDVRShowsBySeriesID(seriesId);
    }

    @SuppressWarnings("unused")
    private int getDeviceMask() throws AuthenticationException {
        return mWebService.getUser().getDeviceMask();
    }
}
