/*
 * Fixes the timed item contract to series occurrences by binding S and SA to the series item and
 * its arguments.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;

public interface TimedSeriesOccurrenceListItemVM extends TimedOccurrenceListItemVM<SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {
}
