package com.att.android.uverse.usecase.explore.show.occurrences;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.framework.presentation.occurrences.GroupedSortedBroadcastOccurrencesPresenter;

import java.util.Collections;
import java.util.List;

/**
 * Shared flow for the occurrence use cases: subclasses only fetch and convert, while sorting,
 * grouping and presenting happen here in a fixed order.
 */
public abstract class GetGroupedSortedBroadcastOccurrencesUseCaseAbs<A extends GetGroupedSortedBroadcastOccurrencesUseCaseArgs<B, S, SA>,
        B extends BroadcastOccurrenceListItemVM<S, SA>,
        S extends BaseShowOccurrenceListItemVM<SA>,
        SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> {

    public void perform(A args, GroupedSortedBroadcastOccurrencesPresenter<B, S, SA> presenter) {
        final List<B> broadcastOccurrenceListItemVMs;

        // Only the fetch is guarded. Any failure in it is reported to the presenter and logged,
        // and nothing is presented. Exceptions from sorting or grouping are not caught here.
        try {
            broadcastOccurrenceListItemVMs = fetchBroadcastOccurrencesAndConvertToVMs(args);
        } catch (Exception e) {
            presenter.onErrorOccurred();
            ExceptionLogger.logException(e);
            return;
        }

        // Sorts in place, so non-empty lists returned by subclasses must allow elements to be
        // replaced. This runs before grouping so the grouper receives items in comparator order.
        Collections.sort(broadcastOccurrenceListItemVMs, args.groupingCriteria.getListItemVMsComparator());

        presenter.presentBroadcastOccurrences(args.groupingCriteria.getListItemVMsGrouper()
                .groupOccurrenceListItemVMs(broadcastOccurrenceListItemVMs, args.broadcastOccurrenceListItemVMSelectionDeterminer));
    }

    /**
     * Fetches broadcast occurrences and process into VMs. Different implementations for the different
     * scenarios determine what to fetch and how to process and combine the results of the fetched data.
     *
     * @return the broadcast occurrences process and combined into VMs.
     * @throws Exception in case of error.
     */
    protected abstract List<B> fetchBroadcastOccurrencesAndConvertToVMs(A args) throws Exception;
}
