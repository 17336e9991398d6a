package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import java.io.Serializable;

/**
 * Base arguments fetcher.
 *
 * @param <A> The type of arguments.
 * @param <V> The type of property.
 */
public interface ArgumentFetcher<A, V extends Comparable<V>> extends Serializable {

    /**
     * Fetches argument from the arguments.
     *
     * @param arguments The argument to fetch.
     * @return The calculated argument.
     */
    V fetch(A arguments);
}
