package com.att.android.uverse._usecase.explore.vm.selection;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;

/**
 * Responsible for marking the selection of occurrences in an on demand series occurrence list item (implementation specific to on demand series)
 */
public class OnDemandSeriesOccurrenceListItemVMSelectionDeterminer extends OnDemandOccurrenceListItemVMSelectionDeterminer<OnDemandSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {

    /**
     * Fixes the generic types for on demand series. An id <= 0 with a null or empty show id gives
     * a determiner that selects everything.
     */
    public OnDemandSeriesOccurrenceListItemVMSelectionDeterminer(int vodNetworkId, String vodShowId) {

        super(vodNetworkId, vodShowId);
    }
}
