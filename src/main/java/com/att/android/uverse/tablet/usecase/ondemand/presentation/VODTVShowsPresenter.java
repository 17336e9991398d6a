/*
 * Receives the outcome of a TV-shows request: a shows model or a failure reason.
 */
package com.att.android.uverse.tablet.usecase.ondemand.presentation;

public interface VODTVShowsPresenter
{
    void onGetVODTVShowsSuccess(VODShowsPresentationModel vodShowsPresentationModel);

    void onGetVODTVShowsFailure(String reason);
}
