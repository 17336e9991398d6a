/*
 * Supplies the hooks a timed-occurrence converter base needs to turn live TV MRAShow records into
 * series list item view models. Each item gets a name (the subtitle, else the title) and a
 * season/episode label from the series resources provider. It also gets timed arguments from the
 * start time and tuner position, a "channel - time" line, and click arguments that look the airing
 * up by tuner position and start time. A missing start time or tuner position becomes 0 in the
 * timed arguments and empty text in the display line.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedOccurrenceListItemVMAbs;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.TimedSeriesOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesSeasonEpisodeNumber;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.util.FormatDateUtils;

public class OnTVSeriesOccurrencesToListItemVMsConverter extends TimedOccurrencesToListItemVMsConverterAbs<MRAShow, TimedSeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments> {

    private final SeriesResourcesProvider seriesResourcesProvider;

    public OnTVSeriesOccurrencesToListItemVMsConverter(
        SeriesResourcesProvider seriesResourcesProvider,
        GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory
    ) {
        super(getEnhancedShowUseCaseArgsFactory);
        this.seriesResourcesProvider = seriesResourcesProvider;
    }

    /**
     * The name and season/episode number computed here are recomputed from mraShow in
     * createShowOccurrenceListItemVM rather than read back from these arguments.
     */
    @Override
    protected SeriesOccurrenceListItemVM.SeriesOccurrenceArguments createShowOccurrenceListItemVMArguments(MRAShow mraShow) {
        String seriesOccurrenceName = getSeriesOccurrenceName(mraShow);
        SeriesSeasonEpisodeNumber seriesSeasonEpisodeNumber
            = SeriesSeasonEpisodeNumber.createSeasonEpisodeNumber(
                mraShow.getSeasonNumber(),
                mraShow.getEpisodeNumber()
        );

        return new SeriesOccurrenceListItemVM.SeriesOccurrenceArguments(seriesOccurrenceName, seriesSeasonEpisodeNumber);
    }

    @Override
    protected SeriesOccurrenceListItemVM createShowOccurrenceListItemVM(MRAShow mraShow, SeriesOccurrenceListItemVM.SeriesOccurrenceArguments args) {
        String seriesOccurrenceName = getSeriesOccurrenceName(mraShow);
        String seriesSeasonEpisodeNumberText = createSeriesSeasonEpisodeNumberText(mraShow);
        return new SeriesOccurrenceListItemVMImpl(seriesOccurrenceName, seriesSeasonEpisodeNumberText, args);
    }

    /**
     * A null start time gives 0 for both date and hour, and a null tuner position gives channel 0.
     * Otherwise startDate is the date value FormatDateUtils derives from the start time, and
     * startHour holds the full start time, not an hour of the day.
     */
    @Override
    protected TimedOccurrenceListItemVM.TimedOccurrenceArguments createTimedOccurrenceListItemVMArguments(MRAShow mraShow) {
        Long startTime = mraShow.getStartTime();
        long startDate = startTime == null ? 0 : FormatDateUtils.getDateInSecondsFromTimeInSeconds(startTime);
        long startHour = startTime == null ? 0 : startTime;
        Integer startChannel = mraShow.getTunerPosition();

        return new TimedOccurrenceListItemVMAbs.TimedOccurrenceArgumentsImpl(startDate, startHour, startChannel == null ? 0 : startChannel);
    }

    /**
     * Tuner position and start time are passed as read, nulls included, unlike the timed
     * arguments, which replace null with 0.
     */
    @Override
    protected GetEnhancedShowUseCaseArgs createClickEventHandlingData(MRAShow mraShow) {
        return getGetEnhancedShowUseCaseArgsFactory().newLiveTvArgsByTunerPositionAndStartTime(mraShow.getTunerPosition(), mraShow.getStartTime());
    }

    @Override
    protected TimedSeriesOccurrenceListItemVM createTimedOccurrenceListItemVM(MRAShow mraShow, SeriesOccurrenceListItemVM seriesOccurrenceListItemVM, TimedOccurrenceListItemVM.TimedOccurrenceArguments args, GetEnhancedShowUseCaseArgs clickEventHandlingData) {
        String seriesChannelAndDateText = createSeriesChannelAndDateText(mraShow);
        return new TimedSeriesOccurrenceListItemVMImpl(
            seriesOccurrenceListItemVM,
            seriesChannelAndDateText,
            args,
            clickEventHandlingData
        );
    }

    /**
     * Prefers the subtitle: subtitle "Pilot" with title "Lost" gives "Pilot". A null or empty
     * subtitle falls back to the title, and a null title then gives "".
     */
    private String getSeriesOccurrenceName(MRAShow mraShow) {
        String subTitle = mraShow.getSubTitle();
        String title = mraShow.getTitle();

        if (subTitle == null || subTitle.equals("")) {
            return title == null ? "" : title;
        }

        return subTitle;
    }

    private String createSeriesSeasonEpisodeNumberText(MRAShow mraShow) {
        int seasonNumber = mraShow.getSeasonNumber();
        int episodeNumber = mraShow.getEpisodeNumber();
        SeriesSeasonEpisodeNumber seasonEpisodeNumber = SeriesSeasonEpisodeNumber.createSeasonEpisodeNumber(seasonNumber, episodeNumber);

        return seriesResourcesProvider.createSeriesSeasonEpisodeNumberText(seasonEpisodeNumber);
    }

    /**
     * Joined with " - " even when a side is empty: tuner 502 with call sign "KXYZ" gives "502 KXYZ
     * - " plus the formatted start time, and a show with neither gives just " - ".
     */
    private String createSeriesChannelAndDateText(MRAShow mraShow) {
        return createSeriesChannelText(mraShow) + " - " + createSeriesDateText(mraShow);
    }

    /**
     * Needs both a call sign and a positive tuner position; a missing call sign or a null, zero or
     * negative tuner position gives "".
     */
    private String createSeriesChannelText(MRAShow mraShow) {
        String channelCallSign = mraShow.getChannelCallSign();
        Integer tunerPosition = mraShow.getTunerPosition();
        if (channelCallSign == null || tunerPosition == null || tunerPosition <= 0) return "";

        return tunerPosition + " " + channelCallSign;
    }

    /**
     * A null start time gives an empty string; otherwise FormatDateUtils formats it.
     */
    private String createSeriesDateText(MRAShow mraShow) {
        Long startTime = mraShow.getStartTime();
        if (startTime == null) return "";

        return FormatDateUtils.getFormattedTime(startTime);
    }
}
