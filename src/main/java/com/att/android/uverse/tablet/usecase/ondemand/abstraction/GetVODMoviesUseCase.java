package com.att.android.uverse.tablet.usecase.ondemand.abstraction;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODMoviesPresenter;

/**
 * User Case to Get VOD Movies
 *
 * Use Cases live in the Domain Layer.
 *
 */

public interface GetVODMoviesUseCase {

    /**
     * Results arrive through the presenter; nothing is returned.
     */
    void getVODMovies(VODMoviesPresenter vodMoviesPresenter);

}
