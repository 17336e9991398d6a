/*
 * Loads the recorded occurrences of one show from the show store and data manager and converts
 * them into timed show list item view models. The stored dependencies are only forwarded to a new
 * fetcher and a new converter on each call, so calls share no mutable state held here.
 */
package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse._usecase.explore.fetch.RecordingsShowOccurrencesFetcher;
import com.att.android.uverse._usecase.explore.vm.conversation.RecordingsShowOccurrencesToListItemVMsConverter;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse.database.DataManager;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;

import java.util.Collections;
import java.util.List;

public class GetRecordingsShowOccurrencesUseCase
        extends GetGroupedSortedBroadcastOccurrencesUseCaseAbs<GetRecordingsShowOccurrencesUseCaseArgs, TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
    /**
     * Used together with dataManager only to build the recordings fetcher.
     */
    private final ShowStore showStore;
    private final DataManager dataManager;
    /**
     * Passed only to the converter.
     */
    private final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;

    public GetRecordingsShowOccurrencesUseCase(ShowStore showStore,
                                               DataManager dataManager,
                                               GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory) {
        this.showStore = showStore;
        this.dataManager = dataManager;
        this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
    }

    @Override
    protected List<TimedShowOccurrenceListItemVM> fetchBroadcastOccurrencesAndConvertToVMs(GetRecordingsShowOccurrencesUseCaseArgs arg) throws Exception {
        // A show id of 0 returns an immutable empty list with no store or data manager access.
        if (arg.showId == 0) {
            return Collections.emptyList();
        }
        // The fetched list is not sorted here, so the fetcher's order is the order the converter
        // sees.
        List<DVRShow> occurrences = new RecordingsShowOccurrencesFetcher(showStore, dataManager).fetch(arg.showId);
        // The converter's result is returned as-is; the factory is its only dependency.
        return new RecordingsShowOccurrencesToListItemVMsConverter(getEnhancedShowUseCaseArgsFactory).convert(occurrences);
    }
}
