/*
 * Receives the one outcome of a cast lookup: details, failure or no cast.
 */
package com.att.android.uverse.tablet.usecase.cast_explore.presentation;

public interface CastPresenter {
	void presentCastDetails(CastPresentationModel castPresentationModel);

	void presentFailureRetrievingCast();

	void presentNoCast();
}
