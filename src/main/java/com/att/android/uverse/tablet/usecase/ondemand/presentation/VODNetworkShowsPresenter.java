/*
 * Receives the outcome of a network-shows request: a shows model or a failure reason.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

public interface VODNetworkShowsPresenter
{
    void onGetVODNetworkShowsSuccess(VODShowsPresentationModel vodShowsPresentationMode);
    void onGetVODNetworkShowsFailure(String reason);
}
