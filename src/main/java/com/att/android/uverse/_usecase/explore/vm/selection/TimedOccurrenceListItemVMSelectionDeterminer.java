package com.att.android.uverse._usecase.explore.vm.selection;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

/**
 * The basic timed occurrence list item selection determiner (shouldn't be used directly - only to be extended by implementations of TimedOccurrenceListItemVM)
 */
public abstract class TimedOccurrenceListItemVMSelectionDeterminer<B extends TimedOccurrenceListItemVM<S, SA>, S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments> implements BroadcastOccurrenceListItemVMSelectionDeterminer<B, S, SA> {

    private final long startTimeSeconds;

    private final int channelTunerPosition;

    /**
     * @param startTimeSeconds
     *      The start time of the broadcast to compare with
     * @param channelTunerPosition
     *      The channel tuner position of the broadcast to compare with
     */
    public TimedOccurrenceListItemVMSelectionDeterminer(long startTimeSeconds, int channelTunerPosition) {

        this.startTimeSeconds = startTimeSeconds;

        this.channelTunerPosition = channelTunerPosition;
    }

    @Override
    public boolean isEmpty() {

        // Empty only when both values are <= 0. A single positive value makes the determiner
        // non-empty.
        return startTimeSeconds <= 0 && channelTunerPosition <= 0;
    }

    @Override
    public boolean shouldBeSelected(B broadcast) {

        // Arguments are read before the empty check, so a null broadcast throws even when the
        // determiner is empty.
        final TimedOccurrenceListItemVM.TimedOccurrenceArguments broadcastArguments = broadcast.getArguments();

        if (isEmpty()) {

            // An empty determiner selects every broadcast.
            return true;

        } else {

            // Both values must match exactly, including a zero one. For example, start 0 with
            // channel 7 selects only broadcasts whose start time is also 0.
            return broadcastArguments.getStartTimeSeconds() == startTimeSeconds && broadcastArguments.getChannelTunerPosition() == channelTunerPosition;
        }
    }
}
