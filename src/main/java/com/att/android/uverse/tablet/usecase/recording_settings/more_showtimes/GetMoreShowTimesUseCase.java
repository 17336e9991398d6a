/*
 * Loads more show times for the args and reports the outcome to the presenter instead of returning
 * it.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes;

import com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation.MoreShowTimesPresenter;

public interface GetMoreShowTimesUseCase {

	void retrieveMoreShowTimesDetails(GetMoreShowTimesUseCaseArgs useCaseArgs,
			MoreShowTimesPresenter moreShowTimesPresenter);

}
