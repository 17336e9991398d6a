package com.att.android.uverse._usecase.explore.vm.selection;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

/**
 * Responsible for marking the selection of occurrences in an on demand show occurrence list item (implementation specific to on demand shows)
 */
public class OnDemandShowOccurrenceListItemVMSelectionDeterminer extends OnDemandOccurrenceListItemVMSelectionDeterminer<OnDemandShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {

    /**
     * Fixes the generic types for on demand shows. An id <= 0 with a null or empty show id gives a
     * determiner that selects everything.
     */
    public OnDemandShowOccurrenceListItemVMSelectionDeterminer(int vodNetworkId, String vodShowId) {

        super(vodNetworkId, vodShowId);
    }
}
