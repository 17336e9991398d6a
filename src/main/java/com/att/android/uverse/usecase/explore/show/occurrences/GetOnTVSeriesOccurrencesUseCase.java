/*
 * Fetches a series' on-TV occurrences using the web service and app settings, sorts them, and
 * converts them into timed series list items, which the base class then sorts again by the
 * arguments' comparator and groups for the presenter. A series id of 0 short-circuits to an empty
 * list; exceptions from fetching, sorting or conversion surface through the base class as a
 * presenter error plus a log entry.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.fetch.OnTVShowOrSeriesOccurrencesFetcher;
import com.att.android.uverse._usecase.explore.vm.conversation.OnTVSeriesOccurrencesToListItemVMsConverter;
import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;

import java.util.Collections;
import java.util.List;

public class GetOnTVSeriesOccurrencesUseCase
        extends GetGroupedSortedBroadcastOccurrencesUseCaseAbs<
        GetOnTVSeriesOccurrencesUseCaseArgs,
        TimedSeriesOccurrenceListItemVM,
        SeriesOccurrenceListItemVM,
        SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {

    private final MRAWebService mraWebService;
    private final GetEnhancedShowUseCaseArgsFactory getGetEnhancedShowUseCaseArgsFactory;
    private final SeriesResourcesProvider seriesResourcesProvider;
    private final AppSettingsManager appSettingsManager;

    /**
     * @param mraWebService      the web service to be used to fetch the data.
     * @param getEnhancedShowUseCaseArgsFactory      get series detail args provider.
     * @param seriesResourcesProvider series resources provider.
     * @param appSettingsManager app settings manager.
     */
    public GetOnTVSeriesOccurrencesUseCase(MRAWebService mraWebService,
            GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                SeriesResourcesProvider seriesResourcesProvider, AppSettingsManager appSettingsManager) {
        this.mraWebService = mraWebService;
        this.getGetEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
        this.seriesResourcesProvider = seriesResourcesProvider;
        this.appSettingsManager = appSettingsManager;
    }

    @Override
    protected List<TimedSeriesOccurrenceListItemVM> fetchBroadcastOccurrencesAndConvertToVMs(GetOnTVSeriesOccurrencesUseCaseArgs args) throws Exception {
        // Zero is treated as no series: a seriesId of 0 returns an empty list without any web
        // request.
        if (args.seriesId == 0) {
            return Collections.emptyList();
        }

        // A new fetcher is created on each call from the shared web service and settings manager;
        // the raw List type leaves the element type unchecked here.
        final List onTVSeriesOccurrenceDTOs
                = new OnTVShowOrSeriesOccurrencesFetcher(mraWebService, appSettingsManager).fetch(new OnTVShowOrSeriesOccurrencesFetcher.Input(args.seriesId, true));
        // Sorts the fetched items in place by natural order before conversion; this needs a
        // mutable list of mutually Comparable elements, otherwise it throws and perform reports an
        // error.
        Collections.sort(onTVSeriesOccurrenceDTOs);
        return new OnTVSeriesOccurrencesToListItemVMsConverter(
                seriesResourcesProvider, getGetEnhancedShowUseCaseArgsFactory)
                .convert(onTVSeriesOccurrenceDTOs);
    }

}
