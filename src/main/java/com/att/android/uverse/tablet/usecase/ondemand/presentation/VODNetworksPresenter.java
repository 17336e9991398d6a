/*
 * Receives the outcome of a networks request: a list of network tile models or a failure reason.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

import java.util.List;

public interface VODNetworksPresenter
{
    void onGetVODNetworksSuccess(List<VODNetworkPresentationModel> vodNetworkPresentationModelList);
    void onGetVODNetworksFailure(String reason);

}
