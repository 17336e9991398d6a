/*
 * Extends the broadcast item contract with a channel and time text and with timed arguments that
 * give a start date, a start time and a channel tuner position.
 */
package com.att.android.uverse._usecase.explore.vm.item.broadcast;

import androidx.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.show.BaseShowOccurrenceListItemVM;

public interface TimedOccurrenceListItemVM<S extends BaseShowOccurrenceListItemVM<SA>, SA extends BaseShowOccurrenceListItemVM.BaseShowOccurrenceArguments>
        extends BroadcastOccurrenceListItemVM<S, SA> {

    @NonNull
    String getChannelAndTimeText();

    @NonNull
    TimedOccurrenceArguments getArguments();

    /**
     * Abstract holder of the timed values; TimedOccurrenceListItemVMAbs supplies a field-backed
     * subclass, and the timed argument fetcher takes this type as its input.
     */
    abstract class TimedOccurrenceArguments {

        public abstract long getStartDateSeconds();

        public abstract long getStartTimeSeconds();

        public abstract int getChannelTunerPosition();
    }

}
