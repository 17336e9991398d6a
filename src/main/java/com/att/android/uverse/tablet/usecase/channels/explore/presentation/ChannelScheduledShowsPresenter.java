/*
 * Receives the result of loading a channel's scheduled shows: either the grouped list of title and
 * show rows, or a failure.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;

import java.util.List;

public interface ChannelScheduledShowsPresenter {
    void presentGroupedScheduledShows(List<ChannelExploreOccurrencesListPM> groupedScheduledShows);
    void presentGroupedScheduledShowsFailure();
}
