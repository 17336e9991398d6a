/*
 * Fetches the scheduled on-TV occurrences of a show or series by its numeric ID and returns them
 * as MRAShow models. It checks the input, asks the web service for the schedule (passing the
 * current HD filtering setting), and converts the returned show JSON list. A show-not-found status
 * becomes an empty list. Every other service failure is logged and rethrown wrapped in a
 * ShowDataFetchingException.
 */
package com.att.android.uverse._usecase.explore.fetch;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse._usecase.explore.fetch.convertion.ShowJsonToMRAShowConverter;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAStatusCodeException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.mra.show_schedule.GetShowScheduleResponse;

import java.util.Collections;
import java.util.List;

public class OnTVShowOrSeriesOccurrencesFetcher implements ShowDataFetcher<OnTVShowOrSeriesOccurrencesFetcher.Input, List<MRAShow>> {

    /**
     * Pairs the identifier with a flag that is passed straight to the web service to say whether
     * the ID is a series rather than a single show; both values are set once in the constructor.
     */
    public static class Input {
        private int id;
        private boolean isSeries;

        public Input(int id, boolean isSeries) {
            this.id = id;
            this.isSeries = isSeries;
        }

        public final int getId() {
            return id;
        }

        public final boolean getIsSeries() {
            return isSeries;
        }
    }

    private final MRAWebService mraWebService;
    private final ShowJsonToMRAShowConverter showJsonToMRAShowConverter;
    private final AppSettingsManager appSettingsManager;

    public OnTVShowOrSeriesOccurrencesFetcher(MRAWebService mraWebService, AppSettingsManager appSettingsManager) {
        this.mraWebService = mraWebService;
        // The converter is built here rather than injected, so every instance has its own one.
        this.showJsonToMRAShowConverter = new ShowJsonToMRAShowConverter();
        this.appSettingsManager = appSettingsManager;
    }

    @Override
    public List<MRAShow> fetch(Input input) throws InvalidShowIdentifierException, ShowDataFetchingException {

        // A null input or an ID of zero or below is rejected before any network call; for example
        // new Input(0, true) throws InvalidShowIdentifierException.
        if (input == null || input.getId() <= 0) {
            throw new InvalidShowIdentifierException("fetching show or series occurrences on TV failed - ID must be supplied and be greater than 0");
        }

        try {
            // The HD filtering setting is read on each fetch, so a change to it takes effect on
            // the next call.
            GetShowScheduleResponse showJsonList = mraWebService.getShowSchedule(input.getId(),
                    input.getIsSeries(),
                    appSettingsManager.isHDFilteringActive());
            // The converter turns a null or empty show list into an empty list rather than
            // failing.
            return showJsonToMRAShowConverter.convert(showJsonList.getData().getShows());
        } catch (MRAStatusCodeException e) {
            ExceptionLogger.logException(e);
            // The status-code error is logged even when it is SHOW_NOT_FOUND, which is then
            // reported to callers as no occurrences.
            if (e.getStatusCode() == StatusCode.SHOW_NOT_FOUND) {
                return Collections.emptyList();
            } else {
                throw new ShowDataFetchingException(e);
            }
        } catch (MRAException e) {
            // Any other MRAException is logged and wrapped the same way as a non-matching status
            // code.
            ExceptionLogger.logException(e);
            throw new ShowDataFetchingException(e);
        }

    }
}
