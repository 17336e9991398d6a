package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

/**
 * Getter of a value that needs no arguments.
 *
 * @param <V> The type of property.
 */
public interface OnDemandOccurrenceListItemVMArgumentFetcher<V extends Comparable<V>> extends ArgumentFetcher<Void, V> {

    /**
     * Fetches a value without arguments.
     *
     * @param argument Unused, always null.
     * @return The calculated argument.
     */
    V fetch(Void argument);
}
