/*
 * Supplies only the season part of a series occurrence's season-episode number, so grouping by it
 * puts adjacent episodes of one season into the same group.
 */
package com.att.android.uverse._usecase.explore.vm.item.argument_fetch;

import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;

/**
 * Season number getter of the {@link SeriesOccurrenceListItemVM} arguments.
 */
public class SeasonNumberSeriesOccurrenceListItemVMArgumentFetcher implements SeriesOccurrenceListItemVMArgumentFetcher<Integer> {
    @Override
    public Integer fetch(SeriesOccurrenceListItemVM.SeriesOccurrenceArguments seriesOccurrenceArguments) {
        // If getSeasonEpisodeNumber returns null, the chained call throws a NullPointerException
        // before any key is produced.
        return seriesOccurrenceArguments.getSeasonEpisodeNumber().getSeasonNumber();
    }
}
