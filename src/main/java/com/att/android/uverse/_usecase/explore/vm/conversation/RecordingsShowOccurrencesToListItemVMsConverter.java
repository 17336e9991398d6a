/*
 * Turns a recorded DVRShow into a timed show list item view model by filling in the hooks of
 * TimedOccurrencesToListItemVMsConverterAbs. The title gives both the name arguments and the
 * null-safe name of a ShowOccurrenceListItemVMImpl. The start time and tuner position give the
 * timed arguments, with 0 used for missing values. Click data is the factory's recorded-show
 * arguments for the whole DVRShow. A "channel - time" caption completes the
 * TimedShowOccurrenceListItemVMImpl. Apart from the recorded-show click data, the steps match the
 * on-TV show converter.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import android.support.annotation.NonNull;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVMAbs;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVMImpl;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.util.FormatDateUtils;

public class RecordingsShowOccurrencesToListItemVMsConverter extends TimedOccurrencesToListItemVMsConverterAbs<DVRShow, TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {
    /**
     * The factory is passed to the parent and read back through
     * getGetEnhancedShowUseCaseArgsFactory when click data is built.
     */
    public RecordingsShowOccurrencesToListItemVMsConverter(final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory) {
        super(getEnhancedShowUseCaseArgsFactory);
    }

    @NonNull
    @Override
    protected ShowOccurrenceListItemVM.ShowOccurrenceArguments createShowOccurrenceListItemVMArguments(@NonNull DVRShow show) {
        // The raw title goes into the arguments, so they may hold null, while the displayed name
        // uses getShowOccurrenceName and turns null into "".
        final String seriesOccurrenceName = show.getTitle();
        return new ShowOccurrenceListItemVM.ShowOccurrenceArguments(seriesOccurrenceName);
    }

    @NonNull
    @Override
    protected ShowOccurrenceListItemVM createShowOccurrenceListItemVM(@NonNull DVRShow show, @NonNull ShowOccurrenceListItemVM.ShowOccurrenceArguments showOccurrenceArguments) {
        getShowNetworkName(show);
        // The name and the arguments both come from the title, but only the name is null-safe.
        return new ShowOccurrenceListItemVMImpl(getShowOccurrenceName(show), showOccurrenceArguments);
    }

    @NonNull
    @Override
    protected TimedOccurrenceListItemVM.TimedOccurrenceArguments createTimedOccurrenceListItemVMArguments(@NonNull DVRShow show) {
        final Long startTime = show.getStartTime();

        // Missing values become 0 rather than being unboxed from null. With a start time present,
        // the date value comes from FormatDateUtils and the start time is copied unchanged.
        final long docDate = startTime == null ? 0 : FormatDateUtils.getDateInSecondsFromTimeInSeconds(startTime);
        final long startTimeLong = startTime == null ? 0 : startTime;
        final Integer tunerPosition = show.getTunerPosition();
        return new TimedOccurrenceListItemVMAbs.TimedOccurrenceArgumentsImpl(docDate, startTimeLong, tunerPosition == null ? 0 : tunerPosition.intValue());
    }

    @NonNull
    @Override
    protected GetEnhancedShowUseCaseArgs createClickEventHandlingData(@NonNull DVRShow show) {
        // Click data is built from the whole recorded show, not from tuner position and start
        // time.
        return getGetEnhancedShowUseCaseArgsFactory().newRecordedShow(show);
    }

    @Override
    protected TimedShowOccurrenceListItemVM createTimedOccurrenceListItemVM(@NonNull DVRShow show, @NonNull ShowOccurrenceListItemVM vm, @NonNull TimedOccurrenceListItemVM.TimedOccurrenceArguments timedOccurrenceArguments, @NonNull final GetEnhancedShowUseCaseArgs clickEventHandlingData) {
        // The caption is computed here, at item creation, from the show's current channel and
        // start time.
        return new TimedShowOccurrenceListItemVMImpl(vm, createShowChannelAndDateText(show), timedOccurrenceArguments, clickEventHandlingData);
    }

    @NonNull
    private String getShowNetworkName(@NonNull final DVRShow show) {
        final BaseChannel channel = show.getChannel();
        return channel == null ? "" : channel.getChannelName();
    }

    @NonNull
    private String getShowOccurrenceName(@NonNull final DVRShow show) {
        final String name = show.getTitle();
        // An absent title gives an empty name rather than null.
        return name == null ? "" : name;
    }

    /**
     * Channel and time are joined by " - ". For example, tuner 1005 and "ABC" give "1005 ABC - "
     * followed by the formatted time.
     */
    @NonNull
    private String createShowChannelAndDateText(@NonNull final DVRShow show) {
        return createShowChannelText(show) + " - " + createShowDateText(show);
    }

    @NonNull
    private String createShowChannelText(@NonNull final DVRShow show) {
        final String channelCallSign = show.getChannelCallSign();
        // These two values are read together because the channel text needs both to be usable.
        final Integer tunerPosition = show.getTunerPosition();

        //don't display channelNumber & Call sign if one (or both) is null, or the channel number is not positive
        return channelCallSign != null && tunerPosition != null && tunerPosition > 0 ? tunerPosition + " " + channelCallSign : "";
    }

    @NonNull
    private String createShowDateText(@NonNull final DVRShow show) {
        final Long startTime = show.getStartTime();
        // Only a null start time gives ""; any other value is passed to
        // FormatDateUtils.getFormattedTime.
        return  startTime == null ? "" : FormatDateUtils.getFormattedTime(startTime);
    }
}
