/*
 * Receives one of two outcomes per retrieval: a percentage model, or notice that the args kind is
 * unsupported.
 */
package com.att.android.uverse.tablet.usecase.recents.presentation;

public interface ShowPercentageWatchPresenter {

    void presentShowPercentageWatched(ShowPercentageWatchedPresentationModel model);

    void presentShowPercentageWatchedIsNotSupported();
}
