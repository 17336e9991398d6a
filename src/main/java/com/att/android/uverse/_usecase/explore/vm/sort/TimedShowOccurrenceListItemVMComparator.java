package com.att.android.uverse._usecase.explore.vm.sort;

import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.TimedOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

/**
 * Compares video streams based on arguments extracted from
 * encapsulated stream Arguments object. The particular stream's Arguments
 * value extracted from the stream is then compared via arguments comparator.
 * <p/>
 * This comparator allows sorting of streams based on their internal data.
 */
public class TimedShowOccurrenceListItemVMComparator<V extends Comparable<V>>
    extends TimedOccurrenceListItemVMComparator<TimedShowOccurrenceListItemVM,
        ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments, V> {

    /**
     * Construct new comparator for broadcast video streams based on embedded show occurrence arguments
     *
     * @param argumentFetcher   specific stream's Arguments value extractor for particular comparison
     * @param reverseComparison true if comparison result should be reversed, false otherwise
     */
    public TimedShowOccurrenceListItemVMComparator(
        TimedOccurrenceListItemVMArgumentFetcher<V> argumentFetcher,
        boolean reverseComparison) {

        // Fixes the item type to timed show occurrences. The fetcher type is the same one the
        // series variant uses, so one fetcher fits both.
        super(argumentFetcher, reverseComparison);
    }

}
