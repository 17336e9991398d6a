/*
 * Turns an on-TV MRAShow into a list item view model by filling in the hooks of
 * TimedOccurrencesToListItemVMsConverterAbs. The title becomes the name arguments and a
 * ShowOccurrenceListItemVMImpl. The start time and tuner position become timed arguments and
 * live-TV click data. The last hook wraps all of these, plus a "channel - time" caption, in a
 * TimedShowOccurrenceListItemVMImpl. The class holds no state of its own; the factory is passed to
 * the parent and read back through getGetEnhancedShowUseCaseArgsFactory.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import android.support.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVMAbs;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedShowOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.ShowOccurrenceListItemVMImpl;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.util.FormatDateUtils;

public class OnTVShowOccurrencesToListItemVMsConverter extends TimedOccurrencesToListItemVMsConverterAbs<MRAShow, TimedShowOccurrenceListItemVM, ShowOccurrenceListItemVM, ShowOccurrenceListItemVM.ShowOccurrenceArguments> {

    public OnTVShowOccurrencesToListItemVMsConverter(final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory) {
        super(getEnhancedShowUseCaseArgsFactory);
    }

    @NonNull
    @Override
    protected ShowOccurrenceListItemVM.ShowOccurrenceArguments createShowOccurrenceListItemVMArguments(@NonNull MRAShow show) {
        // The title is passed on as it is, so these arguments may hold null. The item name built
        // in createShowOccurrenceListItemVM falls back to an empty string instead.
        final String seriesOccurrenceName = show.getTitle();
        return new ShowOccurrenceListItemVM.ShowOccurrenceArguments(seriesOccurrenceName);
    }

    @NonNull
    @Override
    protected ShowOccurrenceListItemVM createShowOccurrenceListItemVM(@NonNull MRAShow show, @NonNull ShowOccurrenceListItemVM.ShowOccurrenceArguments showOccurrenceArguments) {
        return new ShowOccurrenceListItemVMImpl(getShowOccurrenceName(show), showOccurrenceArguments);
    }

    @NonNull
    @Override
    protected TimedOccurrenceListItemVM.TimedOccurrenceArguments createTimedOccurrenceListItemVMArguments(@NonNull MRAShow show) {
        final Long startTime = show.getStartTime();

        // A missing start time gives 0 for both the date value and the start time, because
        // unboxing a null Long would throw. Otherwise the date value comes from FormatDateUtils
        // applied to the start time.
        final long docDate = startTime == null ? 0 : FormatDateUtils.getDateInSecondsFromTimeInSeconds(startTime);
        final long startTimeLong = startTime == null ? 0 : startTime;
        final Integer tunerPosition = show.getTunerPosition();
        // A null tuner position also becomes 0, so the arguments hold only plain numbers.
        return new TimedOccurrenceListItemVMAbs.TimedOccurrenceArgumentsImpl(docDate, startTimeLong, tunerPosition == null ? 0 : tunerPosition.intValue());
    }

    @NonNull
    @Override
    protected GetEnhancedShowUseCaseArgs createClickEventHandlingData(@NonNull MRAShow show) {
        // Unlike the timed arguments, the tuner position and start time are handed over as
        // possibly null objects, with no 0 put in their place.
        return getGetEnhancedShowUseCaseArgsFactory().newLiveTvArgsByTunerPositionAndStartTime(show.getTunerPosition(), show.getStartTime());
    }

    @Override
    protected TimedShowOccurrenceListItemVM createTimedOccurrenceListItemVM(@NonNull MRAShow show, @NonNull ShowOccurrenceListItemVM vm, @NonNull TimedOccurrenceListItemVM.TimedOccurrenceArguments timedOccurrenceArguments, @NonNull final GetEnhancedShowUseCaseArgs clickEventHandlingData) {
        return new TimedShowOccurrenceListItemVMImpl(vm, createShowChannelAndDateText(show), timedOccurrenceArguments, clickEventHandlingData);
    }

    @NonNull
    private String getShowOccurrenceName(@NonNull final MRAShow show) {
        final String name = show.getTitle();
        return name == null ? "" : name;
    }

    @NonNull
    private String createShowChannelAndDateText(@NonNull final MRAShow show) {
        // Both parts are always joined, so a show with no usable channel and no start time still
        // gives " - ".
        return createShowChannelText(show) + " - " + createShowDateText(show);
    }

    @NonNull
    private String createShowChannelText(@NonNull final MRAShow show) {
        final String channelCallSign = show.getChannelCallSign();
        final Integer tunerPosition = show.getTunerPosition();

        //don't display channelNumber & Call sign if one (or both) is null, or the channel number is not positive
        return channelCallSign != null && tunerPosition != null && tunerPosition > 0 ? tunerPosition + " " + channelCallSign : "";
    }

    @NonNull
    private String createShowDateText(@NonNull final MRAShow show) {
        final Long startTime = show.getStartTime();
        // Only a null start time gives an empty string; any other value, including 0, is
        // formatted.
        return  startTime == null ? "" : FormatDateUtils.getFormattedTime(startTime);
    }
}
