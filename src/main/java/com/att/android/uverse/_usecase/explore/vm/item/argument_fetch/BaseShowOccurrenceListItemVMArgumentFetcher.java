package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * Arguments fetcher of {@link BaseShowOccurrenceListItemVM}s.
 *
 * @param <V> The type of property.
 */
public interface BaseShowOccurrenceListItemVMArgumentFetcher<A extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments, V extends Comparable<V>> extends ArgumentFetcher<A,V> {

    /**
     * Fetches argument from the {@link com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments}.
     *
     * @param shuOccurrenceArguments The argument to fetch.
     * @return The calculated argument.
     */
    V fetch(A shuOccurrenceArguments);

}
