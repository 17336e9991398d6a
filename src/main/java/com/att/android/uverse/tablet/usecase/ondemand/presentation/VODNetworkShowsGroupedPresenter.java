/*
 * Receives the outcome of a grouped network-shows request: one model per category row, or a
 * failure reason.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

import java.util.List;

public interface VODNetworkShowsGroupedPresenter
{
    void onGetVODNetworkShowsGroupedSuccess(List<VODNetworkShowsGroupPresentationModel> vodNetworkShowsGroupPresentationModelList);
    void onGetVODNetworkShowsGroupedFailure(String reason);

}
