/*
 * Supplies an occurrence's start time in seconds as a Long key, read through a different getter
 * from the date fetcher's start date.
 */
package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;

/**
 * Start time getter of the {@link TimedOccurrenceListItemVM} arguments.
 */
public class TimeTimedOccurrenceListItemVMArgumentFetcher implements TimedOccurrenceListItemVMArgumentFetcher<Long> {
    @Override
    public Long fetch(TimedOccurrenceListItemVM.TimedOccurrenceArguments timedOccurrenceArguments) {
        // Items share a group only when their start time seconds are exactly equal under
        // Long.compareTo.
        return timedOccurrenceArguments.getStartTimeSeconds();
    }
}
