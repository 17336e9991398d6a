package com.att.android.uverse.tablet.usecase.ondemand.abstraction;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;

/**
 * User Case to Add A VOD Watched Item
 *
 * Use Cases live in the Domain Layer.
 *
 */
public interface AddVODWatchedUseCase {

    /**
     * The episode overload marks one episode and the show overload the whole show; the result
     * comes back through the presenter, not a return value.
     */
    void addVODWatchedItem(VODEpisodeIdentifier episodeIdentifier, VODWatchedPresenter vodWatchedPresenter);
    void addVODWatchedItem(VODShowIdentifier showIdentifier, VODWatchedPresenter vodWatchedPresenter);

}
