package com.att.android.uverse.framework.presentation.occurrences;

import com.att.android.uverse._usecase.explore.vm.GroupedSortedOccurrenceListItemVMs;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * Receives the result of an occurrences use case: the grouped, sorted list items, or that it
 * failed.
 */
public interface GroupedSortedBroadcastOccurrencesPresenter<
        B extends BroadcastOccurrenceListItemVM<S, SA>,
        S extends BaseShowOccurrenceListItemVM<SA>,
        SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {

    void presentBroadcastOccurrences(GroupedSortedOccurrenceListItemVMs<B, S, SA> groupedSortedOccurrenceListItemVMs);

    void onErrorOccurred();
}
