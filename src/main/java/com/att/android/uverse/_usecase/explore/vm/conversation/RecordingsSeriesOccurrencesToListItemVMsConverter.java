/*
 * Turns a recorded DVRShow episode into a timed series list item view model through the hooks of
 * TimedOccurrencesToListItemVMsConverterAbs. The item name prefers the episode subtitle and falls
 * back to the series title. The season and episode numbers become a SeriesSeasonEpisodeNumber,
 * which seriesResourcesProvider also turns into display text. The timed arguments and the "channel
 * - time" caption follow the same null-to-0 and null-to-empty rules as the other converters. Click
 * data comes from the factory's recorded-show arguments built from the whole DVRShow.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import android.support.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVMAbs;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesSeasonEpisodeNumber;
import com.att.android.uverse.model.DVRShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.util.FormatDateUtils;

public class RecordingsSeriesOccurrencesToListItemVMsConverter extends TimedOccurrencesToListItemVMsConverterAbs<DVRShow, TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {
    /**
     * The only collaborator kept here; it is used just to render season and episode text.
     */
    @NonNull
    private final SeriesResourcesProvider seriesResourcesProvider;

    /**
     * Both dependencies are required; the factory goes to the parent and the provider is kept
     * here.
     */
    public RecordingsSeriesOccurrencesToListItemVMsConverter(@NonNull final SeriesResourcesProvider seriesResourcesProvider, @NonNull final GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory) {
        super(getEnhancedShowUseCaseArgsFactory);
        this.seriesResourcesProvider = seriesResourcesProvider;
    }

    @NonNull
    @Override
    protected SeriesOccurrenceListItemVM.SeriesOccurrenceArguments createShowOccurrenceListItemVMArguments(@NonNull DVRShow show) {
        // Uses the same subtitle-or-title choice as the item name, so the arguments and the
        // visible name match.
        final String seriesOccurrenceName = getSeriesOccurrenceName(show);
        final SeriesSeasonEpisodeNumber seasonEpisodeNumber = SeriesSeasonEpisodeNumber.createSeasonEpisodeNumber(show.getSeasonNumber(), show.getEpisodeNumber());
        return new SeriesOccurrenceListItemVM.SeriesOccurrenceArguments(seriesOccurrenceName, seasonEpisodeNumber);
    }

    @NonNull
    @Override
    protected SeriesOccurrenceListItemVM createShowOccurrenceListItemVM(@NonNull DVRShow show, @NonNull SeriesOccurrenceListItemVM.SeriesOccurrenceArguments showOccurrenceArguments) {
        // The season and episode numbers are built twice, once inside the arguments and once here
        // for display text, and both come from the same two show fields.
        return new SeriesOccurrenceListItemVMImpl(getSeriesOccurrenceName(show), createSeriesSeasonEpisodeNumberText(show), showOccurrenceArguments);
    }

    @NonNull
    @Override
    protected TimedOccurrenceListItemVM.TimedOccurrenceArguments createTimedOccurrenceListItemVMArguments(@NonNull DVRShow show) {
        final Long startTime = show.getStartTime();

        // A null start time gives 0 for both the date value and the start time instead of unboxing
        // null. A null tuner position below also gives 0.
        final long docDate = startTime == null ? 0 : FormatDateUtils.getDateInSecondsFromTimeInSeconds(startTime);
        final long startTimeLong = startTime == null ? 0 : startTime;
        final Integer tunerPosition = show.getTunerPosition();
        return new TimedOccurrenceListItemVMAbs.TimedOccurrenceArgumentsImpl(docDate, startTimeLong, tunerPosition == null ? 0 : tunerPosition.intValue());
    }

    @NonNull
    @Override
    protected GetEnhancedShowUseCaseArgs createClickEventHandlingData(@NonNull DVRShow show) {
        // Click data wraps the whole recorded show rather than tuner position and start time.
        return getGetEnhancedShowUseCaseArgsFactory().newRecordedShow(show);
    }

    @Override
    protected TimedSeriesOccurrenceListItemVM createTimedOccurrenceListItemVM(@NonNull DVRShow show, @NonNull SeriesOccurrenceListItemVM showOccurrenceListItemVM, @NonNull final TimedOccurrenceListItemVM.TimedOccurrenceArguments timedOccurrenceArguments, @NonNull final GetEnhancedShowUseCaseArgs clickEventHandlingData) {
        return new TimedSeriesOccurrenceListItemVMImpl(showOccurrenceListItemVM, createSeriesChannelAndDateText(show), timedOccurrenceArguments, clickEventHandlingData);
    }

    @NonNull
    private String getSeriesOccurrenceName(@NonNull final DVRShow show) {
        final String episodeName = show.getSubTitle();
        final String seriesName = show.getTitle();
        //if the episode title is null or empty use the series title or ""
        return episodeName == null || episodeName.equals("") ? seriesName == null ? "" : seriesName : episodeName;
    }

    @NonNull
    private String createSeriesSeasonEpisodeNumberText(@NonNull final DVRShow show) {
        // The provider decides the wording; this method only supplies the numbers read from the
        // show.
        return seriesResourcesProvider.createSeriesSeasonEpisodeNumberText(SeriesSeasonEpisodeNumber.createSeasonEpisodeNumber(show.getSeasonNumber(), show.getEpisodeNumber()));
    }

    @NonNull
    private String createSeriesChannelAndDateText(@NonNull final DVRShow show) {
        // The separator is always present, so missing channel and time still give " - ".
        return createSeriesChannelText(show) + " - " + createSeriesDateText(show);
    }

    @NonNull
    private String createSeriesChannelText(@NonNull final DVRShow show) {
        final String channelCallSign = show.getChannelCallSign();
        final Integer tunerPosition = show.getTunerPosition();

        // The null checks run before the comparison so a null Integer is never unboxed. Tuner 0 or
        // a negative tuner gives "".
        return channelCallSign != null && tunerPosition != null && tunerPosition > 0 ? tunerPosition + " " + channelCallSign : "";
    }

    @NonNull
    private String createSeriesDateText(@NonNull final DVRShow show) {
        final Long startTime = show.getStartTime();
        // Only null is treated as missing; a start time of 0 is still formatted.
        return  startTime == null ? "" : FormatDateUtils.getFormattedTime(startTime);
    }
}
