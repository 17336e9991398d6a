/*
 * Base timed item that passes the wrapped show item and the enhanced-show arguments to the
 * broadcast base and keeps the channel text and timed arguments itself. A nested field-backed
 * implementation of the timed arguments is provided so callers can build the arguments object this
 * constructor needs.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import androidx.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;

public abstract class TimedOccurrenceListItemVMAbs<S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        extends BroadcastOccurrenceListItemVMAbs<S, SA>
        implements TimedOccurrenceListItemVM<S, SA> {

    /**
     * Stored under the name channelAndDateText but returned by getChannelAndTimeText; both names
     * refer to this one string.
     */
    @NonNull
    private final String channelAndDateText;

    @NonNull
    private TimedOccurrenceArguments arguments;

    protected TimedOccurrenceListItemVMAbs(
            @NonNull S vm,
            @NonNull String channelAndDateText,
            @NonNull TimedOccurrenceArguments arguments,
            @NonNull GetEnhancedShowUseCaseArgs args) {
        // Must run first; the parent keeps vm and args and answers getShowOccurrenceVM and
        // getClickEventHandlingData.
        super(vm, args);

        this.channelAndDateText = channelAndDateText;
        this.arguments = arguments;
    }

    @NonNull
    @Override
    public String getChannelAndTimeText() {
        return channelAndDateText;
    }

    @NonNull
    @Override
    public TimedOccurrenceArguments getArguments() {
        return arguments;
    }

    /**
     * Immutable; start date and start time are two separate long values, each returned exactly as
     * given, with no conversion or combining between them.
     */
    public static class TimedOccurrenceArgumentsImpl extends TimedOccurrenceArguments {
        private final long startDateSeconds;
        private final long startTimeSeconds;
        private final int channelTunerPosition;

        public TimedOccurrenceArgumentsImpl(long startDateSeconds, long startTimeSeconds, int channelTunerPosition) {
            this.startDateSeconds = startDateSeconds;
            this.startTimeSeconds = startTimeSeconds;
            this.channelTunerPosition = channelTunerPosition;
        }

        @Override
        public long getStartDateSeconds() {
            return startDateSeconds;
        }

        @Override
        public long getStartTimeSeconds() {
            return startTimeSeconds;
        }

        @Override
        public int getChannelTunerPosition() {
            return channelTunerPosition;
        }
    }

}
