package com.att.android.uverse.tablet.usecase.ondemand.abstraction;

import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworksPresenter;

/**
 * User Case to Get All VOD Networks.
 *
 * Use Cases live in the Domain Layer.
 *
 */

public interface GetVODNetworksUseCase {

    /**
     * The full network list is delivered to the presenter.
     */
    void getVODNetworks(VODNetworksPresenter vodNetworksPresenter);

}
