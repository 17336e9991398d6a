package com.ixletor.core.config.exposed.concurrent;

import java.util.Comparator;

/**
 * Compares two {@link Prioritized} objects, ordering the higher priority object first
 *
 */
public class PrioritizedComparator<T> implements Comparator<T> {

    @Override
    public int compare(T lhs, T rhs) {
        int result = 0;
        if (lhs instanceof Prioritized && rhs instanceof Prioritized) {
            // Compares rhs to lhs so the higher priority sorts first. For example, priorities 5
            // and 2 compare negative, which puts 5 ahead. Any pair that is not both Prioritized
            // compares equal.
            result = ((Integer) ((Prioritized)rhs).getPriority())
                    .compareTo(((Prioritized) lhs).getPriority());
        }
        return result;
    }

}
