/*
 * Looks up the enhanced details of a show by its ShowID through the show store. It rejects a null
 * ID, then logs and wraps any store failure in a ShowDataFetchingException.
 */
package com.att.android.uverse._usecase.explore.fetch;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.DatabaseDownloadException;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.model.id.ShowID;
import com.att.android.uverse.mra.MRAException;

public class ShowEnhancedDataFetcher implements ShowDataFetcher<ShowID, MRAShow> {

    private ShowStore showStore;

    public ShowEnhancedDataFetcher(ShowStore showStore) {
        this.showStore = showStore;
    }

    @Override
    public MRAShow fetch(ShowID input) throws InvalidShowIdentifierException, ShowDataFetchingException {

        // Only null is rejected here; unlike the integer-ID fetchers, the ShowID's contents are
        // not checked.
        if (input == null) {
            throw new InvalidShowIdentifierException("fetching show enhanced data failed - show ID must be valid");
        }

        try {
            // Whatever the store returns is passed straight to the caller, with no null check.
            return showStore.getEnhancedShowDetails(input);
        } catch (MRAException | DatabaseDownloadException e) {
            ExceptionLogger.logException(e);
            throw new ShowDataFetchingException(e);
        }

    }

}
