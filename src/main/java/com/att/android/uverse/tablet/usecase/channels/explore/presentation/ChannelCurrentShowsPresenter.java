/*
 * Receives the outcome of a current-shows request: either the rows to display, or notice of
 * failure.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;

import java.util.List;

public interface ChannelCurrentShowsPresenter {

    void presentCurrentShows(List<ChannelExploreOccurrencesListPM> channelCurrentShowPMs);
    void presentCurrentShowsFailure();

}
