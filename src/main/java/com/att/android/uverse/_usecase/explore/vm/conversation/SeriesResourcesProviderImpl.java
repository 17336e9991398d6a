/*
 * Turns a season and episode number pair into display text through a string resource, using a
 * context that arrives by injection.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import android.content.Context;
import android.support.annotation.NonNull;

import com.att.android.uverse.R;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesSeasonEpisodeNumber;
import com.google.inject.Inject;

/**
 * The season and episode text of the series occurrence lists, from the app's string resources.
 */
public class SeriesResourcesProviderImpl implements SeriesResourcesProvider {

    private final Context context;

    @Inject
    public SeriesResourcesProviderImpl(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public String createSeriesSeasonEpisodeNumberText(@NonNull SeriesSeasonEpisodeNumber seasonEpisodeNumber) {
        // The format resource takes the season number first and the episode number second, so a
        // pair of 2 and 5 fills those two slots in that order.
        return context.getString(R.string.show_season_and_episode_number,
                seasonEpisodeNumber.getSeasonNumber(), seasonEpisodeNumber.getEpisodeNumber());
    }
}
