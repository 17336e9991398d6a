package com.att.android.uverse._usecase.explore.vm.selection;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;

/**
 * Responsible for marking the selection of occurrences in a timed series occurrence list item (implementation specific to timed series)
 */
public class TimedSeriesOccurrenceListItemVMSelectionDeterminer extends TimedOccurrenceListItemVMSelectionDeterminer<TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {

    /**
     * Fixes the generic types for timed series. Start time and channel both <= 0 yield a
     * determiner that selects every broadcast.
     */
    public TimedSeriesOccurrenceListItemVMSelectionDeterminer(long startTimeSeconds, int channelTunerPosition) {

        super(startTimeSeconds, channelTunerPosition);
    }
}
