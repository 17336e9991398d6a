package com.att.android.uverse.tablet.usecase.ondemand.abstraction;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;

/**
 * User Case to Get VOD Watched Items
 *
 * Use Cases live in the Domain Layer.
 */
public interface GetVODWatchedUseCase {

    /**
     * Local counterpart of getVODWatched, which by its contract always fetches the remote copy.
     */
    void getLocalVodWatched(VODWatchedPresenter vodWatchedPresenter);

    /**
     * Should always get the remote version of VOD Watch.
     * @param vodWatchedPresenter
     */
    void getVODWatched(VODWatchedPresenter vodWatchedPresenter);

}
