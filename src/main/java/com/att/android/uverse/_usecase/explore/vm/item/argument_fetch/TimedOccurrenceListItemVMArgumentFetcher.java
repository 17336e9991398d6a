/*
 * Specializes the generic argument fetcher to timed occurrence arguments, so each fetcher yields
 * one value of a Comparable type from them.
 */
package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import androidx.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;

public interface TimedOccurrenceListItemVMArgumentFetcher<V extends Comparable<V>>
        extends ArgumentFetcher<TimedOccurrenceListItemVM.TimedOccurrenceArguments, V> {

    /**
     * Redeclared only to mark the fetched value as non-null.
     */
    @NonNull
    @Override
    V fetch(TimedOccurrenceListItemVM.TimedOccurrenceArguments args);
}
