/*
 * A contract that turns a season and episode number into display text for series list items.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import android.support.annotation.NonNull;

import com.att.android.uverse._usecase.explore.vm.item.show.SeriesSeasonEpisodeNumber;

public interface SeriesResourcesProvider {
    @NonNull
    String createSeriesSeasonEpisodeNumberText(@NonNull final SeriesSeasonEpisodeNumber seasonEpisodeNumber);
}
