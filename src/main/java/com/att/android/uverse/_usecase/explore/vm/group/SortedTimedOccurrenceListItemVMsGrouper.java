/*
 * Groups timed list items by a value read from each item's own timed arguments, such as start date
 * or start time in seconds. The base class turns each run of adjacent items whose values compare
 * equal into one group, so the input must already be sorted by that same value.
 */
package com.att.android.uverse._usecase.explore.vm.group;

import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceSpinnerItemVMCreator;
import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.TimedOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * An object that groups {@link TimedOccurrenceListItemVM}s.
 * A grouper that groups based on the {@link TimedOccurrenceListItemVM.TimedOccurrenceArguments}.
 *
 * @param <B> The type of the BroadcastOccurrenceListItemVM.
 * @param <V> The type of value.
 */
public class SortedTimedOccurrenceListItemVMsGrouper<B extends TimedOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments, V extends Comparable<V>>
        extends SortedBroadcastOccurrenceListItemVMsGrouper<B, S, SA, TimedOccurrenceListItemVM.TimedOccurrenceArguments, V> {

    /**
     * Only timed fetchers fit here, because their argument type is TimedOccurrenceArguments.
     */
    public SortedTimedOccurrenceListItemVMsGrouper(TimedOccurrenceListItemVMArgumentFetcher<V> argumentFetcher,
                                     GroupOccurrenceSpinnerItemVMCreator<V> groupOccurrenceSpinnerItemVMCreator,
                                     GroupOccurrenceToListItemVMConverter<S, SA, V> groupOccurrenceToListItemVMConverter) {
        super(argumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
    }

    /**
     * Unlike the show and series groupers, this reads the arguments from the timed item itself,
     * not from its show view model; start dates 86400, 86400 and 172800 give two groups, holding
     * two items and one item.
     */
    @Override
    protected V fetchGroupValue(B broadcastOccurrenceListItemVM, ArgumentFetcher<TimedOccurrenceListItemVM.TimedOccurrenceArguments, V> argumentFetcher) {
        return argumentFetcher.fetch(broadcastOccurrenceListItemVM.getArguments());
    }
}
