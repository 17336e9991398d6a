/*
 * Collects the recorded occurrences of a series. It first asks the show store for the recorded
 * shows with the given series ID. For each of those shows it then asks the data manager for the
 * non-grouped DVR shows that share the value returned by getRecDefGuid. The results are joined in
 * store order.
 */
package com.att.android.uverse._usecase.explore.fetch;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.mra.MRAException;

import java.util.ArrayList;
import java.util.List;

public class RecordingsSeriesOccurrencesFetcher implements ShowDataFetcher<Integer, List<DVRShow>> {

    private ShowStore showStore;
    private DataManager dataManager;

    public RecordingsSeriesOccurrencesFetcher(ShowStore showStore, DataManager dataManager) {
        this.showStore = showStore;
        this.dataManager = dataManager;
    }

    @Override
    public List<DVRShow> fetch(Integer input) throws InvalidShowIdentifierException, ShowDataFetchingException {

        // Null, zero and negative series IDs are rejected before either store is queried.
        if (input == null || input <= 0) {
            throw new InvalidShowIdentifierException("fetching series occurrences on recordings failed - series ID must be greater than 0");
        }

        try {
            List<DVRShow> dvrShowList = showStore.getRecordedShowsDetailsBySeriesId(input);
            List<DVRShow> dvrOccurrenceList = new ArrayList<>();
            // A null result from the show store yields an empty list instead of an error.
            if (dvrShowList != null) {
                for (DVRShow dvrShow : dvrShowList) {
                    // Results are appended without removing duplicates, so two recorded shows with
                    // the same GUID add the same occurrences twice.
                    dvrOccurrenceList.addAll(dataManager.getNonGroupedDVRShowsByRecDefAlphaWithGuid(dvrShow.getRecDefGuid()));
                }
            }
            return dvrOccurrenceList;
        } catch (MRAException | DatabaseDownloadException e) {
            ExceptionLogger.logException(e);
            throw new ShowDataFetchingException(e);
        }

    }

}
