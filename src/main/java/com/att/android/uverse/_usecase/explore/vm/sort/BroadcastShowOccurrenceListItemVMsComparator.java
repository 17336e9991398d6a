package com.att.android.uverse._usecase.explore.vm.sort;

import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.argument_fetch.ShowOccurrenceListItemVMArgumentFetcher;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.BroadcastOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

/**
 * Compares video streams based on arguments extracted from
 * encapsulated stream Arguments object. The particular stream's Arguments
 * value extracted from the stream is then compared via arguments comparator.
 * <p/>
 * This comparator allows sorting of streams based on their internal data.
 */
public class BroadcastShowOccurrenceListItemVMsComparator<B extends BroadcastOccurrenceListItemVM<ShowOccurrenceListItemVM,
    ShowOccurrenceListItemVM.ShowOccurrenceArguments>,
    V extends Comparable<V>>
    extends BroadcastBaseShowOccurrenceListItemVMsComparator<B, ShowOccurrenceListItemVM,
    ShowOccurrenceListItemVM.ShowOccurrenceArguments, V> {

    /**
     * Construct new comparator for broadcast video streams based on embedded show occurrence arguments
     *
     * @param argumentFetcher   specific stream's Arguments value extractor for particular comparison
     * @param reverseComparison true if comparison result should be reversed, false otherwise
     */
    public BroadcastShowOccurrenceListItemVMsComparator(
            ShowOccurrenceListItemVMArgumentFetcher<V> argumentFetcher,
            boolean reverseComparison) {

        // Binds the fetcher to show occurrence arguments, so only fetchers written for show data
        // can be supplied.
        super(argumentFetcher, reverseComparison);
    }

    /**
     * Reads the show arguments of the embedded show occurrence VM. It does not read the broadcast
     * item's own arguments, so the key comes from show data.
     */
    @Override
    protected V
    fetchBroadcastOccurrenceListItemVMComparisonValueArgument(
            B broadcastOccurrenceListItemVM,
            ArgumentFetcher<ShowOccurrenceListItemVM.ShowOccurrenceArguments, V> streamsArgumentsExtractor) {

        // The argument types are fixed by the generics, so no cast is needed between the item and
        // the fetcher.
        return streamsArgumentsExtractor.fetch(broadcastOccurrenceListItemVM.getShowOccurrenceVM().getArguments());
    }

}
