package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

/**
 * Arguments fetcher of {@link com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM}s.
 *
 * @param <V> The type of property.
 */
public interface ShowOccurrenceListItemVMArgumentFetcher<V extends Comparable<V>> extends BaseShowOccurrenceListItemVMArgumentFetcher<ShowOccurrenceListItemVM.ShowOccurrenceArguments, V> {

    /**
     * Fetches argument.
     *
     * @param arguments The argument to fetch.
     * @return The calculated argument.
     */
    V fetch(ShowOccurrenceListItemVM.ShowOccurrenceArguments arguments);

}
