package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;

/**
 * Arguments fetcher of {@link SeriesOccurrenceListItemVM}s.
 *
 * @param <V> The type of property.
 */
public interface SeriesOccurrenceListItemVMArgumentFetcher<V extends Comparable<V>> extends BaseShowOccurrenceListItemVMArgumentFetcher<SeriesOccurrenceListItemVM.SeriesOccurrenceArguments, V> {

    /**
     * Fetches argument from the {@link com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM.SeriesOccurrenceArguments}.
     *
     * @param seriesOccurrenceArguments The argument to fetch.
     * @return The calculated argument.
     */
    V fetch(SeriesOccurrenceListItemVM.SeriesOccurrenceArguments seriesOccurrenceArguments);

}
