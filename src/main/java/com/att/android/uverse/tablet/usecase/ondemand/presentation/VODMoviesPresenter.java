/*
 * Receives the outcome of a movies request: either a shows model or a failure reason.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

public interface VODMoviesPresenter
{
    void onGetVODMoviesSuccess(VODShowsPresentationModel vodShowsPresentationModel);
    void onGetVODMoviesFailure(String reason);
}
