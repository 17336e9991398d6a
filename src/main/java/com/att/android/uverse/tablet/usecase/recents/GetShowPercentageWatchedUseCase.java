/*
 * Contract for computing how much of a VOD show or episode was watched. The result is either
 * pushed to a presenter or returned as a plain integer.
 */
package com.att.android.uverse.tablet.usecase.recents;

import com.att.android.uverse.tablet.usecase.recents.presentation.ShowPercentageWatchPresenter;

public interface GetShowPercentageWatchedUseCase {

    public void retrieveShowPercentageWatched(GetShowPercentageWatchedUseCaseArgs args, ShowPercentageWatchPresenter showPercentageWatchedPresenter);

    public int getPercentageWatched(GetShowPercentageWatchedUseCaseArgs args);
}
