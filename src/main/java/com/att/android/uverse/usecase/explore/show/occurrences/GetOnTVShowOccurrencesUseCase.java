/*
 * Fetches the occurrences of one show by id from the web service and sorts them by their natural
 * order. It then converts them into timed show list item view models as this use case's
 * implementation of the superclass fetch-and-convert hook. The three constructor dependencies are
 * only stored, and they are handed to a new fetcher and converter on each call.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.fetch.OnTVShowOrSeriesOccurrencesFetcher;
import com.att.android.uverse._usecase.explore.vm.conversation.OnTVShowOccurrencesToListItemVMsConverter;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;

import java.util.Collections;
import java.util.List;

public class GetOnTVShowOccurrencesUseCase extends GetGroupedSortedBroadcastOccurrencesUseCaseAbs<GetOnTVShowOccurrencesUseCaseArgs, TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
    private final MRAWebService mraWebService;
    private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
    private final AppSettingsManager appSettingsManager;

    public GetOnTVShowOccurrencesUseCase(MRAWebService mraWebService, GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory, AppSettingsManager appSettingsManager) {
        this.mraWebService = mraWebService;
        this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
        this.appSettingsManager = appSettingsManager;
    }

    @Override
    protected List<TimedShowOccurrenceListItemVM> fetchBroadcastOccurrencesAndConvertToVMs(GetOnTVShowOccurrencesUseCaseArgs arg) throws Exception {
        // A show id of 0 returns an immutable empty list without any fetch or conversion.
        if (arg.showId == 0) {
            return Collections.emptyList();
        }
        // A new fetcher is built on every call, so no fetch state carries over between calls; the
        // Input pairs the show id with a false flag.
        List occurrences = new OnTVShowOrSeriesOccurrencesFetcher(mraWebService, appSettingsManager).fetch(new OnTVShowOrSeriesOccurrencesFetcher.Input(arg.showId, false));
        // Sorts the list in place with each element's compareTo. Every element must be Comparable
        // with the others, or the sort throws ClassCastException. The converter receives the
        // elements in this sorted order.
        Collections.sort(occurrences);
        // The enhanced-show args factory is the converter's only dependency here; the converted
        // list becomes the method's result.
        return new OnTVShowOccurrencesToListItemVMsConverter(getEnhancedShowUseCaseArgsFactory).convert(occurrences);
    }
}
