/*
 * Groups broadcast list items whose show view model is a series occurrence, using a value read
 * from that series' arguments. The base grouper's loop calls fetchGroupValue on each item and its
 * neighbour and opens a new group wherever the two values compare unequal, so items with the same
 * value must already sit next to each other in the input.
 */
package com.att.android.uverse._usecase.explore.vm.group;

import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceSpinnerItemVMCreator;
import com.att.android.uverse._usecase.explore.vm.creation.GroupOccurrenceToListItemVMConverter;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.SeriesOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;

/**
 * An object that groups {@link com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM}s
 * that have a {@link SeriesOccurrenceListItemVM}.
 * A grouper of the SeriesOccurrenceListItemVM.
 *
 * @param <B> The type of the BroadcastOccurrenceListItemVM.
 * @param <V> The type of value.
 */
public class SortedBroadcastSeriesOccurrenceListItemVMsGrouper<B extends BroadcastOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments>, V extends Comparable<V>>
        extends SortedBroadcastOccurrenceListItemVMsGrouper<B,SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, V> {
    /**
     * Accepting only a series fetcher fixes the fetcher's argument type to
     * SeriesOccurrenceArguments, which is the type fetchGroupValue hands it.
     */
    public SortedBroadcastSeriesOccurrenceListItemVMsGrouper(SeriesOccurrenceListItemVMArgumentFetcher<V> argumentFetcher,
                                                             GroupOccurrenceSpinnerItemVMCreator<V> groupOccurrenceSpinnerItemVMCreator,
                                                             GroupOccurrenceToListItemVMConverter<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments,V> groupOccurrenceToListItemVMConverter) {
        super(argumentFetcher, groupOccurrenceSpinnerItemVMCreator, groupOccurrenceToListItemVMConverter);
    }

    /**
     * Reads the key from the nested show view model rather than from the broadcast item itself;
     * with the name-first-character fetcher, sorted series named Alpha, Avenue and Bravo give
     * group 'A' at position 0 holding two items and group 'B' at position 1.
     */
    @Override
    protected V fetchGroupValue(B broadcastOccurrenceListItemVM, ArgumentFetcher<SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, V> argumentFetcher) {
         return argumentFetcher.fetch(broadcastOccurrenceListItemVM.getShowOccurrenceVM().getArguments());
    }
}
