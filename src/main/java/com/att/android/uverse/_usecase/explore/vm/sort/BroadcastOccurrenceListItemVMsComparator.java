package com.att.android.uverse._usecase.explore.vm.sort;

import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares video streams based on arguments extracted from
 * encapsulated stream Arguments object. The particular stream's Arguments
 * value extracted from the stream is then compared via arguments comparator.
 * <p/>
 * This comparator allows sorting of streams based on their internal data.
 */
public abstract class BroadcastOccurrenceListItemVMsComparator<B extends BroadcastOccurrenceListItemVM<S, SA>,
    S extends BaseShowOccurrenceListItemVM<SA>,
    SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments,
    A, V extends Comparable<V>>
    implements Comparator<B>, Serializable {

    /**
     * May be null; compare then reports every pair as equal. Serializing this comparator succeeds
     * only if the fetcher is serializable too.
     */
    private final ArgumentFetcher<A, V> argumentFetcher;

    private final boolean               reverseComparison;

    /**
     * Construct new comparator for broadcast video streams based on specific's
     * stream data (its Arguments object) value
     *
     * @param argumentFetcher   specific stream's Arguments value extractor for particular comparison
     * @param reverseComparison true if comparison result should be reversed, false otherwise
     */
    public BroadcastOccurrenceListItemVMsComparator(ArgumentFetcher<A, V> argumentFetcher, boolean reverseComparison) {
        this.argumentFetcher = argumentFetcher;
        this.reverseComparison = reverseComparison;
    }

    /**
     * Orders by the fetched value. With a null fetcher a stable sort keeps the input order
     * unchanged.
     */
    @Override
    public int compare(B videoStreamList1, B videoStreamList2) {
        // we don't want to throw errors if arguments fetcher is not specified
        if (argumentFetcher == null) return 0;

        V value1 = fetchBroadcastOccurrenceListItemVMComparisonValueArgument(videoStreamList1, argumentFetcher);
        V value2 = fetchBroadcastOccurrenceListItemVMComparisonValueArgument(videoStreamList2, argumentFetcher);

        // Reversal swaps the operands instead of negating the result, so a compareTo returning
        // Integer.MIN_VALUE cannot overflow. Example: values 3 and 5 give a negative result
        // ascending, and a positive one reversed, so 5 sorts first.
        return reverseComparison
               ? value2.compareTo(value1)
               : value1.compareTo(value2);
    }

    /**
     * Subclasses choose which arguments object of the item is handed to the fetcher; this choice
     * decides what the sort key is.
     */
    protected abstract V 
    fetchBroadcastOccurrenceListItemVMComparisonValueArgument(
        B broadcastOccurrenceListItemVM,
        ArgumentFetcher<A, V> streamsArgumentsExtractor);

}
