package com.att.android.uverse.tablet.usecase.ondemand.abstraction;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODTVShowsPresenter;

/**
 * User Case to Get VOD TV Shows
 *
 * Use Cases live in the Domain Layer.
 *
 */

public interface GetVODTVShowsUseCase {

    /**
     * Results arrive through the presenter; nothing is returned.
     */
    void getVODTVShows(VODTVShowsPresenter vodTVShowsPresenter);

}
