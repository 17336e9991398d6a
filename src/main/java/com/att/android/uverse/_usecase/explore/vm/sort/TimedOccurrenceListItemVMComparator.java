package com.att.android.uverse._usecase.explore.vm.sort;

import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.TimedOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * Compares video streams based on arguments extracted from
 * encapsulated stream Arguments object. The particular stream's Arguments
 * value extracted from the stream is then compared via arguments comparator.
 * <p/>
 * This comparator allows sorting of streams based on their internal data.
 */
public abstract class TimedOccurrenceListItemVMComparator<B extends TimedOccurrenceListItemVM<S, SA>,
            S extends BaseShowOccurrenceListItemVM<SA>,
            SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments,
            V extends Comparable<V>>
    extends BroadcastOccurrenceListItemVMsComparator<B, S, SA, TimedOccurrenceListItemVM.TimedOccurrenceArguments, V> {

    /**
     * Construct new comparator for broadcast video streams
     *
     * @param argumentFetcher   specific stream's Arguments value extractor for particular comparison
     * @param reverseComparison true if comparison result should be reversed, false otherwise
     */
    protected TimedOccurrenceListItemVMComparator(
            TimedOccurrenceListItemVMArgumentFetcher<V> argumentFetcher,
            boolean reverseComparison) {

        // A is TimedOccurrenceArguments, so the fetcher reads timing data of the item itself,
        // whatever show type it wraps.
        super(argumentFetcher, reverseComparison);
    }

    /**
     * This method is final, so subclasses cannot redirect the key to the embedded show arguments.
     * All timed comparators sort on the item's own arguments.
     */
    @Override
    protected final V
        fetchBroadcastOccurrenceListItemVMComparisonValueArgument(
            B broadcastOccurrenceListItemVM,
            ArgumentFetcher<TimedOccurrenceListItemVM.TimedOccurrenceArguments, V> streamsArgumentsExtractor) {

        return streamsArgumentsExtractor.fetch(broadcastOccurrenceListItemVM.getArguments());
    }

}
