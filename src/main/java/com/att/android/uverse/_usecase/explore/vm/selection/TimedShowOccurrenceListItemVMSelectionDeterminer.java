package com.att.android.uverse._usecase.explore.vm.selection;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;

/**
 * Responsible for marking the selection of occurrences in a timed show occurrence list item (implementation specific to timed show)
 */
public class TimedShowOccurrenceListItemVMSelectionDeterminer extends TimedOccurrenceListItemVMSelectionDeterminer<TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {

    /**
     * Fixes the generic types for timed shows. Start time and channel both <= 0 yield a determiner
     * that selects every broadcast.
     */
    public TimedShowOccurrenceListItemVMSelectionDeterminer(long startTimeSeconds, int channelTunerPosition) {

        super(startTimeSeconds, channelTunerPosition);
    }
}
