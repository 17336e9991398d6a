package com.att.android.uverse._usecase.explore.vm.sort;

import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.BaseShowOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * Compares video streams based on arguments extracted from
 * encapsulated stream Arguments object. The particular stream's Arguments
 * value extracted from the stream is then compared via arguments comparator.
 * <p/>
 * This comparator allows sorting of streams based on their internal data.
 */
public  class BroadcastBaseShowOccurrenceListItemVMsComparator<B extends BroadcastOccurrenceListItemVM<S, SA>,
        S extends BaseShowOccurrenceListItemVM<SA>,
        SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments,
        V extends Comparable<V>>
    extends BroadcastOccurrenceListItemVMsComparator<B, S, SA, SA, V> {

    /**
     * Construct new comparator for broadcast video streams based on embedded show occurrence arguments
     *
     * @param argumentFetcher   specific stream's Arguments value extractor for particular comparison
     * @param reverseComparison true if comparison result should be reversed, false otherwise
     */
    public BroadcastBaseShowOccurrenceListItemVMsComparator(
            BaseShowOccurrenceListItemVMArgumentFetcher<SA, V> argumentFetcher,
            boolean reverseComparison) {

        // Passes the fetcher up unchanged; its type ties the compared value to the arguments of
        // the embedded show occurrence.
        super(argumentFetcher, reverseComparison);
    }

    /**
     * Here A is SA, so the value is read from the wrapped show occurrence's arguments, not from
     * the broadcast item's own arguments.
     */
    @Override
    protected V
    fetchBroadcastOccurrenceListItemVMComparisonValueArgument(
            B broadcastOccurrenceListItemVM,
            ArgumentFetcher<SA, V> streamsArgumentsExtractor) {

        // Every compare call goes through getShowOccurrenceVM() once per item, so the fetcher sees
        // only show-level data.
        return streamsArgumentsExtractor.fetch(broadcastOccurrenceListItemVM.getShowOccurrenceVM().getArguments());
    }

}
