/*
 * Finds the recorded occurrences of a single show. It wraps the integer ID in a ShowID and looks
 * up the recorded show details in the show store. It then returns the non-grouped DVR shows from
 * the data manager that share that show's getRecDefGuid value.
 */
package com.att.android.uverse._usecase.explore.fetch;

import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.mra.MRAException;

import java.util.ArrayList;
import java.util.List;

public class RecordingsShowOccurrencesFetcher implements ShowDataFetcher<Integer, List<DVRShow>> {

    private ShowStore showStore;
    private DataManager dataManager;

    public RecordingsShowOccurrencesFetcher(ShowStore showStore, DataManager dataManager) {
        this.showStore = showStore;
        this.dataManager = dataManager;
    }

    @Override
    public List<DVRShow> fetch(Integer input) throws InvalidShowIdentifierException, ShowDataFetchingException {

        // Null, zero and negative show IDs are rejected before a ShowID is built.
        if (input == null || input <= 0) {
            throw new InvalidShowIdentifierException("fetching show occurrences on recordings failed - show ID must be greater than 0");
        }

        ShowID showID = ShowID.buildIdentifier(input);

        try {
            DVRShow dvrShow = showStore.getRecordedShowDetails(showID);
            // When the show has no recorded details, a new empty list is returned, and no data
            // manager query is made.
            if (dvrShow == null) {
                return new ArrayList<>();
            } else {
                return dataManager.getNonGroupedDVRShowsByRecDefAlphaWithGuid(dvrShow.getRecDefGuid());
            }
        } catch (MRAException | DatabaseDownloadException e) {
            throw new ShowDataFetchingException(e);
        }

    }

}
