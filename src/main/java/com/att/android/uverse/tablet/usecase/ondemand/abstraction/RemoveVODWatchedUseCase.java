package com.att.android.uverse.tablet.usecase.ondemand.abstraction;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;

/**
 * User Case to Remove A VOD Watched Item
 *
 * Use Cases live in the Domain Layer.
 *
 */
public interface RemoveVODWatchedUseCase {

    /**
     * The episode overload removes one episode and the show overload the whole show; the outcome
     * goes to the presenter.
     */
    void removeVODWatchedItem(VODEpisodeIdentifier episodeIdentifier, VODWatchedPresenter vodWatchedPresenter);
    void removeVODWatchedItem(VODShowIdentifier showIdentifier, VODWatchedPresenter vodWatchedPresenter);

}
