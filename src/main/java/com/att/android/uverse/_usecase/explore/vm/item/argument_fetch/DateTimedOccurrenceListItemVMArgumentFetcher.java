/*
 * Supplies an occurrence's start date in seconds as a Long key for grouping. It keeps no state, so
 * serializing it carries no data.
 */
package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;

/**
 * Date getter of the {@link TimedOccurrenceListItemVM} arguments.
 */
public class DateTimedOccurrenceListItemVMArgumentFetcher implements TimedOccurrenceListItemVMArgumentFetcher<Long> {
    @Override
    public Long fetch(TimedOccurrenceListItemVM.TimedOccurrenceArguments timedOccurrenceArguments) {
        // Long.compareTo counts two items as equal only when their start date seconds are
        // identical.
        return timedOccurrenceArguments.getStartDateSeconds();
    }
}
