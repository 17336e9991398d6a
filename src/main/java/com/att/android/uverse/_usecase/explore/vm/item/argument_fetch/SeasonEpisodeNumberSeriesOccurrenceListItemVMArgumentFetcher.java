/*
 * Supplies the combined season-episode number of a series occurrence as the key, so grouping
 * follows whatever SeriesSeasonEpisodeNumber.compareTo defines.
 */
package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesSeasonEpisodeNumber;

/**
 * Season-episode number of the {@link SeriesOccurrenceListItemVM} arguments.
 */
public class SeasonEpisodeNumberSeriesOccurrenceListItemVMArgumentFetcher implements SeriesOccurrenceListItemVMArgumentFetcher<SeriesSeasonEpisodeNumber> {
    @Override
    public SeriesSeasonEpisodeNumber fetch(SeriesOccurrenceListItemVM.SeriesOccurrenceArguments seriesOccurrenceArguments) {
        // The object is returned as it is, so two items share a group only when their
        // season-episode numbers compare as zero.
        return seriesOccurrenceArguments.getSeasonEpisodeNumber();
    }
}
