package com.att.android.uverse.tablet.usecase.ondemand.abstraction;

import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsPresenter;

/**
 * User Case to Get VOD Shows from a VOD Network.
 *
 * Use Cases live in the Domain Layer.
 *
 */

public interface GetVODNetworkShowsUseCase {

    /**
     * The args choose the network; the shows are delivered to the presenter.
     */
    void getVODNetworkShows(GetVODNetworkShowsUseCaseArgs getVODNetworkShowsUseCaseArgs, VODNetworkShowsPresenter vodNetworkShowsPresenter);

}
