package com.att.android.uverse.tablet.usecase.ondemand.abstraction;

import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsGroupedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsGroupedPresenter;

/**
 * User Case to Get VOD Networks Shows Groups
 *
 * Use Cases live in the Domain Layer.
 *
 */

public interface GetVODNetworkShowsGroupedUseCase {

    /**
     * The args choose which network's shows to fetch; the grouped result goes to the presenter.
     */
    void getVODNetworkShowsGrouped(GetVODNetworkShowsGroupedUseCaseArgs getVODNetworkShowsGroupedUseCaseArgs, VODNetworkShowsGroupedPresenter vodNetworkShowsGroupedPresenter);

}
