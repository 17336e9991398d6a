/*
 * Loads the recorded occurrences of one series from the show store and data manager and turns them
 * into timed series list item view models. The conversion uses a series resources provider and an
 * enhanced-show args factory. Each call builds a fresh fetcher and converter from the four stored
 * dependencies, so the use case keeps no per-call state.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.fetch.RecordingsSeriesOccurrencesFetcher;
import com.att.android.uverse._usecase.explore.vm.conversation.RecordingsSeriesOccurrencesToListItemVMsConverter;
import com.att.android.uverse._usecase.explore.vm.conversation.SeriesResourcesProvider;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;

import java.util.Collections;
import java.util.List;

public class GetRecordingsSeriesOccurrencesUseCase
        extends GetGroupedSortedBroadcastOccurrencesUseCaseAbs<GetRecordingsSeriesOccurrencesUseCaseArgs, TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {
    /**
     * Used together with dataManager only to build the recordings fetcher.
     */
    private final ShowStore showStore;
    private final DataManager dataManager;
    private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
    /**
     * Needed only for conversion; the show-level recordings use case does without it.
     */
    private final SeriesResourcesProvider seriesResourcesProvider;

    public GetRecordingsSeriesOccurrencesUseCase(ShowStore showStore,
                                                 DataManager dataManager,
                                                 GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory,
                                                 SeriesResourcesProvider seriesResourcesProvider) {
        this.showStore = showStore;
        this.dataManager = dataManager;
        this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
        this.seriesResourcesProvider = seriesResourcesProvider;
    }

    @Override
    protected List<TimedSeriesOccurrenceListItemVM> fetchBroadcastOccurrencesAndConvertToVMs(GetRecordingsSeriesOccurrencesUseCaseArgs arg) throws Exception {
        // A series id of 0 returns an immutable empty list without touching the store or data
        // manager.
        if (arg.seriesId == 0) {
            return Collections.emptyList();
        }
        // No sort is applied here, so the converter receives the DVRShow list in whatever order
        // the fetcher returns it.
        List<DVRShow> occurrences = new RecordingsSeriesOccurrencesFetcher(showStore, dataManager).fetch(arg.seriesId);
        // The resources provider is passed first and the args factory second; the converter's
        // output is returned unchanged.
        return new RecordingsSeriesOccurrencesToListItemVMsConverter(seriesResourcesProvider, getEnhancedShowUseCaseArgsFactory).convert(occurrences);
    }
}
