/*
 * Receives a showtime lookup's outcome: a model of rows to show, or a signal that there is none.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation;

public interface MoreShowTimesPresenter {
    void presentMoreShowTimesDetails(MoreShowTimesPresentationModel moreShowTimesPresentationModel);

    void presentNoMoreShowTimesDetails();

}
